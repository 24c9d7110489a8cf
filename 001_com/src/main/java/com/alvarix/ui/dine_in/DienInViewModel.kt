/*
 * Runs the dine-in screen. A code the user enters is checked and sent to the repository to load
 * restaurant details. Continuing a reservation starts a chain of loads: tables, then site
 * settings, then payment methods, then EPOS customers, each launched only when the step before it
 * succeeds. Screen data sits in a Compose State holding a DienInState that is replaced through
 * copy, while one-off results go out as UiState events on a SharedFlow. Settings, payment methods
 * and the first EPOS customer are also stored on the MyApp instance, and tables are grouped by
 * floor for selection.
 */
package com.alvarix.ui.dine_in

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.utils.Resource as ApiResponse
import com.alvarix.utils.Resource.Status.ERROR as STATE_ERROR
import com.alvarix.utils.Resource.Status.SUCCESS as STATE_SUCCESS
import com.alvarix.base.MyApp
import com.alvarix.data.repo.UserManagementRepo
import com.alvarix.model.Customer
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.DienInTableModel
import com.alvarix.model.DineInPaymentMethods
import com.alvarix.model.DineInSiteSettings
import com.alvarix.model.FloorWiseTableModel
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DienInViewModel @Inject constructor(
    private val userManagementRepo: UserManagementRepo,
    private val preferences: MyPreferences,
) : ViewModel() {

    /**
     * Every change builds a new DienInState with copy and assigns it, so Compose observers see the
     * whole object replaced. Reads of uiState.value after a suspending call pick up fields changed
     * in the meantime.
     */
    private val _uiState = mutableStateOf(DienInState())
    val uiState: State<DienInState> = _uiState

    /**
     * Created with no replay and no extra buffer, so emit waits for active collectors, and an
     * event emitted while nothing collects is dropped.
     */
    private val _state = MutableSharedFlow<UiState>()
    val state = _state.asSharedFlow()

    private fun fetchDienInDetails() {
        var apiResponse: ApiResponse<*>
        viewModelScope.launch {
            _uiState.value = uiState.value.copy(isLoading = true)
            // If no user is logged in, the safe call yields null and toString() turns it into the
            // text "null", which is sent as the customer id.
            apiResponse = userManagementRepo.fetchDienInDetails(
                customerId = preferences.getLoggedInUser()?.id.toString(),
                qrCode = uiState.value.code,
                tableId = ""
            )
            when (apiResponse.status) {
                STATE_SUCCESS -> {
                    // Null data falls back to an empty DienInRestaurantModel for both the state
                    // and the event, but the possibly null business is still passed to
                    // preferences.
                    val responseModel = apiResponse.data as DienInRestaurantModel?
                    preferences.setBusinessModel(responseModel?.business)
                    _uiState.value = uiState.value.copy(
                        isLoading = false,
                        restaurantModel = responseModel ?: DienInRestaurantModel()
                    )
                    _state.emit(UiState.OnSuccessCodeScan(responseModel ?: DienInRestaurantModel()))
                }
                STATE_ERROR -> {
                    // toNonNullString turns a possibly missing message into a String before it is
                    // emitted.
                    apiResponse.message.toNonNullString().let {
                        _state.emit(UiState.OnErrorCodeScan(it))
                    }
                    _uiState.value = uiState.value.copy(isLoading = false)
                }
                else -> {}
            }
        }
    }

    private fun fetchDienInTable() {
        var apiResponse: ApiResponse<*>
        viewModelScope.launch {
            _uiState.value = uiState.value.copy(isLoading = true)
            apiResponse = userManagementRepo.fetchDienInTable()
            when (apiResponse.status) {
                STATE_SUCCESS -> {
                    // Unchecked cast. Null data becomes an empty table list, so the floor grouping
                    // later yields no floors.
                    val list = apiResponse.data as List<DienInTableModel>?
                    _uiState.value = uiState.value.copy(isLoading = false, tableModel = list.orEmpty())
                    _state.emit(UiState.OnSuccessGetTable)
                    // This starts the next step in its own coroutine, which sets isLoading back to
                    // true right after this branch cleared it. The spinner stays up until the
                    // whole chain ends or one step fails.
                    fetchDineInSiteSettings()
                }
                STATE_ERROR -> {
                    apiResponse.message.toNonNullString().let {
                        _state.emit(UiState.OnErrorCodeScan(it))
                    }
                    _uiState.value = uiState.value.copy(isLoading = false)
                }
                else -> {}
            }
        }
    }

    private fun fetchDineInSiteSettings(){
        viewModelScope.launch {
            _uiState.value = uiState.value.copy(isLoading = true)
            val apiResponse = userManagementRepo.getDineInSiteSetting()
            when(apiResponse.status){
                STATE_SUCCESS ->{
                    // Each successful step emits OnSuccessGetTable again, so a full chain delivers
                    // it four times: tables, settings, payments and customers.
                    _state.emit(UiState.OnSuccessGetTable)
                    val list = apiResponse.data as ArrayList<DineInSiteSettings>?
                    _uiState.value = uiState.value.copy(isLoading = false, siteSettings = list.orEmpty())
                    // Clear then addAll replaces the shared list's contents. If the list property
                    // is null, both calls are skipped and nothing is stored.
                    MyApp.getOurInstance().listOfDineInSettings?.clear()
                    MyApp.getOurInstance().listOfDineInSettings?.addAll(list.orEmpty())
                    fetchDineInPaymentMethods()
                }
                STATE_ERROR ->{
                    _state.emit(UiState.OnErrorCodeScan(message = apiResponse.message.toNonNullString()))
                    _uiState.value = uiState.value.copy(isLoading = false)
                }
                else -> {}
            }
        }
    }

    private fun fetchDineInPaymentMethods() {
        viewModelScope.launch {
            _uiState.value = uiState.value.copy(isLoading = true)
            val apiResponse = userManagementRepo.getDineInPaymentMethods()
            when (apiResponse.status) {
                STATE_SUCCESS -> {
                    _state.emit(UiState.OnSuccessGetTable)
                    val list = apiResponse.data as ArrayList<DineInPaymentMethods>?
                    _uiState.value = uiState.value.copy(isLoading = false, dineInPaymentMethods = list.orEmpty())
                    MyApp.getOurInstance().listOfDineInPayments?.clear()
                    MyApp.getOurInstance().listOfDineInPayments?.addAll(list.orEmpty())
                    // This is the last step of the chain. It is started only after settings and
                    // payment methods have both succeeded.
                    fetchEposCustomer()
                }
                STATE_ERROR -> {
                    _state.emit(UiState.OnErrorCodeScan(apiResponse.message.toNonNullString()))
                    _uiState.value = uiState.value.copy(isLoading = false)
                }
                else -> {}
            }
        }
    }
    private fun fetchEposCustomer(){
        viewModelScope.launch {
            _uiState.value = uiState.value.copy(isLoading = true)
            val apiResponse = userManagementRepo.getEposCustomer()
            when(apiResponse.status){
                STATE_SUCCESS ->{
                    _state.emit(UiState.OnSuccessGetTable)
                    val list = apiResponse.data as ArrayList<Customer>?
                    _uiState.value = uiState.value.copy(isLoading = false, eposCustomers = list.orEmpty())
                    // Only the first customer is kept app-wide. It is null when the response is
                    // empty or missing.
                    MyApp.getOurInstance().setEposCustomer(list?.firstOrNull())
                }
                STATE_ERROR ->{
                    _state.emit(UiState.OnErrorCodeScan(apiResponse.message.toNonNullString()))
                    _uiState.value = uiState.value.copy(isLoading = false)
                }
                else -> {}
            }
        }
    }

    fun onEvent(event: StateEvent) {
        when (event) {
            is StateEvent.OnSubmitClick -> {
                // Because of trim, a code made only of spaces counts as empty. The error is
                // emitted inside a launched coroutine because emit is a suspending call.
                if (uiState.value.code.trim().isEmpty()) {
                    viewModelScope.launch {
                        _state.emit(UiState.OnErrorCodeScan(message = "Please enter code"))
                    }
                } else {
                    fetchDienInDetails()
                }
            }
            is StateEvent.OnCodeTextChange -> {
                _uiState.value = uiState.value.copy(code = event.text)
            }
            is StateEvent.OnContinueReservation -> {
                fetchDienInTable()
            }
            is StateEvent.CovertFloorWiseTable -> {
                val tableList = uiState.value.tableModel

                // groupBy keeps floors in the order they first appear, so the first table's floor
                // becomes the selected one. For example, tables on floors A, B, A give [A with 2
                // tables, B with 1], and A is selected.
                val groupedTableList = tableList.groupBy { it.floorName }.map {
                    FloorWiseTableModel(floorName = it.key, tableList = it.value)
                }
                    .mapIndexed { index, floorWiseTableModel ->
                        floorWiseTableModel.copy(isSelected = index == 0)
                    }
                // With no tables, no floor is selected and the table list is empty.
                val model = groupedTableList.firstOrNull { it.isSelected }
                // Only tables with tableStatusId 1 are offered for the selected floor. The grouped
                // floors themselves keep all their tables.
                val selectedList = model?.tableList.orEmpty()
                    .filter { it.tableStatusId == 1 }
                    .toMutableList()
                _uiState.value = uiState.value.copy(
                    florList = groupedTableList,
                    tableList = selectedList
                )

            }
            is StateEvent.OnFloorChange -> {
                val model = event.model
                val list = uiState.value.florList.map {
                    it.copy(isSelected = it.floorName == model.floorName)
                }
                // The tables come from the passed model, not from the stored floor entry. A model
                // whose table list is out of date shows those tables.
                val tableList = model.tableList
                    .filter { it.tableStatusId == 1 }
                    .toMutableList()
                _uiState.value = uiState.value.copy(
                    florList = list,
                    tableList = tableList
                )
            }
            is StateEvent.OnTableChange -> {
                onTableChange(event.table)
            }
            is StateEvent.AddGuest -> {
                // parseInt throws NumberFormatException if totalGuest is not a whole number. For
                // example, "2" becomes "3".
                val guest = Integer.parseInt(uiState.value.totalGuest) + 1
                _uiState.value = uiState.value.copy(totalGuest = guest.toString())
            }
            is StateEvent.RemoveGuest -> {
                val currentGuest = Integer.parseInt(uiState.value.totalGuest)
                // The count never drops below 1, so "1" stays "1". This return leaves onEvent, not
                // just this branch.
                if (currentGuest <= 1) return
                _uiState.value = uiState.value.copy(totalGuest = (currentGuest - 1).toString())
            }
        }
    }

    private var job: Job? = null
    private fun onTableChange(model: DienInTableModel) {
        // The coroutine launched for the previous selection is cancelled first, so an earlier
        // launch that has not finished is dropped.
        job?.cancel()
        job = viewModelScope.launch {
            // Only the table with a matching id is marked selected. Every other table in the
            // current list is unmarked.
            val list = uiState.value.tableList.map {
                it.copy(isSelected = it.id == model.id)
            }
            val selectedList = list
                .filter { it.tableStatusId == 1 }
                .toMutableList()

            _uiState.value = uiState.value.copy(
                tableList = selectedList, selectedTableNumber = list.first { it.isSelected }.number
            )


        }
    }
}
