/*
 * Checks ConfirmationDialog's two callbacks through a dialog that is composed only while a Compose
 * state flag is true, with onDismiss clearing that flag. Pressing Cancel must record a single
 * dismiss and remove the dialog. The flag is then set again to show the dialog once more, and
 * pressing the confirm button must record a dismiss followed by a confirm, in that order.
 */
package com.alvarix.dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ConfirmationDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun cancelOnlyDismissesAndConfirmDismissesThenConfirms() {
        val calls = mutableListOf<String>()
        // The flag is held in Compose state, so writing it from the callback or from the test
        // recomposes setContent and removes or restores the dialog.
        var shown by mutableStateOf(true)
        compose.setContent {
            if (shown) {
                ConfirmationDialog(
                    title = "Clear basket?",
                    message = "Your basket will be emptied",
                    buttonText = "Yes, clear",
                    onDismiss = { calls += "dismiss"; shown = false },
                    onConfirm = { calls += "confirm" }
                )
            }
        }
        compose.onNodeWithText("Clear basket?").assertIsDisplayed()
        compose.onNodeWithText("Cancel").performClick()
        // Lets the recomposition caused by shown = false finish, so the message node is gone
        // before it is checked.
        compose.waitForIdle()
        assertEquals(listOf("dismiss"), calls)
        compose.onNodeWithText("Your basket will be emptied").assertDoesNotExist()

        calls.clear()
        shown = true
        compose.onNodeWithText("Yes, clear").performClick()
        compose.waitForIdle()
        // The order matters: the dismiss entry comes before the confirm entry.
        assertEquals(listOf("dismiss", "confirm"), calls)
    }
}
