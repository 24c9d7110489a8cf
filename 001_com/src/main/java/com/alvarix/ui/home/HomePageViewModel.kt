/*
 * Holds the home screen's data in Compose-observable lists and runs the Play flexible in-app
 * update. Each setter swaps its list's whole contents in place, so composables reading the list
 * recompose. The install listener is registered in init and removed either once a download
 * finishes or in onCleared. checkAppUpdate needs a live Activity: it queries update info, then
 * either raises the completion popup or starts the flexible flow.
 */
package com.alvarix.ui.home

import android.app.Activity
import android.content.IntentSender
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Banner
import com.alvarix.model.Cuisine
import com.alvarix.model.Restaurant
import com.alvarix.utils.UPDATE_REQUEST_CODE
import com.alvarix.utils.showCustomToast
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomePageViewModel @Inject constructor() : ViewModel() {

    val listOfBanners = mutableStateListOf<Banner>()
    val listOfCuisines = mutableStateListOf<Cuisine>()
    val listOfRestaurants = mutableStateListOf<Restaurant>()
    val popularRestaurant = mutableStateListOf<Restaurant>()
    /**
     * Ids of favourite restaurants, replaced as a whole by addFavouriteList.
     */
    val listOfFavRestaurants = mutableStateListOf<Int>()


    /*************
     *
     * APP UPDATE VARS
     *************/
    private val _popupForCompleteUpdate = MutableLiveData<Boolean>(false)
    /**
     * Read-only view; true means a downloaded update is waiting for the user to complete it.
     */
    val popupForCompleteUpdate: LiveData<Boolean>
        get() = _popupForCompleteUpdate

    /**
     * Kept in a field so the same instance can be unregistered later.
     */
    private var listener: InstallStateUpdatedListener? = null

    init {
        // The lambda reads the listener property only when it runs, after init has assigned it, so
        // the non-null assertion holds.
        listener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // After the update is downloaded, ask the user to complete it.
                MyApp.appUpdateManager?.unregisterListener(listener!!)
                _popupForCompleteUpdate.value = true

            }
        }
        // If appUpdateManager is null, nothing is registered and only checkAppUpdate can raise the
        // popup.
        MyApp.appUpdateManager?.registerListener(listener!!)
    }


    fun checkAppUpdate(activity: Activity) {
        val appUpdateInfoTask = MyApp.appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener {

            // Covers a download that finished while no listener was active, such as in an earlier
            // session.
            if (it.installStatus() == InstallStatus.DOWNLOADED) {
                _popupForCompleteUpdate.value = true
            } else if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    // The outcome of the flow is delivered back to the activity under
                    // UPDATE_REQUEST_CODE.
                    MyApp.appUpdateManager?.startUpdateFlowForResult(
                        it,
                        activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                        UPDATE_REQUEST_CODE
                    )
                    showCustomToast(activity, "Started update flow")
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    showCustomToast(activity, "Error starting update flow :${e.message}")
                    // After the toast, the failure is wrapped and rethrown, so it leaves the
                    // success callback.
                    throw RuntimeException(e)
                }
            }
        }
    }


    /*****************
     *
     * Add FAvourite listOfFavourite
     *****************/

    fun addFavouriteList(listFavIds: List<Int>) {
        // Clearing and refilling the same list instance keeps observers attached; duplicates are
        // kept as given.
        listOfFavRestaurants.clear()
        listOfFavRestaurants.addAll(listFavIds)
    }


    //cleare listener
    override fun onCleared() {
        super.onCleared()
        listener?.let {
            // Runs only if a listener was created, which init always does.
            MyApp.appUpdateManager?.unregisterListener(it)
        }
    }

    fun setAllRestaurants(listOfAllRestaurant: List<Restaurant>) {
        // The same clear-then-add pattern is used by all four setters below.
        listOfRestaurants.clear()
        listOfRestaurants.addAll(listOfAllRestaurant)
    }

    fun setBanners(listBanners: List<Banner>) {
        listOfBanners.clear()
        listOfBanners.addAll(listBanners)
    }

    fun setCuisines(listCuisines: List<Cuisine>) {
        listOfCuisines.clear()
        listOfCuisines.addAll(listCuisines)
    }

    fun setPopularRestaurants(listPopularRestaurant: List<Restaurant>) {
        popularRestaurant.clear()
        popularRestaurant.addAll(listPopularRestaurant)
    }

    /** The restaurants the home page lists: all of them, or the last sort or filter's result. */
    @set:JvmName("showRestaurants")
    var allRestaurants by mutableStateOf<List<Restaurant>>(listOf())
}
