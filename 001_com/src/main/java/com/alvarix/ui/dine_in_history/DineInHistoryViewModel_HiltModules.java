/*
 * Groups two nested holders for DineInHistoryViewModel: an abstract binds method typed to
 * ViewModel, and a provide method that returns the view model's fully qualified class name as a
 * key string.
 */
package com.alvarix.ui.dine_in_history;

import androidx.lifecycle.ViewModel;

public final class DineInHistoryViewModel_HiltModules {
    private DineInHistoryViewModel_HiltModules() {
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(DineInHistoryViewModel dineInHistoryViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "com.alvarix.ui.dine_in_history.DineInHistoryViewModel";
        }
    }
}
