/*
 * Builds one step of a partner sign-up flow in Jetpack Compose, where the user picks cuisines, a
 * number of locations and a delivery option before moving on. Each field opens a bottom sheet
 * whose callback stores the choice in saveable string state and closes the sheet. A one-time
 * cuisine fetch runs through GetCuisine, which watches LiveData on BaseViewModel and reports back
 * through a callback. The Next button copies the three choices into the BecomePartner object and
 * then navigates, passing that object as part of the route. The smaller composables are a tappable
 * read-only field and two single-choice lists that return a value only when Confirm is pressed.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.dialog.CuisineDialog
import com.alvarix.utils.Status
import com.alvarix.model.BecomePartner
import com.alvarix.model.Cuisine
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.utils.passAsArgument
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.BottomViewWithProgress
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.green
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.outline_grey
import com.alvarix.ui.theme.tranparent

/**
 * Holds all screen state locally and changes becomePartner in place on Next, so the object passed
 * in carries these answers into the next route.
 */
@Composable
fun BusinessDetailsScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel,
    navController: NavHostController,
    becomePartner: BecomePartner?,
) {
    // These sheet flags use plain remember, so any open sheet is closed again after the activity
    // is recreated, while the chosen values below survive.
    val selectCompanyDialog = remember {
        mutableStateOf(false)
    }
    val selectDeliveryDialog = remember {
        mutableStateOf(false)
    }
    val selectCuisineDialog = remember {
        mutableStateOf(false)
    }
    val selectLocationDialog = remember {
        mutableStateOf(false)
    }
    // Set only by the Next click and never cleared by editing a field, so an error text stays
    // hidden until its field is empty after Next has been pressed.
    val isError = remember {
        mutableStateOf(false)
    }
    // Keeps GetCuisine in composition until the first SUCCESS or ERROR response; it is not
    // saveable, so after recreation it starts true again and the fetch repeats.
    val callApi = remember {
        mutableStateOf(true)
    }

    // Selections survive recreation. cuisineType holds the display names from CuisineDialog, and
    // cuisineId holds the ids that are sent on.
    val companyType = rememberSaveable {
        mutableStateOf("")
    }
    val deliveryType = rememberSaveable {
        mutableStateOf("")
    }
    val cuisineType = rememberSaveable {
        mutableStateOf("")
    }
    val locationType = rememberSaveable {
        mutableStateOf("")
    }
    val cuisineId = rememberSaveable {
        mutableStateOf("")
    }

    val companyTypeList = remember {
        mutableStateListOf(
            "Solo Trader",
            "Partnership",
            "Limited Company",
            "Not Registered Company",
            "Other"
        )
    }

    val deliveryList = remember {
        mutableStateListOf(
            "We provide delivery & collection",
            "We provide delivery only",
            "We provide collection only"
        )
    }

    // Filled only by a successful GetCuisine response.
    val cuisineList = remember {
        mutableStateListOf<Cuisine>()
    }

    // The header's back action pops one destination, and the progress bar shows this screen as
    // step 2.
    Scaffold(topBar = {
        Column {
            HeaderViewWithCenterTitleAndBack(
                modifier = modifier.padding(horizontal = 12.dp),
                title = "Business Type",
                textAlign = TextAlign.Start,
                onBackClick = {
                    navController.popBackStack()
                })
            BottomViewWithProgress(showButton = false, progress = 2)
        }
    }, bottomBar = {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button is enabled only when all three values are non-empty, and onClick checks
            // them again. The fields must be written before navigate, because passAsArgument is
            // built from becomePartner's current values.
            AppThemeButton(
                onClick = {
                    if (cuisineType.value.isEmpty() || locationType.value.isEmpty() || deliveryType.value.isEmpty()) {
                        isError.value = true
                    } else {
                        isError.value = false
                        becomePartner?.restaurant_cuisine = cuisineId.value
                        becomePartner?.no_of_location = locationType.value
                        becomePartner?.deliver = deliveryType.value
                        navController.navigate(NavigationItem.PersonalDetailScreen.route + becomePartner?.passAsArgument())
                    }
                },
                text = stringResource(R.string.next),
                contentPadding = PaddingValues(horizontal = 40.dp, vertical = 15.dp),
                enabled = cuisineType.value.isNotEmpty() && locationType.value.isNotEmpty() && deliveryType.value.isNotEmpty()
            )
        }
    }, containerColor = offWhite, content = { innerPadding ->
        if (callApi.value) {
            // Setting callApi to false inside the callback removes GetCuisine from the next
            // composition, which cancels its LaunchedEffect so the fetch is not started again.
            GetCuisine(
                baseViewModel = baseViewModel,
                onResponse = { isSuccess, list ->
                    callApi.value = false
                    if (isSuccess && list != null) {
                        // Clearing first means a repeated successful response replaces the list
                        // instead of appending duplicates.
                        cuisineList.clear()
                        cuisineList.addAll(list)
                    }
                }
            )
        }
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .verticalScroll(rememberScrollState())
        ) {

            // Each sheet exists only while its flag is true, and both dismissing and confirming
            // reset the flag, so the sheet leaves composition.
            if (selectCuisineDialog.value) {
                BaseBottomSheetDialog(
                    title = "Select Cuisines",
                    skipPartiallyExpanded = true,
                    onDismiss = {
                        selectCuisineDialog.value = false
                    }) {
                    // Up to five cuisines: their names are shown, their ids ("3, 7") are sent.
                    CuisineDialog(baseViewModel = baseViewModel, onSelectClick = { names, ids ->
                        cuisineType.value = names
                        cuisineId.value = ids
                        selectCuisineDialog.value = false
                    })
                }
            }

            if (selectLocationDialog.value) {
                BaseBottomSheetDialog(
                    title = "Number of locations",
                    skipPartiallyExpanded = true,
                    onDismiss = {
                        selectLocationDialog.value = false
                    }) {
                    // The location picker reuses CompanyTypeDialog with options 1 to 3. It always
                    // opens at index 0, so pressing Confirm without a tap stores "1" even if
                    // another value was chosen earlier.
                    CompanyTypeDialog(listOf("1", "2", "3"), 0, { value, _ ->
                        locationType.value = value
                        selectLocationDialog.value = false
                    })
                }
            }

            if (selectDeliveryDialog.value) {
                BaseBottomSheetDialog(
                    title = "Do you provide delivery?",
                    skipPartiallyExpanded = true,
                    onDismiss = {
                        selectDeliveryDialog.value = false
                    }) {
                    // The delivery sheet also starts at index 0 every time it opens; confirming at
                    // once stores "We provide delivery & collection".
                    DeliveryTypeDialog(deliveryList, 0, { value, _ ->
                        deliveryType.value = value
                        selectDeliveryDialog.value = false
                    })
                }
            }

            Column(modifier = modifier
                .weight(1f)
                .padding(horizontal = 20.dp)) {
                CommonTextViewSize16(
                    modifier = modifier.padding(top = 24.dp, bottom = 10.dp), text = "Type of Cuisines"
                )
                // An empty value is passed through unchanged, so the field shows its hint;
                // otherwise the names are wrapped, for example "Types of Cuisines (Thai, Indian)".
                CustomReadOnlyTextField(
                    text = if (cuisineType.value.isEmpty()) cuisineType.value else "Types of Cuisines (${cuisineType.value})",
                    hint = "Select Cuisines",
                    onClick = {
                        selectCuisineDialog.value = true
                    })
                if (isError.value && cuisineType.value.isEmpty()) {
                    ErrorTextView(text = "Please select cuisines")
                }
                CommonTextViewSize16(
                    modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                    text = "Number of Locations"
                )
                // The selected digit gets a leading zero, so a choice of "2" is shown as "Number
                // of location (02)".
                CustomReadOnlyTextField(
                    text = if (locationType.value.isEmpty()) locationType.value else "Number of location (0${locationType.value})",
                    hint = "Select number of locations",
                    onClick = {
                        selectLocationDialog.value = true
                    })
                if (isError.value && locationType.value.isEmpty()) {
                    ErrorTextView(text = "Please select no. of locations")
                }
                CommonTextViewSize16(
                    modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                    text = "Do you provide delivery?"
                )
                // The delivery text is shown exactly as chosen, with no prefix.
                CustomReadOnlyTextField(text = deliveryType.value,
                    hint = "Select",
                    onClick = { selectDeliveryDialog.value = true })
                if (isError.value && deliveryType.value.isEmpty()) {
                    ErrorTextView(text = "Please Select delivers ")
                }
                MarginVertical(50)
            }
        }
    })
}

