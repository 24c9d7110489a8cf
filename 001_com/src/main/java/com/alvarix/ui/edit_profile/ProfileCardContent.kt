/*
 * Renders the header of the profile screen: a round avatar with an edit icon overlaid on it,
 * followed by the user's first name and username centred below. Every child starts from the same
 * caller-supplied modifier. Tapping the icon runs ShowImagePickerAction, which chooses between the
 * edit/remove dialog, the picker dialog and a permission request by flipping the shared dialog
 * states. The header reads the user and picked-image states while composing, so it recomposes
 * whenever either one changes.
 */
package com.alvarix.ui.edit_profile

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.e1e1e1
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.white

internal class ProfileCardContent(
    private val modifier: Modifier,
    private val imagesDelegate: MutableState<*>,
    private val userModelDelegate: MutableState<User?>,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    private val showEditRemoveImageDialogDelegate: MutableState<Boolean>,
    private val showImagePickerDialogDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Leaves 24 dp of space above the avatar inside the enclosing column.
        MarginVertical(24)
        // align(CenterHorizontally) is an extension available only in ColumnScope, which is why
        // the scope is passed in and entered with with(scope).
        val boxModifier = with(scope) { modifier.size(90.dp).align(Alignment.CenterHorizontally) }
        Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
            // The 84 dp image sits centred in a 90 dp box, leaving a 3 dp margin on each side. The
            // edit icon in the bottom-end corner can use that margin.
            val size = 84
            // A freshly picked image takes precedence over the stored profile image.
            AsyncImage(
                model = imagesDelegate.value ?: userModelDelegate.value?.image_url,
                contentDescription = null,
                modifier = modifier
                    .background(e1e1e1, CircleShape)
                    .clip(CircleShape)
                    .size(size.dp),
                placeholder = painterResource(R.drawable.user_profile_image_placeholder),
                error = painterResource(R.drawable.user_profile_image_placeholder),
                contentScale = f7.a_2.y
            )
            // The edit icon is aligned to the box's bottom-end corner on a white rounded
            // background. Its click handler is a new ShowImagePickerAction that shares the user
            // and dialog states passed to this card.
            Image(
                painter = painterResource(R.drawable.ic_edit_profile),
                contentDescription = null,
                modifier = modifier
                    .background(white, RoundedCornerShape(30.dp))
                    .align(Alignment.BottomEnd)
                    .clickable(
                        onClick = ShowImagePickerAction(
                            context, launcher, userModelDelegate, showEditRemoveImageDialogDelegate,
                            showImagePickerDialogDelegate
                        )
                    )
            )
        }
        // The name block gets 30 dp of space above it and 20 dp below it, with both lines centred.
        Column(
            modifier = modifier.padding(top = 30.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null user or a null first name is passed through toNonNullString, so the text
            // argument is never null.
            CommonTextViewSize24(
                text = userModelDelegate.value?.first_name.toNonNullString(),
                fontWeight = FontWeight(400),
                fontFamily = gilroySemiFont,
                textAlign = TextAlign.Center,
                modifier = modifier.fillMaxWidth()
            )
            MarginVertical(4)
            // The username is drawn at half opacity and full width, so it reads as secondary under
            // the name.
            CommonTextViewSize14(
                text = userModelDelegate.value?.username.toNonNullString(),
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center,
                modifier = modifier.alpha(0.5f).fillMaxWidth()
            )
        }
    }
}
