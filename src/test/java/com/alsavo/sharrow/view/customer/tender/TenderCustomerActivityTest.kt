/*
 * Runs TenderCustomerActivity under Robolectric against a StandInServer reached over real HTTP,
 * with contractors' bids posted through OkHttp before the screen opens. setUp registers two
 * contractor tokens and one customer token, starts the server, sends all Schedulers.io() work to a
 * TestScheduler, points the app at the server and signs the app in as the customer; tearDown
 * undoes each of these. Io work runs only when the scheduler is triggered, so tests either trigger
 * it and idle the main looper by hand or poll with waitUntil, which does both each round.
 */
package com.alsavo.sharrow.view.customer.tender

import android.app.Activity
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.auth.AuthorizationManager
import com.alsavo.sharrow.R
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.TenderEntity
import com.alsavo.sharrow.di.module.BASE_URL_PROPERTY
import com.google.gson.Gson
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StandInServer
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * Seconds since the epoch, sent as every posted bid's end_time and as the tender's end; the first
 * row shows it as its available-from date.
 */
private const val END = 1767268800 // 1 Jan 2026 12:00 UTC

@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the photo for real
@RunWith(RobolectricTestRunner::class)
class TenderCustomerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A var so the retry test can replace it with a new server on the same port; tearDown stops
     * whichever one is current.
     */
    private var server = StandInServer(0)
    private val http = OkHttpClient()
    private val io = TestScheduler() // the presenters' Schedulers.io(): runs when triggered

    @Before
    fun setUp() {
        // tokA and tokB post the bids as users 11 and 12, and their names are what the rows show
        // as titles; tokC is the customer the app runs as.
        server.addUser("tokA", 11, "Ivan Petrenko")
        server.addUser("tokB", 12, "Olga Melnyk")
        server.addUser("tokC", 20, "Customer")
        server.start()
        // Set before open(), so io work the activity schedules while starting waits on the
        // TestScheduler instead of running at once.
        RxJavaPlugins.setIoSchedulerHandler { io }
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl())
        // Signs the app in as user 20 with token tokC, matching the customer registered above.
        AuthorizationManager(app).apply { setToken("tokC"); userId = "20" }
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        System.clearProperty(BASE_URL_PROPERTY)
    }

    /**
     * Sends the bare token as the authorization header, fails on any status but 200 and returns
     * the body text; use closes the response.
     */
    private fun post(token: String, path: String, body: RequestBody) = http.newCall(
        Request.Builder().url(server.baseUrl() + path).header("authorization", token).post(body).build()
    ).execute().use { assertEquals(200, it.code()); it.body()!!.string() }

    /**
     * Posts a bid on tender 5, the one open() shows; only price, end time and comment vary, the
     * rest is fixed filler.
     */
    private fun bid(token: String, price: String, comment: String) = post(token, "api/v1/tenders/5/bids",
        FormBody.Builder().add("title", "t").add("address", "a").add("latitude", "0").add("longitude", "0")
            .add("price", price).add("end_time", "$END").add("comment", comment).build())

    /**
     * Polls for at most five seconds of wall time: each round runs queued io work, lets the main
     * looper deliver what that work posted, then sleeps 20 ms for work on other threads such as
     * the server's.
     */
    private fun waitUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            io.triggerActions()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun open() = Robolectric.buildActivity(TenderCustomerActivity::class.java,
        TenderCustomerActivity.getIntent(app, TenderEntity(5, 1, "Roof", END))).setup().get()

    /**
     * Only the rows the RecyclerView has laid out, or an empty list while rvBids is not found.
     */
    private fun rows(a: Activity) = a.findViewById<RecyclerView?>(R.id.rvBids)
        ?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } } ?: emptyList()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
    }

    @Test
    fun customerSeesBidsWithPhotoAndAcceptsOne() {
        bid("tokA", "1500", "Fast work")
        bid("tokB", "1200.5", "Cheaper")
        val activity = open()
        io.triggerActions() // the bids only
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(2, rows(activity).size)
        // a photo added now reaches the row only through the bid's own photo request
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        post("tokA", "api/v1/bids/1/files", MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "roof.png", RequestBody.create(MediaType.parse("image/png"), png)).build())
        fun photo() = rows(activity).firstOrNull()?.findViewById<LinearLayout>(R.id.llImages)
            ?.getChildAt(0)?.let { (it as ImageView).drawable as? BitmapDrawable }?.bitmap
        // A red centre pixel proves the uploaded PNG itself was decoded into the first row.
        waitUntil { photo()?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } == true }

        val (a, b) = rows(activity)
        // Prices get two decimals and the currency, so 1200.5 shows as 1200.50 грн; a bid with no
        // reviews shows 0 отзывов.
        assertEquals(listOf("Ivan Petrenko", "1500.00 грн", "Fast work", "0 отзывов", "с 1 Jan 2026"),
            listOf(R.id.tvTitle, R.id.tvPrice, R.id.tvComment, R.id.tvReviewsCount, R.id.tvDateAvailable).map { a.text(it) })
        assertEquals(listOf("Olga Melnyk", "1200.50 грн", "Cheaper"),
            listOf(R.id.tvTitle, R.id.tvPrice, R.id.tvComment).map { b.text(it) })
        assertEquals(View.GONE, b.findViewById<View>(R.id.clImages).visibility)
        assertTrue(server.requests().containsAll(listOf("GET /api/v1/bids/1/files", "GET /api/v1/bids/2/files")))

        // Accepting Olga's bid takes a click and a confirm; the screen then finishes with
        // RESULT_OK and the accepted toast.
        b.performClick()
        confirmLatestDialog()
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(app.getString(R.string.toast_bid_successful_accepted), ShadowToast.getTextOfLatestToast())
        // Read back with no token: only the accepted bid turns confirmed, the other stays waiting.
        val json = http.newCall(Request.Builder().url(server.baseUrl() + "api/v1/tenders/5/bids").build())
            .execute().body()!!.string()
        assertEquals(listOf("waiting", "confirmed"), Gson().fromJson(json, Array<BidEntity>::class.java).map { it.status })
    }

    @Test
    fun failedAcceptShowsRetryWhichSendsAgain() {
        bid("tokA", "1500", "Fast work")
        val activity = open()
        waitUntil { rows(activity).size == 1 }
        val port = server.port()
        server.stop() // the server loses the bid: PUT answers 404
        // Same port, so the address the app already uses still reaches it; only the customer
        // exists here.
        server = StandInServer(port).apply { addUser("tokC", 20, "Customer"); start() }

        rows(activity)[0].performClick()
        confirmLatestDialog()
        waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text ==
            app.getString(R.string.alert_bid_not_accepted) }
        confirmLatestDialog()
        // Two PUTs on bid 1 prove the retry button sent the request again, and the screen stays
        // open.
        waitUntil { server.requests().count { it == "PUT /api/v1/bids/1" } == 2 }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun expiredSessionClearsAuthorization() {
        bid("tokA", "1500", "Fast work")
        // A token the server has no user for, set before the screen opens so its first request
        // uses it.
        AuthorizationManager(app).setToken("expired")
        open()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_session_expired) }
        assertFalse(AuthorizationManager(app).isAuthorized())
        assertEquals("", AuthorizationManager(app).userId)
    }
}
