/*
 * Builds DienInViewModel instances from two held providers, one for UserManagementRepo and one for
 * MyPreferences. create wraps the providers in a new factory, get asks each one for a value, and
 * newInstance passes them to the constructor with the repo first and preferences second.
 */
package com.alvarix.ui.dine_in;

import com.alvarix.data.repo.UserManagementRepo;
import com.alvarix.utils.MyPreferences;

import pk.g_2;

import rk.a_2;

public final class DienInViewModel_Factory implements g_2 {
    private final a_2<MyPreferences> preferencesProvider;
    private final a_2<UserManagementRepo> userManagementRepoProvider;

    @Override
    public DienInViewModel get() {
        // Both providers are asked again on every call, so whether view models share a repo or
        // preferences object depends entirely on what the providers return.
        return newInstance(this.userManagementRepoProvider.get(), this.preferencesProvider.get());
    }

    public DienInViewModel_Factory(a_2<UserManagementRepo> userManagementRepoProvider, a_2<MyPreferences> preferencesProvider) {
        this.userManagementRepoProvider = userManagementRepoProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DienInViewModel_Factory create(a_2<UserManagementRepo> userManagementRepoProvider, a_2<MyPreferences> preferencesProvider) {
        return new DienInViewModel_Factory(userManagementRepoProvider, preferencesProvider);
    }

    public static DienInViewModel newInstance(UserManagementRepo userManagementRepo, MyPreferences myPreferences) {
        return new DienInViewModel(userManagementRepo, myPreferences);
    }
}
