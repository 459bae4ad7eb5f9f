/*
 * Lets a contractor place a bid on a tender: an amount, an availability date, an optional comment
 * and attached photos. The tender arrives as an Intent extra built by getIntent, and argLoad hands
 * it to the presenter. Photos reach the presenter in three ways: picked with ImagePicker
 * (onActivityResult), downloaded with Glide and saved locally (cacheFetchedPhotos), or removed
 * from the previews. The availability field holds the chosen date as a number, starts at today and
 * changes whenever a date is picked. onSave checks the amount first and only then sends amount,
 * availability and comment to the presenter.
 */
package com.alsavo.sharrow.view.contractor.tender

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.CalendarView
import android.widget.DatePicker

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.alsavo.sharrow.adapters.BaseAdapter
import com.alsavo.sharrow.adapters.OnPreviewClickListener
import com.alsavo.sharrow.adapters.PreviewsWithAddAdapter
import com.alsavo.sharrow.base.BaseActivity
import com.alsavo.sharrow.data._toString
import com.alsavo.sharrow.data.model.entity.FileEntity
import com.alsavo.sharrow.data.model.entity.TenderEntity
import com.alsavo.sharrow.R
import com.alsavo.sharrow.utils._setVisibility
import com.alsavo.sharrow.utils.Time
import com.alsavo.sharrow.utils.Time.dateToMillis
import com.alsavo.sharrow.utils.helper.ThemeHelper
import com.alsavo.sharrow.view.create._getNameFromUrl
import com.github.dhaval2404.imagepicker.ImagePicker
import com.kishan.askpermission.AskPermission
import com.kishan.askpermission.PermissionCallback

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_create_bid.*

import moxy.presenter.InjectPresenter

