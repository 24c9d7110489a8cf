/*
 * Draws two chat screens on one shared thread layout: a help chat about an order or a restaurant,
 * and a chat with the app's support. Each screen keeps its own message list in Compose state, asks
 * the view model for the thread when it first opens, and rebuilds the list from every successful
 * response. Sending appends the text at once with sendSuccessfully false and calls the view model.
 * When the send response succeeds the thread is reloaded; when it fails the unsent entries are
 * dropped and a toast is shown. ChatThread only renders the list and the input, and ChatItemRow
 * draws a single bubble with its tappable questions.
 */
package com.alvarix.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Message
import com.alvarix.model.OrderHistory
import com.alvarix.model.RestaurantChatMessage
import com.alvarix.ui.common_widget.CommonTextField1
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.utils.Status
import com.alvarix.utils.showCustomToast

/**
 * One chat message: the user's own (admin 0) on the right, the other side's (admin 1) on the
 * left. A message carrying questions lists them; tapping one hands the message and its position
 * to onQuestionClick.
 */
@Composable
fun ChatItemRow(
    modifier: Modifier = Modifier,
    item: Message,
    onQuestionClick: (Message, Int) -> Unit = { _, _ -> },
) {
    // Only admin 0 counts as the user's own; any other value is drawn on the left as the other
    // side's.
    val isMine = item.admin == 0
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalAlignment = if (isMine) Alignment.End else Alignment.Start
    ) {
        CommonTextViewSize14(
            modifier = Modifier
                .background(if (isMine) primaryColor else White, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            text = item.message.toNonNullString(),
            color = if (isMine) White else mateBlack,
            fontWeight = FontWeight.W500
        )
        // Only the first question group is shown; pos is the question's index in that group, which
        // the order chat later uses to read the same question back.
        item.question?.firstOrNull()?.questions?.forEachIndexed { pos, question ->
            CommonTextViewSize14(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .background(White, RoundedCornerShape(12.dp))
                    .clickable { onQuestionClick(item, pos) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                text = question.question.toNonNullString(),
                color = primaryColor,
                fontWeight = FontWeight.W600
            )
        }
    }
}

/** The messages of a thread, and the field with the send icon under them. */
@Composable
private fun ChatThread(
    modifier: Modifier,
    title: String,
    messageList: List<Message>,
    listState: LazyListState,
    onBack: () -> Unit,
    onQuestionClick: (Message, Int) -> Unit,
    onSend: (String) -> Unit,
) {
    // Local to the thread, so the typed text survives recomposition but not the thread leaving the
    // composition.
    var sendMessageInput by remember { mutableStateOf("") }
    Column(modifier = modifier.fillMaxSize().background(OffWhite)) {
        Box(modifier = Modifier.background(White).padding(horizontal = 20.dp)) {
            HeaderViewWithCenterTitleAndBack(title = title, topPadding = 5.dp, onBack = onBack)
        }
        // The bottom arrangement keeps a short thread next to the input field instead of at the
        // top.
        LazyColumn(
            modifier = Modifier.weight(1f).padding(horizontal = 20.dp),
            state = listState,
            verticalArrangement = Arrangement.Bottom
        ) {
            itemsIndexed(messageList) { _, item ->
                ChatItemRow(item = item, onQuestionClick = onQuestionClick)
            }
        }
        Row(
            modifier = Modifier.background(White).padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonTextField1(
                modifier = Modifier.weight(1f),
                value = sendMessageInput,
                hintText = "Type a message",
                onValueChange = { sendMessageInput = it }
            )
            Icon(
                painter = painterResource(R.drawable.ic_send_message),
                contentDescription = "Send",
                tint = primaryColor,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(30.dp)
                    .clickable {
                        // Empty input sends nothing, though text made only of spaces is still
                        // sent; the field is cleared right after the text is handed over, before
                        // any response.
                        if (sendMessageInput.isNotEmpty()) {
                            onSend(sendMessageInput)
                            sendMessageInput = ""
                        }
                    }
            )
        }
    }
}

/**
 * Messages about one order with its restaurant: opened with the order (from the receipt or the
 * order picker), which also lists the help questions about it, or with a restaurant's conversation.
 * A sent message shows at once and the thread is read again once the server has it.
 */
@Composable
fun OrderHelpChat(
    navController: NavController,
    orderHistory: OrderHistory?,
    restaurantChatMessage: RestaurantChatMessage?,
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val customerId = MyApp.ourInstance.myPreferences.loggedInUser?.id.toString()
    // Taken from the order when there is one, otherwise from the restaurant conversation.
    val restaurant = orderHistory?.restaurant ?: restaurantChatMessage?.restaurant
    val messageList = remember { mutableStateListOf<Message>() }
    // Question messages are kept apart, so reloading the thread leaves them in place; both lists
    // are joined when drawn, questions first.
    val questionList = remember { mutableStateListOf<Message>() }
    val listState = rememberLazyListState()
    val messagesResponse by baseViewModel.getAllChatRestaurantResponse.observeAsState()
    val questionsResponse by baseViewModel.getChatOrderResponse.observeAsState()
    val sendResponse by baseViewModel.sendOrderChatResponse.observeAsState()

    // An order's thread is looked up by order_id; without an order, it is looked up by
    // restaurant_id.
    fun loadMessages() {
        val params = hashMapOf("customer_id" to customerId)
        if (orderHistory != null) params["order_id"] = orderHistory.id.toString()
        else params["restaurant_id"] = restaurant?.id.toString()
        baseViewModel.callGetAllMessages(params)
    }

    fun sendMessage(text: String) {
        // A restaurant's conversation answers in the thread of its latest order.
        val orderId = orderHistory?.id ?: messageList.lastOrNull { it.order_id != 0 }?.order_id
        // Shown at once as the user's own; the flag lets a failed send remove it, and a successful
        // one gets replaced by the reloaded thread.
        messageList.add(Message(message = text, admin = 0, sendSuccessfully = false))
        baseViewModel.callSendMessageOrder(
            customerId, orderId.toString(), restaurant?.id.toString(), "0", text, "0", "0", null
        )
    }

    LaunchedEffect(Unit) {
        loadMessages()
        // Only an order has help questions, so a restaurant conversation skips that request.
        orderHistory?.let { baseViewModel.callGetOrderQuestionMessages("1", it.id.toString()) }
    }
    LaunchedEffect(messagesResponse) {
        if (messagesResponse?.status == Status.SUCCESS) {
            messageList.clear()
            messagesResponse?.data?.let { messageList.addAll(it) }
            // The index counts the questions drawn first: 2 questions and 5 messages scroll to
            // item 6, the last one.
            if (messageList.isNotEmpty()) listState.scrollToItem(questionList.size + messageList.size - 1)
        }
    }
    LaunchedEffect(questionsResponse) {
        if (questionsResponse?.status == Status.SUCCESS) {
            // Replaced as a whole on each success, like the messages.
            questionList.clear()
            questionsResponse?.data?.let { questionList.addAll(it) }
        }
    }
    LaunchedEffect(sendResponse) {
        when (sendResponse?.status) {
            // Reloading replaces the local list, so the entry shown at once gives way to the
            // server's copy.
            Status.SUCCESS -> loadMessages()
            Status.ERROR -> {
                // Every message still flagged unsent is dropped, not only the latest one.
                messageList.removeAll { !it.sendSuccessfully }
                context.showCustomToast(sendResponse?.message.toNonNullString())
            }
            else -> {}
        }
    }

    // Titled with the order number for an order, otherwise with the restaurant name. A tapped
    // question is sent as an ordinary message, its text read back from the message by the index
    // ChatItemRow reported.
    ChatThread(
        modifier = Modifier,
        title = if (orderHistory != null) "Order #${orderHistory.order_number.toNonNullString()}"
        else restaurant?.restaurant_name.toNonNullString(),
        messageList = questionList + messageList,
        listState = listState,
        onBack = { navController.popBackStack() },
        onQuestionClick = { model, pos ->
            sendMessage(model.question!![0].questions?.get(pos)!!.question.toNonNullString())
        },
        onSend = { sendMessage(it) }
    )
}

/** The chat with the app's support: its thread, and messages sent to it. */
@Composable
fun ChatScreen(
    navController: NavController,
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val userId = MyApp.ourInstance.myPreferences.loggedInUser?.id.toString()
    val messageList = remember { mutableStateListOf<Message>() }
    val listState = rememberLazyListState()
    val chatResponse by baseViewModel.getAllChatList.observeAsState()
    val sendResponse by baseViewModel.callSendChatResponse.observeAsState()

    LaunchedEffect(Unit) {
        // Support messages are looked up by user_id only.
        baseViewModel.callGetAllChat(hashMapOf("user_id" to userId))
    }
    LaunchedEffect(chatResponse) {
        if (chatResponse?.status == Status.SUCCESS) {
            messageList.clear()
            chatResponse?.data?.let { messageList.addAll(it) }
            // Scrolls to the last message after each successful load, including the reload that
            // follows a send.
            if (messageList.isNotEmpty()) listState.scrollToItem(messageList.size - 1)
        }
    }
    LaunchedEffect(sendResponse) {
        when (sendResponse?.status) {
            // A successful send reloads the whole support thread.
            Status.SUCCESS -> baseViewModel.callGetAllChat(hashMapOf("user_id" to userId))
            Status.ERROR -> {
                messageList.removeAll { !it.sendSuccessfully }
                context.showCustomToast(sendResponse?.message.toNonNullString())
            }
            else -> {}
        }
    }

    // Sending follows the order chat's pattern: show the text at once marked unsent, then let the
    // send response reload the thread or roll it back.
    ChatThread(
        modifier = Modifier,
        title = "Chat with us",
        messageList = messageList,
        listState = listState,
        onBack = { navController.popBackStack() },
        onQuestionClick = { _, _ -> },
        onSend = { text ->
            messageList.add(Message(message = text, admin = 0, sendSuccessfully = false))
            baseViewModel.callSendMessageToApp(userId, "0", text, "0", "0", null)
        }
    )
}
