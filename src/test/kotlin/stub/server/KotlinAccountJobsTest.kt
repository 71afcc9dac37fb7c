/*
 * Drives the app's Retrofit clients against Gateway under Robolectric to check SMS-code login,
 * access-token expiry and refresh, and a password reset that needs a find-password code. Calls are
 * made blocking, and most bodies are unwrapped with !!, so a missing body or data fails the test
 * at once. The tests reach into Gateway's store directly to read the last code sent to a phone,
 * register members, mint a login token and expire an access token, then check what the clients
 * see.
 */
package stub.server

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.net.subscriber.RetrofitClient
import app.util.AppContext
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The account rules of the gateway stand-in as the Kotlin app's own clients (ApiService, JavaApiService) meet them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KotlinAccountJobsTest {
    /**
     * Requests send it with "+86" in front, while store lookups take the bare number.
     */
    private val phone = "13812345678"

    @Before
    fun start() {
        Gateway.start()
        // refresh below saves the access token through AppContext's prefs manager, so the context
        // must be set before any test body runs.
        AppContext.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Code type 1 matches the "1" the first test passes to lastSms.
     */
    private fun smsLogin(code: String) = RetrofitClient.createApiService().loginBySmsCode(JsonObject().apply {
        addProperty("TelePhone", "+86$phone")
        addProperty("CodeType", 1)
        addProperty("SmsCode", code)
    }).toBlocking().first().body()!!.data!!

    @Test
    fun smsLoginRefusesAWrongCodeAndAcceptsTheSentOneOnce() {
        val sent = RetrofitClient.createApiService().sendSmsCode(JsonObject().apply {
            addProperty("TelePhone", "+86$phone")
            addProperty("CodeType", 1)
        }).toBlocking().first().body()!!
        assertEquals(200, sent.code)
        assertTrue(sent.data!!.SendFlag)
        val code = Gateway.get().store.lastSms(phone, "1")
        // Any code other than the sent one will do: a sent "000000" gives "111111", and anything
        // else gives "000000".
        val wrong = if (code == "000000") "111111" else "000000"

        // The wrong code is tried first, so the next assertion also shows that a failed attempt
        // leaves the sent code usable.
        assertFalse(smsLogin(wrong).isLoginOk)
        val ok = smsLogin(code)
        assertTrue(ok.isLoginOk)
        assertEquals(Gateway.get().store.memberByPhone(phone).id, ok.memberId)
        assertFalse(smsLogin(code).isLoginOk) // a code is used up by the login
    }

    @Test
    fun anExpiredAccessTokenIsRefusedUntilItIsRefreshed() {
        val store = Gateway.get().store
        // When register yields null, the member already stored for the phone is used instead.
        val member = store.register(phone, "x") ?: store.memberByPhone(phone)
        val login = store.newToken(member)
        val cp = RetrofitClient.createCpService()
        // Trades the member id and login token for an access token, then stores it as
        // "accessToken" for the following cp calls. This service reports success as 0, where
        // ApiService uses 200.
        fun refresh(): String {
            val t = cp.generateToken(JsonObject().apply {
                addProperty("memberId", member.id)
                addProperty("token", login)
            }).toBlocking().first().body()!!
            assertEquals(0, t.code)
            AppContext.getPrefsManager().saveString("accessToken", t.data)
            return t.data!!
        }
        fun check() = cp.queryExpireOrder(JsonObject()).toBlocking().first().body()!!.code

        val first = refresh()
        assertEquals(0, check()) // TokenInterceptor carries it as "token: bearer ..."
        // Only the store marks it expired, so the client keeps sending the same token and now gets
        // 4100.
        store.expireToken(first)
        assertEquals(4100, check())
        // A refresh after expiry must issue a new token, and check then accepts that new token.
        assertNotEquals(first, refresh())
        assertEquals(0, check())
    }

    @Test
    fun aPasswordIsResetOnlyForAPhoneThatPassedTheFindPasswordCode() {
        val store = Gateway.get().store
        val p = "13912345678"
        // register's result is ignored here; the test needs only that a member exists for p.
        if (store.memberByPhone(p) == null) store.register(p, "old-md5")
        val api = RetrofitClient.createApiService()
        fun reset() = api.changePassword(JsonObject().apply {
            addProperty("TelePhone", p)
            addProperty("NewPassword", "new-md5")
        }).toBlocking().first().body()!!.data!!.IsPass
        fun login(pwd: String) = api.loginUser(JsonObject().apply {
            addProperty("Account", p)
            addProperty("Password", pwd)
        }).toBlocking().first().body()!!.code

        // With no verified code of type 3 for p yet, the reset is refused.
        assertFalse(reset())
        // The send reply is not checked; only the code the store keeps for type 3 is used below.
        api.sendSmsCode(JsonObject().apply { addProperty("TelePhone", p); addProperty("CodeType", 3) }).toBlocking().first()
        val verified = api.verifySmsCode(JsonObject().apply {
            addProperty("TelePhone", p)
            addProperty("CodeType", 3)
            addProperty("SmsCode", store.lastSms(p, "3"))
        }).toBlocking().first().body()!!.data!!
        assertTrue(verified.isVerifyFlag)
        assertTrue(reset())
        // After the reset the old password is refused with 400 and the new one accepted with 200.
        assertEquals(400, login("old-md5"))
        assertEquals(200, login("new-md5"))
    }
}
