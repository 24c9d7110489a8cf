/*
 * Shows a bottom sheet of fixed feedback subjects and lets the user mark one of them. On Confirm
 * it passes the chosen text to onSelectClick and then calls onDismiss. SubjectBottomSheetDialog
 * holds the subject list and the selected index in remembered state. Each SubjectRow reports a tap
 * through its callback, which updates the index, so the rows recompose and only the selected row
 * shows a green tick.
 */
package com.alvarix.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.green
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.tranparent

@Composable
fun SubjectBottomSheetDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onSelectClick: (String) -> Unit
) {
    // Remembered so the list survives recomposition; it holds seven entries and nothing here adds
    // or removes any.
    val list = remember {
        mutableStateListOf(
            "App crashed",
            "App not working",
            "App location data inaccurate",
            "App is very slow",
            "Payment on app not working",
            "Any Suggestions?",
            "Other"
        )
    }
    // Starts at 0, so "App crashed" is selected before any tap, and pressing Confirm right away
    // sends that subject. The index is only ever set from itemsIndexed indices, so it stays within
    // 0..6.
    var selectedIndex by remember { mutableIntStateOf(0) }
    BaseBottomSheetDialog(
        title = "Subject",
        titlePaddingVal = true,
        onDismiss = onDismiss
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
        ) {

            LazyColumn {
                itemsIndexed(list) { index: Int, subject: String ->
                    SubjectRow(
                        subject = subject,
                        isSelected = index == selectedIndex
                    ) {
                        selectedIndex = index
                    }
                }
                // A trailing 25 spacer inside the scrolling list keeps the last row apart from the
                // Confirm button.
                item {
                    MarginVertical(margin = 25)
                }
            }

            AppThemeButton(
                {
                    // Because selectedIndex always stays in range, this lookup cannot fail; the
                    // subject is delivered before the sheet is dismissed.
                    onSelectClick(list[selectedIndex])
                    onDismiss()
                },
                modifier = modifier.align(Alignment.CenterHorizontally),
                text = "Confirm",
                contentPadding = PaddingValues(horizontal = 50.dp, vertical = 15.dp),
                fontFamily = gilroySemiFont
            )
        }
    }
}


@Composable
fun SubjectRow(
    modifier: Modifier = Modifier,
    subject: String,
    isSelected: Boolean = false,
    onItemClick: () -> Unit
) {
    // The bottom padding comes before the background, so the 12dp gap sits outside the rounded
    // card. The clickable follows fillMaxWidth, so the whole card width reacts to taps, and the
    // horizontal padding then insets the content.
    Row(
        modifier = modifier
            .padding(bottom = 12.dp)
            .background(color = offWhite, shape = RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .clickable {
                onItemClick()
            }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        MarginVertical(margin = 16)
        // weight(1f) gives the text all the remaining width, which pushes the tick to the end of
        // the row.
        CommonTextViewSize16(
            modifier = modifier
                .weight(1f)
                .padding(vertical = 10.dp), text = subject,
            fontWeight = FontWeight(600),
            textAlign = TextAlign.Start
        )
        // The tick is always laid out and only its tint changes, so the text width stays the same
        // when the selection moves.
        Icon(
            painter = painterResource(id = R.drawable.icon_tick),
            tint = if (isSelected) green else tranparent,
            contentDescription = null,
        )
        MarginVertical(margin = 16)
    }
}
