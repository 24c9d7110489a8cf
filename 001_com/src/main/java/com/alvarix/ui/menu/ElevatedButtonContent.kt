/*
 * Renders an icon followed by the fixed label "Collection", as content for a row such as a
 * button's. Both children start from the same caller-supplied modifier. The icon adds a 22dp size
 * and the label an 8dp start padding, so whatever the caller puts in that modifier applies to each
 * of them.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.theme.gilroySemiFont

internal class ElevatedButtonContent(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Icon(
            painter = painterResource(R.drawable.ic_collection),
            contentDescription = null,
            modifier = modifier.size(22.dp)
        )
        Text(
            "Collection",
            modifier = modifier.padding(start = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            fontFamily = gilroySemiFont
        )
    }
}
