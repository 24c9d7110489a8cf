/*
 * Shows a two-stage partner onboarding screen in Jetpack Compose: a welcome page with a Get
 * Started button, then a swipeable pager of the four slides built by getPartnerList. The
 * isPage1Visible flag chooses which stage the Scaffold draws. In the pager stage, the slide list
 * and pagerState are shared by the pager, the dot indicator and the Next button. The back arrow
 * pops the back stack. Skip, or Next on page index 3, navigates to the lookup route and removes
 * this screen from the back stack.
 */
package com.alvarix.ui.become_partner

import android.os.SystemClock
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.ProfileMenuModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.redDE2F34
import com.alvarix.ui.theme.white
import com.alvarix.utils.debounceClickable
import kotlinx.coroutines.launch

/**
 * The modifier parameter is the base of every child's modifier, so anything a caller passes in is
 * applied to each element, not only the root. Every navigation call uses a safe call on
 * navController, so when it is null (the default) the back, Skip and final Next actions do
 * nothing.
 */
@Composable
fun BecomePartnerScreen(modifier: Modifier = Modifier, baseViewModel: BaseViewModel = hiltViewModel(), navController: NavHostController? = null) {

    // A snapshot state list kept across recompositions, so the pager and the dot row recompose
    // when its contents change.
    val list = remember { mutableStateListOf<ProfileMenuModel>() }
    // The page count is a lambda that reads list.size each time it is asked, so the pager follows
    // the list contents; with getPartnerList it is four pages, indices 0 to 3.
    val pagerState = rememberPagerState(pageCount = { list.size})
    // This scope is tied to this composition and is cancelled when the screen leaves it. The Next
    // button needs it because animateScrollToPage is a suspend function.
    val coroutineScope = rememberCoroutineScope()

    // True draws the welcome stage. Only Get Started changes it, setting it to false, and nothing
    // in this file sets it back to true.
    var isPage1Visible by remember { mutableStateOf(true) }
    // This runs on every recomposition, not once. Clearing before addAll keeps the list at four
    // items; without the clear it would grow to 8, then 12, and the pager and dots would multiply
    // with it.
    list.clear()
    list.addAll(getPartnerList())

    Scaffold(
        containerColor = white,
        topBar = {
    }, content = {
            innerPadding ->
        if (isPage1Visible) {
            // The welcome stage ignores innerPadding and scrolls vertically, so its content stays
            // reachable on short screens.
            Column(
                modifier = modifier
                    .padding(all = 20.dp)
                    .fillMaxSize()
                    .verticalScroll(state = rememberScrollState())
            ) {
                Icon(
                    painterResource(id = R.drawable.ic_left_arrow),
                    contentDescription = null,
                    modifier = modifier.padding(horizontal = 10.dp, vertical = 20.dp).clickable {
                        // Leaves the screen entirely, from either stage, because the stage flag is
                        // local to this composable.
                        navController?.popBackStack()
                    }
                )
                CommonTextViewSize16(
                    text = "Let’s partner up!",
                    modifier = modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    textColor = primaryColor,
                    fontFamily = fredokaNormalFont,
                    textSize = 30.sp,
                    fontWeight = FontWeight(600),
                )

                // Centres the illustration stack horizontally and gives it the column's remaining
                // weight.
                Box(
                    modifier = modifier.align(Alignment.CenterHorizontally).weight(1f)
                ) {
                    Box(
                        modifier = modifier.align(Alignment.Center).height(350.dp)
                    ) {
                        // Drawn first, so the welcome illustration below is painted on top of this
                        // backdrop shape, pinned to the bottom centre of the 350dp box.
                        Image(
                            painter = painterResource(id = R.drawable.ic_shape1),
                            contentDescription = null,
                            modifier = modifier.size(280.dp),
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_welcome_illustration),
                            contentDescription = null,
                            modifier = modifier.align(Alignment.BottomCenter)
                        )
                    }
                }
                MarginVertical(marginDp = 32)
                CommonTextViewSize16(
                    text = "Join the AlvaRix family and get your restaurant listed for free! ",
                    modifier = modifier.padding(horizontal = 20.dp),
                    textAlign = TextAlign.Center,
                    textColor = primaryColor,
                    fontFamily = fredokaNormalFont,
                    textSize = 20.sp,
                    fontWeight = FontWeight(600)
                )
                MarginVertical(marginDp = 50)
                // Holds the uptime of the last tap, starting at 0. A tap passes only when more
                // than 1000 ms have passed since the previous one. For example, taps at 5000 and
                // 5600 give a 600 ms gap, so the second is ignored. Because the time is stored
                // even for ignored taps, a run of taps each under a second apart stays ignored.
                val isClickable = remember { mutableStateOf(0L) }
                Button(
                    modifier = modifier.align(Alignment.CenterHorizontally)
                        .padding(bottom = 60.dp),
                    onClick = {
                        // Ignore repeated taps within one second
                        val currentTime = SystemClock.uptimeMillis()
                        if (currentTime - isClickable.value > 1000L) {
                            // Flipping the flag makes the Scaffold content recompose into the
                            // pager branch.
                            isPage1Visible = false
                        }
                        isClickable.value = currentTime
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = primaryColor,
                        contentColor = colorResource(id = R.color.white)
                    ),
                    contentPadding = PaddingValues(
                        horizontal = 50.dp,
                        vertical = 15.dp
                    )
                ) {
                    Text(
                        text = "Get Started",
                        fontFamily = gilroyMediumBoldFont,
                        fontWeight = FontWeight.W500,
                        fontSize = 20.sp
                    )
                }
            }

        } else {
            // Unlike the welcome stage, this stage applies innerPadding and fills the screen with
            // the primary colour.
            Column(
                modifier = modifier.padding(innerPadding).fillMaxSize().background(color = colorResource(id = R.color.primary_color)),
            ) {
                Row(
                    modifier = modifier.fillMaxWidth().padding(all = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The modifiers apply in order: the click area and the red rounded background
                    // cover the full 35dp square, then the 10dp padding insets the arrow, leaving
                    // 35 - 2×10 = 15dp for the icon itself.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_left_arrow),
                        contentDescription = "Close Button",
                        tint = white,
                        modifier = modifier
                            .debounceClickable(onClick = {
                                navController?.popBackStack()
                            })
                            .background(color = redDE2F34, shape = RoundedCornerShape(20.dp))
                            .size(35.dp, 35.dp)
                            .padding(all = 10.dp)
                    )
                    Spacer(modifier = modifier.weight(1f))
                    // Clip follows the background and clickable comes before padding, so the 20dp
                    // by 6dp padding is part of the rounded, tappable pill.
                    CommonTextViewSize14(
                        text = "Skip",
                        fontFamily = gilroyMediumBoldFont,
                        modifier = modifier
                            .background(colorResource(id = R.color.white), RoundedCornerShape(40.dp))
                            .clip(RoundedCornerShape(40.dp))
                            .clickable {
                                navController?.navigate(NavigationItem.CheckForLookUpScreen.route) {
                                    // Pops up to and including this screen's route, so pressing
                                    // back on the lookup screen does not return to onboarding.
                                    popUpTo(NavigationItem.BecomePartnerScreen.route) {
                                        inclusive = true
                                    }
                                }
                            }
                            .padding(horizontal = 20.dp, vertical = 6.dp),
                    )

                }

                // This spacer and the one after the dot row share the leftover height equally,
                // which centres the pager and dots vertically between the top row and the Next
                // button.
                Spacer(modifier = modifier.weight(1f))
                // The lambda's it is the page index, used to look up that slide's image, title and
                // text in list.
                HorizontalPager(
                    state = pagerState,
                ) {
                    Column(
                        modifier = modifier.padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each slide's drawable comes from menuDrawableId of the matching list
                        // entry.
                        Image(
                            painter = painterResource(id = list[it].menuDrawableId),
                            modifier = modifier.size(350.dp),
                            contentDescription = null,
                        )

                        CommonTextViewSize16(
                            text = list[it].menu,
                            modifier = modifier.padding(
                                top = 20.dp,
                                bottom = 4.dp
                            ),
                            textColor = white,
                            textSize = 20.sp,
                            fontWeight = FontWeight(600)
                        )
                        // In these slides, webViewUrl holds the description sentence, not a URL,
                        // and is shown as centred body text.
                        CommonTextViewSize16(
                            text = list[it].webViewUrl,
                            textAlign = TextAlign.Center,
                            textColor = white,
                            textSize = 12.sp,
                            fontWeight = FontWeight(500),
                        )
                    }
                }

                Row(
                    modifier = modifier.align(Alignment.CenterHorizontally)
                ) {
                    // Draws one indicator per slide. Horizontal padding sits inside the background
                    // and gives the width: the current page gets 9dp per side, an 18dp-wide white
                    // pill, and the others get 3dp per side, 6dp-wide red dots. All are 6dp high,
                    // and the top and end padding lie outside the background as spacing.
                    repeat(list.size) {
                        Box(
                            modifier = modifier
                                .padding(top = 17.dp, end = 6.dp)
                                .height(6.dp)
                                .background(
                                    color = if (pagerState.currentPage == it) white else redDE2F34,
                                    shape = CircleShape
                                )
                                .padding(horizontal = if (pagerState.currentPage == it) 9.dp else 3.dp)
                        )
                    }
                }

                Spacer(modifier = modifier.weight(1f))

                Button(
                    modifier = modifier.align(Alignment.CenterHorizontally)
                        .padding(bottom = 60.dp),
                    onClick = {
                        coroutineScope.launch {
                            // The fixed 3 is the last index only because getPartnerList returns
                            // four items. From page 0, three Next taps reach page 3, and the
                            // fourth tap navigates, using the same route and pop rule as Skip. If
                            // the slide count changes, this index must change with it.
                            if (pagerState.currentPage == 3) {
                                navController?.navigate(NavigationItem.CheckForLookUpScreen.route) {
                                    popUpTo(NavigationItem.BecomePartnerScreen.route) {
                                        inclusive = true
                                    }
                                }

                            } else {
                                // Otherwise the pager scrolls to the next page with an animation,
                                // and the dot row updates as currentPage changes.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }

                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = white,
                        contentColor = colorResource(id = R.color.primary_color)
                    ),
                    contentPadding = PaddingValues(
                        horizontal = 24.dp,
                        vertical = 15.dp
                    )
                ) {
                    Text(
                        text = "Next",
                        fontFamily = gilroyMediumBoldFont,
                        fontWeight = FontWeight.W500,
                        fontSize = 20.sp
                    )
                }
            }
        }



    })
}

/**
 * Builds a new list on each call, in pager order, with ids 1 to 4. Each entry puts the slide title
 * in menu, its image in menuDrawableId and its description in webViewUrl.
 */
fun getPartnerList() : List<ProfileMenuModel>{
    var list :  MutableList<ProfileMenuModel> = mutableListOf()
    list.add(ProfileMenuModel(id = 1, menu = "Free Listing", menuDrawableId = R.drawable.img_partner_listing , webViewUrl= "Get listed on the AlvaRix platform for free and let your customers order away."))
    list.add(ProfileMenuModel(id = 2, menu = "No Contract, Rental or Commitment", menuDrawableId = R.drawable.img_partner_contracts , webViewUrl= "We won’t tie you into any long term contracts or ask for rental, simply sign up and start taking orders."))
    list.add(ProfileMenuModel(id = 3, menu = "Your own website & app for free!", menuDrawableId = R.drawable.img_website , webViewUrl= "Making a website & mobile app can be costly, which is why we provide one for you, completely free, to get you up & running."))
    list.add(ProfileMenuModel(id = 4, menu = "Only 5% Commission", menuDrawableId = R.drawable.img_partner_epos , webViewUrl= "That’s all we charge on the orders you receive from our platforms. No extra or hidden costs involved."))
    return list
}
