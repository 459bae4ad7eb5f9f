/*
 * Holds only an id and implements Serializable, with equality from the data class.
 */
package com.alsavo.sharrow.data.local.entity

import java.io.Serializable

data class MyLocationCustomer(
    var id: Int
) : Serializable
