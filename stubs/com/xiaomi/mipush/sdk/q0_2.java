// Stand-in for the Xiaomi MiPush SDK's upload job (com.xiaomi.mipush.sdk.q0, not on Maven Central):
// there is no push server to upload to, so the job only logs that it ran.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class q0_2 implements Runnable {
    private final Context context;
    private final boolean needCheckin;

    public q0_2(Context context, boolean needCheckin) {
        this.context = context;
        this.needCheckin = needCheckin;
    }

    @Override
    public void run() {
        Log.i("MiPush", "upload job for " + context.getPackageName() + ", checkin " + needCheckin);
    }
}
