/*
 * Composable row holding an amount field and an Add button, both bound to states owned by the
 * caller. Typing writes straight into addTip through AddTipTextChangeAction. The button runs an
 * AddTipAction over the same list and selection states, so a valid amount lands at index 0 of the
 * list and becomes the selection.
 */
package com.alvarix.ui.credit

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonNormalTextField
import com.alvarix.utils.MyPreferences
import f7.b_2

@Composable
internal fun ColumnScope.AddTipCardContent(
    modifier: Modifier,
    addTip: MutableState<String>,
    list: MutableList<String>,
    preferences: MyPreferences,
    context: Context,
    selectedItem: MutableState<String>,
    isSelect: MutableIntState
) {
    Row(modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp), verticalAlignment = b_2.N){
        // weight(1f) lets the field take whatever width the button leaves over.
        Box(modifier.weight(1f)){
            CommonNormalTextField(
                title = stringResource(id = R.string.add_amount),
                value = addTip.value,
                singleLine = true,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                onValueChange = remember(addTip) {
                    AddTipTextChangeAction(addTip)
                }
            )

        }

        AppThemeButton(
                onClick = AddTipAction(
                    list,
                    preferences,
                    context,
                    addTip,
                    selectedItem,
                    isSelect
                ),
                text = "Add",
                contentPadding = PaddingValues(horizontal = 28.dp, vertical = 4.dp),
        )

    }

}
