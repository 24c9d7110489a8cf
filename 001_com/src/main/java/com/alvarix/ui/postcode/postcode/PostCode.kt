/*
 * Builds a screen where the user types a postcode or takes one from the device location, then
 * submits it to a lookup on BaseViewModel. Both paths write into postcodeSearch, call
 * getPostCodeListApi and set isCallSearchPostCodeApi. Later recompositions read getPostCode
 * through that flag, so only a search started here is acted on. On success the postcode is saved
 * to preferences and the screen navigates home. The location path goes through a permission
 * request, then enableGPS with a resolution launcher, and then a LaunchedEffect keyed on
 * isCurrentLocation. isValid gates the confirm button, PostCodeList draws one list row, and
 * searchPostcode fetches once and reports through a callback.
 */
package com.alvarix.ui.postcode.postcode

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.PostCodeModel
import com.alvarix.model.Postcode
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonBackButton
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.ErrorDialog
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.my_addresses.enableGPS
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.utils.MyLocation
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.PermissionDialog
import com.alvarix.utils.Status
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.getAddressByLocation
import com.alvarix.utils.keyboardController
import java.util.regex.Pattern

@Composable
fun PostCode(
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    baseViewModel: BaseViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Holds the text field value and also receives the postal code found by the location lookup,
    // so both paths feed the same search.
    var postcodeSearch by remember { mutableStateOf("") }
    var isPostcodeEmpty by remember { mutableStateOf(true) }
    // Marks a search as pending; without it, a result getPostCode already holds would trigger
    // saving and navigation on every recomposition.
    var isCallSearchPostCodeApi by remember { mutableStateOf(false) }

    val postCodeList = remember { mutableStateListOf<String>() }
    val preferences = MyPreferences.get(MyApp.context)
    // rememberSaveable keeps the rationale dialog and an active location lookup across
    // configuration changes, unlike the plain remember flags.
    var showRationalDialog by rememberSaveable { mutableStateOf(false) }
    var isCurrentLocation by rememberSaveable { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    var openAlertDialog by remember { mutableStateOf(false) }

    // Stays null until the LiveData first emits, so the when below falls to its else branch.
    val postCodeResult by baseViewModel.getPostCode.observeAsState()
    val keyboardController = keyboardController()

    // Receives the result of the location settings resolution; only RESULT_OK starts a lookup, and
    // a cancelled request leaves every flag unchanged.
    val resolutionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            isLoading = true
            isCurrentLocation = true
        }
    }

    // Handles the permission result; a grant continues to enableGPS with the same start-lookup
    // callback used by the row tap, and a denial shows the rationale dialog.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            enableGPS(context, resolutionLauncher) {
                isLoading = true
                isCurrentLocation = true
            }
        } else {
            showRationalDialog = true
        }
    }

    // Refilled on every recomposition from the list in common_widget, so it always mirrors that
    // list's current contents.
    postCodeList.clear()
    postCodeList.addAll(com.alvarix.ui.common_widget.postCodeList)

    // The search result is only handled while a search request is pending
    if (isCallSearchPostCodeApi) {
        // LOADING leaves the pending flag set so the later ERROR or SUCCESS is still handled; null
        // or any other status does nothing.
        when (postCodeResult?.status) {
            Status.ERROR -> {
                isLoading = false
                openAlertDialog = true
                isCallSearchPostCodeApi = false
            }

            Status.LOADING -> {
                isLoading = true
            }

            Status.SUCCESS -> {
                isLoading = false
                val list = postCodeResult?.data
                if (list != null) {
                    // When the response carries an empty post_code, the typed search is stored
                    // instead, e.g. searching "AB1 2CD" saves "AB1 2CD" as the postcode.
                    if (list.post_code.toNonNullString() == "") list.post_code = postcodeSearch
                    preferences.saveCurrentPostcode(list)
                    // popUpTo with inclusive removes the instruction screen and everything above
                    // it, so going back from home does not return to this flow.
                    navController?.navigate(NavigationItem.HOMEPAGE.route) {
                        popUpTo(NavigationItem.POST_CODE_INSTRUCTION.route) {
                            inclusive = true
                        }
                    }
                } else {
                    // A success with no data is reported with the same invalid-postcode dialog as
                    // an error.
                    openAlertDialog = true
                }
                // Cleared on both success branches so the same result is not processed again on
                // the next recomposition.
                isCallSearchPostCodeApi = false
            }

            else -> {}
        }
    }

    if (showRationalDialog) {
        PermissionDialog(
            context = context,
            isShow = true,
            dismiss = { showRationalDialog = false },
            dialogTitle = "Location permission required",
            dialogContent = "To access your current postcode we require your location permission, Please allow to continue."
        )
    }

    // When isCurrentLocation becomes true, getLocation runs once for that lookup. The callback
    // clears the flag to end the lookup.
    LaunchedEffect(isCurrentLocation) {
    if (isCurrentLocation) {
        MyLocation().getLocation(context, object : MyLocation.LocationResult() {
            override fun gotLocation(location: Location?) {
                try {
                    // location!! throws when no location was delivered; the catch below handles
                    // that like any other failure.
                    val address =
                        context.getAddressByLocation(location!!.latitude, location.longitude)
                    if (address != null) {
                        val postCode = address.postalCode
                        // Accepts the geocoded postal code only if it is non-empty and at least
                        // three characters long, e.g. "AB1" starts a search while "A1" ends the
                        // lookup with no search.
                        if (postCode.toNonNullString() != "" && postCode.length >= 3) {
                            postcodeSearch = postCode
                            // Starts the same lookup as the confirm button, so the result is
                            // handled by the pending-search block above.
                            baseViewModel.getPostCodeListApi(postcodeSearch)
                            isCallSearchPostCodeApi = true
                        }
                    }
                    // Both flags are reset on every path, so the effect key returns to false and
                    // the location row, which is disabled while isCurrentLocation is true, can be
                    // tapped again.
                    isLoading = false
                    isCurrentLocation = false
                } catch (e: Exception) {
                    isLoading = false
                    isCurrentLocation = false
                }
            }
        })
    }
    }

    Column(
        modifier = modifier
            .background(White)
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Recomputed from the current text on each composition; it decides whether the confirm
        // button or the instruction and location block is shown.
        isPostcodeEmpty = postcodeSearch.isEmpty()
        CommonBackButton(modifier = modifier.padding(top = 20.dp)) {
            // Throws when the screen is composed with the default null navController.
            navController!!.popBackStack()
        }
        Spacer(modifier = modifier.height(47.dp))
        CommonTextField(
            modifier = modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(
                    color = OffWhite,
                    shape = RoundedCornerShape(40.dp)
                ),
            label = stringResource(R.string.search_by_postcode),
            value = postcodeSearch,
            singleLine = true,
            showTrailingIcon = postcodeSearch.isNotEmpty(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            onValueChange = { it ->
                postcodeSearch = it
            }
        )
        // Shared by a search ERROR and a SUCCESS with null data; dismissing it only hides the
        // dialog and leaves the text unchanged.
        if (openAlertDialog) {
            ErrorDialog(
                message = "Oops! That doesn't look like a valid postcode. Please check and try again.",
                isSuccess = false,
            ) {
                openAlertDialog = false
            }
        }
        // The button appears as soon as there is text but stays disabled until isValid accepts it.
        if (!isPostcodeEmpty) {
            Button(
                onClick = {
                    keyboardController?.hide()
                    baseViewModel.getPostCodeListApi(postcodeSearch)
                    isCallSearchPostCodeApi = true
                },
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 10.dp)
                    .height(50.dp)
                    .background(
                        color = PrimaryColor,
                        shape = RoundedCornerShape(40.dp)
                    ),
                enabled = isValid(postcodeSearch)
            ) {
                // The label ComposableSingletonsPostCode gives this button: Confirm, in white.
                CommonTextViewSize14(text = stringResource(R.string.confirm), color = White)
            }
        }
        // The instruction text, divider and current-location option show only while the field is
        // empty.
        if (isPostcodeEmpty) {
            CommonTextViewSize14(
                modifier
                    .padding(top = 23.dp)
                    .alpha(0.5f),
                stringResource(R.string.post_code_inst)
            )
            HorizontalDivider(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 46.dp)
                    .padding(top = 39.dp),
                thickness = 0.5.dp,
                color = Grey
            )
            Row(
                modifier = modifier
                    .padding(top = 35.dp)
                    .align(Alignment.CenterHorizontally)
                    .debounceClickable(500L, !isCurrentLocation) {
                        // With fine location already granted, this goes straight to enableGPS;
                        // otherwise the permission launcher asks first and continues in its
                        // callback.
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            enableGPS(context, resolutionLauncher) {
                                isLoading = true
                                isCurrentLocation = true
                            }
                        } else {
                            launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    }
                    .padding(5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_location_pin),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(PrimaryColor)
                )
                Text(
                    text = stringResource(R.string.user_current_location),
                    modifier = modifier.padding(start = 10.dp),
                    color = PrimaryColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400)
                )
            }
        }
    }
    // Emitted after the column whenever a location lookup or search is in progress.
    if (isLoading) {
        LoadingUiComponent()
    }
}

