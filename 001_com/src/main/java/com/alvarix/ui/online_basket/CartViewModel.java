package com.alvarix.ui.online_basket;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r0_2;

import com.alvarix.base.MyApp;
import com.alvarix.model.AddressModel;
import com.alvarix.model.CartItem;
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

import f1.StateList;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;

import nl.StringsKt;

import sf.SnapshotStateKt;

import u0.MutableStateHolder;

import wj.Checks;

/**
 * Holds the cart and checkout state as observable holders. Fees come from cartCalculations,
 * discounts from applyOffers and validateVoucher, and display strings from
 * showCalculatedAmountsAndMoveNext.
 */
public final class CartViewModel extends ViewModel {
  public static final int $stable = 8;

  private MutableStateHolder OfferProductTitle;

  private final StateList cartItems;

  private MutableStateHolder cartCharity;

  private MutableStateHolder cartCharityAmount;

  private MutableStateHolder cartCharityText;

  private MutableStateHolder cartDeliveryFee;

  private MutableStateHolder cartDiscount;

  private MutableStateHolder cartDiscountAmount;

  private MutableStateHolder cartDiscountText;

  private MutableStateHolder cartOffer;

  private MutableStateHolder cartRedeem;

  private MutableStateHolder cartRewardDiscount;

  private MutableStateHolder cartServiceFee;

  private MutableStateHolder cartSubtotal;

  private final StateList cartSuggestions;

  private MutableStateHolder cartTip;

  private MutableStateHolder collectionClicked;

  private final String currency;

  private MutableStateHolder currentAddress;

  private MutableStateHolder customerId;

  private MutableStateHolder defaultAddress;

  private MutableStateHolder defaultPostcode;

  private MutableStateHolder deliverableAddress;

  private MutableStateHolder deliveryClicked;

  private MutableStateHolder deliveryTimeSlot;

  private MutableStateHolder enableCollection;

  private MutableStateHolder enableDelivery;

  private MutableStateHolder firstDate;

  private MutableStateHolder firstSlot;

  private MutableStateHolder flatOfferMode;

  private MutableStateHolder freeDelivery;

  private final StateList freeItems;

  private MutableStateHolder fromList;

  private final StateList listOfCategory;

  private final StateList listOfCheckoutMsg;

  private final StateList listOfMenu;

  private final MutableStateHolder loggedInUserState;

  private MutableStateHolder multiplPriceOfferApplicable;

  private MutableStateHolder multiplePriceOfferApplied;

  private final MyApp myApp;

  private final MyPreferences myPreferences;

  private MutableStateHolder offerApplied;

  private MutableStateHolder offerCheckOrder;

  private MutableStateHolder offerPercentage;

  private MutableStateHolder orderNote;

  private MutableStateHolder orderNoteWithMsg;

  private MutableStateHolder orderType;

  private MutableStateHolder paidFull;

  private MutableStateHolder pickupTimeSlot;

  private MutableStateHolder priceOffer;

  private MutableStateHolder promoCode;

  private MutableStateHolder res_id;

  private MutableStateHolder restaurant;

  private MutableStateHolder restaurantName;

  private MutableStateHolder rewardsDiscountText;

  private MutableStateHolder rewardsPointAmount;

  private MutableStateHolder rewardsPointText;

  private MutableStateHolder selectedDateText;

  private MutableStateHolder selectedDeliveryDate;

  private final StateList selectedDeliveryInstructions;

  private MutableStateHolder selectedDeliverySlot;

  private MutableStateHolder selectedDeliveryTimeSlot;

  private MutableStateHolder selectedPayment;

  private MutableStateHolder selectedPickupDate;

  private MutableStateHolder selectedPickupSlot;

  private MutableStateHolder selectedPickupTimeSlot;

  private MutableStateHolder selectedSlot;

  private MutableStateHolder selectedSlotDelivery;

  private MutableStateHolder selectedTimeSlot;

  private MutableStateHolder showDateUI;

  private MutableStateHolder showFreeProducts;

  private MutableStateHolder showPaymentDialog;

  private MutableStateHolder showRewards;

  private MutableStateHolder showSelectAddressDialog;

  private MutableStateHolder siteSettings;

  private MutableStateHolder split;

  private final StateList uploadCartArray;

  private MutableStateHolder validVoucher;

  private MutableStateHolder validateRestaurantOpening;

  private MutableStateHolder voucherApplied;

  private MutableStateHolder voucherDiscount;

  private MutableStateHolder checkApplyVoucher;

  private MutableStateHolder isCharityCheck;

  private MutableStateHolder isOpenFirstTime;

  private MutableStateHolder isRewardsCheck;

  private MutableStateHolder appliedPriceOffer;

  private MutableStateHolder appliedRewards;

  private MutableStateHolder appliedVoucher;

  private final r0_2 _params;

