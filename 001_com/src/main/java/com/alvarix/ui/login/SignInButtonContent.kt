/*
 * Fills the Sign In button row with either a spinner or the sign-in label. The choice follows the
 * shared showLoginLoader state, so the content switches whenever that flag changes.
 */
package com.alvarix.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.theme.white
import com.alvarix.ui.theme.fredokaNormalFont

/** Content of the Sign In button - shows a spinner or the sign-in label. */
internal class SignInButtonContent(
    private val modifier: Modifier,
    private val showLoginLoader: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (showLoginLoader.value) {
            // The caller must pass the row's RowScope, because align(Alignment.CenterVertically)
            // is only available inside it.
            with(scope) {
                // size(20.dp) comes first, so the later fillMaxWidth cannot widen the spinner past
                // 20.dp. The 5.dp top padding is then taken from inside that box.
                CircularProgressIndicator(
                    modifier = modifier
                        .size(20.dp)
                        .padding(top = 5.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterVertically),
                    color = Color.White,
                    strokeWidth = 4.dp,
                    trackColor = MaterialTheme.colorScheme.primary,
                )
            }
        } else {
            // The label gets no modifier, so the caller's modifier only reaches the spinner.
            CommonTextViewSize14(
                text = stringResource(id = R.string.sign_in),
                fontWeight = FontWeight(500),
                textColor = white,
                fontFamily = fredokaNormalFont,
            )
        }
    }
}
