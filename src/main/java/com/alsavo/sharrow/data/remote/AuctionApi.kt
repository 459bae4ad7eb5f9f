/*
 * Declares the app's HTTP endpoints as a Retrofit interface, turned into requests at run time. The
 * annotations give verb, relative path, headers and body encoding, and the parameters fill path
 * placeholders, query entries, form fields or multipart parts. Each method returns an RxJava
 * stream that sends nothing until subscribed, then emits one Response and completes. Most write
 * calls and the user's own data carry a token in the authorization header, while several public
 * reads send none.
 */
package com.alsavo.sharrow.data.remote

import com.alsavo.auth.data.model.UserEntity
import com.alsavo.sharrow.data.model.entity.AcceptanceEntity
import com.alsavo.sharrow.data.model.entity.BalanceEntity
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.CategoryEntity
import com.alsavo.sharrow.data.model.entity.ContractorProfileEntity
import com.alsavo.sharrow.data.model.entity.CredentionalsEntity
import com.alsavo.sharrow.data.model.entity.DealEntity
import com.alsavo.sharrow.data.model.entity.FileEntity
import com.alsavo.sharrow.data.model.entity.LocationEntity
import com.alsavo.sharrow.data.model.entity.OfferEntity
import com.alsavo.sharrow.data.model.entity.PaymentEntity
import com.alsavo.sharrow.data.model.entity.ReviewEntity
import com.alsavo.sharrow.data.model.entity.TenderEntity

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Prefix for every endpoint except the payment credentials call; it has no leading slash, so
 * Retrofit appends it to the base URL's path instead of replacing that path.
 */
private const val BASE = "api/v1"

interface AuctionApi {
    /**
     * Wrapping the body in Response keeps HTTP error codes out of onError: a 404 or 500 arrives as
     * a normal emission with isSuccessful false and a null body. Only I/O and conversion failures
     * reach onError, so callers must check the status themselves.
     */
    @GET("$BASE/categories")
    fun fetchCategories(
        @Header("lang") lang: String
    ): Observable<Response<List<CategoryEntity>>>

    /**
     * Each map entry becomes one query parameter, so an empty map fetches the list without
     * filters; Retrofit URL-encodes the values.
     */
    @GET("$BASE/tenders")
    fun fetchTenders(
        @QueryMap mapFilter: MutableMap<String, String>
    ): Observable<Response<List<TenderEntity>>>

    @GET("$BASE/offers")
    fun fetchOffers(
        @QueryMap mapFilter: MutableMap<String, String>
    ): Observable<Response<List<OfferEntity>>>

    @GET("$BASE/tenders/{tenderId}/bids")
    fun fetchBidsByTenderId(@Path("tenderId") tenderId: Int): Observable<Response<List<BidEntity>>>

    /**
     * Form-encoded PUT whose only field is time, with the offer picked by the path; the Void body
     * means a successful response carries nothing to read.
     */
    @FormUrlEncoded
    @PUT("$BASE/offers/{offer_id}")
    fun closeOfferById(
        @Header("authorization") authorizationToken: String,
        @Path("offer_id") offerId: Int,
        @Field("time") time: Int
    ): Observable<Response<Void>>

    @DELETE("$BASE/tenders/{tenderId}")
    fun deleteTenderById(
        @Header("authorization") authorizationToken: String,
        @Path("tenderId") tenderId: Int
    ): Observable<Response<Void>>

    /**
     * Numbers are written in their toString form, so a price of 120f is sent as 120.0. A null
     * comment is left out of the form entirely rather than sent empty.
     */
    @FormUrlEncoded
    @POST("$BASE/tenders/{tender_id}/bids")
    fun sendBidByTenderId(
        @Header("authorization") authorizationToken: String,
        @Path("tender_id") tenderId: Int,
        @Field("title") title: String,
        @Field("address") address: String,
        @Field("latitude") lat: Double,
        @Field("longitude") lng: Double,
        @Field("price") price: Float,
        @Field("end_time") endTime: Int,
        @Field("comment") comment: String?
    ): Observable<Response<BidEntity>>

    /**
     * Creates only the offer itself. sendOfferLocation and sendImageByOfferId take the offer id in
     * their path, so an offer has to exist before they are called.
     */
    @FormUrlEncoded
    @POST("$BASE/offers")
    fun sendOffer(
        @Header("authorization") authorizationToken: String,
        @Field("category_id") categoryId: Int,
        @Field("title") title: String,
        @Field("description") description: String,
        @Field("start_time") startTime: Int,
        @Field("time") time: Int,
        @Field("location_type") locationType: Int,
        @Field("regular_price") regularPrice: Float,
        @Field("discounted_price") discountedPrice: Float,
        @Field("max_acceptances_count") maxAcceptancesCount: Int
    ): Observable<Response<OfferEntity>>

