/*
 * Shows two composables: one posts a short toast, and the other shows a dialog that sends the user
 * to this app's system settings page. The dialog keeps its own visibility flag, seeded once from
 * isShow. Every way of closing the dialog clears that flag and then calls dismiss. These close
 * paths are back press, an outside tap, Cancel and Open setting, so the caller can keep its own
 * state in step.
 */
package com.alvarix.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyNormalFont

/**
 * Draws no UI of its own. When showButton is true, it only posts a short toast with the current
 * context.
 */
@Composable
fun Content(
    showButton: Boolean = true,
    onClick: () -> Unit
) {
    if (showButton) {
        // Nothing ever writes this state; the toast is made once each time this branch enters
        // composition while showButton is true.
        val showToast by remember { mutableStateOf(true) }
        if (showToast) {
            // The context is read here in composable scope, because a composition local can't be
            // read from inside the effect's coroutine.
            val toastContext = LocalContext.current
            // Keying on Unit runs the block once per entry into composition, so recompositions of
            // this branch don't show the toast again.
            LaunchedEffect(Unit) {
                Toast.makeText(toastContext, "Should be show", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/**
 * The dialog shows only when isShow is true on first composition. It then stays up until one of
 * its close paths runs.
 */
@Composable
fun PermissionDialog(
    context : Context,
    isShow: Boolean = false,
    dismiss: () -> Unit,
    dialogTitle: String,
    dialogContent: String = "",
) {
    Column {
        // remember has no key, so isShow is read only on first composition. Later changes to
        // isShow neither open nor close the dialog. Reopening it needs this composable to leave
        // and re-enter composition.
        var openDialog by remember { mutableStateOf(isShow) }
        if (openDialog) {
            // Back press or an outside tap clears openDialog here and calls dismiss, so the
            // caller hears about every close path.
            Dialog(
                onDismissRequest = {
                    openDialog = false
                    dismiss.invoke()
                },
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = White,
                                shape = RoundedCornerShape(16.dp)
                            )
                            .padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The title is capped at three lines. The fontSize of 24sp is passed
                        // explicitly.
                        CommonTextViewSize16(
                            text = dialogTitle,
                            modifier = Modifier.padding(top = 8.dp),
                            maxline = 3,
                            fontWeight = FontWeight(600),
                            fontFamily = gilroyNormalFont,
                            fontSize = 24.sp
                        )
                        // dialogContent defaults to empty, but this text still takes its 24dp top
                        // and 30dp bottom padding. That keeps the gap between the title and the
                        // buttons the same either way.
                        CommonTextViewSize14(
                            text = dialogContent,
                            modifier = Modifier.padding(
                                top = 24.dp,
                                bottom = 30.dp
                            ),
                            maxline = 3,
                            fontFamily = gilroyNormalFont
                        )

                        // The buttons sit in a row, Cancel first and then Open setting, centred on
                        // each other vertically.
                        Row(
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = CenterVertically
                        ) {
                            // Cancel only closes the dialog and notifies the caller. It launches
                            // nothing.
                            TextButton(
                                onClick = {
                                    openDialog = false
                                    dismiss.invoke()
                                }, contentPadding = PaddingValues(horizontal = 30.dp)
                            ) {
                                Text(text = "Cancel")
                            }
                            // The button builds a URI of "package:" plus this app's package name
                            // and opens the app-details screen in system settings. The settings
                            // screen is started first; only then is the dialog cleared and dismiss
                            // called.
                            AppThemeButton(
                                padding = PaddingValues(
                                    20.dp,
                                    10.dp, 20.dp, 10.dp
                                ),
                                text = "Open setting",
                                onClick = {
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.parse("package:" + context.packageName)
                                    context.startActivity(intent)
                                    openDialog = false
                                    dismiss.invoke()
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}
