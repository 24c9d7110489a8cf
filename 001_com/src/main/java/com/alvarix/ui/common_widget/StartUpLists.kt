package com.alvarix.ui.common_widget

import com.alvarix.R
import com.alvarix.model.AppTutorialModel

/**
 * The four pages of the app tutorial, in the order the pager shows them. AppTutorial treats page 3
 * as the last one.
 */
fun getTutorialList(): ArrayList<AppTutorialModel> = arrayListOf(
    AppTutorialModel(
        title = "Find restaurants near you",
        subTitle = "Enter your postcode to see the restaurants that deliver to you.",
        imageId = R.drawable.img_searching_restaurant
    ),
    AppTutorialModel(
        title = "Choose from the menu",
        subTitle = "Pick your dishes, sizes and add-ons and add them to your basket.",
        imageId = R.drawable.img_restaurant_menu
    ),
    AppTutorialModel(
        title = "Order and pay",
        subTitle = "Choose delivery or collection and pay by card, wallet or cash.",
        imageId = R.drawable.img_order_placed
    ),
    AppTutorialModel(
        title = "Track your order",
        subTitle = "Follow your order from the kitchen to your door.",
        imageId = R.drawable.ic_welcome_illustration
    ),
)

/** Postcodes the postcode screen lists under its search field. */
val postCodeList = ArrayList<String>()
