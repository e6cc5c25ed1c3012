// Stand-in for the liveness SDK's resource lookup: a resource of the app by type and name.
package com.garrador.util;

import android.content.Context;

public class GarraDorResources {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static int getResourceId(String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
