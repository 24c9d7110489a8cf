package com.alvarix.base

import android.app.Application
import android.content.Context
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.Customer
import com.alvarix.model.User
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MyApp : Hilt_MyApp() {

    val myPreferences: MyPreferences by lazy { MyPreferences(this) }

    val currencySymbol: String get() = myPreferences.currencySymbol()

    var eposCustomer: Customer? = null

    override fun onCreate() {
        super.onCreate()
        ourInstance = this
        appContext = applicationContext
    }

    companion object {
        lateinit var ourInstance: MyApp
        lateinit var appContext: Context

        val context: Context get() = appContext
        val myPreferences: MyPreferences get() = ourInstance.myPreferences
        val currencySymbol: String get() = ourInstance.currencySymbol
        val appDatabase: AppDatabase? get() = appdataBase()

        fun appdataBase(): AppDatabase = AppDatabase.getDatabase(appContext)

        fun getLoggedInUser(): User? = myPreferences.loggedInUser
    }
}
