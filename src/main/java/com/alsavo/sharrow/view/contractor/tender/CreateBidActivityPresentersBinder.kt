/*
 * Tells Moxy how to supply the presenter of CreateBidActivity. It reports one presenter field,
 * named "presenter". That field creates a new CreateBidActivityPresenter when Moxy needs one, and
 * bind writes the presenter into the activity's lateinit property.
 */
package com.alsavo.sharrow.view.contractor.tender

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CreateBidActivity$$PresentersBinder` : moxy.PresenterBinder<CreateBidActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CreateBidActivity>> {
        val presenterFields: ArrayList<PresenterField<in CreateBidActivity>> = ArrayList()
        presenterFields.add(PresenterBinder())

        return presenterFields
    }

    inner class PresenterBinder : PresenterField<CreateBidActivity>(
            "presenter",
            null,
            CreateBidActivityPresenter::class.java
    ) {
        override fun bind(delegate: CreateBidActivity?, presenter: MvpPresenter<*>?) {
            // The activity must not be null here, and the presenter must be a
            // CreateBidActivityPresenter; otherwise the call throws.
            delegate!!.presenter = presenter as CreateBidActivityPresenter
        }

        override fun providePresenter(delegate: CreateBidActivity?): MvpPresenter<*> {
            return CreateBidActivityPresenter()
        }
    }


}
