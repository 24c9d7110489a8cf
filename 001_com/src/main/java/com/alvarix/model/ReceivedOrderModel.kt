package com.alvarix.model

/** A device choice of the partner sign-up. */
data class ReceivedOrderModel(
    val id: Int = 0,
    val title: String = "",
    val cost: String = "",
    val drawableId: Int = 0,
    val getList: List<String> = emptyList(),
    val isSelected: Boolean = false,
) {
    val list: List<String> get() = getList
}
