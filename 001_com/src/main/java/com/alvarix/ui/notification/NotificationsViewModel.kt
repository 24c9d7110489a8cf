/*
 * Keeps the on/off state of a grid of notification switches for the signed-in user, restores it
 * from the stored user record and sends it back through the profile update. Each of seven settings
 * is stored as a string "0" to "7" whose value is the sum of 1, 2 and 4 for whether menu 0, 1 or 2
 * has that row switched on. The init block decodes these strings into row flags, onEvent edits the
 * flags, and on save divideListWise and countOccurrences encode them back into the count fields
 * that executeUpdateAccount posts. The uiState flow carries the grid, while stateObserver carries
 * one-off success and error results.
 */
package com.alvarix.ui.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import com.alvarix.model.ProfileMenuModel
import com.alvarix.model.User
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import com.alvarix.utils.Status

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val userManagementRepo: UserManagementRepo,
    private val preferences: MyPreferences
) : ViewModel() {


    /**
     * Must stay above the init block, because property initializers and init blocks run in source
     * order and init reads uiState straight away.
     */
    private val _uiState =
        MutableStateFlow(
            UiState(
                menuList = getNotificationList()
            )
        )
    val uiState: StateFlow<UiState> = _uiState

    /**
     * No replay or buffer is set, so an event emitted while nothing is collecting is dropped
     * rather than kept for a later collector.
     */
    private val _stateObserver = MutableSharedFlow<UiObserver>()
    val stateObserver = _stateObserver.asSharedFlow()

    /**
     * These are the seven encoded values sent on save, one per row position 0 to 6. Each starts as
     * "0" and only divideListWise writes it, so that method must run before executeUpdateAccount
     * reads them.
     */
    private var placeCount = "0"
    private var acceptCount = "0"
    private var rejectCount = "0"
    private var deliveredCount = "0"
    private var tableCount = "0"
    private var statusCount = "0"
    private var importantUpdateCount = "0"

    init {

        // Each pair is (faq index, menu index) of a notification that is switched on
        val savedIds = mutableListOf<Pair<Int, Int>>()

        // Pair.first is a menu's position in menuList and Pair.second a row's position in its
        // newFaqList, which is how checkChangeAccordingIds compares them. For example, order_place
        // "5" adds (0,0) and (2,0), turning on row 0 in menus 0 and 2. A missing user or any value
        // outside "1".."7" adds nothing, leaving that row off in every menu.
        when (preferences.getLoggedInUser()?.order_place) {
            "1" -> savedIds.addAll(listOf(Pair(0, 0)))
            "2" -> savedIds.addAll(listOf(Pair(1, 0)))
            "3" -> savedIds.addAll(listOf(Pair(0, 0), Pair(1, 0)))
            "4" -> savedIds.addAll(listOf(Pair(2, 0)))
            "5" -> savedIds.addAll(listOf(Pair(0, 0), Pair(2, 0)))
            "6" -> savedIds.addAll(listOf(Pair(1, 0), Pair(2, 0)))
            "7" -> savedIds.addAll(listOf(Pair(0, 0), Pair(1, 0), Pair(2, 0)))
        }

        // Same scheme for row position 1; the blocks below use row positions 2 to 6 in the same
        // order.
        when (preferences.getLoggedInUser()?.order_accept) {
            "1" -> savedIds.addAll(listOf(Pair(0, 1)))
            "2" -> savedIds.addAll(listOf(Pair(1, 1)))
            "3" -> savedIds.addAll(listOf(Pair(0, 1), Pair(1, 1)))
            "4" -> savedIds.addAll(listOf(Pair(2, 1)))
            "5" -> savedIds.addAll(listOf(Pair(0, 1), Pair(2, 1)))
            "6" -> savedIds.addAll(listOf(Pair(1, 1), Pair(2, 1)))
            "7" -> savedIds.addAll(listOf(Pair(0, 1), Pair(1, 1), Pair(2, 1)))
        }

        when (preferences.getLoggedInUser()?.order_reject) {
            "1" -> savedIds.addAll(listOf(Pair(0, 2)))
            "2" -> savedIds.addAll(listOf(Pair(1, 2)))
            "3" -> savedIds.addAll(listOf(Pair(0, 2), Pair(1, 2)))
            "4" -> savedIds.addAll(listOf(Pair(2, 2)))
            "5" -> savedIds.addAll(listOf(Pair(0, 2), Pair(2, 2)))
            "6" -> savedIds.addAll(listOf(Pair(1, 2), Pair(2, 2)))
            "7" -> savedIds.addAll(listOf(Pair(0, 2), Pair(1, 2), Pair(2, 2)))
        }

        when (preferences.getLoggedInUser()?.order_delivered) {
            "1" -> savedIds.addAll(listOf(Pair(0, 3)))
            "2" -> savedIds.addAll(listOf(Pair(1, 3)))
            "3" -> savedIds.addAll(listOf(Pair(0, 3), Pair(1, 3)))
            "4" -> savedIds.addAll(listOf(Pair(2, 3)))
            "5" -> savedIds.addAll(listOf(Pair(0, 3), Pair(2, 3)))
            "6" -> savedIds.addAll(listOf(Pair(1, 3), Pair(2, 3)))
            "7" -> savedIds.addAll(listOf(Pair(0, 3), Pair(1, 3), Pair(2, 3)))
        }

        when (preferences.getLoggedInUser()?.book_table) {
            "1" -> savedIds.addAll(listOf(Pair(0, 4)))
            "2" -> savedIds.addAll(listOf(Pair(1, 4)))
            "3" -> savedIds.addAll(listOf(Pair(0, 4), Pair(1, 4)))
            "4" -> savedIds.addAll(listOf(Pair(2, 4)))
            "5" -> savedIds.addAll(listOf(Pair(0, 4), Pair(2, 4)))
            "6" -> savedIds.addAll(listOf(Pair(1, 4), Pair(2, 4)))
            "7" -> savedIds.addAll(listOf(Pair(0, 4), Pair(1, 4), Pair(2, 4)))
        }

        when (preferences.getLoggedInUser()?.book_status) {
            "1" -> savedIds.addAll(listOf(Pair(0, 5)))
            "2" -> savedIds.addAll(listOf(Pair(1, 5)))
            "3" -> savedIds.addAll(listOf(Pair(0, 5), Pair(1, 5)))
            "4" -> savedIds.addAll(listOf(Pair(2, 5)))
            "5" -> savedIds.addAll(listOf(Pair(0, 5), Pair(2, 5)))
            "6" -> savedIds.addAll(listOf(Pair(1, 5), Pair(2, 5)))
            "7" -> savedIds.addAll(listOf(Pair(0, 5), Pair(1, 5), Pair(2, 5)))
        }

        when (preferences.getLoggedInUser()?.important_update) {
            "1" -> savedIds.addAll(listOf(Pair(0, 6)))
            "2" -> savedIds.addAll(listOf(Pair(1, 6)))
            "3" -> savedIds.addAll(listOf(Pair(0, 6), Pair(1, 6)))
            "4" -> savedIds.addAll(listOf(Pair(2, 6)))
            "5" -> savedIds.addAll(listOf(Pair(0, 6), Pair(2, 6)))
            "6" -> savedIds.addAll(listOf(Pair(1, 6), Pair(2, 6)))
            "7" -> savedIds.addAll(listOf(Pair(0, 6), Pair(1, 6), Pair(2, 6)))
        }



        // Rows must be set before changeSwitch runs, since the main switches are derived from
        // them.
        checkChangeAccordingIds(savedIds)

        changeSwitch()

    }

    /**
     * Any row not named in savedList is set off, so this replaces the earlier flags rather than
     * merging with them.
     */
    private fun checkChangeAccordingIds(savedList: List<Pair<Int, Int>>) {
        val newList = uiState.value.menuList.mapIndexed { i, model ->
            model.copy(
                newFaqList = model.newFaqList.mapIndexed { i2, faqModel ->
                    faqModel.copy(isShowAns = savedList.any { it.first == i && it.second == i2 })
                }
            )
        }

        _uiState.value = uiState.value.copy(menuList = newList)
    }

    /**
     * Reverses the init encoding for one row position across menus. With only menu 2 selected it
     * returns "4", with menus 0 and 1 it returns "3", with three selected "7", and with none "0".
     * Only the selected entries' menu positions are compared, so the result assumes at most one
     * entry per menu and menu positions 0 to 2.
     */
    private fun countOccurrences(list: List<Triple<Int, Int, Boolean>>): String {
        val selectedItems = list.filter { it.third }
        val uniqueListNumbers = selectedItems.map { it.first }
        return when (selectedItems.size) {
            1 -> {
                when (uniqueListNumbers.first()) {
                    0 -> "1"
                    1 -> "2"
                    2 -> "4"
                    else -> "0"
                }
            }

            2 -> {
                when {
                    uniqueListNumbers.contains(0) && uniqueListNumbers.contains(1) -> "3"
                    uniqueListNumbers.contains(0) && uniqueListNumbers.contains(2) -> "5"
                    uniqueListNumbers.contains(1) && uniqueListNumbers.contains(2) -> "6"
                    else -> "4"
                }
            }

            3 -> {
                "7"
            }

            else -> {
                "0"
            }
        }
    }


    /**
     * Each filter picks one row position across all menus, so each count field gets the code for
     * that row. For example, row 0 switched on in menus 1 and 2 gives placeCount "6".
     */
    private fun divideListWise(list: List<Triple<Int, Int, Boolean>>) {

        val order_place = list.filter { it.second == 0 }
        placeCount = countOccurrences(order_place)
        val order_accept = list.filter { it.second == 1 }
        acceptCount = countOccurrences(order_accept)
        val order_reject = list.filter { it.second == 2 }
        rejectCount = countOccurrences(order_reject)
        val order_delivered = list.filter { it.second == 3 }
        deliveredCount = countOccurrences(order_delivered)
        val book_table = list.filter { it.second == 4 }
        tableCount = countOccurrences(book_table)
        val book_status = list.filter { it.second == 5 }
        statusCount = countOccurrences(book_status)
        val important_update = list.filter { it.second == 6 }
        importantUpdateCount = countOccurrences(important_update)
    }

    /**
     * A menu's main switch is on only when all its rows are on. With an empty row list all()
     * returns true, so such a menu shows as on.
     */
    private fun changeSwitch() {
        _uiState.value =
            uiState.value.copy(
                menuList = uiState.value.menuList.map { model: ProfileMenuModel ->
                    model.copy(
                        isCheck = model.newFaqList.all { it.isShowAns }
                    )
                }
            )
    }

    private fun executeUpdateAccount() {
        // Loading is set before the coroutine starts so the screen shows it while the request
        // runs; only the SUCCESS and ERROR branches clear it.
        _uiState.value = uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            val hashMap = hashMapOf<String, String>()
            hashMap["order_place"] = placeCount
            hashMap["order_accept"] = acceptCount
            hashMap["order_reject"] = rejectCount
            hashMap["order_delivered"] = deliveredCount
            hashMap["book_table"] = tableCount
            hashMap["book_status"] = statusCount
            hashMap["important_update"] = importantUpdateCount
            val res = userManagementRepo.updateProfile(hashMap)
            when (res.status) {
                Status.SUCCESS -> {
                    _uiState.value = uiState.value.copy(isLoading = false)
                    // The returned user replaces the stored one, so a later init reads the values
                    // that were just saved.
                    preferences.saveLoggedInUser(res.data as User)
                    _stateObserver.emit(UiObserver.OnSuccessResponse)
                }

                Status.ERROR -> {
                    _uiState.value = uiState.value.copy(isLoading = false)
                    _stateObserver.emit(UiObserver.OnErrorResponse(res.message.toNonNullString()))
                }

                else -> {}
            }
        }
    }

    /**
     * Matches menus and rows by id rather than by position and flips only the matched row's flag.
     * All other rows and menus are returned unchanged.
     */
    private fun getMenuList(event: UiStateEvent.OnCheckChangeListener) =
        uiState.value.menuList.map { menuModel ->
            if (menuModel.id == event.menuModel.id) {
                menuModel.copy(
                    newFaqList = menuModel.newFaqList.map { faqModel ->
                        if (faqModel.id == event.faqModel.id) {
                            return@map faqModel.copy(isShowAns = !faqModel.isShowAns)
                        }
                        return@map faqModel
                    }
                )
            } else {
                menuModel
            }
        }


    /**
     * Flattens the grid into (menu position, row position, on) triples, so the third row of the
     * second menu becomes (1, 2, flag), then hands them to divideListWise.
     */
    private fun getNotificationCount() {
        divideListWise(uiState.value.menuList.mapIndexed { i, menuModel ->
            menuModel.newFaqList.mapIndexed { i2, faqModel ->
                Triple(i, i2, faqModel.isShowAns)
            }
        }.flatten())
    }

    fun onEvent(event: UiStateEvent) {
        when (event) {
            is UiStateEvent.OnCheckChangeListener -> {
                _uiState.value = uiState.value.copy(
                    menuList = getMenuList(event)
                )
                // Main switches are recomputed because toggling one row can turn its menu's switch
                // on or off.
                changeSwitch()
            }

            is UiStateEvent.OnSaveList -> {
                // Counts must be encoded before the update builds its request from the count
                // fields.
                getNotificationCount()
                executeUpdateAccount()
            }

            is UiStateEvent.OnCheckMainSwitch -> {
                // Setting a main switch writes the same flag into every row of that menu and sets
                // isCheck directly, so changeSwitch is not needed here.
                _uiState.value =
                    uiState.value.copy(
                        menuList = uiState.value.menuList.map { model: ProfileMenuModel ->
                            if (event.menuModel.id == model.id) {
                                return@map model.copy(
                                    isCheck = event.isCheck,
                                    newFaqList = model.newFaqList.map { faqModel ->
                                        faqModel.copy(
                                            isShowAns = event.isCheck
                                        )
                                    }
                                )
                            }
                            return@map model
                        }
                    )
            }

            else -> {}
        }
    }

}
