package com.alsavo.sharrow.data.remote

/**
 * Example:
 * URL path: /deals/customer
 * Available values: 'contractor', 'customer'
 *
 * UserType.CUSTOMER: "/deals/customer"
 * UserType.CONTRACTOR: "/deals/contractor"
 */
enum class UserType(val type: String) {
    /**
     * type becomes the deals path segment, so it must match exactly.
     */
    CUSTOMER("customer"),
    CONTRACTOR("contractor")
}
