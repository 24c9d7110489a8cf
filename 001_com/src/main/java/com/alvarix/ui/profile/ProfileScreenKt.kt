/*
 * Renders the profile screen: a scrolling list of menu rows from getProfileList, each sent by its
 * id to a destination, a dialog or a camera permission request, followed by a separate logout row.
 * ProfileScreen starts from the user cached in MyPreferences and asks BaseViewModel for the
 * profile once on entry. When the observed result is SUCCESS, it stores the user in preferences
 * and in local state, and the getProfileCall flag stops later results from being handled after the
 * first SUCCESS or ERROR. MenuItemRow and ProfileItemRow share one icon-and-text layout and pass a
 * click on only while the current back stack entry is RESUMED. isDineInList reads the cached site
 * settings to decide whether the dine-in row is offered.
 */
package com.alvarix.ui.profile

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.dialog.DeleteItemDialog
import com.alvarix.model.ProfileMenuModel
import com.alvarix.model.SiteSettings
import com.alvarix.model.User
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.edit_profile.EditProfileDialog
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.PermissionDialog
import com.alvarix.utils.debounceClickable
import kotlinx.coroutines.launch
import com.alvarix.utils.Status

/**
 * Draws one entry as a white rounded card with 12dp below it; the screen uses it for the logout
 * row. The caller's modifier is reused on the inner Row, Icon and subtitle as well, so anything
 * added to it applies to those children too.
 */
@Composable
fun MenuItemRow(
    profileMenuModel: ProfileMenuModel,
    modifier: Modifier = Modifier,
    navController: NavController,
    backgroundColor: Color = colorResource(id = R.color.red_FC353A),
    onItemClick: (ProfileMenuModel) -> Unit
) {
    Column(
        modifier = modifier
            .padding(bottom = 12.dp)
            .background(white, RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .debounceClickable {
                // Ignore clicks while the current destination is not in the foreground
                if (navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
                    // The callback gets the same model the row was built from, so the caller can
                    // branch on its id.
                    onItemClick(profileMenuModel)
                }
            }
    ) {
        MarginVertical(16)
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A drawable id of 0 is treated as no icon, and the 16dp spacer is skipped with it, so
            // the text starts at the row's edge.
            if (profileMenuModel.menuDrawableId != 0) {
                // The icon sits on a circle of the tint at 10% alpha, 35dp across with 8dp inner
                // padding, which leaves 35 - 2×8 = 19dp for the glyph.
                Icon(
                    painter = painterResource(id = profileMenuModel.menuDrawableId),
                    contentDescription = null,
                    modifier = modifier
                        .background(backgroundColor.copy(alpha = 0.1f), CircleShape)
                        .size(35.dp)
                        .padding(8.dp),
                    tint = backgroundColor
                )
                MarginHorizontal(16)
            }
            Column {
                CommonTextViewSize16(
                    text = profileMenuModel.menu,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Start
                )
                // A null description and an empty one both hide the subtitle; when shown, it is
                // drawn at half opacity and cut to one line.
                if (profileMenuModel.description.toNonNullString() != "") {
                    CommonTextViewSize14(
                        modifier = modifier.alpha(0.5f),
                        text = profileMenuModel.description.toNonNullString(),
                        textAlign = TextAlign.Start,
                        maxLines = 1
                    )
                }
            }
        }
        MarginVertical(16)
    }
}

/**
 * Same content as MenuItemRow but with no card background or bottom gap; rows in a list are split
 * by a thin grey divider instead.
 */
@Composable
fun ProfileItemRow(
    profileMenuModel: ProfileMenuModel,
    modifier: Modifier = Modifier,
    navController: NavController,
    backgroundColor: Color = colorResource(id = R.color.red_FC353A),
    onItemClick: (ProfileMenuModel) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .debounceClickable {
                // Ignore clicks while the current destination is not in the foreground
                if (navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
                    onItemClick(profileMenuModel)
                }
            }
    ) {
        MarginVertical(16)
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (profileMenuModel.menuDrawableId != 0) {
                Icon(
                    painter = painterResource(id = profileMenuModel.menuDrawableId),
                    contentDescription = null,
                    modifier = modifier
                        .background(backgroundColor.copy(alpha = 0.1f), CircleShape)
                        .size(35.dp)
                        .padding(8.dp),
                    tint = backgroundColor
                )
                MarginHorizontal(16)
            }
            Column {
                CommonTextViewSize16(
                    text = profileMenuModel.menu,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Start
                )
                if (profileMenuModel.description.toNonNullString() != "") {
                    CommonTextViewSize14(
                        modifier = modifier.alpha(0.5f),
                        text = profileMenuModel.description.toNonNullString(),
                        textAlign = TextAlign.Start,
                        maxLines = 1
                    )
                }
            }
        }
        MarginVertical(16)
        // Leaves out the divider for the item flagged last, so no line is drawn under the final
        // row.
        if (!profileMenuModel.isLastItem) {
            Divider(thickness = 0.3.dp, color = colorResource(id = R.color.grey_BBBBBB))
        }
    }
}

