package com.alvarix.ui.checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.base.MyApp
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.format

/**
 * A checkout card's body: its [title] over a row that [onToggle]s its box when tapped anywhere,
 * with the box, [text] taking the width left and [amount] (RewardsCardContent, CharityCardContent).
 */
@Composable
private fun CheckToggleContent(modifier: Modifier, title: String, checked: Boolean, text: String, amount: Float, onToggle: () -> Unit) {
    Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        CommonTextViewSize16(text = title, color = black, fontFamily = gilroySemiFont)
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp).clickable(onClick = onToggle),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(checkedColor = black, uncheckedColor = black)
            )
            CommonTextViewSize14(modifier = Modifier.weight(1f), text = text, fontFamily = gilroySemiFont)
            MarginHorizontal(8)
            CommonTextViewSize14(text = MyApp.currencySymbol + amount.format(), fontFamily = gilroySemiFont)
        }
    }
}

/** The points the basket may redeem and their worth; ticking it takes the reward off the total. */
@Composable
internal fun RewardsContent(modifier: Modifier, viewModel: CartViewModel) = CheckToggleContent(
    modifier, "Rewards", viewModel.isRewardsCheck.value, viewModel.rewardsPointText.value,
    viewModel.cartRedeem.value, RewardsCheckToggle(viewModel)
)

/** The site's charity message and amount; ticking it adds the amount to the total. */
@Composable
internal fun CharityContent(modifier: Modifier, viewModel: CartViewModel) = CheckToggleContent(
    modifier, "Charity", viewModel.isCharityCheck.value,
    viewModel.siteSettings.value!!.charity_message.toNonNullString(),
    viewModel.siteSettings.value!!.charity_amount, CharityToggleAction(viewModel)
)