  /**
   * The starting values here must match those in clearAllData. currency is read only once, so a
   * later change in preferences needs a new view model.
   */
  public CartViewModel() {
    myApp = MyApp.Companion.getOurInstance();
    myPreferences = myApp.getMyPreferences();
    currency = ExtensionsKt.currencySymbol(myApp.getMyPreferences());
    isOpenFirstTime = SnapshotStateKt.mutableStateOf(true);
    deliveryClicked = SnapshotStateKt.mutableStateOf(true);
    collectionClicked = SnapshotStateKt.mutableStateOf(false);
    enableDelivery = SnapshotStateKt.mutableStateOf(false);
    enableCollection = SnapshotStateKt.mutableStateOf(false);
    validateRestaurantOpening = SnapshotStateKt.mutableStateOf(false);
    deliverableAddress = SnapshotStateKt.mutableStateOf(null);
    defaultAddress = SnapshotStateKt.mutableStateOf(null);
    defaultPostcode = SnapshotStateKt.mutableStateOf(null);
    siteSettings = SnapshotStateKt.mutableStateOf(null);
    selectedTimeSlot = SnapshotStateKt.mutableStateOf(null);
    deliveryTimeSlot = SnapshotStateKt.mutableStateOf("");
    pickupTimeSlot = SnapshotStateKt.mutableStateOf("");
    selectedDeliveryTimeSlot = SnapshotStateKt.mutableStateOf(null);
    selectedPickupTimeSlot = SnapshotStateKt.mutableStateOf(null);
    offerCheckOrder = SnapshotStateKt.mutableStateOf(null);
    appliedPriceOffer = SnapshotStateKt.mutableStateOf(null);
    priceOffer = SnapshotStateKt.mutableStateOf(null);
    appliedRewards = SnapshotStateKt.mutableStateOf(null);
    selectedSlot = SnapshotStateKt.mutableStateOf(null);
    selectedSlotDelivery = SnapshotStateKt.mutableStateOf(null);
    appliedVoucher = SnapshotStateKt.mutableStateOf(null);
    showFreeProducts = SnapshotStateKt.mutableStateOf(false);
    showRewards = SnapshotStateKt.mutableStateOf(false);
    showSelectAddressDialog = SnapshotStateKt.mutableStateOf(false);
    OfferProductTitle = SnapshotStateKt.mutableStateOf("");
    // -1 is the starting value, also restored by clearAllData; free items built before a
    // restaurant is set carry it.
    res_id = SnapshotStateKt.mutableStateOf(-1);
    restaurantName = SnapshotStateKt.mutableStateOf("");
    currentAddress = SnapshotStateKt.mutableStateOf("");
    orderType = SnapshotStateKt.mutableStateOf("");
    firstSlot = SnapshotStateKt.mutableStateOf("");
    firstDate = SnapshotStateKt.mutableStateOf("");
    selectedDeliverySlot = SnapshotStateKt.mutableStateOf("");
    selectedDeliveryDate = SnapshotStateKt.mutableStateOf("");
    selectedPickupSlot = SnapshotStateKt.mutableStateOf("");
    selectedPickupDate = SnapshotStateKt.mutableStateOf("");
    selectedDateText = SnapshotStateKt.mutableStateOf("");
    customerId = SnapshotStateKt.mutableStateOf("");
    orderNote = SnapshotStateKt.mutableStateOf("");
    orderNoteWithMsg = SnapshotStateKt.mutableStateOf("");
    cartSubtotal = SnapshotStateKt.mutableStateOf(0.0f);
    cartServiceFee = SnapshotStateKt.mutableStateOf(0.0f);
    cartDeliveryFee = SnapshotStateKt.mutableStateOf(0.0f);
    cartOffer = SnapshotStateKt.mutableStateOf(0.0f);
    cartTip = SnapshotStateKt.mutableStateOf(0.0f);
    cartRedeem = SnapshotStateKt.mutableStateOf(0.0f);
    cartCharity = SnapshotStateKt.mutableStateOf(0.0f);
    cartRewardDiscount = SnapshotStateKt.mutableStateOf(0.0f);
    cartDiscount = SnapshotStateKt.mutableStateOf(0.0f);
    offerPercentage = SnapshotStateKt.mutableStateOf(0.0f);
    voucherDiscount = SnapshotStateKt.mutableStateOf(0.0f);
    flatOfferMode = SnapshotStateKt.mutableStateOf(false);
    offerApplied = SnapshotStateKt.mutableStateOf(false);
    multiplePriceOfferApplied = SnapshotStateKt.mutableStateOf(false);
    multiplPriceOfferApplicable = SnapshotStateKt.mutableStateOf(false);
    freeDelivery = SnapshotStateKt.mutableStateOf(false);
    voucherApplied = SnapshotStateKt.mutableStateOf(false);
    validVoucher = SnapshotStateKt.mutableStateOf(false);
    showDateUI = SnapshotStateKt.mutableStateOf(false);
    fromList = SnapshotStateKt.mutableStateOf(false);
    checkApplyVoucher = SnapshotStateKt.mutableStateOf(false);
    isRewardsCheck = SnapshotStateKt.mutableStateOf(false);
    isCharityCheck = SnapshotStateKt.mutableStateOf(false);
    rewardsDiscountText = SnapshotStateKt.mutableStateOf("");
    rewardsPointText = SnapshotStateKt.mutableStateOf("");
    rewardsPointAmount = SnapshotStateKt.mutableStateOf("");
    cartDiscountText = SnapshotStateKt.mutableStateOf("Discount");
    cartDiscountAmount = SnapshotStateKt.mutableStateOf("");
    cartCharityText = SnapshotStateKt.mutableStateOf("Charity");
    cartCharityAmount = SnapshotStateKt.mutableStateOf("");
    restaurant = SnapshotStateKt.mutableStateOf(null);
    listOfCategory = (new StateList());
    listOfMenu = (new StateList());
    cartItems = (new StateList());
    cartSuggestions = (new StateList());
    uploadCartArray = (new StateList());
    freeItems = (new StateList());
    listOfCheckoutMsg = (new StateList());
    selectedDeliveryInstructions = (new StateList());
    loggedInUserState = SnapshotStateKt.mutableStateOf(null);
    promoCode = SnapshotStateKt.mutableStateOf("");
    selectedPayment = SnapshotStateKt.mutableStateOf(null);
    showPaymentDialog = SnapshotStateKt.mutableStateOf(false);
    split = SnapshotStateKt.mutableStateOf(false);
    paidFull = SnapshotStateKt.mutableStateOf(false);
    _params = (new r0_2());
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

  public final MutableStateHolder isOpenFirstTime() {
    return isOpenFirstTime;
  }

  /**
   * Setters replace the holder itself, so code still holding an older holder from a getter will
   * not see later updates.
   */
  public final void setOpenFirstTime(MutableStateHolder mutableStateHolder) {
    isOpenFirstTime = mutableStateHolder;
  }

  public final  MutableStateHolder getDeliveryClicked() {
    return deliveryClicked;
  }

  public final void setDeliveryClicked(MutableStateHolder mutableState) {
    deliveryClicked = mutableState;
  }

  public final  MutableStateHolder getCollectionClicked() {
    return collectionClicked;
  }

  public final void setCollectionClicked( MutableStateHolder mutableState) {
    collectionClicked = mutableState;
  }

  public final  MutableStateHolder getEnableDelivery() {
    return enableDelivery;
  }

  public final void setEnableDelivery( MutableStateHolder mutableStateHolder) {
    enableDelivery = mutableStateHolder;
  }

  public final MutableStateHolder getEnableCollection() {
    return enableCollection;
  }

  public final void setEnableCollection(MutableStateHolder mutableStateHolder) {
    enableCollection = mutableStateHolder;
  }

  public final MutableStateHolder getValidateRestaurantOpening() {
    return validateRestaurantOpening;
  }

  public final void setValidateRestaurantOpening( MutableStateHolder mutableStateHolder) {
    validateRestaurantOpening = mutableStateHolder;
  }

  public final MutableStateHolder getDeliverableAddress() {
    return deliverableAddress;
  }

  public final void setDeliverableAddress( MutableStateHolder mutableStateHolder) {
    deliverableAddress = mutableStateHolder;
  }

  public final MutableStateHolder getDefaultAddress() {
    return defaultAddress;
  }

  public final void setDefaultAddress(MutableStateHolder mutableStateHolder) {
    defaultAddress = mutableStateHolder;
  }

  public final  MutableStateHolder getDefaultPostcode() {
    return defaultPostcode;
  }

  public final void setDefaultPostcode(MutableStateHolder mutableState) {
    defaultPostcode = mutableState;
  }

  public final MutableStateHolder getSiteSettings() {
    return siteSettings;
  }

  public final void setSiteSettings(MutableStateHolder mutableState) {
    siteSettings = mutableState;
  }

  public final MutableStateHolder getSelectedTimeSlot() {
    return selectedTimeSlot;
  }

  public final void setSelectedTimeSlot(MutableStateHolder mutableState) {
    selectedTimeSlot = mutableState;
  }

  public final  MutableStateHolder getDeliveryTimeSlot() {
    return deliveryTimeSlot;
  }

  public final void setDeliveryTimeSlot(MutableStateHolder mutableState) {
    deliveryTimeSlot = mutableState;
  }

  public final MutableStateHolder getPickupTimeSlot() {
    return pickupTimeSlot;
  }

  public final void setPickupTimeSlot(MutableStateHolder mutableState) {
    pickupTimeSlot = mutableState;
  }

  public final MutableStateHolder getSelectedDeliveryTimeSlot() {
    return selectedDeliveryTimeSlot;
  }

  public final void setSelectedDeliveryTimeSlot(MutableStateHolder mutableState) {
    selectedDeliveryTimeSlot = mutableState;
  }

  public final  MutableStateHolder getSelectedPickupTimeSlot() {
    return selectedPickupTimeSlot;
  }

  public final void setSelectedPickupTimeSlot(MutableStateHolder mutableState) {
    selectedPickupTimeSlot = mutableState;
  }

  public final  MutableStateHolder getOfferCheckOrder() {
    return offerCheckOrder;
  }

  public final void setOfferCheckOrder(MutableStateHolder mutableState) {
    offerCheckOrder = mutableState;
  }

  public final  MutableStateHolder getAppliedPriceOffer() {
    return appliedPriceOffer;
  }

  public final void setAppliedPriceOffer(MutableStateHolder mutableState) {
    appliedPriceOffer = mutableState;
  }

  public final MutableStateHolder getPriceOffer() {
    return priceOffer;
  }

  public final void setPriceOffer(MutableStateHolder mutableState) {
    priceOffer = mutableState;
  }

  public final  MutableStateHolder getAppliedRewards() {
    return appliedRewards;
  }

  public final void setAppliedRewards(MutableStateHolder mutableState) {
    appliedRewards = mutableState;
  }

  public final MutableStateHolder getSelectedSlot() {
    return selectedSlot;
  }

  public final void setSelectedSlot(MutableStateHolder mutableState) {
    selectedSlot = mutableState;
  }

  public final MutableStateHolder getSelectedSlotDelivery() {
    return selectedSlotDelivery;
  }

  public final void setSelectedSlotDelivery(MutableStateHolder mutableState) {
    selectedSlotDelivery = mutableState;
  }

  public final MutableStateHolder getAppliedVoucher() {
    return appliedVoucher;
  }

  public final void setAppliedVoucher(MutableStateHolder mutableState) {
    appliedVoucher = mutableState;
  }

  public final MutableStateHolder getShowFreeProducts() {
    return showFreeProducts;
  }

  public final void setShowFreeProducts(MutableStateHolder mutableState) {
    showFreeProducts = mutableState;
  }

  public final MutableStateHolder getShowRewards() {
    return showRewards;
  }

  public final void setShowRewards(MutableStateHolder mutableState) {
    showRewards = mutableState;
  }

  public final MutableStateHolder getShowSelectAddressDialog() {
    return showSelectAddressDialog;
  }

  public final void setShowSelectAddressDialog(MutableStateHolder mutableState) {
    showSelectAddressDialog = mutableState;
  }

  public final MutableStateHolder getOfferProductTitle() {
    return OfferProductTitle;
  }

  public final void setOfferProductTitle(MutableStateHolder mutableStateHolder) {
    OfferProductTitle = mutableStateHolder;
  }

  public final MutableStateHolder getRes_id() {
    return res_id;
  }

  public final void setRes_id(MutableStateHolder mutableState) {
    res_id = mutableState;
  }

  public final MutableStateHolder getRestaurantName() {
    return restaurantName;
  }

  public final void setRestaurantName(MutableStateHolder mutableStateHolder) {
    restaurantName = mutableStateHolder;
  }

  public final MutableStateHolder getCurrentAddress() {
    return currentAddress;
  }

  public final void setCurrentAddress(MutableStateHolder mutableState) {
    currentAddress = mutableState;
  }

  public final MutableStateHolder getOrderType() {
    return orderType;
  }

  public final void setOrderType(MutableStateHolder mutableState) {
    orderType = mutableState;
  }

  public final MutableStateHolder getFirstSlot() {
    return firstSlot;
  }

  public final void setFirstSlot(MutableStateHolder mutableState) {
    firstSlot = mutableState;
  }

  public final MutableStateHolder getFirstDate() {
    return firstDate;
  }

  public final void setFirstDate(MutableStateHolder mutableState) {
    firstDate = mutableState;
  }

  public final MutableStateHolder getSelectedDeliverySlot() {
    return selectedDeliverySlot;
  }

  public final void setSelectedDeliverySlot(MutableStateHolder mutableState) {
    selectedDeliverySlot = mutableState;
  }

  public final  MutableStateHolder getSelectedDeliveryDate() {
    return selectedDeliveryDate;
  }

  public final void setSelectedDeliveryDate(MutableStateHolder mutableState) {
    selectedDeliveryDate = mutableState;
  }

  public final  MutableStateHolder getSelectedPickupSlot() {
    return selectedPickupSlot;
  }

  public final void setSelectedPickupSlot(MutableStateHolder mutableState) {
    selectedPickupSlot = mutableState;
  }

  public final  MutableStateHolder getSelectedPickupDate() {
    return selectedPickupDate;
  }

  public final void setSelectedPickupDate(MutableStateHolder mutableState) {
    selectedPickupDate = mutableState;
  }

  public final  MutableStateHolder getSelectedDateText() {
    return selectedDateText;
  }

  public final void setSelectedDateText(MutableStateHolder mutableState) {
    selectedDateText = mutableState;
  }

  public final  MutableStateHolder getCustomerId() {
    return customerId;
  }

  public final void setCustomerId(MutableStateHolder mutableState) {
    customerId = mutableState;
  }

  public final  MutableStateHolder getOrderNote() {
    return orderNote;
  }

  public final void setOrderNote(MutableStateHolder mutableState) {
    orderNote = mutableState;
  }

  public final MutableStateHolder getOrderNoteWithMsg() {
    return orderNoteWithMsg;
  }

  public final void setOrderNoteWithMsg(MutableStateHolder mutableState) {
    orderNoteWithMsg = mutableState;
  }

  public final  MutableStateHolder getCartSubtotal() {
    return cartSubtotal;
  }

  public final void setCartSubtotal(MutableStateHolder mutableState) {
    cartSubtotal = mutableState;
  }

  public final MutableStateHolder getCartServiceFee() {
    return cartServiceFee;
  }

  public final void setCartServiceFee(MutableStateHolder mutableState) {
    cartServiceFee = mutableState;
  }

  public final MutableStateHolder getCartDeliveryFee() {
    return cartDeliveryFee;
  }

  public final void setCartDeliveryFee(MutableStateHolder mutableState) {
    cartDeliveryFee = mutableState;
  }

  public final MutableStateHolder getCartOffer() {
    return cartOffer;
  }

  public final void setCartOffer(MutableStateHolder mutableState) {
    cartOffer = mutableState;
  }

  public final MutableStateHolder getCartTip() {
    return cartTip;
  }

  public final void setCartTip(MutableStateHolder mutableStateHolder) {
    cartTip = mutableStateHolder;
  }

  public final MutableStateHolder getCartRedeem() {
    return cartRedeem;
  }

  public final void setCartRedeem(MutableStateHolder mutableState) {
    cartRedeem = mutableState;
  }

  public final MutableStateHolder getCartCharity() {
    return cartCharity;
  }

  public final void setCartCharity(MutableStateHolder mutableState) {
    cartCharity = mutableState;
  }

  public final MutableStateHolder getCartRewardDiscount() {
    return cartRewardDiscount;
  }

  public final void setCartRewardDiscount(MutableStateHolder mutableState) {
    cartRewardDiscount = mutableState;
  }

  public final  MutableStateHolder getCartDiscount() {
    return cartDiscount;
  }

  public final void setCartDiscount(MutableStateHolder mutableState) {
    cartDiscount = mutableState;
  }

  public final MutableStateHolder getOfferPercentage() {
    return offerPercentage;
  }

  public final void setOfferPercentage(MutableStateHolder mutableState) {
    offerPercentage = mutableState;
  }

  public final  MutableStateHolder getVoucherDiscount() {
    return voucherDiscount;
  }

  public final void setVoucherDiscount(MutableStateHolder mutableState) {
    voucherDiscount = mutableState;
  }

  public final  MutableStateHolder getFlatOfferMode() {
    return flatOfferMode;
  }

  public final void setFlatOfferMode(MutableStateHolder mutableState) {
    flatOfferMode = mutableState;
  }

  public final MutableStateHolder getOfferApplied() {
    return offerApplied;
  }

  public final void setOfferApplied(MutableStateHolder mutableState) {
    offerApplied = mutableState;
  }

  public final  MutableStateHolder getMultiplePriceOfferApplied() {
    return multiplePriceOfferApplied;
  }

  public final void setMultiplePriceOfferApplied(MutableStateHolder mutableState) {
    multiplePriceOfferApplied = mutableState;
  }

  public final  MutableStateHolder getMultiplPriceOfferApplicable() {
    return multiplPriceOfferApplicable;
  }

  public final void setMultiplPriceOfferApplicable(MutableStateHolder mutableState) {
    multiplPriceOfferApplicable = mutableState;
  }

  public final  MutableStateHolder getFreeDelivery() {
    return freeDelivery;
  }

  public final void setFreeDelivery(MutableStateHolder mutableState) {
    freeDelivery = mutableState;
  }

  public final MutableStateHolder getVoucherApplied() {
    return voucherApplied;
  }

  public final void setVoucherApplied(MutableStateHolder mutableState) {
    voucherApplied = mutableState;
  }

  public final MutableStateHolder getValidVoucher() {
    return validVoucher;
  }

  public final void setValidVoucher(MutableStateHolder mutableState) {
    validVoucher = mutableState;
  }

  public final MutableStateHolder getShowDateUI() {
    return showDateUI;
  }

  public final void setShowDateUI(MutableStateHolder mutableState) {
    showDateUI = mutableState;
  }

  public final MutableStateHolder getFromList() {
    return fromList;
  }

  public final void setFromList(MutableStateHolder mutableState) {
    fromList = mutableState;
  }

  public final  MutableStateHolder getCheckApplyVoucher() {
    return checkApplyVoucher;
  }

  public final void setCheckApplyVoucher(MutableStateHolder mutableState) {
    checkApplyVoucher = mutableState;
  }

  public final  MutableStateHolder isRewardsCheck() {
    return isRewardsCheck;
  }

  public final void setRewardsCheck(MutableStateHolder mutableState) {
    isRewardsCheck = mutableState;
  }

  public final  MutableStateHolder isCharityCheck() {
    return isCharityCheck;
  }

  public final void setCharityCheck(MutableStateHolder mutableState) {
    isCharityCheck = mutableState;
  }

  public final MutableStateHolder getRewardsDiscountText() {
    return rewardsDiscountText;
  }

  public final void setRewardsDiscountText(MutableStateHolder mutableState) {
    rewardsDiscountText = mutableState;
  }

  public final  MutableStateHolder getRewardsPointText() {
    return rewardsPointText;
  }

  public final void setRewardsPointText(MutableStateHolder mutableState) {
    rewardsPointText = mutableState;
  }

  public final  MutableStateHolder getRewardsPointAmount() {
    return rewardsPointAmount;
  }

  public final void setRewardsPointAmount(MutableStateHolder mutableState) {
    rewardsPointAmount = mutableState;
  }

  public final  MutableStateHolder getCartDiscountText() {
    return cartDiscountText;
  }

  public final void setCartDiscountText(MutableStateHolder mutableState) {
    cartDiscountText = mutableState;
  }

  public final MutableStateHolder getCartDiscountAmount() {
    return cartDiscountAmount;
  }

  public final void setCartDiscountAmount(MutableStateHolder mutableState) {
    cartDiscountAmount = mutableState;
  }

  public final  MutableStateHolder getCartCharityText() {
    return cartCharityText;
  }

  public final void setCartCharityText(final MutableStateHolder mutableState) {
    cartCharityText = mutableState;
  }

  public final  MutableStateHolder getCartCharityAmount() {
    return cartCharityAmount;
  }

  public final void setCartCharityAmount(final MutableStateHolder mutableState) {
    cartCharityAmount = mutableState;
  }

  public final MutableStateHolder getRestaurant() {
    return restaurant;
  }

  public final void setRestaurant(final MutableStateHolder mutableState) {
    restaurant = mutableState;
  }

  public final  StateList getListOfCategory() {
    return listOfCategory;
  }

  public final StateList getListOfMenu() {
    return listOfMenu;
  }

  public final StateList getCartItems() {
    return cartItems;
  }

  public final StateList getCartSuggestions() {
    return cartSuggestions;
  }

  public final StateList getUploadCartArray() {
    return uploadCartArray;
  }

  public final StateList getFreeItems() {
    return freeItems;
  }

  public final StateList getListOfCheckoutMsg() {
    return listOfCheckoutMsg;
  }

  public final StateList getSelectedDeliveryInstructions() {
    return selectedDeliveryInstructions;
  }

  /**
   * Reads the state holder, so this is null until a user is set and again after clearAllData.
   */
  public final User getLoggedInUser() {
    return (User) this.loggedInUserState.getValue();
  }

  public final void setLoggedInUser(User value) {
    this.loggedInUserState.setValue(value);
  }

  public final  MutableStateHolder getPromoCode() {
    return promoCode;
  }

  public final void setPromoCode(MutableStateHolder mutableStateHolder) {
    promoCode = mutableStateHolder;
  }

  public final MutableStateHolder getSelectedPayment() {
    return selectedPayment;
  }

  public final void setSelectedPayment(
      final MutableStateHolder mutableState) {
    this.selectedPayment = mutableState;
  }

  public final MutableStateHolder getShowPaymentDialog() {
    return showPaymentDialog;
  }

  public final void setShowPaymentDialog(final MutableStateHolder mutableState) {
    this.showPaymentDialog = mutableState;
  }

  public final  MutableStateHolder getSplit() {
    return split;
  }

  public final void setSplit(final MutableStateHolder mutableState) {
    this.split = mutableState;
  }

  public final  MutableStateHolder getPaidFull() {
    return paidFull;
  }

  public final void setPaidFull(final MutableStateHolder mutableState) {
    this.paidFull = mutableState;
  }

  /**
   * Total = subtotal + service fee − discount − reward discount + charity + surcharges, plus tip
   * and delivery fee for delivery. Delivery with subtotal 20, tip 2, fee 3, service 1, discount 4,
   * reward 1, charity 0.5 and surcharges 0.7 gives 22.2.
   */
  public final float getCartTotal() {
    float totalsurcharge = 0f;
    if (restaurant.getValue() != null &&
            !((Restaurant) restaurant.getValue()).getSurcharges().isEmpty()) {
      // Surcharges are added for every order type; no restaurant means none.
      int count = ((Restaurant) restaurant.getValue()).getSurcharges().size();
      for (int i = 0; i < count; i++) {
        totalsurcharge += ((DienInRestaurantModel.Surcharge) ((Restaurant) restaurant.getValue()).getSurcharges()
            .get(i)).getSurchargeAmount();
      }
    }
    float var = 0.0f;
    // Tip and delivery fee count only for "delivery"; "pickup" and any other value use the
    // subtotal alone.
    if (Checks.areEqual(orderType.getValue(), "delivery")) {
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

  public final void showCalculatedAmountsAndMoveNext() {
    try {
      // In practice only isRewardsCheck decides here. The null test is on the appliedRewards
      // holder, which the constructor sets, not on the reward it holds.
      cartRewardDiscount.setValue(((Boolean) isRewardsCheck.getValue()) && appliedRewards != null ?
          ((Number) cartRedeem.getValue()).floatValue() :
          0.0f);
      if (((Number) voucherDiscount.getValue()).floatValue() > 0.0f
          || ((Number) cartOffer.getValue()).floatValue() > 0.0f) {
        ((Number) voucherDiscount.getValue()).floatValue();
        ((Number) cartOffer.getValue()).floatValue();
      }
      // Voucher and offer discounts add up when either is positive, so a voucher of 2.50 plus an
      // offer of 1.50 gives 4.00. Otherwise the discount is 0.
      cartDiscount.setValue((((Number) voucherDiscount.getValue()).floatValue() > 0.0f
          || ((Number) cartOffer.getValue()).floatValue() > 0.0f) ?
          (float)
              (((Number) voucherDiscount.getValue()).floatValue() + ((Number) cartOffer.getValue()).floatValue()) :
          0.0f);
      // A percentage voucher shows its offer_value followed by a percent sign; "%%" in the format
      // is a literal percent. Any other mode shows offer_value as a currency amount. Mode matching
      // ignores case.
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
        // Without a voucher, offerPercentage holds either a percentage or, when flatOfferMode is
        // true, a flat amount (see applyOffers). So the same number is shown with "%" or with the
        // currency in front. The percent form uses the raw float text, so 15 shows as "Discount
        // (15.0%)". When offerPercentage is 0 the label falls back to cartDiscount, and to an
        // empty string when that is 0 too.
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
      // An exception here is printed and swallowed. The amount strings below still run with
      // whatever cartDiscount holds at that point.
      e.printStackTrace();
    }

    // The minus sign is added even when the amount is 0.
    cartDiscountAmount.setValue("-" + currency
        + ExtensionsKt.format(((Number) cartDiscount.getValue()).floatValue()));
    rewardsDiscountText.setValue(
        "-" + currency + ExtensionsKt.format(((Number) cartRewardDiscount.getValue()).floatValue()));
    // The charity text and amount change only when site settings exist, the charity amount is
    // positive and the box is checked. Otherwise the previous text stays, which starts as
    // "Charity".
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
   * Applies the selected reward if the cart qualifies, and otherwise drops or unchecks it. Every
   * branch ends in validateVoucher(false), which reruns cartCalculations, so the totals follow any
   * reward change. The qualifying branches read offerCheckOrder without a null check, so it must
   * be set before a reward is applied.
   */
  public final void applyRewards() {
    if (appliedRewards.getValue() != null) {
      // A reward whose minimum order is above the subtotal is removed altogether, not only
      // unchecked.
      if (((Rewards) appliedRewards.getValue()).getMinimum_order()
          > ((Number) cartSubtotal.getValue()).floatValue()) {
        appliedRewards.setValue(null);
        cartRedeem.setValue(0.0f);
        showRewards.setValue(false);
        validateVoucher(false);
      } else {
        // Earned points default to 0 when no user is logged in. That fails both redeem conditions,
        // since each needs a positive reward point.
        int c = 0;
        if (getLoggedInUser() != null) {
          c = getLoggedInUser().getTotal_earn_point();
        }
        // Value type 1 requires a positive reward percentage, at least as many earned points as
        // offerCheckOrder's reward point, and the minimum order met. The redeem amount is that
        // reward point value.
        if (((Rewards) appliedRewards.getValue()).getValue_type() == 1 &&
            ((Rewards) appliedRewards.getValue()).getReward_percentage() > 0.0f && c >=
            ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint()
            && ((Number) cartSubtotal.getValue()).floatValue() >=
            ((Rewards) appliedRewards.getValue()).getMinimum_order() &&
            ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint() > 0.0f) {
          cartRedeem.setValue(
              ((OfferCheckOrder) offerCheckOrder.getValue()).getRewardPoint());
          cartRewardDiscount.setValue(((Boolean) isRewardsCheck.getValue() && appliedRewards.getValue() != null) ?
                  ((Number) cartRedeem.getValue()).floatValue() :
                  0.0f);
          // The minus sign is shown only for a positive discount; a zero discount shows as a plain
          // currency amount.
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
          // DecimalFormat("#.##") drops trailing zeros, so 12.5 shows as "12.5" and 10.0 as "10".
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
          // For other value types the redeem value must be strictly below both the subtotal and
          // the earned points, so the discount cannot reach the subtotal.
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
                  (rewardPoint != null ? rewardPoint.getReward_percentage() : null)
                  + " points ");
          validateVoucher(false);
        } else {
          // A cart that does not qualify gets the rewards box unchecked as well as the row hidden.
          showRewards.setValue(false);
          isRewardsCheck.setValue(false);
          validateVoucher(false);
        }
      }
    } else {
      showRewards.setValue(false);
      isRewardsCheck.setValue(false);
      validateVoucher(false);
    }
  }

  public final void applyOffers() {
    // cartOffer is zeroed first so that an offer from an earlier check does not survive when none
    // applies now. With a null offerCheckOrder nothing else changes, including the shown amounts.
    cartOffer.setValue(0.0f);
    if (offerCheckOrder.getValue() != null) {
      if (((OfferCheckOrder) offerCheckOrder.getValue()).getEligible_offers() != null &&
          ((OfferCheckOrder) offerCheckOrder.getValue()).getEligible_offers().size() > 0) {
        multiplePriceOfferApplied.setValue(false);
        showFreeProducts.setValue(true);
        OfferProductTitle.setValue("Claim your free product(s)");
        // The local orderType must equal "delivery" or "pickup" exactly, while the server's
        // order_type is compared ignoring case. Both must name the same type.
        boolean offerorderType = (Checks.areEqual(orderType.getValue(), "delivery") &&
            StringsKt.equals(((OfferCheckOrder) offerCheckOrder.getValue()).getOrder_type(),
                "delivery", true)) ||
            (Checks.areEqual(orderType.getValue(), "pickup") &&
                StringsKt.equals(((OfferCheckOrder) offerCheckOrder.getValue()).getOrder_type(),
                    "pickup", true));
        // The free-product path returns early. Amount offers are not applied and
        // showCalculatedAmountsAndMoveNext is not called, so the discount texts keep their
        // previous values.
        if (offerorderType) {
          offerApplied.setValue(true);
          multiplePriceOfferApplied.setValue(true);
          multiplPriceOfferApplicable.setValue(false);
          // An offer the user picked in priceOffer wins over the server's offerCheckOrder.
          appliedPriceOffer.setValue((priceOffer.getValue() != null) ?
              priceOffer.getValue() :
              offerCheckOrder.getValue());
          offerPercentage.setValue(0.0f);
          cartOffer.setValue(0.0f);
          if (appliedPriceOffer.getValue() != null &&
              ((OfferCheckOrder) appliedPriceOffer.getValue()).getOfferProducts().size() > 0) {
            ArrayList arrayList = ((OfferCheckOrder) appliedPriceOffer.getValue()).getOfferProducts();
            // freeItems is rebuilt from scratch. Only checked products with a positive quantity
            // are added. The title changes to the "selected" text only when at least one is added.
            freeItems.clear();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
              OfferProduct content = (OfferProduct) it.next();
              if (content.getChecked()) {
                if (content.getQuantity() > 0) {
                  CartItem offerItem = new CartItem(0, 0, 0, 0,
                      null, null, null,
                      0.0F, null, 0.0F,
                      0, 0.0F, null, null,
                      null, 32767, null);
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
          return;
        } else if (offerorderType) {
          offerApplied.setValue(true);
          multiplePriceOfferApplied.setValue(true);
          multiplPriceOfferApplicable.setValue(true);
          return;
        }
      }
      // Reached when there are no eligible offers or the order type does not match.
      // appliedPriceOffer is set to an empty OfferCheckOrder rather than null.
      multiplePriceOfferApplied.setValue(false);
      appliedPriceOffer.setValue(new OfferCheckOrder());
      showFreeProducts.setValue(false);
      freeItems.clear();
      // Offer items the server has already applied are copied into freeItems at zero price. Each
      // keeps its name, menu id and quantity.
      if (((OfferCheckOrder) offerCheckOrder.getValue()).getApplied_offers() != null &&
          ((OfferCheckOrder) offerCheckOrder.getValue()).getApplied_offers().size() > 0) {
        ArrayList arrayList =
            ((OfferCheckOrder) offerCheckOrder.getValue()).getApplied_offers();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
          CartItem content = (CartItem) it.next();
          String menu_name = content.component5();
          int menu_id = content.component3();
          CartItem offerItem = new CartItem(0, 0, 0, 0,
                null, null, null,
                0.0F, null, 0.0F,
                0, 0.0F, null, null,
                null, 32767, null);
          offerItem.setMenu_price(0.0f);
          offerItem.setMenu_id(menu_id);
          offerItem.setMenu_name(menu_name);
          offerItem.setMenu_size("");
          // A restaurant_id that is not a number throws NumberFormatException. applyOffers has no
          // catch of its own, so the caller's handler decides what happens.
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
      // The amount offer applies only when the subtotal is strictly above offer_amount, so an
      // offer of 5.00 on a subtotal of 5.00 is skipped. cartOffer always takes offer_amount.
      // offerPercentage takes the percentage if one is set, and otherwise the same amount in flat
      // mode.
      if (((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_amount() > 0.0f &&
          ((Number) cartSubtotal.getValue()).floatValue() >
          ((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_amount()) {
        cartOffer.setValue(((OfferCheckOrder) offerCheckOrder.getValue()).getOffer_amount());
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
      // Refreshes the discount texts once cartOffer and offerPercentage hold their final values.
      showCalculatedAmountsAndMoveNext();
    }
  }

  public final void validateVoucher(boolean showToast) {
    try {
      // freeDelivery is cleared on every call, so free delivery lasts only while a free_delivery
      // voucher is the applied one.
      freeDelivery.setValue(false);
      if (appliedVoucher.getValue() != null) {
        voucherDiscount.setValue(0.0f);
        voucherApplied.setValue(true);
        validVoucher.setValue(true);
        String str = ((RestaurantVoucher) appliedVoucher.getValue()).getOffer_mode();
        if (str != null) {
          // Each case checks equals again after matching the hash, so a different string with the
          // same hash falls through to break. An unknown or null mode leaves the discount at 0
          // while the voucher stays marked applied and valid.
          switch (str.hashCode()) {
            case -921832806:
              if (str.equals("percentage")) {
                // A percentage voucher needs both delivery_type and pickup_type to be "true" or
                // "1", ignoring case; otherwise the discount is 0. The current orderType is not
                // consulted. An offer value of 10 on a subtotal of 25.00 gives 2.50.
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
                // A price voucher needs only one of the two flags. It takes the whole offer_value,
                // whatever the subtotal.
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
              // freeDelivery is set here, before cartCalculations runs, so that cartCalculations
              // does not put the address's delivery charge back.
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
        voucherApplied.setValue(false);
        voucherDiscount.setValue(0.0f);
      }
      cartCalculations();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Recomputes fees for the current order type, then discounts. Delivery expects restaurant to be
   * set; otherwise the exception is caught and printed, and no discounts are recalculated. An
   * orderType other than "delivery" or "pickup" leaves both fees as they were.
   */
  public final void cartCalculations() {
    Log.e("cartCalculations::", "Called");
    try {
      if (Checks.areEqual(this.orderType.getValue(), "delivery")) {
        // Service charge type 0 means a percentage of the subtotal; any other type is a flat
        // amount. The charge applies only if the restaurant enables it for this order type.
        this.cartServiceFee.setValue(((Restaurant) this.restaurant.getValue()).getServicecharge_delivery() ?
                (((Restaurant) this.restaurant.getValue()).getService_charge_type() == 0 ?
                        ((Restaurant) this.restaurant.getValue()).getService_charge() / 100 *
                                ((Number) this.cartSubtotal.getValue()).floatValue() :
                        (float) ((Restaurant) this.restaurant.getValue()).getService_charge()) :
                0.0f);
        // The address's delivery charge applies unless a free_delivery voucher has set
        // freeDelivery. A missing address or a non-positive charge gives 0.
        this.cartDeliveryFee.setValue((!(Boolean) this.freeDelivery.getValue() && this.deliverableAddress.getValue() != null &&
                ((AddressModel) this.deliverableAddress.getValue()).getDeliveryCharge() >
                        0.0f) ?
                ((AddressModel) this.deliverableAddress.getValue()).getDeliveryCharge() :
                0.0f);
      } else if (Checks.areEqual(this.orderType.getValue(), "pickup")) {
        this.cartServiceFee.setValue((this.restaurant.getValue() != null &&
                ((Restaurant) this.restaurant.getValue()).getServicecharge_picked()) ?
                (((Restaurant) this.restaurant.getValue()).getService_charge_type() == 0 ?
                        ((Restaurant) this.restaurant.getValue()).getService_charge() / 100 *
                                ((Number) this.cartSubtotal.getValue()).floatValue() :
                        (float) ((Restaurant) this.restaurant.getValue()).getService_charge()) :
                0.0f);
        // Pickup never carries a delivery fee.
        this.cartDeliveryFee.setValue(0.0F);
      }
      // Discounts are left untouched while the menu list is empty.
      if (listOfMenu.size() > 0) {
        // A voucher excludes offers: free items are dropped, cartOffer is zeroed and offerApplied
        // ends false. multiplePriceOfferApplied is left true and multiplPriceOfferApplicable
        // false.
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
   * Checks run in order: delivery address, whether it is deliverable, device date, then payment.
   * The first failure shows its dialog or toast and returns false. A true result means the address
   * and payment that generateOrderParams reads are present.
   */
  public final boolean isValidOrder() {
    try {
      if (Checks.areEqual(orderType.getValue(), "delivery") && deliverableAddress.getValue() == null) {
        showSelectAddressDialog.setValue(true);
        return false;
      } else if (Checks.areEqual(orderType.getValue(), "delivery") && deliverableAddress.getValue() != null
              && !StringsKt.equals(((AddressModel) deliverableAddress.getValue()).getDelivery_status(),
              "delivery_available", true)) {
        ExtensionsKt.showCustomToast(MyApp.Companion.getContext(), "Please select other address,Could not deliver to this address");
        showSelectAddressDialog.setValue(true);
        return false;
      } else if (siteSettings.getValue() != null
          && ((SiteSettings) siteSettings.getValue()).getToday() != null) {
        // Both dates pass through the same "yyyy-MM-dd" text, so only the calendar day is
        // compared, never the time of day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String todayText =
            ExtensionsKt.formatMili(
                    ((SiteSettings) siteSettings.getValue()).getToday() * 1000L,
                    "yyyy-MM-dd");
        Date today = format.parse(todayText);
        Date deviceDate = format.parse(
            ExtensionsKt.formatMili(System.currentTimeMillis(), "yyyy-MM-dd"));
        // This fails only when the server's day is after the device's day; a device clock running
        // ahead passes.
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
      // Parse errors and other checked exceptions leave unchanged and undeclared. sneakyThrow
      // never returns; the throw only satisfies the compiler.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Builds the string map for the order request. It needs a logged-in user and a selected payment,
   * both read without checks. It also needs a restaurant with non-null coordinates, which
   * requireNonNull enforces with a NullPointerException.
   */
  public final HashMap<String, String> generateOrderParams() {
    HashMap map = new HashMap();
    map.put("customer_id", String.valueOf(getLoggedInUser().getId()));
    map.put("restaurant_id", String.valueOf(restaurant.getValue() != null
        ? ((Restaurant) restaurant.getValue()).getId() : null));
    map.put("customer_email", CommonWidgetKt.toNonNullString(
        getLoggedInUser() != null ? getLoggedInUser().getUsername() : null));
    map.put("customer_phone", CommonWidgetKt.toNonNullString(
        getLoggedInUser() != null ? getLoggedInUser().getPhone_number() : null));
    map.put("customer_name", CommonWidgetKt.toNonNullString(
        getLoggedInUser() != null ? getLoggedInUser().getFirst_name() : null));
    map.put("source_latitude", CommonWidgetKt.toNonNullString(Objects.requireNonNull(
            restaurant.getValue() != null ? ((Restaurant) restaurant.getValue()).getSourcelatitude() : null)));
    map.put("source_longitude", CommonWidgetKt.toNonNullString(Objects.requireNonNull(
            restaurant.getValue() != null ? ((Restaurant) restaurant.getValue()).getSourcelongitude() : null)));
    String var = null;
    // Delivery sends the address and postcode joined by a comma. Other order types send empty
    // destination fields.
    if (deliverableAddress != null && Checks.areEqual(orderType.getValue(), "delivery")) {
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
    // order_type, delivery_charge and driver_tip are set only for "delivery" or "pickup"; any
    // other value leaves them out.
    if (Checks.areEqual(orderType.getValue(), "delivery")) {
      map.put("order_type", "delivery");
      map.put("delivery_charge", String.valueOf(((Number) cartDeliveryFee.getValue()).floatValue()));
      map.put("driver_tip", String.valueOf(((Number) cartTip.getValue()).floatValue()));

    } else if (Checks.areEqual(orderType.getValue(), "pickup")) {
      map.put("order_type", orderType.getValue());
      map.put("delivery_charge", "");
      map.put("driver_tip", "");
    }
    map.put("delivery_instruction", "");
    // "asap", in any case, sends "now" with the current time as "hh:mm a" on a 12-hour clock.
    // Anything else sends "later" with the slot text.
    if (StringsKt.equals((String) firstSlot.getValue(), "asap", true)) {
      map.put("assoonas", "now");
      var = ExtensionsKt.formatMiliWithCaps(System.currentTimeMillis(),
              "hh:mm a");
    } else {
      map.put("assoonas", "later");
      var = CommonWidgetKt.toNonNullString((String) firstSlot.getValue());
    }
    map.put("delivery_time", var);
    // Delivery orders send the note with its message; other types send the plain note.
    map.put("order_description",
            CommonWidgetKt.toNonNullString((String) (Checks.areEqual(orderType.getValue(), "delivery")
                ? orderNoteWithMsg : orderNote).getValue()));
    map.put("delivery_date",
            CommonWidgetKt.toNonNullString(ExtensionsKt.getDeliveryDate((String) firstDate.getValue())));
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
      // For a free_delivery voucher the amount sent is the address's delivery charge, since
      // cartDeliveryFee is already 0. This path needs deliverableAddress to be set.
      map.put("voucher_amount",
          String.valueOf(appliedVoucher.getValue() != null && (Boolean) freeDelivery.getValue() ?
              (StringsKt.equals(((RestaurantVoucher) appliedVoucher.getValue()).getOffer_mode(),
                  "free_delivery", true) ?
                  ((AddressModel) deliverableAddress.getValue()).getDeliveryCharge() :
                  ((Number) voucherDiscount.getValue()).floatValue()) :
              ((Number) voucherDiscount.getValue()).floatValue()));
      // voucher_percentage carries offer_value only for percentage vouchers. Applied
      // non-percentage vouchers send "0", and an unapplied voucher sends "0.0".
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
    map.put("order_sub_total", ExtensionsKt.format(((Number) cartSubtotal.getValue()).floatValue()));
    // "cod" is sent in lower case. Any other type gets its first letter title-cased, so "stripe"
    // becomes "Stripe"; an empty type stays empty.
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
        stringBuilder.append(Checks.titlecase(charSequence.charAt(0)));
        String str1 = str.substring(1);
        stringBuilder.append(str1);
        str = stringBuilder.toString();
      }
      map.put("payment_method", str);
    }
    if (StringsKt.equals(CommonWidgetKt.toNonNullString(
        selectedPayment != null && selectedPayment.getValue() != null ?
            ((PaymentMethod) selectedPayment.getValue()).getType() : null),
                    "stripe",
                    true)) {
      // card_id is the payment method's id, sent only for "stripe".
      map.put("card_id",
              String.valueOf(selectedPayment != null && selectedPayment.getValue() != null
              ? ((PaymentMethod) selectedPayment.getValue()).getId() : null));
    } else {
      map.put("card_id", "");
    }
    // Cash on delivery is marked "NP", every other type "P".
    map.put("payment_status",
            StringsKt.equals(
                            ((PaymentMethod) selectedPayment.getValue()).getType(),
                            "cod",
                            true)
            ? "NP" : "P");
    // payment_wallet is "Yes" for a split payment by any non-wallet type. For a wallet payment it
    // is "Yes" only when the balance covers getCartTotal(). A wallet balance of 10.00 against a
    // total of 12.00 sends "No".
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

    // wallet_amount is sent in two cases only. A split payment by a non-wallet type whose balance
    // falls short sends the whole balance. A balance strictly above the total sends the total.
    // With a balance of 12.00 and a total of 12.00 neither case holds, and the key is left out of
    // the map.
    if (!StringsKt.equals(selectedPayment != null && selectedPayment.getValue() != null ?
            ((PaymentMethod) selectedPayment.getValue()).getType() : null,
                    "wallet",
                    true) && (Boolean) split.getValue() &&
            this.getLoggedInUser().getWallet_amount() < this.getCartTotal()) {
      map.put("wallet_amount", ExtensionsKt.format(this.getLoggedInUser().getWallet_amount()));
    } else if (this.getLoggedInUser().getWallet_amount() > this.getCartTotal()) {
      map.put("wallet_amount", ExtensionsKt.format(this.getCartTotal()));
    }
    map.put("order_point", ExtensionsKt.format(offerCheckOrder != null && offerCheckOrder.getValue() != null ?
            ((OfferCheckOrder) offerCheckOrder.getValue()).getOrder_point() : 0.0f));
    // Reward fields are sent whenever isRewardsCheck is true, because the holder test passes once
    // the constructor has run.
    if (((Boolean) isRewardsCheck.getValue()) && appliedRewards != null) {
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
    map.put("failed_reason", "");
    map.put("status", "Pending");
    map.put("type", "Android");
    map.put("preparation", "");
    map.put("dont_bell", "0");
    map.put("dont_cutlery", "0");
    map.put("is_favourite", "0");
    // When charity is checked, the grand total sent leaves the charity out and the charity goes in
    // its own field. A total of 22.20 with 0.50 charity sends 21.70.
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
    // Free items are listed before the paid items, but only when the upload list is non-empty.
    // Otherwise "carts" is an empty JSON array.
    ArrayList<UploadCartItems> uploadItems = new ArrayList<UploadCartItems>();
    if (uploadCartArray != null && uploadCartArray.size() > 0) {
      if (freeItems != null && freeItems.size() > 0) {
        ArrayList<UploadCartItems> freeUploadItems = new ArrayList<UploadCartItems>();
        ListIterator iterator = freeItems.listIterator();

        while (iterator.hasNext()) {
          CartItem freeItem = (CartItem) iterator.next();
          UploadCartItems uploadItem = new UploadCartItems(0, 0,
                  null, null, 0, 0.0F,
                  0.0F, 0, 255, null);
          uploadItem.setMenu_price(freeItem.getMenu_price());
          uploadItem.setMenu_id(freeItem.getMenu_id());
          uploadItem.setSubaddons_name(freeItem.getAddon_name());
          uploadItem.setMenu_name(freeItem.getMenu_name());
          uploadItem.setQuantity(freeItem.getQuantity());
          uploadItem.setRestaurant_id(freeItem.getRes_id());
          uploadItem.setTotal_price(freeItem.getTotal());
          // The customer id comes from stored preferences, not from loggedInUserState.
          // requireNonNull throws if no user is stored there.
          uploadItem.setCustomer_id(Objects.requireNonNull(myPreferences.getLoggedInUser() != null
                  ? myPreferences.getLoggedInUser().getId() : null));
          freeUploadItems.add(uploadItem);
        }

        uploadItems.addAll(freeUploadItems);
      }
      uploadItems.addAll(uploadCartArray);
    }
    // The cart list goes as a JSON string inside the map.
    map.put("carts", new Gson().toJson(uploadItems));
    Log.e("order place data::", new Gson().toJson(map));
    return map;
  }

  /**
   * Restores the constructor's starting values. It sets values inside the existing holders, so
   * holders already handed out stay in use, unlike the setters, which swap the holders.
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
    isRewardsCheck.setValue(false);
    isCharityCheck.setValue(false);

    rewardsDiscountText.setValue("");
    rewardsPointText.setValue("");
    rewardsPointAmount.setValue("");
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
    throw (T) thrown;
  }
}
