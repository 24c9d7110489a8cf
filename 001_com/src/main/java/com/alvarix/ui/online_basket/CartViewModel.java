/*
 * Holds the whole checkout state of a restaurant cart as Compose snapshot state and turns it into
 * an order request. The price pipeline runs validateVoucher, then cartCalculations, then either
 * applyOffers or showCalculatedAmountsAndMoveNext; applyRewards ends in validateVoucher, so
 * calling it recalculates the full chain. Fees, discounts and offer amounts are written into
 * shared float states. getCartTotal sums those states, and generateOrderParams reads them into a
 * string map for placing the order. isValidOrder is the gate to check before building that map,
 * and clearAllData resets the values for the next cart.
 */
package com.alvarix.ui.online_basket;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alvarix.base.MyApp;
import com.alvarix.model.AddressModel;
import com.alvarix.model.CartItem;
import com.alvarix.model.Menu;

import com.alvarix.model.DefaultInstructions;
import com.alvarix.model.TimeSlot;
import com.alvarix.model.Postcode;
import com.alvarix.model.DienInRestaurantModel;
import com.alvarix.model.OfferCheckOrder;
import com.alvarix.model.OfferProduct;
import com.alvarix.model.PaymentMethod;
import com.alvarix.model.Restaurant;
import com.alvarix.model.RestaurantVoucher;
import com.alvarix.model.Rewards;
import com.alvarix.model.SiteSettings;
import com.alvarix.model.UploadCartItems;
import com.alvarix.model.User;
import com.alvarix.ui.common_widget.CommonWidgetKt;
import com.alvarix.utils.ExtensionsKt;
import com.alvarix.utils.MyPreferences;
import com.google.gson.Gson;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.internal.Intrinsics;

@HiltViewModel
public final class CartViewModel extends ViewModel {
  public static final int $stable = 8;

  /**
   * Heading for the free-product section. applyOffers sets it to the claim prompt, changes it once
   * a checked free product is added, and clearAllData empties it.
   */
  private MutableState OfferProductTitle;

  private final SnapshotStateList cartItems;

  /**
   * Charity amount. getCartTotal adds it, and generateOrderParams takes it back out of
   * order_grand_total when isCharityCheck is true.
   */
  private MutableState cartCharity;

  private MutableState cartCharityAmount;

  private MutableState cartCharityText;

  /**
   * Delivery fee that cartCalculations takes from the deliverable address. It is forced to 0 for
   * pickup and for a free_delivery voucher, and getCartTotal adds it only when orderType is
   * "delivery".
   */
  private MutableState cartDeliveryFee;

  /**
   * Combined discount, equal to voucherDiscount plus cartOffer, written by
   * showCalculatedAmountsAndMoveNext and subtracted in getCartTotal.
   */
  private MutableState cartDiscount;

  private MutableState cartDiscountAmount;

  private MutableState cartDiscountText;

  /**
   * Money value of a server offer, set by applyOffers. It is zeroed at the start of applyOffers
   * and whenever cartCalculations finds a voucher applied.
   */
  private MutableState cartOffer;

  /**
   * Reward value chosen by applyRewards from the offer data; it becomes a discount only after
   * being copied into cartRewardDiscount.
   */
  private MutableState cartRedeem;

  /**
   * Reward discount actually taken off the total. It mirrors cartRedeem while isRewardsCheck is
   * true and is 0 otherwise.
   */
  private MutableState cartRewardDiscount;

  /**
   * Service charge from cartCalculations, either a percentage of the subtotal or a flat restaurant
   * amount, depending on the restaurant's service charge type.
   */
  private MutableState cartServiceFee;

  /**
   * Item subtotal. It is the base for percentage charges and vouchers, and the threshold for
   * minimum-order and offer checks.
   */
  private MutableState cartSubtotal;

  private final SnapshotStateList cartSuggestions;

  private MutableState cartTip;

  private MutableState collectionClicked;

  /**
   * Resolved once from preferences in the constructor, so a later preference change is not seen by
   * this instance.
   */
  private final String currency;

  private MutableState currentAddress;

  private MutableState customerId;

  private MutableState defaultAddress;

  private MutableState defaultPostcode;

  /**
   * Address used for delivery orders. It supplies the delivery charge, destination fields and the
   * free_delivery voucher amount, and isValidOrder requires it for delivery.
   */
  private MutableState deliverableAddress;

  private MutableState deliveryClicked;

  private MutableState deliveryTimeSlot;

  private MutableState enableCollection;

  private MutableState enableDelivery;

  private MutableState firstDate;

  private MutableState firstSlot;

  /**
   * When true, offerPercentage holds a money amount instead of a percentage, and discount labels
   * show the currency form.
   */
  private MutableState flatOfferMode;

  /**
   * Set by validateVoucher for a free_delivery voucher; cartCalculations then keeps the delivery
   * fee at 0.
   */
  private MutableState freeDelivery;

  /**
   * Zero-priced "Offer" lines built by applyOffers. generateOrderParams converts them and sends
   * them ahead of the regular cart rows.
   */
  private final SnapshotStateList freeItems;

  private MutableState fromList;

  private final SnapshotStateList listOfCategory;

  private final SnapshotStateList listOfCheckoutMsg;

  /**
   * Its size gates cartCalculations: while empty, no offer or discount recalculation happens after
   * the fees are set.
   */
  private final SnapshotStateList listOfMenu;

  /**
   * Final holder exposed only by value through getLoggedInUser and setLoggedInUser, unlike the
   * swappable holders around it.
   */
  private final MutableState loggedInUserState;

  private MutableState multiplPriceOfferApplicable;

  private MutableState multiplePriceOfferApplied;

  private final MyApp myApp;

  private final MyPreferences myPreferences;

  /**
   * Controls whether generateOrderParams sends the offer amount and percentage or the literal "0"
   * values.
   */
  private MutableState offerApplied;

  /**
   * Server offer result. applyOffers, applyRewards and the order_point field read it, and
   * applyRewards dereferences it without a null check.
   */
  private MutableState offerCheckOrder;

  /**
   * Offer percentage, or the flat offer amount when flatOfferMode is true; the discount label
   * formats it according to that flag.
   */
  private MutableState offerPercentage;

  private MutableState orderNote;

  private MutableState orderNoteWithMsg;

  /**
   * Compared with the exact strings "delivery" and "pickup". The empty start value matches
   * neither, so fee and order-type branches are skipped.
   */
  private MutableState orderType;

  private MutableState paidFull;

  private MutableState pickupTimeSlot;

  /**
   * Optional chosen price offer. applyOffers prefers it over offerCheckOrder when filling
   * appliedPriceOffer.
   */
  private MutableState priceOffer;

  private MutableState promoCode;

  /**
   * Restaurant id for free items built from eligible offers; -1 at start and after clearAllData.
   */
  private MutableState res_id;

  private MutableState restaurant;

  private MutableState restaurantName;

  private MutableState rewardsDiscountText;

  private MutableState rewardsPointAmount;

  private MutableState rewardsPointText;

  private MutableState selectedDateText;

  private MutableState selectedDeliveryDate;

  private final SnapshotStateList selectedDeliveryInstructions;

  private MutableState selectedDeliverySlot;

  private MutableState selectedDeliveryTimeSlot;

  private MutableState selectedPayment;

  private MutableState selectedPickupDate;

  private MutableState selectedPickupSlot;

  private MutableState selectedPickupTimeSlot;

  private MutableState selectedSlot;

  private MutableState selectedSlotDelivery;

  private MutableState selectedTimeSlot;

  private MutableState showDateUI;

  private MutableState showFreeProducts;

  private MutableState showPaymentDialog;

  private MutableState showRewards;

  private MutableState showSelectAddressDialog;

  private MutableState siteSettings;

  /**
   * Split-payment flag. It is sent as split_payment and also steers the payment_wallet and
   * wallet_amount fields.
   */
  private MutableState split;

  /**
   * Regular cart rows sent as the "carts" JSON. When this list is empty, no rows, free items
   * included, are sent.
   */
  private final SnapshotStateList uploadCartArray;

  private MutableState validVoucher;

  private MutableState validateRestaurantOpening;

  /**
   * Set true by validateVoucher whenever a voucher object is present, even when its offer mode
   * matches no case and the discount stays 0.
   */
  private MutableState voucherApplied;

  private MutableState voucherDiscount;

  private MutableState checkApplyVoucher;

  /**
   * Charity checkbox. It gates the charity label update and the charity fields and grand total in
   * the order params.
   */
  private MutableState isCharityCheck;

  private MutableState isOpenFirstTime;

  /**
   * Rewards checkbox. The reward discount and the reward fields of the order depend on it, and
   * applyRewards clears it when no reward qualifies.
   */
  private MutableState isRewardsCheck;

  /**
   * Price offer in force. applyOffers sets it from priceOffer or offerCheckOrder on a matching
   * price offer, and otherwise to an empty OfferCheckOrder, not null.
   */
  private MutableState appliedPriceOffer;

  private MutableState appliedRewards;

  private MutableState appliedVoucher;

  private final MutableLiveData _params;

