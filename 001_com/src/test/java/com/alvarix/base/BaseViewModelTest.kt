/*
 * Drives BaseViewModel against a BackendServer started on a free port for each test, with its
 * address passed through the alvarix.base_url system property before any repository is asked for.
 * One test builds the view model by hand around the repository NetworkModule provides. The other
 * takes it from ScreenTest.HiltHost, so the Hilt graph injects it. Both read results through
 * valuesUntilDone, which observes a LiveData and turns the Robolectric main looper until a
 * finished Resource arrives.
 */
package com.alvarix.base

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.alvarix.ScreenTest
import com.alvarix.di.NetworkModule
import com.alvarix.model.SiteSettings
import com.alvarix.model.User
import com.alvarix.utils.Resource
import com.alvarix.utils.Status
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BaseViewModelTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = BackendServer.start(0)
        System.setProperty("alvarix.base_url", backend.baseUrl())
    }

    @After
    fun stop() = backend.stop()

    /** Every value a LiveData takes until it holds a finished (not loading) result. */
    private fun <T> LiveData<T>.valuesUntilDone(start: () -> Unit): List<Resource<*>> {
        val seen = mutableListOf<Resource<*>>()
        // observeForever stays registered with no lifecycle and replays any value the LiveData
        // already holds, so a list can begin with an earlier result; values that are not a
        // Resource are skipped.
        observeForever { if (it is Resource<*>) seen += it }
        start()
        val deadline = System.currentTimeMillis() + 10_000
        // Keeps turning while nothing has arrived or the last value is LOADING: [LOADING]
        // continues, [LOADING, SUCCESS] stops. At the deadline it returns what it has, and the
        // caller's assertions report the failure.
        while (seen.lastOrNull()?.status.let { it == null || it == Status.LOADING } && System.currentTimeMillis() < deadline) {
            // Idling runs tasks posted to the main thread, so values set from the network call
            // reach the observer; the sleep gives that call's thread time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return seen
    }

    @Test
    fun loginPostsLoadingThenTheUserAndAnErrorForAWrongPassword() {
        val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
        // Creates the account the logins below use; the result is not checked.
        runBlocking { repo.userSignUpApiCall("Cy Moss", "cy@example.com", "secret1", "07700900003", "", "d") }
        val model = BaseViewModel(repo)

        val right = model.userLogin.valuesUntilDone { model.login("cy@example.com", "secret1") }
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), right.map { it.status })
        assertEquals("Cy Moss", (right.last().data as User).first_name)

        // This second observer first receives the SUCCESS kept from the first login, so only the
        // last value is checked.
        val wrong = model.userLogin.valuesUntilDone { model.login("cy@example.com", "nope") }
        assertEquals(Status.ERROR, wrong.last().status)
        assertEquals("Invalid login details", wrong.last().message)
    }

    @Test
    fun theHiltProvidedViewModelReachesTheBackendThroughItsInjectedRepository() {
        // setup() drives the activity to resumed before ViewModelProvider uses HiltHost's Hilt
        // factory.
        val activity = Robolectric.buildActivity(ScreenTest.HiltHost::class.java).setup().get()
        val model = ViewModelProvider(activity)[BaseViewModel::class.java]

        val settings = model.siteSetting.valuesUntilDone { model.callSiteSettingApi() }
        assertEquals("£", (settings.last().data as SiteSettings).site_currency)
    }
}
