/*
 * Singleton callback that forwards n0_2.j to a on the received g_2.
 */
package com.alvarix.ui.app_navigation

import kotlin.jvm.internal.Lambda
import w4.g_2
import w4.n0_2

internal object AppNavHostLambda39 : Lambda<Unit>(1),
  (g_2) -> Unit {

  override fun invoke(builder: g_2) {
    builder.a(n0_2.j)
  }
}
