/*
 * Shows a bottom sheet that adds a new delivery address or edits an existing one, filling the
 * address line from a postcode lookup or from the device's current location. User actions set
 * one-shot flags (callApi, callSearchPostcode, callEditApi) that the next recomposition reads to
 * call the view model. Each call also turns on an "is…ApiCalled" flag, and on every recomposition
 * the matching LiveData status is checked until SUCCESS or ERROR clears that flag. A successful
 * postcode lookup stores the Postcode used for latitude and longitude and can chain straight into
 * save or update. After an add with a restaurant id, the checkout address list is fetched to
 * confirm the new address is deliverable before it is returned.
 */
package com.alvarix.ui.my_addresses

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.alvarix.utils.Resource as ApiState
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
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndRoundIcon
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White
import com.alvarix.utils.MyLocation
import com.alvarix.utils.showCustomToast

/**
 * Reacts to the add-address LiveData: on SUCCESS it stores the returned address as the current one
 * and passes it on; on ERROR it passes null. LOADING or no value does nothing. It is re-evaluated
 * on each recomposition, so the same result is delivered again while the state is unchanged.
 */
@Composable
fun AddAddressCall(
    baseViewModel: BaseViewModel,
    onApiResult: (AddressModel?) -> Unit
) {
    // observeAsState yields null until the LiveData has emitted, which the check below relies on.
    val addAddressState by baseViewModel.addAddressList.observeAsState()

    if (addAddressState != null) {
        when (addAddressState?.status) {
            ApiState.Status.SUCCESS -> {
                // The preference is written before the callback runs, so a listener reading the
                // current address already sees the new one.
                MyApp.ourInstance.myPreferences.saveCurrentAddress(addAddressState?.data)
                onApiResult(addAddressState?.data)
            }
            ApiState.Status.ERROR -> {
                onApiResult(null)
            }
            else -> {}
        }
    }
}

/**
 * Pill-shaped chip for one address title; colours switch on isSelect, and a tap reports the chip's
 * text.
 */
