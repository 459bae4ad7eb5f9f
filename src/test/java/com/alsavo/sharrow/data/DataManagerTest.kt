/*
 * Robolectric tests for a DataManager built from the real AppModule providers, with the base URL
 * pointed at a MockWebServer through a system property and a token stored beforehand. setUp saves
 * three categories, two of them selected, and location filter 7, so every test starts from that
 * local state. The remote test queues canned responses, makes each call, then takes the recorded
 * requests in order and checks method, path, token header, query and body. The other tests cover
 * category and filter storage, which location type gets a distance, the persisted onboarding flag
 * and isMe.
 */
package com.alsavo.sharrow.data

import com.alsavo.auth.AuthorizationManager
import com.alsavo.sharrow.data.model.entity.CategoryEntity
import com.alsavo.sharrow.data.model.entity.DealStatus
import com.alsavo.sharrow.data.model.entity.LocationEntity.LocationType
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity
import com.alsavo.sharrow.di.module.AppModule
import com.alsavo.sharrow.di.module.BASE_URL_PROPERTY
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val web = MockWebServer()
    private lateinit var dm: DataManager

    /**
     * Built fresh from the providers, so a second instance reads only what the first one
     * persisted.
     */
    private fun newDataManager() = AppModule(app).run {
        DataManager(provideAuctionApi(), providePrefHelper(), provideAuthorizationManager(), provideDatabase())
    }

    @Before
    fun setUp() {
        web.start()
        // Set before newDataManager(), so the API provided at that point can take the mock
        // server's URL; tearDown clears it.
        System.setProperty(BASE_URL_PROPERTY, web.url("/").toString())
        // The stored token that withToken() expects to find in the authorization header.
        AuthorizationManager(app).setToken("tok1")
        dm = newDataManager()
        // Roofs and Doors are saved as selected, which gives the "1,4" categories parameter below.
        dm.saveCategories(listOf(CategoryEntity(1, "Roofs", true), CategoryEntity(2, "Walls"), CategoryEntity(4, "Doors", true)))
        // Filter 7 with distance 2000.0; these values are sent as latitude, longitude and distance
        // while it is selected.
        dm.saveLocationFilter(LocationFilterEntity(7, "Home", "Kyiv", 50.5, 30.25, 2000.0))
    }

    @After
    fun tearDown() {
        web.shutdown()
        System.clearProperty(BASE_URL_PROPERTY)
    }

    /**
     * Waits up to five seconds for the next request, fails if none came, and checks method and
     * encoded path together.
     */
    private fun taken(method: String, path: String): RecordedRequest = web.takeRequest(5, TimeUnit.SECONDS)!!.also {
        assertEquals("$method $path", "${it.method} ${it.requestUrl.encodedPath()}")
    }

    /**
     * Requires the header to equal the stored token exactly, with nothing added.
     */
    private fun RecordedRequest.withToken() = also { assertEquals("tok1", getHeader("authorization")) }

    @Test
    fun remoteCallsReachServerAsApiDescribes() {
        // Queued in call order: a JSON array for the tender list, then objects for the three
        // single-entity calls.
        web.enqueue(MockResponse().setBody("[]"))
        repeat(3) { web.enqueue(MockResponse().setBody("{}")) }
        // Selects filter 7 so its coordinates and distance join the tender query.
        dm.selectedLocationFilter = 7

        dm.fetchTenders(dm.getGeneralFilterForTenders()).blockingFirst()
        val url = taken("GET", "/api/v1/tenders").requestUrl
        // location_type is customer here, and with customer the tender filter carries the
        // distance, as the next test shows.
        assertEquals(mapOf("categories" to "1,4", "location_type" to "customer", "latitude" to "50.5",
            "longitude" to "30.25", "distance" to "2000.0"), url.queryParameterNames().associateWith { url.queryParameter(it) })

        // Fields are sent form-encoded in this order, and the Float price is written as 1500.0.
        dm.sendBidsByTendersId(5, "Roof", "Kyiv", 50.5, 30.25, 1500f, 1767268800, "Fast").blockingFirst()
        assertEquals("title=Roof&address=Kyiv&latitude=50.5&longitude=30.25&price=1500.0&end_time=1767268800&comment=Fast",
            taken("POST", "/api/v1/tenders/5/bids").withToken().body.readUtf8())

        // A seven-byte file in the cache, so the part's Content-Length is 7.
        val file = File(app.cacheDir, "roof.png").apply { writeText("PNGDATA") }
        dm.sendImageByBidId(3, file).blockingFirst()
        val upload = taken("POST", "/api/v1/bids/3/files").withToken()
        assertTrue(upload.getHeader("Content-Type")!!.startsWith("multipart/form-data; boundary="))
        // The file part carries its field name, the file name, a content type and its byte length
        // ahead of the raw content.
        assertTrue(upload.body.readUtf8().contains(
            "Content-Disposition: form-data; name=\"file\"; filename=\"roof.png\"\r\nContent-Type: multipart/form-data\r\nContent-Length: 7\r\n\r\nPNGDATA\r\n"))

        // DealStatus.CONFIRMED is sent as the lowercase form value confirmed.
        dm.updateBidStatus(3, DealStatus.CONFIRMED).blockingFirst()
        assertEquals("status=confirmed", taken("PUT", "/api/v1/bids/3").withToken().body.readUtf8())
    }

    @Test
    fun categoriesAndLocationFiltersAreSavedReadAndCleared() {
        // Saving only Walls as selected updates that one category and keeps the others, so the
        // selection becomes 1, 2, 4.
        dm.saveCategories(listOf(CategoryEntity(2, "Walls", true)))
        assertEquals(listOf(1, 2, 4), dm.getSelectedCategories().map { it.id })
        // Looked up by title; Doors has id 4.
        assertEquals(4, dm.getCategoryIdByTitle("Doors"))
        dm.clearCategories()
        // After clearing, the list is empty rather than null.
        assertEquals(emptyList<CategoryEntity>(), dm.getCategories())

        // Saving a list replaces the stored filters, so filter 7 from setUp is gone afterwards.
        dm.saveLocationFilters(listOf(LocationFilterEntity(title = "Work", address = "Lviv", lat = 1.0, lng = 2.0)))
        assertEquals(listOf("Work"), dm.getLocationFilters().map { it.title })
        assertNull(dm.getLocationFilterById(7))
    }

    @Test
    fun generalFiltersCarryDistanceOnlyForTheirLocationType() {
        dm.selectedLocationFilter = 7
        // Visits every LocationType with filter 7 selected and records the distance each general
        // filter would send.
        val distances = LocationType.values().map {
            dm.selectedLocationType = it
            listOf(dm.getGeneralFilterForTenders().mapFilter["distance"], dm.getGeneralFilterForOffers().mapFilter["distance"])
        }
        // CUSTOMER, CONTRACTOR, BOTH: (tenders, offers)
        assertEquals(listOf(listOf("2000.0", null), listOf(null, "2000.0"), listOf(null, "2000.0")), distances)

        // Without a selected filter no location parameters are sent at all; location_type is still
        // both, the loop's last value.
        dm.selectedLocationFilter = null
        assertEquals(mapOf("categories" to "1,4", "location_type" to "both"), dm.getGeneralFilterForOffers().mapFilter)
    }

    @Test
    fun onboardingFlagIsKeptAcrossStarts() {
        // False on a fresh store.
        assertFalse(dm.onboardShowed)
        dm.onboardShowed = true
        // A new DataManager reads true, so the flag is persisted, not just held in memory.
        assertTrue(newDataManager().onboardShowed)
    }

    @Test
    fun isMeMatchesOnlyAStoredNonZeroId() {
        // No user id is stored yet, so 0 does not match.
        assertFalse(dm.isMe(0))
        // The id is stored as a string, yet isMe matches it against the Int 7 and rejects 8.
        AuthorizationManager(app).userId = "7"
        assertTrue(dm.isMe(7))
        assertFalse(dm.isMe(8))
    }
}
