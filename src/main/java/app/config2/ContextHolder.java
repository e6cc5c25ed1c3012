/*
 * Lazily creates one shared holder using double-checked locking; nothing here sets the context
 * field, so callers must assign it.
 */
package app.config2;

import android.content.Context;

public final class ContextHolder {

	public static ContextHolder instance;
	public Context context;

	public static ContextHolder getInstance() {
		if (instance == null) {
			synchronized (ContextHolder.class) {
				if (instance == null) {
					instance = new ContextHolder();
				}
			}
		}
		return instance;
	}

	public final Object lock = new Object();

}
