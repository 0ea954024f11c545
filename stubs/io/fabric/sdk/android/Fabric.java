// Stand-in for Fabric, which is not served here: the kits need no start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
