package com.alvarix

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import kotlinx.coroutines.CoroutineDispatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MainActivity
import com.alvarix.base.MyApp
import com.alvarix.di.NetworkModule
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.Postcode
import com.alvarix.model.User
import com.google.gson.Gson
import com.alvarix.utils.MyPreferences
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Runs screens as AppNavHost joins them: a host activity that takes its view models from the app's Hilt graph (as
 * MainActivity does), a real NavHost holding the routes a test registers, and the backend replacement in-process with
 * the base URL pointed at it. Subclasses are `@RunWith(AndroidJUnit4::class)`.
 */
abstract class ScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var backend: BackendServer
    lateinit var activity: HiltHost
    lateinit var navController: NavHostController

    val context: Context get() = ApplicationProvider.getApplicationContext()
    /** The preferences the app reads (MyApp's, made anew with each test's application). */
    val preferences: MyPreferences get() = MyApp.ourInstance.myPreferences

    /** The activity's BaseViewModel, the one MainActivity hands to AppNavHost. */
    val baseViewModel: BaseViewModel get() = ViewModelProvider(activity)[BaseViewModel::class.java]

    /** An activity that gets its view models from the app's Hilt graph, as Hilt's generated activities do. */
    class HiltHost : ComponentActivity(), GeneratedComponentManager<Any> {
        private val components by lazy { ActivityComponentManager(this) }
        override fun generatedComponent(): Any = components.generatedComponent()
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    @Before
    fun startBackend() {
        // The app keeps its database and one preferences object in statics, made with the first application they
        // see; Robolectric gives each test a new application, so they are forgotten here.
        for (owner in listOf(AppDatabase::class.java, MyPreferences::class.java)) {
            owner.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        backend = BackendServer.start(0)
        System.setProperty("alvarix.base_url", backend.baseUrl())
        runUiDispatcher()
    }

    /**
     * Runs what waits on Compose's main-thread dispatcher (the global snapshot applier, paging's collection). The
     * dispatcher is made once per process and posts itself to the main looper once until that post runs; when
     * Robolectric empties the looper between tests, the post is lost and what is sent to it later never runs.
     */
    fun runUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[CoroutineDispatcher]!!
        (AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher) as Runnable).run()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Shows a NavHost that starts at [start], with the destinations [graph] registers. */
    fun show(start: String, graph: NavGraphBuilder.(NavHostController) -> Unit) {
        activity = Robolectric.buildActivity(HiltHost::class.java).setup().get()
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            NavHost(navController = controller, startDestination = start) { graph(controller) }
        }
        compose.waitForIdle()
    }

    /** Waits (the app's calls run on real threads) until some node shows [text]. */
    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) = waitUntilShown(timeoutMillis) {
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits until the NavController shows the destination registered as [route]. */
    fun waitForRoute(route: String, timeoutMillis: Long = 10_000) = waitUntilShown(timeoutMillis) {
        navController.currentDestination?.route == route
    }

    /**
     * Runs the main looper and the frames until [condition] holds: compose.waitUntil leaves the looper alone while a
     * progress indicator turns, so a reply would not land. State the app writes outside composition is applied on
     * each turn too: Compose's own applier is started once per process and can lose its turn with an earlier test's
     * looper.
     */
    fun waitUntilShown(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Condition still not satisfied after $timeoutMillis ms" }
            runUiDispatcher()
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(10)
        }
    }

    /** The route MainActivity last logged as shown. */
    fun routeShown(): String? = ShadowLog.getLogsForTag("TAG").map { it.msg }
        .lastOrNull { it.contains("Screen route") }?.substringAfter("Screen route : ")?.trim()

    /** Waits until MainActivity shows the destination registered as [route]. */
    fun waitForRouteShown(route: String) = waitUntilShown(20_000) { routeShown() == route }

    /** The bottom bar's tabs: home, explore, basket, profile. */
    val tabs = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    /** Starts the app itself: MainActivity, with its splash, AppNavHost and bottom bar. */
    fun start(intent: Intent = Intent(context, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /** A signed-in user and the postcode E1 6AN, as the log-in and postcode screens keep them. */
    fun storeUserAndPostcode() {
        loggedInUser()
        preferences.saveCurrentPostcode(Gson().fromJson(backend.find("postcodes", "post_code", "E1 6AN"), Postcode::class.java))
    }

    /** Starts the app as a signed-in user with a saved postcode, and waits for its home. */
    fun startAtHome(): MainActivity {
        storeUserAndPostcode()
        return start().also { waitForRouteShown("HOMEPAGE") }
    }

    /** Signs a user up with the replacement and keeps the session as the log-in screen does. */
    fun loggedInUser(name: String = "Ada Lane", email: String = "ada@example.com", password: String = "secret1"): User {
        val repo = NetworkModule.INSTANCE.provideUserManagementRepo()
        val user = runBlocking { repo.userSignUpApiCall(name, email, password, "07700900001", "", "device") }.data as User
        preferences.saveLoggedInUser(user)
        return user
    }
}
