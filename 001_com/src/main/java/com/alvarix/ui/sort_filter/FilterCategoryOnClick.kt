package com.alvarix.ui.sort_filter

import com.alvarix.model.Category

/**
 * Ignores the clicked category, so using this as a handler leaves all selection state unchanged.
 */
@Suppress("unused")
class FilterCategoryOnClick : (Category) -> Unit {
    // Clicking a category here has no effect
    override fun invoke(category: Category) {
    }

}
