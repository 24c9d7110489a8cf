/*
 * Defines three stateless composable lambdas: a dimmed "Search for Post Code" text, an ic_search
 * image, and a button body that shows the add_address string in the primary colour. The button
 * body takes a RowScope receiver, so it fits a Row-based content slot. Because they are top-level
 * vals, each is built once and passed as one stable instance across recompositions.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.mateBlack

/**
 * This label is identical to addAddressSearchLabel, so a change to the text or its style must be
 * made in both to keep the two dialogs alike.
 */
internal val selectAddressSearchLabel: @Composable () -> Unit = {
        Text(
                text = "Search for Post Code",
                color = mateBlack,
                fontSize = (14).sp,
                modifier = Modifier.alpha(0.5f),
                fontFamily = gilroyNormalFont,
                fontWeight = FontWeight(500)
        )
}

/**
 * This matches addAddressSearchIcon and draws ic_search with no modifier.
 */
internal val selectAddressSearchIcon: @Composable () -> Unit = {
        Image(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = ""
        )
}

// Content of the "add address" text button.
internal val selectAddressAddButtonContent: @Composable RowScope.() -> Unit = {
        CommonTextViewSize16(
            text = stringResource(id = R.string.add_address), 
            fontWeight = FontWeight(500), 
            color = colorResource(id = R.color.primary_color), 
            fontFamily = fredokaNormalFont
        )
}
