/*
 * Adds files to the platform media store. scan stores a path and MIME type and opens a
 * MediaScannerConnection. When the connection is up, the client scans the stored path and any
 * stored paths with that type, then clears them. The first completed scan disconnects, so each
 * scan call connects anew.
 */
package com.garrador.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {
   private ScannerClient client;
   private MediaScannerConnection connection;
   private String mimeType;
   private String path;
   private String[] paths;


   /**
    * Both fields are null in a new object, so these checks always create a fresh client and
    * connection bound to the given context.
    */
   public MediaScanner(Context context) {
      if(this.client == null) {
         this.client = new MediaScanner.ScannerClient();
      }

      if(this.connection == null) {
         this.connection = new MediaScannerConnection(context, this.client);
      }

   }

   /**
    * Scanning waits for onMediaScannerConnected. A second call before then replaces the pending
    * path and type.
    */
   public void scan(String path, String mimeType) {
      this.path = path;
      this.mimeType = mimeType;
      this.connection.connect();
   }

   public class ScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

      @Override
      public void onMediaScannerConnected() {
         if(MediaScanner.this.path != null) {
            MediaScanner.this.connection.scanFile(MediaScanner.this.path, MediaScanner.this.mimeType);
         }

         if(MediaScanner.this.paths != null) {
            String[] pathList = MediaScanner.this.paths;
            int count = pathList.length;

            for(int i = 0; i < count; ++i) {
               MediaScanner.this.connection.scanFile(pathList[i], MediaScanner.this.mimeType);
            }
         }

         // Cleared after the scans are requested, so a later reconnect does not repeat them.
         MediaScanner.this.path = null;
         MediaScanner.this.mimeType = null;
         MediaScanner.this.paths = null;
      }

      @Override
      public void onScanCompleted(String path, Uri uri) {
         // Disconnects on the first completed scan, whatever its path.
         MediaScanner.this.connection.disconnect();
      }
   }
}
