/*
 * Checks CartViewModel's fee, discount and total arithmetic on one fixed basket, varying only the
 * order type and the reward's minimum order. Each test builds the basket by writing the view
 * model's value holders directly and then calling applyRewards. It reads the results back from the
 * computed values and the formatted text fields. The expected sums are written out next to each
 * total assertion.
 */
package com.alvarix.ui.online_basket

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.model.AddressModel
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.CartItem
import com.alvarix.model.OfferCheckOrder
import com.alvarix.model.Restaurant
import com.alvarix.model.RestaurantVoucher
import com.alvarix.model.Rewards
import com.alvarix.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The basket's totals as CartViewModel's own rules compute them. */
@RunWith(AndroidJUnit4::class)
class CartViewModelTest {

    /**
     * A basket of 25.00 with a 2.00 tip from a restaurant with a 4 % service charge on both order
     * types and a 0.50 surcharge, to an address charging 3.00 delivery, with a 10 % voucher and a
     * reward worth 1.50 (minimum order [rewardMinimumOrder]) chosen.
     */
    private fun basket(orderType: String, rewardMinimumOrder: Float = 10f) = CartViewModel().apply {
        // The order type decides which restaurant service-charge flag applies, and whether the tip
        // and delivery charge count.
        this.orderType.value = orderType
        cartSubtotal.value = 25f
        cartTip.value = 2f
        // With service charge type 0, the 4 is used as a percentage of the subtotal: 4 % of 25.00
        // gives the 1.00 fee in the delivery test.
        restaurant.value = Restaurant(
            servicecharge_delivery = true,
            servicecharge_picked = false,
            service_charge_type = 0,
            service_charge = 4f,
            surcharges = arrayListOf(DienInRestaurantModel.Surcharge(surchargeAmount = 0.5f)),
        )
        deliverableAddress.value = AddressModel(deliveryCharge = 3f)
        listOfMenu.add(CartItem(menu_id = 1))
        // The voucher is a percentage offer of 10 on a 25.00 subtotal, which gives 2.50 off.
        appliedVoucher.value = RestaurantVoucher(
            offer_mode = "percentage", offer_value = 10f, delivery_type = "1", pickup_type = "true"
        )
        loggedInUser = User(total_earn_point = 200)
        // The reward's worth comes from rewardPoint 1.5, which is the 1.50 deducted in the
        // delivery test.
        offerCheckOrder.value = OfferCheckOrder(rewardPoint = 1.5f, rewardPercentage = 5f)
        appliedRewards.value = Rewards(
            reward_percentage = 5f, minimum_order = rewardMinimumOrder, value_type = 1, reward_point = 100f
        )
        isRewardsCheck.value = true
        // Called after every input above is set, so its reward check sees the final subtotal,
        // 25.00, against the reward's minimum order.
        applyRewards()
    }

    @Test
    fun deliveryTotalAddsTipFeesAndSurchargeAndTakesOffVoucherAndReward() {
        val vm = basket("delivery")

        assertEquals(1.0f, vm.cartServiceFee.value as Float, 0.001f)   // 4 % of 25.00
        assertEquals(3.0f, vm.cartDeliveryFee.value as Float, 0.001f)
        assertEquals(2.5f, vm.voucherDiscount.value as Float, 0.001f)   // 10 % of 25.00
        assertEquals(2.5f, vm.cartDiscount.value as Float, 0.001f)
        assertEquals(1.5f, vm.cartRewardDiscount.value as Float, 0.001f)
        // 25 + 2 tip + 3 delivery + 1 service - 2.50 voucher - 1.50 reward + 0.50 surcharge
        assertEquals(27.5f, vm.cartTotal, 0.001f)
        // The label shows the voucher percentage with two decimals, and amounts are shown in
        // pounds with a leading minus.
        assertEquals("Discount (10.00%)", vm.cartDiscountText.value)
        assertEquals("-£2.50", vm.cartDiscountAmount.value)
        assertEquals("-£1.50", vm.rewardsDiscountText.value)
    }

    @Test
    fun collectionDropsTipAndDeliveryFeeAndUsesThePickupServiceChargeFlag() {
        val vm = basket("pickup")

        // servicecharge_picked is false, so no service fee is charged. A collection has no
        // delivery fee, and the tip is left out of the total too.
        assertEquals(0f, vm.cartServiceFee.value as Float, 0.001f)
        assertEquals(0f, vm.cartDeliveryFee.value as Float, 0.001f)
        // 25 - 2.50 voucher - 1.50 reward + 0.50 surcharge
        assertEquals(21.5f, vm.cartTotal, 0.001f)
    }

    @Test
    fun rewardAboveItsMinimumOrderIsRemovedAndNotDeducted() {
        val vm = basket("delivery", rewardMinimumOrder = 30f)

        // A minimum order of 30 is above the 25.00 subtotal, so the chosen reward is cleared and
        // its row hidden rather than deducted.
        assertNull(vm.appliedRewards.value)
        assertFalse(vm.showRewards.value as Boolean)
        assertEquals(0f, vm.cartRewardDiscount.value as Float, 0.001f)
        // 25 + 2 + 3 + 1 - 2.50 + 0.50
        assertEquals(29f, vm.cartTotal, 0.001f)
    }
}