@Composable
fun AddressRow(
    name: String,
    modifier: Modifier = Modifier,
    isSelect: Boolean = false,
    onItemClick: (String) -> Unit,
) {

    val textColor = if (isSelect) colorResource(id = R.color.primary_color) else colorResource(
        id = R.color.black_1C1C1C
    )
    // The selected chip uses the primary colour at 10% alpha as a fill, under a full-strength
    // border and text.
    val bgColor = if (isSelect) colorResource(id = R.color.primary_color)
        .copy(alpha = 0.1f) else colorResource(id = R.color.white)
    val borderColor = if (isSelect) colorResource(id = R.color.primary_color)
    else colorResource(id = R.color.grey_BBBBBB)

    // Modifier order matters: the end padding sits outside the border and spaces the chips apart,
    // while the inner padding sits inside the border and background. The click area is the
    // bordered pill without the outer gap.
    CommonTextViewSize14(
        modifier = modifier
            .padding(end = 10.dp)
            .border(
                width = 0.5.dp,
                color = borderColor,
                shape = RoundedCornerShape(20.dp)
            )
            .background(bgColor, shape = RoundedCornerShape(20.dp))
            .clickable {
                // Reports the label, but AddAddressDialog ignores it and stores the index it
                // captured for this chip.
                onItemClick(name)
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        text = name,
        fontWeight = FontWeight(600),
        textColor = textColor
    )

}

/**
 * A non-null addressModel puts the sheet in edit mode: it prefills the fields, changes the titles
 * and calls the update API. A non-empty restaurantId adds a deliverability check after a new
 * address is saved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddAddressDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    restaurantId: String? = "",
    onDismissResult: (AddressModel?) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    ),
    baseViewModel: BaseViewModel,
    addressModel: AddressModel? = null
) {

    // remember has no key, so passing a different addressModel to a sheet that is already shown
    // does not reset these fields.
    var searchPostCode by remember { mutableStateOf(addressModel?.zipcode.toNonNullString()) }
    var addressLine by remember { mutableStateOf(addressModel?.address.toNonNullString()) }
    var houseName by remember { mutableStateOf(addressModel?.flatNo.toNonNullString()) }
    // Holds the saved address from the add response, so its id can be matched against the checkout
    // list.
    var addedAddress by remember { mutableStateOf<AddressModel?>(null) }
    // Each "…ApiCalled" flag keeps the matching response block active across recompositions until
    // a terminal status clears it.
    var isPostCodeApiCalled by remember { mutableStateOf(false) }
    var isAddAddressApiCalled by remember { mutableStateOf(false) }
    var isCheckOutAddressApiCalled by remember { mutableStateOf(false) }
    var isEditAddressApiCalled by remember { mutableStateOf(false) }
    var isAddressChanged by remember { mutableStateOf(false) }
    // Turned on by the first save press and never turned off; it gates every inline error message.
    var isError by remember { mutableStateOf(false) }
    // Derived only from whether the three fields are non-empty; see the effect below.
    var isButtonEnable by remember { mutableStateOf(false) }
    // True only after a lookup returns a usable postcode. Typing in the postcode field resets it,
    // so the next save has to look the postcode up again.
    var isValidPostCode by remember { mutableStateOf(false) }
    // Drives the spinner on the save button, while postCodeLoading and showLoading drive the
    // full-screen overlay.
    var isLoading by remember { mutableStateOf(false) }
    var postCodeLoading by remember { mutableStateOf(false) }
    var isPostCodeChanged by remember { mutableStateOf(false) }
    // Supplies the latitude and longitude sent on save and update. Both requests are only
    // triggered while isValidPostCode is true, which is set in the same step that assigns this.
    var postCode by remember { mutableStateOf<Postcode?>(null) }

    // Same LiveData as AddAddressCall observes; it carries the add-address response.
    val signUpState = baseViewModel.addAddressList.observeAsState()

    val getCheckOutAddressState = baseViewModel.getCheckOutAddressApi.observeAsState()

    val editAddressState = baseViewModel.editAddress.observeAsState()

    // Postcode lookup response, consumed by the isPostCodeApiCalled block.
    val getDPCState = baseViewModel.getPostCode.observeAsState()
    // Text shown under "Current Location"; it holds either the geocoded address line or a
    // permission message.
    var currentAddress by remember { mutableStateOf("") }
    // Shows the Lottie loader in place of currentAddress; only the silent lookup on open sets it.
    var isSearchingLocation by remember { mutableStateOf(false) }
    val loadingRaw: Int = R.raw.loader
    val rawComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(loadingRaw))

    // Key of the location LaunchedEffect: turning it true starts one location request, and the
    // callback turns it false.
    var isCurrentLocation by rememberSaveable {
        mutableStateOf(false)
    }

    // Marks the next postcode result as coming from the location row. That result is then accepted
    // even when street is empty.
    var isFromCurrentLocation by rememberSaveable {
        mutableStateOf(false)
    }

    // True for the silent lookup on open, which only fills currentAddress. False for a
    // user-triggered lookup, which also looks up the geocoded postcode.
    var fetchOnlyLocation by rememberSaveable { mutableStateOf(false) }
    // Set when the permission request is denied.
    var showRationalDialog by rememberSaveable { mutableStateOf(false) }
    // Full-screen overlay flag for a user-triggered location fetch; the location callback clears
    // it.
    var showLoading by remember { mutableStateOf(false) }

    val context = LocalContext.current
    // Passed to enableGPS; only RESULT_OK starts a user-triggered fetch, and any other result
    // leaves the sheet unchanged.
    val resolutionLauncher =
        rememberLauncherForActivityResult(
            contract =
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showLoading = true
                fetchOnlyLocation = false
                isCurrentLocation = true
            }
        }

    // Keyed on Unit, so it runs once when the sheet enters composition. It never asks for
    // permission; it only reads an existing grant.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // This block starts a display-only lookup (fetchOnlyLocation true), so the sheet's
            // fields are not changed.
            isEnableGPS(context) {
                isSearchingLocation = true
                fetchOnlyLocation = true
                isCurrentLocation = true
            }
        } else {
            // Without permission, the address slot shows this text instead of an address.
            currentAddress = "Location permission not enabled"
        }
    }

    // Permission request launched from the location row. On grant it follows the same enableGPS
    // path as the row does when permission already exists.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            enableGPS(context, resolutionLauncher) {
                showLoading = true
                fetchOnlyLocation = false
                isCurrentLocation = true
            }
        } else {
            showRationalDialog = true
        }
    }

    val preferences = MyApp.ourInstance.myPreferences

    // Address title options
    val options = remember { ArrayList<String>() }
    // Index into options, starting at 0 ("Home") in both add and edit mode; the chips set it and
    // save and update send options[isSelect].
    var isSelect by remember { mutableIntStateOf(0) }
    // Set when save is pressed while the postcode is unverified, so a successful lookup goes
    // straight on to save or update.
    var hasNextMove by remember { mutableStateOf(false) }
    // callApi, callSearchPostcode and callEditApi are one-shot triggers: set in callbacks,
    // consumed and cleared during the next composition.
    var callApi by remember { mutableStateOf(false) }
    var callSearchPostcode by remember { mutableStateOf(false) }
    var callEditApi by remember { mutableStateOf(false) }

    // Enable the save button only when all fields are filled
    LaunchedEffect(searchPostCode, addressLine, houseName) {
        // Only emptiness is checked here; the address-line format checks further down only choose
        // an error message.
        isButtonEnable = searchPostCode.isNotEmpty() && addressLine.isNotEmpty() && houseName.isNotEmpty()
    }

    // Rebuilt on every composition, so the list always holds exactly these three titles in this
    // order and indexes 0 to 2 stay valid.
    options.clear()
    options.add("Home")
    options.add("Work")
    options.add("Other")

    //Save new address
    if (callApi) {
        // Runs during composition. callApi is cleared right after, so one press produces one
        // request, and isAddAddressApiCalled hands over to the response block.
        baseViewModel.callSaveAddressApi(
            addressLine,
            preferences.loggedInUser?.id.toString(),
            houseName,
            options[isSelect],
            searchPostCode,
            postCode?.latitude.toString(),
            postCode?.longitude.toString()
        )
        isAddAddressApiCalled = true
        callApi = false
    }

    //Get current location
    LaunchedEffect(isCurrentLocation) {
        // The null check in the callback means a failed lookup only clears the flags and leaves
        // currentAddress as it was.
        if (isCurrentLocation) {
            // Started once each time the flag turns on. The flag is cleared only inside the
            // callback, once a result or null arrives.
            MyLocation().getLocation(context) { address ->
                isCurrentLocation = false
                // Cleared on every callback, so the Lottie loader stops even when no address came
                // back.
                isSearchingLocation = false
                if (address != null) {
                    currentAddress = address.getAddressLine(0).toNonNullString()
                    // Only a user-triggered lookup whose geocoded address has a postal code goes
                    // on to the postcode API. isFromCurrentLocation, set by the row tap, then
                    // shapes how that result fills the form.
                    if (!fetchOnlyLocation && address.postalCode.toNonNullString().isNotEmpty()) {
                        baseViewModel.getPostCodeListApi(address.postalCode.toNonNullString())
                        isPostCodeApiCalled = true
                    }
                }
                // Runs for null results too, so the overlay cannot stay up after the callback
                // fires.
                showLoading = false
            }
        }
    }

    //Search the entered postcode
    if (callSearchPostcode) {
        // Looks up the text exactly as typed; the result may replace it with the server's
        // post_code.
        baseViewModel.getPostCodeListApi(searchPostCode)
        isPostCodeApiCalled = true
        callSearchPostcode = false
    }

    //Call edit api once postcode is updated
    if (callEditApi) {
        // Only reached in edit mode, because callEditApi is set only when addressModel is
        // non-null; the existing id selects the record to update.
        baseViewModel.callUpdateAddressApi(
            addressModel?.id.toString(),
            addressLine,
            preferences.loggedInUser?.id.toString(),
            houseName,
            options[isSelect],
            searchPostCode,
            postCode?.latitude.toString(),
            postCode?.longitude.toString()
        )
        isEditAddressApiCalled = true
        callEditApi = false
    }

    //Add address api response
    if (isAddAddressApiCalled) {
        // While the flag is on, each recomposition reads the latest status: LOADING shows the
        // button spinner, and SUCCESS or ERROR ends handling.
        when (signUpState.value?.status) {
            ApiState.Status.LOADING -> {
                isLoading = true
            }
            ApiState.Status.SUCCESS -> {
                if (signUpState.value?.data != null) {
                    val signUpModel: AddressModel? = signUpState.value?.data
                    signUpModel!!

                    //Select current address of api response
                    addedAddress = signUpModel
                    // With a restaurant, the sheet stays open and loading while the checkout list
                    // is fetched, and that block decides the result. Without one, the address is
                    // stored as current and returned at once.
                    if (!restaurantId.toNonNullString().equals("")) {
                        isCheckOutAddressApiCalled = true
                        val userId = preferences.loggedInUser?.id.toString()
                        baseViewModel.callGetCheckOutAddressApi(restaurantId!!.toNonNullString(), userId)
                    } else {
                        //Set address model
                        isLoading = false
                        MyApp.ourInstance.myPreferences.saveCurrentAddress(signUpState.value?.data)
                        // The sheet is dismissed before the result callback is invoked.
                        onDismiss()
                        signUpState.value?.data?.let {
                            onDismissResult(it)
                        }
                    }

                } else {
                    isLoading = false
                }
                // Cleared whether or not data came back, so an empty success just stops the
                // spinner.
                isAddAddressApiCalled = false
            }
            ApiState.Status.ERROR -> {
                isLoading = false
                // Shown during composition, but only once, because the flag is cleared in the same
                // pass.
                LocalContext.current.showCustomToast(signUpState.value?.message.toNonNullString())
                isAddAddressApiCalled = false
            }
            else -> {}
        }
    }

    //Verify address after adding a new one
    if (isCheckOutAddressApiCalled) {
        // Confirms deliverability of the address just added by finding it in the restaurant's
        // checkout address list.
        when (getCheckOutAddressState.value?.status) {
            ApiState.Status.LOADING -> {
                isLoading = true
            }
            ApiState.Status.SUCCESS -> {
                if (getCheckOutAddressState.value?.data != null) {
                    val arrAddress = ArrayList<AddressModel>()
                    arrAddress.addAll(getCheckOutAddressState.value?.data!!)
                    // Matches by id against addedAddress and compares delivery_status ignoring
                    // case. For example, added id 42 and an item {id 42, "DELIVERY_AVAILABLE"}
                    // counts as deliverable, stores the add response as current and returns it.
                    // Any other status shows a toast and returns null. If no id matches, neither
                    // callback runs.
                    for (item in arrAddress) {
                        if (addedAddress != null && item.id == addedAddress!!.id) {
                            if ("delivery_available".equals(item.delivery_status, true)) {
                                MyApp.ourInstance.myPreferences.saveCurrentAddress(signUpState.value?.data)
                                onDismiss()
                                signUpState.value?.data?.let {
                                    // Select this address
                                    onDismissResult(it)
                                }
                            } else {
                                //Not deliverable
                                context.showCustomToast("Sorry, entered address is not deliverable")
                                onDismiss()
                                onDismissResult(null)
                            }
                        }
                    }
                }
                // Runs on every SUCCESS, so after a match onDismiss has already been called once
                // inside the loop.
                onDismiss()
                isLoading = false
                isCheckOutAddressApiCalled = false
            }
            // On error the sheet stays open, although the add request before it had already
            // succeeded.
            ApiState.Status.ERROR -> {
                isLoading = false
                LocalContext.current.showCustomToast(getCheckOutAddressState.value?.message.toNonNullString())
                isCheckOutAddressApiCalled = false
            }
            else -> {}
        }
    }

    //Update address api response
    if (isEditAddressApiCalled) {
        // Unlike the add path, a successful update does not store the address as the current one;
        // it only dismisses and returns the response data.
        when (editAddressState.value?.status) {
            ApiState.Status.LOADING -> {
                isLoading = true
            }
            ApiState.Status.SUCCESS -> {
                onDismiss()
                editAddressState.value?.data?.let {
                    onDismissResult(it)
                }
                isLoading = false
                isEditAddressApiCalled = false
            }
            // On error the sheet stays open with the typed values for another try.
            ApiState.Status.ERROR -> {
                isLoading = false
                LocalContext.current.showCustomToast(editAddressState.value?.message.toNonNullString())
                isEditAddressApiCalled = false
            }
            else -> {}
        }
    }


    //Get postcode from search text
    if (isPostCodeApiCalled) {
        // Shared by the typed search and the location path; isFromCurrentLocation tells them
        // apart.
        when (getDPCState.value?.status) {
            ApiState.Status.LOADING -> {
                //Show loading
                postCodeLoading = true
            }
            ApiState.Status.SUCCESS -> {
                // A non-null status implies the LiveData holds a value, which the non-null
                // assertion relies on.
                val dpcModel: Postcode? = getDPCState.value!!.data
                dpcModel?.let {
                    // The field is replaced by the server's post_code, so the saved postcode is
                    // the lookup's form, not the typed one.
                    searchPostCode = it.post_code.toString()
                }

                if (dpcModel != null) {
                    postCode = dpcModel
                    // Stored as soon as a model arrives, before the street check decides whether
                    // it is valid.
                    MyApp.ourInstance.myPreferences.saveCurrentPostcode(postCode)
                    val builder = StringBuilder()
                    // The address line joins the non-empty parts with commas. For example, street
                    // "High St", dependent_locality "" and post_town "Leeds" give "High St,Leeds".
                    // A typed postcode with no street is rejected with a toast instead.
                    when {
                        //When current location
                        isFromCurrentLocation -> {
                            builder.append(dpcModel.street.toNonNullString())
                            if (!dpcModel.dependent_locality.toNonNullString().equals("")) builder.append(",")
                                .append(dpcModel.dependent_locality)
                            if (!dpcModel.post_town.toNonNullString().equals("")) builder.append(",")
                                .append(dpcModel.post_town)
                        }
                        dpcModel.street.toNonNullString().equals("") -> {
                            context.showCustomToast("Please enter valid postcode")
                        }
                        else -> {
                            builder.append(dpcModel.street.toNonNullString())
                            if (!dpcModel.dependent_locality.toNonNullString().equals("")) builder.append(",")
                                .append(dpcModel.dependent_locality)
                            if (!dpcModel.post_town.toNonNullString().equals("")) builder.append(",")
                                .append(dpcModel.post_town)
                        }
                    }
                    // A location-based result is always valid; a typed one needs a non-empty
                    // street.
                    isValidPostCode = isFromCurrentLocation || !dpcModel.street.toNonNullString().equals("")
                    if (hasNextMove && isValidPostCode) {
                        if (addressModel != null) {
                            //Edit address
                            callEditApi = true
                        } else {
                            //Add address
                            callApi = true
                        }
                    }
                    if (isValidPostCode) addressLine = builder.toString()
                } else {
                    LocalContext.current.showCustomToast("Please enter valid postcode")
                    isValidPostCode = false
                    searchPostCode = ""
                    addressLine = ""
                    houseName = ""
                }
                // Both success branches end the lookup and drop any pending save, so a failed
                // lookup never saves.
                hasNextMove = false
                isPostCodeApiCalled = false
                postCodeLoading = false
            }
            // On error the typed fields are kept, but isValidPostCode stays false, so the next
            // save looks the postcode up again.
            ApiState.Status.ERROR -> {
                isValidPostCode = false
                LocalContext.current.showCustomToast("Please enter valid postcode")
                hasNextMove = false
                isPostCodeApiCalled = false
                postCodeLoading = false
            }
            else -> {}
        }

    }

    // All result handling above runs before this UI, so a dismiss decided during composition
    // happens in the same pass.
    CustomModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        backgroundColor = Tranparent,
        modifier = modifier
            .fillMaxSize(),
        content = {
            Box(
                modifier = modifier
                    .background(Tranparent)
                    .fillMaxSize()
                    .imePadding(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Scrollable white card with rounded top corners, pinned to the bottom of the
                // full-size box; imePadding on the parent keeps it above the keyboard.
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .background(
                            White,
                            shape = RoundedCornerShape(
                                topStart = 24.dp,
                                topEnd = 24.dp
                            )
                        )
                        .padding(horizontal = 20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    //TopBar for heading and close icon
                    HeaderViewWithCenterTitleAndRoundIcon(
                        onIconClick = {
                            onDismiss()
                        },
                        icon = R.drawable.ic_close, headerTitle = if (addressModel != null)
                            "Edit Address" else "New Address",
                        centerTitleFontFamily = GilroyMediumBoldFont
                    )


                    // The tap first marks the next lookup as location-based. With permission it
                    // goes to enableGPS; without it, it asks for permission and the launcher
                    // continues the same flow.
                    Row(
                        modifier = modifier
                            .padding(top = 10.dp, bottom = 8.dp)
                            .clickable {
                                isFromCurrentLocation = true
                                if (ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    enableGPS(context, resolutionLauncher) {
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
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            MarginHorizontal(margin = 4)
                            //Set current location
                            Icon(
                                painter = painterResource(id = R.drawable.ic_current_location),
                                contentDescription = null,
                                modifier = modifier
                                    .background(OffWhite, CircleShape)
                                    .size(35.dp)
                                    .padding(8.dp),
                                tint = colorResource(id = R.color.red_FC353A)
                            )
                            MarginHorizontal(margin = 8)
                            Column(
                                modifier = modifier.weight(1f)
                            ) {
                                CommonTextViewSize16(
                                    text = "Current Location",
                                    fontWeight = FontWeight(600)
                                )
                                // Only the silent lookup on open shows this loader; a
                                // user-triggered fetch uses the full-screen overlay instead.
                                if (isSearchingLocation) {
                                    LottieAnimation(
                                        rawComposition,
                                        modifier
                                            .height(30.dp)
                                            .width(60.dp),
                                        iterations = LottieConstants.IterateForever,
                                        contentScale = ContentScale.Crop,
                                        alignment = Alignment.Center
                                    )
                                } else {
                                    //Display address of current location
                                    CommonTextViewSize14(
                                        modifier = modifier.alpha(0.5f),
                                        text = currentAddress,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight(500),
                                        maxLines = 5
                                    )
                                }
                            }
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_right),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp)
                            )
                        }
                    }

                    CommonTextViewForHeader(
                        modifier = modifier.padding(top = 10.dp, bottom = 10.dp),
                        text = "Post Code",
                        fontWeight = FontWeight(500)
                    )
                    // Any edit clears isValidPostCode, so a changed postcode is never saved
                    // without a new lookup.
                    OutlinedTextField(
                        value = searchPostCode,
                        onValueChange = { searchPostCode = it; isValidPostCode = false },
                        modifier = modifier
                            .fillMaxWidth()
                            .height(height = 50.dp),
                        textStyle = TextStyle(
                            color = MateBlack,
                            fontFamily = GilroyNormalFont,
                            fontWeight = FontWeight(500),
                        ),
                        placeholder = {
                            Text(text = "Enter Post Code")
                        },
                        leadingIcon = {

                        },
                        trailingIcon = {
                            Icon(
                                imageVector = Icons.Default.Search,
                                contentDescription = null,
                                modifier = modifier.clickable {
                                    // A search from the icon is treated as typed
                                    // (isFromCurrentLocation false), so a result with an empty
                                    // street is rejected.
                                    if (searchPostCode.isEmpty()) {
                                        context.showCustomToast("Please enter postcode")
                                    } else {
                                        isFromCurrentLocation = false
                                        callSearchPostcode = true
                                    }
                                }
                            )
                        },
                        keyboardOptions = KeyboardOptions(),
                        singleLine = true,
                        shape = RoundedCornerShape(40.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = OffWhite,
                            cursorColor = PrimaryColor,
                            focusedBorderColor = PrimaryColor,
                            unfocusedBorderColor = OffWhite,
                            focusedPlaceholderColor = MateBlack.copy(alpha = 0.5f),
                        )
                    )

                    // Errors appear only after the first save press, and this one only while the
                    // field is empty.
                    if (isError && searchPostCode.isEmpty()) {
                        ErrorTextView(errorMessage = "Please enter postcode")
                    }

                    CommonTextViewForHeader(
                        modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                        text = "Address Line 1",
                        fontWeight = FontWeight(500)
                    )
                    CommonTextField(
                        modifier = modifier
                            .fillMaxWidth()
                            .height(height = 50.dp)
                            .background(OffWhite, RoundedCornerShape(40.dp)),
                        placeHolderText = "Enter Address",
                        value = addressLine,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        onValueChange = { addressLine = it }
                    )
                    // The first matching rule shows the message: empty or containing a comma;
                    // fewer than 3 characters once all whitespace is removed (e.g. " a b " becomes
                    // "ab", length 2); or only symbols, as in "###". These checks only decide what
                    // is displayed.
                    if (isError) {
                        if (addressLine.isEmpty() || addressLine.contains(",")) {
                            ErrorTextView(errorMessage = "Please enter address")
                        } else if (addressLine.replace(Regex("\\s+"), "").trim { it.code <= 32 }.length < 3) {
                            ErrorTextView(errorMessage = "Please enter address")
                        } else if (addressLine.trim().matches(Regex("[^a-zA-Z0-9 ]+"))) {
                            ErrorTextView(errorMessage = "Please enter address")
                        }
                    }


                    CommonTextViewForHeader(
                        modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                        text = "House No./Name", fontWeight = FontWeight(500)
                    )
                    CommonTextField(
                        modifier = modifier
                            .fillMaxWidth()
                            .height(height = 50.dp)
                            .background(OffWhite, RoundedCornerShape(40.dp)),
                        placeHolderText = "Enter House No./Name",
                        value = houseName,
                        singleLine = true,
                        onValueChange = { houseName = it }
                    )

                    // Shown only after a save press and only while the field is empty.
                    if (isError && houseName.isEmpty()) {
                        ErrorTextView(errorMessage = "Please enter house no./name")
                    }


                    CommonTextViewForHeader(
                        modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                        text = "Address Title", fontWeight = FontWeight(500)
                    )
                    LazyRow(
                        contentPadding = PaddingValues(bottom = 32.dp),
                    ) {
                        // Each chip captures its own index, so selecting a chip stores that index
                        // rather than the label.
                        items(options.size) { index ->
                            AddressRow(name = options[index], isSelect = isSelect == index, onItemClick = {
                                isSelect = index
                            })
                        }
                    }


                    // Every press turns on the error messages. With all fields filled, a verified
                    // postcode saves or updates at once; otherwise hasNextMove and a lookup are
                    // set, and the save follows a successful lookup. In edit mode isValidPostCode
                    // starts false, so the first "Save Changes" always looks the postcode up
                    // again.
                    AppThemeButton(
                        onClick = {
                            isError = true
                            if (isButtonEnable && searchPostCode.isNotEmpty() && addressLine.isNotEmpty() && houseName.isNotEmpty()) {
                                if (isValidPostCode) {
                                    if (addressModel != null) {
                                        callEditApi = true
                                    } else {
                                        callApi = true
                                    }
                                } else {
                                    hasNextMove = true
                                    callSearchPostcode = true
                                }
                            }
                        }, buttonText = if (addressModel != null) "Save Changes" else "Save Address",
                        modifier = modifier.align(Alignment.CenterHorizontally),
                        buttonContentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                        isLoading = isLoading,
                        isEnable = isButtonEnable
                    )

                    // Bottom space so the last controls can scroll clear of the sheet's edge.
                    MarginVertical(margin = 50)
                }

                //Added the loader
                if (postCodeLoading || showLoading) {
                    LoadingUiComponent()
                }
            }
        })
}
