/*
 * Draws a sticky category header in a lazy list: a full-width surface showing the category name as
 * text. Each time the header is positioned, it writes its category name into currentHeaderState,
 * so the caller can track the most recently positioned category.
 */
package com.alvarix.ui.search_menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.white

@Composable
internal fun LazyItemScope.StickyHeaderContent(
    currentHeaderState: MutableState<String>,
    menuList: MenuItem,
    modifier: Modifier
) {
    Column {
        // Records the category of the header whenever it is positioned
        Surface(
            modifier = Modifier
                .fillParentMaxWidth()
                .onGloballyPositioned {
                // Runs on every position change, including scrolling, so this state is rewritten
                // often while the list moves.
                currentHeaderState.value = menuList.category_name.toString()
            }
        ) {
            val keyString = toNonNullString(menuList.category_name)
            // Allows up to five lines at weight 500, so long category names wrap instead of being
            // cut after one line.
            CommonTextViewSize16(
                modifier = androidx.compose.foundation.layout.a_2.v(
                    androidx.compose.foundation.layout.e_2.g(
                        androidx.compose.foundation.a_2.f(modifier, white)
                    ),
                    8f,
                    10f
                ),
                value = keyString,
                fontSize = g7.l_2.k0(20),
                fontWeight = FontWeight(500),
                fontFamily = gilroySemiFont,
                maxLines = 5
            )
        }
    }
}
