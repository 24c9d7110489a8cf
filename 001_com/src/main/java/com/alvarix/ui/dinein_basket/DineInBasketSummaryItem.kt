/*
 * Draws the scrolling body of the dine-in basket: a heading, the order-note card, one swipeable
 * row per basket item, then optional voucher, tip and pay cards and finally the totals card. All
 * inputs are shared Compose states or lists owned by the caller. Reading them inside invoke makes
 * Compose recompose this section when they change, and the child composables receive the same
 * state objects so their writes flow back to the rest of the basket. When the basket becomes empty
 * while this screen is the resumed back-stack entry, it pops the screen instead of drawing rows.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.GratuitySettings
import com.alvarix.model.GratuityVal
import com.alvarix.model.OrderItem
import com.alvarix.model.OrderModel
import com.alvarix.model.PaymentMethodModel
import com.alvarix.model.VoucherModel
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.online_basket.DragAnchors
import com.alvarix.ui.online_basket.DraggableItem
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * Bundles the basket's many states so one call draws the whole summary section; each constructor
 * value is fixed for the instance's life, while the MutableState and SnapshotStateList fields
 * carry the changing data.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
internal class DineInBasketSummaryItem(
    private val modifier: Modifier,
    private val cartItems: SnapshotStateList<OrderItem>,
    private val navController: NavController?,
    private val isOrderCreated: Boolean?,
    private val showOrderNoteDialogDelegate: MutableState<Boolean>,
    private val myPreferences: MyPreferences,
    private val restaurant: DienInRestaurantModel,
    private val instructionsTextDelegate: MutableState<String>,
    private val showVoucherOptionDelegate: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val baseViewModel: BaseViewModel,
    private val checkApplyVoucherDelegate: MutableState<Boolean>,
    private val voucherAppliedDelegate: MutableState<Boolean>,
    private val validVoucherDelegate: MutableState<Boolean>,
    private val promoCodeDelegate: MutableState<String>,
    private val appliedVoucherDelegate: MutableState<VoucherModel?>,
    private val currency: String,
    private val cartSubtotalDelegate: MutableFloatState,
    private val myApp: MyApp,
    private val showOrderPlaceLoaderDelegate: MutableState<Boolean>,
    private val selectedPaymentDelegate: MutableState<PaymentMethodModel?>,
    private val skipPaymentDelegate: MutableState<Boolean>,
    private val orderModelDelegate: MutableState<OrderModel?>,
    private val cartGrandTotalDelegate: MutableFloatState,
    private val callPlaceOrderApiDelegate: MutableState<Boolean>,
    private val isPromoErrorDelegate: MutableState<Boolean>,
    private val showCouponConfirmationDialogDelegate: MutableState<Boolean>,
    private val showCouponSheetDelegate: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val gratuitySettingsDelegate: MutableState<GratuitySettings?>,
    private val listOfTip: SnapshotStateList<GratuityVal>,
    private val cartGratuityDelegate: MutableFloatState,
    private val addTipDelegate: MutableState<Boolean>,
    private val isTipErrorDelegate: MutableState<Boolean>,
    private val showPayBtnDelegate: MutableState<Boolean>,
    private val showPaymentDialogDelegate: MutableState<Boolean>,
    private val cartServiceFeeDelegate: MutableFloatState,
    private val cartDiscountDelegate: MutableFloatState,
    private val cartCharityDelegate: MutableFloatState,
) {
    // Emits the sections in a fixed top-to-bottom order; the voucher and pay cards depend on
    // isOrderCreated being non-null, because it is dereferenced with !! whenever
    // showVoucherOptionDelegate or showPayBtnDelegate is true.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        CommonTextViewSize24(
            modifier = modifier.fillMaxWidth().padding(vertical = 15.dp),
            title = "Your order details",
            textColor = mateBlack,
            fontFamily = gilroySemiFont,
        )
        Card(
            shape = RoundedCornerShape(16.dp),
            modifier = modifier.fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 6.dp),
            colors = CardDefaults.cardColors(containerColor = white),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // Receives the instructions state itself, so a note typed here is seen by whoever
            // reads instructionsTextDelegate later, such as order creation.
            DineInBasketOrderNoteContent(
                modifier,
                showOrderNoteDialogDelegate,
                myPreferences,
                restaurant,
                instructionsTextDelegate
            )
        }
        CommonTextViewSize16(
            modifier = modifier.padding(horizontal = 20.dp, vertical = 16.dp),
            title = stringResource(id = R.string.order_summery),
            fontSize = 20.sp,
            fontWeight = FontWeight.W500,
        )
        // An emptied basket leaves the screen instead of listing items
        if (cartItems.isEmpty() && navController?.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED)
            // The RESUMED check pops only while this screen is the active entry; recompositions
            // during the pop transition find the entry no longer resumed and do not pop further
            // screens.
            navController?.popBackStack()
        else
            for ((index, cartItem) in cartItems.withIndex()) {
                // Density is read inside the loop because dp to pixel conversion for the swipe
                // anchors depends on the current screen density.
                val density: Density = LocalDensity.current
                val endActionSizePx2 = with(density) { (160).dp.toPx() }
                val endActionSizePx = with(density) { (80).dp.toPx() }

                // Swipe state of a basket row, kept across recompositions
                val swipeableState = remember(cartItem) {
                    // Anchors sit 80 dp either side of centre; at density 2.0 that is -160 px, 0
                    // px and 160 px, and each row starts at Center.
                    AnchoredDraggableState(
                        initialValue = DragAnchors.Center,
                        anchors = DraggableAnchors {
                            DragAnchors.Start at -endActionSizePx
                            DragAnchors.Center at 0f
                            DragAnchors.End at endActionSizePx
                        },
                        positionalThreshold = { distance -> distance * 1f },
                        velocityThreshold = { with(density) { 100.dp.toPx() } },
                        snapAnimationSpec = tween(),
                        decayAnimationSpec = exponentialDecay(),
                    )
                }
                // The three lambdas are passed positionally as the row content, the delete action
                // and the edit action; index is the item's position in cartItems during this
                // composition and is what those children receive.
                DraggableItem(
                    swipeableState,
                    {
                        DineInBasketDraggableContent(
                            cartItem,
                            modifier,
                            myPreferences,
                            cartItems,
                            index
                        )
                    },
                    {
                        CardItemDeleteItem(
                            myPreferences = myPreferences,
                            cartItems = cartItems,
                            index = index,
                            cartItem = cartItem
                        )
                    },
                    {
                        CardItemEditItem(
                            myPreferences = myPreferences,
                            cartItems = cartItems,
                            index = index,
                            cartItem = cartItem
                        )
                    }
                )
            }
        if (showVoucherOptionDelegate.value) {
            // The voucher card needs both the option flag and an order not yet created; once the
            // order exists, vouchers can no longer be changed here.
            if (!isOrderCreated!!) {
                Card(
                    shape = RoundedCornerShape(16.dp),
                    modifier = modifier.fillMaxWidth().padding(20.dp, 6.dp),
                    colors = CardDefaults.cardColors(containerColor = white),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    // Gets the whole order-creation state set as well as the voucher states, so
                    // applying a voucher can feed into the same payment and order flow as the
                    // place-order action.
                    DineInBasketVoucherContent(
                        modifier,
                        restaurant,
                        sheetState,
                        baseViewModel,
                        checkApplyVoucherDelegate,
                        voucherAppliedDelegate,
                        validVoucherDelegate,
                        promoCodeDelegate,
                        myPreferences,
                        appliedVoucherDelegate,
                        currency,
                        cartSubtotalDelegate,
                        myApp,
                        cartItems,
                        showOrderPlaceLoaderDelegate,
                        selectedPaymentDelegate,
                        skipPaymentDelegate,
                        orderModelDelegate,
                        cartGrandTotalDelegate,
                        callPlaceOrderApiDelegate,
                        isPromoErrorDelegate,
                        showCouponConfirmationDialogDelegate,
                        showCouponSheetDelegate,
                        scope
                    )
                }
            }
        }
        // The tip card depends only on gratuity settings being loaded, not on isOrderCreated, so
        // it stays visible after the order exists.
        if (gratuitySettingsDelegate.value != null)
            Card(
                shape = RoundedCornerShape(16.dp),
                modifier = modifier.fillMaxWidth().padding(20.dp, 6.dp),
                colors = CardDefaults.cardColors(containerColor = white),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            ) {
                // The chosen tip is written to cartGratuityDelegate, which the totals card below
                // also reads, so the totals recompose when the tip changes.
                DineInBasketTipContent(
                    modifier,
                    listOfTip,
                    cartGratuityDelegate,
                    addTipDelegate,
                    isTipErrorDelegate
                )
            }
        if (showPayBtnDelegate.value) {
            // Like the voucher card, the pay card needs the flag to be on and the order not yet
            // created.
            if (!isOrderCreated!!) {
                Card(
                    shape = RoundedCornerShape(16.dp),
                    modifier = modifier.fillMaxWidth().padding(20.dp, 6.dp),
                    colors = CardDefaults.cardColors(containerColor = white),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    DineInBasketPayContent(
                        modifier,
                        showPaymentDialogDelegate,
                        showOrderPlaceLoaderDelegate,
                        selectedPaymentDelegate
                    )
                }
            }
        }
        // Uses a fresh Modifier rather than the passed modifier, so only this padding and width
        // apply to the totals card.
        Card(
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier.fillMaxWidth().padding(20.dp, 10.dp, 20.dp, 10.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // Receives the subtotal, service fee, gratuity, discount, charity and grand-total
            // states plus the order model, and displays the values other parts of the basket have
            // written to them.
            DineInBasketTotalsContent(
                modifier,
                cartItems,
                cartSubtotalDelegate,
                cartServiceFeeDelegate,
                cartGratuityDelegate,
                cartDiscountDelegate,
                cartCharityDelegate,
                cartGrandTotalDelegate,
                currency,
                orderModelDelegate
            )
        }
    }
}
