package com.alvarix.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone

class ExtensionsTest {
    /** The server's stamps are UTC on the 24-hour clock; the app shows them in the phone's own time. */
    @Test
    fun zuluStampsAreReadAsUtcAndShownInThePhonesZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"))
        try {
            assertEquals("16/06/2026 13:30", formatTimestampZulu("2026-06-16T12:30:00.000000Z", "dd/MM/yyyy HH:mm"))
            assertEquals("17/06/2026 00:30", formatTimestampZulu("2026-06-16T23:30:00.000000Z", "dd/MM/yyyy HH:mm"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
