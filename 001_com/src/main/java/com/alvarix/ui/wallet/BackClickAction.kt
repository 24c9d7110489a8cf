package com.alvarix.ui.wallet

import androidx.navigation.NavController

/** The wallet header's back arrow: back to the screen that opened the wallet. */
fun backClickAction(navController: NavController) {
    navController.popBackStack()
}
