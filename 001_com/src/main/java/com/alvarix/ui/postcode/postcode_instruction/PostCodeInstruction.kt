/*
 * Shows a screen where the user sets a postcode either from the device location or by typing it
 * in. The location button checks the fine-location permission and asks for it if missing, then
 * calls enableGPS. Each success path sets showPostcodeLoader and isCurrentLocation, and that flag
 * starts a LaunchedEffect that gets a location from MyLocation and turns it into an address with
 * getAddressByLocation. A postal code of at least 3 characters is sent to baseViewModel and
 * isCallSearchPostCodeApi is set. The result is read in two places, the observed getPostCode
 * LiveData and searchPostcode, and each either saves the postcode and moves to the homepage or
 * opens the error dialog.
 */
package com.alvarix.ui.postcode.postcode_instruction

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Postcode
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.ErrorDialog
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.my_addresses.enableGPS
import com.alvarix.ui.postcode.postcode.searchPostcode
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyLocation
import com.alvarix.utils.PermissionDialog
import com.alvarix.utils.getAddressByLocation
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

/**
 * The given modifier is reused as the base of almost every child element here, so anything passed
 * in by the caller also applies to the image, buttons, texts and dividers.
 */
@Composable
internal fun PostCodeInstruction(navController: NavController, modifier: Modifier = Modifier, baseViewModel: BaseViewModel = hiltViewModel()) {
    Column(
        modifier = modifier
            .background(white)
            .padding(top = 50.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // The shared preferences object is where a found postcode is stored before the screen
        // navigates away.
        val myPreferences = MyApp.myPreferences

        // Holds the postal code taken from the geocoded address, and is the value passed to both
        // getPostCodeListApi and searchPostcode.
        var postcodeSearch by remember { mutableStateOf("") }
        // Marks a lookup that has been requested and has not finished yet. Only while it is true
        // are the result handlers below active. Both handlers set it back to false once a result
        // arrives.
        var isCallSearchPostCodeApi by remember { mutableStateOf(false) }
        // rememberSaveable keeps the rationale dialog open across activity recreation, such as a
        // rotation.
        var showRationalDialog by rememberSaveable { mutableStateOf(false) }
        // Also saved across recreation, so a location fetch that was started is started again
        // after a rotation.
        var isCurrentLocation by rememberSaveable { mutableStateOf(false) }
        var openAlertDialog by remember { mutableStateOf(false) }
        var showPostcodeLoader by remember { mutableStateOf(false) }
        // Results that reach this LiveData while no lookup is pending are ignored, because the
        // block below reads it only under isCallSearchPostCodeApi.
        val postCodeResult by baseViewModel.getPostCode.observeAsState()

        // Handles the postcode lookup started from the current location
        if (isCallSearchPostCodeApi) {
            // Runs during composition. The state writes in each branch cause another
            // recomposition, and by then the cleared flag skips this block.
            when (postCodeResult?.status) {
                Status.ERROR -> {
                    openAlertDialog = true
                    isCallSearchPostCodeApi = false
                    showPostcodeLoader = false
                }

                // LOADING changes no flags, so the spinner keeps running until ERROR or SUCCESS
                // arrives.
                Status.LOADING -> {}

                Status.SUCCESS -> {
                    isCallSearchPostCodeApi = false
                    showPostcodeLoader = false
                    val postcode = postCodeResult?.data as Postcode?
                    if (postcode != null) {
                        myPreferences.saveCurrentPostcode(postcode)
                        // A postcode object is saved in either case, but navigation happens only
                        // when its post_code is non-empty. Otherwise the invalid-postcode dialog
                        // opens.
                        if (postcode.post_code.toNonNullString() != "") {
                            myPreferences.saveCurrentPostcode(postcode)
                            // popUpTo with inclusive removes this screen from the back stack, so
                            // pressing Back on the homepage does not return here.
                            navController.navigate(NavigationItem.HOMEPAGE.route) {
                                popUpTo(NavigationItem.POST_CODE_INSTRUCTION.route) {
                                    inclusive = true
                                }
                            }
                        } else {
                            openAlertDialog = true
                        }
                    } else {
                        openAlertDialog = true
                    }
                }

                null -> {}
            }
        }

        // Receives the result of an intent sender launched through it, and it is handed to
        // enableGPS. Only RESULT_OK starts the location fetch. Any other result leaves the spinner
        // off and the button enabled.
        val resolutionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartIntentSenderForResult(),
            onResult = { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    showPostcodeLoader = true
                    isCurrentLocation = true
                }
            }
        )

        // Requests the fine-location permission. If it is granted, the flow goes on exactly as
        // when the permission was already held. If it is denied, the rationale dialog is shown.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { granted ->
                if (granted) {
                    enableGPS(context, resolutionLauncher) {
                        showPostcodeLoader = true
                        isCurrentLocation = true
                    }
                } else {
                    showRationalDialog = true
                }
            }
        )

        // The dismiss lambda clears the flag, which is the only way this dialog closes.
        if (showRationalDialog)
            PermissionDialog(
                context,
                true,
                { showRationalDialog = false },
                "Location permission required",
                "To access your current postcode we require your location permission, Please allow to continue."
            )
        // The if statement controls whether the effect is in the composition at all. Keyed on
        // Unit, it runs once each time isCurrentLocation turns true, so every new attempt starts a
        // fresh fetch.
        if (isCurrentLocation) LaunchedEffect(Unit) {
            // Catches exceptions thrown while getLocation runs. On failure it clears both flags so
            // the button works again, and it tells the user with a toast.
            try {
                MyLocation().getLocation(
                    context,
                    object : MyLocation.LocationResult() {
                        // A null location, a null address, or a postal code that is too short all
                        // skip the lookup and reach the cleanup lines at the end.
                        override fun gotLocation(location: Location?) {
                            if (location != null) {
                                val address = context.getAddressByLocation(
                                    location.latitude,
                                    location.longitude
                                )
                                if (address != null) {
                                    val postalCode = address.postalCode
                                    // Needs at least 3 characters. For example, "AB" is dropped
                                    // and "AB1" is sent to the view model.
                                    if (postalCode.toNonNullString() != "" && postalCode.length >= 3) {
                                        postcodeSearch = postalCode
                                        baseViewModel.getPostCodeListApi(postcodeSearch)
                                        isCallSearchPostCodeApi = true
                                    }
                                }
                            }
                            // Turns the spinner off only if no lookup was started. If one was
                            // started, the result handler clears it instead.
                            if (!isCallSearchPostCodeApi) showPostcodeLoader = false
                            // Clearing the flag removes the effect from the composition, so the
                            // next button press can start it again.
                            isCurrentLocation = false
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
                isCurrentLocation = false
                showPostcodeLoader = false
                context.showCustomToast("Sorry, we couldn't find your location.")
            }
        }

        Image(
            painter = painterResource(R.drawable.ic_location_inst),
            contentDescription = "",
            modifier = modifier.height(288.dp)
        )

        CommonTextViewSize14(
            modifier
                .padding(top = 31.dp)
                .alpha(0.5f),
            stringResource(R.string.let_us_in)
        )

        // While showPostcodeLoader is true the button is disabled, which stops a second fetch from
        // starting. If the permission is already granted, enableGPS is called directly. Otherwise
        // the permission launcher asks for it.
        Button(
            onClick = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    enableGPS(context, resolutionLauncher) {
                        showPostcodeLoader = true
                        isCurrentLocation = true
                    }
                } else {
                    launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            },
            modifier = modifier
                .padding(horizontal = 20.dp)
                .padding(top = 31.dp)
                .fillMaxWidth()
                .height(50.dp)
                .background(primaryColor, RoundedCornerShape(40.dp)),
            enabled = !showPostcodeLoader
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While a fetch or lookup is running, the spinner replaces the icon and the label.
                if (showPostcodeLoader) {
                    CircularProgressIndicator(
                        modifier = modifier
                            .size(20.dp)
                            .padding(top = 5.dp)
                            .fillMaxHeight()
                            .align(Alignment.CenterVertically),
                        color = Color.White,
                        strokeWidth = 4.dp,
                        trackColor = MaterialTheme.colorScheme.surfaceVariant
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.ic_location_),
                        contentDescription = ""
                    )
                    CommonTextViewSize14(
                        modifier.padding(start = 10.dp),
                        stringResource(R.string.user_current_location),
                        fontWeight = FontWeight(500),
                        color = white,
                        fontFamily = fredokaNormalFont
                    )
                }
                // Calls searchPostcode with the same view model while a lookup is pending. In this
                // callback a null postcode only clears the flags and does not open the error
                // dialog.
                if (isCallSearchPostCodeApi) {
                    searchPostcode(postcodeSearch, baseViewModel) { postcode ->
                        isCallSearchPostCodeApi = false
                        showPostcodeLoader = false
                        if (postcode != null) {
                            myPreferences.saveCurrentPostcode(postcode)
                            if (postcode.post_code.toNonNullString() != "") {
                                myPreferences.saveCurrentPostcode(postcode)
                                navController.navigate(NavigationItem.HOMEPAGE.route) {
                                    popUpTo(NavigationItem.POST_CODE_INSTRUCTION.route) {
                                        inclusive = true
                                    }
                                }
                            } else {
                                openAlertDialog = true
                            }
                        }
                    }
                }
                // The error dialog is placed inside the button's row. It stays visible until
                // onClose clears openAlertDialog.
                if (openAlertDialog)
                    ErrorDialog(
                        message = "Oops! That doesn't look like a valid postcode. Please check and try again.",
                        showBottomButton = false,
                        onClose = { openAlertDialog = false }
                    )
            }
        }

        // The weights 1, 0.3 and 1 give the "or" label about 0.3/2.3, roughly 13%, of the row's
        // width, and the two dividers share the rest equally.
        Row(
            modifier
                .fillMaxWidth()
                .padding(start = 46.dp, top = 25.dp, end = 46.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HorizontalDivider(
                modifier = modifier.weight(1f),
                thickness = 1.dp,
                color = grey
            )
            Text(
                text = stringResource(R.string.or),
                modifier = modifier
                    .weight(0.3f)
                    .alpha(0.5f),
                color = mateBlack,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = gilroyNormalFont,
                textAlign = TextAlign.Center
            )
            HorizontalDivider(
                modifier = modifier.weight(1f),
                thickness = 1.dp,
                color = grey
            )
        }

        // Manual entry goes to the postcode screen without popping this one, so pressing Back
        // returns here.
        OutlinedButton(
            onClick = {
                navController.navigate(NavigationItem.POST_CODE.route) {}
            },
            modifier = modifier
                .padding(horizontal = 20.dp)
                .padding(top = 31.dp)
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(40.dp),
            border = BorderStroke(1.dp, primaryColor)
        ) {
            CommonTextViewSize14(
                modifier.padding(start = 10.dp),
                stringResource(R.string.enter_location_manually),
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                color = primaryColor,
                fontFamily = fredokaNormalFont
            )
        }
    }
}
