package com.alsavo.sharrow.data.model.entity

/**
 * value is the server's status string.
 */
enum class DealStatus(val value: String) {
    WAITING("waiting"),
    CONFIRMED("confirmed"),
    COMPLETED("completed"),
    CANCELED_BY_CUSTOMER("canceled_by_customer"),
    CANCELED_BY_CONTRACTOR("canceled_by_contractor");

    companion object {
        /**
         * An unknown status string is read as WAITING.
         */
        fun getStatus(status: String?) = values().firstOrNull { it.value == status } ?: WAITING
    }
}
