/*
 * Navigation destination that reads restaurant and business IDs from the entry's string arguments.
 * It resolves a BaseViewModel from the current ViewModelStoreOwner and renders DineInMenuSearch
 * with them. The navController captured at construction is passed through unchanged.
 */
package com.alvarix.ui.app_navigation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.dinein_menu.DineInMenuSearch
import kotlin.jvm.internal.Lambda
import app.logs.i_2
import r4.c_2
import s4.a_2
import u0.l_2
import u0.q_2
import w.j0_2
import w4.b0_2
import w4.k_2
import y6.j_2

internal class AppNavHostLambda32(
  private val navController: b0_2
) : Lambda<Unit>(4),
    (j0_2, k_2, l_2, Int) -> Unit {

  override
      fun invoke(
    scope: j0_2,
    entry: k_2,
    composer: l_2,
    changed: Int
  ) {
      // If entry.a() returns null, both IDs are null, and toNonNullString is applied to each
      // before the screen receives them.
      val restaurantId = entry.a()?.getString("RESTAURANT_ID")
      val businessId = entry.a()?.getString("BUSINESS_ID")
      requestFullScreen(isFullScreen = false, composer = composer, 6, 0)
      // Resolves the view model for the current ViewModelStoreOwner inside replaceable groups
      val composerImpl = composer as q_2
      composerImpl.b0(1890788296)
      // checkNotNull throws IllegalStateException with this message when no owner is found, so
      // this destination cannot render without a ViewModelStoreOwner.
      val viewModelStoreOwner = checkNotNull(a_2.a(composerImpl)) {
          "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
      }
      val factory = j_2.z(viewModelStoreOwner, composerImpl)
      composerImpl.b0(1729797275)
      // An owner that implements HasDefaultViewModelProviderFactory supplies its own default
      // creation extras; any other owner falls back to r4.a_2.b.
      val extras: c_2 = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
          viewModelStoreOwner.defaultViewModelCreationExtras
      } else {
          r4.a_2.b
      }
      val viewModel = i_2.l0(BaseViewModel::class.java, viewModelStoreOwner, null, factory, extras, composerImpl)
      // These two r(false) calls are one for each earlier b0 call, so keep b0 and r(false) in
      // matching pairs when editing this block.
      composerImpl.r(false)
      composerImpl.r(false)
      // The resolved instance is cast back to BaseViewModel and handed to the screen as its
      // preferences argument.
      val model = viewModel as BaseViewModel
      DineInMenuSearch(
          navController = navController,
          dineInMenuViewModel = null,
          restaurantId = restaurantId.toNonNullString(),
          businessId = businessId.toNonNullString(),
          preferences = model,
          composer = composerImpl,
          changed = 32776,
          i = 2
      )
  }
}
