/*
 * Click callback that passes NavigationItem.RewardScreen.route to o_2.o with navController, null
 * and 6.
 */
package com.alvarix.ui.profile

import com.alvarix.ui.app_navigation.NavigationItem
import w4.o_2

class RewardScreenClick(private val navController: o_2): () -> Unit {
    override fun invoke() {
        o_2.o(navController, NavigationItem.RewardScreen.route, null, 6)
    }
}