  @Inject
  public CartViewModel() {
    // The app singleton must exist before this ViewModel is built, since preferences and currency
    // are read from it right away.
    myApp = MyApp.Companion.getOurInstance();
    myPreferences = myApp.getMyPreferences();
    currency = ExtensionsKt.currencySymbol(myApp.getMyPreferences());
    // Every holder uses structural equality, so writing a value equal to the current one does not
    // notify readers. The starts set here are the ones clearAllData restores.
    isOpenFirstTime = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
    deliveryClicked = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
    collectionClicked = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    enableDelivery = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    enableCollection = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    validateRestaurantOpening = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    deliverableAddress = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    defaultAddress = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    defaultPostcode = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    siteSettings = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    selectedTimeSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    deliveryTimeSlot = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    pickupTimeSlot = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    selectedDeliveryTimeSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    selectedPickupTimeSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    offerCheckOrder = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    appliedPriceOffer = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    priceOffer = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    appliedRewards = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    selectedSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    selectedSlotDelivery = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    appliedVoucher = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    showFreeProducts = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    showRewards = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    showSelectAddressDialog = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    OfferProductTitle = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    res_id = SnapshotStateKt.mutableStateOf(-1, SnapshotStateKt.structuralEqualityPolicy());
    restaurantName = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    currentAddress = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    orderType = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    firstSlot = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    firstDate = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    selectedDeliverySlot = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    selectedDeliveryDate = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    selectedPickupSlot = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    selectedPickupDate = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    selectedDateText = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    customerId = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    orderNote = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    orderNoteWithMsg = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    cartSubtotal = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    cartServiceFee = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    cartDeliveryFee = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    cartOffer = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    cartTip = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    cartRedeem = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    cartCharity = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    cartRewardDiscount = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    cartDiscount = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    offerPercentage = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    voucherDiscount = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    flatOfferMode = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    offerApplied = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    multiplePriceOfferApplied = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    multiplPriceOfferApplicable = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    freeDelivery = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    voucherApplied = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    validVoucher = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    showDateUI = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    fromList = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    checkApplyVoucher = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    isRewardsCheck = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    isCharityCheck = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    rewardsDiscountText = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    rewardsPointText = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    rewardsPointAmount = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    // Label defaults to the plain word "Discount"; showCalculatedAmountsAndMoveNext replaces it
    // with a percentage or currency form, or with an empty string.
    cartDiscountText = SnapshotStateKt.mutableStateOf("Discount", SnapshotStateKt.structuralEqualityPolicy());
    cartDiscountAmount = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    // Charity label default. showCalculatedAmountsAndMoveNext replaces it with the site's charity
    // message only when charity is checked and above 0.
    cartCharityText = SnapshotStateKt.mutableStateOf("Charity", SnapshotStateKt.structuralEqualityPolicy());
    cartCharityAmount = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    restaurant = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    listOfCategory = (new SnapshotStateList());
    listOfMenu = (new SnapshotStateList());
    cartItems = (new SnapshotStateList());
    cartSuggestions = (new SnapshotStateList());
    uploadCartArray = (new SnapshotStateList());
    freeItems = (new SnapshotStateList());
    listOfCheckoutMsg = (new SnapshotStateList());
    selectedDeliveryInstructions = (new SnapshotStateList());
    loggedInUserState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    promoCode = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    selectedPayment = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    showPaymentDialog = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    split = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    paidFull = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    _params = (new MutableLiveData());
  }

  public final MyApp getMyApp() {
    return myApp;
  }

  public final MyPreferences getMyPreferences() {
    return myPreferences;
  }

  public final String getCurrency() {
    return currency;
  }

  public final MutableState<Boolean> isOpenFirstTime() {
    return isOpenFirstTime;
  }

  /**
   * The setters replace the holder object itself, not its value. The field is a plain Java field,
   * so snapshot readers are not notified of the swap, and code that kept the old holder goes on
   * reading it.
   */
  public final void setOpenFirstTime(MutableState mutableStateHolder) {
    isOpenFirstTime = mutableStateHolder;
  }

  public final  MutableState<Boolean> getDeliveryClicked() {
    return deliveryClicked;
  }

  public final void setDeliveryClicked(MutableState mutableState) {
    deliveryClicked = mutableState;
  }

  public final  MutableState<Boolean> getCollectionClicked() {
    return collectionClicked;
  }

  public final void setCollectionClicked( MutableState mutableState) {
    collectionClicked = mutableState;
  }

  public final  MutableState<Boolean> getEnableDelivery() {
    return enableDelivery;
  }

  public final void setEnableDelivery( MutableState mutableStateHolder) {
    enableDelivery = mutableStateHolder;
  }

  public final MutableState<Boolean> getEnableCollection() {
    return enableCollection;
  }

  public final void setEnableCollection(MutableState mutableStateHolder) {
    enableCollection = mutableStateHolder;
  }

  public final MutableState<Boolean> getValidateRestaurantOpening() {
    return validateRestaurantOpening;
  }

  public final void setValidateRestaurantOpening( MutableState mutableStateHolder) {
    validateRestaurantOpening = mutableStateHolder;
  }

  public final MutableState<AddressModel> getDeliverableAddress() {
    return deliverableAddress;
  }

  public final void setDeliverableAddress( MutableState mutableStateHolder) {
    deliverableAddress = mutableStateHolder;
  }

  public final MutableState<AddressModel> getDefaultAddress() {
    return defaultAddress;
  }

  public final void setDefaultAddress(MutableState mutableStateHolder) {
    defaultAddress = mutableStateHolder;
  }

  public final  MutableState<Postcode> getDefaultPostcode() {
    return defaultPostcode;
  }

  public final void setDefaultPostcode(MutableState mutableState) {
    defaultPostcode = mutableState;
  }

  public final MutableState<SiteSettings> getSiteSettings() {
    return siteSettings;
  }

  public final void setSiteSettings(MutableState mutableState) {
    siteSettings = mutableState;
  }

  public final MutableState<TimeSlot> getSelectedTimeSlot() {
    return selectedTimeSlot;
  }

  public final void setSelectedTimeSlot(MutableState mutableState) {
    selectedTimeSlot = mutableState;
  }

  public final  MutableState<String> getDeliveryTimeSlot() {
    return deliveryTimeSlot;
  }

  public final void setDeliveryTimeSlot(MutableState mutableState) {
    deliveryTimeSlot = mutableState;
  }

  public final MutableState<String> getPickupTimeSlot() {
    return pickupTimeSlot;
  }

  public final void setPickupTimeSlot(MutableState mutableState) {
    pickupTimeSlot = mutableState;
  }

  public final MutableState getSelectedDeliveryTimeSlot() {
    return selectedDeliveryTimeSlot;
  }

  public final void setSelectedDeliveryTimeSlot(MutableState mutableState) {
    selectedDeliveryTimeSlot = mutableState;
  }

  public final  MutableState getSelectedPickupTimeSlot() {
    return selectedPickupTimeSlot;
  }

  public final void setSelectedPickupTimeSlot(MutableState mutableState) {
    selectedPickupTimeSlot = mutableState;
  }

  public final  MutableState<OfferCheckOrder> getOfferCheckOrder() {
    return offerCheckOrder;
  }

  public final void setOfferCheckOrder(MutableState mutableState) {
    offerCheckOrder = mutableState;
  }

  public final  MutableState<OfferCheckOrder> getAppliedPriceOffer() {
    return appliedPriceOffer;
  }

  public final void setAppliedPriceOffer(MutableState mutableState) {
    appliedPriceOffer = mutableState;
  }

  public final MutableState<OfferCheckOrder> getPriceOffer() {
    return priceOffer;
  }

  public final void setPriceOffer(MutableState mutableState) {
    priceOffer = mutableState;
  }

  public final  MutableState<Rewards> getAppliedRewards() {
    return appliedRewards;
  }

  public final void setAppliedRewards(MutableState mutableState) {
    appliedRewards = mutableState;
  }

  public final MutableState getSelectedSlot() {
    return selectedSlot;
  }

  public final void setSelectedSlot(MutableState mutableState) {
    selectedSlot = mutableState;
  }

  public final MutableState getSelectedSlotDelivery() {
    return selectedSlotDelivery;
  }

  public final void setSelectedSlotDelivery(MutableState mutableState) {
    selectedSlotDelivery = mutableState;
  }

  public final MutableState<RestaurantVoucher> getAppliedVoucher() {
    return appliedVoucher;
  }

  public final void setAppliedVoucher(MutableState mutableState) {
    appliedVoucher = mutableState;
  }

  public final MutableState<Boolean> getShowFreeProducts() {
    return showFreeProducts;
  }

  public final void setShowFreeProducts(MutableState mutableState) {
    showFreeProducts = mutableState;
  }

  public final MutableState<Boolean> getShowRewards() {
    return showRewards;
  }

  public final void setShowRewards(MutableState mutableState) {
    showRewards = mutableState;
  }

  public final MutableState<Boolean> getShowSelectAddressDialog() {
    return showSelectAddressDialog;
  }

  public final void setShowSelectAddressDialog(MutableState mutableState) {
    showSelectAddressDialog = mutableState;
  }

  public final MutableState<String> getOfferProductTitle() {
    return OfferProductTitle;
  }

  public final void setOfferProductTitle(MutableState mutableStateHolder) {
    OfferProductTitle = mutableStateHolder;
  }

