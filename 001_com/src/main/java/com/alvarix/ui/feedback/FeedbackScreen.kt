/*
 * Shows a modal bottom sheet where the user picks a feedback subject, types feedback and submits
 * it through BaseViewModel.callSendFeedback. Subject, the free-text subject, the feedback text and
 * several UI flags are local remembered state. The submit click validates them, sends the request
 * and sets isCallApi. From then on, each recomposition reads the sendFeedback LiveData status. It
 * shows a loading state, a toast on error, or closes the sheet through onDismiss and
 * onDialogResult on success. A nested SubjectBottomSheetDialog writes the chosen subject back into
 * the same state.
 */
package com.alvarix.ui.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextField1
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel = viewModel(),
    onDismiss: () -> Unit = {},
    onDialogResult: () -> Unit = {},
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    // Starts as the placeholder "Select Subject", which validation treats as no choice. The value
    // "Other" switches the form to a typed subject.
    val subject = remember {
        mutableStateOf("Select Subject")
    }
    // Holds the typed subject, which is only read when subject is "Other".
    val subjectTextField = remember {
        mutableStateOf("")
    }
    val feedBack = remember {
        mutableStateOf("")
    }

    // Controls whether the nested subject picker is composed. The subject row sets it to true and
    // the picker's onDismiss sets it to false.
    val showSubjectBottomSheetDialog = remember {
        mutableStateOf(false)
    }
    // Stays false until the first submit click, so no error text appears before the user tries to
    // send. After that it is recomputed on every click.
    val isError = remember {
        mutableStateOf(false)
    }

    val isLoading = remember {
        mutableStateOf(false)
    }

    // Gates the status handling below, so a value already held by sendFeedback causes no toast or
    // dismiss until this sheet has sent a request. It is cleared again on ERROR or SUCCESS.
    val isCallApi = remember {
        mutableStateOf(false)
    }

    // Keyed on all three text states, so the flag is rebuilt whenever any of them changes. For
    // example, with subject "Other", an empty typed subject and feedback "abc", both branches are
    // false and the button stays disabled. The 300-character limit is not checked here, only in
    // onClick.
    val isEnableBtn = remember(
        key1 = feedBack.value,
        subject.value,
        subjectTextField.value
    ) {
        mutableStateOf(
            (feedBack.value.isNotEmpty() && subject.value != "Select Subject" && subject.value != "Other") ||
                    (subject.value == "Other" && subjectTextField.value.isNotEmpty() && feedBack.value.isNotEmpty())
        )
    }

    // Before any request, the observed value is null, and the when below falls into its else
    // branch.
    val sendFeedback = baseViewModel.sendFeedback.observeAsState()

    // Only used on submit, to read the logged-in user's id.
    val myPreferences = MyApp.ourInstance.myPreferences
    val context = LocalContext.current
    // Runs during composition, so each recomposition re-reads the latest status while a request is
    // in flight.
    if (isCallApi.value) {
        when (sendFeedback.value?.status) {
            Status.LOADING -> {
                isLoading.value = true
            }

            // Clearing isCallApi stops the same stored ERROR value from showing the toast again on
            // the next recomposition.
            Status.ERROR -> {
                context.showCustomToast(sendFeedback.value?.message.toNonNullString())
                isLoading.value = false
                isCallApi.value = false
            }

            // onDismiss is called before onDialogResult. Resetting isCallApi keeps a lingering
            // SUCCESS value from firing both callbacks again.
            Status.SUCCESS -> {
                isLoading.value = false
                onDismiss()
                onDialogResult()
                isCallApi.value = false
            }

            else -> {

            }
        }
    }

    // The sheet container is transparent, and the Column below draws the white rounded top. Window
    // insets are zeroed so the inner Box alone applies keyboard and navigation bar padding.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    )
    { // Sheet content
        // imePadding lifts the form above the keyboard while a text field is focused.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .navigationBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier.background(Color.White, RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
            ) {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 10.dp),
                    title = "Feedback",
                    showBack = true,
                    showDivider = false,
                    onBack = {
                        onDismiss()
                    },
                    fontSize = 24.sp
                )

                // Picking an entry only overwrites subject. Hiding the picker happens through its
                // onDismiss.
                if (showSubjectBottomSheetDialog.value) {
                    SubjectBottomSheetDialog(
                        onDismiss = {
                            showSubjectBottomSheetDialog.value = false
                        },
                        onSelectClick = {
                            subject.value = it
                        }
                    )
                }
                CommonTextViewSize16(
                    modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 10.dp),
                    text = "Share your feedback with us",
                    fontWeight = FontWeight(400),
                    fontFamily = gilroySemiFont
                )
                // The whole row is tappable, with no ripple because indication is null. Tapping it
                // opens the subject picker.
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(
                            OffWhite,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .clickable(interactionSource = null, indication = null) {
                            showSubjectBottomSheetDialog.value = true
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CommonTextViewSize14(text = subject.value, fontWeight = FontWeight(500))
                    Image(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = null)
                }

                if (isError.value) {
                    if (subject.value == "Subject") {
                        ErrorTextView("Please select feedback subject")
                    }
                }

                // Choosing "Other" shows a single-line field whose text is sent as the subject.
                // Any other choice leaves a 10 dp gap instead.
                if (subject.value == "Other") {
                    CommonTextField1(
                        modifier = modifier
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                            .fillMaxWidth()
                            .background(OffWhite, RoundedCornerShape(12.dp)),
                        value = subjectTextField.value, label = "Subject",
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        onValueChange = {
                            subjectTextField.value = it
                        })
                    // Shown only after a failed submit while the typed subject is still empty.
                    if (isError.value) {
                        if (subjectTextField.value.isEmpty()) {
                            ErrorTextView("Please enter Feedback Subject")
                        }
                    }
                } else {
                    MarginVertical(10)
                }
                CommonTextField1(
                    modifier = modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .height(124.dp)
                        .background(OffWhite, RoundedCornerShape(12.dp)),
                    value = feedBack.value,
                    label = "Please share any issues or questions you may have...",
                    fontWeight = FontWeight(500),
                    colors = TextFieldDefaults.colors(
                        unfocusedContainerColor = Tranparent,
                        focusedContainerColor = Tranparent,
                        focusedIndicatorColor = Tranparent,
                        unfocusedIndicatorColor = Tranparent,
                        disabledIndicatorColor = Tranparent
                    ),
                    onValueChange = {
                        feedBack.value = it
                    })


                // Shown only after a submit attempt that left the feedback blank.
                if (isError.value) {
                    if (feedBack.value.isEmpty()) {
                        MarginHorizontal(16)
                        ErrorTextView("Please enter your Feedback")
                    }
                }

                // The bound is inclusive, so 300 characters already fail and 299 pass.
                if (isError.value) {
                    if (feedBack.value.isNotEmpty() && feedBack.value.length >= 300) {
                        MarginHorizontal(16)
                        ErrorTextView("Character  should be less then 300.")
                    }
                }

                MarginVertical(32)
                // The button is enabled by isEnableBtn, but the click re-validates, including the
                // length limit that isEnableBtn skips. For example, subject "X" with 300
                // characters of feedback gives enabled true but isError true, so nothing is sent
                // and the length message appears.
                AppThemeButton(
                    onClick = {
                        isError.value = (
                                (subject.value == "Select Subject") || (feedBack.value.isEmpty() || feedBack.value.length >= 300) || (subject.value == "Other" && subjectTextField.value.isEmpty()))
                        if (!isError.value && isEnableBtn.value) {
                            // Read at click time, so the id belongs to whoever is logged in when
                            // Submit is pressed.
                            val userModel = myPreferences.getLoggedInUser()
                            baseViewModel.callSendFeedback(
                                userModel?.id.toString(),
                                subject = if (subject.value == "Other") {
                                    subjectTextField.value
                                } else {
                                    subject.value
                                },
                                feedBack.value
                            )
                            // Set after the request is issued, so the status block above starts
                            // reacting on the next recomposition, beginning with LOADING.
                            isCallApi.value = true
                        }
                    },
                    text = "Submit Feedback",
                    modifier = modifier.align(Alignment.CenterHorizontally),
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                    isLoading = isLoading.value,
                    fontFamily = gilroySemiFont,
                    enabled = isEnableBtn.value
                )
                // Bottom spacing below the button inside the white column.
                MarginVertical(32)

            }
        }

    }
}
