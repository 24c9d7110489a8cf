/*
 * Defines a callback object whose invoke returns at once and does nothing.
 */
package com.alvarix.ui.menu_detail

private object MenuDetailBottomSheetEffect1 : () -> Unit { override fun invoke() {} }
