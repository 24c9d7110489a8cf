/*
 * Shows the localized apply text as a 16sp, weight-500 label in the Fredoka font, padded 8dp
 * horizontally, and can only be called inside a row.
 */
package com.alvarix.ui.coupon

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvarix.R
import com.alvarix.ui.theme.fredokaNormalFont

@Composable
fun RowScope.ApplyButtonLabel(
	modifier: Modifier
) {
		val s = stringResource(R.string.apply)
		// The 8dp padding is appended after the caller's modifier.
		Text(
			text = s,
			modifier = modifier.padding(horizontal = 8.dp),
			fontSize = 16.sp,
			fontWeight = FontWeight(500),
			fontFamily = fredokaNormalFont
		)
}