  public final MutableState<Integer> getRes_id() {
    return res_id;
  }

  public final void setRes_id(MutableState mutableState) {
    res_id = mutableState;
  }

  public final MutableState<String> getRestaurantName() {
    return restaurantName;
  }

  public final void setRestaurantName(MutableState mutableStateHolder) {
    restaurantName = mutableStateHolder;
  }

  public final MutableState<String> getCurrentAddress() {
    return currentAddress;
  }

  public final void setCurrentAddress(MutableState mutableState) {
    currentAddress = mutableState;
  }

  public final MutableState<String> getOrderType() {
    return orderType;
  }

  public final void setOrderType(MutableState mutableState) {
    orderType = mutableState;
  }

  public final MutableState<String> getFirstSlot() {
    return firstSlot;
  }

  public final void setFirstSlot(MutableState mutableState) {
    firstSlot = mutableState;
  }

  public final MutableState<String> getFirstDate() {
    return firstDate;
  }

  public final void setFirstDate(MutableState mutableState) {
    firstDate = mutableState;
  }

  public final MutableState<String> getSelectedDeliverySlot() {
    return selectedDeliverySlot;
  }

  public final void setSelectedDeliverySlot(MutableState mutableState) {
    selectedDeliverySlot = mutableState;
  }

  public final  MutableState<String> getSelectedDeliveryDate() {
    return selectedDeliveryDate;
  }

  public final void setSelectedDeliveryDate(MutableState mutableState) {
    selectedDeliveryDate = mutableState;
  }

  public final  MutableState<String> getSelectedPickupSlot() {
    return selectedPickupSlot;
  }

  public final void setSelectedPickupSlot(MutableState mutableState) {
    selectedPickupSlot = mutableState;
  }

  public final  MutableState<String> getSelectedPickupDate() {
    return selectedPickupDate;
  }

  public final void setSelectedPickupDate(MutableState mutableState) {
    selectedPickupDate = mutableState;
  }

  public final  MutableState<String> getSelectedDateText() {
    return selectedDateText;
  }

  public final void setSelectedDateText(MutableState mutableState) {
    selectedDateText = mutableState;
  }

  public final  MutableState<String> getCustomerId() {
    return customerId;
  }

  public final void setCustomerId(MutableState mutableState) {
    customerId = mutableState;
  }

  public final  MutableState<String> getOrderNote() {
    return orderNote;
  }

  public final void setOrderNote(MutableState mutableState) {
    orderNote = mutableState;
  }

  public final MutableState<String> getOrderNoteWithMsg() {
    return orderNoteWithMsg;
  }

  public final void setOrderNoteWithMsg(MutableState mutableState) {
    orderNoteWithMsg = mutableState;
  }

  public final MutableState<Float> getCartSubtotal() {
    return cartSubtotal;
  }

  public final void setCartSubtotal(MutableState mutableState) {
    cartSubtotal = mutableState;
  }

  public final MutableState<Float> getCartServiceFee() {
    return cartServiceFee;
  }

  public final void setCartServiceFee(MutableState mutableState) {
    cartServiceFee = mutableState;
  }

  public final MutableState<Float> getCartDeliveryFee() {
    return cartDeliveryFee;
  }

  public final void setCartDeliveryFee(MutableState mutableState) {
    cartDeliveryFee = mutableState;
  }

  public final MutableState<Float> getCartOffer() {
    return cartOffer;
  }

  public final void setCartOffer(MutableState mutableState) {
    cartOffer = mutableState;
  }

  public final MutableState<Float> getCartTip() {
    return cartTip;
  }

  public final void setCartTip(MutableState mutableStateHolder) {
    cartTip = mutableStateHolder;
  }

  public final MutableState<Float> getCartRedeem() {
    return cartRedeem;
  }

  public final void setCartRedeem(MutableState mutableState) {
    cartRedeem = mutableState;
  }

  public final MutableState<Float> getCartCharity() {
    return cartCharity;
  }

  public final void setCartCharity(MutableState mutableState) {
    cartCharity = mutableState;
  }

  public final MutableState<Float> getCartRewardDiscount() {
    return cartRewardDiscount;
  }

  public final void setCartRewardDiscount(MutableState mutableState) {
    cartRewardDiscount = mutableState;
  }

  public final  MutableState<Float> getCartDiscount() {
    return cartDiscount;
  }

  public final void setCartDiscount(MutableState mutableState) {
    cartDiscount = mutableState;
  }

  public final MutableState<Float> getOfferPercentage() {
    return offerPercentage;
  }

  public final void setOfferPercentage(MutableState mutableState) {
    offerPercentage = mutableState;
  }

  public final  MutableState<Float> getVoucherDiscount() {
    return voucherDiscount;
  }

  public final void setVoucherDiscount(MutableState mutableState) {
    voucherDiscount = mutableState;
  }

  public final  MutableState<Boolean> getFlatOfferMode() {
    return flatOfferMode;
  }

  public final void setFlatOfferMode(MutableState mutableState) {
    flatOfferMode = mutableState;
  }

  public final MutableState<Boolean> getOfferApplied() {
    return offerApplied;
  }

  public final void setOfferApplied(MutableState mutableState) {
    offerApplied = mutableState;
  }

  public final  MutableState<Boolean> getMultiplePriceOfferApplied() {
    return multiplePriceOfferApplied;
  }

  public final void setMultiplePriceOfferApplied(MutableState mutableState) {
    multiplePriceOfferApplied = mutableState;
  }

  public final  MutableState<Boolean> getMultiplPriceOfferApplicable() {
    return multiplPriceOfferApplicable;
  }

  public final void setMultiplPriceOfferApplicable(MutableState mutableState) {
    multiplPriceOfferApplicable = mutableState;
  }

  public final  MutableState<Boolean> getFreeDelivery() {
    return freeDelivery;
  }

  public final void setFreeDelivery(MutableState mutableState) {
    freeDelivery = mutableState;
  }

  public final MutableState<Boolean> getVoucherApplied() {
    return voucherApplied;
  }

  public final void setVoucherApplied(MutableState mutableState) {
    voucherApplied = mutableState;
  }

  public final MutableState<Boolean> getValidVoucher() {
    return validVoucher;
  }

  public final void setValidVoucher(MutableState mutableState) {
    validVoucher = mutableState;
  }

  public final MutableState<Boolean> getShowDateUI() {
    return showDateUI;
  }

  public final void setShowDateUI(MutableState mutableState) {
    showDateUI = mutableState;
  }

  public final MutableState<Boolean> getFromList() {
    return fromList;
  }

  public final void setFromList(MutableState mutableState) {
    fromList = mutableState;
  }

  public final  MutableState<Boolean> getCheckApplyVoucher() {
    return checkApplyVoucher;
  }

  public final void setCheckApplyVoucher(MutableState mutableState) {
    checkApplyVoucher = mutableState;
  }

  public final  MutableState<Boolean> isRewardsCheck() {
    return isRewardsCheck;
  }

  public final void setRewardsCheck(MutableState mutableState) {
    isRewardsCheck = mutableState;
  }

  public final  MutableState<Boolean> isCharityCheck() {
    return isCharityCheck;
  }

  public final void setCharityCheck(MutableState mutableState) {
    isCharityCheck = mutableState;
  }

  public final MutableState<String> getRewardsDiscountText() {
    return rewardsDiscountText;
  }

  public final void setRewardsDiscountText(MutableState mutableState) {
    rewardsDiscountText = mutableState;
  }

  public final  MutableState<String> getRewardsPointText() {
    return rewardsPointText;
  }

  public final void setRewardsPointText(MutableState mutableState) {
    rewardsPointText = mutableState;
  }

  public final  MutableState<String> getRewardsPointAmount() {
    return rewardsPointAmount;
  }

  public final void setRewardsPointAmount(MutableState mutableState) {
    rewardsPointAmount = mutableState;
  }

  public final  MutableState<String> getCartDiscountText() {
    return cartDiscountText;
  }

  public final void setCartDiscountText(MutableState mutableState) {
    cartDiscountText = mutableState;
  }

  public final MutableState<String> getCartDiscountAmount() {
    return cartDiscountAmount;
  }

  public final void setCartDiscountAmount(MutableState mutableState) {
    cartDiscountAmount = mutableState;
  }

  public final  MutableState<String> getCartCharityText() {
    return cartCharityText;
  }

  public final void setCartCharityText(final MutableState mutableState) {
    cartCharityText = mutableState;
  }

  public final  MutableState<String> getCartCharityAmount() {
    return cartCharityAmount;
  }

  public final void setCartCharityAmount(final MutableState mutableState) {
    cartCharityAmount = mutableState;
  }

  public final MutableState<Restaurant> getRestaurant() {
    return restaurant;
  }

  public final void setRestaurant(final MutableState mutableState) {
    restaurant = mutableState;
  }

  public final  SnapshotStateList getListOfCategory() {
    return listOfCategory;
  }

  public final SnapshotStateList<CartItem> getListOfMenu() {
    return listOfMenu;
  }

  public final SnapshotStateList<CartItem> getCartItems() {
    return cartItems;
  }

  public final SnapshotStateList getCartSuggestions() {
    return cartSuggestions;
  }

  public final SnapshotStateList<UploadCartItems> getUploadCartArray() {
    return uploadCartArray;
  }

