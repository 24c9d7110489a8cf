/*
 * A restaurant as the home, detail and favourites calls return it and as other models embed it. It
 * is Serializable, so every nested type it holds must be serializable too: RestaurantTiming,
 * Promotion, OfferText, PaymentMethod and DienInRestaurantModel.Surcharge. OrderHistory moves it
 * through parcels as Gson JSON instead.
 */
package com.alvarix.model

import java.io.Serializable

/**
 * payment_methods and driver_tip are declared in the body, not in the primary constructor. As a
 * result, equals, hashCode, toString and copy ignore them, and copy() resets them to their
 * defaults. Gson still fills them by reflection. The weekday delivery slots and opening timings
 * are plain text as the backend sends them.
 */
data class Restaurant(
    var id: Int = 0,
    var restaurant_name: String? = null,
    var restaurant_about: String? = null,
    var restaurant_phone: String? = null,
    var restaurant_cuisine: String? = null,
    var restaurant_dietary: String? = null,
    var restaurant_status: String? = null,
    var restaurant_delivery: String? = null,
    var restaurant_pickup: String? = null,
    var restaurant_timing: RestaurantTiming? = null,
    var contact_phone: String? = null,
    var contact_address: String? = null,
    var currentStatus: String? = null,
    var online_order: String? = null,
    var is_favourite: Boolean = false,
    var distance: Float = 0f,
    var average_rating: Float = 0f,
    var minimum_order: Float = 0f,
    var delivery_charge: String? = null,
    var estimate_time: String? = null,
    var no_order_count: Int = 0,
    var no_of_guest: String? = null,
    var booking_amount: Float = 0f,
    var booking_payment: String? = null,
    var reward_option: String? = null,
    var allergy_message: String? = null,
    var promotion: String? = null,
    var promotions: ArrayList<Promotion>? = null,
    var offer_texts: ArrayList<OfferText> = ArrayList(),
    var surcharges: ArrayList<DienInRestaurantModel.Surcharge> = ArrayList(),
    var mondayDeliverySlot: String? = null,
    var tueDeliverySlot: String? = null,
    var wedDeliverySlot: String? = null,
    var thuDeliverySlot: String? = null,
    var friDeliverySlot: String? = null,
    var satDeliverySlot: String? = null,
    var sunDeliverySlot: String? = null,
    var pickup_estimate_time: String? = null,
    var image_url: String? = null,
    var servicecharge_delivery: Boolean = false,
    var servicecharge_picked: Boolean = false,
    var service_charge_type: Int = 0,
    var service_charge: Float = 0f,
    var sourcelatitude: String? = null,
    var sourcelongitude: String? = null,
    var street_address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
) : Serializable {
    // One promotion image, listed in promotions.
    data class Promotion(
        var image_url: String? = null
    ) : Serializable

    // One time text per weekday, as the backend sends it. Note that the field names differ from
    // the delivery slot names on Restaurant (thurTimeSlot against thuDeliverySlot).
    data class RestaurantTiming(
        var mondayTimeSlot: String? = null,
        var tueTimeSlot: String? = null,
        var wedTimeSlot: String? = null,
        var thurTimeSlot: String? = null,
        var friTimeSlot: String? = null,
        var satTimeSlot: String? = null,
        var sunTimeSlot: String? = null
    ) : Serializable

    /** The payment methods the restaurant takes (PaymentScreen lists them). */
    var payment_methods: ArrayList<PaymentMethod> = arrayListOf()

    /** Whether the restaurant takes driver tips (the checkout summary lists a tip only then). */
    var driver_tip: Boolean = false
}
