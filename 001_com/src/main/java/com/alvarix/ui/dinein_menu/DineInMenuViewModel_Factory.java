/*
 * Builds DineInMenuViewModel instances from two held providers, one for UserManagementRepo and one
 * for MyPreferences. create wraps them in a new factory, and get fetches one value from each
 * provider on every call and hands both to newInstance.
 */
package com.alvarix.ui.dinein_menu;

import com.alvarix.data.repo.UserManagementRepo;
import com.alvarix.utils.MyPreferences;

import pk.g_2;

import rk.a_2;

public final class DineInMenuViewModel_Factory implements g_2 {
    private final a_2<MyPreferences> preferencesProvider;
    private final a_2<UserManagementRepo> userManagementRepoProvider;

    @Override
    public DineInMenuViewModel get() {
        return newInstance(this.userManagementRepoProvider.get(), this.preferencesProvider.get());
    }

    public DineInMenuViewModel_Factory(a_2<UserManagementRepo> userManagementRepoProvider, a_2<MyPreferences> preferencesProvider) {
        this.userManagementRepoProvider = userManagementRepoProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DineInMenuViewModel_Factory create(a_2<UserManagementRepo> userManagementRepoProvider, a_2<MyPreferences> preferencesProvider) {
        return new DineInMenuViewModel_Factory(userManagementRepoProvider, preferencesProvider);
    }

    public static DineInMenuViewModel newInstance(UserManagementRepo userManagementRepo, MyPreferences myPreferences) {
        // The constructor takes the repo first and the preferences second, which is the same order
        // get uses when it calls this method.
        return new DineInMenuViewModel(userManagementRepo, myPreferences);
    }
}
