/*
 * Shows a bottom sheet where the user picks a delivery address, either from their saved addresses
 * or, in home mode, by searching a postcode or using the device's current location. Two
 * `baseViewModel` LiveData streams, the address list and the postcode lookup, are observed as
 * state. Each is handled during recomposition only while its own flag (`fetchAddress`,
 * `isCallSearchPostCodeApi`) is set, and the flag must be raised before the matching API call. The
 * location path runs from the permission check, through `enableGPS` or `isEnableGPS`, to the
 * `isCurrentLocation` effect that asks `MyLocation` for an address. That path can then start a
 * postcode search whose success is saved to preferences. Results leave through `onDialogResult`,
 * which is then followed by `onDismiss`.
 */
package com.alvarix.ui.my_addresses

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Address
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.AddressModel
import com.alvarix.model.Postcode
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextFieldImage
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.ErrorDialog
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.Green
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White
import com.alvarix.utils.MyLocation
import com.alvarix.utils.PermissionDialog
import com.alvarix.utils.getLocationTask
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.stringAppender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.alvarix.utils.Status

/**
 * Reports through `isEnable` whether location can currently be obtained. A settings response
 * counts as usable when either GPS or network location is usable. A failed task reports false. If
 * `getLocationTask()` returns null, no listener is attached and `isEnable` is never called.
 */
fun isEnableGPS(context: Context, isEnable: (Boolean) -> Unit) {
    context.getLocationTask()?.addOnSuccessListener { response: LocationSettingsResponse? ->
        val states = (response?.locationSettingsStates)
        // A null response, or null settings states, gives false. For example, GPS off with network
        // location on gives true.
        isEnable.invoke(states != null && (states.isGpsUsable || states.isNetworkLocationUsable))
    }?.addOnFailureListener { isEnable.invoke(false) }
}

/**
 * Builds a `Postcode` from a saved address by splitting `address` on commas. The first segment
 * becomes the street and the second becomes the post town; any later segments are dropped. The
 * segments are not trimmed, so "12 High St, Leeds, UK" gives street "12 High St" and post_town "
 * Leeds", with its leading space.
 */
fun AddressModel.toPostcode(): Postcode {
    var post_town = ""
    var street = ""
    // Only an address with at least one comma has a second segment, so an address without a comma
    // leaves `post_town` empty.
    if (this.address.split(",").size > 1) {
        post_town = address.split(",")[1]
    }
    // `split` always returns at least one element, so a comma-free address becomes the whole
    // street, and an empty address gives an empty street.
    if (this.address.split(",").isNotEmpty()) {
        street = address.split(",")[0]
    }
    // A latitude or longitude that is null or not numeric becomes null, not an exception.
    return Postcode(
        post_code = zipcode.trim().toString(),
        street = street,
        post_town = post_town,
        postcode_id = id.toString(),
        latitude = latitude?.toDoubleOrNull(),
        longitude = longitude?.toDoubleOrNull(),
    )
}


/**
 * Draws one selectable saved-address row. When a restaurant id is given, any address whose
 * `delivery_status` is not "delivery_available" is drawn grey, cannot be chosen, and never shows
 * the selection tick.
 */
