/*
 * Sets the shared flag that asks for the cuisine sheet to open; nothing else changes.
 */
package com.alvarix.ui.home

    internal class OpenCuisineSheet(
        private val showCuisineSheetDelegate: androidx.compose.runtime.MutableState<Boolean>,
    ) : () -> Unit {
        override fun invoke(): Unit {
    showCuisineSheetDelegate.value = true
        }
    }
