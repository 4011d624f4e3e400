/*
 * Stand-in for Fabric's kit loader (io.fabric.sdk.android), which no registry here serves. The app
 * calls Fabric.with(context, new Crashlytics()) once at start; a crash-report service isn't run
 * here, so this does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
