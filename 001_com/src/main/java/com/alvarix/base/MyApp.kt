package com.alvarix.base

import android.app.Application
import android.content.Context
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.Cuisine
import com.alvarix.model.Customer
import com.alvarix.model.DineInPaymentMethods
import com.alvarix.model.DineInSiteSettings
import com.alvarix.model.Restaurant
import com.alvarix.model.User
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol
import com.google.android.play.core.appupdate.AppUpdateManager
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MyApp : Hilt_MyApp() {

    val myPreferences: MyPreferences by lazy { MyPreferences(this) }

    fun currencySymbol(): String = myPreferences.currencySymbol()

    /** The dine-in settings and payment methods the dine-in screens last fetched. */
    val listOfDineInSettings = arrayListOf<DineInSiteSettings>()
    val listOfDineInPayments = arrayListOf<DineInPaymentMethods>()

    var eposCustomer: Customer? = null
        private set

    fun setEposCustomer(customer: Customer?) {
        eposCustomer = customer
    }

    /** The restaurants the home page last showed, and the ids of the user's favourites among them. */
    var listOfAllRestaurants: ArrayList<Restaurant>? = null
    var listOfAllFavRestaurants: ArrayList<Int>? = null

    /** The dietary options (id, name) the home filter matches its choices against. */
    var listOfDietaryRestaurants: ArrayList<Cuisine>? = null

    override fun onCreate() {
        super.onCreate()
        ourInstance = this
        appContext = applicationContext
    }

    /** The dine-in setting stored under [key], or null when the last fetch had none. */
    fun findSetting(key: String): DineInSiteSettings? = listOfDineInSettings.find { it.key == key }

    /** The dine-in payment method called [name], or null when the last fetch had none. */
    fun findPaymentSetting(name: String): DineInPaymentMethods? = listOfDineInPayments.find { it.name == name }

    companion object {
        @get:JvmName("ourInstance")
        lateinit var ourInstance: MyApp
        lateinit var appContext: Context

        val context: Context get() = appContext
        val myPreferences: MyPreferences get() = ourInstance.myPreferences
        val currencySymbol: String get() = ourInstance.currencySymbol()
        var appUpdateManager: AppUpdateManager? = null

        fun getOurInstance(): MyApp = ourInstance
        val appDatabase: AppDatabase? get() = appdataBase()

        fun appdataBase(): AppDatabase = AppDatabase.getDatabase(appContext)

        fun getLoggedInUser(): User? = myPreferences.loggedInUser

        /** The logged-in user (the notification inbox reads it as MyApp.user). */
        val user: User? get() = myPreferences.loggedInUser
    }
}
