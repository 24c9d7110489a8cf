/*
 * Dine-in menu destination that reads the dienInRestaurantModel and orderObject string arguments,
 * resolves a BaseViewModel from the current ViewModelStoreOwner, and renders DineInMenuPage with
 * both strings and that view model. Resolution follows a fixed order: find the owner, build its
 * factory, pick the creation extras, then call ViewModelResolver. All of this happens inside two
 * nested composer groups that are closed before the page is drawn.
 */
package com.alvarix.ui.app_navigation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.dinein_menu.DineInMenuPage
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

internal class AppNavHostRoute27(private val navController: NavController): Lambda<Unit>(4), LazyItemContent<NavBuilderScope, BackStackEntry, ComposerHandle, Int, Unit> {

    override fun invoke(block: NavBuilderScope, it: BackStackEntry, composer: ComposerHandle, changed: Int) {
        val dienInRestaurantModel = it.arguments?.getString("dienInRestaurantModel")
        val orderObject = it.arguments?.getString("orderObject")
        requestFullScreen(lockScreen = false)
        // Resolve the BaseViewModel from the current ViewModelStoreOwner
        val groupComposer = composer as GroupComposer
        groupComposer.startGroup(1890788296)
        // When no owner is present this throws IllegalStateException instead of drawing the page.
        val viewModelStoreOwner = ViewModelStoreOwnerLocal.current(groupComposer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
        val factory = HiltFactoryProvider.createFactory(viewModelStoreOwner, groupComposer)
        groupComposer.startGroup(1729797275)
        // Extras come from the owner's defaults when it implements
        // HasDefaultViewModelProviderFactory; otherwise an empty set is used.
        val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else EmptyCreationExtras.INSTANCE
        val viewModel = ViewModelResolver.viewModel(BaseViewModel::class.java, viewModelStoreOwner, null, factory, extras, groupComposer)
        groupComposer.endGroup(false)
        groupComposer.endGroup(false)
        DineInMenuPage(navController = navController, baseViewModel = viewModel as BaseViewModel, dienInRestaurantModel=dienInRestaurantModel, dinMyOrderObjectString =orderObject )
    }

}
