/*
 * Reads the cart summary's item count, asserting that each step is non-null.
 */
package com.alvarix.ui.home

import com.alvarix.base.MyApp

suspend fun loadCartCount(): Int =
    MyApp.appdataBase()?.cartDao()?.getCartSummary()?.items!!
