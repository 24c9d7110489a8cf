/*
 * Puts MenuAboutScreen under a header inside a CustomModalBottomSheet that skips its half-open
 * state. The sheet's dismiss and the header's back arrow both call the same onBack, so the caller
 * alone decides when the sheet goes away.
 */
package com.alvarix.ui.business_information

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.alvarix.model.Restaurant
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.menu.MenuAboutScreen
import com.alvarix.ui.theme.White

/**
 * The restaurant's business information in a bottom sheet: the about text, address, phone,
 * opening and delivery times (MenuAboutScreen). Back and a swipe down call onBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BusinessInformationScreen(
    navController: NavHostController,
    restaurant: Restaurant,
    onBack: () -> Unit,
) {
    CustomModalBottomSheet(
        onDismiss = onBack,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        // The navigation-bar padding comes before the background, so the white rounded card ends
        // above the bar; the scroll comes last, so long about text scrolls inside the side
        // padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .background(White, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .padding(horizontal = 10.dp)
                .verticalScroll(rememberScrollState())
        ) {
            HeaderViewWithCenterTitleAndBack(
                title = "Business Information",
                showBackButton = true,
                onBackClick = onBack,
            )
            MenuAboutScreen(restaurant = restaurant)
        }
    }
}
