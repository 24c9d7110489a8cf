/*
 * Drives a phone-number verification screen: the phone field and screen flags live in Compose
 * state, and one-off messages go out through a shared flow. On creation it sends a code at once
 * when the site's verify type is "phone" or "both" and the stored user's phone_verify is "false".
 * Sending validates the number, saves a changed number to the profile first and then requests the
 * code. A successful send starts a 30-second resend countdown. Entering six OTP characters, or
 * clicking verify with six, runs verification; oldNumber and timerJob are shared by these paths.
 */
package com.alvarix.ui.verify_email

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import com.alvarix.model.User
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import com.alvarix.utils.Status

/**
 * Site settings and the logged-in user are read from preferences at construction; the repo
 * performs every network call.
 */
class VerifyEmailViewModel(
    mContext: Context,
    private val preferences: MyPreferences,
    private val userManagementRepo: UserManagementRepo,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Holds the running countdown; a new one starts only when this is null or completed, so
     * repeated successful sends never run two countdowns at once.
     */
    private var timerJob: Job? = null
    private val _emailField: MutableState<TextFieldValue> = mutableStateOf(
        value = TextFieldValue(
            labelValue = "Email", placeholderValue = "Enter Email"
        )
    )
    val emailField: State<TextFieldValue> = _emailField
    /**
     * Prefilled from the stored logged-in user's phone number, so a returning user can press send
     * without typing.
     */
    private val _phoneNumberField: MutableState<TextFieldValue> = mutableStateOf(
        TextFieldValue(
            labelValue = "Mobile Number",
            placeholderValue = "Enter Mobile Number",
            value = preferences.loggedInUser?.phone_number.toNonNullString()
        )
    )
    val phoneNumberField: State<TextFieldValue> = _phoneNumberField

    /**
     * Number the last code request was made for; OnSendCodeClick compares against it to decide
     * whether the profile must be updated before sending.
     */
    private var oldNumber = phoneNumberField.value.value

    /**
     * resendText starts as "Send Code" and is overwritten by the countdown in startTimer.
     */
    private val _uiState: MutableState<UiState> =
        mutableStateOf(UiState(resendText = "Send Code"))
    val uiState: State<UiState> = _uiState

    /**
     * Created with no replay and no extra buffer, so a message emitted while nothing collects
     * state is not kept for later collectors.
     */
    private val _state: MutableSharedFlow<StateEvent> = MutableSharedFlow()
    val state = _state.asSharedFlow()

    init {
        // Send the code right away when the phone number still has to be verified
        if ("phone".equals(
                preferences.siteSetting?.signup_verify_type?.toNonNullString(),
                ignoreCase = true
            ) && "false".equals(preferences.loggedInUser?.phone_verify, ignoreCase = true)
        ) {
            executeSendCodeCall()
        } else if ("both".equals(
                preferences.siteSetting?.signup_verify_type?.toNonNullString(),
                ignoreCase = true
            ) && "false".equals(preferences.loggedInUser?.phone_verify, ignoreCase = true)
        ) {
            executeSendCodeCall()
        }
    }

    /**
     * Records the number before the request, so a second send with the same number skips the
     * profile update even if this request fails.
     */
    private fun executeSendCodeCall() {
        oldNumber = phoneNumberField.value.value
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            // Only the channel "phone" is passed, not the number; a changed number reaches the
            // server through executeUpdateProfile before this call.
            val response = userManagementRepo.sendOtpApi("phone")
            when (response.status) {
                Status.SUCCESS -> {
                    _state.emit(StateEvent.OnMessage("OTP send successfully!"))
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    // The countdown begins only after a successful send; an error leaves resend as
                    // it was.
                    startTimer()
                }

                Status.LOADING -> {
                    TODO()
                }

                Status.ERROR -> {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    _state.emit(StateEvent.OnMessage(response.message.toNonNullString()))
                }
            }
        }
    }

    /**
     * Sends a map holding only phone_number, then chains into executeSendCodeCall on success,
     * which leaves isLoading true until the code request finishes.
     */
    private fun executeUpdateProfile() {
        val updatedMap: HashMap<String, String> = HashMap<String, String>()
        updatedMap["phone_number"] = phoneNumberField.value.value
        viewModelScope.launch {
            _uiState.value = uiState.value.copy(
                isLoading = true
            )
            val response = userManagementRepo.updateProfile(updatedMap)
            when (response.status) {
                Status.SUCCESS -> {
                    // Storing the returned user keeps preferences in step with the new number.
                    preferences.saveLoggedInUser(response.data as User)
                    executeSendCodeCall()

                }

                Status.ERROR -> {
                    _uiState.value = uiState.value.copy(
                        isLoading = false
                    )
                    _state.emit(StateEvent.OnMessage(response.message.toNonNullString()))
                }

                Status.LOADING -> {}
            }
        }

    }

    /**
     * isVerifying is true for the whole request and is cleared on both success and error.
     */
    private fun executeVerifyCode(verifyType: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isVerifying = true)

            val response = userManagementRepo.verifyForgotPasswordCode(
                preferences.loggedInUser?.id.toString(),
                verifyType,
                uiState.value.otp,
                uiState.value.otp
            )
            when (response.status) {
                Status.SUCCESS -> {
                    _uiState.value = _uiState.value.copy(isVerifying = false)
                    // The success message is the phone_verify value from the returned data rather
                    // than a fixed text.
                    _state.emit(StateEvent.OnMessage(response.data?.phone_verify.toNonNullString()))
                }

                Status.LOADING -> {
                    TODO()
                }

                Status.ERROR -> {
                    _uiState.value = _uiState.value.copy(isVerifying = false)
                    _state.emit(StateEvent.OnMessage(response.message.toNonNullString()))
                }
            }
        }
    }

    /**
     * Counts down one second per step from 30: the text shows "Send again in 30 seconds" first and
     * "Send again in 1 seconds" last, then after about 30 seconds resend is enabled and the text
     * returns to "Send Code".
     */
    private fun startTimer() {
        if (timerJob == null || timerJob?.isCompleted == true) {
            timerJob = viewModelScope.launch {
                var secondsRemaining = 30 // Set the initial value to 30
                while (secondsRemaining > 0) {
                    _uiState.value = _uiState.value.copy(
                        isResendEnabled = false,
                        resendText = "Send again in $secondsRemaining seconds"
                    )
                    delay(1.seconds)
                    secondsRemaining--
                }
                _uiState.value = _uiState.value.copy(
                    isResendEnabled = true,
                    resendText = "Send Code"
                )
                timerJob = null // Reset the timerJob to indicate it's completed
            }
        }
    }


    /**
     * Single entry point for UI actions; each branch updates state synchronously before any
     * network call is launched.
     */
    fun onEvent(event: UiStateEvent) {
        when (event) {
            is UiStateEvent.OnOtpSubmit -> {
                _uiState.value = _uiState.value.copy(otp = event.otp)
                // Typing "12345" only stores the text with isSubmitting false; the sixth character
                // sets isSubmitting and starts verification without a button press.
                if (uiState.value.otp.length == 6) {
                    _uiState.value =
                        _uiState.value.copy(isVerifying = false, isSubmitting = true)
                    executeVerifyCode("phone")
                } else {
                    _uiState.value =
                        _uiState.value.copy(isVerifying = false, isSubmitting = false)
                }
            }

            is UiStateEvent.OnVerifyCodeClick -> {
                // With fewer than six characters a verify click does nothing and shows no error.
                if (uiState.value.otp.length == 6) {
                    executeVerifyCode("phone")
                } else {
                    return
                }
            }

            is UiStateEvent.OnPhoneValueChange -> {
                // Any edit clears the error flag but keeps the old error text in the field.
                _phoneNumberField.value =
                    phoneNumberField.value.copy(value = event.value, isError = false)
            }

            is UiStateEvent.OnSendCodeClick -> {

                val phoneNumber: String = phoneNumberField.value.value

                when {
                    phoneNumber.isEmpty() -> {
                        _phoneNumberField.value =
                            phoneNumberField.value.copy(
                                isError = true,
                                error = "Please enter mobile number"
                            )
                        return
                    }

                    // "8 until 14" accepts lengths 8 through 13: a 7-character number is rejected,
                    // 13 is accepted, 14 is rejected.
                    phoneNumber.length !in 8 until 14 -> {
                        _phoneNumberField.value =
                            phoneNumberField.value.copy(
                                isError = true,
                                error = "Please enter valid mobile number"
                            )
                        return
                    }

                    // A changed number is saved to the profile first
                    else -> if (phoneNumber != oldNumber) {
                        executeUpdateProfile()
                    } else {
                        executeSendCodeCall()
                    }
                }
            }
        }
    }
}
