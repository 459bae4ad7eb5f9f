/*
 * Wraps the app's remote API calls and its local database access behind one object, so callers
 * never touch the API or the DAOs directly. User-scoped requests add the current token from the
 * authorization manager on each call; public lookups are forwarded without it. Two in-memory
 * selections, the chosen location filter id and the location type, are combined with the stored
 * categories and location filter by the two general-filter builders. The result is passed to
 * fetchTenders or fetchOffers, which send its mapFilter. The onboarding flag is cached in a field
 * and written through to preferences.
 */
package com.alsavo.sharrow.data

import android.net.Uri
import com.alsavo.auth.AuthorizationManager
import com.alsavo.sharrow.App
import com.alsavo.sharrow.data.local.PrefHelper
import com.alsavo.sharrow.data.local.database.AuctionDatabase
import com.alsavo.sharrow.data.model.entity.CategoryEntity
import com.alsavo.sharrow.data.model.entity.DealStatus
import com.alsavo.sharrow.data.model.entity.FileEntity
import com.alsavo.sharrow.data.model.entity.GeneralFilterEntity
import com.alsavo.sharrow.data.model.entity.LocationEntity
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity
import com.alsavo.sharrow.data.remote.AuctionApi
import com.alsavo.sharrow.data.remote.UserType
import com.alsavo.sharrow.utils.helper._toString
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.joda.time.DateTime
import retrofit2.Response

/**
 * Holds no other state than the onboarding flag and the two selections, so one shared instance
 * keeps those selections consistent across screens.
 */