/**
 * Shows one row with a pin icon and itemViewState.postcode twice, once larger and once faded; a
 * tap navigates home without clearing the back stack.
 */
@Composable
fun PostCodeList(
    navController: NavController,
    itemViewState: PostCodeModel,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(start = 15.dp, top = 24.dp, end = 15.dp)
            .clickable { navController.navigate(NavigationItem.HOMEPAGE.route) { } }
    ) {
        Row(
            modifier = modifier.fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_location_pin),
                contentDescription = "",
                modifier = modifier
                    .width(13.dp)
                    .height(16.dp),
                colorFilter = ColorFilter.tint(Black)
            )
            Spacer(modifier = modifier.padding(start = 13.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = itemViewState.postcode,
                    color = MateBlack,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = GilroyMediumBoldFont
                )
                Text(
                    text = itemViewState.postcode,
                    modifier = modifier
                        .alpha(0.5f)
                        .padding(top = 3.dp),
                    color = MateBlack,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = GilroyNormalFont
                )
            }
        }
    }
}

/**
 * Deletes every whitespace run, trims any remaining characters at or below the space character,
 * and requires at least three left, e.g. "SW1 1AA" becomes "SW11AA" and passes, while " A B "
 * becomes "AB" and fails.
 */
fun isValid(value: String?): Boolean {
    return Pattern.compile("\\s+")
        .matcher(value.toNonNullString())
        .replaceAll("")
        .trim { it <= ' ' }
        .isNotEmpty() &&
            Pattern.compile("\\s+")
                .matcher(value.toNonNullString())
                .replaceAll("")
                .trim { it <= ' ' }.length >= 3
}

/**
 * Starts fetchPostCodeListApi once when it enters composition, because the LaunchedEffect key is
 * Unit; a later change to postcodeSearch does not fetch again. It reports whatever getPostCode
 * holds, so a result present before this fetch is passed on as well. onApiResult runs on each
 * recomposition while the status is ERROR or SUCCESS, so it can fire more than once. ERROR is
 * reported as null, and LOADING is ignored.
 */
@Composable
fun searchPostcode(
    postcodeSearch: String,
    baseViewModel: BaseViewModel,
    onApiResult: (Postcode?) -> Unit
) {
    val postCodeResult by baseViewModel.getPostCode.observeAsState()

    LaunchedEffect(Unit) {
        baseViewModel.fetchPostCodeListApi(postcodeSearch)
    }

    if (postCodeResult != null) {
        when (postCodeResult?.status) {
            Status.ERROR -> {
                onApiResult(null)
            }

            Status.SUCCESS -> {
                onApiResult(postCodeResult?.data)
            }

            else -> {}
        }
    }
}