/**
 * A field that only looks like text input: it shows the hint when text is empty, shows the text
 * otherwise, and reports taps through onClick.
 */
@Composable
fun CustomReadOnlyTextField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    leadIconId: Int = R.drawable.ic_arrow_right,
    onClick: () -> Unit
) {
    // clickable comes after padding(16.dp), so only the inset content area responds to taps, not
    // the padded rim inside the white background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white), RoundedCornerShape(40))
            .padding(16.dp)
            .clickable {
                onClick.invoke()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The hint is drawn at half opacity with normal weight, while a real value uses weight
        // 500, so the two states can be told apart.
        if (text.isEmpty()) {
            CommonTextViewSize14(
                modifier = modifier
                    .alpha(0.5f)
                    .weight(1f), text = hint, textAlign = TextAlign.Start
            )
        } else {
            CommonTextViewSize14(
                modifier = modifier.weight(1f), text = text, fontWeight = FontWeight(500), textAlign = TextAlign.Start
            )
        }
        Image(
            painter = painterResource(id = leadIconId), contentDescription = null
        )
    }
}

/**
 * A single-choice list with a tick mark on each row. The chosen row is kept locally and sent out
 * only when Confirm is pressed, as both the string and its index.
 */
@Composable
fun CompanyTypeDialog(
    list: List<String>,
    companyTypeIndex: Int = 0,
    onSelectClick: (String, Int) -> Unit
) {
    // companyTypeIndex is read only on first composition; if the caller passes a new value later,
    // the selection does not move.
    val index = remember {
        mutableIntStateOf(companyTypeIndex)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        LazyColumn(modifier = Modifier) {
            itemsIndexed(
                items = list
            ) { indexRow, category ->
                DeliveryOptionRow(modifier = Modifier, subject = category, onItemClick = {
                    if (index.intValue != indexRow) {
                        index.intValue = indexRow
                    }
                }, isSelected = index.intValue == indexRow)
            }
        }
        // list[index.intValue] requires a non-empty list; with an empty list, Confirm would throw
        // IndexOutOfBoundsException.
        AppThemeButton(
            onClick = {
                onSelectClick.invoke(list[index.intValue], index.intValue)
            },
            text = stringResource(R.string.confirm),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 32.dp),
            contentPadding = PaddingValues(horizontal = 50.dp, vertical = 15.dp)
        )
    }
}