    /**
     * Returns Flowable rather than Observable, as the image uploads do; a null distance is omitted
     * from the form.
     */
    @FormUrlEncoded
    @POST("$BASE/offers/{offer_id}/locations")
    fun sendOfferLocation(
        @Header("authorization") authorizationToken: String,
        @Path("offer_id") offerId: Int,
        @Field("title") title: String,
        @Field("address") address: String,
        @Field("latitude") lat: Double,
        @Field("longitude") lng: Double,
        @Field("distance") distance: Double?
    ): Flowable<Response<LocationEntity>>

    @Multipart
    @POST("$BASE/tenders/{tenderId}/files")
    fun sendImageByTendersID(
        @Header("authorization") authorizationToken: String,
        @Path("tenderId") tenderId: Int,
        @Part image: MultipartBody.Part
    ): Flowable<Response<FileEntity>>

    @Multipart
    @POST("$BASE/offers/{offer_id}/files")
    fun sendImageByOfferId(
        @Header("authorization") authorizationToken: String,
        @Path("offer_id") offerId: Int,
        @Part image: MultipartBody.Part
    ): Flowable<Response<FileEntity>>

    /**
     * Tender counterpart of sendOffer, without prices or start time; locations and images are
     * attached afterwards through the tender id.
     */
    @FormUrlEncoded
    @POST("$BASE/tenders")
    fun sendTender(
        @Header("authorization") authorizationToken: String,
        @Field("category_id") categoryId: Int,
        @Field("title") title: String,
        @Field("description") description: String,
        @Field("time") time: Int,
        @Field("location_type") locationType: Int
    ): Observable<Response<TenderEntity>>

    @FormUrlEncoded
    @POST("$BASE/tenders/{tender_id}/locations")
    fun sendTenderLocation(
        @Header("authorization") authorizationToken: String,
        @Path("tender_id") tenderId: Int,
        @Field("title") title: String,
        @Field("address") address: String,
        @Field("latitude") lat: Double,
        @Field("longitude") lng: Double,
        @Field("distance") distance: Double?
    ): Flowable<Response<LocationEntity>>

    @FormUrlEncoded
    @PUT("$BASE/users/me")
    fun changeLegalForm(
        @Header("authorization") authorizationToken: String,
        @Field("legal_form") legalForm: String
    ): Observable<Response<ContractorProfileEntity>>

    @FormUrlEncoded
    @PUT("$BASE/users/me/fcm_token")
    fun sendFcmToken(
        @Header("authorization") token: String,
        @Field("fcm_token") fcmToken: String
    ): Single<Response<UserEntity>>

    @GET("$BASE/users/me/amount")
    fun fetchMyBalance(
        @Header("authorization") authorizationToken: String
    ): Observable<Response<BalanceEntity>>

    @GET("$BASE/users/me/bids/tenders")
    fun fetchMyBids(
        @Header("authorization") authorizationToken: String
    ): Observable<Response<List<TenderEntity>>>

    /**
     * The userType string fills one path segment, so passing UserType.CUSTOMER.type requests
     * deals/customer.
     */
    @GET("$BASE/deals/{userType}")
    fun fetchMyDeals(
        @Header("authorization") authorizationToken: String,
        @Path("userType") userType: String
    ): Observable<Response<List<DealEntity>>>

    @GET("$BASE/users/me/offers")
    fun fetchMyOffers(
        @Header("authorization") authorizationToken: String
    ): Observable<Response<List<OfferEntity>>>

    @GET("$BASE/users/me/payments")
    fun fetchMyPayments(
        @Header("authorization") authorizationToken: String
    ): Observable<Response<List<PaymentEntity>>>

    @GET("$BASE/offers/{offer_id}/locations")
    fun fetchLocationByOfferId(@Path("offer_id") offerId: Int): Observable<Response<List<LocationEntity>>>

    @GET("$BASE/tenders/{tender_id}/files")
    fun fetchFilesByTenderId(
        @Header("authorization") authorizationToken: String,
        @Path("tender_id") tenderId: Int
    ): Observable<Response<List<FileEntity>>>

    @GET("$BASE/offers/{offer_id}/acceptances")
    fun fetchAcceptancesByOfferId(
        @Path("offer_id") offerId: Int
    ): Observable<Response<List<AcceptanceEntity>>>

