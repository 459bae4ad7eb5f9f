/*
 * Binds TenderCustomerActivity's presenter field for Moxy, a single field tagged "presenter"
 * without a presenter id. bind fills it by casting the presenter it is given, and providePresenter
 * supplies a fresh TenderCustomerActivityPresenter whenever one must be created.
 */
package com.alsavo.sharrow.view.customer.tender

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TenderCustomerActivity$$PresentersBinder` : moxy.PresenterBinder<TenderCustomerActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in TenderCustomerActivity>> =
            arrayListOf<PresenterField<in TenderCustomerActivity>>(PresenterBinder())

    inner class PresenterBinder : PresenterField<TenderCustomerActivity>("presenter",
            null, TenderCustomerActivityPresenter::class.java) {
        override fun bind(view: TenderCustomerActivity, presenter: MvpPresenter<*>) {
            view.presenter = presenter as TenderCustomerActivityPresenter
        }

        override fun providePresenter(delegated: TenderCustomerActivity): MvpPresenter<*> =
                TenderCustomerActivityPresenter()
    }
}
