/*
 * No-op handler for slots that need a callback but do nothing.
 */
package com.alvarix.ui.menu_detail

val _EmptyEffect: kotlin.jvm.functions.Function0<kotlin.Unit>
= {

}