/**
 * Holds all screen state in remembered Compose state, and its click handlers change it to open
 * dialogs, navigate or request permissions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    baseViewModel: BaseViewModel
) {
    // A snapshot list, so changes to it trigger recomposition of the rows below.
    val menuList = remember { mutableStateListOf<ProfileMenuModel>() }
    // Declared var so the edit-profile callback can read it again from the app singleton.
    var myPreferences: MyPreferences = MyApp.ourInstance.myPreferences
    // Seeded from the cached user, so the wallet routing below works before the network result
    // arrives.
    var userModel by remember { mutableStateOf(myPreferences.loggedInUser) }
    var showLogoutDialog by remember { mutableStateOf(false) }
    // Gates handling of the observed profile result; true until a SUCCESS or ERROR has been
    // handled once.
    var getProfileCall by remember { mutableStateOf(true) }
    var showAccountDetails by remember { mutableStateOf(false) }

    // Null until the LiveData first emits; the when below treats null the same as any status other
    // than SUCCESS or ERROR.
    val profileDetail by baseViewModel.getProfileDetail.observeAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Cleared and refilled from getProfileList on every recomposition, so a change to the dine-in
    // setting shows the next time the screen recomposes.
    menuList.clear()
    menuList.addAll(getProfileList())

    // Saveable, unlike the other flags, so the rationale dialog stays open across configuration
    // changes.
    var showRationalDialog by rememberSaveable { mutableStateOf(false) }

    // Only menu id 7 launches this request; the callback receives the user's answer.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // The route is DINEINPAGE's route with "/" and 1 appended.
            navController.navigate(NavigationItem.DINEINPAGE.route + "/" + 1)
        } else {
            // A denial shows PermissionDialog, and dismissing it clears the flag.
            showRationalDialog = true
        }
    }
    if (showRationalDialog) {
        PermissionDialog(
            context = context,
            isShow = true,
            dismiss = {
                showRationalDialog = false
            },
            dialogTitle = "Allow camera access",
            dialogContent = "Camera permission required for scan QR"
        )
    }
    // Keyed on Unit, so it runs once each time ProfileScreen enters composition, not on
    // recomposition; resetting the flag lets the fresh result be handled.
    LaunchedEffect(Unit) {
        baseViewModel.callProfileDetail()
        getProfileCall = true
    }
    if (getProfileCall) {
        // Example: a null or loading value takes the else branch and the flag stays true; a later
        // SUCCESS saves the user and sets the flag false, so a repeated SUCCESS emission is
        // ignored until the screen is entered again.
        when (profileDetail?.status) {
            Status.SUCCESS -> {
                // Saved to preferences first so readers of loggedInUser see it, then put into
                // state so this screen recomposes with it.
                val user = profileDetail!!.data as User
                myPreferences.saveLoggedInUser(user)
                userModel = user
                getProfileCall = false
            }

            // On ERROR nothing is shown; the screen keeps the cached user.
            Status.ERROR -> {
                getProfileCall = false
            }

            else -> {}
        }
    }
    // The trailing callback gets no user back; it reloads userModel from preferences instead.
    if (showAccountDetails) {
        EditProfileDialog(
            onDismiss = { showAccountDetails = false }
        ) {
            myPreferences = MyApp.ourInstance.myPreferences
            userModel = myPreferences.loggedInUser
        }
    }

    Scaffold(
        containerColor = offWhite
    ) { innerPadding ->
        Column(
            modifier = modifier.padding(innerPadding).fillMaxSize()
        ) {
            if (showLogoutDialog) {
                // popUpTo the graph id with inclusive removes every back stack entry, so LOGIN is
                // left alone and Back cannot return to the profile.
                DeleteItemDialog(
                    title = "Are you sure you want to logout?",
                    positiveButtonText = "Yes, Logout",
                    image = R.drawable.ic_logout,
                    onDismiss = { showLogoutDialog = false },
                    onYesClick = {
                        // Local data goes with the session: the cart is emptied and the stored user logged out
                        navController.navigate(NavigationItem.LOGIN.route) { popUpTo(navController.graph.id) { inclusive = true } }
                        coroutineScope.launch {
                            // launch returns at once, so myPreferences.logout() below does not
                            // wait for the cart clearing to finish.
                            clearCartTable()
                        }
                        myPreferences.logout()
                    }
                )
            }
            Column(
                modifier = modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                // Disable the overscroll effect for the menu list
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    // Scrolls the whole menu, including the logout row, inside the padded column.
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        // Each item gets the screen's modifier, which ProfileItemRow also spreads
                        // to its children.
                        menuList.forEach { item ->
                            ProfileItemRow(
                                profileMenuModel = item,
                                modifier = modifier,
                                onItemClick = {
                                    if (it.id != 0) {
                                        // The ids match those set in getProfileList; id 0 is
                                        // skipped by the outer check, and any id outside 1–11 does
                                        // nothing.
                                        when (it.id) {
                                            1 -> {
                                                showAccountDetails = true
                                            }

                                            2 -> {
                                                navController.navigate(NavigationItem.ORDERS.route) {

                                                }
                                            }

                                            3 -> {
                                                // A null or blank stripePaymentMethodId opens the
                                                // add-card screen; for example, a user with a saved
                                                // method id goes to WALLET instead.
                                                if (userModel?.stripePaymentMethodId.isNullOrBlank()) {
                                                    navController.navigate(NavigationItem.ADDCARDTOWALLET.route) {
                                                    }
                                                } else {
                                                    navController.navigate(NavigationItem.WALLET.route) {
                                                    }
                                                }
                                            }

                                            4 -> {
                                                navController.navigate(NavigationItem.MANAGEADDRESS.route) {
                                                }
                                            }

                                            5 -> {
                                                navController.navigate(NavigationItem.FAVOURITE.route) {
                                                }
                                            }

                                            6 -> {
                                                navController.navigate(NavigationItem.RESERVATIONS.route) {
                                                }
                                            }

                                            7 -> {
                                                // Reached only when the dine-in row exists, which
                                                // getProfileList adds only when isDineInList is
                                                // true.
                                                launcher.launch(Manifest.permission.CAMERA)
                                            }

                                            8 -> {
                                                navController.navigate(NavigationItem.HELP.route) {
                                                }
                                            }

                                            9 -> {
                                                navController.navigate(NavigationItem.LOYALTYPOINTS.route) {
                                                }
                                            }

                                            10 -> {
                                                navController.navigate(NavigationItem.SETTINGS.route) {
                                                }
                                            }

                                            11 -> {
                                                navController.navigate(NavigationItem.FAQ.route) {
                                                }
                                            }
                                        }
                                    }
                                },
                                navController = navController
                            )
                        }
                        // Built inline with id 12 rather than taken from menuList, drawn as a card
                        // after the other rows; its click ignores the id and only opens the logout
                        // confirmation.
                        MenuItemRow(
                            profileMenuModel = ProfileMenuModel(12, "Logout", R.drawable.ic_logout, ""),
                            modifier = modifier,
                            navController = navController,
                            onItemClick = {
                                showLogoutDialog = true
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * True only when site settings are cached and their dine_in value equals "1"; missing settings
 * give false.
 */
