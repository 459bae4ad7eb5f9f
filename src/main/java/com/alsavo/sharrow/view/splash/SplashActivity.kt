/*
 * Runs the splash screen. On creation the presenter checks authorization and then calls
 * startMainActivity. That method shows and animates the splash image after 300 ms and, at the same
 * time, asks for coarse and fine location permissions. If the permissions are granted, the app
 * subscribes to location updates first. If they are granted or denied, MainActivity opens one
 * second later and the splash closes.
 */
package com.alsavo.sharrow.view.splash

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.alsavo.sharrow.App
import com.alsavo.sharrow.R
import com.alsavo.sharrow.base.BaseActivity
import com.alsavo.sharrow.utils.Navigator
import com.alsavo.sharrow.utils.constants.Constants
import com.alsavo.sharrow.view.main.MainActivity
import com.kishan.askpermission.AskPermission
import com.kishan.askpermission.PermissionCallback
import com.pawegio.kandroid.runDelayed
import moxy.presenter.InjectPresenter

class SplashActivity : BaseActivity(), SplashActivityView {

    @InjectPresenter
    lateinit var presenter: SplashActivityPresenter

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_splash


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // checkAuthorization always ends by calling startMainActivity on the view state, so the
        // rest of the splash flow starts from here.
        presenter.checkAuthorization()
    }

    override fun startMainActivity() {
        // A Handler created with no argument uses this thread's looper, which is the main thread
        // in onCreate, so the view change below runs on the UI thread. The image stays hidden for
        // the first 300 ms.
        Handler().postDelayed({
            findViewById<ImageView>(R.id.img_splash).visibility = View.VISIBLE
            animation(findViewById<ImageView>(R.id.img_splash))
        }, 300)

        // The permission request runs apart from the 300 ms reveal, so navigation can start before
        // the animation finishes.
        AskPermission.Builder(this)
            .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .setCallback(object : PermissionCallback {
                override fun onPermissionsGranted(requestCode: Int) {
                    App.subscribeLocation(this@SplashActivity)
                    gotoMainActivity()
                }

                override fun onPermissionsDenied(requestCode: Int) = gotoMainActivity()
            })
            .request(Constants.RequestCode.PERMISSION_LOCATION)
    }

    /**
     * Both permission outcomes come here. finish drops the splash from the back stack, so Back
     * from MainActivity does not return to it.
     */
    private fun gotoMainActivity() {
        runDelayed(1000L) {
            Navigator.startActivity(this, MainActivity.getIntent(this))
            finish()
        }
    }

    private fun animation(view: ImageView) {
        // Both animators start together. The view turns from 45° to flat over 1000 ms while it
        // fades in over the first 500 ms.
        val animator = ObjectAnimator.ofFloat(view, "rotationY", 45f, 0f)
        animator.duration = 1000
        animator.start()

        val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animatorAlpha.duration = 500
        animatorAlpha.start();
    }
}
