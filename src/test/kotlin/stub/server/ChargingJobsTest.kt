/*
 * Walks a charging order through the gateway stub with the app's charging and main clients: find a
 * station, check a connector, create an order with a 30 yuan prepayment, pay it from the balance,
 * then start, stop and list it. setUp registers a fresh member and stores their token, so the
 * order list belongs to that member. Balances are kept in hundredths, so the prepayment costs 3000
 * and the refused and accepted payments can be checked by exact numbers.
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

/** Charging and parking payment rules of the gateway stand-in as the app's own clients meet them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargingJobsTest {
    private lateinit var member: Store.Member

    @Before
    fun start() {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        val store = Gateway.get().store
        member = store.register(com.telrolio.glcxw.TestPhones.fresh("1360000"), "x")
        AppContext.getPrefsManager().prefs.edit().putString("accessToken", store.newToken(member)).commit() // logged in: the order list is the member's
    }

    /**
     * Pays orderId from the member's balance, with fee given in yuan and OrderType 6.
     */
    private fun payBalance(orderId: String, fee: Double) = RetrofitClient.createApiService().payBalance(JsonObject().apply {
        addProperty("MemberId", member.id)
        addProperty("OrderId", orderId)
        addProperty("OrderFee", fee)
        addProperty("OrderType", 6)
    }).toBlocking().first().body()!!

    @Test
    fun aPileIsPaidFromTheBalanceStartedAndStoppedWithTheRestRefunded() {
        val cp = RetrofitClient.createCpService()
        val stations = cp.queryStationInfo(JsonObject().apply {
            addProperty("keyWords", "象山")
            addProperty("pageNo", 1)
            addProperty("pageSize", 10)
        }).toBlocking().first().body()!!.data!!.list
        assertEquals("S1", stations[0].stationId)
        // The connector used below must report status 2.
        assertEquals(2, cp.queryOperatorId(JsonObject().apply { addProperty("ConnectorID", "C10201") })
            .toBlocking().first().body()!!.data!!.status)
        val orderNo = cp.createOrder(JsonObject().apply {
            addProperty("chargeGunId", "C10201")
            addProperty("prepaidMoney", 30)
        }).toBlocking().first().body()!!.data!!

        member.balance = 1000 // 10 yuan
        // 1000 is less than the 3000 that a 30.0 fee needs, so the payment is refused and nothing
        // is taken.
        val refused = payBalance(orderNo, 30.0)
        assertEquals(400, refused.code)
        assertEquals("余额不足", refused.info)
        assertEquals(1000L, member.balance)

        member.balance = 5000
        assertEquals(200, payBalance(orderNo, 30.0).code)
        // 5000 minus 3000 leaves 2000.
        assertEquals(2000L, member.balance)
        val started = cp.queryStartCharge(JsonObject().apply { addProperty("StartChargeSeq", orderNo) })
            .toBlocking().first().body()!!.data!!
        // SuccStat 0 with StartChargeSeqStat 2 is the started state expected here.
        assertEquals(0, started.SuccStat)
        assertEquals(2, started.StartChargeSeqStat)
        cp.queryStopCharge(JsonObject().apply { addProperty("StartChargeSeq", orderNo) }).toBlocking().first()
        // The record for this order is picked out of the first page by its number.
        val listed = cp.listOrders(JsonObject().apply {
            addProperty("pageNumbers", 1)
            addProperty("countPerPages", 10)
            addProperty("businessType", 2)
        }).toBlocking().first().body()!!.data!!.records.first { it.orderNo == orderNo }
        // After the stop, the order must be in status 82.
        assertEquals(82, listed.orderStatus)
        assertTrue(member.balance > 2000L) // the unused prepayment came back
    }
}
