package com.alvarix.ui.theme

// Callers use two spellings of some colours and fonts; the second ones are these aliases, in a file of their own
// so that their JVM getters do not clash with the first ones.

val White = white
val Black = black
val MateBlack = mateBlack
val PrimaryColor = primaryColor
val OffWhite = offWhite
val Grey = grey
val Tranparent = tranparent
val Outline_grey = outline_grey
val Red = red
val Green = green
val Cyan = cyan
val Lightgrey = lightgrey
val E1e1e1 = e1e1e1
val Grey8f8f8a = grey8f8f8a
val GreyE1E1E1 = greyE1E1E1
val Transparent_primary = transparent_primary

val GilroyNormalFont = gilroyNormalFont
val GilroyMediumBoldFont = gilroyMediumBoldFont
val GilroySemiFont = gilroySemiFont
val GilroyBoldFont = gilroyBoldFont
val FredokaNormalFont = fredokaNormalFont
