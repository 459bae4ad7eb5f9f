/*
 * Tells Moxy that SplashActivity has one presenter field, named "presenter", with a null tag and
 * of type SplashActivityPresenter. Moxy creates the presenter with providePresenter and stores it
 * with bind.
 */
package com.alsavo.sharrow.view.splash

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SplashActivity$$PresentersBinder` : moxy.PresenterBinder<SplashActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SplashActivity>> =
            arrayListOf<PresenterField<in SplashActivity>>(PresenterBinder())

    inner class PresenterBinder : PresenterField<SplashActivity>("presenter",
            null, SplashActivityPresenter::class.java) {
        override fun bind(view: SplashActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            view.presenter = presenter as SplashActivityPresenter
        }

        override fun providePresenter(delegated: SplashActivity): MvpPresenter<*> = SplashActivityPresenter()
    }
}
