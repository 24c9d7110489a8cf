/*
 * Builds DineInHistoryViewModel instances from three held providers, for UserManagementRepo,
 * MyPreferences and SavedStateHandle. create wraps them in a new factory, get asks each provider
 * for a value, and newInstance hands the three values straight to the constructor.
 */
package com.alvarix.ui.dine_in_history;

import androidx.lifecycle.SavedStateHandle;

import com.alvarix.data.repo.UserManagementRepo;
import com.alvarix.utils.MyPreferences;

import pk.g_2;

import rk.a_2;

public final class DineInHistoryViewModel_Factory implements g_2 {
    private final a_2<MyPreferences> preferencesProvider;
    private final a_2<SavedStateHandle> savedStateHandleProvider;
    private final a_2<UserManagementRepo> userManagementRepoProvider;

    @Override
    public DineInHistoryViewModel get() {
        // All three values are fetched fresh on each call and passed in the constructor's order:
        // repo, then preferences, then saved state. The fields are declared in a different order,
        // so match arguments by name rather than by position when editing.
        return newInstance(this.userManagementRepoProvider.get(), this.preferencesProvider.get(), this.savedStateHandleProvider.get());
    }

    public DineInHistoryViewModel_Factory(a_2<UserManagementRepo> userManagementRepoProvider, a_2<MyPreferences> preferencesProvider, a_2<SavedStateHandle> savedStateHandleProvider) {
        this.userManagementRepoProvider = userManagementRepoProvider;
        this.preferencesProvider = preferencesProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
    }

    public static DineInHistoryViewModel_Factory create(a_2<UserManagementRepo> userManagementRepoProvider, a_2<MyPreferences> preferencesProvider, a_2<SavedStateHandle> savedStateHandleProvider) {
        return new DineInHistoryViewModel_Factory(userManagementRepoProvider, preferencesProvider, savedStateHandleProvider);
    }

    public static DineInHistoryViewModel newInstance(UserManagementRepo userManagementRepo, MyPreferences myPreferences, SavedStateHandle savedStateHandle) {
        return new DineInHistoryViewModel(userManagementRepo, myPreferences, savedStateHandle);
    }
}
