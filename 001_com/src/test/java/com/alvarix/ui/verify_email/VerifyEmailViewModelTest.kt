/*
 * Builds VerifyEmailViewModel by hand with real preferences and the network module's repository,
 * feeds it events through onEvent and reads phoneNumberField after each one.
 */
package com.alvarix.ui.verify_email

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.di.NetworkModule
import com.alvarix.utils.MyPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The phone number field's validation, which the verify screen shows under the field. */
@RunWith(AndroidJUnit4::class)
class VerifyEmailViewModelTest {
    @Test
    fun sendingACodeChecksThePhoneNumberFirst() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val model = VerifyEmailViewModel(
            context, MyPreferences(context), NetworkModule.INSTANCE.provideUserManagementRepo(), SavedStateHandle()
        )

        // Sending with no number marks the field as in error with the empty-number message.
        model.onEvent(UiStateEvent.OnSendCodeClick("phone"))
        assertTrue(model.phoneNumberField.value.isError)
        assertEquals("Please enter mobile number", model.phoneNumberField.value.error)

        // Typing clears the error flag; the four-digit value is then refused on send as not a
        // valid number.
        model.onEvent(UiStateEvent.OnPhoneValueChange("0770"))
        assertFalse(model.phoneNumberField.value.isError)
        model.onEvent(UiStateEvent.OnSendCodeClick("phone"))
        assertEquals("Please enter valid mobile number", model.phoneNumberField.value.error)
    }
}
