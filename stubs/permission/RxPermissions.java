// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): emits whether all asked permissions are granted.
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the system for the permissions not yet granted and emits whether all are granted now. */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= isGranted(permission);
        }
        if (!granted && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, 0);
        }
        return Observable.just(granted);
    }
}
