/*
 * Wraps navController.p() as a no-argument function value for callers that expect () -> Unit.
 */
package com.alvarix.ui.my_addresses

import w4.o_2

class NavigateUpEffect(private val navController: o_2) : () -> Unit {
  override fun invoke() {
    navController.p()
  }
}
