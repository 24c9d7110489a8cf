package com.alvarix.data.repo

/**
 * The form field that names which code (phone or email) an OTP request is for.
 */
const val KEY_TYPE = "verify_type"

object Constants {
    // The restaurant group this app belongs to; ChatToRestaurantScreen asks for group "1" too.
    const val RESTAURANT_GROUP = "1"
}
