/*
 * Draws the restaurant banner inside a Card's column. It loads image_url with the
 * restaurant_banner_placeholder drawable supplied twice as fallback painters. The modifier is
 * aligned in the column through f7.b_2.Q and given shimmerBackground, which receives
 * isLoading.value.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.alvarix.R
import com.alvarix.model.Restaurant
import com.alvarix.utils.shimmerBackground
import j0.i_2
import pl.b0_2

class RestaurantBannerImage(
    private val modifier: Modifier,
    private val restaurant: MutableState<Restaurant?>,
    private val isLoading: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(`$this$Card`: ColumnScope, p1: Composer, p2: Int) {
        var `$composer` = p1
        // The p2 check also marks whether the Card scope changed; emission is skipped only when
        // that combined test matches and the composer is skipping.
        if ((if (p2 and 14 == 0) p2 or (if (`$composer`.changed(`$this$Card`)) 4 else 2) else p2) and 91 != 18 || !`$composer`.skipping) {
            // restaurant.value must be non-null when this composes, or the !! throws
            // NullPointerException.
            g7.l_2.d(
                (restaurant.value)!!.image_url,
                null,
                e_2.e(
                    with(`$this$Card`) { modifier.align(f7.b_2.Q) }
                ).shimmerBackground(
                    i_2.a,
                    isLoading.value
                ),
                b0_2.q0(
                    R.drawable.restaurant_banner_placeholder,
                    `$composer`,
                    0
                ),
                b0_2.q0(
                    R.drawable.restaurant_banner_placeholder,
                    `$composer`,
                    0
                ),
                null,
                `$composer`,
                36912,
                0,
                16352
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }


}
