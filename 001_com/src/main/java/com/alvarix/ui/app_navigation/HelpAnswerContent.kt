/*
 * Shows HelpAnswerScreen with a list of FAQ items decoded from the FAQ_LIST JSON string argument,
 * along with the controller and shared view model.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.model.FAQ
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.help.HelpAnswerScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HelpAnswerContent(private val navController: NavHostController, private val baseViewModel: BaseViewModel) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
        val data =
            navBackStackEntry.arguments?.getString("FAQ_LIST")?.let {
                if (it.isNotEmpty()) {
                    // The TypeToken keeps the List<FAQ> element type, so Gson builds FAQ objects
                    // rather than generic maps.
                    return@let Gson().fromJson<List<FAQ>>(
                        it,
                        object : TypeToken<List<FAQ>>() {}.type
                    )
                }
                return@let null
            }
        requestFullScreen(isFullScreen = false)
        // A null result falls back to a new empty ArrayList, so the screen always gets a non-null
        // list.
        HelpAnswerScreen(
            navController = navController,
            baseViewModel = baseViewModel,
            faqList = data ?: ArrayList()
        )
    }
}
