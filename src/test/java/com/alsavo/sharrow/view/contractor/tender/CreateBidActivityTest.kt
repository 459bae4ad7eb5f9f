package com.alsavo.sharrow.view.contractor.tender

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.auth.AuthorizationManager
import com.alsavo.sharrow.R
import com.alsavo.sharrow.adapters.PreviewsWithAddAdapter
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity
import com.alsavo.sharrow.data.model.entity.TenderEntity
import com.alsavo.sharrow.di.module.BASE_URL_PROPERTY
import com.alsavo.sharrow.utils.Time
import com.alsavo.sharrow.utils.Time.dateToMillis
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StandInServer
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CreateBidActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer(0)
    /**
     * Tender 5: the bid is posted under this id and read back by it.
     */
    private val tender = TenderEntity(id = 5, categoryId = 1, title = "Покраска", time = 0)

    @Before
    fun setUp() {
        server.start()
        // Token tok belongs to user 7, the userId given to the existing bid in the second test.
        server.addUser("tok", 7, "Иван Петров")
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl())
        AuthorizationManager(app).setToken("tok")
        // Granted before any activity starts, so image picking finds these permissions already
        // held.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls for up to ten seconds and idles the main looper between checks, so results coming from
     * background work reach the UI; fails with "timed out".
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The filter is stored and selected after setup, and the bid saved later takes its title,
     * address and coordinates from it.
     */
    private fun open(tender: TenderEntity): CreateBidActivity {
        val activity = Robolectric.buildActivity(
            CreateBidActivity::class.java, CreateBidActivity.getIntent(app, tender)
        ).setup().get()
        activity.presenter.dataManager.run {
            saveLocationFilter(LocationFilterEntity(1, "Дом", "ул. Крещатик, 1", 50.45, 30.52, 500.0))
            selectedLocationFilter = 1
        }
        return activity
    }

    private fun previews(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvImages)

    private fun pickImage(activity: CreateBidActivity, name: String) {
        val images = previews(activity)
        // The last preview row is the add tile; clicking it starts an image picker for a result.
        images.findViewHolderForAdapterPosition(images.adapter!!.itemCount - 1)!!.itemView.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val file = File(app.cacheDir, name)
        // Writes a small real PNG so the picked file can be decoded.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Delivers the file's URI to the activity as a successful pick result.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(file)))
        // Waits until the last row is bound again after the new preview is inserted.
        waitUntil { images.findViewHolderForAdapterPosition(images.adapter!!.itemCount - 1) != null }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun waitForAlert(messageRes: Int) = waitUntil {
        // Matches only a showing dialog whose message equals the given string.
        dialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text == app.getString(messageRes)
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun makesBidWithDatePhotosAndComment() {
        val activity = open(tender)
        // Today as yyyy-M-d, with the month made 1-based because Calendar months start at 0.
        val today = Calendar.getInstance().run { "${get(Calendar.YEAR)}-${get(Calendar.MONTH) + 1}-${get(Calendar.DAY_OF_MONTH)}" }
        // The date field starts at today, shown with a short month name.
        assertEquals(Time.convert(today, "yyyy-M-d", "d MMM yyyy"), activity.findViewById<TextView>(R.id.tieDate).text)

        click(activity, R.id.tieDate)
        // Month 0 is January in DatePicker, so this is 15 January 2027; the field then switches to
        // a full month name.
        activity.findViewById<DatePicker>(R.id.bid_calendar).updateDate(2027, 0, 15)
        assertEquals(Time.convert("2027-1-15", "yyyy-M-d", "d MMMM yyyy"), activity.findViewById<TextView>(R.id.tieDate).text)

        pickImage(activity, "a.png")
        pickImage(activity, "b.png")
        // Two photos plus the add tile.
        assertEquals(3, previews(activity).adapter!!.itemCount)
        // Removes the first photo through its remove icon.
        previews(activity).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivRemove).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The removal has to cut the count from three rows to two.
        assertEquals(2, previews(activity).adapter!!.itemCount)
        pickImage(activity, "c.png")
        // The preview entries waiting for upload after the removal and the third pick.
        val queued = (previews(activity).adapter as PreviewsWithAddAdapter).getItems()

        click(activity, R.id.btnSave)
        // Without a price, saving only shows a toast and posts nothing.
        assertEquals(app.getString(R.string.toast_no_bid_set), ShadowToast.getTextOfLatestToast())
        assertTrue(server.requests().none { it.startsWith("POST") })

        activity.findViewById<EditText>(R.id.tietBid).setText("1500")
        activity.findViewById<EditText>(R.id.tietComment).setText("Сделаю за день")
        click(activity, R.id.btnSave)
        // The activity finishes once the bid and its photos have been sent.
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Reads the bid back from the server; exactly one bid must exist for tender 5.
        val bid = activity.presenter.dataManager.fetchBidsByTenderId(5).blockingFirst().body()!!.single()
        assertEquals(1500f, bid.price)
        assertEquals("Сделаю за день", bid.comment)
        assertEquals("Дом" to "ул. Крещатик, 1", bid.title to bid.address)
        assertEquals(50.45 to 30.52, bid.lat to bid.lng)
        // The end time must equal the picked date run through the same conversion the app uses.
        assertEquals("2027-1-15".dateToMillis(), bid.endTime)
        // One bid post, then one file post for each remaining photo, all under the new bid's id.
        assertEquals(listOf("POST /api/v1/tenders/5/bids") + List(2) { "POST /api/v1/bids/${bid.id}/files" },
            server.requests().filter { it.startsWith("POST") })
        // every uploaded photo leaves the queue, not only the last response
        assertEquals(2, queued.size)
        // Uses the entry as the assertion message, so a failure names the photo that is still
        // mapped to a URI.
        queued.forEach { assertNull(it, activity.presenter.getPhotoUriByUrl(it)) }
    }

    @Test
    fun updatesExistingBidPriceAndOffersRetryOnServerError() {
        // With myBid set, the activity hides the comment field and saving sends a PUT for bid 999.
        val myBid = BidEntity(id = 999, tenderId = 5, userId = 7, title = "Дом", address = "", price = 900f,
            status = "waiting", updatedAt = 0, createdAt = 0, contractorProfileEntity = null, endTime = 0)
        val activity = open(tender.copy(myBid = myBid))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tietComment).visibility)
        // A disconnected alert must appear on opening; it is dismissed before the price is edited.
        waitForAlert(R.string.alert_disconnected)
        dialog()!!.dismiss()

        activity.findViewById<EditText>(R.id.tietBid).setText("2000")
        click(activity, R.id.btnSave)
        // The update fails and the activity shows the not-saved alert, even though the PUT reached
        // the server.
        waitForAlert(R.string.alert_bid_not_saved)
        assertTrue("PUT /api/v1/bids/999" in server.requests())

        // Going back shows a confirmation dialog; its positive button finishes the activity with
        // RESULT_CANCELED.
        activity.onBackPressed()
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
