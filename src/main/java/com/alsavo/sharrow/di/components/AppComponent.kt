/*
 * Defines the app-wide Dagger component, whose implementation is generated at compile time from
 * AppModule's bindings. Each inject method is a members-injection method: it fills the @Inject
 * fields and methods of an object that something other than Dagger created. The component has to
 * be built before any inject call. Every object injected through one component instance shares its
 * singleton bindings. Overloads are chosen by the static type at the call site.
 */
package com.alsavo.sharrow.di.components

import com.alsavo.sharrow.base.BaseActivity
import com.alsavo.sharrow.base.BaseFragment
import com.alsavo.sharrow.di.module.AppModule
import com.alsavo.sharrow.view.contractor.ContractorPresenter
import com.alsavo.sharrow.view.contractor.account.MyAccountContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.bid.BidsContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.deal.DealContractorActivityPresenter
import com.alsavo.sharrow.view.contractor.deal.DealContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.deal.DealMapContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.deal.DealsContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.offer.OfferAcceptancesContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.offer.OfferContractorActivityPresenter
import com.alsavo.sharrow.view.contractor.offer.OfferDetailContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.offer.OfferMapContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.offer.OffersContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.profile.ContractorProfileActivityPresenter
import com.alsavo.sharrow.view.contractor.profile.ContractorReviewsFragmentPresenter
import com.alsavo.sharrow.view.contractor.profile.ContractorStatisticsFragmentPresenter
import com.alsavo.sharrow.view.contractor.tender.CreateBidActivityPresenter
import com.alsavo.sharrow.view.contractor.tender.TenderBidsContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.tender.TenderContractorActivityPresenter
import com.alsavo.sharrow.view.contractor.tender.TenderDetailContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.tender.TenderMapContractorFragmentPresenter
import com.alsavo.sharrow.view.contractor.tender.TendersContractorFragmentPresenter
import com.alsavo.sharrow.view.create.CreateLocFilterActivityPresenter
import com.alsavo.sharrow.view.create.CreateOfferActivityPresenter
import com.alsavo.sharrow.view.create.CreateTenderActivityPresenter
import com.alsavo.sharrow.view.customer.CustomerPresenter
import com.alsavo.sharrow.view.customer.account.MyAccountCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.account.PaymentsActivityPresenter
import com.alsavo.sharrow.view.customer.deal.DealCustomerActivityPresenter
import com.alsavo.sharrow.view.customer.deal.DealCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.deal.DealMapCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.deal.DealsCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.offer.OfferCustomerActivityPresenter
import com.alsavo.sharrow.view.customer.offer.OfferDetailCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.offer.OfferMapCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.offer.OffersCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.tender.TenderBidsCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.tender.TenderCustomerActivityPresenter
import com.alsavo.sharrow.view.customer.tender.TenderDetailCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.tender.TenderMapCustomerFragmentPresenter
import com.alsavo.sharrow.view.customer.tender.TendersCustomerFragmentPresenter
import com.alsavo.sharrow.view.feedback.CreateFeedbackActivityPresenter
import com.alsavo.sharrow.view.filters.category.CategoryFilterActivityPresenter
import com.alsavo.sharrow.view.filters.location.LocationFilterActivityPresenter
import com.alsavo.sharrow.view.filters.select.SelectCategoryActivityPresenter
import com.alsavo.sharrow.view.filters.tender.LocationFilterForTendersActivityPresenter
import com.alsavo.sharrow.view.main.LoggedFragmentPresenter
import com.alsavo.sharrow.view.main.MainActivityPresenter
import com.alsavo.sharrow.view.main.UnLoggedFragmentPresenter
import com.alsavo.sharrow.view.qr.ReadQrActivityPresenter
import com.alsavo.sharrow.view.qr.ShowQrActivityPresenter
import com.alsavo.sharrow.view.qr.ShowQrFragmentPresenter
import com.alsavo.sharrow.view.splash.SplashActivityPresenter

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    fun inject(baseActivity: BaseActivity)

    fun inject(baseFragment: BaseFragment)

    fun inject(presenter: ContractorPresenter)
    fun inject(presenter: MyAccountContractorFragmentPresenter)
    fun inject(presenter: BidsContractorFragmentPresenter)
    fun inject(presenter: DealContractorActivityPresenter)
    fun inject(presenter: DealContractorFragmentPresenter)
    fun inject(presenter: DealMapContractorFragmentPresenter)
    fun inject(presenter: DealsContractorFragmentPresenter)
    fun inject(presenter: OfferAcceptancesContractorFragmentPresenter)
    fun inject(presenter: OfferContractorActivityPresenter)
    fun inject(presenter: OfferDetailContractorFragmentPresenter)
    fun inject(presenter: OfferMapContractorFragmentPresenter)
    fun inject(presenter: OffersContractorFragmentPresenter)
    fun inject(presenter: ContractorProfileActivityPresenter)
    fun inject(presenter: ContractorReviewsFragmentPresenter)
    fun inject(presenter: ContractorStatisticsFragmentPresenter)
    fun inject(presenter: CreateBidActivityPresenter)
    fun inject(presenter: TenderBidsContractorFragmentPresenter)
    fun inject(presenter: TenderContractorActivityPresenter)
    fun inject(presenter: TenderDetailContractorFragmentPresenter)
    fun inject(presenter: TenderMapContractorFragmentPresenter)
    fun inject(presenter: TendersContractorFragmentPresenter)

    /**
     * Presenters for the creation screens; the order of these declarations has no effect on the
     * generated code.
     */
    fun inject(presenter: CreateLocFilterActivityPresenter)
    fun inject(presenter: CreateOfferActivityPresenter)
    fun inject(presenter: CreateTenderActivityPresenter)

    /**
     * Customer-side presenters, mirroring the contractor group; the parameter name on the
     * TenderBidsCustomerFragmentPresenter overload differs, but Dagger looks only at the type.
     */
    fun inject(presenter: CustomerPresenter)
    fun inject(presenter: MyAccountCustomerFragmentPresenter)
    fun inject(presenter: PaymentsActivityPresenter)
    fun inject(presenter: DealCustomerActivityPresenter)
    fun inject(presenter: DealCustomerFragmentPresenter)
    fun inject(presenter: DealMapCustomerFragmentPresenter)
    fun inject(presenter: DealsCustomerFragmentPresenter)
    fun inject(presenter: OfferCustomerActivityPresenter)
    fun inject(presenter: OfferDetailCustomerFragmentPresenter)
    fun inject(presenter: OfferMapCustomerFragmentPresenter)
    fun inject(presenter: OffersCustomerFragmentPresenter)
    fun inject(presenterTender: TenderBidsCustomerFragmentPresenter)
    fun inject(presenter: TenderCustomerActivityPresenter)
    fun inject(presenter: TenderDetailCustomerFragmentPresenter)
    fun inject(presenter: TenderMapCustomerFragmentPresenter)
    fun inject(presenter: TendersCustomerFragmentPresenter)

    fun inject(presenter: CreateFeedbackActivityPresenter)
    fun inject(presenter: CategoryFilterActivityPresenter)
    fun inject(presenter: LocationFilterActivityPresenter)
    fun inject(presenter: SelectCategoryActivityPresenter)
    fun inject(presenter: LocationFilterForTendersActivityPresenter)
    fun inject(presenter: LoggedFragmentPresenter)
    fun inject(presenter: MainActivityPresenter)
    fun inject(presenter: UnLoggedFragmentPresenter)
    fun inject(presenter: ReadQrActivityPresenter)
    fun inject(presenter: ShowQrActivityPresenter)
    fun inject(presenter: ShowQrFragmentPresenter)
    fun inject(presenter: SplashActivityPresenter)

}
