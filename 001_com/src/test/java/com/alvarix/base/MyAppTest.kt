/*
 * Checks that Robolectric's application is MyApp and is kept as MyApp.ourInstance, that the tests
 * run at SDK 35, and that GogrubsTheme hands MaterialTheme the app's primaryColor and its Gilroy
 * body font.
 */
package com.alvarix.base

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.ui.theme.GogrubsTheme
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.primaryColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MyAppTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun applicationIsMyAppAndItsThemeRendersThemedText() {
        val app = ApplicationProvider.getApplicationContext<MyApp>()
        assertSame(app, MyApp.ourInstance)
        // Fails if the Robolectric configuration picks another SDK level.
        assertEquals(35, Build.VERSION.SDK_INT)

        var primary = Color.Unspecified
        var font: Any? = null
        // setContent composes and waits, so the values captured during composition can be asserted
        // afterwards.
        compose.setContent {
            GogrubsTheme(false, false) {
                primary = MaterialTheme.colorScheme.primary
                font = MaterialTheme.typography.bodyLarge.fontFamily
                Text("Order now", style = MaterialTheme.typography.bodyLarge)
            }
        }
        compose.onNodeWithText("Order now").assertIsDisplayed()
        assertEquals(primaryColor, primary)
        // assertSame requires the very same font family instance, not an equal one.
        assertSame(gilroyNormalFont, font)
    }
}
