/*
 * Ignores any Float it is given; calling it has no effect.
 */
package com.alvarix.ui.chat

object ChatItemRowFloatCallback : (Float) -> Unit{
    override fun invoke(value: Float) {

    }

}