@Composable
fun SavedAddressRow(
    modifier: Modifier = Modifier,
    addressModel: AddressModel,
    restaurantId: String?,
    defaultAddress: AddressModel?,
    onItemClick: (AddressModel?) -> Unit = {},
) {
    val mContext = LocalContext.current
    // Each part after `flatNo` carries its own leading ", " only when it is non-empty, so an empty
    // zipcode adds no trailing separator.
    val address = stringAppender(
        addressModel.flatNo,
        if (addressModel.address.isNotEmpty()) ", " + addressModel.address else "",
        if (addressModel.zipcode.isNotEmpty()) ", " + addressModel.zipcode else "",
    )
    // The title is matched exactly and is case-sensitive: "home" or any other title falls back to
    // the location pin icon.
    val addressIcon = when (addressModel.title) {
        "Home" -> {
            R.drawable.ic_home
        }

        "Work" -> {
            R.drawable.ic_work
        }

        else -> R.drawable.ic_location_pin
    }
    // Without a restaurant every address counts as deliverable
    val isLocationInRange = if (restaurantId?.toNonNullString()?.isNotEmpty() == true) {
        // With a restaurant, only this status string counts as deliverable, compared ignoring
        // case. A null or unknown status makes the row out of range.
        addressModel.delivery_status.equals("delivery_available", ignoreCase = true)
    } else true


    // The icon and title use this colour, so an out-of-range row looks disabled even though it
    // still takes clicks.
    val color = if (isLocationInRange) MateBlack else Grey



    // The click goes through the same deliverability test as `isLocationInRange`. A
    // non-deliverable row shows a toast and returns before `onItemClick`, so the caller never sees
    // that address.
    Row(
        modifier = modifier
            .padding(bottom = 4.dp)
            .clickable {
                if (restaurantId?.toNonNullString()?.isNotEmpty() == true) {
                    if (restaurantId.toNonNullString().isNotEmpty()) {
                        if (!addressModel?.delivery_status.equals("delivery_available", ignoreCase = true)) {
                            mContext.showCustomToast("Sorry, this address is not deliverable")
                            return@clickable
                        }
                    } else {
                        mContext.showCustomToast("Sorry, this address is not deliverable")
                        return@clickable
                    }
                }
                onItemClick(addressModel)
            }
            .fillMaxWidth(),
    ) {
        Row(
            modifier = modifier.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MarginHorizontal(4)
            Icon(
                modifier = modifier.size(25.dp),
                painter = painterResource(id = addressIcon),
                contentDescription = null,
                tint = color
            )
            MarginHorizontal(8)
            Column(modifier = modifier.weight(1f)) {
                CommonTextViewSize16(
                    title = addressModel.title,
                    color = color,
                    fontWeight = FontWeight(600),
                )
                CommonTextViewSize14(
                    title = address,
                    fontWeight = FontWeight(500),
                    fontSize = 12.sp,
                    maxLines = 5,
                    modifier = modifier.alpha(0.5f)
                )
            }
            // A transparent tint keeps the tick's 16dp slot, so rows stay aligned whether or not
            // they are selected.
            Icon(
                painter = painterResource(id = R.drawable.icon_tick),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if ((addressModel.isSelect && isLocationInRange)) Green else Tranparent
            )
        }
    }
}

/**
 * Hosts the address picker sheet. Every location fetch here is reached only after a fine-location
 * permission check or a granted permission request, which is what the lint suppression covers.
 */
