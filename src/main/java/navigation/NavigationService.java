package navigation;

import android.content.Context;

import com.module.base.config.NativeType;

/**
 * The host's navigation, handed to the modules through their global config: opens a native page
 * of the host app.
 */
public interface NavigationService {
    void navigateTo(Context context, NativeType nativeType);
}