/**
 * One selectable row: a bordered tick box followed by a label that fills the rest of the width,
 * with the whole row reporting taps.
 */
@Composable
fun DeliveryOptionRow(
    modifier: Modifier = Modifier, subject: String, isSelected: Boolean = false, onItemClick: () -> Unit
) {
    Row(
        modifier = modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth()
            .clickable {
                onItemClick.invoke()
            }
            .padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        // The tick is always drawn and only its tint changes, so the box keeps the same size
        // whether or not the row is selected.
        Box(modifier = modifier.border(1.dp, outline_grey, RoundedCornerShape(4))) {
            Icon(
                painter = painterResource(id = R.drawable.icon_tick),
                contentDescription = null,
                modifier = modifier
                    .align(Alignment.Center)
                    .padding(5.dp),
                tint = if (isSelected) green else tranparent
            )
        }
        MarginHorizontal(10)
        CommonTextViewSize16(
            modifier = modifier
                .weight(1f)
                .padding(vertical = 10.dp),
            text = subject,
            fontWeight = FontWeight(400),
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Works like CompanyTypeDialog but uses radio buttons and adds a note above the list; the chosen
 * index is again read only when Confirm is pressed.
 */
@Composable
fun DeliveryTypeDialog(
    list: List<String>,
    companyTypeIndex: Int = 0,
    onSelectClick: (String, Int) -> Unit
) {
    val index = remember {
        mutableIntStateOf(companyTypeIndex)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        CommonTextViewSize14(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 8.dp,
                    end = 8.dp,
                    bottom = 10.dp
                ),
            text = stringResource(R.string.please_note_we_currently_do_not_offer_delivery_drivers_any_deliveries_would_have_to_be_arranged_yourself),
            color = mateBlack.copy(alpha = 0.5f)
        )
        LazyColumn(modifier = Modifier) {
            itemsIndexed(
                items = list
            ) { indexRow, category ->
                Row(modifier = Modifier
                    .padding(16.dp)
                    .clickable {
                        // Selection is driven by the row's click handler and by the RadioButton
                        // below, which also mirrors index.
                        index.intValue = indexRow
                    }, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = index.intValue == indexRow, onClick = {
                        index.intValue = indexRow
                    })
                    Spacer(modifier = Modifier.width(10.dp))
                    CommonTextViewSize16(modifier = Modifier
                        .weight(1f)
                        .padding(start = 0.dp, end = 10.dp), text = category)
                }
            }
        }
        // Returns the selected string and index. As in CompanyTypeDialog, an empty list would make
        // this lookup throw.
        AppThemeButton(
            onClick = {
                onSelectClick.invoke(list[index.intValue], index.intValue)
            },
            text = stringResource(R.string.confirm),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 32.dp),
            contentPadding = PaddingValues(horizontal = 50.dp, vertical = 15.dp)
        )
    }
}

/**
 * Starts the cuisine request and turns each final LiveData state into a callback: (true, data) on
 * success and (false, null) on error.
 */
@Composable
fun GetCuisine(baseViewModel: BaseViewModel, onResponse: (Boolean, ArrayList<Cuisine>?) -> Unit) {
    // Stays null until the LiveData emits, and each later emission causes a recomposition and a
    // new pass through the when below.
    val fetchBecomePartner = baseViewModel.getCuisineList.observeAsState()

    // A Unit key makes the request run once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(
        key1 = Unit
    ) {
        baseViewModel.callFetchCuisineApi()
    }
    // Loading and the initial null state send no callback, so the caller keeps callApi true until
    // a final state arrives. The callback fires on every recomposition that still sees SUCCESS or
    // ERROR while this composable is in composition.
    when (fetchBecomePartner.value?.status) {
        Status.SUCCESS -> {
            // A null data value is passed on as null, and the caller then leaves
            // cuisineList untouched.
            onResponse.invoke(true, fetchBecomePartner.value?.data)
        }

        Status.LOADING -> {
        }

        Status.ERROR -> {
            onResponse.invoke(false, null)
        }

        null -> {
        }
    }
}
