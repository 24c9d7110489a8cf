package com.alvarix.model

/** A question with its answer; isShowAns also serves as a toggle's checked state. */
data class FAQ(
    val id: String? = null,
    val question: String? = null,
    val answer: String? = null,
    val isShowAns: Boolean = false,
)
