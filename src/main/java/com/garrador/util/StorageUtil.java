/*
 * Reports whether external storage is in the "mounted" state, which is read-write access.
 */
package com.garrador.util;

import android.os.Environment;

public class StorageUtil {
   public static boolean isExternalStorageMounted() {
      return Environment.getExternalStorageState().equals("mounted");
   }
}
