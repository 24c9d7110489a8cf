/*
 * Defines two stateless composable lambdas: a half-transparent "Search for Post Code" text and an
 * image of the ic_search drawable. Because they are top-level vals, each is created once and
 * callers pass the same instance on every recomposition.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.mateBlack

/**
 * Alpha 0.5 dims the text so it reads as a hint, and FontWeight 500 is medium.
 */
internal val addAddressSearchLabel: @Composable () -> Unit = {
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
 * Draws ic_search at its intrinsic size with no modifier.
 */
internal val addAddressSearchIcon: @Composable () -> Unit = {
        Image(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = ""
        )
}
