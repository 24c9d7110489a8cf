/*
 * Lets the user edit their stored profile (name, phone number and, outside the login flow, photo)
 * and saves it through BaseViewModel. Field state starts from the logged-in user in MyPreferences;
 * "Save Details" validates it and sets updateProfile, which brings an update block into
 * composition. That block sends the request once, ignores any result left over from an earlier
 * request, and on success stores the returned user and either navigates onward (login flow) or
 * pops back. Photo picking goes through a permission request, a picker dialog, and then camera or
 * gallery launchers that all write one shared Uri state.
 */
package com.alvarix.ui.edit_profile

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.dialog.ImagePickerDialog
import com.alvarix.model.User
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewForHeader
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithBackAndSearchSButton
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.reset_password.ChangePasswordDialog
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.verify_email.VerifyEmailDialog
import com.alvarix.utils.FileUtils
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.PermissionDialog
import com.alvarix.utils.showCustomToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar

/**
 * Serves two entry points. When fromLogin is true it shows a plain title, hides the avatar, verify
 * links and change-password link, and routes forward after saving. Otherwise it shows a back
 * header and returns with popBackStack after a successful save.
 */
@Composable
fun EditProfileScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    baseViewModel: BaseViewModel = hiltViewModel(),
    fromLogin: Boolean
) {
    val preferences = MyApp.ourInstance.myPreferences
    // Holds the logged-in user for this screen. It is reloaded after a successful save and when
    // the verify dialog closes, so the verify links and avatar follow the stored copy.
    val userModel = remember {
        mutableStateOf(preferences.getLoggedInUser())
    }
    // Reloads the user once, after the first composition. The field states below took their values
    // from the first read only, so this reload does not change them.
    LaunchedEffect(key1 = Unit, block = {
        userModel.value = preferences.getLoggedInUser()
    })

    // Seeded once from the stored first_name. Because remember has no key, changes to userModel
    // later do not reset what the user has typed.
    var firstName by remember {
        mutableStateOf(userModel.value?.first_name.toNonNullString())
    }

    // Seeded from the stored username. The email field is read-only, so this changes only when the
    // verify dialog is dismissed.
    var emailAddress by remember {
        mutableStateOf(userModel.value?.username.toNonNullString())
    }

    var dob by remember {
        mutableStateOf("")
    }

    var phoneNumber by remember {
        mutableStateOf(userModel.value?.phone_number.toNonNullString())
    }
    var showDatePicker by remember {
        mutableStateOf(false)
    }
    var showVerifyPhone by remember {
        mutableStateOf(false)
    }
    var showChangePass by remember {
        mutableStateOf(false)
    }
    var showImagePickerDialog by remember {
        mutableStateOf(false)
    }
    // Uses rememberSaveable, so a denial notice still open survives configuration changes. The
    // other dialog flags use plain remember and reset.
    var showRationalDialog by rememberSaveable {
        mutableStateOf(false)
    }

    // Starts false so no validation errors appear before the first save attempt. The save button
    // sets it true before it checks the fields.
    val isError: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Drives the spinner on the save button. The update block sets it true on a loading result and
    // false on success or error.
    val isLoading = remember {
        mutableStateOf(false)
    }
    // Gate for the update block below. Setting it true starts one request. Setting it false
    // removes the block from composition, so the next save starts a fresh effect and takes a fresh
    // stale-result snapshot.
    var updateProfile by remember {
        mutableStateOf(false)
    }

    // 1 = email, 2 = phone number
    val type = remember {
        mutableIntStateOf(0)
    }

    // Single holder for the newly picked photo, from either camera or gallery. When it is set, the
    // avatar shows it instead of the stored image_url.
    val images = remember {
        mutableStateOf<Uri?>(null)

    }
    val context = LocalContext.current
    // Recomputed on each recomposition from the current Uri. The update effect reads whichever
    // value is current when it starts, so a photo picked before tapping save is the one sent.
    val imagesFile: File? = FileUtils.from(context, images.value)

    // TakePicturePreview returns a Bitmap, or null when the user cancels. A bitmap is written to
    // MediaStore by getImageUri to get a Uri. A cancel leaves images null.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicturePreview(),
        onResult = { bitmap ->
            images.value = bitmap?.let { getImageUri(context, it) }
        }
    )
    // Receives a map from each requested permission to whether it was granted. Both permissions
    // must be granted to open the picker. Any denial shows the permission notice instead.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, media access is READ_MEDIA_IMAGES, the same pair the click
            // handler requests. Comparing with == true treats a missing map entry as a denial.
            if (
                isGranted[Manifest.permission.READ_MEDIA_IMAGES] == true &&
                isGranted[Manifest.permission.CAMERA] == true
            ) {
                showImagePickerDialog = true
            } else {
                showRationalDialog = true
            }
        } else {
            // Below API 33, storage access is READ_EXTERNAL_STORAGE, matching the request made in
            // the click handler and the check in isPermissionGranted.
            if (
                isGranted[Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
                isGranted[Manifest.permission.CAMERA] == true
            ) {
                showImagePickerDialog = true
            } else {
                showRationalDialog = true
            }
        }

    }
    // GetContent returns the chosen content Uri directly, or null when the user cancels, which
    // clears any earlier pick.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri: Uri? ->
            images.value = uri
        }
    )

    // Composed only while a save is in progress. Because the effect inside it is tied to this
    // block's time in composition, each save runs the request once.
    if (updateProfile) {
        val updateProfileResult by baseViewModel.updateProfileDetail.observeAsState()
        // A result already held when the block enters composition belongs to an earlier request.
        val staleResult = remember { baseViewModel.updateProfileDetail.value }
        // Starts from the full stored user, or an empty User if none is stored, so fields this
        // screen does not edit are sent unchanged. Only the name, username, phone and id are
        // overwritten. An id of 0 is used when no user is loaded.
        LaunchedEffect(key1 = true, block = {
            val currentUser = MyApp.ourInstance.myPreferences.getLoggedInUser() ?: User()
            currentUser.first_name = firstName
            currentUser.username = emailAddress
            currentUser.phone_number = phoneNumber
            currentUser.id = userModel.value?.id ?: 0
            baseViewModel.callUpdateProfileDetail(currentUser, imagesFile)
        })
        // Maps the result to its status ordinal plus one, so the first status constant becomes 1,
        // the second 2 and the third 3. A stale or absent result maps to null and falls into the
        // empty else branch. For example, a fresh result whose status has ordinal 1 reaches branch
        // 2.
        when (if (updateProfileResult === staleResult) null else updateProfileResult?.status?.ordinal?.plus(1)) {
            // loading
            1 -> {
                isLoading.value = true
            }

            // success
            2 -> {
                // The response data is stored as the new logged-in user before userModel is
                // reloaded from preferences. This keeps the screen and storage in step.
                preferences.saveLoggedInUser(updateProfileResult?.data as User?)
                userModel.value = preferences.getLoggedInUser()
                isLoading.value = false
                // In the login flow the next screen is picked in order: pending verification, then
                // tutorial, then postcode, then home. Each branch uses popUpTo(0) with
                // launchSingleTop, so the back stack is cleared first.
                if (fromLogin) {
                    // send the user to verification first if the site requires it and it is still pending
                    if ((preferences.getSiteSetting()?.signup_verify_type.equals("phone", ignoreCase = false)
                                && preferences.getLoggedInUser()?.phone_verify.equals("false", ignoreCase = true))
                        || (preferences.getSiteSetting()?.signup_verify_type.equals("mail", ignoreCase = false)
                                && preferences.getLoggedInUser()?.email_verify.equals("false", ignoreCase = true))
                        || (preferences.getSiteSetting()?.signup_verify_type.equals("both", ignoreCase = false)
                                && (preferences.getLoggedInUser()?.email_verify.equals("false", ignoreCase = true)
                                || preferences.getLoggedInUser()?.phone_verify.equals("false", ignoreCase = true)))
                    ) {
                        // The route carries page type 2, the phone value in the type mapping
                        // above, plus the stored phone number and a trailing true, whichever
                        // verification type triggered it.
                        navController.navigate(
                            "${NavigationItem.VERIFY_EMAIL.route}/2/${preferences.getLoggedInUser()?.phone_number}/true"
                        ) {
                            popUpTo(0)
                            launchSingleTop = true
                        }
                    } else if (!preferences.isIntroSkipped()) {
                        navController.navigate(NavigationItem.APP_TUTORIAL.route) {
                            popUpTo(0)
                            launchSingleTop = true
                        }
                    } else if (preferences.getCurrentPostcode() == null) {
                        navController.navigate(NavigationItem.POST_CODE_INSTRUCTION.route) {
                            popUpTo(0)
                            launchSingleTop = true
                        }
                    } else {
                        navController.navigate(NavigationItem.HOMEPAGE.route) {
                            popUpTo(0)
                            launchSingleTop = true
                        }
                    }
                } else {
                    navController.popBackStack()
                }
                // Clearing the gate removes this block, so the success branch does not run again
                // on the next recomposition.
                updateProfile = false
            }

            // error
            3 -> {
                // Shows the server message, then clears loading and the gate so the user can
                // correct the fields and save again.
                LocalContext.current.showCustomToast(updateProfileResult?.message.toNonNullString())
                isLoading.value = false
                updateProfile = false
            }

            else -> {
            }
        }

    }

    Scaffold(containerColor = OffWhite) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // Dialogs are composed ahead of the form, each controlled by its own flag. Dismiss
            // callbacks only clear their flag, apart from the verify dialog.
            if (showImagePickerDialog) {
                ImagePickerDialog(
                    onDismiss = {
                        showImagePickerDialog = false
                    },
                    onImageSelected = { fromCamera ->
                        if (isPermissionGranted(context)) {
                            images.value = null
                            if (fromCamera) {
                                cameraLauncher.launch(null)
                            } else {
                                // The MIME filter limits GetContent to images.
                                galleryLauncher.launch("image/*")
                            }
                        }
                    },
                )
            }
            if (showRationalDialog) {
                PermissionDialog(
                    context,
                    true,
                    { showRationalDialog = false },
                    "Some permission required",
                    "To access your photo we require storage and camera permission, Please allow to continue."
                )
            }
            // Shared by email and phone verification. type selects the page and which value is
            // passed in.
            if (showVerifyPhone) {
                VerifyEmailDialog(
                    onDismiss = {
                        userModel.value = preferences.getLoggedInUser()
                        emailAddress = userModel.value?.username.toNonNullString()
                        phoneNumber = userModel.value?.phone_number.toNonNullString()
                        showVerifyPhone = false
                    },
                    pageType = type.intValue,
                    inputString = if (type.intValue == 2) phoneNumber else emailAddress
                )
            }
            if (showChangePass) {
                // Receives the same view model as this screen, and the current user id as text.
                ChangePasswordDialog(
                    baseViewModel = baseViewModel,
                    onDismiss = {
                        showChangePass = false
                    },
                    userId = userModel.value?.id.toString()
                )
            }
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .background(White)
                    .padding(horizontal = 20.dp)
            ) {
                // The login flow shows a plain title with no back action. Otherwise the header's
                // back button pops this screen.
                if (fromLogin) {
                    MarginVertical(28)
                    CommonTextViewSize24(
                        modifier = modifier.padding(vertical = 28.dp),
                        text = "Edit Profile",
                        textAlign = TextAlign.Start,
                        fontFamily = fredokaNormalFont
                    )
                } else {
                    HeaderViewWithBackAndSearchSButton(
                        title = "Edit Profile",
                        showSearch = false,
                        onBackClick = {
                            navController.popBackStack()
                        }
                    )
                }
            }
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(top = 12.dp)
                    .verticalScroll(state = rememberScrollState())
                    .background(White)
                    .padding(start = 20.dp, top = 24.dp, end = 20.dp)
            ) {
                // The avatar and the photo editing controls exist only outside the login flow. In
                // the login flow, images stays null.
                if (!fromLogin) {
                    Box(
                        modifier = modifier
                            .size(84.dp)
                            .align(Alignment.CenterHorizontally),
                        contentAlignment = Alignment.Center
                    ) {
                        // The picked Uri takes priority over the stored image_url. The same
                        // placeholder covers loading and failure, including a null model.
                        AsyncImage(
                            model = images.value ?: userModel.value?.image_url,
                            contentDescription = null,
                            modifier = modifier
                                .background(White, CircleShape)
                                .clip(CircleShape)
                                .size(84.dp),
                            placeholder = painterResource(id = R.drawable.user_profile_image_placeholder),
                            error = painterResource(id = R.drawable.user_profile_image_placeholder),
                            contentScale = ContentScale.Crop
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_edit),
                            contentDescription = null,
                            modifier = modifier
                                .background(White, CircleShape)
                                .clip(CircleShape)
                                .border(1.dp, colorResource(id = R.color.red_FC353A), CircleShape)
                                .align(Alignment.BottomEnd)
                                .clickable {
                                    // Without both permissions, the version-specific pair is
                                    // requested and the launcher callback decides between the
                                    // picker and the notice. With them, the picker opens at once.
                                    if (!isPermissionGranted(context)) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            launcher.launch(
                                                arrayOf(
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.READ_MEDIA_IMAGES,
                                                )
                                            )
                                        } else {
                                            launcher.launch(
                                                arrayOf(
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                )
                                            )
                                        }
                                    } else {
                                        showImagePickerDialog = true
                                    }
                                }
                                .padding(10.dp)
                        )
                    }
                }

                CommonTextViewForHeader(
                    modifier = modifier.padding(top = 24.dp),
                    text = stringResource(R.string.name),
                    fontWeight = FontWeight(500),
                    fontFamily = gilroyMediumBoldFont
                )
                Spacer(modifier = modifier.padding(top = 10.dp))
                // Name input. Its only rule is non-empty, which is checked on save.
                CommonTextField(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(40.dp)),
                    hint = stringResource(R.string.enter_your_name),
                    value = firstName,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    onValueChange = {
                        firstName = it
                    }
                )
                // Shown only after a save attempt, and it disappears as soon as the name is
                // non-empty.
                if (isError.value && firstName.isEmpty()) {
                    ErrorTextView("Please enter name")
                }
                Spacer(modifier = modifier.padding(top = 24.dp))
                CommonTextViewForHeader(
                    text = stringResource(R.string.email_address),
                    fontWeight = FontWeight(500),
                    textColor = colorResource(id = R.color.black_1C1C1C),
                    fontFamily = gilroyMediumBoldFont
                )
                Spacer(modifier = modifier.padding(top = 10.dp))
                // Read-only, so typing never reaches onValueChange. The value changes only through
                // the verify dialog's dismiss handler.
                OutlinedTextField(
                    value = emailAddress,
                    onValueChange = {
                        emailAddress = it
                    },
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(40.dp)),
                    readOnly = true,
                    textStyle = TextStyle(
                        color = MateBlack,
                        fontWeight = FontWeight(400),
                        fontFamily = gilroyMediumBoldFont
                    ),
                    placeholder = {
                        Text(text = stringResource(R.string.email_address), modifier = modifier)
                    },
                    trailingIcon = {
                        if (!fromLogin && userModel.value?.email_verify.equals("false", ignoreCase = true)) {
                            Text(
                                text = "Verify",
                                modifier = modifier
                                    .padding(end = 12.dp)
                                    .clickable {
                                        // Type 1 makes the shared dialog verify the email address.
                                        type.intValue = 1
                                        showVerifyPhone = true
                                    },
                                color = PrimaryColor
                            )
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email, imeAction = ImeAction.Next
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(40.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = PrimaryColor,
                        unfocusedBorderColor = OffWhite
                    )
                )
                Spacer(modifier = modifier.padding(top = 24.dp))
                CommonTextViewForHeader(
                    text = stringResource(R.string.mobile_number),
                    fontWeight = FontWeight(500),
                    textColor = colorResource(id = R.color.black_1C1C1C),
                    fontFamily = gilroyMediumBoldFont
                )
                Spacer(modifier = modifier.padding(top = 10.dp))
                // The editable phone input. Its length is validated on save. There is no character
                // check here beyond the phone keyboard type.
                OutlinedTextField(
                    value = phoneNumber,
                    onValueChange = {
                        phoneNumber = it
                    },
                    modifier = modifier
                        .fillMaxWidth()
                        .background(OffWhite, RoundedCornerShape(40.dp)),
                    textStyle = TextStyle(
                        color = MateBlack,
                        fontWeight = FontWeight(400),
                        fontFamily = gilroyMediumBoldFont
                    ),
                    placeholder = {
                        Text(text = stringResource(R.string.mobile_number), modifier = modifier)
                    },
                    trailingIcon = {
                        if (!fromLogin && userModel.value?.phone_verify.equals("false", ignoreCase = true)) {
                            Text(
                                text = "Verify",
                                modifier = modifier
                                    .padding(end = 12.dp)
                                    .clickable {
                                        type.intValue = 2
                                        showVerifyPhone = true
                                    },
                                color = PrimaryColor
                            )
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(40.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = PrimaryColor,
                        unfocusedBorderColor = OffWhite
                    )
                )
                // Shown only after a save attempt, and only when the field is empty.
                if (isError.value && phoneNumber.isEmpty()) {
                    ErrorTextView("Please enter mobile number")
                }
                // The length rule is checked only for non-empty input, so at most one phone error
                // shows. The range is inclusive: 7 characters fails, while 8 and 13 pass.
                if (isError.value && phoneNumber.isNotEmpty()) {
                    if (phoneNumber.length !in 8..13) {
                        ErrorTextView(stringResource(R.string.please_enter_valid_mobile_number))
                    }
                }
                Spacer(modifier = modifier.padding(top = 24.dp))
                MarginVertical(32)
                // Turns on error display first, then clears it and starts the update only when the
                // name is non-empty and the phone length is within 8..13. A failed attempt leaves
                // errors visible.
                AppThemeButton(
                    onClick = {
                        isError.value = true
                        if (firstName.isNotEmpty() && phoneNumber.length in 8..13) {
                            isError.value = false
                            updateProfile = true
                        }
                    },
                    text = "Save Details",
                    modifier = modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(vertical = 15.dp),
                    isLoading = isLoading.value
                )
                MarginVertical(32)
                if (!fromLogin) {
                    // Shown only outside the login flow, and only when the stored social_id, after
                    // toNonNullString, is empty.
                    if (preferences.getLoggedInUser()?.social_id.toNonNullString() == "") {
                        Text(
                            text = "Change Password",
                            modifier = modifier
                                .align(Alignment.CenterHorizontally)
                                .clickable {
                                    showChangePass = true
                                },
                            style = TextStyle(
                                color = colorResource(id = R.color.red_FC353A),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(600),
                                fontFamily = gilroyNormalFont,
                                textDecoration = TextDecoration.Underline
                            )
                        )
                    }
                }
            }
        }
    }

}

