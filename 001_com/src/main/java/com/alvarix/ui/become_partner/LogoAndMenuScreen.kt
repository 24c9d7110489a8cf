/*
 * Collects an optional logo image and an optional menu image for a partner sign-up step, then
 * hands them to the summary screen. A tap on Browse File or Edit records the target slot in
 * clickType and checks permissions. It then opens the picker dialog or gallery, or requests camera
 * plus image-read permission, whose callback shows the picker or a rationale dialog. Camera and
 * gallery results come back through launchers that write a URI and a display name into the chosen
 * slot; the name decides whether a card shows Browse File or a filename chip. Both URIs are turned
 * into files by FileUtils.from on each recomposition, and Next copies them into the BecomePartner
 * object before navigating.
 */
package com.alvarix.ui.become_partner

import android.Manifest
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.dialog.ImagePickerDialog
import com.alvarix.model.BecomePartner
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.BottomViewWithProgress
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.edit_profile.getImageUri
import com.alvarix.ui.edit_profile.isPermissionGranted
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White
import com.alvarix.utils.FileUtils
import com.alvarix.utils.PermissionDialog
import com.alvarix.utils.passAsArgument

/**
 * Draws step five of the flow as a scaffold with a progress header, a scrolling body holding a
 * logo card and a menu card, and a Next button fixed in the bottom bar. becomePartner is changed
 * in place when Next is pressed, so the picks travel on that same object; when it is null the safe
 * calls skip both the assignment and the add.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun LogoAndMenuScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel,
    navController: NavController,
    becomePartner: BecomePartner?
) {
    //states
    var logoName by remember { mutableStateOf("") }
    // Both names start empty and double as the "has a pick" flag for their cards: an empty name
    // shows Browse File, any other value shows the name with an Edit link. They are held with
    // remember, so they reset when the activity is recreated, unlike the rationale flag below.
    var menuName by remember { mutableStateOf("") }
    // Kept with rememberSaveable so that an open rationale dialog is still shown after a rotation
    // recreates the composition.
    var showRationalDialog by rememberSaveable {
        mutableStateOf(false)
    }
    // Set either by the permission callback after a grant or by a logo Browse/Edit tap when
    // permission is already held; cleared by the dialog's own dismiss callback.
    var showImagePickerDialog by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // Holds the URI of the current logo, from the camera by way of getImageUri or from the gallery
    // chooser; it stays null until something is picked.
    var logoImage by remember {
        mutableStateOf<Uri?>(null)
    }

    // Recomputed on every recomposition from the current URI, so the Next lambda built in that
    // same pass reads the file for whichever logo URI was current then.
    val logoFile = FileUtils.from(context, logoImage)

    var menuImages by remember {
        mutableStateOf<Uri?>(null)
    }
    // Same derivation for the menu; Next uses it only when it is non-null, through the let below.
    val menuFile = FileUtils.from(context, menuImages)

    // 1 = logo, 2 = menu
    var clickType by remember { mutableIntStateOf(0) }

    // One launcher serves both cards. The set requested is CAMERA plus READ_MEDIA_IMAGES on API 33
    // and up, or CAMERA plus READ_EXTERNAL_STORAGE below that, which matches the keys this
    // callback checks.
    val permission =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            onResult = { isGranted ->
                val permissionGranted = if (Build.VERSION.SDK_INT >= 33) {
                    // Both keys must be present and true; a missing key reads as null and fails
                    // the == true test, so a partial grant counts as refused. Example:
                    // {CAMERA=true, READ_MEDIA_IMAGES=false} gives false and opens the rationale
                    // dialog.
                    isGranted[Manifest.permission.READ_MEDIA_IMAGES] == true && isGranted[Manifest.permission.CAMERA] == true
                } else {
                    isGranted[Manifest.permission.READ_EXTERNAL_STORAGE] == true && isGranted[Manifest.permission.CAMERA] == true
                }
                if (permissionGranted) {
                    // After a grant the picker dialog opens whichever card asked; clickType, set
                    // before the request was launched, still tells the result callbacks which slot
                    // to fill.
                    showImagePickerDialog = true
                } else {
                    showRationalDialog = true
                }
            })

    // TakePicturePreview returns a small in-memory Bitmap rather than a file, so the bitmap goes
    // through getImageUri to get a URI that FileUtils can name and read; a cancelled capture gives
    // a null bitmap and leaves all state unchanged.
    val cameraLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.TakePicturePreview(),
            onResult = { bitmap ->
                val capturedUri = bitmap?.let { getImageUri(context, it) }
                if (capturedUri != null) {
                    // The result is written to the slot chosen by clickType.
                    if (clickType == 2) {
                        // Any clickType other than 2, including the initial 0, lands the captured
                        // image in the logo slot.
                        menuImages = capturedUri
                        menuName = FileUtils.getFileName(context, capturedUri)
                    } else {
                        logoImage = capturedUri
                        logoName = FileUtils.getFileName(context, capturedUri)
                    }
                }
            })

    // GetContent returns one content URI, or null when the chooser is closed without a pick. A
    // clickType of 0 matches neither branch, so such a result is dropped.
    val galleryLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent(), onResult = { uri ->
        if (clickType == 1) {
            uri?.let {
                // The name and image are set only for a non-null URI, so cancelling the chooser
                // leaves the current pick as it was.
                logoImage = uri
                logoName = FileUtils.getFileName(context, uri)
            }
        } else if (clickType == 2) {
            uri?.let {
                menuImages = uri
                menuName = FileUtils.getFileName(context, uri)
            }
        }
    })

    // Composed only while the flag is set. isShow is fixed to true because this if controls
    // visibility, and dismiss clears the flag to remove it.
    if (showRationalDialog) {
        PermissionDialog(
            context = context,
            isShow = true,
            dialogTitle = "Some permission required",
            dialogContent = "To access logo and menu image_url we required storage permission, Please allow to continue.",
            dismiss = {
                showRationalDialog = false
            })
    }

    if (showImagePickerDialog) {
        ImagePickerDialog(onDismiss = {
            showImagePickerDialog = false
        }, onSelectType = {
            if (it == 0) {
                cameraLauncher.launch(null)
            } else if (it == 1) {
                galleryLauncher.launch("image/*")
            }

        })
    }
    Scaffold(
        containerColor = White,
        topBar = {
            Column(modifier = modifier.background(White)) {
                // progress = 5 goes to both header widgets so the title row and the progress view
                // show the same step.
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 12.dp),
                    centerTitle = "Logo & Menu",
                    progress = 5,
                    onClickBack = {
                        navController.popBackStack()
                    })
                BottomViewWithProgress(showButton = false, progress = 5)
            }
        },
        bottomBar = {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Next is always enabled because both uploads are optional. logo receives whatever
                // FileUtils.from gave for the current logo URI, replacing any earlier value, while
                // the menu file is added to the existing list. The object is then turned into a
                // route suffix by passAsArgument and appended to the SummaryScreen route.
                AppThemeButton(
                    onClick = {
                        becomePartner?.logo = logoFile
                        menuFile?.let {
                            // menu_images is appended to rather than replaced, so earlier entries
                            // stay and the new file goes at the end.
                            becomePartner?.menu_images?.add(it)
                        }
                        navController.navigate(
                            NavigationItem.SummaryScreen.route + becomePartner?.passAsArgument()
                        )
                    },
                    text = stringResource(R.string.next),
                    contentPadding = PaddingValues(40.dp, 15.dp, 40.dp, 15.dp)
                )
            }
        },
        content = { innerPadding ->
            Column(
                modifier = modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .background(OffWhite)
            ) {
                // weight(1f, true) gives this column a bounded height equal to the space left
                // inside the scaffold padding, which verticalScroll needs in order to scroll
                // instead of growing past the bottom bar.
                Column(
                    modifier = modifier
                        .weight(1f, true)
                        .verticalScroll(rememberScrollState())
                        .padding(start = 20.dp, top = 24.dp, end = 20.dp)
                ) {
                    CommonTextViewSize16(
                        modifier = modifier
                            .fillMaxWidth(),
                        text = "Upload your logo and menu for a quicker set up.",
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                    )

                    CommonTextViewSize14(
                        modifier = modifier
                            .fillMaxWidth()
                            .alpha(0.5f)
                            .padding(top = 8.dp, bottom = 8.dp),
                        text = "Haven\u2019t got your files to hand? Don\u2019t worry, you can can send us your files after set up.",
                        fontWeight = FontWeight(500)
                    )

                    CommonTextViewSize14(
                        modifier = modifier
                            .fillMaxWidth()
                            .alpha(0.5f)
                            .padding(bottom = 19.dp),
                        text = "Only PNG, JPEG or PDF files accepted. Max. 3 files each.",
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500)
                    )

                    // The card's own elevation is zero and its shadow comes from the shadow
                    // modifier instead, which allows a custom spot colour of half-opaque
                    // MateBlack. defaultMinSize keeps the card at least 250.dp tall even though it
                    // holds only a title row and one button or chip.
                    Card(
                        modifier = modifier
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 250.dp)
                            .shadow(elevation = 16.dp, spotColor = MateBlack.copy(alpha = 0.5f)),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = White),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        // Centres the title row and the Browse/chip row horizontally inside the
                        // card.
                        Column(
                            modifier = modifier.align(Alignment.CenterHorizontally),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Row(modifier = modifier.padding(top = 24.dp, bottom = 10.dp)) {
                                CommonTextViewSize16(
                                    modifier = modifier,
                                    text = "Logo",
                                    fontWeight = FontWeight(600)
                                )
                                CommonTextViewSize16(
                                    modifier = modifier,
                                    text = " (Optional)",
                                    fontWeight = FontWeight(600),
                                    color = colorResource(R.color.grey_8F8F8A)
                                )
                            }
                            Row(
                                modifier = modifier,
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Branches on the name rather than the URI; the launcher callbacks
                                // set both in the same step, so they change together.
                                if (logoName.isEmpty()) {
                                    // The tap first marks the logo slot with clickType = 1, so
                                    // whichever callback later receives an image fills the logo.
                                    // When isPermissionGranted reports true, the picker dialog
                                    // opens at once. Otherwise the request goes to the permission
                                    // launcher, whose callback chooses between the picker and the
                                    // rationale dialog.
                                    Button(
                                        onClick = {
                                            clickType = 1
                                            if (isPermissionGranted(context)) {
                                                showImagePickerDialog = true
                                            } else if (Build.VERSION.SDK_INT >= 33) {
                                                permission.launch(
                                                    arrayOf(
                                                        Manifest.permission.CAMERA,
                                                        Manifest.permission.READ_MEDIA_IMAGES
                                                    )
                                                )
                                            } else {
                                                permission.launch(
                                                    arrayOf(
                                                        Manifest.permission.CAMERA,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                                    )
                                                )
                                            }
                                        },
                                        modifier = modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                                        colors = ButtonDefaults.buttonColors(containerColor = MateBlack.copy(alpha = 0.1f)),
                                        contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 4.dp)
                                    ) {
                                        CommonTextViewSize14(
                                            text = "Browse File",
                                            fontWeight = FontWeight(500)
                                        )
                                        Icon(
                                            painter = painterResource(R.drawable.ic_attachment),
                                            contentDescription = null,
                                            modifier = modifier.padding(start = 6.dp),
                                            tint = MateBlack
                                        )
                                    }
                                } else {
                                    // The chip is shown once a logo name exists: a grey rounded
                                    // background holding the file name and an Edit link.
                                    Row(
                                        modifier = modifier
                                            .padding(horizontal = 20.dp)
                                            .background(colorResource(R.color.grey_E8E8E8), RoundedCornerShape(24.dp))
                                            .padding(vertical = 7.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // weight(1f, false) lets the name take no more than the
                                        // width left beside Edit and shrink below it. With one
                                        // line and an ellipsis, a long name such as
                                        // restaurant_logo_final_version.png is cut short rather
                                        // than wrapping or pushing Edit off the chip.
                                        CommonTextViewSize14(
                                            modifier = modifier
                                                .weight(1f, false)
                                                .padding(horizontal = 16.dp),
                                            text = logoName,
                                            fontWeight = FontWeight(500),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLine = 1
                                        )
                                        // Passing null for both interactionSource and indication
                                        // makes the Edit text clickable with no ripple or
                                        // pressed-state feedback.
                                        CommonTextViewSize16(
                                            modifier = modifier
                                                .padding(horizontal = 16.dp)
                                                .clickable(interactionSource = null, indication = null) {
                                                    // Edit repeats the Browse steps, so a new pick
                                                    // overwrites the current URI and name in the logo
                                                    // slot, and cancelling keeps them.
                                                    clickType = 1
                                                    if (isPermissionGranted(context)) {
                                                        showImagePickerDialog = true
                                                    } else if (Build.VERSION.SDK_INT >= 33) {
                                                        permission.launch(
                                                            arrayOf(
                                                                Manifest.permission.CAMERA,
                                                                Manifest.permission.READ_MEDIA_IMAGES
                                                            )
                                                        )
                                                    } else {
                                                        permission.launch(
                                                            arrayOf(
                                                                Manifest.permission.CAMERA,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                                            )
                                                        )
                                                    }
                                                },
                                            text = "Edit",
                                            fontWeight = FontWeight(600),
                                            color = colorResource(R.color.primary_color),
                                            textDecoration = TextDecoration.Underline
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Same layout as the logo card, with 21.dp above to separate the two cards and
                    // 24.dp below before the trailing spacer.
                    Card(
                        modifier = modifier
                            .padding(start = 20.dp, top = 21.dp, end = 20.dp, bottom = 24.dp)
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 250.dp)
                            .shadow(elevation = 16.dp, spotColor = MateBlack.copy(alpha = 0.5f)),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = White),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        Column(
                            modifier = modifier.align(Alignment.CenterHorizontally),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Row(modifier = modifier.padding(top = 24.dp, bottom = 10.dp)) {
                                CommonTextViewSize16(
                                    modifier = modifier,
                                    text = "Menu",
                                    fontWeight = FontWeight(600)
                                )
                                CommonTextViewSize16(
                                    modifier = modifier,
                                    text = " (Optional)",
                                    fontWeight = FontWeight(600),
                                    color = colorResource(R.color.grey_8F8F8A)
                                )
                            }
                            Row(
                                modifier = modifier,
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Same empty-name switch as the logo card, keyed on menuName.
                                if (menuName.isEmpty()) {
                                    // Marks clickType = 2 before any launch. When permission is
                                    // already held, this opens the gallery directly and does not
                                    // show the picker dialog. After a fresh grant, the permission
                                    // callback shows the picker dialog instead, and its camera
                                    // choice also fills the menu slot because clickType is 2.
                                    Button(
                                        onClick = {
                                            clickType = 2
                                            if (isPermissionGranted(context)) {
                                                galleryLauncher.launch("image/*")
                                            } else if (Build.VERSION.SDK_INT >= 33) {
                                                permission.launch(
                                                    arrayOf(
                                                        Manifest.permission.CAMERA,
                                                        Manifest.permission.READ_MEDIA_IMAGES
                                                    )
                                                )
                                            } else {
                                                permission.launch(
                                                    arrayOf(
                                                        Manifest.permission.CAMERA,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                                    )
                                                )
                                            }
                                        },
                                        modifier = modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                                        colors = ButtonDefaults.buttonColors(containerColor = MateBlack.copy(alpha = 0.1f)),
                                        contentPadding = PaddingValues(16.dp, 6.dp, 16.dp, 6.dp)
                                    ) {
                                        // TextAlign.Center centres the label text inside its own
                                        // bounds; the Row inside the button lays out the label and
                                        // the attachment icon side by side.
                                        CommonTextViewSize14(
                                            text = "Browse File",
                                            fontWeight = FontWeight(500),
                                            textAlign = TextAlign.Center
                                        )
                                        Icon(
                                            painter = painterResource(R.drawable.ic_attachment),
                                            contentDescription = null,
                                            modifier = modifier.padding(start = 6.dp),
                                            tint = MateBlack
                                        )
                                    }
                                } else {
                                    Row(
                                        modifier = modifier
                                            .padding(horizontal = 20.dp)
                                            .background(colorResource(R.color.grey_E8E8E8), RoundedCornerShape(24.dp))
                                            .padding(vertical = 7.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Truncation works as on the logo chip: the name shrinks
                                        // and ellipsizes on one line so Edit stays visible.
                                        CommonTextViewSize14(
                                            modifier = modifier
                                                .weight(1f, false)
                                                .padding(horizontal = 16.dp),
                                            text = menuName,
                                            fontWeight = FontWeight(500),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLine = 1
                                        )
                                        CommonTextViewSize16(
                                            modifier = modifier
                                                .padding(horizontal = 16.dp)
                                                .clickable(interactionSource = null, indication = null) {
                                                    // Edit on the menu card repeats its Browse steps, so
                                                    // a new pick replaces menuImages and menuName, and a
                                                    // cancelled chooser leaves them as they were.
                                                    clickType = 2
                                                    if (isPermissionGranted(context)) {
                                                        galleryLauncher.launch("image/*")
                                                    } else if (Build.VERSION.SDK_INT >= 33) {
                                                        permission.launch(
                                                            arrayOf(
                                                                Manifest.permission.CAMERA,
                                                                Manifest.permission.READ_MEDIA_IMAGES
                                                            )
                                                        )
                                                    } else {
                                                        permission.launch(
                                                            arrayOf(
                                                                Manifest.permission.CAMERA,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                                            )
                                                        )
                                                    }
                                                },
                                            text = "Edit",
                                            fontWeight = FontWeight(600),
                                            color = colorResource(R.color.primary_color),
                                            textDecoration = TextDecoration.Underline
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Ends the scrolling column with a vertical margin so the menu card's bottom
                    // padding and shadow are not flush against the end of the scroll area.
                    MarginVertical(value = 50)

                }
            }
        }
    )
}
