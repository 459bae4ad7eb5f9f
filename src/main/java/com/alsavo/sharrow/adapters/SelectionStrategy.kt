package com.alsavo.sharrow.adapters

/**
 * How LocationFilterAdapter selects rows: by location type for offers or tenders, or always one.
 */
enum class SelectionStrategy {
    OFFER, TENDER, NONE_OFFER, NONE_TENDER
}
