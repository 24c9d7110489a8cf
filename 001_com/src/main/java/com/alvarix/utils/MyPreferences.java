/*
 * Keeps the app's stored state in one private SharedPreferences file: the session user and header
 * tokens, location, server settings, the basket and its restaurant, and a few flags. Objects go
 * through the private putObject/getObject pair, which stores Gson JSON under a key and removes the
 * key for null, so a saved null reads back as null. List getters return a fresh, modifiable list
 * that is empty when nothing is stored. The basket methods change the list by reading it, editing
 * that copy and saving it whole. Every write uses apply.
 */
package com.alvarix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvarix.model.AddressModel;
import com.alvarix.model.Cuisine;
import com.alvarix.model.DienInRestaurantModel;
import com.alvarix.model.FilterHomeModel;
import com.alvarix.model.OrderItem;
import com.alvarix.model.PaymentMethod;
import com.alvarix.model.Postcode;
import com.alvarix.model.Referral;
import com.alvarix.model.Restaurant;
import com.alvarix.model.Rewards;
import com.alvarix.model.SiteSettings;
import com.alvarix.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's stored state, in one SharedPreferences file; objects are kept as Gson JSON.
 */
public class MyPreferences {

    /**
     * All keys below share this one file, so logout and the delete methods touch only the keys
     * they name.
     */
    private static final String PREFERENCES_NAME = "alvarix_preferences";
    private static final String KEY_LOGGED_IN_USER = "logged_in_user";
    /**
     * These two key strings double as the header names that getHeaderTokens returns.
     */
    private static final String KEY_TOKEN = "x-token";
    private static final String KEY_REFRESH_TOKEN = "x-refresh-token";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_CURRENT_POSTCODE = "current_postcode";
    private static final String KEY_CURRENT_ADDRESS = "current_address";
    private static final String KEY_SITE_SETTINGS = "site_settings";
    private static final String KEY_REFERRAL = "referral";
    private static final String KEY_REWARD_POINT = "reward_point";
    private static final String KEY_HOME_FILTER = "home_filter_data";
    private static final String KEY_CUISINES = "cuisines_list";
    private static final String KEY_ORDER_RESTAURANT = "order_restaurant";
    private static final String KEY_ORDER_ITEMS = "selected_order_items";
    private static final String KEY_LAST_ORDER_ID = "last_order_id";
    private static final String KEY_SHOW_LAST_ORDER = "show_last_order";
    private static final String KEY_LOGIN_SKIPPED = "login_skipped";
    private static final String KEY_INTRO_SKIPPED = "intro_skipped";
    private static final String KEY_PAYMENT_METHOD = "payment_method";
    private static final String KEY_BUSINESS_MODEL = "business_model";

