// Stand-in for Fabric (io.fabric.sdk.android.Fabric): keeps the kits the app starts with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;
    public final Context context;
    public final List<Object> kits;

    private Fabric(Context context, List<Object> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        // Every call here replaces the instance and its kits, whereas Fabric keeps the first
        // instance and ignores later calls.
        singleton = new Fabric(context, new ArrayList<>(Arrays.asList(kits)));
        return singleton;
    }
}
