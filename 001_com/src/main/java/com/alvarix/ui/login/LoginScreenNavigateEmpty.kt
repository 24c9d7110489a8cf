/*
 * A navigation options callback that leaves the NavOptionsBuilder unchanged.
 */
package com.alvarix.ui.login

import androidx.navigation.NavOptionsBuilder

internal object LoginScreenNavigateEmpty : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {}
}