  public final SnapshotStateList<CartItem> getFreeItems() {
    return freeItems;
  }

  public final SnapshotStateList<DefaultInstructions> getListOfCheckoutMsg() {
    return listOfCheckoutMsg;
  }

  public final SnapshotStateList<DefaultInstructions> getSelectedDeliveryInstructions() {
    return selectedDeliveryInstructions;
  }

  /**
   * Unlike the other getters, this returns the current value rather than the holder; it is null
   * after clearAllData or before a user is set.
   */
  public final User getLoggedInUser() {
    return (User) this.loggedInUserState.getValue();
  }

  public final void setLoggedInUser(User value) {
    this.loggedInUserState.setValue(value);
  }

  public final  MutableState<String> getPromoCode() {
    return promoCode;
  }

  public final void setPromoCode(MutableState mutableStateHolder) {
    promoCode = mutableStateHolder;
  }

  public final MutableState<PaymentMethod> getSelectedPayment() {
    return selectedPayment;
  }

  public final void setSelectedPayment(
      final MutableState mutableState) {
    this.selectedPayment = mutableState;
  }

  public final MutableState<Boolean> getShowPaymentDialog() {
    return showPaymentDialog;
  }

  public final void setShowPaymentDialog(final MutableState mutableState) {
    this.showPaymentDialog = mutableState;
  }

  public final  MutableState<Boolean> getSplit() {
    return split;
  }

  public final void setSplit(final MutableState mutableState) {
    this.split = mutableState;
  }

  public final  MutableState<Boolean> getPaidFull() {
    return paidFull;
  }

  public final void setPaidFull(final MutableState mutableState) {
    this.paidFull = mutableState;
  }

  /**
   * Sums the restaurant's surcharges, then adds the price states. Example for a delivery order:
   * subtotal 20 + tip 2 + delivery 3 + service 1 - discount 4 - reward 1 + charity 0.5 +
   * surcharges 0.5 = 22. The result is not clamped, so discounts larger than the charges give a
   * negative total.
   */
  public final float getCartTotal() {
    float totalsurcharge = 0f;
    // Surcharges count only when a restaurant is set and its surcharge list is non-empty;
    // otherwise the surcharge total stays 0.
    if (restaurant.getValue() != null &&
            !((Restaurant) restaurant.getValue()).getSurcharges().isEmpty()) {
      int count = ((Restaurant) restaurant.getValue()).getSurcharges().size();
      for (int i = 0; i < count; i++) {
        totalsurcharge += ((DienInRestaurantModel.Surcharge) ((Restaurant) restaurant.getValue()).getSurcharges()
            .get(i)).getSurchargeAmount();
      }
    }
    float var = 0.0f;
    // Tip and delivery fee are included only for "delivery"; pickup and any other order type start
    // from the subtotal alone.
    if (Intrinsics.areEqual(orderType.getValue(), "delivery")) {
      var = ((Number) cartSubtotal.getValue()).floatValue() + ((Number) cartTip.getValue()).floatValue();
      var = var + ((Number) cartDeliveryFee.getValue()).floatValue();
    } else {
      var = ((Number) cartSubtotal.getValue()).floatValue();
    }
    return var +
        ((Number) cartServiceFee.getValue()).floatValue() -
        ((Number) cartDiscount.getValue()).floatValue() -
        ((Number) cartRewardDiscount.getValue()).floatValue() +
        ((Number) cartCharity.getValue()).floatValue() + totalsurcharge;
  }

  /**
   * Derives the reward discount and the combined discount from the current states, then builds the
   * discount, reward and charity display strings. applyOffers calls it at its end, and
   * cartCalculations calls it directly when a voucher is applied.
   */
  public final void showCalculatedAmountsAndMoveNext() {
    try {
      // The reward discount copies cartRedeem when the rewards box is checked and falls back to 0
      // otherwise.
      cartRewardDiscount.setValue(((Boolean) isRewardsCheck.getValue()) && appliedRewards != null ?
          ((Number) cartRedeem.getValue()).floatValue() :
          0.0f);
      if (((Number) voucherDiscount.getValue()).floatValue() > 0.0f
          || ((Number) cartOffer.getValue()).floatValue() > 0.0f) {
        ((Number) voucherDiscount.getValue()).floatValue();
        ((Number) cartOffer.getValue()).floatValue();
      }
      // Voucher and offer amounts are added, so both can count at once. Example: voucher 2.5 and
      // offer 3 give 5.5; if neither is above 0 the discount is 0.
      cartDiscount.setValue((((Number) voucherDiscount.getValue()).floatValue() > 0.0f
          || ((Number) cartOffer.getValue()).floatValue() > 0.0f) ?
          (float)
              (((Number) voucherDiscount.getValue()).floatValue() + ((Number) cartOffer.getValue()).floatValue()) :
          0.0f);
      // Percentage vouchers, matched case-insensitively, show the formatted offer value with a %
      // sign; any other voucher mode shows it as a currency amount.
      if ((Boolean) voucherApplied.getValue()) {
        RestaurantVoucher voucher = (RestaurantVoucher) appliedVoucher.getValue();
        cartDiscountText.setValue(
                StringsKt.equals(voucher != null ? voucher.getOffer_mode() : null, "percentage", true)
                ?
            String.format("Discount (%s%%)",
                ExtensionsKt.format(((RestaurantVoucher) appliedVoucher.getValue()).getOffer_value())) :
            "Discount (" + currency +
                ExtensionsKt.format(((RestaurantVoucher) appliedVoucher.getValue()).getOffer_value()) + ")");
      } else {
        // Without a voucher, offerPercentage decides the label first, then cartDiscount, else the
        // label is empty. Example: offerPercentage 10 with flat mode off gives "Discount (10.0%)",
        // because the Float is appended by its toString.
        cartDiscountText.setValue(((Number) offerPercentage.getValue()).floatValue() > 0.0f
            ? (
            !(Boolean) flatOfferMode.getValue() ?
            "Discount (" + offerPercentage.getValue() + "%)" :
            "Discount (" + currency +
            ExtensionsKt.format(((Number) offerPercentage.getValue()).floatValue()) + ')') :
            (((Number) cartDiscount.getValue()).floatValue() > 0.0f
            ? (
            !(Boolean) flatOfferMode.getValue() ?
            "Discount (" +
            cartDiscount.getValue() + "%)" :
            "Discount (" + currency +
            ExtensionsKt.format(((Number) cartDiscount.getValue()).floatValue()) + ')') :
            ""));
      }
    } catch (Exception e) {
      // A failure is only printed. The amount strings below still run with whatever values were
      // written before the failure.
      e.printStackTrace();
    }

    // The amount is always prefixed with a minus sign, even when the discount is 0.
    cartDiscountAmount.setValue("-" + currency
        + ExtensionsKt.format(((Number) cartDiscount.getValue()).floatValue()));
    rewardsDiscountText.setValue(
        "-" + currency + ExtensionsKt.format(((Number) cartRewardDiscount.getValue()).floatValue()));
    // Charity text is replaced only when site settings exist, charity is above 0 and the box is
    // checked; otherwise the previous text stays, such as the "Charity" default.
    if (siteSettings.getValue() != null
        && ((Number) cartCharity.getValue()).floatValue() > 0.0f
        && (Boolean) isCharityCheck.getValue()) {
      cartCharityText.setValue(CommonWidgetKt.toNonNullString(siteSettings.getValue() != null
          ? ((SiteSettings) siteSettings.getValue()).getCharity_message() : null));
      cartCharityAmount.setValue(
          currency + ExtensionsKt.format(((Number) cartCharity.getValue()).floatValue()));
    }
  }

