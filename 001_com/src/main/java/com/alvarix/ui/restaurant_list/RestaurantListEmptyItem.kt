/*
 * Builds an empty-state block inside a parent column. A box takes the column's leftover height and
 * holds two stacked images above a heading and a faded line of text. The caller supplies the
 * column scope and a base modifier, and each child extends that modifier separately instead of
 * chaining onto a sibling's.
 */
package com.alvarix.ui.restaurant_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroySemiFont

import f7.b_2

// Item content shown when no restaurant is available.
internal class RestaurantListEmptyItem(
    private val columnScope: ColumnScope,
    private val modifier: Modifier,
) {
    /**
     * Must run during composition because painterResource and the layouts it calls are
     * composables.
     */
    @Composable
    operator fun invoke() {
        // weight is only defined in ColumnScope, so the stored scope is brought in with with() to
        // let this box fill the height left in the column.
        Box(
            modifier = with(columnScope) { modifier.weight(1f) },
        ) {
            Column {
                // Box draws its children in order, so the second image is painted over the first,
                // and each is placed by a b_2 alignment value.
                Box(
                    modifier = modifier.align(b_2.Q),
                ) {
                    // The back image is fixed at 200 dp square.
                    Image(
                        painterResource(
                            id = R.drawable.ic_shape
                        ),
                        null,
                        modifier.size(200.dp)
                    )
                    // No size is set here, so this image keeps the intrinsic size of its drawable.
                    Image(
                        painter = painterResource(id = R.drawable.ic_empty_restaurant),
                        contentDescription = null,
                        modifier = modifier
                            .align(b_2.K)
                    )
                }
                // fillMaxWidth lets TextAlign.Center centre the heading across the whole column,
                // and the 50 dp top padding separates it from the images.
                CommonTextViewSize16(
                    text = "Not Found!",
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(top = 50.dp),
                    size = 18.sp,
                    textStyle = gilroySemiFont,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight(500)
                )
                // Half alpha dims this line under the heading; with no fillMaxWidth, its centring
                // applies only within the text's own measured width.
                CommonTextViewSize16(
                    text = "There doesn\u2019t seem to be any restaurants available in your area",
                    modifier = modifier
                        .alpha(0.5f)
                        .padding(10.dp),
                    size = 18.sp,
                    textStyle = gilroySemiFont,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight(500)
                )
            }
        }
    }
}
