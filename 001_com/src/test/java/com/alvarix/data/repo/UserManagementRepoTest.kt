/*
 * Calls UserManagementRepo, as NetworkModule builds it with the app's OkHttp chain, against a new
 * BackendServer in each test. One test signs up and logs in with a right and a wrong password.
 * Another stores tokens the server rejects and counts the session_out broadcast that follows. A
 * third reads a long site-settings body and a short message.
 */
package com.alvarix.data.repo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.alvarix.base.MyApp
import com.alvarix.di.NetworkModule
import com.alvarix.utils.Status
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The repository through the app's own OkHttp chain (interceptors included) to the backend replacement. */
@RunWith(AndroidJUnit4::class)
class UserManagementRepoTest {
    private lateinit var backend: BackendServer
    private lateinit var repo: UserManagementRepo

    @Before
    fun start() {
        backend = BackendServer.start(0)
        System.setProperty("alvarix.base_url", backend.baseUrl())
        // The repository is built only after the base URL property points at this test's server.
        repo = NetworkModule.INSTANCE.provideUserManagementRepo()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun signUpThenLogInWithTheRightAndAWrongPassword() = runBlocking {
        val signedUp = repo.userSignUpApiCall("Ann Lee", "ann@example.com", "secret1", "07700900001", "", "device-1")
        assertEquals(Status.SUCCESS, signedUp.status)

        val loggedIn = repo.callLoginApi("ann@example.com", "secret1", "device-2")
        assertEquals(Status.SUCCESS, loggedIn.status)
        // The same id from sign-up and log-in shows the log-in found that account; the x-token
        // entry shows the session headers were stored in preferences.
        assertEquals(signedUp.data?.id, loggedIn.data?.id)
        assertEquals("Ann Lee", loggedIn.data?.first_name)
        assertTrue(MyApp.ourInstance.myPreferences.headerTokens.containsKey("x-token"))

        val wrong = repo.callLoginApi("ann@example.com", "secret2", "device-2")
        // A wrong password returns ERROR, with the server's message passed through as
        // Resource.message.
        assertEquals(Status.ERROR, wrong.status)
        assertEquals("Invalid login details", wrong.message)
    }

    @Test
    fun aStaleTokenSendsTheSessionOutBroadcast() = runBlocking {
        var sessionOut = 0
        // The counter grows once per session_out broadcast; the test expects exactly one.
        LocalBroadcastManager.getInstance(MyApp.appContext).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                sessionOut++
            }
        }, IntentFilter("session_out"))
        // These tokens are stored in preferences but were never issued by the server.
        MyApp.ourInstance.myPreferences.saveHeaderTokens("stale-token", "stale-refresh")

        val profile = repo.callGetProfile()
        // LocalBroadcastManager delivers broadcasts through a main-looper handler, so the looper
        // must be idled before the counter is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Status.ERROR, profile.status)
        // The 401 is the code field that the failed profile call reports on the Resource.
        assertEquals(401, profile.code)
        assertEquals(1, sessionOut)
    }

    @Test
    fun theInterceptorReadsLongAndShortBodies() = runBlocking {
        // the site settings come with filler characters around them; a short message comes without
        val settings = repo.getSiteSetting()
        assertEquals("£", settings.data?.site_currency)

        // The !! fails the test at once if sign-up returns no body.
        val user = repo.userSignUpApiCall("Bo", "bo@example.com", "pw", "07700900002", "", "d").data!!
        val short = repo.callUpdateFCMToken(user.id.toString(), "fcm-2")
        // The token-update reply is read as a JSON object, with its "message" field read as a
        // string.
        assertEquals("Token updated", short.data?.get("message")?.asString)
    }
}
