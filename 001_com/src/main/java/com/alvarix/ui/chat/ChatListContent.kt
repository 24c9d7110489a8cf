/*
 * Passes z_2 one ChatItemRow for each entry of messageList, plus two handlers that a row calls
 * with (model, pos). Each handler appends the chosen text as a user message, copies it into
 * msgText, sets callSendMsg and msgType "0", launches state.b with the list size, and removes an
 * entry from messageList.
 */
package com.alvarix.ui.chat

import com.alvarix.model.Message
import d0.g0_2
import d0.z_2
import f1.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import u0.e1_2

class ChatListContent(
    private val messageList: t_2<Message>,
    private val scope: CoroutineScope,
    private val msgText: e1_2<String>,
    private val callSendMsg: e1_2<Boolean>,
    private val msgType: e1_2<String>,
    private val callGetOrderApi: e1_2<Boolean>,
    private val state: g0_2,
    private val callGetOrderQuestionApi: e1_2<Boolean>,
) : (z_2) -> Unit {
    override fun invoke(listScope: z_2) {
        // The count is read from messageList when this runs, and the content type is null for
        // every index.
        listScope.w0(messageList.size, null, ItemContentTypeWrapper(NullItemContentType, messageList)) {
            val item = messageList[it]
            ChatItemRow(
                null,
                item,
                { model, pos ->
                    val message =
                        Message().apply {
                            // Takes entry pos of the first question's questions; a null list, a
                            // null entry or an out-of-range pos throws.
                            this.message = model.question!![0].questions?.get(pos)!!.question
                            _attach = 0
                            // admin is 0 for the user's message and 1 for the automatic reply
                            // below.
                            admin = 0
                        }
                    messageList.add(message)
                    msgText.value = message.message!!
                    callSendMsg.value = true
                    msgType.value = "0"
                    // For any pos except 2, the first sub-question is appended as an admin reply;
                    // pos 2 adds no reply and sets callGetOrderApi instead.
                    if (pos != 2) {
                        val admin_auto =
                            Message().apply {
                                this.message =
                                    model.question!![0].questions?.get(pos)!!.sub_question!![0].question
                                _attach = 0
                                admin = 1
                            }
                        messageList.add(admin_auto)
                    } else {
                        callGetOrderApi.value = true
                    }
                    scope.launch { state.b(messageList.size, 0) }
                    // Removes the row that offered the choice, so it cannot be picked twice.
                    messageList.remove(item)
                },
                { model, pos ->
                    val message =
                        Message().apply {
                            // A null restaurant prints as "null" in this text; a null orderhistory
                            // throws.
                            this.message =
                                "Order #${model.orderhistory!![pos].order_number} ${model.orderhistory!![pos].restaurant?.restaurant_name}"
                            _attach = 0
                            admin = 0
                        }
                    scope.launch { state.b(messageList.size, 0) }
                    msgText.value = message.message!!
                    callSendMsg.value = true
                    msgType.value = "0"
                    messageList.add(message)
                    // Removal compares by equality; if no matching entry is in messageList,
                    // nothing is removed and no error is raised.
                    messageList.remove(model)
                    callGetOrderQuestionApi.value = true
                },
            )
        }
    }
}
