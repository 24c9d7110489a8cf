package com.alvarix.ui.help

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.Category
import com.alvarix.model.FAQ
import com.alvarix.model.ProfileMenuModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.EmptyListView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.profile.ProfileItemRow
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status
import com.google.gson.Gson

/**
 * The help centre: one row per help category; a category opens its questions and answers, and the
 * last row starts a chat with the app's support.
 */
@Composable
fun HelpScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    baseViewModel: BaseViewModel = hiltViewModel()
) {
    val categories = remember { mutableStateListOf<Category>() }
    var callApi by remember { mutableStateOf(true) }
    val helpList by baseViewModel.getHelpList.observeAsState()
    LaunchedEffect(Unit) {
        baseViewModel.callGetHelpCategories()
    }
    if (callApi) {
        when (helpList?.status) {
            Status.SUCCESS -> {
                categories.clear()
                categories.addAll(helpList?.data ?: emptyList())
                callApi = false
            }

            Status.ERROR -> callApi = false
            else -> {}
        }
    }
    Scaffold(
        topBar = {
            Box(modifier = modifier.background(white).padding(horizontal = 20.dp)) {
                HeaderViewWithCenterTitleAndBack(
                    title = "Help",
                    textAlign = TextAlign.Start,
                    onBack = { navController.popBackStack() }
                )
            }
        },
        containerColor = offWhite
    ) { innerPadding ->
        LazyColumn(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .padding(horizontal = 20.dp)
        ) {
            items(categories) { category ->
                ProfileItemRow(
                    profileMenuModel = ProfileMenuModel(category.id, category.title, 0, "${category.faq.orEmpty().size} questions"),
                    navController = navController,
                    onItemClick = {
                        // The questions travel as JSON in the route's one segment
                        navController.navigate(
                            NavigationItem.HelpAnswerScreen.route + "/" + Uri.encode(Gson().toJson(category.faq.orEmpty()))
                        )
                    }
                )
            }
            item {
                ProfileItemRow(
                    profileMenuModel = ProfileMenuModel(0, "Chat with us", R.drawable.ic_headphone, "Need help with an order? Get in touch", isLast = true),
                    navController = navController,
                    onItemClick = { navController.navigate(NavigationItem.ChatScreen.route) }
                )
            }
        }
    }
    if (callApi) {
        LoadingUiComponent()
    }
}

/**
 * The questions of one help category (or of the FAQ) with their answers; tapping a question shows or
 * hides its answer.
 */
@Composable
fun HelpAnswerScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    baseViewModel: BaseViewModel,
    faqList: List<FAQ>,
    title: String = "Help"
) {
    val questions = remember { mutableStateListOf<FAQ>().apply { addAll(faqList) } }
    Scaffold(
        topBar = {
            Box(modifier = modifier.background(white).padding(horizontal = 20.dp)) {
                HeaderViewWithCenterTitleAndBack(
                    title = title,
                    textAlign = TextAlign.Start,
                    onBack = { navController.popBackStack() }
                )
            }
        },
        containerColor = offWhite
    ) { innerPadding ->
        if (questions.isEmpty()) {
            EmptyListView(message = "No questions found.", modifier = modifier.padding(innerPadding))
        }
        LazyColumn(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .padding(horizontal = 20.dp)
        ) {
            items(questions.size) { index ->
                FaqRow(faq = questions[index]) {
                    questions[index] = questions[index].copy(isShowAns = !questions[index].isShowAns)
                }
            }
        }
    }
}

/** One question; its answer shows below it while isShowAns is set. */
@Composable
fun FaqRow(modifier: Modifier = Modifier, faq: FAQ, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .padding(bottom = 12.dp)
            .background(white, RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        CommonTextViewSize16(
            modifier = Modifier.fillMaxWidth(),
            text = faq.question.toNonNullString(),
            fontWeight = FontWeight(700),
            textAlign = TextAlign.Start
        )
        if (faq.isShowAns) {
            CommonTextViewSize14(
                modifier = Modifier.padding(top = 8.dp).alpha(0.7f),
                text = faq.answer.toNonNullString(),
                textAlign = TextAlign.Start,
                color = colorResource(id = R.color.black_1C1C1C)
            )
        }
    }
}
