package com.alvarix.ui.faq

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.base.BaseViewModel
import com.alvarix.model.FAQ
import com.alvarix.ui.common_widget.EmptyListView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.help.FaqRow
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status

/** The answers to the most asked questions; tapping a question shows or hides its answer. */
@Composable
fun FAQScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    baseViewModel: BaseViewModel
) {
    val faqs = remember { mutableStateListOf<FAQ>() }
    var callApi by remember { mutableStateOf(true) }
    val faqList by baseViewModel.faqList.observeAsState()
    LaunchedEffect(Unit) {
        baseViewModel.callGetFaqList()
    }
    if (callApi) {
        when (faqList?.status) {
            Status.SUCCESS -> {
                faqs.clear()
                faqs.addAll(faqList?.data ?: emptyList())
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
                    title = "FAQ",
                    textAlign = TextAlign.Start,
                    onBack = { navController.popBackStack() }
                )
            }
        },
        containerColor = offWhite
    ) { innerPadding ->
        if (!callApi && faqs.isEmpty()) {
            EmptyListView(message = "No questions found.", modifier = modifier.padding(innerPadding))
        }
        LazyColumn(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .padding(horizontal = 20.dp)
        ) {
            items(faqs.size) { index ->
                FaqRow(faq = faqs[index]) {
                    faqs[index] = faqs[index].copy(isShowAns = !faqs[index].isShowAns)
                }
            }
        }
    }
    if (callApi) {
        LoadingUiComponent()
    }
}
