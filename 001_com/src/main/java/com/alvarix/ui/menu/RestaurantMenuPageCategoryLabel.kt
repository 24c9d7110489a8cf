/*
 * Renders a category name through CommonTextViewSize14: W700 and red when its index equals the
 * selected index in menuIndexDelegate, otherwise W500 and mateBlack.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.red

internal class RestaurantMenuPageCategoryLabel(private val menuItem: MenuItem,private val index: Int,private val menuIndexDelegate: MutableIntState) : Function2<Composer, Int, Unit> {
    @Composable
    override operator fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the flags mark the input as unchanged and the composer can
        // skip. Because the body reads menuIndexDelegate.intValue, a change of selection
        // recomposes the label.
        if (changed and 0b1011 == 0b10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            CommonTextViewSize14(
                title = menuItem.category_name.toNonNullString(),
                textFontWeight =
                if (menuIndexDelegate.intValue == index) FontWeight.W700 else FontWeight.W500,
                textColor = if (menuIndexDelegate.intValue == index) red else mateBlack,
                textFontFamily = gilroyMediumBoldFont,
            )
        }
    }
}
