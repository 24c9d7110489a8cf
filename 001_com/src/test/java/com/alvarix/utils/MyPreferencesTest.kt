/*
 * Saves a user and two header tokens through one MyPreferences, then reads them through fresh
 * instances over the same context, so the values must outlive the object, and logout must empty
 * both.
 */
package com.alvarix.utils

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MyPreferencesTest {
    @Test
    fun userAndHeaderTokensOutliveTheInstanceAndLogoutClearsThem() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        MyPreferences(context).apply {
            saveLoggedInUser(User(id = 7, first_name = "Ann"))
            saveHeaderTokens("token-1", "refresh-1")
        }

        val again = MyPreferences(context)
        assertEquals(7, again.loggedInUser?.id)
        assertEquals("Ann", again.loggedInUser?.first_name)
        // headerTokens maps the access token to x-token and the refresh token to x-refresh-token.
        assertEquals(mapOf("x-token" to "token-1", "x-refresh-token" to "refresh-1"), again.headerTokens)

        again.logout()
        assertNull(MyPreferences(context).loggedInUser)
        assertTrue(MyPreferences(context).headerTokens.isEmpty())
    }
}
