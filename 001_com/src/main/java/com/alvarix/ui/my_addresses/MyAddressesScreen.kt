/*
 * Shows the user's saved addresses under a "Current Location" row, and lets them add, edit and
 * delete addresses through a shared BaseViewModel. MyAddressesScreen keeps local Compose flags and
 * starts the address fetch on entry. It then reads the view model's list and delete LiveData
 * during composition, filling a snapshot list and toggling a loading overlay and an empty view.
 * AddressRow draws one address card and sends edit and confirmed delete taps back to its caller.
 * DeleteAddressObserver and GetAddressObserver map a Resource's status onto a single callback.
 */
package com.alvarix.ui.my_addresses

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.dialog.DeleteItemDialog
import com.alvarix.model.AddressModel
import com.alvarix.ui.common_widget.ButtonWithIcon
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White
import com.alvarix.utils.MyLocation
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.stringAppender

import com.alvarix.utils.Status as ApiStatus
import com.alvarix.utils.Resource

@Composable
fun MyAddressesScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    baseViewModel: BaseViewModel = hiltViewModel()
) {
    // The preferences come from the app singleton, and each fetch below reads the logged-in user
    // from them. With no user, user?.id.toString() sends the string "null" as the id.
    val myPreferences = MyApp.ourInstance.myPreferences
    var showAddAddressDialog by remember { mutableStateOf(false) }
    var editAddress by remember { mutableStateOf(false) }
    // Stays true until the first SUCCESS or ERROR of the list response, and guards the initial
    // fetch effect below.
    var loadAddresses by remember { mutableStateOf(true) }
    var showLoading by remember { mutableStateOf(false) }
    // Set only after this screen starts a delete. The delete branch below ignores
    // deleteAddressResponse until then, so a value the LiveData already holds on entry is not
    // processed.
    var deleteAddressCall by remember { mutableStateOf(false) }
    var showEmptyView by remember { mutableStateOf(false) }
    val addressListResponse by baseViewModel.getAddressList.observeAsState()
    val deleteAddressResponse by baseViewModel.deleteAddress.observeAsState()
    var deleteAddressModel by remember { mutableStateOf<AddressModel?>(null) }
    var editAddressModel by remember { mutableStateOf<AddressModel?>(null) }
    // This is a snapshot state list, so clear and addAll recompose the LazyColumn. Each SUCCESS
    // refills it wholesale rather than merging.
    val list = remember { mutableStateListOf<AddressModel>() }
    var currentAddress by remember { mutableStateOf("") }
    val mContext = LocalContext.current
    // LaunchedEffect(Unit) runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        try {
            // With fine location granted, isEnableGPS gets a callback that blanks currentAddress.
            // Otherwise the row shows a fixed permission message.
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                isEnableGPS(mContext)
                {
                    currentAddress = ""
                }
            } else {
                currentAddress = "Location permission not enabled"
            }

            // The lookup runs whatever the permission branch did. When its callback fires, the
            // first address line overwrites currentAddress, which can replace the permission
            // message.
            MyLocation().getLocation(mContext) { address ->
                currentAddress = address?.getAddressLine(0).toNonNullString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }
    // Once an address is saved from the dialog, the list is fetched again with "0" and the user
    // id. That fetch's response then updates the list through the branch further down.
    if (showAddAddressDialog) {
        AddAddressDialog(onDismiss = { showAddAddressDialog = false }, onDismissResult = {
            val user = myPreferences.getLoggedInUser()
            baseViewModel.callFetchAddressApi("0", user?.id.toString())
        }, baseViewModel = baseViewModel)
    }

    // Editing reuses the add dialog, prefilled with editAddressModel, and refetches the list the
    // same way afterwards.
    if (editAddress)
        AddAddressDialog(
            onDismiss = { editAddress = false }, onDismissResult = {
                val user = myPreferences.getLoggedInUser()
                baseViewModel.callFetchAddressApi("0", user?.id.toString())
            }, baseViewModel = baseViewModel, addressModel = editAddressModel
        )

    // The effect stays in composition only while loadAddresses is true. It launches once on
    // entering, and after a response clears the flag it leaves composition without running again.
    if (loadAddresses) {
        LaunchedEffect(Unit) {
            val user = myPreferences.getLoggedInUser()
            baseViewModel.callFetchAddressApi("0", user?.id.toString())
        }
    }

    // The response is read on every recomposition, not once per new value. While it stays at
    // SUCCESS, the list is cleared and refilled with the same data each time.
    if (addressListResponse != null) {
        // The !! relies on the non-null check just above.
        when (addressListResponse!!.apiStatus) {
            ApiStatus.LOADING -> {
                showLoading = true
            }

            ApiStatus.SUCCESS -> {
                list.clear()
                val addresses = addressListResponse?.data
                if (!addresses.isNullOrEmpty()) {
                    list.addAll(addresses)
                }
                // Only null data clears the saved current address. An empty list leaves the stored
                // address untouched and keeps showEmptyView false, so an empty LazyColumn is shown
                // instead of the empty message.
                if (addressListResponse?.data == null) {
                    MyApp.ourInstance.myPreferences.saveCurrentAddress(null)
                }
                showLoading = false
                loadAddresses = false
                showEmptyView = false
            }

            // A failed fetch clears both the list and the stored current address, and swaps the
            // list for the empty view.
            ApiStatus.ERROR -> {
                list.clear()
                MyApp.ourInstance.myPreferences.saveCurrentAddress(null)
                showLoading = false
                loadAddresses = false
                showEmptyView = true
            }
        }
    }

    // A delete shows the overlay while loading. On success it triggers a refetch, whose response
    // later refreshes the list. Either outcome resets deleteAddressCall, so later recompositions
    // ignore the same delete response.
    if (deleteAddressCall && deleteAddressResponse != null) {
        when (deleteAddressResponse!!.apiStatus) {
            ApiStatus.LOADING -> showLoading = true
            ApiStatus.SUCCESS -> {
                val user = myPreferences.getLoggedInUser()
                baseViewModel.callFetchAddressApi("0", user?.id.toString())
                showLoading = false
                deleteAddressCall = false
            }

            ApiStatus.ERROR -> {
                showLoading = false
                deleteAddressCall = false
                // On failure the list is kept as it was, and the server's message is shown as a
                // toast.
                mContext.showCustomToast(deleteAddressResponse?.message.toNonNullString())
            }
        }
    }
    Scaffold(
        topBar = {
            Box(
                modifier = modifier
                    .background(White)
                    .padding(horizontal = 20.dp)
            ) {
                HeaderViewWithCenterTitleAndBack(
                    title = stringResource(R.string.my_addresses),
                    maxLines = 5,
                    onBack = { navController.navigateUp() }
                )
            }
        },
        containerColor = OffWhite
    ) { innerPadding ->

        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .background(White)
                .padding(horizontal = 20.dp),
        ) {
            MarginVertical(margin = 10)
            // This row is a synthetic model with id -1. AddressRow hides Edit and Delete for that
            // id, so the current location cannot be edited or deleted. Its zero border width drops
            // the outline.
            AddressRow(
                addressModel = AddressModel(
                    isSelect = false,
                    id = -1,
                    title = "Current Location",
                    address = currentAddress
                ), baseViewModel = baseViewModel,
                borderWidth = 0.dp
            )

            Spacer(modifier = Modifier.height(20.dp))

            CommonTextViewSize16(
                text = "Saved Addresses",
                modifier = modifier.padding(
                    top = 10.dp,
                    bottom = 24.dp
                ),
                fontSize = 20.sp,
                fontWeight = FontWeight.W600
            )

            // Only a list ERROR sets showEmptyView. A successful fetch always shows the
            // LazyColumn, even when it is empty.
            if (showEmptyView.not()) {
                LazyColumn(modifier = modifier.weight(1f)) {
                    // Items are keyed by id, so ids must be unique within the list, since
                    // LazyColumn rejects duplicate keys. onDeleteItem fires only after the row's
                    // confirmation dialog. It starts the delete call and sets deleteAddressCall so
                    // the response branch above handles the result.
                    items(list, key = { it.id }) { element ->
                        AddressRow(
                            addressModel = element,
                            baseViewModel = baseViewModel,
                            onDeleteItem = { _, addressModel ->
                                val id = addressModel.id.toString()
                                baseViewModel.callDeleteAddressApi(addressId = id)
                                deleteAddressCall = true
                            },
                            onEditItem = { addressPass ->
                                editAddressModel = addressPass
                                editAddress = true
                            })
                    }
                }
            } else {
                Box(
                    modifier = modifier
                        .weight(1f)
                        .background(White)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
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
                            text = "Seems like you don't have any address.",
                            modifier = modifier
                                .alpha(0.5f)
                                .padding(30.dp),
                            fontWeight = FontWeight.W600,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            MarginVertical(margin = 10)

            // No addressModel is passed here, so the dialog opens for a new address rather than an
            // edit.
            Button(
                onClick = { showAddAddressDialog = true },
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.primary_color)
                ),
                shape = RoundedCornerShape(40.dp),
                contentPadding = PaddingValues(
                    start = 24.dp,
                    top = 15.dp,
                    end = 24.dp,
                    bottom = 15.dp
                ),
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 35.dp),
            ) {

                Text(
                    text = "+ Add New Address",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // The overlay is emitted after the Column inside the Scaffold content, so it draws on top
        // of the list and button.
        if (showLoading)
            LoadingUiComponent()
    }
}


