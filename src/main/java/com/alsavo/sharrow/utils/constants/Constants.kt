/*
 * Holds compile-time integer codes under RequestCode, one per named screen or action, so callers
 * share a single value for each.
 */
package com.alsavo.sharrow.utils.constants

object Constants {
    /**
     * The values are distinct and run from 201 to 224, with 223 unassigned and the order not
     * numeric, so check a new code against every existing one.
     */
    object RequestCode {
        const val CREATE_TENDER = 208
        const val TENDER_CUSTOMER = 207
        const val SEND_QR = 206
        const val PERMISSION_LOCATION = 205
        const val SELECT_CATEGORY = 204
        const val AUTOCOMPLETE = 203
        const val LOCATIONS = 202
        const val CATEGORIES = 201
        const val CREATE_OFFER = 210
        const val COPY_TENDER = 209
        const val COPY_OFFER = 211
        const val TENDER_CONTRACTOR = 213
        const val OFFER_CONTRACTOR = 212
        const val OFFER_CUSTOMER = 214
        const val DEAL_CUSTOMER = 216
        const val DEAL_CONTRACTOR = 215
        const val CREATE_BID = 217
        const val PAYMENTS = 218
        const val USER_PROFILE = 219
        const val CONTRACTOR_PROFILE = 220
        const val SHOW_QR = 221
        const val CREATE_REVIEW = 222
        const val ONBOARD = 224
    }
}
