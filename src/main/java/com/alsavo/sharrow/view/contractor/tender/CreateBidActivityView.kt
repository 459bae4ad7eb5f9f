/*
 * Declares the bid-creation view's two commands. Only the latest showPhotos call is kept for
 * replay, while cacheFetchedPhotos runs once on a view and is then dropped.
 */
package com.alsavo.sharrow.view.contractor.tender

import com.alsavo.sharrow.base.BaseView
import com.alsavo.sharrow.data.model.entity.FileEntity
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface CreateBidActivityView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPhotos(photos: List<String>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun cacheFetchedPhotos(list: List<FileEntity>)
}
