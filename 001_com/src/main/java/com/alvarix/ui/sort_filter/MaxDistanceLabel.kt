/*
 * Shows the max_distance string resource as a size-16 heading in gilroyMediumBoldFont, padded 16
 * dp at the sides and 10 dp above and below, as one lazy list item.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroyMediumBoldFont

@Suppress("unused")
class MaxDistanceLabel(private val modifier: Modifier) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // If nothing changed and the composer may skip, the label from the last composition stays
        // in place and the string is not looked up again.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd() // Skip to end of group if conditions are met
        } else {
            CommonTextViewSize16(
                modifier = modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                text = stringResource(id = R.string.max_distance),
                fontFamily = gilroyMediumBoldFont
            )
        }
    }
}
