package com.alvarix.model

/**
 * Against a non-Digit, equality falls back to identity comparison.
 */
data class Digit(
    val digitChar: Char,
    val fullNumber: Int,
    val place: Int
) {
    // Two digits are equal when they show the same character.
    override fun equals(other: Any?) = when (other) {
        is Digit -> digitChar == other.digitChar
        else -> super.equals(other)
    }

    override fun hashCode() = digitChar.hashCode()
}

/** Digits order by the whole number they belong to, e.g. the 3 of 13 comes before the 4 of 14. */
operator fun Digit.compareTo(other: Digit): Int = fullNumber.compareTo(other.fullNumber)
