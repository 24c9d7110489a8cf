/*
 * Gives every item a null content type, whatever the input.
 */
package com.alvarix.ui.dinein_menu

private val NullContentType: (Any?) -> Nothing? = { null }
