/*
 * Shows a swipeable onboarding tutorial: a pager over the items from getTutorialList, a top bar
 * with a back arrow and Skip, four indicator dots, and a Next or Get Started button. One
 * remembered pager state is read and changed by the back handler, the arrow, the dots, the pager
 * and the button, and every page move runs on the remembered coroutine scope. Leaving the
 * tutorial, by Skip or by the button on the last page, first writes skipIntro to preferences and
 * then navigates to the post-code instruction route, popping the tutorial route. The last-page
 * checks and the dots use the fixed index 3, so the layout is built around four tutorial items.
 */
package com.alvarix.ui.app_tutorial

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.MainActivity
import com.alvarix.base.MyApp
import com.alvarix.model.AppTutorialModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.getTutorialList
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.FredokaNormalFont
import com.alvarix.ui.theme.GilroyMediumBoldFont
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppTutorial(
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // The list is remembered across recompositions, but the next two lines clear and refill it on
    // every recomposition, so it always holds getTutorialList's latest result.
    val listOfTutorial = remember { mutableStateListOf<AppTutorialModel>() }
    listOfTutorial.clear()
    listOfTutorial.addAll(getTutorialList())
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The page count is a lambda that reads the list size, so the pager's count follows the
    // refilled list.
    val state = rememberPagerState {
        listOfTutorial.size
    }
    // Back goes one page left with animation. On the first page it finishes the activity instead
    // of popping navigation, and the cast throws ClassCastException if the composition's context
    // is not a MainActivity.
    BackHandler(true) {
        if (state.currentPage > 0) {
            coroutineScope.launch {
                state.animateScrollToPage(state.currentPage - 1)
            }
        } else {
            (context as MainActivity).finish()
        }
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = modifier
                .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arrow shows only after the first page. Tapping it animates one page left, the
            // same way the back handler does.
            if (state.currentPage != 0) {
                Image(
                    painter = painterResource(id = R.drawable.ic_left_arrow),
                    contentDescription = "Close Button",
                    modifier = modifier
                        .clickable {
                            if (state.currentPage > 0) {
                                coroutineScope.launch {
                                    state.animateScrollToPage(state.currentPage - 1)
                                }
                            } else {
                                navController.popBackStack()
                            }
                        }
                        .background(White, RoundedCornerShape(20.dp))
                        .size(35.dp, 35.dp)
                        .padding(8.dp)
                )
            }
            // This weighted spacer keeps Skip at the right edge even on page 0, where the arrow is
            // not drawn.
            Spacer(modifier = modifier.weight(1f))
            // Skip is hidden on the last page, index 3, where the bottom button ends the tutorial
            // instead.
            if (state.currentPage != 3) {
                CommonTextViewSize14(
                    modifier = modifier
                        .border(1.dp, colorResource(id = R.color.grey_BBBBBB), RoundedCornerShape(40.dp))
                        .clip(RoundedCornerShape(40.dp))
                        .clickable {
                            // Skip stores true and the last-page button stores false, so the
                            // preference records which way the user left the tutorial.
                            MyApp.ourInstance.myPreferences.skipIntro(true)
                            navController.navigate(
                                NavigationItem.POST_CODE_INSTRUCTION.route
                            ) {
                                // Popping up to the tutorial route with inclusive set removes the
                                // tutorial from the back stack, so back from the next screen does
                                // not return here.
                                popUpTo(NavigationItem.APP_TUTORIAL.route) {
                                    inclusive = true
                                }
                            }
                        }
                        .padding(horizontal = 20.dp),
                    title = "Skip",
                    fontFamily = GilroyMediumBoldFont,
                )
            }
        }
        // This spacer and the one before the button share the leftover height equally, which
        // centres the pager and dots between the top bar and the button.
        Spacer(modifier = modifier.weight(1f))
        HorizontalPager(
            state = state
        ) { page ->
            listOfTutorial[page].imageId
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = listOfTutorial[page].imageId),
                    contentDescription = "",
                    modifier = modifier.height(300.dp)
                )
                CommonTextViewSize24(
                    modifier = modifier.padding(top = 80.dp, bottom = 8.dp),
                    title = listOfTutorial[page].title,
                    fontWeight = FontWeight(500),
                    fontFamily = FredokaNormalFont
                )
                CommonTextViewSize24(
                    title = listOfTutorial[page].subTitle,
                    titleColor = MateBlack.copy(.5f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400)
                )
            }
        }
        Row(
            modifier = modifier.padding(top = 30.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The dots are drawn for indices 0 to 3 whatever the list size. The current dot widens
            // from 6 to 18 dp and turns PrimaryColor, and a 6 dp border on a 6 dp high box fills
            // it solid, giving a pill instead of a circle.
            for (index in 0..3) {
                Box(
                    modifier = modifier
                        .width(if (index != state.currentPage) 6.dp else 18.dp)
                        .height(6.dp)
                        .border(
                            6.dp,
                            if (index != state.currentPage) Grey else PrimaryColor,
                            if (index != state.currentPage) CircleShape else RoundedCornerShape(3.dp)
                        )
                )
                // This spacer adds 6 dp after every dot, including the last one.
                Spacer(modifier = modifier.padding(start = 6.dp))
            }
        }
        Spacer(modifier = modifier.weight(1f))
        // The label reads Next on every page except index 3, where it reads Get Started, matching
        // the branch in the click handler.
        Button(
            onClick = {
                coroutineScope.launch {
                    // At index 3 or beyond, a press ends the tutorial. Otherwise it jumps straight
                    // to the next page with scrollToPage, which does not animate, unlike backward
                    // moves; for example, a press on page 1 shows page 2 at once.
                    if (state.currentPage >= 3) {
                        MyApp.ourInstance.myPreferences.skipIntro(false)
                        navController.navigate(
                            NavigationItem.POST_CODE_INSTRUCTION.route
                        ) {
                            popUpTo(NavigationItem.APP_TUTORIAL.route) {
                                inclusive = true
                            }
                        }
                    } else {
                        state.scrollToPage(state.currentPage + 1)
                    }
                }
            },
            modifier = modifier
                .align(Alignment.End)
                .padding(end = 20.dp, bottom = 32.dp)
                .background(PrimaryColor, RoundedCornerShape(40.dp)),
            contentPadding = PaddingValues(start = 24.dp, top = 15.dp, end = 24.dp, bottom = 15.dp),
            content = {
                CommonTextViewSize14(
                    title = if (state.currentPage != 3) stringResource(id = R.string.next) else stringResource(
                        id = R.string.get_started
                    ),
                    fontFamily = FredokaNormalFont,
                    titleColor = White,
                    fontWeight = FontWeight(500)
                )
            }
        )
    }
}
