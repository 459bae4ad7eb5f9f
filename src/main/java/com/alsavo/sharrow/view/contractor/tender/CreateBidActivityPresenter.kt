/*
 * Drives a bid form for one tender: load() stores the tender and, if it already has a bid, fetches
 * that bid's files, while saveBid() sends a new bid or updates the existing bid's price and then
 * hands the returned id to savePhotos(). savePhotos() uploads the locally added paths in newPhotos
 * one at a time and closes the screen when they all succeed. newPhotos and previews together feed
 * the photo list that processPreviews() sends to the view. load() must run before saveBid(), which
 * otherwise does nothing.
 */
package com.alsavo.sharrow.view.contractor.tender

import android.app.Activity
import android.net.Uri
import com.alsavo.sharrow.App
import com.alsavo.sharrow.R
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.data._toUri
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.FileEntity
import com.alsavo.sharrow.data.model.entity.TenderEntity
import com.alsavo.sharrow.view.create._toFile
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import retrofit2.Response
import java.io.File
import java.util.concurrent.TimeUnit

@InjectViewState
class CreateBidActivityPresenter : BasePresenter<CreateBidActivityView>() {

    /**
     * Local paths added by the user and not yet uploaded; a path is removed once its upload
     * succeeds, so a retry only sends the ones that failed.
     */
    private var newPhotos = mutableListOf<String>()

    /**
     * Server-side files whose paths are listed before the local ones in processPreviews();
     * removePhoto() can drop entries from it.
     */
    private val previews: MutableList<FileEntity> = mutableListOf()