    @GET("$BASE/users/{user_id}/contractor_profile")
    fun fetchContractorProfile(
        @Path("user_id") userId: Int
    ): Observable<Response<ContractorProfileEntity>>

    @GET("$BASE/offers/{offer_id}/files")
    fun fetchFilesByOfferId(
        @Header("authorization") authorizationToken: String,
        @Path("offer_id") offerId: Int
    ): Observable<Response<List<FileEntity>>>

    @GET("$BASE/tenders/{tender_id}/locations")
    fun fetchLocationByTenderId(
        @Path("tender_id") tenderId: Int
    ): Observable<Response<List<LocationEntity>>>

    @GET("$BASE/bids/{bid_id}/files")
    fun fetchFilesByBidId(
        @Header("authorization") authorizationToken: String,
        @Path("bid_id") bidId: Int
    ): Observable<Response<List<FileEntity>>>

    /**
     * This method, updateBidStatus and confirmBid all PUT the same bid URL and differ only in the
     * form field sent, so each call changes either the price alone or the status alone.
     */
    @FormUrlEncoded
    @PUT("$BASE/bids/{bid_id}")
    fun updateBidPrice(
        @Header("authorization") authorizationToken: String,
        @Path("bid_id") bidId: Int,
        @Field("price") price: Float
    ): Observable<Response<BidEntity>>

    @FormUrlEncoded
    @PUT("$BASE/bids/{bid_id}")
    fun updateBidStatus(
        @Header("authorization") authorizationToken: String,
        @Path("bid_id") bidId: Int,
        @Field("status") status: String
    ): Observable<Response<BidEntity>>

    /**
     * Kotlin applies this default at the call site, so a Kotlin caller that omits status sends
     * status=confirmed, while Java callers must pass the value explicitly.
     */
    @FormUrlEncoded
    @PUT("$BASE/bids/{bid_id}")
    fun confirmBid(
        @Header("authorization") authorizationToken: String,
        @Path("bid_id") bidId: Int,
        @Field("status") status: String = "confirmed"
    ): Observable<Response<BidEntity>>

    @GET("$BASE/users/me/tenders")
    fun fetchMyTenders(
        @Header("authorization") authorizationToken: String
    ): Observable<Response<List<TenderEntity>>>

    /**
     * The only path outside BASE. The amount is sent as an integer form field, so fractional
     * amounts cannot be expressed.
     */
    @FormUrlEncoded
    @POST("api/payment-service/liqpay")
    fun fetchCredentionals(
        @Header("authorization") authorizationToken: String,
        @Field("amount") amount: Int
    ): Observable<Response<CredentionalsEntity>>

    @FormUrlEncoded
    @PUT("$BASE/acceptances/{acceptance_id}")
    fun updateAcceptanceStatus(
        @Header("authorization") authorizationToken: String,
        @Path("acceptance_id") acceptanceId: Int,
        @Field("status") status: String
    ): Observable<Response<AcceptanceEntity>>

    /**
     * The three ratings are sent as integers, and the comment is dropped from the form when it is
     * null.
     */
    @FormUrlEncoded
    @POST("$BASE/bids/{bid_id}/review")
    fun sendBidReview(
        @Header("authorization") authorizationToken: String,
        @Path("bid_id") bidId: Int,
        @Field("quality_of_work") quality_of_work: Int,
        @Field("courtesy") courtesy: Int,
        @Field("punctuality") punctuality: Int,
        @Field("comment") comment: String?
    ): Observable<Response<ReviewEntity>>

    @FormUrlEncoded
    @POST("$BASE/offers/{offer_id}/acceptances")
    fun sendAcceptanceByOfferId(
        @Header("authorization") authorizationToken: String,
        @Path("offer_id") offerId: Int,
        @Field("title") title: String,
        @Field("address") address: String,
        @Field("latitude") lat: Double,
        @Field("longitude") lng: Double
    ): Observable<Response<AcceptanceEntity>>

    /**
     * Each list element becomes its own part of one multipart request. An empty list leaves the
     * body with no parts, which OkHttp refuses to build, so the call fails before anything is
     * sent.
     */
    @Multipart
    @POST("$BASE/users/me/verify")
    fun sendVerify(
        @Header("authorization") authorizationToken: String,
        @Part list: List<MultipartBody.Part>
    ): Single<Response<Any>>

    @Multipart
    @POST("$BASE/bids/{bid_id}/files")
    fun sendImageByBidId(
        @Header("authorization") authorizationToken: String,
        @Path("bid_id") bidId: Int,
        @Part image: MultipartBody.Part
    ): Flowable<Response<FileEntity>>
}