/**
 * Renders one address card. A selected model drops the shadow, gets a primary-coloured border and
 * tint, and fills the icon circle. Taps on the card go to onItemClick, and the Edit and Delete
 * actions go to the other two callbacks.
 */
@Composable
fun AddressRow(
    modifier: Modifier = Modifier,
    refresh: Boolean = false,
    addressModel: AddressModel,
    baseViewModel: BaseViewModel,
    fromBasket: Boolean = false,
    borderWidth: Dp = 1.dp,
    onDeleteItem: (Boolean, AddressModel) -> Unit = { _, _ -> },
    onEditItem: (AddressModel) -> Unit = {},
    onItemClick: (AddressModel) -> Unit = {}

) {

    var showDeleteItemDialog by remember { mutableStateOf(false) }
    // The pieces are flatNo, then ", address" and ", zipcode" only when each is non-empty. For
    // example, flatNo "12", address "" and zipcode "4000" pass "12", "" and ", 4000" to
    // stringAppender.
    val address = stringAppender(
        addressModel.flatNo,
        if (addressModel.address.isNotEmpty()) {
            ", " + addressModel.address
        } else "",
        if (addressModel.zipcode.isNotEmpty()) {
            ", " + addressModel.zipcode
        } else ""
    )

    // Confirming calls onDeleteItem with false and this row's model. Closing the dialog only
    // resets the local flag.
    if (showDeleteItemDialog)
        DeleteItemDialog(
            message = "Are you sure you want to delete this address?",
            onPositiveClick = { onDeleteItem(false, addressModel) },
            onDismiss = { showDeleteItemDialog = false })

    // The icon is picked by an exact, case-sensitive title match, so "home" falls through to the
    // location pin.
    val icon =
        if (addressModel.title == "Home") R.drawable.ic_home
        else if (addressModel.title == "Work") R.drawable.ic_work
        else R.drawable.ic_location_pin


    // When selected, the card has no shadow, a primary-coloured border and a 10% alpha primary
    // background. Otherwise it has a 2dp shadow, a white border and a white background. A zero
    // borderWidth removes the outline in both cases.
    Box(
        modifier
            .padding(vertical = 6.dp)
            .shadow(
                elevation = if (addressModel.isSelect) 0.dp else 2.dp,
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                borderWidth,
                if (addressModel.isSelect) colorResource(id = R.color.primary_color) else White,
                RoundedCornerShape(
                    16.dp
                )
            )
            .background(
                color = if (addressModel.isSelect) colorResource(id = R.color.primary_color)
                    .copy(alpha = 0.1f) else White,
                RoundedCornerShape(16.dp)
            )
            .clickable {
                // The whole card is the click target, and the default onItemClick does nothing.
                onItemClick(addressModel)
            }
            .fillMaxWidth()
    ) {
        Row(
            modifier = modifier
                .padding(vertical = 12.dp)
        ) {
            MarginHorizontal(margin = 16)
            // The icon sits in a 35dp circle with 8dp inner padding. The circle is
            // primary-coloured with a white tint when selected, and light grey with a dark tint
            // otherwise.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = modifier
                    .background(
                        colorResource(
                            id = if (addressModel.isSelect) R.color.primary_color
                            else R.color.grey_F8F8F8
                        ),
                        shape = CircleShape
                    )
                    .size(35.dp)
                    .padding(8.dp),
                tint = if (addressModel.isSelect) White else MateBlack
            )
            MarginHorizontal(margin = 12)

            Column {
                CommonTextViewSize16(
                    text = addressModel.title,
                    fontWeight = FontWeight.W600
                )
                MarginVertical(margin = 8)
                CommonTextViewSize14(
                    text = address,
                    modifier = modifier
                        .alpha(0.5f),
                    fontWeight = FontWeight.W500,
                    maxLines = 5
                )

                // Id -1 marks the synthetic current-location row, which gets no Edit or Delete
                // buttons.
                if (addressModel.id != -1) {

                    MarginVertical(margin = 8)
                    Row {
                        ButtonWithIcon(
                            buttonText = "Edit",
                            icon = R.drawable.ic_edit,
                            onClick = { onEditItem(addressModel) },
                        )
                        MarginHorizontal(margin = 12)
                        ButtonWithIcon(
                            buttonText = "Delete",
                            icon = R.drawable.ic_delete,
                            onClick = { showDeleteItemDialog = true },
                        )
                    }
                }
            }
        }

    }

}