    /**
     * Set once by getInstance. Android returns the same SharedPreferences object for the same file
     * name within a process, so objects built through the public constructor see the same data.
     */
    private static MyPreferences instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public MyPreferences(Context context) {
        // The application context is taken so this object keeps no reference to an activity or
        // other short-lived context passed in.
        preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads racing on the first call cannot build two instances; the
     * context matters only on that first call.
     */
    public static synchronized MyPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MyPreferences(context);
        }
        return instance;
    }

    public static MyPreferences get(Context context) {
        return getInstance(context);
    }

    private void putObject(String key, Object value) {
        // A null value removes the key instead of storing the JSON text null, so getObject reads
        // it back as absent.
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    private <T> T getObject(String key, Type type) {
        String json = preferences.getString(key, null);
        // An absent key gives null without calling Gson. type is a Class for single objects and a
        // TypeToken type for lists, which Gson needs to build the list elements as their model
        // class.
        return json == null ? null : gson.fromJson(json, type);
    }

    // ---------------- user and session ----------------

    public User getLoggedInUser() {
        return getObject(KEY_LOGGED_IN_USER, User.class);
    }

    public void saveLoggedInUser(User user) {
        putObject(KEY_LOGGED_IN_USER, user);
    }

    /** The x-token and x-refresh-token the server last sent, to be sent back as headers. */
    public Map<String, String> getHeaderTokens() {
        // LinkedHashMap keeps x-token before x-refresh-token. A missing token is left out, so with
        // no stored session the map is empty rather than holding null values.
        Map<String, String> headers = new LinkedHashMap<>();
        String token = preferences.getString(KEY_TOKEN, null);
        String refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null);
        if (token != null) headers.put(KEY_TOKEN, token);
        if (refreshToken != null) headers.put(KEY_REFRESH_TOKEN, refreshToken);
        return headers;
    }

    public void saveHeaderTokens(String token, String refreshToken) {
        // SharedPreferences treats a null string as removal, so saving a null token drops that
        // header from getHeaderTokens.
        preferences.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .apply();
    }

    public String getUserFCMToken() {
        return preferences.getString(KEY_FCM_TOKEN, null);
    }

    /** Clears the user and the header tokens. */
    public void logout() {
        // Only these three keys go; the postcode, address, basket, last order and skip flags stay.
        preferences.edit()
                .remove(KEY_LOGGED_IN_USER)
                .remove(KEY_TOKEN)
                .remove(KEY_REFRESH_TOKEN)
                .apply();
    }

    public void login_skipped(boolean skipped) {
        preferences.edit().putBoolean(KEY_LOGIN_SKIPPED, skipped).apply();
    }

    public boolean isLoginSkipped() {
        return preferences.getBoolean(KEY_LOGIN_SKIPPED, false);
    }

    public void skipIntro(boolean skipped) {
        preferences.edit().putBoolean(KEY_INTRO_SKIPPED, skipped).apply();
    }

    public boolean isIntroSkipped() {
        return preferences.getBoolean(KEY_INTRO_SKIPPED, false);
    }

    // ---------------- location ----------------

    public Postcode getCurrentPostcode() {
        return getObject(KEY_CURRENT_POSTCODE, Postcode.class);
    }

    public void saveCurrentPostcode(Postcode data) {
        putObject(KEY_CURRENT_POSTCODE, data);
    }

    public AddressModel getCurrentAddress() {
        return getObject(KEY_CURRENT_ADDRESS, AddressModel.class);
    }

    public void saveCurrentAddress(AddressModel address) {
        putObject(KEY_CURRENT_ADDRESS, address);
    }

    // ---------------- server settings ----------------

    public SiteSettings getSiteSetting() {
        return getObject(KEY_SITE_SETTINGS, SiteSettings.class);
    }

    public void saveSiteSettings(SiteSettings siteSettings) {
        putObject(KEY_SITE_SETTINGS, siteSettings);
    }

    public Referral getSavedReferral() {
        return getObject(KEY_REFERRAL, Referral.class);
    }

    public void saveReferral(Referral referral) {
        putObject(KEY_REFERRAL, referral);
    }

    public Rewards getRewardPoint() {
        return getObject(KEY_REWARD_POINT, Rewards.class);
    }

    public void saveRewardPoint(Rewards rewards) {
        putObject(KEY_REWARD_POINT, rewards);
    }

    public FilterHomeModel getHomeFilterData() {
        return getObject(KEY_HOME_FILTER, FilterHomeModel.class);
    }

    public List<Cuisine> getCuisinesList() {
        // A list saved as null was removed by putObject, so both that case and a never-written key
        // give an empty list here.
        List<Cuisine> list = getObject(KEY_CUISINES, new TypeToken<ArrayList<Cuisine>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    // ---------------- orders ----------------

    public Restaurant getOrderRestaurant() {
        return getObject(KEY_ORDER_RESTAURANT, Restaurant.class);
    }

    public void saveOrderRestaurant(Restaurant restaurant) {
        putObject(KEY_ORDER_RESTAURANT, restaurant);
    }

    /** Forgets the restaurant of the basket and the dine-in items chosen for it. */
    public void deleteOrderRestaurant() {
        // One editor removes both keys, so forgetting the restaurant also forgets its items.
        preferences.edit().remove(KEY_ORDER_RESTAURANT).remove(KEY_ORDER_ITEMS).apply();
    }

    public List<OrderItem> getSelectedOrderItemList() {
        List<OrderItem> list = getObject(KEY_ORDER_ITEMS, new TypeToken<ArrayList<OrderItem>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveSelectOrderItem(List<OrderItem> items) {
        putObject(KEY_ORDER_ITEMS, items);
    }

    public void addOrderItem(OrderItem item) {
        // Read-modify-write. apply updates the in-memory copy at once, so a second call right
        // after sees this item even before the disk write finishes.
        List<OrderItem> items = getSelectedOrderItemList();
        items.add(item);
        saveSelectOrderItem(items);
    }

    public void removeOrderItemAt(int index) {
        List<OrderItem> items = getSelectedOrderItemList();
        // An index outside the list is ignored and nothing is written.
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            saveSelectOrderItem(items);
        }
    }

    /** Adds change (1 or -1) to the quantity of the item at index. */
    public void updateOrderItemQuantityAtIndex(int index, int change) {
        List<OrderItem> items = getSelectedOrderItemList();
        if (index >= 0 && index < items.size()) {
            OrderItem item = items.get(index);
            // There is no lower bound: quantity 1 with change -1 stores 0, and the item stays in
            // the list until removeOrderItemAt is called for it.
            item.setQuantity(item.getQuantity() + change);
            saveSelectOrderItem(items);
        }
    }

    public void clearSavedOrderItem() {
        // Keeps the basket restaurant, unlike deleteOrderRestaurant.
        preferences.edit().remove(KEY_ORDER_ITEMS).apply();
    }

    public String getLastOrderId() {
        return preferences.getString(KEY_LAST_ORDER_ID, null);
    }

    public void saveLastOrderId(String orderId) {
        preferences.edit().putString(KEY_LAST_ORDER_ID, orderId).apply();
    }

    public void showLastOrder(boolean showLastOrder) {
        preferences.edit().putBoolean(KEY_SHOW_LAST_ORDER, showLastOrder).apply();
    }

    public void deleteLastOrder() {
        // Removes the order id and the show flag together in one edit.
        preferences.edit().remove(KEY_LAST_ORDER_ID).remove(KEY_SHOW_LAST_ORDER).apply();
    }

    public PaymentMethod getPaymentMethod() {
        return getObject(KEY_PAYMENT_METHOD, PaymentMethod.class);
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        putObject(KEY_PAYMENT_METHOD, paymentMethod);
    }

    public DienInRestaurantModel.Business getBusinessModel() {
        return getObject(KEY_BUSINESS_MODEL, DienInRestaurantModel.Business.class);
    }

    public void setBusinessModel(DienInRestaurantModel.Business business) {
        putObject(KEY_BUSINESS_MODEL, business);
    }

    public void saveCuisinesList(List<Cuisine> cuisines) {
        putObject(KEY_CUISINES, cuisines);
    }

    /** Whether the basket is a dine-in order at a table (the menu hands it to the item sheet). */
    public boolean isDineIn() {
        // Reads the is_dine_in flag; false when it was never stored.
        return preferences.getBoolean("is_dine_in", false);
    }
}
