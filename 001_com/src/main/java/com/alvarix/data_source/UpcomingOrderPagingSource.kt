/*
 * Turns the server's page-numbered order list into Paging 3 pages, asking for PER_PAGE orders at a
 * time for the logged-in customer. Any HTTP failure, missing list or thrown exception becomes a
 * LoadResult.Error, never a crash. Page keys are plain page numbers, so prevKey and nextKey are
 * one below and one above the current page.
 */
package com.alvarix.data_source

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.alvarix.base.MyApp
import com.alvarix.model.OrderHistory
import com.alvarix.network.ApiService

/**
 * Pages through the logged-in customer's upcoming orders (or, with status "previous", the finished
 * ones), numbered from 1, PER_PAGE orders a page, as OrderHistoryPagingSource does for previous
 * orders. A page shorter than PER_PAGE is the last one.
 */
class UpcomingOrderPagingSource(
    private val apiService: ApiService,
    private val status: String = UPCOMING_STATUS
) : PagingSource<Int, OrderHistory>() {

    /**
     * Recovers the page number of the page nearest the anchor: page 3 has prevKey 2, so it yields
     * 3. A first page has no prevKey, so its nextKey 2 minus 1 also gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, OrderHistory>): Int? =
        state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderHistory> {
        // The first load has no key and starts at page 1.
        val page = params.key ?: 1
        return try {
            // With no logged-in user, calling toString on the null id sends the text "null".
            val customerId = MyApp.myPreferences.loggedInUser?.id.toString()
            val response = apiService.callFetchUpcomingOrders(
                customerId, status, PER_PAGE.toString(), page.toString()
            )
            // A successful response without an orderhistory list is treated as a failure.
            val orders = response.body()?.orderhistory
            if (!response.isSuccessful || orders == null) {
                // The error text is the error body when there is one, else the HTTP status
                // message.
                LoadResult.Error(Exception(response.errorBody()?.string() ?: response.message()))
            } else {
                // With PER_PAGE 2, page 1 holding 2 orders gets nextKey 2; page 2 holding 1 order
                // gets nextKey null and ends the list.
                LoadResult.Page(
                    data = orders,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (orders.size < PER_PAGE) null else page + 1
                )
            }
        } catch (e: Exception) {
            // Network and parsing exceptions become an error result instead of propagating.
            LoadResult.Error(e)
        }
    }

    private companion object {
        /**
         * The same value is sent as the page size and used to spot the last page, so the two
         * always match.
         */
        const val PER_PAGE = 2
        const val UPCOMING_STATUS = "upcoming"
    }
}
