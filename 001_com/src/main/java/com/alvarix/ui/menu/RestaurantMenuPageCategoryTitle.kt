/*
 * Renders a category heading through CommonTextViewSize16, W600 when its index equals the selected
 * index in menuIndexDelegate and W400 otherwise, with no color change.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroySemiFont

internal class RestaurantMenuPageCategoryTitle(private val menuItem: MenuItem,private val index: Int,private val menuIndexDelegate: MutableIntState) : Function2<Composer, Int, Unit> {
    @Composable
    override operator fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 == 0b10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The weight follows menuIndexDelegate, so setting it, as the click handler does,
            // restyles this title on the next recomposition.
            CommonTextViewSize16(
                title = menuItem.category_name.toNonNullString(),
                textFontWeight =
                if (menuIndexDelegate.intValue == index) FontWeight.W600 else FontWeight.W400,
                textFontFamily = gilroySemiFont,
            )
        }
    }
}
