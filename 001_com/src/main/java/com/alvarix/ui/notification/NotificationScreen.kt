/*
 * Renders a notification settings screen as a list of groups, each with a master switch and a
 * nested list of tappable options that show a tick when selected. Every user action is sent to
 * NotificationsViewModel as a UiStateEvent: toggling a group, toggling an option, or saving. The
 * screen reads only menuList and isCallUpdateNotification from uiState. It also reacts to one-off
 * stateObserver actions: an error shows a toast and a success leaves the screen. The top-level
 * builders at the bottom create fixed default data: three groups, each holding seven options with
 * ids "1" to "7".
 */
package com.alvarix.ui.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.model.FAQ
import com.alvarix.model.ProfileMenuModel
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.green
import com.alvarix.ui.theme.greyE1E1E1
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.showCustomToast
import java.util.ArrayList
import kotlinx.coroutines.flow.collectLatest

/**
 * Draws one group card. The switch and the option ticks show only what profileMenuModel holds, and
 * taps are forwarded to viewModel, so nothing changes visually until the view model emits updated
 * state. The modifier parameter is chained into every child here, not just the outer Column.
 */
@Composable
fun MenuWithSwitch(
    profileMenuModel: ProfileMenuModel,
    modifier: Modifier = Modifier,
    onItemClick: (ProfileMenuModel) -> Unit,
    viewModel: NotificationsViewModel,
) {
    // Both indication and interactionSource are null, so tapping the card shows no ripple.
    Column(
        modifier = modifier
            .padding(bottom = 12.dp)
            .background(white, RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(interactionSource = null, indication = null) { onItemClick(profileMenuModel) }
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommonTextViewSize16(
                modifier = modifier.padding(vertical = 16.dp),
                text = profileMenuModel.menu,
                fontWeight = FontWeight(700)
            )
            Row {
                // checked comes straight from isCheck, and onCheckedChange only sends
                // OnCheckMainSwitch with the requested value and the model. The switch therefore
                // moves only after uiState reflects the change.
                Switch(
                    checked = profileMenuModel.isCheck,
                    onCheckedChange = {
                        viewModel.onEvent(UiStateEvent.OnCheckMainSwitch(it, profileMenuModel))
                    },
                    modifier = modifier
                        .padding(0.dp)
                        .size(15.dp),
                    thumbContent = {},
                    colors = SwitchDefaults.colors(
                        checkedTrackColor = colorResource(id = R.color.green_65C466),
                        uncheckedTrackColor = colorResource(id = R.color.grey_E9E9EA),
                        uncheckedBorderColor = colorResource(id = R.color.grey_E9E9EA),
                        uncheckedThumbColor = white,
                    )
                )
                Spacer(modifier = modifier.width(20.dp))
            }
        }
        // Bounded height so this list can sit inside the screen's LazyColumn
        LazyColumn(modifier = modifier.heightIn(max = 500.dp), content = {
            items(profileMenuModel.newFaqList) {
                // The event carries both the parent group and the tapped option because option ids
                // repeat across groups ("1" to "7" in each). The id alone cannot tell which
                // group's option was tapped.
                NotificationRawItem(item = it) { item ->
                    viewModel.onEvent(
                        UiStateEvent.OnCheckChangeListener(
                            profileMenuModel,
                            item
                        )
                    )
                }
            }
        })
    }
}

/**
 * Draws one option row with the label on the left and a small bordered square on the right. The
 * row keeps no selection state of its own. It reports the tap through onItemClick and redraws when
 * a new item with a changed isShowAns arrives.
 */
@Composable
fun NotificationRawItem(
    modifier: Modifier = Modifier,
    item: FAQ,
    onItemClick: (FAQ) -> Unit,
) {
    // Remembering the interaction source keeps the same instance across recompositions. It is read
    // through a val delegate, so it is never replaced.
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }

    Row(
        modifier = modifier
            .padding(bottom = 15.dp)
            .clickable(interactionSource = interactionSource, indication = null) { onItemClick(item) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1F) gives the label all the width the tick box leaves over, so long text wraps
        // instead of pushing the box off the row.
        CommonTextViewSize14(
            modifier = modifier
                .weight(weight = 1F, fill = true)
                .padding(end = 10.dp),
            text = item.answer.toNonNullString(),
            textAlign = TextAlign.Start
        )


        Box(
            modifier = modifier
                .clip(RoundedCornerShape(4.dp))
                .border(0.5.dp, greyE1E1E1, RoundedCornerShape(4.dp))
        ) {

            // When isShowAns is false the model is null and nothing is drawn, leaving only the
            // empty bordered 20dp square. When it is true, the tick drawable is tinted green.
            AsyncImage(
                model = if (item.isShowAns) R.drawable.icon_tick else null,
                contentDescription = null,
                modifier = modifier
                    .size(20.dp)
                    .padding(4.dp),
                colorFilter = ColorFilter.tint(green)
            )


        }

    }
}

/**
 * Full notification settings screen. By default the view model comes from Hilt, and the same
 * instance is passed down to every group card so all events reach one place.
 */
