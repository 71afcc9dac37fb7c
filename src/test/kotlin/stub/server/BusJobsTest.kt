/*
 * Calls the gateway stub's bus endpoints through the app's own Retrofit client, blocking on each
 * answer. Before each test the gateway starts and a fresh member is registered, and the body
 * helper puts that member's id on every request. One test checks search results, the other the
 * balance as a booked seat is paid for and then cancelled.
 */
package stub.server

import android.app.Application
import app.net.subscriber.RetrofitClient
import app.util.AppContext
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Bus search and customized-bus booking rules of the gateway stand-in as the app's own client meets them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BusJobsTest {
    private lateinit var member: Store.Member

    @Before
    fun start() {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        val store = Gateway.get().store
        member = store.register(com.telrolio.glcxw.TestPhones.fresh("1360000"), "x")
    }

    /**
     * Numbers stay JSON numbers and anything else is sent as its string, so one call can mix both.
     */
    private fun body(vararg kv: Pair<String, Any>) = JsonObject().apply {
        addProperty("MemberId", member.id)
        kv.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
    }

    @Test
    fun anEmptySearchFindsNothingAndALineNumberFindsBothDirections() {
        val api = RetrofitClient.createApiService()
        // An empty keyword must give empty line and site lists.
        val empty = api.querySiteOrLine(body("KeyWord" to "")).toBlocking().first().body()!!.data!!
        assertTrue(empty.lineData.isEmpty() && empty.siteData.isEmpty())
        val found = api.querySiteOrLine(body("KeyWord" to "1路")).toBlocking().first().body()!!.data!!
        // The first line found must carry both of its directions.
        assertEquals(2, found.lineData[0].lineDirection.size)
    }

    @Test
    fun aBookedSeatIsPaidFromTheBalanceAndCancellingGivesTheMoneyBack() {
        val api = RetrofitClient.createApiService()
        val order = api.addCustomizedOrder(body("ScheduleId" to "F3", "Date" to "2030-01-07")).toBlocking().first().body()!!.data!!
        member.balance = 100
        // Balances are in hundredths; with 100 on the balance the payment is refused with 400.
        assertEquals(400, api.payCustomizedOrder(body("OrderId" to order.order_id, "PayType" to "1")).toBlocking().first().body()!!.code)
        member.balance = 1000
        assertEquals(200, api.payCustomizedOrder(body("OrderId" to order.order_id, "PayType" to "1")).toBlocking().first().body()!!.code)
        // 1000 minus the seat's 300 leaves 700.
        assertEquals(700L, member.balance)
        assertEquals(200, api.cancelCustomizedOrder(body("OrderId" to order.order_id)).toBlocking().first().body()!!.code)
        // Cancelling returns the 300, back to 1000.
        assertEquals(1000L, member.balance)
    }
}
