package com.alvarix.ui.home

import kotlin.jvm.internal.Lambda

// Default content type of a restaurant list item: none
object RestaurantListDefaultLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * Same null for every item, so all rows share one content type.
     */
    override fun invoke(any: Any?): Nothing? {
        return null
    }
}
