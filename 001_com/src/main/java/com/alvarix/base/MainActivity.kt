/*
 * Hosts the app's single Compose navigation graph and a floating bottom bar, and turns app-wide
 * events into navigation. In onCreate the launching intent's extras are captured once, and the nav
 * controller's back stack drives both AppNavHost and the bar's selected index. A DisposableEffect
 * navigates once from the intent's deep-link extras, registers three local broadcast receivers
 * that navigate, log out or update the cart badge state, and unregisters them on disposal. For a
 * logged-in user the FCM token is sent once through baseViewModel and the result is observed.
 * attachBaseContext sets the font scale before the activity's base context is attached.
 */
package com.alvarix.base

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Surface
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.alvarix.R
import com.alvarix.ui.app_navigation.AppNavHost
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GogrubsTheme
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.tranparent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * One instance for the activity, shared with AppNavHost and also used here to send the FCM
     * token and observe the result.
     */
    val baseViewModel: BaseViewModel by viewModels()
    /**
     * Holds the last laid-out pixel height of the bottom bar; it stays 0 until the bar is first
     * laid out and keeps its last value while the bar is hidden.
     */
    var bottomNavigationHeight: Int = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            // remember has no key, so these extras are read from the intent only at first
            // composition and are not re-read on recomposition.
            val destination by remember { mutableStateOf(intent.getStringExtra("destination")) }
            val orderId by remember { mutableStateOf(intent.getStringExtra("order_id")) }
            val restaurantId by remember { mutableStateOf(intent.getStringExtra("restaurant_id")) }
            val bookingId by remember { mutableStateOf(intent.getStringExtra("booking_id")) }
            val navBackStackEntry by navController.currentBackStackEntryAsState()

            // The result callback is empty, so a denial is not handled here; the request may
            // simply be shown again on a later visit to the home route.
            val launcher = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { }
            // Badge count for the basket button, written only by the CART_COUNT receiver below;
            // changing it recomposes AnimatedNavigationBar.
            var cartCount by remember { mutableIntStateOf(0) }
            // Button order fixes the indices used by selectedIndex: 0 home, 1 search, 2 basket, 3
            // user. Only the home button has a separate second drawable.
            val buttons = listOf(
                ButtonData("", painterResource(R.drawable.icon_home_black), painterResource(R.drawable.avd_home)),
                ButtonData("", painterResource(R.drawable.icon_search_black), painterResource(R.drawable.icon_search_black)),
                ButtonData("", painterResource(R.drawable.icon_basket_black), painterResource(R.drawable.icon_basket_black)),
                ButtonData("", painterResource(R.drawable.icon_user_black), painterResource(R.drawable.icon_user_black)),
            )
            var currentIndex by remember { mutableIntStateOf(0) }

            GogrubsTheme(false, false) {
                Surface(modifier = Modifier.fillMaxSize().background(white)) {
                    val currentRoute = navBackStackEntry?.destination?.route
                    // Runs on every recomposition of this Surface, not only when the route
                    // changes.
                    Log.e("TAG", "onCreate: Screen route : $currentRoute", )
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // devices skip the request. The request is made once each time the home route
                    // is entered while the permission is not granted.
                    if (currentRoute == NavigationItem.HOMEPAGE.route &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(
                            this@MainActivity,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Directly ask for the permission
                        LaunchedEffect(currentRoute) {
                            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }

                    // Children of a Box are stacked in order, so the bottom bar drawn after
                    // AppNavHost sits on top of the screen content.
                    Box {
                        AppNavHost(
                            modifier = Modifier.fillMaxSize(),
                            navController = navController,
                            baseViewModel = baseViewModel,
                        )

                        // Fades the area behind the bottom bar from transparent to translucent white
                        val gradient = Brush.linearGradient(
                            colors = listOf(Color.Transparent, white.copy(alpha = 0.8f)),
                            start = Offset(0f, 0f),
                            end = Offset(0f, 300f)
                        )
                        // The bar is composed only when isShowBottomNavigation returns true for
                        // the current entry; otherwise onGloballyPositioned never runs and
                        // bottomNavigationHeight is not updated.
                        if (isShowBottomNavigation(navBackStackEntry)) {
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .onGloballyPositioned { coordinates ->
                                    // Remember the laid out height of the bottom bar
                                    bottomNavigationHeight = coordinates.size.height
                                }
                                .background(gradient, RoundedCornerShape(12.dp))
                                .padding(start = 16.dp, end = 16.dp)
                                .align(Alignment.BottomCenter)
                            ){
                                BottomAppBar(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(tranparent, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                                        .padding(bottom = 12.dp)
                                        .align(Alignment.BottomCenter),
                                    containerColor = tranparent
                                ) {
                                    val curRoute = navBackStackEntry?.destination?.route
                                    // Maps the current route to a button index, for example the
                                    // profile route gives 3 and the explore route gives 1. Every
                                    // other route, including any basket route, falls back to 0, so
                                    // index 2 is never chosen here.
                                    val selectedIndex = if (curRoute == NavigationItem.ProfileScreen.route) {
                                        3
                                    } else if (curRoute == NavigationItem.EXPLORE.route) {
                                        1
                                    } else {
                                        0
                                    }
                                    AnimatedNavigationBar(
                                        navController = navController,
                                        buttons = buttons,
                                        barColor = white,
                                        circleColor = primaryColor,

                                        selectedColor = white,
                                        activeIndex = selectedIndex,

                                        unselectedColor = black,
                                        cartCount = cartCount
                                    )

                                }
                            }


                        }
                    }

                    Column {
                        // Read on each recomposition; when no user is stored, the token upload,
                        // its observer and the token log are all skipped.
                        if (MyApp.ourInstance.myPreferences.loggedInUser != null) {
                            val updateFcmState by baseViewModel.updateFcm.observeAsState()
                            // Keyed on Unit, so the upload runs once while this branch stays in
                            // composition and is not repeated on recomposition.
                            LaunchedEffect(key1 = Unit) {
                                var user = MyApp.ourInstance.myPreferences.loggedInUser
                                var user_id = user?.id
                                // If the user has no id, user_id.toString() yields the text
                                // "null", and that text is what gets sent.
                                baseViewModel.callUpdateFCMToken(
                                    user_id.toString(),
                                    MyApp
                                        .ourInstance
                                        .myPreferences
                                        .userFCMToken.toNonNullString()
                                )
                            }
                            // Stays null until the LiveData first emits, so nothing is logged
                            // before the call returns.
                            if (updateFcmState != null) {
                                // Second status of the result (ordinal 1) carries the updated user
                                if (updateFcmState?.status?.ordinal == 1) {
                                    Log.e("UPDATE TOKEN::", updateFcmState?.data.toString())
                                }
                            }
                            // Logged on every recomposition while a user is logged in.
                            Log.e(
                                "FCM TOKEN device Id::",
                                MyApp
                                    .ourInstance
                                    .myPreferences
                                    .userFCMToken.toNonNullString()
                            )
                        }
                    }

                    val context = LocalContext.current
                    val localBroadcastManager = LocalBroadcastManager.getInstance(context)
                    // Keyed on the composition's context, so the deep-link navigation and the
                    // receiver registration run once for this activity's content. They run again
                    // only if the context changes.
                    DisposableEffect(context) {
                        val filter = IntentFilter("INTERNET_RECEIVER")
                        val filter_session = IntentFilter("session_out")
                        val internetReceiver = object : BroadcastReceiver() {
                            override fun onReceive(context: Context, intent: Intent) {
                                // A missing extra counts as having internet, so only an explicit
                                // false navigates to the no-internet screen.
                                val hasInternet =
                                    intent.getBooleanExtra("IS_HAS_THE_INTERNET", true)
                                if (!hasInternet) {
                                    navController.navigate(NavigationItem.NoInternNet.route)
                                }
                            }
                        }
                        val sessionReceiver = object : BroadcastReceiver() {
                            override fun onReceive(context: Context, intent: Intent) {
                                // A missing extra counts as session out, so any session_out
                                // broadcast without the flag also logs the user out.
                                val isSeccionOut =
                                    intent.getBooleanExtra("session_out", true)
                                if (isSeccionOut) {
                                    // Preferences are cleared before navigating, so the login
                                    // screen starts with no stored user. popBackStack removes the
                                    // current entry before the login route is pushed.
                                    MyApp.ourInstance.myPreferences.logout()
                                    navController.popBackStack()
                                    navController.navigate(NavigationItem.Login.route)
                                }
                            }
                        }
                        val cartCountReceiver = object : BroadcastReceiver() {
                            override fun onReceive(context: Context, intent: Intent) {
                                // The count arrives as a string and is parsed with toInt, so the
                                // sender must put a decimal integer text under COUNT; an empty
                                // value leaves the badge unchanged.
                                val count = intent.getStringExtra("COUNT")
                                Log.e("TAG", "MainActivityCount ${count}")
                                if (toNonNullString(count) != "") {
                                    cartCount = count!!.toInt()
                                }
                            }
                        }
                        // Deep-link handling runs only when the destination extra is non-empty as
                        // judged by toNonNullString. At most one branch fires, and unknown
                        // destinations navigate nowhere.
                        if (toNonNullString(destination) != "") {
                            // Matching ignores case, so "OrderView" also matches. The orderView
                            // and trackOrder branches also need a non-empty order_id; the other
                            // destinations need no id.
                            if (destination.equals(
                                    "orderView",
                                    ignoreCase = true
                                ) && toNonNullString(orderId) != ""
                            ) {
                                // The order id is added as a path segment, for example order id 42
                                // gives the receipt route followed by "/42".
                                navController.navigate(NavigationItem.RECEIPT.route + "/${orderId}")
                            } else if (destination.equals(
                                    "trackOrder",
                                    ignoreCase = true
                                ) && toNonNullString(orderId) != ""
                            ) {
                                navController.navigate(NavigationItem.TRACK_ORDER.route + "/${orderId}")
                            } else if (destination.equals(
                                    "reservation_history",
                                    ignoreCase = true
                                )
                            ) {
                                navController.navigate(NavigationItem.BOOKING_HISTORY.route)
                            } else if (destination.equals(
                                    "restaurant_chat",
                                    ignoreCase = true
                                )
                            ) {
                                navController.navigate(NavigationItem.ChatToRestaurantScreen.route)
                            } else if (destination.equals(
                                    "tiffintom_chat_window",
                                    ignoreCase = true
                                )
                            ) {
                                navController.navigate(NavigationItem.ChatScreen.route)
                            }


                        }

                        // Registration happens after the deep-link navigation, so broadcasts sent
                        // before this effect runs are not received.
                        localBroadcastManager.registerReceiver(
                            internetReceiver,
                            filter
                        )
                        localBroadcastManager.registerReceiver(
                            sessionReceiver,
                            filter_session
                        )
                        // This receiver listens for the CART_COUNT action and is the only writer
                        // of cartCount.
                        localBroadcastManager.registerReceiver(cartCountReceiver, IntentFilter("CART_COUNT"))
                        // Each receiver registered above is unregistered here when the effect
                        // leaves composition, so no receiver is left bound to this navController.
                        onDispose {
                            localBroadcastManager.unregisterReceiver(internetReceiver)
                            localBroadcastManager.unregisterReceiver(sessionReceiver)
                            localBroadcastManager.unregisterReceiver(cartCountReceiver)
                        }
                    }
                }
            }
        }
    }
    override fun attachBaseContext(newBase: Context?) {
        newBase.let {
            // The safe call skips the change when newBase is null. Otherwise the configuration
            // object reached from newBase gets a font scale of 1.0 before it is passed to the
            // super call.
            it?.resources?.configuration?.fontScale = 1.0f
        }
        super.attachBaseContext(newBase)
    }

}
