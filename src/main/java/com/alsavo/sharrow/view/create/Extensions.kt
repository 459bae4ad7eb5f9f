package com.alsavo.sharrow.view.create

import java.io.File

/**
 * The last path segment of a url, e.g. "http://host/uploads/1/a.jpg" gives "a.jpg".
 */
fun _getNameFromUrl(url: String) = url.substringAfterLast('/')

fun String._toFile() = File(this)
