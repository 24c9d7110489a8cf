/*
 * Loads the app's font files as single-weight families and builds three Material text styles from
 * them.
 */
package com.alvarix.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alvarix.R

/**
 * Each family wraps one font file at one weight, so a style picks its look by choosing the family.
 */
val gilroyNormalFont = FontFamily(Font(R.font.gilroy_regular, FontWeight.Normal))
val gilroyMediumBoldFont = FontFamily(Font(R.font.gilroy_medium, FontWeight.Medium))
val gilroySemiFont = FontFamily(Font(R.font.gilroy_semibold, FontWeight.SemiBold))
val gilroyBoldFont = FontFamily(Font(R.font.gilroy_bold, FontWeight.Bold))
val fredokaNormalFont = FontFamily(Font(R.font.fredoka_regular, FontWeight.Normal))

/**
 * Only bodyLarge, titleLarge and labelSmall are set here; every other Material3 style keeps the
 * library's default font and size.
 */
val Typography = Typography(
    bodyLarge = TextStyle(fontFamily = gilroyNormalFont, fontWeight = FontWeight.Normal, fontSize = 16.sp),
    titleLarge = TextStyle(fontFamily = gilroySemiFont, fontWeight = FontWeight.SemiBold, fontSize = 22.sp),
    labelSmall = TextStyle(fontFamily = gilroyMediumBoldFont, fontWeight = FontWeight.Medium, fontSize = 11.sp)
)
