/*
 * Groups two nested holders for DineInMenuViewModel: an abstract binds method typed to ViewModel,
 * and a provide method that returns the view model's fully qualified class name as a key.
 */
package com.alvarix.ui.dinein_menu;

import androidx.lifecycle.ViewModel;

public final class DineInMenuViewModel_HiltModules {
    private DineInMenuViewModel_HiltModules() {
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(DineInMenuViewModel dineInMenuViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "com.alvarix.ui.dinein_menu.DineInMenuViewModel";
        }
    }
}
