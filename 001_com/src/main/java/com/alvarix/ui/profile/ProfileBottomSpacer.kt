/*
 * Adds a spacer as tall as the host activity's bottom navigation, converted to dp, as the last
 * item of the profile list. The untyped invoke unboxes its arguments and calls the typed overload,
 * which may return early without drawing.
 */
package com.alvarix.ui.profile

import android.content.Context

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.lazy.a_2

import com.alvarix.base.MainActivity
import com.alvarix.compose_collapsing_app_bar.ExtensionsKt

import el.f_2

import h1.n_2

import sk.y_2

import u0.l_2
import u0.q_2

internal class ProfileBottomSpacer(private val modifier: n_2, private val context: Context) :
    f_2 {
    override fun invoke(item: Any?, composer: Any?, changed: Any?): Any? {
        invoke(item as a_2, composer as l_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(itemScope: a_2, composer: l_2, changed: Int) {
        // If the change flags masked with 81 equal 16 and G() is true, V() is called and nothing
        // is emitted on this pass.
        if ((changed and 81) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // The cast throws unless the context is a MainActivity, and the height is read again on
        // every pass that is not skipped.
        val activity = context as MainActivity
        // Spacer as tall as the bottom navigation bar
        androidx.compose.foundation.layout.a_2.e(
            e_2.h(
                modifier,
                ExtensionsKt.toDp(activity.getBottomNavigationHeight(), composer, 0)
            ), composer
        )
    }
}