@SuppressLint("MissingPermission")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectAddressesDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    restaurantId: String = "",
    fromHome: Boolean = false,
    onDialogResult: (AddressModel?, String) -> Unit = { _, _ -> },
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel = viewModel(),
) {
    // Covers the whole sheet with `LoadingUiComponent` while any fetch or lookup is in progress.
    var showLoading by remember { mutableStateOf(false) }
    var showAddAddressDialog by remember { mutableStateOf(false) }
    // While true, the next address list state from the ViewModel is applied. It is cleared on
    // SUCCESS or ERROR, so later recompositions do not reapply an already handled response.
    var fetchAddress by remember {
        mutableStateOf(false)
    }
    var selectedAddress by remember { mutableStateOf<AddressModel?>(null) }
    var defaultAddress by remember { mutableStateOf<AddressModel?>(null) }
    var showEmptyView by remember { mutableStateOf(false) }

    val myPreferences = MyApp.ourInstance.myPreferences
    val addressListRes by baseViewModel.getAddressList.observeAsState()
    var query by remember {
        mutableStateOf("")
    }
    // State held with `rememberSaveable` survives configuration changes, while the plain
    // `remember` values reset with the composition.
    var showRationalDialog by rememberSaveable { mutableStateOf(false) }
    var isCurrentLocation by rememberSaveable { mutableStateOf(false) }
    // When true, a location fix only fills in the current-address text. When false, its postal
    // code is also sent to the postcode search.
    var fetchOnlyLocation by rememberSaveable { mutableStateOf(false) }
    // Stays true until the user taps a row, so only the first successful list load preselects the
    // address stored in preferences.
    var firstTime by rememberSaveable { mutableStateOf(true) }
    var currentAddress by remember {
        mutableStateOf("")
    }
    // A snapshot list, so replacing its contents recomposes the `LazyColumn`. Selection is stored
    // on each item's `isSelect` flag.
    val handledAddressList = remember { mutableStateListOf<AddressModel>() }
    val postCodeData by baseViewModel.getPostCode.observeAsState()
    // Set just before each postcode search so that only searches started here are read from
    // `postCodeData`.
    var isCallSearchPostCodeApi by remember { mutableStateOf(false) }

    val mContext = LocalContext.current
    var searchPostCode by remember { mutableStateOf("") }
    var openAlertDialog by remember { mutableStateOf(false) }
    var isSearchingLocation by remember { mutableStateOf(false) }
    val rawComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))

    // Runs after the location-settings resolution screen returns. If the user accepted, it starts
    // a full lookup (`fetchOnlyLocation` false), so a postcode search follows the location fix.
    val resolutionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showLoading = true
                fetchOnlyLocation = false
                isCurrentLocation = true
            }
        }
    // Handles the fine-location permission request. A grant leads to a location-only lookup that
    // just fills in the current-address text. A denial raises the rationale dialog.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // This success callback sets `fetchOnlyLocation` to true. The settings resolution
            // handler instead sets it to false, which also triggers a postcode search.
            enableGPS(mContext, resolutionLauncher, onSuccessListener = {
                showLoading = true
                fetchOnlyLocation = true
                isCurrentLocation = true
            })
        } else {
            // Permission denied
            showRationalDialog = true
        }
    }


    // Runs once when the sheet enters composition. It loads saved addresses for a logged-in user,
    // and shows the current location text only when permission is already granted and location
    // settings are usable.
    LaunchedEffect(key1 = Unit) {
        if (myPreferences.loggedInUser != null) {
            // Raised before the API call, so the response state that follows is handled by the
            // block below.
            fetchAddress = true
            baseViewModel.callFetchAddressApi(
                restaurantId.toNonNullString(),
                myPreferences.loggedInUser?.id.toString(),
            )
        }
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // All three flags take the same value. True starts the animation and triggers the
            // `isCurrentLocation` effect, while false leaves the current-location row with its
            // empty text.
            isEnableGPS(mContext) { isGPSEnable ->
                isSearchingLocation = isGPSEnable
                fetchOnlyLocation = isGPSEnable
                isCurrentLocation = isGPSEnable
            }
        } else {
            // Shown in the current-location row instead of an address when permission has not been
            // granted yet.
            currentAddress = "Location permission not enabled"
        }
    }

    // The flag is saveable, so the rationale dialog reappears after a configuration change until
    // it is closed.
    if (showRationalDialog) {
        PermissionDialog(
            mContext,
            true,
            { showRationalDialog = false },
            dialogTitle = "Location permission required",
            dialogContent = "To access your current postcode we require your location permission, Please allow to continue."
        )
    }

    // Restarts whenever `isCurrentLocation` changes. The callback sets it back to false, so the
    // next switch to true starts a new location request.
    LaunchedEffect(isCurrentLocation) {
        if (isCurrentLocation) {
            // A null address only clears the loading flags, so `currentAddress` keeps its previous
            // text.
            MyLocation().getLocation(mContext) { address: Address? ->
                isCurrentLocation = false
                isSearchingLocation = false
                showLoading = false
                if (address != null) {
                    currentAddress = address.getAddressLine(0).toNonNullString()
                    val postalCode = address.postalCode.toNonNullString()
                    // A fix without a postal code only updates the displayed text and never calls
                    // the search.
                    if (!fetchOnlyLocation && postalCode.isNotEmpty()) {
                        isCallSearchPostCodeApi = true
                        baseViewModel.callSearchPostCodeApi(postalCode)
                    }
                }
            }
        }
    }
    // Handles the postcode search result during composition, but only while a search started here
    // is pending. LOADING keeps the overlay on, and a null state does nothing.
    if (isCallSearchPostCodeApi) {
        when (postCodeData?.status) {
            // A failed request shows the invalid-postcode dialog and ends the pending search.
            Status.ERROR -> {
                showLoading = false
                openAlertDialog = true
                isCallSearchPostCodeApi = false
            }

            Status.LOADING -> {
                showLoading = true
            }

            Status.SUCCESS -> {
                showLoading = false
                val response = postCodeData?.data
                // A response with an empty `post_code` is treated like an invalid postcode and
                // opens the alert dialog.
                if (response != null && response.post_code.toNonNullString() != "") {
                    val strBuilder = StringBuilder()
                    // The label is read back from the stored `currentPostcode` after saving, not
                    // from `response`.
                    myPreferences.saveCurrentPostcode(response)
                    // Builds "street,town,postcode" from the non-empty fields only. For example,
                    // street "High St", town "Leeds" and postcode "LS1 1AA" give "High
                    // St,Leeds,LS1 1AA", and an empty town gives "High St,LS1 1AA".
                    if (myPreferences.currentPostcode?.street.toNonNullString().isNotEmpty()) {
                        strBuilder.append(myPreferences.currentPostcode?.street)
                        strBuilder.append(",")
                    }
                    if (myPreferences.currentPostcode?.post_town.toNonNullString().isNotEmpty()) {
                        strBuilder.append(myPreferences.currentPostcode?.post_town)
                        strBuilder.append(",")
                    }
                    if (myPreferences.currentPostcode?.post_code.toNonNullString().isNotEmpty()) {
                        strBuilder.append(myPreferences.currentPostcode?.post_code)
                    }
                    // A postcode result is passed with a null address. Callers tell the two kinds
                    // of result apart by this null and the non-empty string.
                    onDialogResult(null, strBuilder.toString())
                    onDismiss()
                } else {
                    openAlertDialog = true
                }
                // Cleared after both outcomes, so the same SUCCESS state is not handled again on
                // the next recomposition.
                isCallSearchPostCodeApi = false
            }

            else -> {}
        }
    }


    if (openAlertDialog) {
        ErrorDialog(
            dialogText = "Oops! That doesn't look like a valid postcode. Please check and try again.",
            showCancelButton = false,
        ) {
            openAlertDialog = false
        }
    }


    // When the add-address dialog returns an address, this sheet is dismissed and the new address
    // is returned. In every case the saved list is fetched again and the loading overlay is shown.
    if (showAddAddressDialog) {
        AddAddressDialog(baseViewModel = baseViewModel, onDismiss = {
            showAddAddressDialog = false
        }, restaurantId = restaurantId, onDismissResult = { address ->
            if (address != null) {
                selectedAddress = address
                onDismiss()
                // Called after `onDismiss()`, so the caller receives the result while the sheet is
                // already closing.
                onDialogResult(selectedAddress!!, "")
            }
            if (myPreferences.loggedInUser != null) {
                // Raised again so that the list response after this add is handled like the
                // initial load.
                fetchAddress = true
                baseViewModel.callFetchAddressApi(
                    restaurantId.toNonNullString(),
                    myPreferences.loggedInUser?.id.toString(),
                )
            }
            showLoading = true
        })
    }

    // Applies the address list response only when this sheet asked for it, a user is logged in,
    // and a state has arrived.
    if (fetchAddress && myPreferences.loggedInUser != null && addressListRes != null) {
        when (addressListRes!!.status) {
            Status.LOADING -> {
                showLoading = true
            }

            Status.SUCCESS -> {
                // An empty successful list keeps whatever entries are already shown, and
                // `showEmptyView` stays false, so the empty message is only shown after an ERROR.
                addressListRes?.data?.let { list ->
                    if (list.isNotEmpty()) {
                        handledAddressList.clear()
                        handledAddressList.addAll(list)
                    }
                    // On the first load, the address stored in preferences becomes both the
                    // default and the current selection, if one exists.
                    if (firstTime) {
                        val savedAddress = MyApp.ourInstance.myPreferences.currentAddress
                        if (savedAddress != null) {
                            defaultAddress = savedAddress
                            selectedAddress = defaultAddress
                        }
                        // Marks only the item whose id matches the selection. For example, a
                        // stored address with id 7 ticks only the row with id 7, and with no
                        // stored address every item is cleared.
                        handledAddressList.onEach { item ->
                            item.isSelect = selectedAddress != null && item.id == selectedAddress?.id
                        }
                    }
                }
                fetchAddress = false
                showLoading = false
                showEmptyView = false
            }

            Status.ERROR -> {
                // An error empties the list and switches the sheet to the empty-state message.
                handledAddressList.clear()
                showEmptyView = true
                showLoading = false
                fetchAddress = false
            }
        }
    }

    // The sheet container is transparent with no drag handle. The white rounded panel inside
    // supplies the visible background.
    CustomModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        containerColor = Tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f),
    ) {
        // Bottom alignment together with the navigation-bar and keyboard insets keeps the panel
        // above the system bar and the on-screen keyboard.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .navigationBarsPadding()
                .imePadding()
                .background(Tranparent),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = modifier
                    .background(
                        color = White,
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                    )
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Home mode shows "Change Address"; otherwise the title comes from the
                // delivery-address string resource.
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 10.dp),
                    title = if (fromHome) "Change Address" else stringResource(R.string.delivery_address),
                    fontSize = 24.sp,
                    showBackButton = true,
                    showEndIcon = false,
                    onBackPressed = {
                        onDismiss()
                    },
                )
                MarginVertical(16)
                // Home mode offers a postcode search and a current-location row. Otherwise the
                // field only filters the saved addresses below.
                if (fromHome) {
                    OutlinedTextField(
                        value = searchPostCode,
                        onValueChange = { searchPostCode = it },
                        modifier = modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        textStyle = TextStyle(
                            color = MateBlack,
                            fontWeight = FontWeight(500),
                            fontFamily = GilroyNormalFont,
                        ),
                        placeholder = {
                            Text(text = stringResource(R.string.enter_delivery_address))
                        },
                        leadingIcon = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_search),
                                contentDescription = null,
                            )
                        },
                        trailingIcon = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_right),
                                contentDescription = null,
                                modifier = modifier.clickable {
                                    // Blank input is ignored. The trimmed text is searched, and
                                    // its result is handled by the `isCallSearchPostCodeApi`
                                    // block, which closes the sheet on success.
                                    if (searchPostCode.trim().isNotEmpty()) {
                                        isCallSearchPostCodeApi = true
                                        baseViewModel.callSearchPostCodeApi(searchPostCode.trim())
                                    }
                                }
                            )
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(40.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = PrimaryColor,
                            unfocusedBorderColor = OffWhite,
                            cursorColor = PrimaryColor,
                            focusedContainerColor = OffWhite,
                            unfocusedPlaceholderColor = MateBlack.copy(alpha = 0.5f),
                        ),
                    )
                    // With permission already granted, a tap runs a full lookup that ends in a
                    // postcode search. Without permission, it requests permission first, and a
                    // grant then leads only to a location-only lookup.
                    Row(
                        modifier = modifier
                            .padding(top = 16.dp, bottom = 8.dp)
                            .clickable {
                                if (ContextCompat.checkSelfPermission(
                                        mContext,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    enableGPS(mContext, resolutionLauncher) {
                                        showLoading = true
                                        fetchOnlyLocation = false
                                        isCurrentLocation = true
                                    }
                                } else {
                                    launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                                }
                            }
                            .fillMaxWidth()
                    ) {
                        Row(
                            modifier = modifier.padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            MarginHorizontal(4)
                            Icon(
                                painter = painterResource(id = R.drawable.ic_current_location),
                                contentDescription = null,
                                modifier = modifier
                                    .background(OffWhite, CircleShape)
                                    .size(35.dp)
                                    .padding(8.dp),
                                tint = colorResource(id = R.color.red_FC353A)
                            )
                            MarginHorizontal(8)
                            Column(modifier = modifier.weight(1f)) {
                                CommonTextViewSize16(
                                    title = "Current Location",
                                    fontWeight = FontWeight(600),
                                )
                                // The animation replaces the address text while a location lookup
                                // is running.
                                if (isSearchingLocation) {
                                    LottieAnimation(
                                        composition = rawComposition,
                                        modifier = modifier
                                            .height(30.dp)
                                            .width(60.dp),
                                        iterations = LottieConstants.IterateForever,
                                    )
                                } else {
                                    CommonTextViewSize14(
                                        title = currentAddress,
                                        fontWeight = FontWeight(500),
                                        fontSize = 12.sp,
                                        maxLines = 5,
                                        modifier = modifier.alpha(0.5f)
                                    )
                                }
                            }
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_right),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                            )
                        }
                    }
                } else {
                    Box(modifier = modifier.padding(horizontal = 4.dp)) {
                        // Edits `query`, which filters the saved list below. `onSearchClick`
                        // empties the query.
                        CommonTextFieldImage(
                            modifier = modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .background(color = OffWhite, shape = RoundedCornerShape(40.dp)),
                            placeholder = stringResource(R.string.enter_delivery_address),
                            value = query,
                            disableBorder = true,
                            showClearIcon = query.trim().isNotEmpty(),
                            leadingIconId = R.drawable.ic_search,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                            onSearchClick = {
                                query = ""
                            },
                            onQueryChanged = { query = it },
                        )
                    }
                }
                // Saved addresses and the add and select buttons exist only for a logged-in user.
                if (myPreferences.loggedInUser != null) {
                    CommonTextViewSize14(
                        modifier = modifier.padding(horizontal = 6.dp, vertical = 12.dp),
                        title = "Saved Address",
                        fontFamily = GilroySemiFont,
                    )
                    if (!showEmptyView) {
                        // Keeps an address if its flatNo, address or zipcode contains the query,
                        // ignoring case. For example, "ls1" matches zipcode "LS1 1AA", and an
                        // empty query shows every address.
                        val filteredList = if (query.isEmpty()) handledAddressList else
                            handledAddressList.filter {
                                (it.flatNo.toNonNullString().contains(query, ignoreCase = true)
                                        || it.address.contains(query, ignoreCase = true)
                                        || it.zipcode.contains(query, ignoreCase = true))
                            }

                        LazyColumn(modifier = modifier.weight(1f)) {
                            // Clearing `firstTime` stops a later list reload from replacing the
                            // user's pick with the stored default. Home mode returns the address
                            // at once, while the other mode waits for the Select button.
                            items(filteredList) { item ->
                                SavedAddressRow(
                                    addressModel = item,
                                    restaurantId = restaurantId,
                                    onItemClick = { address ->
                                        firstTime = false
                                        selectedAddress = address
                                        handledAddressList.onEach {
                                            // Only the tapped item stays selected. The rows can
                                            // show this because the filtered list is rebuilt on
                                            // recomposition.
                                            it.isSelect = it.id == address?.id
                                        }
                                        if (fromHome) {
                                            onDialogResult(address, "")
                                            onDismiss()
                                        }
                                    },
                                    defaultAddress = defaultAddress
                                )

                            }
                        }
                    } else {
                        Box(
                            modifier = modifier
                                .weight(1f)
                                .background(White)
                                .fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Column {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_info),
                                    contentDescription = null,
                                    modifier = modifier
                                        .size(50.dp)
                                        .alpha(0.2f)
                                        .align(Alignment.CenterHorizontally),
                                    tint = colorResource(id = R.color.black_1C1C1C)
                                )
                                CommonTextViewSize16(
                                    modifier = modifier
                                        .alpha(0.5f)
                                        .padding(30.dp),
                                    title = "Seems like you don't have any address.",
                                    fontWeight = FontWeight(600),
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                    }
                    // The add button is always shown. Select appears next to it only outside home
                    // mode and only when saved addresses exist.
                    MarginVertical(10)
                    Row(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp, bottom = 20.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        OutlinedButton(
                            onClick = { showAddAddressDialog = true },
                            shape = RoundedCornerShape(40.dp),
                            border = BorderStroke(1.dp, colorResource(id = R.color.primary_color)),
                            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                        ) {
                            Text(text = "Add Address", color = PrimaryColor)
                        }
                        if (!fromHome && handledAddressList.size > 0) {
                            MarginHorizontal(10)
                            // Does nothing until an address has been selected, either by a tap or
                            // by the stored default on the first load.
                            AppThemeButton(
                                onClick = {
                                    if (selectedAddress != null) {
                                        onDialogResult(selectedAddress, "")
                                        onDismiss()
                                    }
                                },
                                text = stringResource(id = R.string.select),
                                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                            )
                        }
                    }
                } else {
                    // Takes the weighted space in place of the address list when no user is logged
                    // in.
                    Column(modifier = modifier.weight(1f)) {
                    }
                }
            }
            // Drawn after the panel inside the same Box, so the overlay sits on top of the sheet
            // content.
            if (showLoading) {
                LoadingUiComponent()
            }
        }
    }
}
