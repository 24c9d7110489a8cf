/*
 * Stand-in for Google Play's instant-apps library (com.google.android.instantapps), which the build can't
 * have. The Stripe package asks it, when it is set up, whether the app runs as an instant app; the answer
 * comes from the platform's own package manager.
 */
package com.google.android.instantapps;

import android.content.Context;
import android.os.Build;

public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }
}
