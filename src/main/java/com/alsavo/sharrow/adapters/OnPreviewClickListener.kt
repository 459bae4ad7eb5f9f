/*
 * PreviewsWithAddAdapter reports clicks on its add cell, and open and remove clicks on each photo,
 * here.
 */
package com.alsavo.sharrow.adapters

interface OnPreviewClickListener {
    fun onItemAddClick()

    fun onItemClick(url: String)

    fun onItemRemove(path: String)
}
