/*
 * Suspends nothing and returns immediately, a no-op suspending function.
 */
package com.alvarix.ui.chat

suspend fun chatScreenIdle() {
    return
}