class CreateBidActivity : BaseActivity(),
                          CreateBidActivityView,
                          BaseAdapter.OnLocationFilterClickListener,
                          OnPreviewClickListener {


    /**
     * Set by the Moxy binder through its bind method.
     */
    @InjectPresenter
    lateinit var presenter: CreateBidActivityPresenter

    private val layoutId = R.layout.activity_create_bid
    /**
     * The availability date as produced by dateToMillis; it is sent with the bid in onSave.
     */
    private var availability: Int = 0

    private val photosAdapter = PreviewsWithAddAdapter(this)

    /**
     * Read only on first use; if the extra is missing, the cast of null to a non-null type throws,
     * so the activity has to be started with an Intent from getIntent.
     */
    private val tenderArg: TenderEntity by lazy {
        intent.getSerializableExtra(ARG_TENDER_ENTITY) as TenderEntity
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(toolbar)

        initPreviews()

        setSupportActionBar(toolbar)
        btnSave.setOnClickListener { onSave() }
        tieDate.setOnClickListener { setCalendarView() }

        // When the tender already carries the user's bid, the comment label and field are hidden;
        // onSave then reads the hidden field's text as before.
        _setVisibility(
                arrayListOf(tvCommentLabel, tietComment),
                if (tenderArg.myBid != null) View.GONE else View.VISIBLE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful result is taken as an image pick, whatever the request code. Only one
        // path is passed on at a time.
        if (resultCode == Activity.RESULT_OK) {
            val absolutePathToFile: String? = ImagePicker.getFilePath(data)
            if (absolutePathToFile != null) {
                presenter.addPhotosAndProcess(arrayListOf(absolutePathToFile))
                toast(R.string.msg_attach_photo_success)
            }
        }
    }

    private fun initPreviews() {
        // Called first so that the date field and availability already hold today before the user
        // opens the picker.
        setDate()
        ThemeHelper.setDividerToPreviews(rvImages)
        rvImages.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
        )
        rvImages.adapter = photosAdapter
    }

    private fun onSave() {
        // catchIfNotCorrect returns true when the amount is not a number, so toFloat below does
        // not throw.
        if (catchIfNotCorrect()) return
        val comment = tietComment?.text.toString()
        presenter.saveBid(tietBid.text.toString().toFloat(), availability, comment)
    }

    private fun setDate() {
        val calendar: Calendar = Calendar.getInstance()
        var dayOfMonth: Int = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH counts from zero, so March (2) is written as 3; the numbers are not
        // zero-padded, which is why the parse pattern is yyyy-M-d.
        var month: Int = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        val todayDate = "$year-$month-$dayOfMonth"
        availability = todayDate.dateToMillis()
        val formattedTodayDate = Time.convert(todayDate, "yyyy-M-d", "d MMM yyyy")
        tieDate.text = formattedTodayDate
    }

    private fun setCalendarView() {

        bid_calendar.visibility = View.VISIBLE
        val calendar: Calendar = Calendar.getInstance()
        var dayOfMonth: Int = calendar.get(Calendar.DAY_OF_MONTH)
        // Kept zero-based because DatePicker.init takes the month that way; one is added only when
        // the date string is built.
        var month: Int = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        val todayDate = "$year-${month + 1}-$dayOfMonth"
        availability = todayDate.dateToMillis()

        val formattedTodayDate = Time.convert(todayDate, "yyyy-M-d", "d MMM yyyy")

        tieDate.text = formattedTodayDate

        // Each call resets the picker and availability to today. The CalendarView callback is
        // empty, so only onDateChanged updates availability after that.
        bid_calendar.init(year, month, dayOfMonth,object: CalendarView.OnDateChangeListener, DatePicker.OnDateChangedListener {
            override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
            }

            override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // monthOfYear counts from zero, so one is added before the string is parsed with
                // yyyy-M-d.
                val month = monthOfYear + 1
                val date = "$year-$month-$dayOfMonth"
                availability = date.dateToMillis()
                val formattedDate = Time.convert(date, "yyyy-M-d", "d MMMM yyyy")
                tieDate.text = formattedDate
            }
        })
    }

    override fun showPhotos(photos: List<String>) {
        // Replaces the adapter's items with the paths the presenter holds.
        photosAdapter.setItems(photos)
    }

    override fun cacheFetchedPhotos(list: List<FileEntity>) {
        if (list.isEmpty()) {
            return
        }

        // loaded counts finished loads, failed ones included. processPreviews runs once every image
        // has finished, so the previews show those that loaded. Any failure stops loading.
        startLoading()
        var loaded = 0

        list.forEach {
            Glide.with(this)
                 .load(it.path)
                 .into(object: SimpleTarget<Drawable>() {
                           override fun onResourceReady(
                                   resource: Drawable,
                                   transition: Transition<in Drawable>?) {
                               // Saves the downloaded drawable and registers the saved file with
                               // the presenter before the counter is checked.
                               onItemLoaded(it.path, resource)
                               if (++loaded == list.size) {
                                   presenter.processPreviews()
                                   stopLoading()
                               }
                           }

                           override fun onLoadFailed(errorDrawable: Drawable?) {
                               toast(R.string.toast_all_images_not_loaded)
                               stopLoading()
                               if (++loaded == list.size) presenter.processPreviews()
                           }
                       })
        }
    }

    override fun argLoad() {
        super.argLoad()
        // Runs after the base class's own argLoad and passes the tender from the Intent to the
        // presenter.
        presenter.load(tenderArg)
    }

    private fun catchIfNotCorrect(): Boolean {
        val bid = tietBid?.text.toString()

        // apply returns the Boolean unchanged, so the result is true for bad input and false for
        // good input. For example, "12.5" parses to 12.5f and gives false, while "" or "abc" give
        // null, so the result is true, a toast is shown and the field gets focus.
        return (bid.toFloatOrNull() == null).apply {
            if (this) {
                toast(getString(R.string.toast_no_bid_set))
                tietBid.requestFocus()
            }
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        supportActionBar?.title = getString(R.string.ab_make_bid)
    }


    /**
     * Back asks for confirmation first; only a confirm sets RESULT_CANCELED and finishes, and
     * super is not called, so dismissing the dialog keeps the screen open.
     */
    override fun onBackPressed() {
        getAlertDialog(R.string.empty, R.string.msg_closing_apply,
                       DialogInterface.OnClickListener { _, _ ->
                           setResult(Activity.RESULT_CANCELED)
                           finish()
                       }).show()
    }

    override fun onItemAddClick() {
        // The picker opens only once camera and both storage permissions are granted; a denial
        // only shows a toast.
        AskPermission.Builder(this).setPermissions(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).setCallback(
                object: PermissionCallback {
                    override fun onPermissionsGranted(requestCode: Int) {
                        showPickPhotoView()
                    }

                    override fun onPermissionsDenied(requestCode: Int) {
                        toast(R.string.msg_need_granded_camera_and_write_external_storage)
                    }
                }).request(1)
    }

    override fun onItemClick(url: String) {
        // Previews carry URLs; the presenter maps them to a local Uri, and null means no file is
        // known for that URL.
        val uri = presenter.getPhotoUriByUrl(url)
        if (uri == null) {
            toast(R.string.toast_file_not_found)
            return
        }

        gotoShowImage(this, uri)
    }

    override fun onItemRemove(path: String) {
        presenter.removePhoto(path)
    }

    fun onItemLoaded(url: String, resource: Drawable) {
        // The image is saved under a name taken from its URL, and the text form of the saved
        // result becomes the photo's entry in the presenter.
        presenter.addNewPhoto(_toString(saveImage(_getNameFromUrl(url), resource)))
    }

    private fun showPickPhotoView() {
        // compress(1024) limits the result to about 1024 KB and maxResultSize caps it at 512 by
        // 512 pixels; the result comes back through onActivityResult.
        ImagePicker.with(this)
                   .compress(1024)
                   .maxResultSize(512, 512)
                   .start()
    }


    companion object {
        const val ARG_TENDER_ENTITY = "ARG_TENDER_ENTITY"

        /**
         * The required way to start this screen, because tenderArg reads the tender from this
         * extra.
         */
        fun getIntent(context: Context, tenderEntity: TenderEntity): Intent {
            return Intent(context, CreateBidActivity::class.java).apply {
                putExtra(ARG_TENDER_ENTITY, tenderEntity)
            }
        }
    }

}
