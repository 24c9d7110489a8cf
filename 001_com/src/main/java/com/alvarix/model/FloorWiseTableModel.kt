package com.alvarix.model

/** The dine-in tables of one floor. */
data class FloorWiseTableModel(
    val floorName: String = "",
    val tableList: List<DienInTableModel> = emptyList(),
    val isSelected: Boolean = false,
)
