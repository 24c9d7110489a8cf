/*
 * Renders a bottom sheet where the logged-in user edits their name and phone number, changes email
 * and password, and picks or removes a profile photo. The user is read from the app preferences,
 * and text fields are seeded from it once. Pressing Save sets a flag that the composition body
 * turns into a single update call on the shared view model. The results of that call and of photo
 * removal arrive as LiveData states, are handled during recomposition, and are written back to
 * preferences. Child dialogs for image source, permissions, verification and password are shown by
 * toggling boolean states.
 */
package com.alvarix.ui.edit_profile

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.dialog.ImagePickerDialog
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndSave
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.reset_password.ChangePasswordDialog
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White
import com.alvarix.ui.verify_email.VerifyEmailDialog
import com.alvarix.utils.ComposeFileProvider
import com.alvarix.utils.FileUtils
import com.alvarix.utils.PermissionDialog
import com.alvarix.utils.keyboardController
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

/**
 * The sheet owns all of its own state; callers only get onDismiss and then onUpdate, in that
 * order, after a successful profile update or photo removal, and onDismiss alone when the sheet is
 * closed or back is pressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileDialog(
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    model: BaseViewModel = viewModel(),
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit, onUpdate: () -> Unit
) {
    val preferences = MyApp.ourInstance.myPreferences
    // Seeds the user from preferences, and the effect below reads it again once after the first
    // composition.
    val user = remember { mutableStateOf(preferences.getLoggedInUser()) }
    LaunchedEffect(Unit) {
        user.value = preferences.getLoggedInUser()
    }
    // These fields are seeded once, from the user value at first composition; later changes to
    // user reach them only through explicit assignments such as the verify dialog's onDismiss.
    val phoneNumber = remember { mutableStateOf(user.value?.phone_number.toNonNullString()) }
    val email = remember { mutableStateOf(user.value?.username.toNonNullString()) }
    val name = remember { mutableStateOf(user.value?.first_name.toNonNullString()) }
    val userPhotoUri = remember { mutableStateOf<android.net.Uri?>(null) }
    // Only this flag uses rememberSaveable, so the permission dialog survives a configuration
    // change while the other flags reset.
    val showPermissionDialog = rememberSaveable { mutableStateOf(false) }
    val showImagePickerDialog = remember { mutableStateOf(false) }
    val showChangePass = remember { mutableStateOf(false) }
    val showVerifyPhone = remember { mutableStateOf(false) }
    val isError = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val isUpdated = remember { mutableStateOf(false) }
    val enableName = remember { mutableStateOf(true) }
    val enablePhone = remember { mutableStateOf(true) }
    val isCallUpdate = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val focusRequester1 = remember { FocusRequester() }
    // Selects the verify dialog's mode: 1 is set by the email field's Change button and 2 by the
    // phone field's Verify button.
    val cameraOrMobile = remember { mutableIntStateOf(0) }
    // Gates handling of removePhoto results so they are only acted on after a removal was
    // requested from this sheet.
    val isProfileRemove = remember { mutableStateOf(false) }
    val isEditOrRemoveProfilePic = remember { mutableStateOf(false) }


    val keyboardController = keyboardController()
    // Both LiveData streams are observed as Compose state, so each emission recomposes this
    // function and reruns the status handling below.
    val updateProfileDetail = model.updateProfileDetail.observeAsState()
    val removePhoto = model.removePhoto.observeAsState()
    val mContext = LocalContext.current

    // Recomputed on every recomposition from the current photo URI, so the file sent with an
    // update always matches the latest picked or captured image.
    val file = FileUtils.from(mContext, userPhotoUri.value)

    // Runs in the composition body rather than in a callback; resetting isUpdated at the end keeps
    // one Save press to one update call, even though recomposition repeats.
    if (isUpdated.value) {
        // Starts from the stored user so fields not edited here are kept, then overlays the three
        // text values; the id falls back to 0 when no user was loaded.
        val updatedUser = preferences.getLoggedInUser() ?: User()
        updatedUser.first_name = name.value
        updatedUser.username = email.value
        updatedUser.phone_number = phoneNumber.value
        updatedUser.id = user.value?.id ?: 0
        model.callUpdateProfileDetail(
            updatedUser,
            file
        )
        // Turns on result handling for updateProfileDetail only after the call has been made.
        isCallUpdate.value = true
        isUpdated.value = false
    }
    // Captures a bitmap preview from the camera; a cancelled capture returns null, which clears
    // the photo URI, and otherwise the bitmap is turned into a URI by getImageUri.
    val nxtLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) {
        userPhotoUri.value = if (it != null) getImageUri(mContext, it) else null
    }

    // The picker opens only when both image and camera access are granted
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
        if (Build.VERSION.SDK_INT >= 33) {
            // Map lookups compared with true treat a permission missing from the result the same
            // as a denied one.
            if (isGranted["android.permission.READ_MEDIA_IMAGES"] == true && isGranted["android.permission.CAMERA"] == true) {
                showImagePickerDialog.value = true
                return@rememberLauncherForActivityResult
            }
        } else {
            if (isGranted["android.permission.READ_EXTERNAL_STORAGE"] == true && isGranted["android.permission.CAMERA"] == true) {
                showImagePickerDialog.value = true
                return@rememberLauncherForActivityResult
            }
        }
        // Reached only when one of the two required permissions was refused, so the explanatory
        // dialog replaces the picker.
        showPermissionDialog.value = true
    }
    if (showVerifyPhone.value) {
        // inputString follows the mode: with cameraOrMobile 2 the phone number is passed, and with
        // 1 (or any other value) the email is passed.
        VerifyEmailDialog(
            onDismiss = {
                user.value = preferences.getLoggedInUser()
                phoneNumber.value = user.value?.phone_number.toNonNullString()
                email.value = user.value?.username.toNonNullString()
                showVerifyPhone.value = false
            },
            pageType = cameraOrMobile.intValue,
            inputString = if (cameraOrMobile.intValue == 2) phoneNumber.value else email.value
        )
    }
    if (showChangePass.value) {
        ChangePasswordDialog(
            baseViewModel = model,
            userId = (user.value?.id ?: "null").toString(),
            onDismiss = {
                showChangePass.value = false
            })
    }
    if (showPermissionDialog.value) {
        PermissionDialog(context = mContext,
            isShow = true,
            dismiss = { showPermissionDialog.value = false },
            dialogTitle = "Some permission required",
            dialogContent = "To access your photo we require storage and camera permission, Please allow to continue.")
    }
    // GetContent returns the chosen content URI, or null when the user backs out, which clears any
    // earlier selection.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        userPhotoUri.value = it
    }
    if (showImagePickerDialog.value) {
        ImagePickerDialog(onDismissRequest = { showImagePickerDialog.value = false },
            onSelect = {
                when (it) {
                    // Option 0 is the camera: a file URI is prepared first, then the preview
                    // capture is launched, whose callback sets the URI again.
                    0 -> {
                        userPhotoUri.value = ComposeFileProvider.getImageUri(mContext)
                        nxtLauncher.launch(null)
                    }

                    // Option 1 opens the system content picker filtered to image MIME types.
                    1 -> imagePicker.launch("image/*")
                }
            })
    }

    // Shown when a photo already exists: option 0 reopens the source picker to replace it, and
    // option 1 starts server-side removal.
    if (isEditOrRemoveProfilePic.value) {
        ImagePickerDialog(onDismissRequest = { isEditOrRemoveProfilePic.value = false },
            isShowRemoveButton = false,
            onSelect = {
                when (it) {
                    0 -> {
                        showImagePickerDialog.value = true
                    }

                    1 -> {
                        isProfileRemove.value = true
                        // The removal result comes back through removePhoto and is handled in the
                        // isProfileRemove block below.
                        model.callProfileRemoveApi((user.value?.id ?: "null").toString())

                    }
                }
            })
    }

    // Both SUCCESS and ERROR clear isCallUpdate, so each result is acted on once; LOADING only
    // shows the overlay and leaves the gate open.
    if (isCallUpdate.value) {
        when (updateProfileDetail.value?.status) {
            Status.LOADING -> {
                isLoading.value = true
            }

            Status.SUCCESS -> {
                // The response data is cast to User and stored as the new logged-in user before
                // the callbacks run.
                preferences.saveLoggedInUser(updateProfileDetail.value?.data as User?)
                isLoading.value = false
                onDismiss()
                // Called after onDismiss so the caller refreshes once the sheet has been asked to
                // close.
                onUpdate()
                isCallUpdate.value = false
            }

            Status.ERROR -> {
                // Shows the server message, or the non-null fallback from toNonNullString when the
                // message is missing, and keeps the sheet open for another try.
                showCustomToast(
                    mContext,
                    updateProfileDetail.value?.message.toNonNullString()
                )
                isLoading.value = false
                isCallUpdate.value = false
            }

            null -> {}
        }
    }
    if (isProfileRemove.value) {
        when (removePhoto.value?.status) {
            Status.LOADING -> {
                isLoading.value = true
            }

            Status.SUCCESS -> {
                showCustomToast(mContext, "Profile picture removed")
                // Clears the image URL on the in-memory user and then saves that same object, so
                // preferences no longer hold the removed photo.
                user.value?.image_url = null
                preferences.saveLoggedInUser(user.value)
                isLoading.value = false
                onDismiss()
                onUpdate()
                isProfileRemove.value = false
            }

            // A failed removal only hides the loader and closes the gate; no message is shown and
            // the sheet stays open.
            Status.ERROR -> {
                isLoading.value = false
                isProfileRemove.value = false
            }

            null -> {}
        }
    }

    // The sheet container is transparent and has no drag handle; the white Box inside supplies the
    // visible background.
    CustomModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        Box(
            modifier = Modifier
                .background(White)
                .wrapContentHeight()
                .navigationBarsPadding()
                .imePadding()
        ) {
            Column(modifier = modifier.padding(top = 16.dp)) {
                HeaderViewWithCenterTitleAndSave(
                    title = "Account Details",
                    onBackClick = onDismiss,
                    onSaveClick = {
                        isError.value = name.value.isBlank() || phoneNumber.value.isBlank()
                        if (!isError.value) isUpdated.value = true
                    })
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(top = 12.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(start = 20.dp, end = 20.dp)
                ) {
                    MarginVertical(8)
                    Card(
                        modifier = modifier
                            .fillMaxWidth()
                            .shadow(elevation = 16.dp, spotColor = MateBlack.copy(alpha = 0.5f)),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = White),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        Box(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(96.dp)
                                    .clip(CircleShape)
                                    .background(MateBlack.copy(alpha = 0.1f))
                                    .clickable {
                                        // If a new photo was picked or the stored user already has
                                        // a non-empty image URL, the edit/remove choice is shown
                                        // instead of going straight to the source picker.
                                        if (userPhotoUri.value != null || !user.value?.image_url.isNullOrEmpty()) {
                                            isEditOrRemoveProfilePic.value = true
                                        } else {
                                            // API 33 and above use READ_MEDIA_IMAGES for images,
                                            // while older versions use READ_EXTERNAL_STORAGE; both
                                            // are paired with CAMERA to match the launcher
                                            // callback.
                                            val permissions = if (Build.VERSION.SDK_INT >= 33) {
                                                arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA")
                                            } else {
                                                arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                                            }
                                            // When every permission is already granted, the
                                            // request is skipped and the picker opens at once.
                                            if (permissions.all {
                                                    ContextCompat.checkSelfPermission(mContext, it) == PackageManager.PERMISSION_GRANTED
                                                }) {
                                                showImagePickerDialog.value = true
                                            } else {
                                                // Otherwise the system request runs, and its
                                                // callback decides between the picker and the
                                                // explanation dialog.
                                                launcher.launch(permissions)
                                            }
                                        }
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(imageVector = Icons.Default.Person, contentDescription = null)
                            }
                        }
                    }
                    Spacer(modifier = modifier.padding(top = 20.dp))
                    Card(
                        modifier = modifier
                            .fillMaxWidth()
                            .shadow(elevation = 16.dp, spotColor = MateBlack.copy(alpha = 0.5f)),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = White),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        Column(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            OutlinedTextField(
                                value = name.value,
                                onValueChange = { name.value = it },
                                modifier = modifier
                                    .fillMaxWidth()
                                    .focusRequester(focusRequester),
                                enabled = enableName.value,
                                isError = isError.value && name.value.isBlank(),
                                label = { Text("Name") },
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
                            )
                            // Email cannot be typed into; it changes only through the verify
                            // dialog in mode 1, after which onDismiss reloads it.
                            OutlinedTextField(
                                value = email.value,
                                onValueChange = {},
                                modifier = modifier.fillMaxWidth(),
                                readOnly = true,
                                label = { Text("Email") },
                                trailingIcon = {
                                    TextButton(onClick = {
                                        cameraOrMobile.intValue = 1
                                        showVerifyPhone.value = true
                                    }) { Text("Change") }
                                }
                            )
                            OutlinedTextField(
                                value = phoneNumber.value,
                                onValueChange = { phoneNumber.value = it },
                                modifier = modifier
                                    .fillMaxWidth()
                                    .focusRequester(focusRequester1),
                                enabled = enablePhone.value,
                                isError = isError.value && phoneNumber.value.isBlank(),
                                label = { Text("Phone number") },
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                                trailingIcon = {
                                    TextButton(onClick = {
                                        cameraOrMobile.intValue = 2
                                        showVerifyPhone.value = true
                                    }) { Text("Verify") }
                                }
                            )
                            // Password changes go through a separate dialog that shares this view
                            // model.
                            TextButton(onClick = { showChangePass.value = true }) {
                                Text("Change password")
                            }
                        }
                    }
                    MarginVertical(32)
                }
            }
            // Drawn after the Column inside the same Box, so the loader sits on top of the form
            // while a request is running.
            if (isLoading.value) {
                LoadingUiComponent()
            }
        }
    }
}