  /**
   * Decides whether the applied reward can be redeemed, fills the reward states and strings or
   * hides the reward row, and in every branch ends with validateVoucher(false), which reruns the
   * fee and offer pipeline.
   */
  public final void applyRewards() {
    if (appliedRewards.getValue() != null) {
      // A subtotal below the reward's minimum order drops the reward entirely and zeroes the
      // redeem value before recalculating.
      if (((Rewards) appliedRewards.getValue()).getMinimum_order()
          > ((Number) cartSubtotal.getValue()).floatValue()) {
        appliedRewards.setValue(null);
        cartRedeem.setValue(0.0f);
        showRewards.setValue(false);
        validateVoucher(false);
      } else {
        // The user's earned points; they stay 0 when no user is logged in, which makes both redeem
        // checks below fail whenever the offer's reward point is above 0.
        int c = 0;
        if (getLoggedInUser() != null) {
          c = getLoggedInUser().getTotal_earn_point();
        }
        // First case, value type 1: the user's points must be at least the offer's reward point,
        // the subtotal must meet the minimum, and the reward point must be above 0. Points equal
        // to the reward point pass here but fail the strict check of the second case.
        if (((Rewards) appliedRewards.getValue()).getValue_type() == 1 &&
            ((Rewards) appliedRewards.getValue()).getReward_percentage() > 0.0f && c >=
            ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint()
            && ((Number) cartSubtotal.getValue()).floatValue() >=
            ((Rewards) appliedRewards.getValue()).getMinimum_order() &&
            ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint() > 0.0f) {
          // The offer's reward point becomes the redeem value, and the reward discount follows it
          // only while the rewards box is checked.
          cartRedeem.setValue(
              ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint());
          cartRewardDiscount.setValue(((Boolean) isRewardsCheck.getValue() && appliedRewards.getValue() != null) ?
                  ((Number) cartRedeem.getValue()).floatValue() :
                  0.0f);
          rewardsDiscountText.setValue(((Number) cartRewardDiscount.getValue()).floatValue() > 0.0f
              ? "-" + currency +
                  ExtensionsKt.format(
                      ((Number) cartRewardDiscount.getValue()).floatValue())
              : currency +
                  ExtensionsKt.format(
                      ((Number) cartRewardDiscount.getValue()).floatValue()));
          showRewards.setValue(true);
          rewardsPointAmount.setValue(
              currency + ExtensionsKt.format(((Number) cartRedeem.getValue()).floatValue()));
          Rewards rewardPoint = myPreferences.getRewardPoint();
          // The percentage is trimmed by the "#.##" pattern, so 12.5 prints as "12.5" and 10.0 as
          // "10". A missing stored reward prints "null" as the point count.
          rewardsPointText.setValue("Redeem " + (rewardPoint != null ? rewardPoint.getReward_totalpoint() : null)
                  + " points(" +
                  new DecimalFormat("#.##").format(
                      ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPercentage()) +
                  "%)");
          validateVoucher(false);
        } else if (((Rewards) appliedRewards.getValue()).getValue_type() != 1 &&
            ((Rewards) appliedRewards.getValue()).getReward_point() > 0.0f && c >
            ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint()
            && ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint() <
            ((Number) cartSubtotal.getValue()).floatValue() &&
            ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint() > 0.0f) {
          cartRedeem.setValue(
              ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint());
          cartRewardDiscount.setValue(((Boolean) isRewardsCheck.getValue() && appliedRewards.getValue() != null) ?
                  ((Number) cartRedeem.getValue()).floatValue() :
                  0.0f);
          rewardsDiscountText.setValue(((Number) cartRewardDiscount.getValue()).floatValue() > 0.0f
              ? "-" + currency +
                  ExtensionsKt.format(
                      ((Number) cartRewardDiscount.getValue()).floatValue())
              : currency +
                  ExtensionsKt.format(
                      ((Number) cartRewardDiscount.getValue()).floatValue()));
          showRewards.setValue(true);
          rewardsPointAmount.setValue(
              currency + ExtensionsKt.format(((Number) cartRedeem.getValue()).floatValue()));
          Rewards rewardPoint = myPreferences.getRewardPoint();
          rewardsPointText.setValue("Redeem "+
                  (rewardPoint != null ? rewardPoint.getReward_totalpoint() : null)
                  + " points ");
          validateVoucher(false);
        } else {
          // No case matched, so the reward row is hidden and the box unchecked; the rewards
          // discount then becomes 0 on the next recalculation.
          showRewards.setValue(false);
          isRewardsCheck.setValue(false);
          validateVoucher(false);
        }
      }
    } else {
      // No reward chosen: the same reset as the case above.
      showRewards.setValue(false);
      isRewardsCheck.setValue(false);
      validateVoucher(false);
    }
  }

