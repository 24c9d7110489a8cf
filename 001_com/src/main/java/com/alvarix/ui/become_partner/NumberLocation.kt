/*
 * Shows a stepper for picking a number of locations from 1 to 5, plus a "More than 5 Locations"
 * checkbox and a confirm button. The count and the checkbox flag are local Compose state held with
 * remember, so they reset when the composable leaves composition. The minus and plus click
 * handlers keep the count inside 1..5. While the checkbox is checked, composition forces the count
 * to 5. Pressing confirm hands the current count to the caller as a string through onSelect.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvarix.R
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.GilroyBoldFont
import com.alvarix.ui.theme.primaryColor

@Composable
fun NumberLocation(
    modifier: Modifier = Modifier,
    onSelect: (String) -> Unit
) {
    // Starts at 1, and the click handlers keep it between 1 and 5.
    var count by remember { mutableIntStateOf(1) }
    // Mirrors the checkbox and is read during composition to clamp count.
    var isMoreThanFive by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // "More than 5" pins the count to its maximum
        if (isMoreThanFive) {
            // This runs on every recomposition while the box is checked. A minus click that drops
            // count to 4 triggers a recomposition that writes 5 back, so the value stays at 5.
            // Unchecking does not restore the earlier number; count stays at 5 until changed
            // again.
            count = 5
        }
        Row(
            modifier = modifier
                .padding(vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_minus),
                contentDescription = null,
                modifier = modifier
                    .background(color = colorResource(id = R.color.grey_F8F8F8),
                        shape = CircleShape)
                    .size(42.dp)
                    .padding(17.dp)
                    .clickable {
                        // Lower bound: at 1 the click does nothing, so count never reaches 0.
                        if (count>1)
                        count--
                    }

            )
            // A literal zero is prefixed, so count 3 shows as "03". Because count stays within
            // 1..5, the text is always two characters.
            CommonTextViewSize24(
                modifier = modifier.padding(horizontal = 20.dp),
                text = "0$count",
                fontSize = 30.sp,
                fontWeight = FontWeight(400),
                fontFamily = GilroyBoldFont,
                color = colorResource(id = R.color.primary_color)
            )
            Image(
                painter = painterResource(id = R.drawable.ic_plus),
                contentDescription = null,
                modifier = modifier
                    .background(color = colorResource(id = R.color.grey_F8F8F8),
                        shape = CircleShape)
                    .size(42.dp)
                    .padding(17.dp)
                    .clickable {
                        // Upper bound: at 5 the click does nothing, so the stepper alone never
                        // goes past 5.
                        if (count<5){
                            count++
                        }
                    }

            )
        }
        Row(
            modifier = modifier
                .padding(top = 24.dp, bottom = 30.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Checking only sets the flag. The clamp to 5 happens on the next composition, in the
            // block above.
            Checkbox(
                checked = isMoreThanFive,
                onCheckedChange = {
                    isMoreThanFive = it
                },
                modifier = modifier.size(14.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = primaryColor,
                    uncheckedColor = colorResource(id = R.color.grey_BBBBBB),
                )
            )

            CommonTextViewSize16(
                modifier = modifier.padding(start = 15.dp),
                text = "More than 5 Locations",
                fontWeight = FontWeight(600),
            )
        }

        // onSelect receives count as decimal text, e.g. "3", or "5" when the checkbox is checked.
        // Nothing is reported until this button is pressed.
        AppThemeButton(
            onClick = {
                onSelect(count.toString())
            },
            text = stringResource(id = R.string.confirm),
            contentPaddingValues = PaddingValues(
                horizontal = 50.dp,
                vertical = 15.dp
            ),
        )
        MarginVertical(padding = 20)
    }
}
