/*
 * Defines server addresses and relative endpoint templates for the HTTP API, grouped by method
 * under GET, POST, PUT and DELETE. Each template starts with the private api/v1 prefix and marks
 * variable segments as a Path name in braces, so the Path values and the placeholders must stay in
 * step. Query and Header hold parameter and header names, and the remaining values give a default
 * map position and a preview limit.
 */
package com.alsavo.sharrow.utils.constants

import com.google.android.gms.maps.model.LatLng

object RestConstants {
    /**
     * Has no slash at either end, so joined after baseUrl, which ends in a slash, FETCH_TENDERS
     * becomes the base followed by api/v1/tenders.
     */
    private const val BASE = "api/v1"

    const val BASE_API_PROD = "https://backend.example/"
    const val BASE_API_DEV = "https://backend.example/"

    /**
     * Set from BASE_API_PROD; to target BASE_API_DEV instead, change this assignment.
     */
    val baseUrl = BASE_API_PROD

    /**
     * Latitude first, then longitude, in degrees.
     */
    val DEFAULT_LAT_LNG = LatLng(50.431782, 30.516382)

    object Path {
        const val SERVICE_TYPE = "serviceType"
        const val ID = "id"
        const val FILE_ID = "fileId"
        const val LOCATION_ID = "locationId"
        const val TENDER_ID = "tenderId"
        const val BID_ID = "bidId"
        const val OFFER_ID = "offerId"
        const val ACCEPTANCE_ID = "acceptancesId"
        const val CATEGORY_ID = "categoryId"
        const val USER_TYPE = "userType"
    }

    object Query {
        const val CREATED_AT = "created_at_from"
    }

    object Header {
        const val AUTHORIZATION_TOKEN = "authorization"
    }

    object GET {
        /**
         * The serviceType slot lets one template serve several resource kinds: with serviceType x
         * and id 7 it gives api/v1/x/7/files.
         */
        const val FETCH_FILES_BY_SERVICE_ID = "$BASE/{${Path.SERVICE_TYPE}}/{${Path.ID}}/files"
        const val FETCH_LOCATIONS_BY_SERVICE_ID = "$BASE/{${Path.SERVICE_TYPE}}/{${Path.ID}}/locations"
        const val FETCH_FILES = "$BASE/files"
        const val FETCH_FILE_BY_ID = "$BASE/files/{${Path.FILE_ID}}"
        const val FETCH_LOCATION_BY_ID = "$BASE/locations/{${Path.LOCATION_ID}}"
        const val FETCH_BIDS_BY_TENDER_ID = "$BASE/tenders/{${Path.TENDER_ID}}/bids"
        const val FETCH_TENDERS = "$BASE/tenders"
        const val FETCH_TENDER_BY_ID = "$BASE/tenders/{${Path.TENDER_ID}}"
        const val FETCH_BID_BY_ID = "$BASE/tenders/bids/{${Path.BID_ID}}"
        const val FETCH_OFFERS = "$BASE/offers"
        const val FETCH_OFFER_BY_ID = "$BASE/offers/{${Path.OFFER_ID}}"
        const val FETCH_ACCEPTANCES_BY_ID = "$BASE/offers/acceptances/{${Path.ACCEPTANCE_ID}}"
        const val FETCH_CATEGORIES = "$BASE/categories"
        const val FETCH_CATEGORY_BY_ID = "$BASE/categories/{${Path.CATEGORY_ID}}"
        const val FETCH_MY_ACCEPTANCES = "$BASE/users/me/offers/acceptances"
    }

    object POST {
        /**
         * Same path as FETCH_FILES_BY_SERVICE_ID; only the HTTP method differs.
         */
        const val SEND_IMAGE_BY_SERVICE_ID = "$BASE/{${Path.SERVICE_TYPE}}/{${Path.ID}}/files"
        const val SEND_LOCATION_BY_SERVICE_TYPE_ID = "$BASE/{${Path.SERVICE_TYPE}}/{${Path.ID}}/locations"
        const val SEND_TENDER = "$BASE/tenders"
        const val SEND_IMAGE_BY_TENDER_ID =
            "$BASE/tenders/{${Path.TENDER_ID}}/files"
        const val SEND_ACCEPTANCES_BY_OFFERS_ID =
            "$BASE/offers/{${Path.OFFER_ID}}/acceptances"
    }

    object PUT {
        const val UPDATE_TENDER = "$BASE/tenders/{${Path.TENDER_ID}}"
    }

    object DELETE {
        const val DELETE_LOCATION_BY_ID = "$BASE/locations/{${Path.LOCATION_ID}}"
        const val DELETE_FILE_BY_ID = "$BASE/files/{${Path.FILE_ID}}"
        const val DELETE_TENDER_BY_ID = "$BASE/tenders/{${Path.TENDER_ID}}"
        const val DELETE_OFFER = "$BASE/offers/{${Path.OFFER_ID}}"
    }

    object BOUNDS {
        const val MAX_COUNT_PREVIEWS = 5
    }
}
