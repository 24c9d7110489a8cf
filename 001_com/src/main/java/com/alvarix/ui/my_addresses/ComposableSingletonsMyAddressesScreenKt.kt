package com.alvarix.ui.my_addresses

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroyMediumBoldFont

// Content of the "New Address" text button.
internal val newAddressButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
                painter = painterResource(id = R.drawable.ic_plus),
                contentDescription = "add",
                modifier = Modifier.padding(end = (10).dp),
                tint = Color.Unspecified
        )
        CommonTextViewSize16(
            text = "New Address", 
            fontWeight = FontWeight(400), 
            color = colorResource(id = R.color.white), 
            fontFamily = gilroyMediumBoldFont
        )
}
