/*
 * Shows a full-width camera barcode scanner with close and flash buttons overlaid at the top,
 * followed by the scan bottom sheet. One CompoundBarcodeView is remembered for the composition and
 * set up inside the AndroidView factory. Its continuous decoder forwards each read text to the
 * view model as a code-change event. Torch state lives in Compose state, is flipped by the flash
 * button and is applied to the view on recomposition. The camera is paused when the composable
 * leaves the composition.
 */
package com.alvarix.ui.dine_in

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.OffWhite
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.CompoundBarcodeView
import kotlin.random.Random

@Composable
fun DineInPage(
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    viewModel: DienInViewModel = viewModel(),
    pageType: Int? = null
) {
    // Holds the latest decoded text; it is written only by the scan callback, just before the text
    // is forwarded to the view model.
    var lastReadBarcode by remember { mutableStateOf<String?>(null) }

    var torchState by remember { mutableStateOf(false) }

    // Key for the scanner group; a new value recreates the camera view
    val refreshKey by remember { mutableIntStateOf(Random.nextInt()) }

    val mContext = LocalContext.current
    val showBottomSheet by remember { mutableStateOf(true) }
    // Created once and reused across recompositions, so the factory, the torch calls and the
    // dispose step all act on the same camera view.
    val preview by remember { mutableStateOf(CompoundBarcodeView(mContext)) }

    // Keyed on Unit, so it runs once, and on leaving the composition it waits for the camera to
    // pause.
    DisposableEffect(Unit) {
        onDispose {
            preview.barcodeView.pauseAndWait()
        }
    }
    Box {
        key(refreshKey) {
            AndroidView(
                factory = { context ->
                    preview.setStatusText("")
                    if (torchState) {
                        preview.setTorchOn()
                    } else {
                        preview.setTorchOff()
                    }
                    preview.apply {
                        // The cast requires this page to be hosted in an Activity context; any
                        // other context type throws here.
                        val capture = CaptureManager(context as Activity, this)
                        capture.initializeFromIntent(Intent("com.google.zxing.client.android.SCAN"), null)
                        capture.decode()
                        // Runs for each decoded result. If the state already holds a code such as
                        // " A12 ", which trims to non-empty, the result is dropped. A blank or
                        // whitespace-only code lets the result through.
                        decodeContinuous { result ->
                            // Ignore scans once a code has already been entered
                            if (viewModel.uiState.value.code.trim().isNotEmpty()) {
                                return@decodeContinuous
                            }
                            val text = result.text
                            if (text != null) {
                                lastReadBarcode = text
                                viewModel.onEvent(StateEvent.OnCodeTextChange(lastReadBarcode.toNonNullString()))
                            }
                        }
                        // Starts the camera preview once the decoder is in place.
                        resume()
                    }
                },
                modifier = modifier.fillMaxWidth()
            )

            // The factory runs only when the view is created, so this branch re-applies the torch
            // on each recomposition; that is how a flash tap reaches the camera.
            if (torchState) {
                preview.setTorchOn()
            } else {
                preview.setTorchOff()
            }
        }
        Row(
            modifier = modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Close Button",
                modifier = modifier
                    .clip(RoundedCornerShape(20.dp))
                    .clickable { navController!!.navigateUp() }
                    .background(OffWhite, RoundedCornerShape(20.dp))
                    .size(35.dp, 35.dp)
                    .aspectRatio(1f)
                    .padding(12.dp)
            )
            Image(
                painter = painterResource(R.drawable.ic_flash),
                contentDescription = null,
                modifier = modifier
                    .clip(RoundedCornerShape(20.dp))
                    .clickable { torchState = !torchState }
                    .background(OffWhite, RoundedCornerShape(20.dp))
                    .size(35.dp, 35.dp)
                    .padding(12.dp)
            )
        }
    }
    if (showBottomSheet) {
        // Gets the same view model instance that the scan callback sends code events to.
        DineInScanBottomSheet(
            navController = navController,
            pageType = pageType,
            viewModel = viewModel
        )
    }
}
