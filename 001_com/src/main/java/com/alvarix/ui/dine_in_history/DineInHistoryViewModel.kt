/*
 * Loads the logged-in user's dine-in order history and exposes it to Compose as one observable
 * UiState. On creation it decodes a DienInRestaurantModel from saved-state JSON, then launches two
 * independent coroutines. One fetches the history and splits it into active and completed lists.
 * The other stores the first EPOS customer in the MyApp instance. Tab changes arrive through
 * onEvent.
 */
package com.alvarix.ui.dine_in_history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.base.MyApp
import com.alvarix.data.repo.UserManagementRepo
import com.alvarix.model.DienInHistoryModel
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.Customer
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import com.alvarix.utils.Resource

@HiltViewModel
class DineInHistoryViewModel @Inject constructor(
    private val userManagementRepo: UserManagementRepo,
    val preferences: MyPreferences,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Only this ViewModel writes the state, and each update copies the current value so the other
     * fields are kept.
     */
    private val _uiState: MutableState<UiState> = mutableStateOf(UiState())
    val uiState: State<UiState> = _uiState

    init {
        val modelJson = savedStateHandle.get<String?>("dienInRestaurantModel")
        // Missing or empty JSON skips parsing and leaves the model null.
        val dienInRestaurantModelDp = modelJson?.takeIf { it.isNotEmpty() }?.let { json ->
            Gson().fromJson(json, object : TypeToken<DienInRestaurantModel>() {}.type)
                as DienInRestaurantModel?
        }
        val eposCustomerId = dienInRestaurantModelDp?.eposCustomer?.id?.toString()
        // With no model or no customer id, an empty id is sent to the history request.
        getDienInHistory(eposCustomerId.orEmpty())
        fetchEposCustomer()
    }

    /**
     * A non-success result leaves the stored customer unchanged, and an empty list stores null.
     */
    private fun fetchEposCustomer() {
        viewModelScope.launch {
            val eposCustomerResult = userManagementRepo.getEposCustomer()
            if (eposCustomerResult.status == Resource.Status.SUCCESS) {
                val customers = eposCustomerResult.data as ArrayList<Customer>?
                MyApp.ourInstance.setEposCustomer(customers?.firstOrNull())
            }
        }
    }

    /**
     * isCallApi stays true until the request returns SUCCESS or ERROR, so any other status leaves
     * it set.
     */
    private fun getDienInHistory(eposId: String) {
        _uiState.value = uiState.value.copy(isCallApi = true)
        viewModelScope.launch {
            val userId = preferences.loggedInUser?.id
            val response =
                userManagementRepo.fetchDienInHistory(userId.toString(), eposId)
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    _uiState.value = uiState.value.copy(isCallApi = false)
                    _uiState.value = uiState.value.copy(
                        activeList = (response.data as DienInHistoryModel?)?.orderHistory?.orderHistoryData?.filter {
                            // Records with status id 1, 2, 7 or 12 go to activeList, and 4, 5, 6
                            // or 10 go to completedList; any other id appears in neither list.
                            it.orderStatusId.toString().toNonNullString() in listOf(
                                "1", "2", "7", "12"
                            )
                        } ?: listOf(),
                        completedList = (response.data as DienInHistoryModel?)?.orderHistory?.orderHistoryData?.filter {
                            it.orderStatusId.toString().toNonNullString() in listOf(
                                "4", "5", "6", "10"
                            )
                        } ?: listOf()
                    )
                }

                Resource.Status.ERROR -> {
                    _uiState.value = uiState.value.copy(isCallApi = false)
                }

                else -> {}
            }
        }

    }

    /**
     * The index is stored as given, with no range check against the tabs.
     */
    fun onEvent(event: StateEvent) {
        when (event) {
            is StateEvent.SetActiveTab -> {
                _uiState.value = uiState.value.copy(activeTabIndex = event.index)
            }
        }
    }

}
