/*
 * Draws an animated bottom navigation bar: a floating circle shows the selected item and sits over
 * a notch in the bar. The selected index sets a target x-centre, and one transition animates both
 * the notch and the circle toward it. Tapping an item stores its index and navigates by a fixed
 * index-to-route mapping, while the caller's activeIndex overrides the stored index. Helpers
 * decide which routes show the bar and navigate back to the home page with saved state.
 */
package com.alvarix.base

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffset
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.alvarix.bottom_nav.BarShape
import com.alvarix.bottom_nav.Circle
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.theme.GogrubsTheme
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent

/**
 * The buttons list must follow the order home, explore, basket, profile, because the click handler
 * maps indices 0 to 3 to those routes. activeIndex must be a valid index into buttons, since it
 * becomes selectedItem and indexes buttons directly.
 */
@Composable
fun AnimatedNavigationBar(
    navController: NavHostController,
    buttons: List<ButtonData>,
    barColor: Color,
    cartCount: Int,
    circleColor: Color,
    selectedColor: Color,
    activeIndex: Int = 0,
    unselectedColor: Color,
) {
    val circleRadius = 26.dp

    // Saved across configuration changes, but the effect at the end of this function overwrites it
    // with activeIndex.
    var selectedItem by rememberSaveable { mutableIntStateOf(0) }
    // Stays zero until the Row reports its size, so offsetStep and offsetTarget are both 0 on the
    // first frame.
    var barSize by remember { mutableStateOf(IntSize(0, 0)) }

    // half the width of a single item
    val offsetStep = remember(barSize) { barSize.width.toFloat() / (buttons.size * 2) }
    // horizontal centre of the selected item
    val offsetTarget = remember(selectedItem, offsetStep) { selectedItem * 2 * offsetStep + offsetStep }
    // Example: a 400 px bar with 4 buttons gives a step of 50, so item 2 centres at 2*2*50+50 =
    // 250 px.
    val circleRadiusPx = LocalDensity.current.run { circleRadius.toPx().toInt() }

    val offsetTransition = updateTransition(offsetTarget, "offset transition")
    // The low stiffness and 0.5 damping give a slow, bouncy slide that overshoots the target
    // before settling.
    val animation = spring<Float>(dampingRatio = 0.5f, stiffness = 50f)

    // jump straight to the target while the bar has not been measured yet
    val cutoutOffset by offsetTransition.animateFloat(
        transitionSpec = {
            if (initialState == 0f) snap() else animation
        },
    ) { it }

    // The circle's left edge is the centre minus its radius, and it is raised by a third of the
    // radius. At 2x density the radius is 52 px, so a centre of 250 gives IntOffset(198, -17).
    val circleOffset by offsetTransition.animateIntOffset(
        transitionSpec = {
            if (initialState == 0f) {
                snap()
            } else {
                // The Float spring cannot animate an IntOffset, so a new spring is built from the
                // same damping and stiffness to keep the circle and notch in step.
                spring(animation.dampingRatio, animation.stiffness)
            }
        },
    ) { offset ->
        IntOffset(offset.toInt() - circleRadiusPx, -circleRadiusPx / 3)
    }

    // The notch position changes on every frame of the animation, so the shape is rebuilt each
    // frame.
    val barShape = remember(cutoutOffset) { BarShape(cutoutOffset, 28.dp, 30.dp) }

    // The Box overlays the circle on the bar, and zIndex 1 keeps the circle drawn above the Row.
    Box {
        Circle(
            Modifier
                .offset { circleOffset }
                .zIndex(1f),
            circleColor,
            circleRadius,
            buttons[selectedItem],
            selectedColor,
        )
        // The measured size feeds barSize, and the bar is clipped to barShape so the notch is cut
        // out of the background.
        Row(
            modifier = Modifier
                .onGloballyPositioned { barSize = it.size }
                .shadow(8.dp, RoundedCornerShape(12.dp), spotColor = Tranparent)
                .graphicsLayer {
                    shape = barShape
                    clip = true
                }
                .fillMaxWidth()
                .height(60.dp)
                .background(barColor),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            buttons.forEachIndexed { index, button ->
                val isSelected = index == selectedItem
                NavigationBarItem(
                    selected = isSelected,
                    onClick = {
                        selectedItem = index
                        when (index) {
                            // Home, explore, basket and profile pop back to the home page and
                            // restore saved state rather than stacking new copies.
                            0 -> navController.navigateAndClearHomePage(NavigationItem.HOMEPAGE.route)
                            1 -> navController.navigateAndClearHomePage(NavigationItem.EXPLORE.route)
                            // The two trailing path segments fill the checkout route's arguments
                            // with a placeholder value.
                            2 -> navController.navigateAndClearHomePage(
                                NavigationItem.ONLINE_ORDER_BASKET_Checkout.route + "/not_selected/not_selected",
                            )
                            // Logged-out users go to login with a plain navigate, so the back
                            // stack is left as it is.
                            3 -> if (MyApp.ourInstance.myPreferences.loggedInUser == null) {
                                navController.navigate(NavigationItem.Login.route)
                            } else {
                                navController.navigateAndClearHomePage(NavigationItem.ProfileScreen.route)
                            }
                        }
                    },
                    icon = {
                        val iconAlpha by animateFloatAsState(
                            targetValue = if (isSelected) 0f else 1f,
                            label = "Navbar item icon",
                        )
                        // the selected item is drawn by the floating circle instead
                        if (!isSelected) {
                            // Only item 2 gets a coloured badge with a count, and only while
                            // cartCount is above zero. Other items get an uncoloured, empty badge.
                            BadgedBox(
                                badge = {
                                    Badge(
                                        modifier = Modifier.padding(top = 4.dp, end = 4.dp),
                                        containerColor = if (index == 2 && cartCount > 0) PrimaryColor else Color.Unspecified,
                                    ) {
                                        if (index == 2 && cartCount > 0) {
                                            Text(text = cartCount.toString())
                                        }
                                    }
                                },
                                modifier = Modifier.alpha(iconAlpha),
                            ) {
                                Icon(
                                    painter = button.icon,
                                    contentDescription = button.text,
                                    modifier = Modifier.alpha(iconAlpha),
                                )
                            }
                        }
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = selectedColor,
                        selectedTextColor = selectedColor,
                        indicatorColor = Color.Transparent,
                        unselectedIconColor = unselectedColor,
                        unselectedTextColor = unselectedColor,
                    ),
                )
            }
        }
    }

    // Runs on first composition and again whenever activeIndex changes, moving the circle to the
    // index the caller gives. Nothing needs undoing on dispose.
    DisposableEffect(activeIndex) {
        selectedItem = activeIndex
        onDispose { }
    }
}

@Composable
fun GreetingPreview() {
    GogrubsTheme {
    }
}

@Composable
fun UpdateFcmToken(baseViewModel: BaseViewModel = hiltViewModel()) {
}

/**
 * Shows the bar only on home, explore and profile. A null entry or any other route, such as
 * checkout or login, hides it.
 */
fun isShowBottomNavigation(backStackEntry: NavBackStackEntry?): Boolean {
    val route = backStackEntry?.destination?.route
    return route == NavigationItem.HOMEPAGE.route ||
        route == NavigationItem.EXPLORE.route ||
        route == NavigationItem.ProfileScreen.route
}

/**
 * Pops the back stack down to the home page and saves the state of the popped screens.
 * launchSingleTop avoids a duplicate when the route is already on top, and restoreState brings
 * back state saved for the route.
 */
fun NavController.navigateAndClearHomePage(route: String) {
    navigate(route) {
        popUpTo(NavigationItem.HOMEPAGE.route) {
            saveState = true
        }
        launchSingleTop = true
        restoreState = true
    }
}
