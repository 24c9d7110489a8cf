/*
 * Turns a Google sign-in result into a social login. The account is checked first, then its name,
 * email and id are copied into the caller's Compose states. Finally the view model is asked to log
 * in with those values and the stored FCM token.
 */
package com.alvarix.ui.login

import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * Called when the Google sign-in activity result is received.
 * If the account contains all required fields, the social login flow is started.
 */
internal fun onGoogleAccountResult(
    account: GoogleSignInAccount?,
    baseViewModel: BaseViewModel,
    myPreferences: MyPreferences,
    name: MutableState<String>,
    socialEmailAddress: MutableState<String>,
    socialId: MutableState<String>,
    doGoogleLogin: MutableState<Boolean>,
) {
    // A null account, or any of name, email or id that is empty after toNonNullString, skips the
    // whole flow and changes no state.
    if (account != null &&
        account.displayName.toNonNullString() != "" &&
        account.email.toNonNullString() != "" &&
        account.id.toNonNullString() != ""
    ) {
        name.value = account.displayName.toNonNullString()
        socialEmailAddress.value = account.email.toNonNullString()
        socialId.value = account.id.toNonNullString()
        doGoogleLogin.value = true
        // Reads the values back from the states just written, so those assignments must come
        // first.
        baseViewModel.performSocialLogin(
            name.value,
            socialEmailAddress.value,
            myPreferences.getUserFCMToken().toNonNullString(),
            socialId.value,
        )
    }
}
