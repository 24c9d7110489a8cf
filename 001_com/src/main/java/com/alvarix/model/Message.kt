package com.alvarix.model

/** A chat message; admin 1 is from support, 0 from the user. */
data class Message(
    var message: String? = null,
    var admin: Int = 0,
    var _attach: Int = 0,
    var sendSuccessfully: Boolean = true,
    var question: ArrayList<Question>? = null,
    var order_id: Int = 0,
) {
    data class Question(
        val question: String? = null,
        val questions: ArrayList<Question>? = null,
        val sub_question: ArrayList<Question>? = null,
    )
}
