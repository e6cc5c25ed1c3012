// Stand-in for the Xiaomi MiPush SDK's push service (com.xiaomi.push.service.XMPushService, not on Maven Central).
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