/**
 * Runs one profile update with a ready-made User and optional image, and reports the outcome to
 * onApiResult. The request starts once per entry into composition. Unlike the screen above, every
 * result seen in the LiveData is handled, with no stale-result filter.
 */
@Composable
fun EditProfileApiCall(
    user: User,
    baseViewModel: BaseViewModel,
    onApiResult: (Boolean) -> Unit,
    myPreferences: MyPreferences,
    profileImage: File? = null
) {
    val updateProfileResult by baseViewModel.updateProfileDetail.observeAsState()
    LaunchedEffect(key1 = Unit) {
        baseViewModel.callUpdateProfileDetail(user, profileImage)
    }
    // Uses the same ordinal-plus-one mapping as the screen. Loading does nothing, success stores
    // the returned user and reports true, error reports false and shows the message, and any other
    // status reports false.
    updateProfileResult?.let { result ->
        when (result.status.ordinal + 1) {
            // loading
            1 -> {
            }

            // success
            2 -> {
                // The user is stored before the callback runs, so the caller can read the new user
                // from preferences.
                myPreferences.saveLoggedInUser(result.data as User?)
                onApiResult(true)
            }

            // error
            3 -> {
                onApiResult(false)
                val context = LocalContext.current
                context.showCustomToast(result.message.toNonNullString())
            }

            else -> {
                onApiResult(false)
            }
        }
    }
}

/**
 * Turns a camera preview bitmap into a Uri by inserting it into the shared MediaStore images
 * collection. The current time in milliseconds is used as its title.
 */
fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
    val bytes = ByteArrayOutputStream()
    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
    val path = MediaStore.Images.Media.insertImage(
        inContext.contentResolver, inImage, Calendar.getInstance().timeInMillis.toString(), null
    )
    return Uri.parse(path)
}

/**
 * True only when the camera permission and the version-specific media permission are both granted.
 * This is the same pair the screen requests and the launcher callback requires.
 */
fun isPermissionGranted(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED
    } else {
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }
}