    /**
     * Set only by load(); while it is null, saveBid() returns without doing anything.
     */
    private var tenderEntity: TenderEntity? = null

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun saveBid(price: Float, endTime: Int, comment: String? = null) {
        val tender = this.tenderEntity ?: return

        // Re-runs the whole save with the same arguments; it is passed to the disconnect check,
        // the token refresh and the error dialogs.
        val repeat = {
            saveBid(price, endTime, comment)
        }

        if (catchDisconnected(repeat))
            return

        // With no selected location filter, nothing is sent and no loading indicator is shown.
        dataManager.getSelectedLocationFilterEntity()?.let { filter ->
            viewState.startLoading()
            var observable: Observable<Response<BidEntity>> = dataManager.sendBidsByTendersId(
                    tender.id,
                    filter.title,
                    filter.address,
                    filter.lat,
                    filter.lng,
                    price,
                    endTime,
                    comment
            )
            // When the tender already has a bid, only its price is updated, so endTime, comment
            // and the location fields are not sent.
            tender.myBid?.let { bidEntity ->
                observable = dataManager.updateBidPrice(bidEntity.id, price)
            }

            add(
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { response ->
                                        viewState.stopLoading()
                                        // Only a 200 with a body leads to the photo upload; 401
                                        // goes through token refresh with repeat, and every other
                                        // code shows the same retry alert.
                                        when (response.code()) {
                                            200 -> {
                                                if (response.isSuccessful && response.body() != null) {
                                                    viewState.toast(R.string.toast_bid_successful_saved)
                                                    response.body()?.id?.let {
                                                        savePhotos(it)
                                                    }
                                                }
                                            }
                                            401 -> {
                                                catchNeedRefresh(response, repeat)
                                            }
                                            402 -> {
                                                viewState.alertDisconnected(R.string.alert_bid_not_saved, repeat)
                                            }
                                            else -> {
                                                viewState.alertDisconnected(R.string.alert_bid_not_saved, repeat)
                                            }
                                        }
                                    },
                                    {
                                        onError(it)
                                        viewState.alertDisconnected(R.string.alert_bid_not_saved, repeat)
                                    }
                            )
            )
        }
    }

    fun load(tender: TenderEntity) {
        tenderEntity = tender
        tender.myBid?.let {
            fetchPhotosByBidId(it.id)
        }
    }

    /**
     * With no new photos the screen finishes through finishWithSuccess(); after uploads it
     * finishes through finishActivityWithCode(RESULT_OK) instead.
     */
    fun savePhotos(bidId: Int) {
        if (newPhotos.isEmpty()) {
            viewState.finishWithSuccess()
            return
        }
        val repeat = {
            savePhotos(bidId)
        }


        if (catchDisconnected(repeat))
            return

        viewState.startLoading()

        // concatMap uploads one file at a time in list order, and the 15 second timeout fails the
        // whole batch if the next response takes longer than that.
        add(
                Flowable.fromIterable(newPhotos)
                        .concatMap { path ->
                            dataManager.sendImageByBidId(bidId, File(path))
                                    .map {
                                        // The response is passed on as the stream item; the body's
                                        // oldName is read below to match each upload to its local
                                        // path.
                                        it.body()?.withOldName(path)
                                        it
                                    }
                        }
                        .timeout(15, TimeUnit.SECONDS)
                        .toList(newPhotos.size)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { response ->
                                    viewState.stopLoading()
                                    // Example: with three photos where the second upload fails,
                                    // the first and third are removed from newPhotos, isAllSuccess
                                    // ends false, and retrying uploads only the second.
                                    var isAllSuccess = true
                                    response.forEach {
                                        if (it.isSuccessful) {
                                            it.body()?.oldName?.let { oldName ->
                                                newPhotos.remove(oldName)
                                            }
                                        }
                                        if (!isAllSuccess || !it.isSuccessful) {
                                            isAllSuccess = false
                                        }
                                    }
                                    if (isAllSuccess) {
                                        viewState.finishActivityWithCode(Activity.RESULT_OK)
                                    } else {
                                        viewState.alertDisconnected(repeat)
                                    }
                                },
                                {
                                    // On a stream error, including the timeout, newPhotos is left
                                    // unchanged, so the retry resends every path.
                                    onThrowable(it)
                                    viewState.alertDisconnected(repeat)
                                }
                        )
        )
    }

    /**
     * Adds the whole batch first so the view is refreshed only once.
     */
    fun addPhotosAndProcess(uris: List<String>) {
        uris.forEach {
            addNewPhoto(it)
        }
        processPreviews()
    }

    /**
     * Duplicates are detected by exact string match only.
     */
    fun addNewPhoto(uri: String) {
        val isDuplicated = newPhotos.contains(uri)
        if (!isDuplicated) {
            newPhotos.add(uri)
        }
    }

    fun processPreviews() {
        val paths = mutableListOf<String>()

        previews.forEach {
            paths.add(it.path)
        }

        paths.addAll(newPhotos)

        viewState.showPhotos(paths)
    }

    /**
     * Example: "/a/b/img.jpg" gives the name "img.jpg", so entries stored as either the full path
     * or the bare name are removed; a path without "/" is its own name.
     */
    fun removePhoto(path: String) {
        val name = path.split("/").last()
        newPhotos.removeAll { it == path || it == name }
        previews.removeAll { it.path == path || it.path == name }
        processPreviews()
    }

    /**
     * A 401 triggers a refresh that re-runs this fetch; a null body throws inside map and ends up
     * in the error branch, which offers a retry.
     */
    fun fetchPhotosByBidId(bidId: Int) {
        viewState.startLoading()
        add(
                dataManager.fetchFilesByBidId(bidId)
                        .doOnNext {
                            catchNeedRefresh(it) {
                                fetchPhotosByBidId(bidId)
                            }
                        }
                        .map {
                            return@map it.body()!!
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { response ->
                                    onSuccessFetchPhotosByBidId(response)
                                },
                                {
                                    onErrorLoad(it, R.string.photos)
                                    viewState.alertDisconnected {
                                        fetchPhotosByBidId(bidId)
                                    }
                                }
                        )
        )
    }

    /**
     * The fetched files go to the view's cache and are not put into previews, which is emptied
     * here.
     */
    private fun onSuccessFetchPhotosByBidId(files: List<FileEntity>) {
        viewState.stopLoading()
        previews.clear()
        viewState.cacheFetchedPhotos(files)
    }

    /**
     * Returns the first new photo whose path contains the url as a substring, converted to a Uri,
     * or null when none matches.
     */
    fun getPhotoUriByUrl(url: String): Uri? {
        return newPhotos.firstOrNull {
            return@firstOrNull it.contains(url)
        }?._toFile()?._toUri()
    }
}
