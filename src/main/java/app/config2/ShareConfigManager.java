/*
 * Lazily created singleton that stores an app name in AppState's config, using the package name
 * when the given name is empty or fails a pattern. setAppName does nothing until a caller assigns
 * context.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import store.AppState;
import app.util.TextHelper;

public final class ShareConfigManager {

	public static ShareConfigManager instance;
	public Context context;

	public static ShareConfigManager getInstance() {
		if (instance == null) {
			synchronized (ShareConfigManager.class) {
				if (instance == null) {
					instance = new ShareConfigManager();
				}
			}
		}
		return instance;
	}

	public static final Object lock = new Object();

	// 名称为空或不合法时使用包名
	public void setAppName(final String appName) {
		if (context == null) {
			return;
		}
		String pkgName = context.getPackageName();
		String newName = pkgName;
		// The pattern requires a letter, digit or underscore first, then up to 255 letters,
		// digits, dots, spaces, underscores or hyphens.
		if (!TextUtils.isEmpty(appName) && TextHelper.regexMatches("[a-zA-Z0-9_][a-zA-Z0-9. _-]{0,255}", appName)) {
			newName = appName;
		}
		AppState.getInstance().config.appName = newName;
	}
}
