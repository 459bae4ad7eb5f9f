/*
 * Lets Moxy set TenderBidsCustomerFragment's presenter field, a single field tagged "presenter"
 * with no presenter id. bind fills it with the presenter Moxy holds, and providePresenter creates
 * a new instance when one is needed. The fragment reads that field right after super.onCreate.
 */
package com.alsavo.sharrow.view.customer.tender

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TenderBidsCustomerFragment$$PresentersBinder` : moxy.PresenterBinder<TenderBidsCustomerFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in TenderBidsCustomerFragment>> =
            arrayListOf<PresenterField<in TenderBidsCustomerFragment>>(PresenterBinder())

    inner class PresenterBinder : PresenterField<TenderBidsCustomerFragment>("presenter",
            null, TenderBidsCustomerFragmentPresenter::class.java) {
        override fun bind(view: TenderBidsCustomerFragment, presenter: MvpPresenter<*>) {
            view.presenter = presenter as TenderBidsCustomerFragmentPresenter
        }

        override fun providePresenter(delegated: TenderBidsCustomerFragment): MvpPresenter<*> =
                TenderBidsCustomerFragmentPresenter()
    }
}
