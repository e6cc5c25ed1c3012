// Stand-in for LeanCloud analytics (com.avos.avoscloud.AVAnalytics): counts app opens.
package com.avos.avoscloud;

import android.content.Intent;

public class AVAnalytics {
    public static int appOpenedCount;

    public static void trackAppOpened(Intent intent) {
        appOpenedCount++;
    }
}
