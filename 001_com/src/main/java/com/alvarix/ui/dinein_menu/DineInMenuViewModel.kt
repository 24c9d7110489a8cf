/*
 * Keeps the dine-in menu screen's state in one StateFlow and fills it from repository calls.
 * Categories load first, then the menu for the first dine-in category, then the created order. The
 * order's items are merged into the saved order items in preferences and into the menu quantities.
 * A polling job re-fetches the order every minute. An update sets a shared flag that makes polling
 * skip its rounds for twenty seconds, and a successful update restarts the poll timer.
 */
package com.alvarix.ui.dinein_menu

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.utils.Resource as ApiResponse
import com.alvarix.data.repo.UserManagementRepo
import com.alvarix.model.DineInMenus
import com.alvarix.model.Order
import com.alvarix.utils.MyPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DineInMenuViewModel @Inject constructor(private val userManagementRepo: UserManagementRepo, val preferences: MyPreferences) : ViewModel() {

    /**
     * Every change assigns a new copy of UiState, so collectors of uiState see each step of a
     * merge as its own emission.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState
    /**
     * This flag is true from the start of updateOrderAndRestartFetching until 20 seconds later.
     * While it is true, the polling loop skips its fetch but keeps its one-minute rhythm.
     */
    private val updateInProgress = AtomicBoolean(false)

    /**
     * Only one poller is kept. Restarting cancels the previous one, so repeated calls never stack
     * loops.
     */
    private var fetchCreatedOrderJob: Job? = null
    private var updateOrderJob: Job? = null

    fun startFetchingCreatedOrder() {
        fetchCreatedOrderJob?.cancel()
        // Poll the created order every minute, skipping rounds while an update is running
        fetchCreatedOrderJob = viewModelScope.launch {
            // The first fetch waits a full minute (60,000 ms), so callers needing the order at
            // once must call getCreatedOrder themselves.
            delay(1 * 60 * 1000)
            while (true) {
                if (!updateInProgress.get()) {
                    // With no created order in state, the id passed here is the text "null",
                    // because toString runs on the nullable id.
                    getCreatedOrder(_uiState.value.createdOrder?.id.toString())
                }
                delay(1 * 60 * 1000)
            }
        }
    }

    /**
     * updateOrder starts its own coroutine, so the 20-second pause (20,000 ms) begins right after
     * the request is launched, not after it completes. Cancelling updateOrderJob ends only this
     * pause; it does not stop a request already sent.
     */
    fun updateOrderAndRestartFetching(order: Order) {
        updateOrderJob?.cancel()
        updateOrderJob = viewModelScope.launch {
            updateInProgress.set(true)
            updateOrder(_uiState.value.createdOrder?.id.toString(), order)
            delay(20 * 1000)
            updateInProgress.set(false)
        }
    }

    override fun onCleared() {
        // Both jobs are stopped before super.onCleared, so no poll or pause outlives the screen's
        // ViewModel.
        fetchCreatedOrderJob?.cancel()
        updateOrderJob?.cancel()
        Log.d("TAG", "ViewModel Cleared")
        super.onCleared()
    }

    /**
     * A LOADING status only logs. On success, the order replaces createdOrder even when data is
     * null.
     */
    fun getCreatedOrder(orderId: String) {
        viewModelScope.launch {
            Log.d("TAG", "Fetching Created Order")
            val response = userManagementRepo.getCreatedOrder(orderId)
            when (response.status) {
                ApiResponse.Status.LOADING -> {
                    Log.d("TAG", "Loading created order")
                }
                ApiResponse.Status.SUCCESS -> {
                    _uiState.value = _uiState.value.copy(createdOrder = response.data)
                    response.data?.order_items?.let { orderItems ->
                        val currentOrderItems = orderItems.size
                        // An order_status_id of "5" marks the order completed and skips all
                        // merging. Any other value clears the completed flag and merges item by
                        // item.
                        if(response.data.order_status_id == "5"){
                            _uiState.value = _uiState.value.copy(isOrderCompleted = true)
                        }else{
                            _uiState.value = _uiState.value.copy(isOrderCompleted = false)
                            for (i in 0 until currentOrderItems) {
                                val currentItem = response.data.order_items!![i]
                                // Saved items are matched by order item id. For example, a saved
                                // item with id 7 and quantity 1, against a response item with id 7
                                // and quantity 3, is rewritten with quantity 3. Unmatched items
                                // are appended through addOrderItem.
                                val indexItem = preferences.selectedOrderItemList.indexOfFirst {
                                    it.id == currentItem.id
                                }
                                if (indexItem != -1) {
                                    val updatedItems =
                                        preferences.selectedOrderItemList.toMutableList()
                                    updatedItems[indexItem] =
                                        updatedItems[indexItem].copy(quantity = currentItem.quantity)
                                    preferences.saveSelectOrderItem(updatedItems)
                                } else {
                                    preferences.addOrderItem(currentItem)
                                }
                                val indexMenu =
                                    _uiState.value.listOfMenu.indexOfFirst { it.id.toString() == currentItem.product_id }
                                if (indexMenu != -1) {
                                    // A new list with a copied menu entry is assigned to the state.
                                    _uiState.value = _uiState.value.copy(listOfMenu = _uiState.value.listOfMenu.mapIndexed { idx, menu ->
                                        if (idx == indexMenu) menu.copy(quantity = currentItem.quantity) else menu
                                    })
                                }
                            }
                        }
                    }
                    Log.d("TAG", "Created order fetched successfully")
                }
                ApiResponse.Status.ERROR -> {
                    Log.e("TAG", "Error fetching created order")
                }
            }
        }
    }

    /**
     * Categories must load before the menu, because getDineInMenu reads selectCategoryId from the
     * state set here.
     */
    fun getDineInCategory() {
        viewModelScope.launch {
            Log.d("TAG", "Fetching DineIn Categories")
            val response = userManagementRepo.getDineInEposCategories()
            when (response.status) {
                ApiResponse.Status.LOADING -> {
                    Log.d("TAG", "Loading categories")
                }

                ApiResponse.Status.SUCCESS -> {

                    // The selected category is the first one in the response after the is_dinein
                    // filter. A null or empty result gives "null".
                    val dineInCategories = response.data?.filter { it.is_dinein } ?: emptyList()
                    _uiState.value = _uiState.value.copy(selectCategoryId = dineInCategories.firstOrNull()?.id.toString(), listOfCategory = dineInCategories)
                    Log.d("TAG", "Categories fetched successfully")
                    // This call must come after the state update above; otherwise the menu request
                    // would use the previous category id.
                    getDineInMenu()  // Fetch menu items when categories are fetched
                }

                ApiResponse.Status.ERROR -> {
                    // On error, selectCategoryId keeps its old value and no menu fetch follows.
                    _uiState.value = _uiState.value.copy(listOfCategory = emptyList())
                    Log.e("TAG", "Error fetching categories")
                }
            }
        }
    }

    fun getDineInMenu() {
        viewModelScope.launch {
            Log.d("TAG", "Fetching DineIn Menus")
            // The category is read once, when the coroutine starts, so a later change applies only
            // to the next call.
            val selectedId = _uiState.value.selectCategoryId
            val response = userManagementRepo.getDineInEposMenus("",selectedId)
            when (response.status) {
                ApiResponse.Status.LOADING -> {
                    Log.d("TAG", "Loading menus")
                }
                ApiResponse.Status.SUCCESS -> {
                    // isLoading is cleared on success and on error but never on LOADING. The menu
                    // replaces the old list completely, which drops quantities merged earlier from
                    // the order.
                    _uiState.value = _uiState.value.copy(isLoading = false, listOfMenu = response.data?.filter { it.is_dinein } ?: emptyList())
                    Log.d("TAG", "Menus fetched successfully")
                }
                ApiResponse.Status.ERROR -> {
                    _uiState.value = _uiState.value.copy(isLoading = false, listOfMenu = emptyList())
                    Log.e("TAG", "Error fetching menus")
                }
            }
        }
    }

    /**
     * Entries are compared by equality with data, so every equal entry is changed. For example,
     * quantity 2 with updateValue -1 gives 1. No lower bound is applied, and all other entries are
     * copied unchanged.
     */
    fun updateMenuQuantity(data: DineInMenus, updateValue: Int) {
        val updatedList = _uiState.value.listOfMenu.map { if (it == data) {
            Log.e("TAG", "updateMenuQuantity: ${it.quantity + updateValue} +")
            it.copy(quantity = it.quantity + updateValue) } else it.copy() }
        _uiState.value = _uiState.value.copy(listOfMenu = updatedList)
    }

    /**
     * The item merge matches getCreatedOrder's, except that menu quantities are not touched here.
     */
    fun updateOrder(orderId: String, order: Order) {
        viewModelScope.launch {
            Log.d("TAG", "Update Order")
            val response = userManagementRepo.updateOrder(orderId, order)
            when (response.status) {
                ApiResponse.Status.LOADING -> {
                    Log.d("TAG", "Loading update order")
                }

                ApiResponse.Status.SUCCESS -> {
                    _uiState.value = _uiState.value.copy(createdOrder = response.data)

                    response.data?.order_items?.let { orderItems ->
                        val currentOrderItems = orderItems.size

                        if(response.data.order_status_id == "5"){
                            _uiState.value = _uiState.value.copy(isOrderCompleted = true)
                        }else{
                            _uiState.value = _uiState.value.copy(isOrderCompleted = false)
                            for (i in 0 until currentOrderItems) {
                                val currentItem = response.data.order_items!![i]
                                val indexItem = preferences.selectedOrderItemList.indexOfFirst { it.id == currentItem.id }
                                if(indexItem != -1){
                                    val updatedItems = preferences.selectedOrderItemList.toMutableList()
                                    updatedItems[indexItem] = updatedItems[indexItem].copy(quantity = currentItem.quantity)
                                    preferences.saveSelectOrderItem(updatedItems)
                                }else{
                                    preferences.addOrderItem(currentItem)
                                }
                            }
                        }
                    }
                    println("Updating Order $orderId")
                    // Restarting polling on success means the next automatic fetch comes one
                    // minute after this update. An error leaves the existing poller running.
                    startFetchingCreatedOrder()
                    Log.d("TAG", "Update order successfully")
                }

                ApiResponse.Status.ERROR -> {
                    Log.e("TAG", "Error update order")
                }
            }
        }
    }
}
