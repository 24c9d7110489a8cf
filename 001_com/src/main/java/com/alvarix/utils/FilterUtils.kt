package com.alvarix.utils

import com.alvarix.model.FilterHomeModel
import com.alvarix.model.SortFilterType

/** Whether the home filter chooses anything: a distance, a filter, a minimum rating or a sort. */
fun isFilterApplied(filterHomeModel: FilterHomeModel?): Boolean = filterHomeModel != null &&
        (filterHomeModel.maxDistanceIndex != -1 || filterHomeModel.filterListId.isNotEmpty() ||
                filterHomeModel.rating > 0f || filterHomeModel.sortBy != SortFilterType.NONE)
