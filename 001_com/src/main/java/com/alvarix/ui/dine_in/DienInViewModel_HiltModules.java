/*
 * Groups two nested holders for DienInViewModel: an abstract binds method typed to ViewModel, and
 * a provide method returning its fully qualified class name as a key string.
 */
package com.alvarix.ui.dine_in;

import androidx.lifecycle.ViewModel;

public final class DienInViewModel_HiltModules {
    private DienInViewModel_HiltModules() {
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(DienInViewModel dienInViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "com.alvarix.ui.dine_in.DienInViewModel";
        }
    }
}
