/*
 * Stand-in for Fabric, which no registry here serves: with() takes the kits that the app starts
 * and logs them, so that MainActivity.onCreate runs. It reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static Fabric with(Context context, Crashlytics... kits) {
        Log.i("Fabric", "stand-in started with " + kits.length + " kit(s)");
        return new Fabric();
    }
}
