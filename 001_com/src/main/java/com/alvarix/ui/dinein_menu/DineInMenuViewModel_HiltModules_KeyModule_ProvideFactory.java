/*
 * Supplies the DineInMenuViewModel key string through one shared instance. create returns the
 * InstanceHolder instance on each call, and get delegates to the static provide. provide reads the
 * string from the key module and passes it through a_2.T before returning it.
 */
package com.alvarix.ui.dinein_menu;

import pk.g_2;

import v6.a_2;

public final class DineInMenuViewModel_HiltModules_KeyModule_ProvideFactory implements g_2 {

    public static final class InstanceHolder {
        private static final DineInMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DineInMenuViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public String get() {
        return provide();
    }

    public static DineInMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        String provide = DineInMenuViewModel_HiltModules.KeyModule.provide();
        a_2.T(provide);
        return provide;
    }
}