class DataManager constructor(
    private val auctionApi: AuctionApi,
    val prefHelper: PrefHelper,
    val authorizationManager: AuthorizationManager,
    private val db: AuctionDatabase
) {

    /**
     * Read from preferences once, when the object is built. The setter updates the cached field
     * and preferences together. A value written to preferences by other code afterwards is not
     * seen here.
     */
    var onboardShowed: Boolean = prefHelper.getOnboardShowed()
        set(value) {
            field = value
            prefHelper.setOnboardShowed(value)
        }

    /**
     * Queries the database while the object is being constructed and keeps only the id of the
     * first stored location filter. It is null when no filters are stored.
     */
    var selectedLocationFilter = getLocationFilters().firstOrNull()?.id
    var selectedLocationType: LocationEntity.LocationType = LocationEntity.LocationType.CUSTOMER

    fun fetchContractorProfile(userId: Int) = auctionApi.fetchContractorProfile(userId)

    fun fetchCategories() = auctionApi.fetchCategories(App.getLocale().language)

    /**
     * The token is fetched on every call rather than captured, so a new login takes effect on the
     * next request.
     */
    fun fetchMyPayments() = auctionApi.fetchMyPayments(authorizationManager.getToken())

    fun fetchMyBalance() = auctionApi.fetchMyBalance(authorizationManager.getToken())

    fun fetchCredentionals(amount: Int) =
        auctionApi.fetchCredentionals(authorizationManager.getToken(), amount)

    /**
     * Despite the parameter name, this takes the combined filter, normally built by
     * getGeneralFilterForTenders. Only its mapFilter is sent, and no token is attached.
     */
    fun fetchTenders(locationFilterEntity: GeneralFilterEntity) =
        auctionApi.fetchTenders(locationFilterEntity.mapFilter)

    fun fetchMyTenders() = auctionApi.fetchMyTenders(authorizationManager.getToken())

    fun fetchFilesByOfferId(offerId: Int) =
        auctionApi.fetchFilesByOfferId(authorizationManager.getToken(), offerId)

    fun fetchFilesByTenderId(tenderId: Int) =
        auctionApi.fetchFilesByTenderId(authorizationManager.getToken(), tenderId)

    fun fetchFilesByBidId(bidId: Int) =
        auctionApi.fetchFilesByBidId(authorizationManager.getToken(), bidId)

    fun fetchLocationByTenderId(tenderId: Int) =
        auctionApi.fetchLocationByTenderId(tenderId)

    fun fetchLocationByOfferId(offerId: Int) =
        auctionApi.fetchLocationByOfferId(offerId)

    fun fetchMyBids() = auctionApi.fetchMyBids(authorizationManager.getToken())

    fun fetchBidsByTenderId(tenderId: Int) = auctionApi.fetchBidsByTenderId(tenderId)

    fun fetchAcceptancesByOfferId(offerId: Int) = auctionApi.fetchAcceptancesByOfferId(offerId)

    /**
     * Expects the filter from getGeneralFilterForOffers. Like fetchTenders, it sends no token.
     */
    fun fetchOffers(locationFilterEntity: GeneralFilterEntity) =
        auctionApi.fetchOffers(locationFilterEntity.mapFilter)

    fun fetchMyOffers() = auctionApi.fetchMyOffers(authorizationManager.getToken())

    fun fetchMyDeals(userType: UserType) =
        auctionApi.fetchMyDeals(authorizationManager.getToken(), userType.type)


    fun sendTender(
        categoryId: Int,
        title: String,
        description: String,
        time: Int,
        locationType: Int
    ) = auctionApi.sendTender(
        authorizationManager.getToken(),
        categoryId,
        title,
        description,
        time,
        locationType
    )

    /**
     * Forwards to the API's sendBidReview. The comment may be null; the three ratings are passed
     * through unchanged in the order quality, courtesy, punctuality.
     */
    fun saveBidReview(
        bidId: Int,
        qualityOfWork: Int,
        courtesy: Int,
        punctuality: Int,
        comment: String?
    ) = auctionApi.sendBidReview(
        authorizationManager.getToken(),
        bidId,
        qualityOfWork,
        courtesy, punctuality, comment
    )


    /**
     * Wraps the file as a multipart part named "file", using the file's own name as filename.
     * Because the return type is Retrofit's Response, a non-success HTTP status arrives as a value
     * and is not raised as an error.
     */
    fun sendImageByTendersID(tenderId: Int, file: File): Flowable<Response<FileEntity>> {
        val requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)


        return auctionApi.sendImageByTendersID(authorizationManager.getToken(), tenderId, body)
    }

    /**
     * Same multipart construction as the tender upload; only the id and endpoint differ.
     */
    fun sendImageByOfferId(offerId: Int, file: File): Flowable<Response<FileEntity>> {
        val requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        return auctionApi.sendImageByOfferId(authorizationManager.getToken(), offerId, body)
    }


    /**
     * Same multipart construction, targeting a bid.
     */
    fun sendImageByBidId(bidId: Int, file: File): Flowable<Response<FileEntity>> {
        val requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        return auctionApi.sendImageByBidId(authorizationManager.getToken(), bidId, body)
    }

    /**
     * Builds a multipart part from a Uri via _toFile, with the given part name and the resolved
     * file's name.
     */
    private fun prepareFilePart(partName: String, fileUri: Uri): MultipartBody.Part {
        val file = fileUri._toFile()
        val mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        return MultipartBody.Part.createFormData(partName, file.name, mFile)
    }

    fun sendDocuments(files: List<Uri>): Single<Response<Any>> {
        val fileParts = mutableListOf<MultipartBody.Part>()
        // Parts are named by list position, so three Uris give "file[0]", "file[1]" and "file[2]"
        // in input order. An empty list sends the request with no parts.
        files.forEachIndexed { i, uri -> fileParts.add(prepareFilePart("file[$i]", uri)) }
        return auctionApi.sendVerify(authorizationManager.getToken(), fileParts)
    }

    fun sendBidsByTendersId(
        tenderId: Int,
        title: String,
        address: String,
        lat: Double,
        lng: Double,
        price: Float,
        endTime: Int,
        comment: String?
    ) = auctionApi.sendBidByTenderId(
        authorizationManager.getToken(),
        tenderId,
        title,
        address,
        lat,
        lng,
        price,
        endTime,
        comment
    )


    /**
     * Sends title, address and coordinates from the location filter. Unlike sendOfferLocation, it
     * does not send the distance.
     */
    fun sendAcceptanceByOfferId(offerId: Int, locationFilterEntity: LocationFilterEntity) =
        auctionApi.sendAcceptanceByOfferId(
            authorizationManager.getToken(),
            offerId,
            locationFilterEntity.title,
            locationFilterEntity.address,
            locationFilterEntity.lat,
            locationFilterEntity.lng
        )

    fun confirmBid(bidId: Int) = auctionApi.confirmBid(authorizationManager.getToken(), bidId)

    fun changeLegalForm(legalForm: String) =
        auctionApi.changeLegalForm(authorizationManager.getToken(), legalForm)

    fun updateBidPrice(bidId: Int, price: Float) =
        auctionApi.updateBidPrice(authorizationManager.getToken(), bidId, price)

    /**
     * The status enum is converted with _toString before sending; updateAcceptanceStatus does the
     * same.
     */
    fun updateBidStatus(bidId: Int, status: DealStatus) =
        auctionApi.updateBidStatus(authorizationManager.getToken(), bidId, status._toString())

    fun updateAcceptanceStatus(acceptanceId: Int, status: DealStatus) =
        auctionApi.updateAcceptanceStatus(
            authorizationManager.getToken(),
            acceptanceId,
            status._toString()
        )

    fun sendOffer(
        categoryId: Int, title: String, description: String,
        startTime: Int, time: Int, locationType: Int,
        regularPrice: Float, discountedPrice: Float, maxAcceptancesCount: Int
    ) = auctionApi.sendOffer(
        authorizationManager.getToken(),
        categoryId, title, description, startTime, time, locationType,
        regularPrice, discountedPrice, maxAcceptancesCount
    )

    fun deleteTenderById(tenderId: Int) =
        auctionApi.deleteTenderById(authorizationManager.getToken(), tenderId)


    /**
     * The close time is the device's current time passed through _toSeconds, not a server-side
     * time.
     */
    fun closeOfferById(offerId: Int) =
        auctionApi.closeOfferById(
            authorizationManager.getToken(),
            offerId, DateTime.now()._toSeconds()
        )


    /**
     * Scans every stored category on each call. Returns an empty string when the id is absent.
     */
    fun getCategoryTitleById(categoryId: Int): String {
        return getCategories().firstOrNull { it.id == categoryId }?.title ?: ""
    }

    /**
     * Returns 0 when no title matches. With duplicate titles, the first one in DAO order wins.
     */
    fun getCategoryIdByTitle(title: String): Int {
        return getCategories().firstOrNull { it.title == title }?.id ?: 0
    }


    fun getCategory(id: Int) = db.categoryFilterDao().getCategory(id)

    fun getCategories() = db.categoryFilterDao().getAll()

    fun getSelectedCategories() = db.categoryFilterDao().getSelected()

    /**
     * Inserts one by one without clearing existing rows, unlike saveLocationFilters. Use
     * clearCategories first for a full replacement.
     */
    fun saveCategories(list: List<CategoryEntity>) {
        list.forEach {
            db.categoryFilterDao().insert(it)
        }

    }

    fun getLocationFilters() = db.locFilterDao().getAll()

    fun getLocationFilterById(id: Int?) = db.locFilterDao().getById(id)

    fun saveLocationFilter(locFilterEntity: LocationFilterEntity) {
        db.locFilterDao().insert(locFilterEntity)
    }

    /**
     * Replaces the whole stored set: everything is removed, then the list is inserted.
     * selectedLocationFilter is not touched, so it keeps whatever id it held.
     */
    fun saveLocationFilters(list: List<LocationFilterEntity>) {
        db.locFilterDao().removeAll()
        list.forEach { db.locFilterDao().insert(it) }
    }


    fun getGeneralFilterForOffers(): GeneralFilterEntity {

        // Combines stored categories, the selected type and the selected filter's coordinates. lat
        // and lng are null when the lookup finds no filter.
        return getLocationFilterById(selectedLocationFilter).let { locationFilter ->
            GeneralFilterEntity(
                    getCategories()._toString(),
                    selectedLocationType._toString(),
                    locationFilter?.lat,
                    locationFilter?.lng,
                    when (selectedLocationType) {
                        // For offers, distance is sent only for CONTRACTOR or BOTH. For example,
                        // with CUSTOMER selected and a stored distance of 10, the filter carries
                        // null.
                        LocationEntity.LocationType.CONTRACTOR,
                        LocationEntity.LocationType.BOTH -> locationFilter?.distance
                        else -> null
                    }
            )
        }
    }

    /**
     * Parsed on every read. A missing or non-numeric id yields 0.
     */
    val userId: Int
        get() = authorizationManager.userId.toIntOrNull() ?: 0

    /**
     * 0 is treated as "no user", so an authorId of 0 never counts as the current user.
     */
    fun isMe(authorId: Int) = userId.let { it != 0 && it == authorId }


    /**
     * Collapses BOTH to CUSTOMER for callers that handle only the two single types. CUSTOMER and
     * CONTRACTOR pass through unchanged.
     */
    fun getSelectedLocationTypeAndCatchBoth(): LocationEntity.LocationType {
        return if (selectedLocationType == LocationEntity.LocationType.BOTH) LocationEntity.LocationType.CUSTOMER
        else selectedLocationType
    }


    fun getGeneralFilterForTenders(): GeneralFilterEntity {

        // Same construction as the offer filter, but with the distance rule reversed.
        return getLocationFilterById(selectedLocationFilter).let { locationFilter ->
            GeneralFilterEntity(
                getCategories()._toString(),
                selectedLocationType._toString(),
                locationFilter?.lat,
                locationFilter?.lng,
                when (selectedLocationType) {
                    // For tenders, distance is kept only for CUSTOMER, so BOTH and CONTRACTOR send
                    // null here.
                    LocationEntity.LocationType.CUSTOMER -> locationFilter?.distance
                    else -> null
                }
            )
        }
    }

    fun getSelectedLocationFilterEntity() = getLocationFilterById(selectedLocationFilter)

    /**
     * Sends the full location including distance. sendTenderLocation below does the same for a
     * tender.
     */
    fun sendOfferLocation(offerId: Int, locationFilterEntity: LocationFilterEntity) =
        auctionApi.sendOfferLocation(
            authorizationManager.getToken(),
            offerId, locationFilterEntity.title, locationFilterEntity.address,
            locationFilterEntity.lat, locationFilterEntity.lng, locationFilterEntity.distance
        )

    fun sendTenderLocation(tenderId: Int, locationFilterEntity: LocationFilterEntity) =
        auctionApi.sendTenderLocation(
            authorizationManager.getToken(),
            tenderId, locationFilterEntity.title, locationFilterEntity.address,
            locationFilterEntity.lat, locationFilterEntity.lng, locationFilterEntity.distance
        )

    fun sendFcmToken(token: String) =
        auctionApi.sendFcmToken(authorizationManager.getToken(), token)

    /**
     * Removes all stored categories. Until saveCategories runs again, getCategoryTitleById returns
     * an empty string and getCategoryIdByTitle returns 0.
     */
    fun clearCategories() {
        db.categoryFilterDao().removeAll()
    }

    fun clear() {

    }

}
