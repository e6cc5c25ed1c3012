/*
 * Hands out anonymous DeviceLogger instances that use the given name, or a class's fully qualified
 * name, as the tag and send warnings and errors to Android's Log only while the static isDebug
 * flag is true. The flag is read on every call, so changing it also affects loggers created
 * earlier; info and debug calls drop their input.
 */
package com.newland.lakala.mtype.log;

import android.util.Log;

public class DeviceLoggerFactory {
	public static boolean isDebug;
	
	public static final DeviceLogger getLogger(final String name) {
		return new DeviceLogger() {
			
			private String TAG = name;
			@Override
			public void warn(String msg, Throwable t) {
				if(isDebug){
					Log.w(TAG, msg, t);
				}
				
			}
			
			@Override
			public void warn(String msg) {
				if(isDebug){
					Log.w(TAG, msg);
				}
			}
			
			// info and debug output is disabled
			@Override
			public void info(String msg, Throwable t) {
			}
			
			@Override
			public void info(String msg) {
			}
			
			@Override
			public void error(String msg, Throwable t) {
				if(isDebug){
					Log.e(TAG, msg, t);
				}
			}
			
			@Override
			public void error(String msg) {
				if(isDebug){
					Log.e(TAG, msg);
				}
			}
			
			@Override
			public void debug(String msg, Throwable t) {
			}
			
			@Override
			public void debug(String msg) {
			}
		};
	}
	
	public static final DeviceLogger getLogger(Class clazz) {
		return getLogger(clazz.getName());
	}

}
