/*
 * Robolectric tests for the core-layer behaviour the jobs rely on: the RSA public-key fetch that
 * comes before a first request, the 401 path of a raw subscriber, the token header added by
 * TokenInterceptor, and the message DAO. The tests share singletons such as RsaUtil.publicKey,
 * AppContext, UserHolder and DbManager, so each one sets the state it reads before acting. Where a
 * test leaves the gateway with pending requests, settle runs after it.
 */
package app.core3

import android.app.Application
import android.os.Looper
import androidx.databinding.BaseObservable
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import app.db.DaoMaster
import app.login.RouterRegistry
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RawResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.net.subscriber.TokenInterceptor
import app.ui.support.DbManager
import app.ui.support.MessageDaoHolder
import app.util.AppContext
import app.util.PublicKeyFetchSubscriber
import app.util.RsaUtil
import app.util.UserHolder
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.localmodels.PubKeyBean
import com.telrolio.glcxw.base.respmodels.BannerBean
import com.telrolio.glcxw.router.AppRouter
import com.telrolio.glcxw.localbean.MessageBean
import models.BaseBean
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.Gateway

/** The core layer's rules the jobs rest on: RSA key exchange, the token header, the message store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreLayerJobsTest {
    /** Lets the gateway answer what this test left running before the next test starts. */
    @org.junit.After
    fun settle() = com.telrolio.glcxw.Settle.requests()


    /** A page with no layout: only its request plumbing is used. */
    class BarePage : BaseFragment<ViewDataBinding, BaseObservable>() {
        // Zero layout and variable ids mean the page is never inflated.
        override fun getLayoutId() = 0
        override fun getVariableId() = 0
        override fun initData() {}
    }

    @Test
    fun firstRequestFetchesTheRsaKeyThenSendsAndTheGatewayDecryptsWhatTheAppEncrypts() {
        // The stub gateway has to be running before any Retrofit call is made.
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        // Clearing the key means the non-empty check at the end can only pass if the fetch stored
        // a new key.
        RsaUtil.publicKey = ""
        val banners = mutableListOf<String>()
        val body = JsonObject().apply { addProperty("Type", 6) }
        // The banner call is only built here; it runs once the key has been handled.
        val bannerCall = RetrofitClient.service.getBanners(body)
        val subscriber = object : BeanResponseSubscriber<BannerBean, retrofit2.Response<BaseBean<BannerBean>>>() {
            override fun onSuccess(t: BaseBean<BannerBean>) {
                t.Data?.bannerList?.forEach { banners.add(it.bannerUrl) }
            }
            override fun onFailure(message: String?) {}
            override fun onFinish() {}
        }
        // The key is fetched synchronously, and its response is passed to onNext as if the key
        // request had emitted it. That subscriber is given the pending banner call and its
        // subscriber to go on with.
        RetrofitClient.service.getPublicKey().toBlocking().first().let {
            PublicKeyFetchSubscriber(BarePage(), bannerCall, subscriber as rx.Subscriber<retrofit2.Response<BaseBean<BannerBean>>>, null).onNext(it)
        }
        // Waits up to 10 seconds, idling the main looper on each pass so callbacks posted to it
        // run, until a banner arrives.
        val deadline = System.currentTimeMillis() + 10_000
        while (banners.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.interrupted() // a stray interrupt flag would end the wait with an exception
            Thread.sleep(20)
        }
        // The stored key must be non-empty and free of PEM "BEGIN" markers.
        assertTrue(RsaUtil.publicKey.isNotEmpty() && !RsaUtil.publicKey.contains("BEGIN"))
        // Round trip: the app encrypts with the stored key, and the gateway must decrypt the same
        // text back.
        assertEquals("member-42", Gateway.get().store.rsaDecrypt(RsaUtil.rsaEncrypt("member-42".toByteArray())))
        assertTrue(banners.isNotEmpty())
    }

    @Test
    fun aRawSubscriberStillFinishesWhenTheRequestFailsWith401() {
        RouterRegistry.registerRouter(AppRouter())
        UserHolder.loggedIn = true // a member whose token the server no longer takes
        var finished = 0
        val subscriber = object : RawResponseSubscriber<PubKeyBean, retrofit2.Response<PubKeyBean>>() {
            override fun onSuccess(body: PubKeyBean) {}
            override fun onFailure(errInfo: String?) {}
            override fun onFinish() { finished++ }
        }
        // An error response with code 401 and an empty JSON object body, wrapped below in the
        // HttpException that the RxJava adapter raises.
        val unauthorized = retrofit2.Response.error<PubKeyBean>(401, ResponseBody.create(MediaType.get("application/json"), "{}"))
        subscriber.onError(retrofit2.adapter.rxjava.HttpException(unauthorized))
        // The flag is reset before the assertion, so a failing check does not leave a logged-in
        // user for later tests.
        UserHolder.loggedIn = false
        // onFinish must run exactly once on the error path.
        assertEquals(1, finished)
    }

    @Test
    fun tokenHeaderGoesOnEveryRequestExceptTheTokenRequestItself() {
        AppContext.init(RuntimeEnvironment.getApplication())
        // TokenInterceptor takes the header value from this stored accessToken, so "T1" should
        // come out as "bearer T1".
        AppContext.getPrefsManager().saveString("accessToken", "T1")
        val seen = mutableListOf<Request>()
        // Interceptors run in order: TokenInterceptor first, then a terminal one that records the
        // request as modified and returns 200 without any network.
        val client = OkHttpClient.Builder()
            .addInterceptor(TokenInterceptor())
            .addInterceptor(Interceptor { chain ->
                seen.add(chain.request())
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build()
            }).build()
        val json = RequestBody.create(MediaType.get("application/json"), "{}")
        client.newCall(Request.Builder().url("http://api.service.example/app/order/list").post(json).build()).execute()
        // seen[0] is the order-list request and seen[1] is the generateToken request.
        client.newCall(Request.Builder().url("http://api.service.example/app/generateToken").post(json).build()).execute()
        assertEquals("bearer T1", seen[0].header("token"))
        assertNull(seen[1].header("token"))
    }

    @Test
    fun messagesAreStoredReadMarkedAndDeletedInTheRecordDatabase() {
        val app = RuntimeEnvironment.getApplication()
        // DbManager needs the application before the holder can open the database.
        DbManager.getInstance().setApplication(app)
        val dao = MessageDaoHolder.getInstance().messageDao
        dao.dao.deleteAll() // the holder keeps the database that earlier tests wrote to
        // The last argument is the read flag, stored as 0 (unread).
        dao.insert(MessageBean(null, "充电完成", "订单已结束", "1700000000000", "10", "O-1", "1", "", 0))
        val stored = dao.loadAll().single()
        assertEquals(0, stored.read)
        stored.read = 1
        dao.update(stored)
        // Reading through a new session bypasses the DAO's cached entity, so the 1 checked below
        // must come from the database.
        val fresh = DaoMaster(DbManager.getInstance().session.database).newSession() // a session without the dao's cache
        assertEquals(1, fresh.messageBeanDao.loadAll().single().read)
        // After the delete, the table that was cleared above should be empty again.
        dao.delete(stored)
        assertTrue(dao.loadAll().isEmpty())
    }
}
