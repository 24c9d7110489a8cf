/*
 * Draws the "Saved Cards" heading inside a lazy list item at 20sp and weight 600. It adds 24dp
 * above and below to the caller's modifier.
 */
package com.alvarix.ui.wallet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvarix.ui.common_widget.CommonTextViewSize16

@Composable
internal fun LazyItemScope.MyWalletHeader(
    modifier: Modifier,
) {
    CommonTextViewSize16(modifier.padding(vertical = 24.dp), "Saved Cards", 20.sp, FontWeight(600))
}
