package com.alsavo.sharrow.data.remote

/**
 * Available filter values: 'all', 'waiting', 'active', 'completed'
 */
enum class OfferFilter(val value: String) {
    /**
     * The string in value, not the constant name, is the filter value listed above.
     */
    ALL("all"),
    WAITING("waiting"),
    ACTIVE("active"),
    COMPLETED("completed")
}
