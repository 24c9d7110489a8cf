/*
 * Collects the trading-name step of the become-partner flow and hands the updated BecomePartner to
 * the business details screen. The screen's state lives in remembered Compose variables: the
 * checkbox, three text inputs, the looked-up Postcode, and flags for errors, loading and a pending
 * lookup. Tapping "Lookup Address" starts baseViewModel.getPostCodeListApi and raises the pending
 * flag. While that flag is set, each recomposition reads the observed getPostCode status to show
 * the loader, show a toast, or fill selectedPostCode and a read-only address line. Next writes
 * either the typed trading details or the existing restaurant details into becomePartner, then
 * navigates.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.BecomePartner
import com.alvarix.model.Postcode
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.BottomViewWithProgress
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.passAsArgument
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Resource as ResponseStatus

/**
 * Mutates the becomePartner passed in rather than a copy, so its fields carry the choices from
 * this step. Every write uses a safe call, so a null becomePartner skips them. baseViewModel is
 * shared with the lookup call and the observed getPostCode result.
 */
@Composable
fun CompanyInfoScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel = hiltViewModel(),
    navController: NavController,
    becomePartner: BecomePartner?
) {

    // True means the trading name differs from the company name. It both shows the trading fields
    // and decides which branch Next uses to fill becomePartner.
    var agreement by remember {
        mutableStateOf(false)
    }
    // Only the Next button sets this, when a trading field is empty, and nothing resets it. After
    // that, each trading field shows its error whenever it is empty again.
    var isError by remember {
        mutableStateOf(false)
    }

    var companyName by remember {
        mutableStateOf("")
    }
    var buildingNo by remember {
        mutableStateOf("")
    }
    var address by remember {
        mutableStateOf("")
    }
    var postCode by remember {
        mutableStateOf("")
    }
    // Holds the data from the last successful lookup. The postcode field's onValueChange sets it
    // back to null, so a lookup for one postcode is not saved alongside a different typed
    // postcode.
    var selectedPostCode by remember {
        mutableStateOf<Postcode?>(null)
    }


    val context = LocalContext.current
    // Recomposes this function whenever the view model posts a new Resource. Its status drives the
    // lookup handling below.
    val postcodeByIdResponse by baseViewModel.getPostCode.observeAsState()

    // Controls whether the read-only address line is shown. Only an ERROR result sets it back to
    // false. Editing the postcode leaves it true, so the previous address text stays visible.
    var postcodeSuccess by remember {
        mutableStateOf(false)
    }
    // Set by the lookup click and cleared once a final result (SUCCESS or ERROR) is handled. This
    // stops a result that is already held in the LiveData from being handled again on later
    // recompositions.
    var isCallSearchPostCodeApi by remember {
        mutableStateOf(false)
    }
    var isLoading by remember {
        mutableStateOf(false)
    }

    // Only react to the lookup result while a search started from this screen is pending
    if (isCallSearchPostCodeApi) {

        // A null response, or any status not listed, falls to the empty else branch. The pending
        // flag stays set, so a later result is still handled.
        when (postcodeByIdResponse?.status) {
            ResponseStatus.Status.ERROR -> {
                isLoading = false
                // Clearing the pending flag in the same branch makes this toast appear once,
                // instead of on every recomposition while the ERROR status is still observed.
                context.showCustomToast("Invalid Postcode")
                isCallSearchPostCodeApi = false
                postcodeSuccess = false
            }

            // The pending flag is left set here, so the SUCCESS or ERROR that follows is still
            // picked up.
            ResponseStatus.Status.LOADING -> {
                isLoading = true
            }

            ResponseStatus.Status.SUCCESS -> {
                isLoading = false
                if (postcodeByIdResponse?.data != null) {
                    postcodeSuccess = true
                    selectedPostCode = postcodeByIdResponse?.data
                    // The address is built from the text the user typed, not from the returned
                    // data, plus the street when one is present. Example: postCode "AB1 2CD" with
                    // street "High Street" gives "AB1 2CD, High Street". A null or empty street
                    // gives just "AB1 2CD".
                    address = StringBuilder(postCode)
                        .append(
                            if (!postcodeByIdResponse?.data?.street.isNullOrEmpty()) {
                                ", ${postcodeByIdResponse?.data?.street}"
                            } else {
                                ""
                            }
                        )
                        .toString()
                } else {
                    // A SUCCESS without data leaves selectedPostCode and postcodeSuccess as they
                    // were, so the address from an earlier lookup can still be shown.
                    context.showCustomToast("Invalid Postcode")
                }
                // Clearing the flag here covers both the data and the no-data cases, so one
                // SUCCESS is handled only once.
                isCallSearchPostCodeApi = false
            }

            else -> {}
        }
    }

    Scaffold(
        topBar = {
            Box(
                modifier = modifier.background(White),
            ) {
                Column {
                    HeaderViewWithCenterTitleAndBack(
                        modifier = modifier.padding(horizontal = 12.dp),
                        titleHeader = "Your Business Details",
                        textAlign = TextAlign.Start,
                        onBackClick = {
                            navController.navigateUp()
                        }
                    )
                    // Marks this as step 2 of the partner sign-up progress bar, and not the last
                    // step.
                    BottomViewWithProgress(isLastStep = false, progress = 2)
                }
            }
        },
        bottomBar = {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.white))
                    .padding(top = 10.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppThemeButton(
                    {
                        // When the box is checked, the trading details typed here are copied into
                        // becomePartner. Otherwise the company name and postcode are taken from
                        // the restaurant details already on becomePartner. When checked, empty
                        // trading fields show their errors and stop navigation.
                        if (agreement) {
                            // Only empty strings are rejected, so whitespace-only input passes. A
                            // successful lookup is not required before continuing.
                            if (companyName.isEmpty() || buildingNo.isEmpty() || postCode.isEmpty()) {
                                isError = true
                                return@AppThemeButton
                            }
                            becomePartner?.company_name = companyName
                            becomePartner?.company_buldingno = buildingNo
                            // This reads selectedPostCode, which is cleared when the postcode is
                            // edited. If no lookup has returned data, an empty Postcode() is stored.
                            becomePartner?.comapnyPostcode =
                                selectedPostCode ?: Postcode()
                        } else {
                            // Copies the restaurant name, building number and postcode onto the
                            // company fields, so later steps can read the company fields whichever
                            // way the box was set.
                            becomePartner?.company_name = becomePartner?.restaurant_name
                            becomePartner?.company_buldingno = becomePartner?.building_no
                            becomePartner?.comapnyPostcode =
                                becomePartner?.postcode ?: Postcode()
                        }
                        // The route is the screen's base route with the result of
                        // becomePartner.passAsArgument() appended to the end, which is how the
                        // updated object reaches the next screen.
                        navController.navigate(
                            NavigationItem.BusinessDetailsScreen.route +
                                    becomePartner?.passAsArgument()
                        )
                    },
                    stringResource(R.string.next),
                    padding = PaddingValues(horizontal = 40.dp, vertical = 15.dp),
                    isFullWidth = true
                )
            }
        },
        containerColor = OffWhite,
        content = { innerPadding ->
            Column(
                modifier = modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .padding(top = 12.dp)
                    .background(White)
                    .padding(top = 24.dp)
            ) {
                // weight(1f) gives the form whatever height the outer column has left, and
                // verticalScroll lets the form scroll inside that space.
                Column(
                    modifier = modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp)
                ) {
                    Row(
                        modifier = modifier.padding(top = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The box can be toggled directly or through its label, which flips the
                        // same agreement state.
                        Checkbox(
                            checked = agreement,
                            onCheckedChange = { agreement = it },
                            modifier = modifier.size(14.dp),
                            colors = CheckboxDefaults.colors(
                                checkedColor = PrimaryColor,
                                uncheckedColor = colorResource(id = R.color.grey_BBBBBB)
                            )
                        )
                        CommonTextViewSize14(
                            modifier = modifier
                                .padding(start = 15.dp)
                                .weight(1f)
                                .clickable(interactionSource = null, indication = null) {
                                    // Passing null for the interaction source and indication makes
                                    // the label toggle the box without a ripple effect.
                                    agreement = !agreement
                                },
                            text = "Is the trading name different from company name?",
                            fontWeight = FontWeight(500),
                            textAlign = TextAlign.Start
                        )
                    }
                    // Unchecking only hides these fields. The remembered values stay, so checking
                    // the box again shows what was typed before.
                    if (agreement) {
                        CommonTextViewSize16(
                            modifier = modifier
                                .padding(top = 24.dp, bottom = 10.dp),
                            text = "Business trading name",
                            fontWeight = FontWeight(600)
                        )
                        CommonTextField(
                            modifier = modifier
                                .fillMaxWidth()
                                .background(
                                    color = colorResource(id = R.color.grey_F8F8F8),
                                    shape = RoundedCornerShape(40.dp)
                                ),
                            mHint = "Enter Company Name",
                            mValue = companyName,
                            onValueChange = {
                                companyName = it
                            },
                            isSingleLine = true
                        )
                        // Only shown after a Next press has set isError, and only while this field
                        // is empty.
                        if (isError && companyName.isEmpty()) {
                            ErrorTextView(text = "Please enter company name")
                        }
                        CommonTextViewSize16(
                            modifier = modifier
                                .padding(top = 24.dp, bottom = 10.dp),
                            text = "Trading building number/name",
                            fontWeight = FontWeight(600)
                        )
                        CommonTextField(
                            modifier = modifier
                                .fillMaxWidth()
                                .background(
                                    color = colorResource(id = R.color.grey_F8F8F8),
                                    shape = RoundedCornerShape(40.dp)
                                ),
                            mHint = "Enter Registered Building Number",
                            mValue = buildingNo,
                            onValueChange = {
                                buildingNo = it
                            },
                            isSingleLine = true,
                        )
                        if (isError && buildingNo.isEmpty()) {
                            ErrorTextView(text = "Please enter registered building number")
                        }
                        CommonTextViewSize16(
                            modifier = modifier
                                .padding(top = 24.dp, bottom = 10.dp),
                            text = "Trading business postcode",
                            fontWeight = FontWeight(600)
                        )
                        Box(
                            modifier = modifier.fillMaxWidth()
                        ) {
                            // Edits here clear selectedPostCode, so a fresh lookup is needed
                            // before Next saves the returned Postcode for this text.
                            CommonTextField(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .background(
                                        color = colorResource(id = R.color.grey_F8F8F8),
                                        shape = RoundedCornerShape(40.dp)
                                    ),
                                mHint = "Enter trading business postcode",
                                mValue = postCode,
                                onValueChange = {
                                    postCode = it
                                    selectedPostCode = null
                                },
                                isSingleLine = true,
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                            )
                            // The chip's colour shows whether a lookup can run: the primary colour
                            // when postCode has text, and dimmed black when it is empty.
                            CommonTextViewSize14(
                                modifier = modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 12.dp)
                                    .background(
                                        color = if (postCode.isNotEmpty()) {
                                            colorResource(id = R.color.primary_color)
                                        } else {
                                            colorResource(id = R.color.black_1C1C1C).copy(alpha = 0.5f)
                                        },
                                        shape = RoundedCornerShape(20.dp)
                                    )
                                    .padding(horizontal = 8.dp, vertical = 2.dp)
                                    .debounceClickable(500L) {
                                        // A tap with an empty postcode does nothing. The 500 ms
                                        // debounce on the modifier above limits how often repeated
                                        // taps are handled.
                                        if (postCode.isNotEmpty()) {
                                            // The request is started before the pending flag is
                                            // raised. Both happen in the same click handler, so
                                            // the next recomposition sees the flag and handles
                                            // whatever status the LiveData holds.
                                            baseViewModel.getPostCodeListApi(postCode)
                                            isCallSearchPostCodeApi = true
                                        }
                                    },
                                text = "Lookup Address",
                                fontSize = 10.sp,
                                color = White,
                                fontFamily = GilroySemiFont
                            )
                        }
                        // Uses the same isError rule as the other trading fields: the message
                        // appears only after a failed Next press, and only while the postcode is
                        // empty.
                        if (isError && postCode.isEmpty()) {
                            ErrorTextView(text = "Please enter registered postcode")
                        }
                        MarginVertical(margin = 24)
                        // Shows the built address in a field whose onValueChange ignores input, so
                        // the text can be seen but not edited.
                        if (postcodeSuccess) {
                            CommonTextField(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .background(
                                        color = colorResource(id = R.color.grey_F8F8F8),
                                        shape = RoundedCornerShape(40.dp)
                                    ),
                                mHint = "",
                                mValue = address,
                                onValueChange = {},
                                isSingleLine = true
                            )
                        }
                    }
                }
            }

            if (isLoading) {
                // Drawn after the form inside the same content lambda, so it appears over the form
                // while a lookup reports LOADING. It disappears when SUCCESS or ERROR clears
                // isLoading.
                LoadingUiComponent()
            }
        }
    )
}
