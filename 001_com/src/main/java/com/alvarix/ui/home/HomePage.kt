package com.alvarix.ui.home

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

import com.alvarix.R
import com.alvarix.model.Cuisine
import com.alvarix.ui.common_widget.TruncateText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white

@Composable
fun CuisineList(
    itemViewState: Cuisine,
    modifier: Modifier = Modifier,
    selectedCuisines: ArrayList<Cuisine> = arrayListOf(),
    onItemClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    var isColorChange by remember { mutableStateOf(false) }

    // Reading isColorChange lets a click recompose, since isSelected is not observable state
    val backgroundColor = when {
        isColorChange -> {
            if (itemViewState.isSelected) primaryColor else offWhite
        }
        itemViewState.isSelected -> primaryColor
        else -> offWhite
    }

    val textColor = if (itemViewState.isSelected) white else mateBlack

    // The clip comes before the background so the colour fills the rounded shape. Since clickable
    // follows the 20dp vertical inset, taps register only inside the inset area.
    Box(
        modifier = modifier
            .size(70.dp)
            .padding(6.dp)
            .clip(RoundedCornerShape(40.dp))
            .background(backgroundColor)
            .padding(vertical = 20.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                Log.e("itemViewState", "itemViewState ${itemViewState.isSelected}")
                // The flag lives on the shared Cuisine object, so the selection survives
                // recomposition and is seen by anyone holding the same instance. It is flipped
                // before the list update, so the branch below adds on select and removes on
                // deselect.
                itemViewState.isSelected = !itemViewState.isSelected
                isColorChange = !isColorChange
                if (itemViewState.isSelected) {
                    // There is no duplicate check, so the list matches the flags only while every
                    // toggle goes through this handler. Callers must pass their own list to see
                    // selections, because the default is a new empty list on each call.
                    selectedCuisines.add(itemViewState)
                } else {
                    selectedCuisines.remove(itemViewState)
                }

                // This runs after the list update, so the callback already sees the new selection.
                onItemClick.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A missing or failing image_url shows the app logo in place of the image.
            AsyncImage(
                modifier = Modifier
                    .size(24.dp),
                model = itemViewState.image_url,
                contentDescription = "",
                placeholder = painterResource(R.drawable.app_logo1),
                error = painterResource(R.drawable.app_logo1),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = itemViewState.cuisine_name.toNonNullString(),
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = gilroyMediumBoldFont,
                modifier = Modifier.padding(start = 4.dp, top = 2.dp, end = 4.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun CuisineNewList(
    itemViewState: Cuisine = Cuisine(),
    modifier: Modifier = Modifier,
    selectedCuisines: ArrayList<Cuisine> = arrayListOf(),
    onItemClick: (Cuisine) -> Unit = {}
) {
    var isColorChange by remember { mutableStateOf(false) }

    // Reading isColorChange lets a click recompose, since isSelected is not observable state
    val backgroundColor = when {
        isColorChange -> {
            if (itemViewState.isSelected) {
                primaryColor
            } else {
                colorResource(id = R.color.grey_F8F8F8)
            }
        }
        itemViewState.isSelected -> primaryColor
        else -> colorResource(id = R.color.grey_F8F8F8)
    }

    val textColor = if (itemViewState.isSelected) white else mateBlack

    // The shape is passed to background instead of clip, so the child image is not clipped by the
    // outer pill.
    Column(
        modifier = Modifier
            .size(70.dp)
            .padding(6.dp)
            .background(backgroundColor, RoundedCornerShape(40.dp))
            .border(BorderStroke(1.dp, backgroundColor), RoundedCornerShape(40.dp))
            .padding(vertical = 10.dp)
            .clickable(
                interactionSource = null,
                indication = null
            ) {

                Log.e("itemViewState", "itemViewState ${itemViewState.isSelected}")
                itemViewState.isSelected = !itemViewState.isSelected
                isColorChange = !isColorChange
                if (itemViewState.isSelected) {
                    selectedCuisines.add(itemViewState)
                } else {
                    selectedCuisines.remove(itemViewState)
                }

                // This passes the same instance that was just mutated, with isSelected already
                // flipped.
                onItemClick.invoke(itemViewState)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        AsyncImage(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(40.dp))
                .background(primaryColor.copy(alpha = 0.4F)),
            model = itemViewState.image_url,
            contentDescription = "",
            placeholder = painterResource(R.drawable.app_logo1),
            error = painterResource(R.drawable.app_logo1),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = itemViewState.cuisine_name.toNonNullString().TruncateText(7),
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight(500),
            fontFamily = gilroyMediumBoldFont,
            modifier = modifier.padding(horizontal = 6.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
    }
}
