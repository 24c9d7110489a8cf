/*
 * Turns a Google sign-in result into a social login. It copies the account's name, email and id
 * into the caller's Compose state and raises the doGoogleLogin flag. It then signs the Google
 * client out and passes those values, plus the stored FCM token, to the view model.
 */
package com.alvarix.ui.login

import android.util.Log
import androidx.compose.runtime.MutableState
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient

fun handleGoogleSignInResult(
    account: GoogleSignInAccount?,
    googleSignInClient: GoogleSignInClient,
    baseViewModel: BaseViewModel,
    myPreferences: MyPreferences,
    name: MutableState<String>,
    socialEmailAddress: MutableState<String>,
    socialId: MutableState<String>,
    doGoogleLogin: MutableState<Boolean>,
) {
    account?.let {
        // All three fields must be non-empty after toNonNullString. If the account is null or any
        // field is blank, no state changes and no login call is made.
        if (it.displayName.toNonNullString() != "" && it.email.toNonNullString() != "" && it.id.toNonNullString() != "") {
            name.value = it.displayName.toNonNullString()
            socialEmailAddress.value = it.email.toNonNullString()
            socialId.value = it.id.toNonNullString()

            doGoogleLogin.value = true

            googleSignInClient.signOut()

            baseViewModel.performSocialLogin(
                name.value,
                socialEmailAddress.value,
                myPreferences.getUserFCMToken().toNonNullString(),
                socialId.value
            )
        }
    }
    // This line logs on every call, including when the account is null or rejected.
    Log.e("TAG", "GOOGLE_SUCCESS: ${account?.displayName.toNonNullString()}")
}