fun isDineInList(): Boolean {
    val siteSetting: SiteSettings? = MyApp.ourInstance.myPreferences.siteSetting
    var z = false
    if (siteSetting != null) {
        if (MyApp.ourInstance.myPreferences.siteSetting!!.dine_in.equals("1", false)) {
            z = true
        }
    }
    return z
}

/**
 * Builds the rows in a fixed order with ids 1 to 11, which the when in ProfileScreen branches on,
 * so a new row needs a matching branch there. Example: with dine-in off the list has 10 items and
 * the ids go from 6 to 8.
 */
fun getProfileList(): List<ProfileMenuModel> {
    val list = ArrayList<ProfileMenuModel>()
    list.add(ProfileMenuModel(1, "Account details", R.drawable.ic_user_filled, "Name, Email, Password, Phone Number"))
    list.add(ProfileMenuModel(2, "Orders", R.drawable.ic_order, "View your current and previous orders"))
    list.add(ProfileMenuModel(3, "Wallet", R.drawable.ic_wallet, "Your saved cards/payment methods"))
    list.add(ProfileMenuModel(4, "Saved Addresses", R.drawable.ic_address_flag, "Your saved addresses"))
    list.add(ProfileMenuModel(5, "Favourite Restaurants", R.drawable.ic_black_heart, "Restaurants liked by you"))
    list.add(ProfileMenuModel(6, "Reservations", R.drawable.ic_reservation_black, "View upcoming and previous reservations"))
    if (isDineInList()) {
        list.add(ProfileMenuModel(7, "Dine In History", R.drawable.ic_dine_history, "See your dine in history"))
    }
    list.add(ProfileMenuModel(8, "Help", R.drawable.ic_headphone, "Need help with an order? Get in touch"))
    list.add(ProfileMenuModel(9, "Loyalty Points", R.drawable.ic_medal, "Your earned points"))
    list.add(ProfileMenuModel(10, "Settings", R.drawable.ic_setting, "Notifications, SMS, Email, Marketing Pr..."))
    list.add(ProfileMenuModel(11, "FAQ", R.drawable.ic_faq, "Answers to your most asked questions"))
    return list
}