@Composable
fun NotificationScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    viewModel: NotificationsViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on a constant, this collector starts once when the screen enters composition and is
    // cancelled when it leaves. With collectLatest, a new action cancels any unfinished handling
    // of the previous one.
    LaunchedEffect(key1 = true) {
        viewModel.stateObserver.collectLatest { action ->

            when (action) {
                is UiObserver.OnErrorResponse -> {
                    context.showCustomToast(action.error)
                }
                is UiObserver.OnSuccessResponse -> {
                    // OnSuccessResponse closes the screen, so a successful save returns the user
                    // to the previous destination. Any other action type is ignored.
                    navController.popBackStack()
                }
                else -> {}
            }
        }
    }



    // The top bar overlays a Save label on the end of the same Box that holds the back header.
    // Save only sends OnSaveList, and the result comes back through stateObserver above.
    Scaffold(
        containerColor = offWhite, topBar = {
            Box(
                modifier = modifier
                    .background(white)
                    .padding(start = 20.dp, end = 20.dp)
            ) {
                HeaderViewWithCenterTitleAndBack(
                    title = stringResource(id = R.string.notifications),
                    textAlign = TextAlign.Start,
                    onBackClick = {
                        navController.popBackStack()
                    }
                )
                CommonTextViewSize16(
                    modifier = modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 20.dp)
                        .debounceClickable {
                            viewModel.onEvent(UiStateEvent.OnSaveList)
                        },
                    text = "Save",
                    fontWeight = FontWeight(600),
                    color = primaryColor,
                    fontFamily = gilroySemiFont
                )
            }
        },

        ) { innerPadding ->
        Box(modifier = modifier.fillMaxSize()) {
            // innerPadding is applied first so the list starts below the top bar, then an extra
            // 12dp top and 20dp side padding is added.
            Column(
                modifier = modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .padding(top = 12.dp)
                    .padding(horizontal = 20.dp)
            ) {
                // Each entry of menuList becomes one group card. Items have no key, so Compose
                // tracks them by position in the list.
                LazyColumn(
                    content = {
                        items(uiState.menuList) {
                            // An empty onItemClick makes tapping the card body do nothing. Group
                            // state changes only through its switch.
                            MenuWithSwitch(
                                profileMenuModel = it,
                                onItemClick = {
                                }, viewModel = viewModel
                            )
                        }
                    })
            }
            // The loader is declared after the Column inside the same Box, so it draws on top of
            // the list while isCallUpdateNotification is true.
            if (uiState.isCallUpdateNotification) {
                LoadingUiComponent()
            }
        }
    }
}

/**
 * Builds the email group's seven options. Each call creates a new list and new FAQ objects, so
 * groups never share option instances.
 */
fun getEmailNotificationList(): ArrayList<FAQ> {
    return ArrayList<FAQ>().apply {
        add(
            FAQ(
                id = "1",
                answer = "When order is placed"
            )
        )
        add(
            FAQ(
                id = "2",
                answer = "When order is accepted"
            )
        )
        add(
            FAQ(
                id = "3",
                answer = "When order is rejected"
            )
        )
        add(
            FAQ(
                id = "4",
                answer = "When order is delivered"
            )
        )
        add(
            FAQ(
                id = "5",
                answer = "When reservation is booked"
            )
        )
        add(
            FAQ(
                id = "6",
                answer = "When reservation is accepted/rejected"
            )
        )
        add(
            FAQ(
                id = "7",
                answer = "Important update from AlvaRix"
            )
        )
    }
}

/**
 * Default data: three groups with ids 1 to 3, each with its own freshly built options list. Only
 * the email group passes isCheck = true; push and SMS use ProfileMenuModel's default value.
 */
fun getNotificationList(): List<ProfileMenuModel> {
    return ArrayList<ProfileMenuModel>().apply {
        add(
            ProfileMenuModel(
                id = 1,
                menu = "Push Notifications",
                newFaqList = getPushNotificationList(),
            )
        )
        add(
            ProfileMenuModel(
                id = 2,
                menu = "SMS Notifications",
                newFaqList = getSMSNotificationList(),
            )
        )
        add(
            ProfileMenuModel(
                id = 3,
                menu = "Email Notifications",
                isCheck = true,
                newFaqList = getEmailNotificationList(),
            )
        )
    }
}

/**
 * Same seven labels and ids as the email and SMS builders. A label change has to be made in all
 * three.
 */
fun getPushNotificationList(): ArrayList<FAQ> {
    return ArrayList<FAQ>().apply {
        add(
            FAQ(
                id = "1",
                answer = "When order is placed"
            )
        )
        add(
            FAQ(
                id = "2",
                answer = "When order is accepted"
            )
        )
        add(
            FAQ(
                id = "3",
                answer = "When order is rejected"
            )
        )
        add(
            FAQ(
                id = "4",
                answer = "When order is delivered"
            )
        )
        add(
            FAQ(
                id = "5",
                answer = "When reservation is booked"
            )
        )
        add(
            FAQ(
                id = "6",
                answer = "When reservation is accepted/rejected"
            )
        )
        add(
            FAQ(
                id = "7",
                answer = "Important update from AlvaRix"
            )
        )
    }
}

/**
 * SMS options, identical in ids and labels to the other two builders and built fresh on each call.
 */
fun getSMSNotificationList(): ArrayList<FAQ> {
    return ArrayList<FAQ>().apply {
        add(
            FAQ(
                id = "1",
                answer = "When order is placed"
            )
        )
        add(
            FAQ(
                id = "2",
                answer = "When order is accepted"
            )
        )
        add(
            FAQ(
                id = "3",
                answer = "When order is rejected"
            )
        )
        add(
            FAQ(
                id = "4",
                answer = "When order is delivered"
            )
        )
        add(
            FAQ(
                id = "5",
                answer = "When reservation is booked"
            )
        )
        add(
            FAQ(
                id = "6",
                answer = "When reservation is accepted/rejected"
            )
        )
        add(
            FAQ(
                id = "7",
                answer = "Important update from AlvaRix"
            )
        )
    }
}
