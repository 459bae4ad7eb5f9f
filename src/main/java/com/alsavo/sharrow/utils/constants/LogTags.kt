/*
 * Format strings for log messages, each filled by one %s argument.
 */
package com.alsavo.sharrow.utils.constants

object LogTags {
    const val ITEM_PRESSED = "Item on position %s pressed"
    const val FIREBASE_TOKEN = "Firebase token %s"
}