  /**
   * Resolves the server offer into free items or a money discount. Without offer data it only
   * zeroes cartOffer and returns without refreshing the display strings.
   */
  public final void applyOffers() {
    cartOffer.setValue(0.0f);
    if (offerCheckOrder.getValue() != null) {
      // A non-empty eligible-offers list starts the price-offer path: the free-product section is
      // shown with the claim prompt before the order type is checked.
      if (((OfferCheckOrder) offerCheckOrder.getValue()).getEligible_offers() != null &&
          ((OfferCheckOrder) offerCheckOrder.getValue()).getEligible_offers().size() > 0) {
        multiplePriceOfferApplied.setValue(false);
        showFreeProducts.setValue(true);
        OfferProductTitle.setValue("Claim your free product(s)");
        // Matches only when the cart's order type, compared exactly, equals the offer's order
        // type, compared case-insensitively, for either delivery or pickup. Example: cart
        // "delivery" with offer "Delivery" matches, while cart "" never does.
        boolean offerorderType = (Intrinsics.areEqual(orderType.getValue(), "delivery") &&
            StringsKt.equals(((OfferCheckOrder) offerCheckOrder.getValue()).getOrder_type(),
                "delivery", true)) ||
            (Intrinsics.areEqual(orderType.getValue(), "pickup") &&
                StringsKt.equals(((OfferCheckOrder) offerCheckOrder.getValue()).getOrder_type(),
                    "pickup", true));
        if (offerorderType) {
          offerApplied.setValue(true);
          multiplePriceOfferApplied.setValue(true);
          multiplPriceOfferApplicable.setValue(false);
          // A separately chosen price offer wins; otherwise the server offer itself is the applied
          // price offer.
          appliedPriceOffer.setValue((priceOffer.getValue() != null) ?
              priceOffer.getValue() :
              offerCheckOrder.getValue());
          offerPercentage.setValue(0.0f);
          cartOffer.setValue(0.0f);
          if (appliedPriceOffer.getValue() != null &&
              ((OfferCheckOrder) appliedPriceOffer.getValue()).getOfferProducts().size() > 0) {
            ArrayList arrayList = ((OfferCheckOrder) appliedPriceOffer.getValue()).getOfferProducts();
            // Free items are rebuilt from scratch. Only products marked checked with quantity
            // above 0 become zero-priced lines labelled "Offer", and the title switches once one
            // is added.
            freeItems.clear();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
              OfferProduct content = (OfferProduct) it.next();
              if (content.getChecked()) {
                if (content.getQuantity() > 0) {
                  CartItem offerItem = new CartItem();
                  offerItem.setMenu_price(0.0f);
                  offerItem.setMenu_id(0);
                  offerItem.setId(0);
                  offerItem.setMenu_name(content.getName());
                  offerItem.setMenu_size("");
                  offerItem.setRes_id(((Number) res_id.getValue()).intValue());
                  offerItem.setMenu_type("");
                  offerItem.setQuantity(content.getQuantity());
                  offerItem.setAddon_name("Offer");
                  offerItem.setAddon_price(0.0f);
                  offerItem.setTotal(0.0f);
                  freeItems.add(offerItem);
                  OfferProductTitle.setValue(
                      "Free product(s) selected, Click to view/change");
                }
              }
            }
          }
          // This path returns without calling showCalculatedAmountsAndMoveNext, so discount labels
          // and amounts keep their previous text.
          return;
        } else if (offerorderType) {
          offerApplied.setValue(true);
          multiplePriceOfferApplied.setValue(true);
          multiplPriceOfferApplicable.setValue(true);
          return;
        }
      }
      // Reached when there are no eligible offers or the order type does not match. The price
      // offer is reset to an empty object and previous free items are dropped.
      multiplePriceOfferApplied.setValue(false);
      appliedPriceOffer.setValue(new OfferCheckOrder());
      showFreeProducts.setValue(false);
      freeItems.clear();
      if (((OfferCheckOrder) offerCheckOrder.getValue()).getApplied_offers() != null &&
          ((OfferCheckOrder) offerCheckOrder.getValue()).getApplied_offers().size() > 0) {
        ArrayList arrayList =
            ((OfferCheckOrder) offerCheckOrder.getValue()).getApplied_offers();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
          // The fifth, third and eleventh components of each applied offer line are copied into
          // the free item's name, menu id and quantity.
          CartItem content = (CartItem) it.next();
          String menu_name = content.component5();
          int menu_id = content.component3();
          CartItem offerItem = new CartItem();
          offerItem.setMenu_price(0.0f);
          offerItem.setMenu_id(menu_id);
          offerItem.setMenu_name(menu_name);
          offerItem.setMenu_size("");
          // The restaurant id is parsed from the offer's string. A non-numeric value throws
          // NumberFormatException, which cartCalculations catches when it is the caller.
          offerItem.setRes_id(Integer.parseInt(
              ((OfferCheckOrder) offerCheckOrder.getValue()).getRestaurant_id()));
          offerItem.setMenu_type("");
          offerItem.setQuantity(content.component11());
          offerItem.setAddon_name("Offer");
          offerItem.setAddon_price(0.0f);
          offerItem.setTotal(0.0f);
          freeItems.add(offerItem);
          offerApplied.setValue(true);
          offerPercentage.setValue(0.0f);
          cartOffer.setValue(0.0f);
        }
      }
      // The offer counts only when its amount is above 0 and strictly below the subtotal; with
      // subtotal 5 and amount 5 no offer is set.
      if (((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_amount() > 0.0f &&
          ((Number) cartSubtotal.getValue()).floatValue() >
          ((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_amount()) {
        cartOffer.setValue(((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_amount());
        // With a percentage the label shows it, for example amount 3 and percentage 10 give a 3
        // discount labelled 10%. Without one, offerPercentage carries the amount itself, for
        // example 5, and flat mode shows it in currency.
        if (((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_percentage() > 0.0f &&
            ((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_amount() > 0.0f) {
          offerPercentage.setValue(
              ((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_percentage());
          flatOfferMode.setValue(false);
          offerApplied.setValue(true);
        } else if (((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_amount() > 0.0f) {
          offerPercentage.setValue(
              ((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_amount());
          flatOfferMode.setValue(true);
          offerApplied.setValue(true);
        }
      }
      // Refreshes the combined discount and labels from the offer values written above.
      showCalculatedAmountsAndMoveNext();
    }
  }

  /**
   * Computes the voucher discount from the applied voucher and the subtotal, then calls
   * cartCalculations. showToast only controls the success toast for percentage and price vouchers.
   */
  public final void validateVoucher(boolean showToast) {
    try {
      // Cleared on every call, so removing a free_delivery voucher lets cartCalculations restore
      // the address delivery charge.
      freeDelivery.setValue(false);
      if (appliedVoucher.getValue() != null) {
        voucherDiscount.setValue(0.0f);
        voucherApplied.setValue(true);
        validVoucher.setValue(true);
        String str = ((RestaurantVoucher) appliedVoucher.getValue()).getOffer_mode();
        if (str != null) {
          // Dispatch is on the string's hash, but each case also checks equals before acting; a
          // mode that matches no case, or a null mode, leaves the discount at 0 while
          // voucherApplied stays true.
          switch (str.hashCode()) {
            case -921832806:
              if (str.equals("percentage")) {
                // A percentage voucher needs both the delivery and the pickup flags to be "true"
                // or "1", case-insensitively. Example: value 10 on subtotal 25 gives 10 / 100 * 25
                // = 2.5; if either flag is unset the discount is 0.
                voucherDiscount.setValue(((StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getDelivery_type(), "true", true) ||
                    StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getDelivery_type(), "1", true)) &&
                    (StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getPickup_type(), "true", true) ||
                    StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getPickup_type(), "1", true))) ?
                        ((RestaurantVoucher) appliedVoucher.getValue()).getOffer_value() / 100 *
                            ((Number) cartSubtotal.getValue()).floatValue() :
                        0.0f);
                if (((Number) voucherDiscount.getValue()).floatValue() > 0.0f && showToast) {
                  ExtensionsKt.showCustomToast(MyApp.Companion.getContext(), "Promo code applied successfully");
                }
                break;
              }
              break;
            case 106934601:
              if (str.equals("price")) {
                // A price voucher gives its flat offer value when either the delivery or the
                // pickup flag is "true" or "1", and 0 when neither is.
                voucherDiscount.setValue(StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getDelivery_type(), "true", true) ||
                    StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getDelivery_type(), "1", true) ?
                        ((RestaurantVoucher) appliedVoucher.getValue()).getOffer_value() :
                        (StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getPickup_type(), "true", true) ||
                            StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getPickup_type(), "1", true)) ?
                            ((RestaurantVoucher) appliedVoucher.getValue()).getOffer_value() :
                            0.0f);
                if (((Number) voucherDiscount.getValue()).floatValue() > 0.0f && showToast)  {
                  ExtensionsKt.showCustomToast(MyApp.Companion.getContext(), "Promo code applied successfully");
                }
                break;
              }
              break;
            case -889278361:
              // A free_delivery voucher adds no money discount; it zeroes the fee and sets
              // freeDelivery, which cartCalculations honours when it recomputes the fee.
              if (str.equals("free_delivery")) {
                voucherDiscount.setValue(0.0f);
                cartDeliveryFee.setValue(0.0f);
                voucherApplied.setValue(true);
                freeDelivery.setValue(true);
                break;
              }
              break;
            default:
              break;
          }
        }
      } else {
        // No voucher: the voucher discount is cleared, so the next recalculation falls back to
        // server offers.
        voucherApplied.setValue(false);
        voucherDiscount.setValue(0.0f);
      }
      // The fee and offer pipeline runs after every voucher check, so the discount labels reflect
      // the new voucher state.
      cartCalculations();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Recomputes service charge and delivery fee for the order type, then refreshes discounts: it
   * suppresses offers when a voucher is applied and calls applyOffers otherwise. An exception
   * anywhere is printed and stops the remaining steps.
   */
  public final void cartCalculations() {
    Log.e("cartCalculations::", "Called");
    try {
      if (Intrinsics.areEqual(this.orderType.getValue(), "delivery")) {
        // For delivery the restaurant must be set, since it is dereferenced without a check.
        // Service charge type 0 is a percentage, so charge 5 on subtotal 40 gives 2; any other
        // type adds the charge as a flat amount.
        this.cartServiceFee.setValue(((Restaurant) this.restaurant.getValue()).getServicecharge_delivery() ?
                (((Restaurant) this.restaurant.getValue()).getService_charge_type() == 0 ?
                        ((Restaurant) this.restaurant.getValue()).getService_charge() / 100 *
                                ((Number) this.cartSubtotal.getValue()).floatValue() :
                        (float) ((Restaurant) this.restaurant.getValue()).getService_charge()) :
                0.0f);
        // Delivery fee comes from the address only when no free-delivery voucher is active, an
        // address is set and its charge is above 0; otherwise it is 0.
        this.cartDeliveryFee.setValue((!(Boolean) this.freeDelivery.getValue() && this.deliverableAddress.getValue() != null &&
                ((AddressModel) this.deliverableAddress.getValue()).getDeliveryCharge() >
                        0.0f) ?
                ((AddressModel) this.deliverableAddress.getValue()).getDeliveryCharge() :
                0.0f);
      } else if (Intrinsics.areEqual(this.orderType.getValue(), "pickup")) {
        // Pickup applies the service charge only if the restaurant allows it for pickup, and it
        // never has a delivery fee. An order type matching neither branch leaves both fees
        // unchanged.
        this.cartServiceFee.setValue((this.restaurant.getValue() != null &&
                ((Restaurant) this.restaurant.getValue()).getServicecharge_picked()) ?
                (((Restaurant) this.restaurant.getValue()).getService_charge_type() == 0 ?
                        ((Restaurant) this.restaurant.getValue()).getService_charge() / 100 *
                                ((Number) this.cartSubtotal.getValue()).floatValue() :
                        (float) ((Restaurant) this.restaurant.getValue()).getService_charge()) :
                0.0f);
        this.cartDeliveryFee.setValue(0.0F);
      }
      if (listOfMenu.size() > 0) {
        // Vouchers and offers do not combine here: free items are cleared, cartOffer is zeroed,
        // and offerApplied ends false because the later write wins.
        if ((Boolean) voucherApplied.getValue()) {
          offerApplied.setValue(true);
          multiplePriceOfferApplied.setValue(true);
          multiplPriceOfferApplicable.setValue(false);
          freeItems.clear();
          offerApplied.setValue(false);
          cartOffer.setValue(0.0f);
          showCalculatedAmountsAndMoveNext();
        } else {
          applyOffers();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks, in order: a delivery address is set, that address can be delivered to, the server date
   * is not ahead of the device date, and a payment method is chosen. A failed check opens the
   * matching dialog or shows a toast and returns false.
   */
  public final boolean isValidOrder() {
    try {
      if (Intrinsics.areEqual(orderType.getValue(), "delivery") && deliverableAddress.getValue() == null) {
        showSelectAddressDialog.setValue(true);
        return false;
      } else if (Intrinsics.areEqual(orderType.getValue(), "delivery") && deliverableAddress.getValue() != null
              && !StringsKt.equals(((AddressModel) deliverableAddress.getValue()).getDelivery_status(),
              "delivery_available", true)) {
        ExtensionsKt.showCustomToast(MyApp.Companion.getContext(), "Please select other address,Could not deliver to this address");
        showSelectAddressDialog.setValue(true);
        return false;
      } else if (siteSettings.getValue() != null
          && ((SiteSettings) siteSettings.getValue()).getToday() != null) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The server day is given in seconds, hence the multiplication by 1000. Both sides are
        // reduced to a yyyy-MM-dd date, so only the day is compared, not the time.
        String todayText =
            ExtensionsKt.formatMili(
                    ((SiteSettings) siteSettings.getValue()).getToday() * 1000L,
                    "yyyy-MM-dd");
        Date today = format.parse(todayText);
        Date deviceDate = format.parse(
            ExtensionsKt.formatMili(System.currentTimeMillis(), "yyyy-MM-dd"));
        // A server day later than the device's day blocks the order; an equal or earlier server
        // day continues to the payment check.
        if (today.compareTo(deviceDate) > 0) {
          ExtensionsKt.showCustomToast(MyApp.Companion.getContext(), "Please check device date");
          return false;
        } else {
          if (selectedPayment.getValue() == null) {
            showPaymentDialog.setValue(true);
            return false;
          } else {
            return true;
          }
        }
      } else if (selectedPayment.getValue() == null) {
        showPaymentDialog.setValue(true);
        return false;
      } else {
        return true;
      }
    } catch (Throwable throwable) {
      // Parse errors are checked exceptions; they are rethrown unchanged without being wrapped.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Builds the order request as a flat string map from the checkout states. It expects the
   * conditions checked by isValidOrder, plus a logged-in user and a restaurant with coordinates.
   */
  public final HashMap<String, String> generateOrderParams() {
    HashMap map = new HashMap();
    // The logged-in user is dereferenced directly, so a call without a user throws before any
    // other key is set.
    map.put("customer_id", String.valueOf(getLoggedInUser().getId()));
    map.put("restaurant_id", String.valueOf(restaurant.getValue() != null
        ? ((Restaurant) restaurant.getValue()).getId() : null));
    map.put("customer_email", CommonWidgetKt.toNonNullString(
        getLoggedInUser() != null ? getLoggedInUser().getUsername() : null));
    map.put("customer_phone", CommonWidgetKt.toNonNullString(
        getLoggedInUser() != null ? getLoggedInUser().getPhone_number() : null));
    map.put("customer_name", CommonWidgetKt.toNonNullString(
        getLoggedInUser() != null ? getLoggedInUser().getFirst_name() : null));
    // Objects.requireNonNull throws NullPointerException when the restaurant or its coordinates
    // are missing, so both source fields require them.
    map.put("source_latitude", CommonWidgetKt.toNonNullString(Objects.requireNonNull(
            restaurant.getValue() != null ? ((Restaurant) restaurant.getValue()).getSourcelatitude() : null)));
    map.put("source_longitude", CommonWidgetKt.toNonNullString(Objects.requireNonNull(
            restaurant.getValue() != null ? ((Restaurant) restaurant.getValue()).getSourcelongitude() : null)));
    String var = null;
    // Destination fields are filled only for delivery. The address is joined as "address,zipcode",
    // and a missing part is written as the text "null".
    if (deliverableAddress != null && Intrinsics.areEqual(orderType.getValue(), "delivery")) {
      map.put("destination_latitude",
              deliverableAddress.getValue() != null ? ((AddressModel) deliverableAddress
              .getValue()).getLatitude() : var);
      map.put("destination_longitude",
              deliverableAddress.getValue() != null ? ((AddressModel) this.deliverableAddress
              .getValue()).getLongitude() : var);
      map.put("flat_no",
              deliverableAddress.getValue() != null ? ((AddressModel) this.deliverableAddress
              .getValue()).getFlatNo() : var);
      map.put("address", (deliverableAddress.getValue() != null
              ? ((AddressModel) deliverableAddress.getValue()).getAddress() : var) +
              "," + (deliverableAddress.getValue() != null
              ? ((AddressModel) deliverableAddress.getValue()).getZipcode() : var));
    } else {
      map.put("destination_latitude", "");
      map.put("destination_longitude", "");
      map.put("flat_no", "");
      map.put("address", "");
    }
    // An order type other than delivery or pickup leaves order_type, delivery_charge and
    // driver_tip out of the map entirely.
    if (Intrinsics.areEqual(orderType.getValue(), "delivery")) {
      map.put("order_type", "delivery");
      map.put("delivery_charge", String.valueOf(((Number) cartDeliveryFee.getValue()).floatValue()));
      map.put("driver_tip", String.valueOf(((Number) cartTip.getValue()).floatValue()));

    } else if (Intrinsics.areEqual(orderType.getValue(), "pickup")) {
      map.put("order_type", orderType.getValue());
      map.put("delivery_charge", "");
      map.put("driver_tip", "");
    }
    map.put("delivery_instruction", "");
    // An "asap" first slot, ignoring case, sends "now" with the current clock time in "hh:mm a"
    // form; any other slot sends "later" with the slot text as the time.
    if (StringsKt.equals((String) firstSlot.getValue(), "asap", true)) {
      map.put("assoonas", "now");
      var = ExtensionsKt.formatMiliWithCaps(System.currentTimeMillis(),
              "hh:mm a");
    } else {
      map.put("assoonas", "later");
      var = CommonWidgetKt.toNonNullString((String) firstSlot.getValue());
    }
    map.put("delivery_time", var);
    // Delivery orders send the note that includes the message, and other order types send the
    // plain note.
    map.put("order_description",
            CommonWidgetKt.toNonNullString((String) (Intrinsics.areEqual(orderType.getValue(), "delivery")
                ? orderNoteWithMsg : orderNote).getValue()));
    map.put("delivery_date",
            CommonWidgetKt.toNonNullString(ExtensionsKt.getDeliveryDate((String) firstDate.getValue())));
    // Offer values are sent only when offerApplied is true; in flat mode offer_percentage carries
    // the flat amount held in offerPercentage.
    if ((Boolean) offerApplied.getValue()) {
      map.put("offer_amount", ExtensionsKt.format(((Number) cartOffer.getValue()).floatValue()));
      map.put("offer_percentage", ExtensionsKt.format(((Number) offerPercentage.getValue()).floatValue()));
    } else {
      map.put("offer_amount", "0");
      map.put("offer_percentage", "0");
    }
    map.put("day_offer", "");
    map.put("tax_percentage", "0");
    map.put("tax_amount", "0");
    map.put("service_charge", ExtensionsKt.format(((Number) cartServiceFee.getValue()).floatValue()));
    if ((Boolean) voucherApplied.getValue()) {
      map.put("voucher_code",
          appliedVoucher != null && appliedVoucher.getValue() != null
              && ((RestaurantVoucher) appliedVoucher.getValue()).getVoucher_code() != null ?
              ((RestaurantVoucher) appliedVoucher.getValue()).getVoucher_code() :
              "");
      // For a free_delivery voucher on a delivery order the amount sent is the address's delivery
      // charge, since cartDeliveryFee is already 0. This path needs deliverableAddress to be set.
      map.put("voucher_amount",
          String.valueOf(appliedVoucher.getValue() != null && (Boolean) freeDelivery.getValue()
              && Intrinsics.areEqual(orderType.getValue(), "delivery") ?
              (StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getOffer_mode(),
                  "free_delivery", true) ?
                  ((AddressModel) deliverableAddress.getValue()).getDeliveryCharge() :
                  ((Number) voucherDiscount.getValue()).floatValue()) :
              ((Number) voucherDiscount.getValue()).floatValue()));
      // The voucher percentage is the voucher's offer value for percentage vouchers and "0" for
      // any other mode.
      map.put("voucher_percentage",
          StringsKt.equals(appliedVoucher.getValue() != null
                  ? ((RestaurantVoucher) appliedVoucher.getValue()).getOffer_mode() : null,
              "percentage", true) ?
              String.valueOf(appliedVoucher.getValue() != null
                  ? ((RestaurantVoucher) appliedVoucher.getValue()).getOffer_value() : null) :
              "0");
    } else {
      map.put("voucher_code", "");
      map.put("voucher_amount", "0.0");
      map.put("voucher_percentage", "0.0");
    }
    // Subtotal and amounts pass through ExtensionsKt.format, while voucher_amount and the reward
    // fields use String.valueOf on the float.
    map.put("order_sub_total", ExtensionsKt.format(((Number) cartSubtotal.getValue()).floatValue()));
    // Cash on delivery is sent as lowercase "cod". Other types are sent with their first letter
    // titlecased, for example "stripe" becomes "Stripe", and an empty type stays empty.
    if (StringsKt.equals(
        CommonWidgetKt.toNonNullString(selectedPayment.getValue() != null
            ? ((PaymentMethod) selectedPayment.getValue()).getType() : null),
            "cod",
            true)) {
      map.put("payment_method", "cod");
    } else {
      String str = CommonWidgetKt.toNonNullString(selectedPayment.getValue() != null
          ? ((PaymentMethod) selectedPayment.getValue()).getType() : null);
      StringBuilder stringBuilder = new StringBuilder();
      CharSequence charSequence = str;
      int i = charSequence.length();
      boolean bool = false;
      if (i > 0) {
        bool = true;
      }
      if (bool) {
        // Capitalise the first letter of the payment type.
        stringBuilder.append(CharsKt.titlecase(charSequence.charAt(0)));
        String str1 = str.substring(1);
        stringBuilder.append(str1);
        str = stringBuilder.toString();
      }
      map.put("payment_method", str);
    }
    // Only stripe payments carry a card id, which is the selected payment's id; all other types
    // send an empty card_id.
    if (StringsKt.equals(CommonWidgetKt.toNonNullString(
        selectedPayment != null && selectedPayment.getValue() != null ?
            ((PaymentMethod) selectedPayment.getValue()).getType() : null),
                    "stripe",
                    true)) {
      map.put("card_id",
              String.valueOf(selectedPayment != null && selectedPayment.getValue() != null
              ? ((PaymentMethod) selectedPayment.getValue()).getId() : null));
    } else {
      map.put("card_id", "");
    }
    // The selected payment is dereferenced here without a check, so a payment method must be
    // chosen; cash sends "NP" and every other type sends "P".
    map.put("payment_status",
            StringsKt.equals(
                            ((PaymentMethod) selectedPayment.getValue()).getType(),
                            "cod",
                            true)
            ? "NP" : "P");
    // Wallet payment sends "Yes" only if the wallet balance covers the cart total. A non-split,
    // non-wallet payment sends "No", and a split payment with another method sends "Yes".
    if (StringsKt.equals(selectedPayment.getValue() != null
                    ? ((PaymentMethod) selectedPayment.getValue()).getType() : null,
                    "wallet",
                    true) || !(Boolean) split.getValue()) {
      if (StringsKt.equals(
          selectedPayment != null && selectedPayment.getValue() != null
              ? ((PaymentMethod) selectedPayment.getValue()).getType() : null,
                      "wallet",
                      true)) {
        if (this.getLoggedInUser().getWallet_amount() >= this.getCartTotal()) {
          map.put("payment_wallet", "Yes");
        } else {
          map.put("payment_wallet", "No");
        }
      } else {
        map.put("payment_wallet", "No");
      }
    } else {
      map.put("payment_wallet", "Yes");
    }

    if ((Boolean) paidFull.getValue()) {
      map.put("paid_full", "Yes");
    } else {
      map.put("paid_full", "No");
    }

    if ((Boolean) split.getValue()) {
      map.put("split_payment", "Yes");
    } else {
      map.put("split_payment", "No");
    }

    // A split non-wallet payment with a balance below the total sends the whole balance, for
    // example 8 of 20. A balance above the total sends the total. An exactly equal balance, among
    // other cases, leaves wallet_amount out of the map.
    if (!StringsKt.equals(selectedPayment != null && selectedPayment.getValue() != null ?
            ((PaymentMethod) selectedPayment.getValue()).getType() : null,
                    "wallet",
                    true) && (Boolean) split.getValue() &&
            this.getLoggedInUser().getWallet_amount() < this.getCartTotal()) {
      map.put("wallet_amount", ExtensionsKt.format(this.getLoggedInUser().getWallet_amount()));
    } else if (this.getLoggedInUser().getWallet_amount() > this.getCartTotal()) {
      map.put("wallet_amount", ExtensionsKt.format(this.getCartTotal()));
    }
    // Without offer data the order point is sent as the formatted 0.
    map.put("order_point", ExtensionsKt.format(offerCheckOrder != null && offerCheckOrder.getValue() != null ?
            ((OfferCheckOrder) offerCheckOrder.getValue()).getOrder_point() : 0.0f));
    // Reward fields are sent only when isRewardsCheck is true and a reward is applied.
    if (((Boolean) isRewardsCheck.getValue()) && appliedRewards.getValue() != null) {
      // spent_point comes from the reward's point count, and reward_offer is the reward discount's
      // Float text, for example "2.5".
      map.put("spent_point", String.valueOf(appliedRewards != null && appliedRewards.getValue() != null
              ? ((Rewards) appliedRewards.getValue()).getReward_point() : null));
      map.put("reward_offer", String.valueOf(this.cartRewardDiscount != null ?
              (Float) cartRewardDiscount.getValue() : null));
      map.put("reward_offer_percentage", String.valueOf(appliedRewards != null && appliedRewards.getValue() != null
              ? ((Rewards) appliedRewards.getValue()).getReward_percentage() : null));
      map.put("reward_used", "Y");
    } else {
      map.put("reward_used", "N");
      map.put("spent_point", "");
      map.put("reward_offer", "");
      map.put("reward_offer_percentage", "");
    }
    // Fixed defaults that the server receives on every order from this method.
    map.put("failed_reason", "");
    map.put("status", "Pending");
    map.put("type", "Android");
    map.put("preparation", "");
    map.put("dont_bell", "0");
    map.put("dont_cutlery", "0");
    map.put("is_favourite", "0");
    // With charity checked, the grand total excludes the charity, which travels separately.
    // Example: a total of 22 that includes 0.5 charity sends 21.5 as the grand total and 0.5 as
    // the charity amount.
    if ((Boolean) isCharityCheck.getValue()) {
      map.put("charity_message", cartCharityText.getValue());
      map.put("charity_amount", ExtensionsKt.format(((Number) cartCharity.getValue()).floatValue()));
      map.put("order_grand_total", String.valueOf(ExtensionsKt.format(this.getCartTotal() -
              ((Number) cartCharity.getValue()).floatValue())));
    } else {
      map.put("order_grand_total", String.valueOf(ExtensionsKt.format(getCartTotal())));
      map.put("charity_message", "");
      map.put("charity_amount", "0");
    }
    ArrayList<UploadCartItems> uploadItems = new ArrayList<UploadCartItems>();
    // Free items are converted and placed before the regular rows. Each converted row's customer
    // id requires a logged-in user in preferences, so the row throws without one.
    if (uploadCartArray != null && uploadCartArray.size() > 0) {
      if (freeItems != null && freeItems.size() > 0) {
        ArrayList<UploadCartItems> freeUploadItems = new ArrayList<UploadCartItems>();
        ListIterator iterator = freeItems.listIterator();

        while (iterator.hasNext()) {
          CartItem freeItem = (CartItem) iterator.next();
          UploadCartItems uploadItem = new UploadCartItems();
          uploadItem.setMenu_price(freeItem.getMenu_price());
          uploadItem.setMenu_id(freeItem.getMenu_id());
          uploadItem.setSubaddons_name(freeItem.getAddon_name());
          uploadItem.setMenu_name(freeItem.getMenu_name());
          uploadItem.setQuantity(freeItem.getQuantity());
          uploadItem.setRestaurant_id(freeItem.getRes_id());
          uploadItem.setTotal_price(freeItem.getTotal());
          uploadItem.setCustomer_id(Objects.requireNonNull(myPreferences.getLoggedInUser() != null
                  ? myPreferences.getLoggedInUser().getId() : null));
          freeUploadItems.add(uploadItem);
        }

        uploadItems.addAll(freeUploadItems);
      }
      uploadItems.addAll(uploadCartArray);
    }
    // The cart rows travel as a single JSON string under "carts", which is "[]" when no rows were
    // added.
    map.put("carts", new Gson().toJson(uploadItems));
    // The complete request map is logged at error level before being returned.
    Log.e("order place data::", new Gson().toJson(map));
    return map;
  }

  /**
   * Puts the states back to the constructor's start values on the holders currently in the fields.
   * It empties the lists and clears the logged-in user; currency is not recomputed.
   */
  public final void clearAllData() {
    isOpenFirstTime.setValue(true);
    deliveryClicked.setValue(true);
    collectionClicked.setValue(false);
    enableDelivery.setValue(false);
    enableCollection.setValue(false);
    validateRestaurantOpening.setValue(false);
    deliverableAddress.setValue(null);
    defaultAddress.setValue(null);
    defaultPostcode.setValue(null);
    siteSettings.setValue(null);
    selectedTimeSlot.setValue(null);
    selectedDeliverySlot.setValue("");
    selectedDeliveryDate.setValue("");
    selectedPickupSlot.setValue("");
    selectedPickupDate.setValue("");
    deliveryTimeSlot.setValue("");
    pickupTimeSlot.setValue("");
    selectedDeliveryTimeSlot.setValue(null);
    selectedPickupTimeSlot.setValue(null);
    offerCheckOrder.setValue(null);
    appliedPriceOffer.setValue(null);
    priceOffer.setValue(null);
    appliedRewards.setValue(null);
    selectedSlot.setValue(null);
    selectedSlotDelivery.setValue(null);
    appliedVoucher.setValue(null);
    showFreeProducts.setValue(false);
    showRewards.setValue(false);
    showSelectAddressDialog.setValue(false);
    OfferProductTitle.setValue("");
    res_id.setValue(-1);
    restaurantName.setValue("");
    currentAddress.setValue("");
    orderType.setValue("");
    firstSlot.setValue("");
    firstDate.setValue("");
    selectedDateText.setValue("");
    customerId.setValue("");
    orderNote.setValue("");
    orderNoteWithMsg.setValue("");
    cartSubtotal.setValue(0.0f);
    cartServiceFee.setValue(0.0f);
    cartDeliveryFee.setValue(0.0f);
    cartOffer.setValue(0.0f);
    cartTip.setValue(0.0f);
    cartRedeem.setValue(0.0f);
    cartCharity.setValue(0.0f);
    cartRewardDiscount.setValue(0.0f);
    cartDiscount.setValue(0.0f);
    offerPercentage.setValue(0.0f);
    voucherDiscount.setValue(0.0f);
    flatOfferMode.setValue(false);
    offerApplied.setValue(false);
    multiplePriceOfferApplied.setValue(false);
    multiplPriceOfferApplicable.setValue(false);
    freeDelivery.setValue(false);
    voucherApplied.setValue(false);
    validVoucher.setValue(false);
    showDateUI.setValue(false);
    fromList.setValue(false);
    checkApplyVoucher.setValue(false);
    isRewardsCheck.setValue(false);
    isCharityCheck.setValue(false);

    rewardsDiscountText.setValue("");
    rewardsPointText.setValue("");
    rewardsPointAmount.setValue("");
    // The labels return to their "Discount" and "Charity" defaults, not to empty strings, matching
    // the constructor.
    cartDiscountText.setValue("Discount");
    cartDiscountAmount.setValue("");
    cartCharityText.setValue("Charity");
    cartCharityAmount.setValue("");
    restaurant.setValue(null);
    listOfCategory.clear();
    listOfMenu.clear();
    cartItems.clear();
    cartSuggestions.clear();
    uploadCartArray.clear();
    freeItems.clear();
    listOfCheckoutMsg.clear();
    selectedDeliveryInstructions.clear();
    setLoggedInUser(null);
    promoCode.setValue("");
    selectedPayment.setValue(null);
    showPaymentDialog.setValue(false);
    split.setValue(false);
    paidFull.setValue(false);
  }

  // Rethrows a checked exception (such as a date parse failure) without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original throwable leaves as it is. The RuntimeException
    // return type is never produced; it lets the caller write "throw sneakyThrow(...)" so the
    // branch ends for the compiler.
    throw (T) thrown;
  }
}
