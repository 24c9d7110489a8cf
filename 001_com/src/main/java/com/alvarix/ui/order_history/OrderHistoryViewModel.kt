package com.alvarix.ui.order_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.alvarix.data_source.UpcomingOrderPagingSource
import com.alvarix.model.OrderHistory
import com.alvarix.network.ApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The upcoming orders tab's list. The pages are cached in the view model's scope, so the list
 * survives recomposition and is loaded again only when the view model is new.
 */
@HiltViewModel
class OrderHistoryViewModel @Inject constructor(
    private val apiService: ApiService
) : ViewModel() {

    val upcomingOrderFlow: Flow<PagingData<OrderHistory>> = Pager(
        config = PagingConfig(
            pageSize = 2
        ),
        pagingSourceFactory = {
            UpcomingOrderPagingSource(
                apiService = apiService
            )
        }
    ).flow.cachedIn(viewModelScope)

    /** The previous (finished) orders tab's list, paged and cached the same way. */
    val previousOrderFlow: Flow<PagingData<OrderHistory>> = Pager(
        config = PagingConfig(
            pageSize = 2
        ),
        pagingSourceFactory = {
            UpcomingOrderPagingSource(
                apiService = apiService,
                status = "previous"
            )
        }
    ).flow.cachedIn(viewModelScope)
}
