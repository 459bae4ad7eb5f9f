/*
 * Wraps fragment transactions and activity starts for callers that pass an AppCompatActivity or
 * Activity. The two fragment methods share one flow: begin a transaction on the support fragment
 * manager, replace or add the fragment with or without a tag, optionally push it on the back stack
 * under a name, then commit. startActivity launches an intent and applies a custom transition only
 * when both animation resources are given.
 */
package com.alsavo.sharrow.utils

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

object Navigator {

    /**
     * Passing a null tag leaves the fragment untagged. Passing a null backStack keeps the replace
     * off the back stack, so Back will not undo it.
     */
    fun replaceFragment(
        activity: AppCompatActivity,
        containerId: Int,
        fragment: Fragment,
        tag: String? = null,
        backStack: String? = null
    ) {
        val transaction = activity.supportFragmentManager
            .beginTransaction()

        // apply returns the non-null tag, so the elvis branch runs only when tag is null.
        tag?.apply {
            transaction.replace(
                containerId,
                fragment,
                tag
            )
        } ?: apply {
            transaction.replace(
                containerId,
                fragment
            )
        }
        backStack?.let { transaction.addToBackStack(backStack) }
        // commit is asynchronous and throws if the activity has already saved its state.
        transaction.commit()
    }

    /**
     * Works like replaceFragment, but any fragment already in the container stays and the new one
     * is layered on top.
     */
    fun addFragment(
        activity: AppCompatActivity,
        containerId: Int,
        fragment: Fragment,
        tag: String? = null,
        backStack: String? = null
    ) {
        val transaction = activity.supportFragmentManager
            .beginTransaction()

        tag?.apply {
            transaction.add(
                containerId,
                fragment,
                tag
            )
        } ?: apply {
            transaction.add(
                containerId,
                fragment
            )
        }

        backStack?.let { transaction.addToBackStack(backStack) }

        transaction.commit()
    }

    fun startActivity(
        activity: Activity,
        intent: Intent,
        enterRes: Int? = null,
        exitRes: Int? = null
    ) {
        activity.startActivity(intent)
        // If either resource is null, the default transition is used. The override comes right
        // after startActivity so that it applies to this launch.
        if (enterRes != null && exitRes != null)
            activity.overridePendingTransition(
                enterRes,
                exitRes
            )
    }
}
