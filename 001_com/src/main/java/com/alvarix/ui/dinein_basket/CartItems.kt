/*
 * Compose rows for a dine-in basket screen: editable basket rows, a single charge line, read-only
 * free-item rows and suggestion cards. Both basket row composables read their item's quantity from
 * the local cart database in a launched effect and feed it to AnimatedCartButton. Add and remove
 * taps are not applied here; they are handed back to the caller with the row's item. Prices go
 * through the str_price string resource, and a total of exactly 0 is shown as "Free". The
 * suggestion card derives a discounted price from the first variant and the product percentage.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartCharges
import com.alvarix.model.CartItem
import com.alvarix.model.Menu
import com.alvarix.model.Variant
import com.alvarix.ui.common_widget.AnimatedCartButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.TruncateMoreText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.coupon.KnowMoreVoucherDialog
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.transparent_primary
import com.alvarix.ui.theme.white
import com.alvarix.utils.format
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows one basket row with an optional image, the name, a veg or non-veg marker, the price, the
 * add-on text and a quantity control. The add-on text is truncated, and tapping its "more" span
 * opens a dialog with the full text. The quantity on the button follows the database, not the
 * taps, so it only changes when the caller passes an item or quantity that differs and the effect
 * runs again.
 */
@Composable
fun BasketItems(
  item: CartItem,
  modifier: Modifier = Modifier,
  onAddItemClick: (CartItem?) -> Unit,
  onRemoveItemClick: (CartItem) -> Unit
) {
  // Set to true only by a tap on the "more" annotation and back to false only by the dialog's
  // dismiss lambda.
  var showDialog by remember { mutableStateOf(false) }
  // Kept separate from item.quantity so the button shows the stored quantity. It reads 0 until the
  // first database read finishes.
  val selectedQty = remember { mutableStateOf(0) }
  // Keyed on the item and its quantity, so the quantity is reloaded from the database when either
  // changes. The read runs off the main thread; a null database, no matching row or a null
  // quantity gives 0. Any exception is printed and the previous quantity stays.
  LaunchedEffect(item, item.quantity) {
    try {
      withContext(Dispatchers.IO) {
        val appdataBase: AppDatabase? = MyApp.appdataBase()
        selectedQty.value =
          appdataBase?.cartDao()?.getCartItem(item.cartItemId)?.quantity ?: 0
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  // Combines the size and the add-on into one label. With menu_size "Large" and Addon_name
  // "Cheese" it gives "Large,Cheese", a comma with no space. With only a size it gives "Large".
  // Otherwise it is Addon_name passed through toNonNullString.
  val addon = if (item.Addon_name.toNonNullString() != "")
    StringBuilder().apply {
      if (item.menu_size.toNonNullString() != "") {
        append(item.menu_size)
        append(",")
      }
    }.append(item.Addon_name).toString()
  else
    (if (item.menu_size.toNonNullString() != "") item.menu_size else item.Addon_name).toNonNullString()
  // The full add-on label is the body and the item name is the title; the trailing lambda closes
  // the dialog.
  if (showDialog) KnowMoreVoucherDialog(
    modifier,
    desc = addon.toNonNullString(),
    title = item.menu_name.toNonNullString()
  ) {
    showDialog = false
  }
  Card(
    modifier = modifier.fillMaxWidth().padding(vertical = 6.dp),
    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    colors = CardDefaults.cardColors(containerColor = white),
    shape = RoundedCornerShape(16.dp)
  ) {
    Column(
      modifier = modifier.padding(10.dp, 12.dp)
    ) {
      Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start
      ) {
        // The image card is skipped when the URL is null or empty, but the 8dp margin after it is
        // still added. The placeholder and error states use the same drawable.
        if (!item.image_url.isNullOrEmpty()) {
          Card(
            modifier = modifier.width(90.dp),
            shape = RoundedCornerShape(8.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
          ) {
            Box(modifier = modifier.height(90.dp)) {
              AsyncImage(
                modifier = modifier
                  .width(90.dp)
                  .height(90.dp),
                model = item.image_url,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                placeholder = painterResource(id = R.drawable.img_restaurant_menu),
                error = painterResource(id = R.drawable.img_restaurant_menu)
              )
            }
          }
        }
        MarginHorizontal(margin = 8.dp)
        Column {
          Row(verticalAlignment = Alignment.CenterVertically) {
            // A weight with fill = false lets a long name shrink to make room, so the veg icon
            // stays next to the text instead of being pushed out of the row.
            CommonTextViewSize16(
              modifier = modifier.weight(1f, fill = false),
              text = item.menu_name.toNonNullString(),
              color = black,
              fontFamily = gilroySemiFont,
              lines = 5
            )
            // Only a menu_type exactly equal to "nonveg" gets the non-veg icon; any other value,
            // including null, shows the veg icon. An unspecified tint keeps the drawable's own
            // colours.
            Icon(
              modifier = modifier.padding(start = 8.dp),
              painter = painterResource(
                id = if (item.menu_type == "nonveg") R.drawable.ic_non_veg else R.drawable.ic_veg
              ),
              contentDescription = "",
              tint = Color.Unspecified
            )
          }
          MarginVertical(margin = 4.dp)
          // The exact float comparison means only a total of precisely 0.0 reads "Free". Any other
          // total, such as 12.5, is formatted and inserted into str_price.
          CommonTextViewSize14(
            text = if (item.total == 0.0f) "Free" else MyApp.appContext.resources.getString(R.string.str_price).format(
              item.total.format()
            ),
            color = black,
            fontFamily = gilroyMediumBoldFont
          )

          MarginVertical(margin = 4.dp)
          Row(
            modifier = modifier.fillMaxWidth()
          ) {
            if (addon.toNonNullString() != "") {
              // The 35 is passed to TruncateMoreText along with the label. The returned annotated
              // string is reused in onClick so the tapped offset can be checked against its
              // annotations.
              val tmp = TruncateMoreText(addon.toNonNullString(), 35)
              // The click offset is used to look up "more" annotations at that exact character. A
              // tap anywhere else in the text does nothing.
              ClickableText(tmp,
                style = TextStyle(
                  color = grey,
                  fontSize = 12.sp,
                  fontWeight = FontWeight.W400,
                  fontFamily = gilroyNormalFont,
                ),
                modifier = modifier
                  .weight(1f)
                  .padding(end = 4.dp),
                maxLines = 3,
                onClick = {
                  tmp.getStringAnnotations(
                    tag = "more",
                    start = it,
                    end = it
                  )
                    .firstOrNull()?.let {
                      showDialog = true
                    }
                }
              )
            } else {
              // Takes up the add-on text's width so the cart button stays at the right edge when
              // there is no add-on.
              Spacer(modifier = Modifier.weight(1f))
            }
            Row(
              modifier = modifier
                .clip(RoundedCornerShape(8.dp))
                .background(primaryColor),
              horizontalArrangement = Arrangement.Center,
              verticalAlignment = Alignment.CenterVertically
            ) {
              // The displayed count is selectedQty. Each callback passes this row's item, and the
              // callback must update the stored quantity for the new value to appear.
              AnimatedCartButton(
                isCartVisible = true,
                onClickAdd = {
                  onAddItemClick?.let {
                    it(item)
                  }
                },
                onClickRemove = {
                  onRemoveItemClick?.let {
                    it(item)
                  }
                },
                selCartItemVal = selectedQty.value
              )
            }
          }
        }
      }
    }
  }

}

/**
 * Lays out a basket row without an image or a dialog. The name, veg icon, price and cart button
 * share one line, and the add-ons go below it under a heading. It loads the quantity the same way
 * BasketItems does.
 */
@Composable
fun BasketItemsOld(
  item: CartItem,
  modifier: Modifier = Modifier,
  onAddItemClick: (item: CartItem?) -> Unit,
  onRemoveItemClick: (item: CartItem) -> Unit
) {
  val selectedQty = remember {
    mutableStateOf(0)
  }
  // Keyed on item and its quantity, so the quantity is re-read when either changes. Failures
  // are printed and leave the last value.
  LaunchedEffect(item, item.quantity) {
    try {
      withContext(Dispatchers.IO) {
        val appdataBase: AppDatabase? =
          MyApp.appdataBase()
        selectedQty.value =
          appdataBase?.cartDao()?.getCartItem(item.cartItemId)?.quantity ?: 0
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  Card(
    modifier = modifier.fillMaxWidth().padding(20.dp, 6.dp),
    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    colors = CardDefaults.cardColors(containerColor = white),
    shape = RoundedCornerShape(16.dp)
  ) {
    Column(
      modifier = modifier.padding(16.dp, 12.dp)
    ) {
      Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The weight gives the name and icon all leftover width, which pushes the price and the
        // cart button to the end of the row.
        Row(modifier = modifier.weight(1f)) {
          Text(
            modifier = modifier,
            text = item?.menu_name.toNonNullString(),
            fontSize = 16.sp,
            fontWeight = FontWeight.W700,
            fontFamily = gilroyNormalFont,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
          )
          Icon(
            modifier = modifier
              .padding(start = 6.dp, top = 4.dp, end = 10.dp),
            painter = painterResource(
              id = if ((item.menu_type == "nonveg")) {
                R.drawable.ic_non_veg
              } else {
                R.drawable.ic_veg
              }
            ),
            contentDescription = "",
            tint = Color.Unspecified
          )
        }
        Row(
          modifier = Modifier,
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Uses the same rule as BasketItems: an exact 0.0 total reads "Free", otherwise the
          // total is formatted into str_price.
          CommonTextViewSize14(
            text = if ((item.total == 0.0f)) {
              "Free"
            } else {
              MyApp.appContext.resources.getString(R.string.str_price).format(
                item.total.format()
              )
            }
          )
          AnimatedCartButton(
            isCartVisible = true,
            onClickAdd = {
              onAddItemClick?.let {
                it(item)
              }
            },
            onClickRemove = {
              onRemoveItemClick?.let {
                it(item)
              }
            },
            modifier = modifier.padding(start = 6.dp),
            selCartItemVal = selectedQty.value
          )
        }
      }

      // Builds the same label as in BasketItems, for example "Large,Cheese", or the size or add-on
      // alone.
      val addon = if ((item.Addon_name.toNonNullString() != "")) {
        StringBuilder().apply {
          if (item.menu_size.toNonNullString() != "") {
            append(item.menu_size)
            append(",")
          }
        }.append(item.Addon_name).toString()
      } else {
        (if ((item.menu_size.toNonNullString() != "")) {
          item.menu_size
        } else {
          item.Addon_name
        }).toNonNullString()
      }
      // The heading and the label are drawn only when the label is non-empty. The label is drawn
      // at half opacity and cut to two lines with an ellipsis.
      if ((addon.toNonNullString() != "")) {
        CommonTextViewSize14(
          text = stringResource(R.string.addons),
          modifier = modifier.padding(0.dp, 6.dp, 0.dp, 0.dp),
          textSize = 12.sp,
          fontWeight = FontWeight.W700
        )
        Text(
          text = addon,
          modifier = modifier.alpha(0.5f).padding(
            top = 6.dp,
            end = 10.dp
          ),
          color = mateBlack,
          fontSize = 12.sp,
          fontWeight = FontWeight.W400,
          fontFamily = gilroyNormalFont,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2
        )
      }
    }
  }

}

/**
 * Draws one charge line with the title on the left in grey and the amount on the right. The amount
 * is shown as the string held in CartCharges, with no formatting here.
 */
@Composable
fun CartAllCharges(itemStateView: CartCharges, modifier: Modifier = Modifier) {
  Row(
    modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 20.dp, end = 4.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    CommonTextViewSize14(
      text = itemStateView.title,
      color = grey
    )
    CommonTextViewSize14(
      text = itemStateView.amount,
      color = mateBlack,
      fontWeight = FontWeight.W500
    )
  }
}

/**
 * Draws a read-only row for a free item: a quantity badge, the name and the add-on name. It has no
 * cart controls and no database read.
 */
@Composable
fun CartFreeItems(
  item: CartItem,
  modifier: Modifier = Modifier
) {
  Card(
    modifier = modifier.fillMaxWidth()
      .padding(20.dp, 6.dp),
    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    colors = CardDefaults.cardColors(containerColor = white),
    shape = RoundedCornerShape(16.dp)
  ) {
    Row(
      modifier = modifier.padding(16.dp, 12.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Pads the quantity to two digits below 10, so 3 shows as "03" and 12 as "12". The quantity
      // must be non-null here, because the !! throws otherwise.
      val qty = if (item?.quantity!! < 10) "0" + item.quantity else
        item?.quantity.toString()
      CommonTextViewSize14(
        text = qty,
        modifier = modifier
          .clip(
            RoundedCornerShape(6.dp)
          )
          .background(transparent_primary)
          .border(1.dp, primaryColor, RoundedCornerShape(6.dp))
          .padding(6.dp),
        lines = 3,
        fontWeight = FontWeight.W500,
        color = primaryColor,
        fontFamily = gilroyNormalFont
      )
      MarginHorizontal(margin = 10.dp)
      // With fill = false the name takes only the width it needs, up to what is left, so the
      // add-on name sits right after it and is not pushed off the row.
      CommonTextViewSize16(
        text = item?.menu_name.toNonNullString(),
        fontWeight = FontWeight.W700,
        fontFamily = gilroyNormalFont,
        lines = 5,
        modifier = modifier.fillMaxWidth()
          .weight(1f, fill = false)
      )
      CommonTextViewSize14(
        text = item.Addon_name.toNonNullString(),
        color = primaryColor,
        modifier = modifier,
        fontWeight = FontWeight.W400,
        fontFamily = gilroyNormalFont
      )
    }
  }

}


/**
 * Draws a suggested menu item with its price and a plus icon. Tapping the card or the icon calls
 * onItemClick with this item.
 */
@Composable
fun CartSuggestions(item: Menu, modifier: Modifier = Modifier, onItemClick: (item: Menu?) -> Unit) {
  Card(
    modifier = modifier.fillMaxWidth().padding(20.dp, 6.dp).clickable {
      onItemClick?.let {
        it(item)
      }
    },
    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    colors = CardDefaults.cardColors(containerColor = white),
    shape = RoundedCornerShape(16.dp)
  ) {
    Column(
      modifier = modifier.padding(16.dp, 16.dp)
    ) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
          text = item.menu_name.toNonNullString(),
          modifier = modifier.weight(1f),
          fontSize = 16.sp,
          fontFamily = gilroySemiFont,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2
        )
        // formattedAfterP is the price that is always shown. formatted is the crossed-out original
        // and is set only when there is a discount.
        var formattedAfterP = ""
        var formatted = ""
        // Only the first variant is priced. With a null or empty variant list both strings stay
        // empty, so no price text appears.
        if (item.variants != null && item.variants!!.size > 0) {
          val variant: Variant = item.variants!![0]
          if ((item.productPercentage > 0)) {
            // Takes productPercentage percent off the variant's original price. With orginal_price
            // 200 and productPercentage 10 this gives 200 - (10 * 200) / 100 = 180, so 180 is
            // shown next to a struck-through 200.
            val price: Float =
              variant.orginal_price - (item.productPercentage * variant.orginal_price) / 100
            formattedAfterP = MyApp.appContext.resources.getString(R.string.str_price).format(
              price.format()
            )
            formatted = MyApp.appContext.resources.getString(R.string.str_price).format(
              variant.orginal_price.format()
            )
          } else {
            formattedAfterP = MyApp.appContext.resources.getString(R.string.str_price).format(
              variant.orginal_price.format()
            )
          }
        }
        // The struck-through original price is shown only for a discounted suggestion, followed by
        // a 4dp gap.
        if ((formatted.toNonNullString() != "")) {
          CommonTextViewSize14(
            text = formatted,
            textDecoration = TextDecoration.LineThrough,
            color = grey,
            fontFamily = gilroySemiFont
          )
          MarginHorizontal(margin = 4.dp)
        }
        CommonTextViewSize14(
          text = formattedAfterP,
          modifier = modifier,
          fontFamily = gilroySemiFont
        )
        MarginHorizontal(margin = 4.dp)
        // The icon has its own click handler, with no ripple because indication is null, and it
        // calls the same onItemClick as the card.
        Icon(
          painter = painterResource(id = R.drawable.ic_plus),
          contentDescription = "",
          modifier = modifier.padding(start = 6.dp, end = 10.dp)
            .size(12.dp)
            .clickable(interactionSource = null, indication = null) {
              onItemClick?.let {
                it(item)
              }
            },
          tint = Color.Unspecified
        )
      }
    }
  }
}
