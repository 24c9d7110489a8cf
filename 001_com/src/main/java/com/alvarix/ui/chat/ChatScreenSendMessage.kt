/*
 * Handles a send action by appending the typed input as a message and, the first time, one reply
 * built from question data already in the list. It then asks the list state to go to the new size
 * and passes the text on through shared state holders.
 */
package com.alvarix.ui.chat

import com.alvarix.model.Message
import com.alvarix.ui.common_widget.toNonNullString
import d0.g0_2
import f1.t_2
import kotlinx.coroutines.launch
import pl.a0_2
import u0.e1_2

class ChatScreenSendMessage(
    private val messageList: t_2<Message>,
    private val scope: a0_2,
    private val sendMessageInputDelegate: e1_2<String>,
    private val staticAddedDelegate: e1_2<Boolean>,
    private val state: g0_2,
    private val msgTextDelegate: e1_2<String>,
    private val callSendMsgDelegate: e1_2<Boolean>,
    private val msgTypeDelegate: e1_2<String>,
) : () -> Unit {
    override fun invoke() {
        val messageData = Message()
        messageData.message = sendMessageInputDelegate.value
        // The user message gets admin 0, while the generated reply below gets admin 1.
        messageData.admin = 0
        messageData._attach = 0
        messageData.sendSuccessfully = false

        messageList.add(messageData)
        // Once per screen, answer with the next question taken from the first message that carries questions
        if (!staticAddedDelegate.value) {
            val messageAdvanceData = Message()
            val replyAudioData =
                messageList.firstOrNull { it.question?.isNotEmpty() == true }
            // Takes the first question text of the first group; any null along the chain gives
            // null.
            val dummyReplyData = replyAudioData?.question?.get(0)?.questions?.get(0)?.question
            messageAdvanceData.message = dummyReplyData.toNonNullString()
            messageAdvanceData.admin = 1
            messageAdvanceData._attach = 3
            messageAdvanceData.question = replyAudioData?.question
            // Drops the question just used from that first group.
            messageAdvanceData.question?.get(0)?.questions?.removeAt(0)
            messageList.add(messageAdvanceData)
            // Stays true, so later sends skip the reply.
            staticAddedDelegate.value = true
        }
        // The size read here already counts both additions.
        scope.launch {
            state.b(messageList.size, 0)
        }
        // The text is copied out before the request flag is set and the input is cleared.
        msgTextDelegate.value = sendMessageInputDelegate.value
        callSendMsgDelegate.value = true
        sendMessageInputDelegate.value = ""
        msgTypeDelegate.value = "0"
    }

}
