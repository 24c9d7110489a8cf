/*
 * Collects a prospective partner's business details in a Compose form: the company type comes from
 * a bottom sheet, while the name, building and postcode are typed in. Tapping the postcode lookup
 * calls the view model's postcode API and sets a flag. While the flag is on, each composition
 * reads the observed LiveData status. A successful result builds the displayed address and copies
 * all fields into one remembered BecomePartner object. Next is enabled only when type, name,
 * building and looked-up address are all non-empty, and it navigates to the company info route
 * with that object appended as an argument.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.model.BecomePartner
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.BottomViewWithProgress
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.passAsArgument
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

@Composable
fun CheckForLookUpScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel = hiltViewModel(),
    navController: NavController,
) {
    // The typed fields and the selected type use rememberSaveable so they are restored after the
    // activity is recreated, while the flags below use plain remember and restart from their
    // initial values.
    val businessName = rememberSaveable { mutableStateOf("") }
    val companyNumber = rememberSaveable { mutableStateOf("") }
    // The default title and hint match the branch taken for the two limited company types, so the
    // form reads correctly before any type is picked.
    val businessNameTitle = rememberSaveable { mutableStateOf("Company name") }
    val businessNameHint = rememberSaveable { mutableStateOf("Enter company name") }
    val buildingNo = rememberSaveable { mutableStateOf("") }
    // Stays 0 until a type is chosen, then becomes 1 or 2 in the dialog callback below.
    val businessType = rememberSaveable { mutableStateOf(0) }
    // Holds the address text built from a successful lookup; being plain remember, it returns to
    // empty after recreation, which turns Next off until the user looks up the address again.
    val postcodeResult = remember { mutableStateOf("") }
    val postCode = rememberSaveable { mutableStateOf("") }
    val isEnable = remember { mutableStateOf(false) }
    // Gates the status handling in the content lambda so a LiveData result is acted on only after
    // the user has asked for a lookup.
    val isCallSearchPostCodeApi = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    // Created once per composition lifetime and only written in the SUCCESS branch, so the object
    // passed on Next carries the values as they stood at the last successful lookup.
    val becomePartner = remember { BecomePartner() }
    val context = LocalContext.current
    // observeAsState turns the LiveData into Compose State, so each new status triggers a
    // recomposition that reaches the when block below.
    val postcodeByIdResponse = baseViewModel.getPostCode.observeAsState()
    val companyType = rememberSaveable { mutableStateOf("") }
    val companyTypeIndex = rememberSaveable { mutableStateOf(0) }
    val selectCompanyDialog = remember { mutableStateOf(false) }
    val isSelected = remember { mutableStateOf(false) }
    // The position of each entry is the index stored in companyTypeIndex and handed back to the
    // dialog as the current selection.
    val companyTypeList = remember {
        mutableStateListOf(
            "Limited Company",
            "Limited Liability Partnership",
            "Solo Trader",
            "Not Registered Company",
            "Other"
        )
    }

    if (selectCompanyDialog.value) {
        BaseBottomSheetDialog(
            title = "Company Type",
            isFullHeight = true,
            onDismiss = {
                selectCompanyDialog.value = false
            }
        ) {
            // The callback receives the chosen label and its index, updates the title and hint to
            // suit that type, then closes the sheet by clearing the flag.
            CompanyTypeDialog(
                list = companyTypeList,
                companyTypeIndex = companyTypeIndex.value
            ) { selectedString, index ->
                companyType.value = selectedString
                companyTypeIndex.value = index
                // Case-insensitive comparison: choosing "Solo Trader", for example, gives
                // businessType 1 and the trading-name label, while "Limited Company" falls to the
                // else branch and gives 2.
                if (companyType.value.equals("Solo Trader", true)
                    || companyType.value.equals("Not Registered Company", true)
                    || companyType.value.equals("Other", true)
                ) {
                    businessType.value = 1
                    businessNameTitle.value = "Business trading name"
                    businessNameHint.value = "Enter business name"

                } else {
                    businessType.value = 2
                    businessNameTitle.value = "Company name"
                    businessNameHint.value = "Enter company name"

                }
                selectCompanyDialog.value = false
            }
        }
    }

    Scaffold(
        topBar = {
            Column {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 12.dp),
                    title = "Your Business Details",
                    maxLines = 5,
                    onBackPressed = {
                        navController.popBackStack()
                    }
                )
                BottomViewWithProgress(
                    isVisible = false,
                    currentStep = 1
                )
            }
        },
        bottomBar = {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.white),
                    )
                    .padding(
                        top = 10.dp,
                        bottom = 20.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                AppThemeButton(
                    onClick = {
                        if (postcodeResult.value.toNonNullString() != "") {
                            navController.navigate(
                                NavigationItem.CompanyInfoScreen.route.plus(
                                    becomePartner.passAsArgument()
                                )
                            )
                        }
                    },
                    text = stringResource(R.string.next),
                    padding = PaddingValues(
                        vertical = 15.dp,
                        horizontal = 40.dp
                    ),
                    enable = isEnable.value,
                )
            }
        },
        containerColor = OffWhite
    ) { innerPadding ->
        // Handle the postcode lookup result once a search has been triggered
        if (isCallSearchPostCodeApi.value) {
            // This runs during composition on every recomposition while the flag is set, so each
            // terminal branch clears the flag to avoid repeating its work and toast.
            when (postcodeByIdResponse.value?.status) {
                Status.SUCCESS -> {
                    isLoading.value = false
                    (postcodeByIdResponse.value?.data)?.let { data ->
                        val postcode = StringBuilder(postCode.value).append(
                            ", "
                        ).append(data.street).toString()
                        postcodeResult.value = postcode
                        // The form values are copied here instead of on Next, so they reflect the
                        // fields at the moment the lookup succeeded.
                        becomePartner.company_type = (companyType.value)
                        becomePartner.restaurant_name = (businessName.value)
                        becomePartner.building_no = (buildingNo.value)
                        becomePartner.postcode = (data)
                        becomePartner.restaurant_postcode = postCode.value
                    } ?: run {
                        context.showCustomToast("Invalid Postcode")
                    }
                    // Without this reset, the next recomposition would find SUCCESS again and
                    // rebuild the address and object.
                    isCallSearchPostCodeApi.value = false
                }

                Status.ERROR -> {
                    isLoading.value = false
                    // A failed lookup leaves any earlier postcodeResult in place, so Next stays as
                    // it was.
                    context.showCustomToast("Invalid Postcode")
                    isCallSearchPostCodeApi.value = false
                }

                // The flag stays on here so the following SUCCESS or ERROR is still handled.
                Status.LOADING -> {
                    isLoading.value = true
                }

                // No value has been posted yet; the flag stays on and waits for one.
                null -> {}
            }
        }
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(
                    top = 12.dp
                )
                .padding(
                    horizontal = 20.dp
                )
                .verticalScroll(
                    rememberScrollState()
                )
        ) {
            // Recomputed on every composition of the column, e.g. with type, name and building
            // filled but no lookup done, postcodeResult is empty and Next stays disabled.
            isEnable.value =
                (companyType.value.isNotEmpty()) && businessName.value.isNotEmpty() && buildingNo.value.isNotEmpty() && postcodeResult.value.isNotEmpty()
            CommonTextViewSize16(
                modifier = modifier.padding(
                    top = 24.dp,
                    bottom = 10.dp
                ),
                text = "Company Type"
            )
            // Read-only field; tapping it only opens the company type sheet.
            CustomReadOnlyTextField(
                text = companyType.value,
                hint = "Select Company Type",
                onClick = {
                    selectCompanyDialog.value = true
                }
            )
            CommonTextViewSize16(
                modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                text = businessNameTitle.value
            )
            // Label and placeholder come from state switched by the chosen company type.
            CommonTextField(
                modifier = modifier
                    .fillMaxWidth()
                    .background(color = colorResource(R.color.white), shape = RoundedCornerShape(40.dp)),
                placeHolder = businessNameHint.value,
                enteredText = businessName.value,
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                onValueChange = {
                    businessName.value = it
                }
            )
            CommonTextViewSize16(
                modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                text = "Building number/name"
            )
            CommonTextField(
                modifier = modifier
                    .fillMaxWidth()
                    .background(color = colorResource(R.color.white), shape = RoundedCornerShape(40.dp)),
                placeHolder = "Enter building number/name",
                enteredText = buildingNo.value,
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                onValueChange = {
                    buildingNo.value = it
                }
            )
            CommonTextViewSize16(
                modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                text = "Business Postcode"
            )

            // The Box lets the lookup label sit inside the right end of the postcode field.
            Box(
                modifier = modifier
                    .fillMaxWidth()
            ) {
                CommonTextField(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(color = colorResource(R.color.white), shape = RoundedCornerShape(40.dp)),
                    placeHolder = "Enter business postcode",
                    enteredText = postCode.value,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    onValueChange = {
                        postCode.value = it
                    }
                )
                // Its background is the primary colour only when a postcode has been typed,
                // matching the condition that lets a tap start a lookup.
                CommonTextViewSize14(
                    modifier = modifier
                        .align(Alignment.CenterEnd)
                        .padding(
                            end = 12.dp
                        )
                        .background(
                            color = if (postCode.value.isNotEmpty())
                                colorResource(R.color.primary_color)
                            else colorResource(R.color.black_1C1C1C).copy(alpha = 0.5f),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .padding(
                            horizontal = 8.dp
                        )
                        .debounceClickable(
                            debounceTime = 500L
                        ) {
                            // Starts the API call before setting the flag; if the LiveData still
                            // holds an earlier status, that status is what the when block sees on
                            // the next composition.
                            if (postCode.value.isNotEmpty()) {
                                baseViewModel.getPostCodeListApi(postCode.value)
                                isCallSearchPostCodeApi.value = true
                            }

                        },
                    text = "Lookup Address",
                    fontSize = 10.sp,
                    textColor = White,
                    fontFamily = gilroySemiFont
                )
            }
            // The address row appears only after a lookup has produced a result.
            if (postcodeResult.value.toNonNullString() != "") {
                CommonTextViewSize16(
                    modifier = modifier.padding(
                        top = 24.dp,
                        bottom = 10.dp
                    ),
                    text = "Business address"
                )
                // The change handler ignores input, so this field always shows the looked-up
                // address and cannot be edited.
                CommonTextField(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(color = colorResource(R.color.white), shape = RoundedCornerShape(40.dp)),
                    placeHolder = "Enter business address",
                    enteredText = postcodeResult.value,
                    singleLine = true,
                    onValueChange = {

                    }
                )
            }

            // Extra bottom space so the last field can scroll clear of the bottom bar.
            MarginVertical(50)
        }
        // Composed after the column in the same content lambda, so it is drawn over the form while
        // a lookup reports LOADING.
        if (isLoading.value) LoadingUiComponent()
    }
}
