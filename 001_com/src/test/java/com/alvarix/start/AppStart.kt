package com.alvarix.start

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.alvarix.base.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * The start (README): launches MainActivity with its Application in Robolectric, the Android host here, against the
 * backend replacement started in-process (the base URL setting pointed at it), lets it settle, prints the route it
 * shows and writes what it shows to target/start.png. It is run on its own, not with the tests:
 * `mvn -B -q test -Dtest=AppStart` (after a build, `-o` works too).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = BackendServer.start(Integer.getInteger("alvarix.backend.port", 0))
        System.setProperty("alvarix.base_url", backend.baseUrl())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val settleUntil = System.currentTimeMillis() + java.lang.Long.getLong("alvarix.start.settle", 6000L)
        while (System.currentTimeMillis() < settleUntil) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
            Thread.sleep(50)
        }
        val route = ShadowLog.getLogsForTag("TAG").map { it.msg }.lastOrNull { it.contains("Screen route") }
            ?.substringAfter(": Screen route : ")
        println("route shown: $route")
        val png = File("target/start.png")
        png.outputStream().use {
            compose.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("screen written to ${png.absolutePath}")
        backend.stop()
    }
}
