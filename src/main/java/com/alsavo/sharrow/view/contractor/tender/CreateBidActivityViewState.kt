/*
 * Wraps each view call in a command object and passes it to execute, which applies it to attached
 * views and keeps it according to its strategy. A new showPhotos command replaces any earlier one,
 * so a re-created view receives only the latest photo list. A cacheFetchedPhotos command is
 * applied once and is not replayed.
 */
package com.alsavo.sharrow.view.contractor.tender

import com.alsavo.sharrow.base.`BaseView$$State`
import com.alsavo.sharrow.data.model.entity.FileEntity
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CreateBidActivityView$$State` : `BaseView$$State`<CreateBidActivityView>(), CreateBidActivityView {

    override fun showPhotos(photos: List<String>) = execute(ShowPhotosCommand(photos))

    override fun cacheFetchedPhotos(list: List<FileEntity>) = execute(CacheFetchedPhotosCommand(list))

    inner class ShowPhotosCommand(val photos: List<String>) :
        ViewCommand<CreateBidActivityView>("showPhotos", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CreateBidActivityView) = view.showPhotos(photos)
    }

    inner class CacheFetchedPhotosCommand(val list: List<FileEntity>) :
        ViewCommand<CreateBidActivityView>("cacheFetchedPhotos", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CreateBidActivityView) = view.cacheFetchedPhotos(list)
    }
}
