/*
 * Draws the basket drawable as a white icon at 25 dp inside a box. The size is added to the
 * caller's modifier, not put in its place.
 */
package com.alvarix.ui.online_basket

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.ui.theme.white

class CartBasketIconContent(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // painterResource is composable, so the painter is resolved during composition rather than
        // when the class is built.
        val basketIcon = painterResource(id = R.drawable.icon_basket_black)
        Icon(
            painter = basketIcon,
            contentDescription = "",
            modifier = modifier.size(25.dp),
            tint = white
        )
    }
}