/**
 * Starts one delete call when it enters composition, then watches the view model's shared
 * deleteAddress LiveData. SUCCESS passes the response data to onSuccess and ERROR passes null.
 * LOADING or no value does nothing. The callback runs during composition, so it fires again on
 * each recomposition while the status stays the same.
 */
@Composable
fun DeleteAddressObserver(
    baseViewModel: BaseViewModel,
    addressId: String,
    onSuccess: (AddressModel?) -> Unit
) {
    LaunchedEffect(Unit) {
        baseViewModel.callDeleteAddressApi(addressId)
    }
    val deleteAddress by baseViewModel.deleteAddress.observeAsState()
    when (deleteAddress?.apiStatus) {
        ApiStatus.SUCCESS -> onSuccess(deleteAddress?.data)
        ApiStatus.ERROR -> onSuccess(null)
        else -> {}
    }
}

/**
 * Takes the Resource from the caller instead of observing LiveData itself, and reports SUCCESS
 * data or null on ERROR through onSuccess. Every status, including a missing one, is logged at
 * error level under "TAG".
 */
@Composable
fun GetAddressObserver(
    baseViewModel: BaseViewModel,
    restaurantList: Resource<List<AddressModel>>?,
    onSuccess: (List<AddressModel>?) -> Unit
) {
    // A null Resource or null status falls into the else branch, which only logs.
    when (restaurantList?.apiStatus) {
        ApiStatus.LOADING -> {
            Log.e("TAG", "LOADING: " + restaurantList?.apiStatus)
        }

        ApiStatus.SUCCESS -> {
            Log.e("TAG", "SUCCESS: " + restaurantList?.apiStatus)
            onSuccess(restaurantList?.data)
        }

        ApiStatus.ERROR -> {
            Log.e("TAG", "ERROR: " + restaurantList?.apiStatus)
            onSuccess(null)
        }

        else -> {
            Log.e("TAG", "else: " + restaurantList?.apiStatus)
        }
    }
}
