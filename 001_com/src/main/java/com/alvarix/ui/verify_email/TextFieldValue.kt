/*
 * Immutable text field state; every property defaults to an empty string or false.
 */
package com.alvarix.ui.verify_email

data class TextFieldValue(
    val label:String = "",
    val hint:String = "",
    val value:String = "",
    val isShowError:Boolean = false,
    val error:String = "",
    val labelValue:String = "",
    val placeholderValue:String = "",
    val isError:Boolean = false
)
