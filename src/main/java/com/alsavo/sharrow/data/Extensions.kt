/*
 * Converts between files, URIs and Joda times; the time conversion truncates milliseconds to whole
 * seconds.
 */
package com.alsavo.sharrow.data

import android.net.Uri
import org.joda.time.DateTime
import java.io.File

fun _toString(file: File): String = file.absolutePath

fun File._toUri(): Uri = Uri.fromFile(this)

fun Uri._toFile() = File(path!!)

fun DateTime._toSeconds() = (millis / 1000).toInt()
