/*
 * Restaurant menu destination that resolves a BaseViewModel inside the composition and renders
 * RestaurantMenuPage with it. It reads RESTAURANT_ID from the entry arguments, then finds the
 * current ViewModelStoreOwner, builds a factory and creation extras for it, and asks
 * ViewModelResolver for the BaseViewModel, all inside two nested composer groups. The
 * CartViewModel is not resolved here; the page gets the instance passed in at construction.
 */
package com.alvarix.ui.app_navigation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.menu.RestaurantMenuPage
import com.alvarix.ui.online_basket.CartViewModel
import el.LazyItemContent
import kotlin.jvm.internal.Lambda
import app.logs.ViewModelResolver
import r4.EmptyCreationExtras
import s4.ViewModelStoreOwnerLocal
import u0.ComposerHandle
import u0.GroupComposer
import w.NavBuilderScope
import w4.BackStackEntry
import w4.NavController
import y6.HiltFactoryProvider

internal class AppNavHostRoute24(private val navController: NavController, private val cartViewModel: CartViewModel): Lambda<Unit>(4), LazyItemContent<NavBuilderScope, BackStackEntry, ComposerHandle, Int, Unit> {

    override fun invoke(block: NavBuilderScope, it: BackStackEntry, composer: ComposerHandle, changed: Int) {
        val RESTAURANT_ID = it.arguments?.getString("RESTAURANT_ID")
        requestFullScreen(false)
        // Resolve the BaseViewModel from the current ViewModelStoreOwner
        val groupComposer = composer as GroupComposer
        groupComposer.startGroup(1890788296)
        // Throws IllegalStateException when no owner is available, so this content must run under
        // a provided ViewModelStoreOwner.
        val viewModelStoreOwner = ViewModelStoreOwnerLocal.current(groupComposer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
        val factory = HiltFactoryProvider.createFactory(viewModelStoreOwner, groupComposer)
        groupComposer.startGroup(1729797275)
        // Owners that implement HasDefaultViewModelProviderFactory supply their own default
        // creation extras, and any other owner gets empty extras.
        val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else EmptyCreationExtras.INSTANCE
        val viewModel = ViewModelResolver.viewModel(BaseViewModel::class.java, viewModelStoreOwner, null, factory, extras, groupComposer)
        groupComposer.endGroup(false)
        groupComposer.endGroup(false)
        RestaurantMenuPage(navController = navController, baseViewModel = viewModel as BaseViewModel, restaurantId = toNonNullString(RESTAURANT_ID), cartViewModel = cartViewModel)
    }

}
