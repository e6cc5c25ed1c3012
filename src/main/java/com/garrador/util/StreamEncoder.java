/*
 * Writes streams in two forms. encrypt reads one block of a given length and writes the bytes that
 * FaceGarraDor.EncData produces for it. writeWithHeader copies a stream to a file and inserts a
 * length-prefixed segment after the first 20 bytes. encrypt prints all failures and swallows them,
 * while writeWithHeader rethrows them wrapped in a RuntimeException. writeWithHeader closes the
 * input stream it is given; encrypt leaves both of its streams open.
 */
package com.garrador.util;

import com.hisign.FaceSDK.FaceGarraDor;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder {
   public static void encrypt(InputStream inputStream, OutputStream outputStream, int length, String key) {
      encryptBlock(inputStream, outputStream, length, key);
   }

   // Writes the first 20 bytes of the input, then a 0xFF 0xFE segment with a two-byte length
   // followed by the given bytes, then the rest of the input.
   public static void writeWithHeader(final InputStream inputStream, byte[] bytes, final String fileName) {
       final byte[] header = new byte[20];
       int writeCount = bytes.length;
       final byte[] cache = new byte[1024];
       FileOutputStream fileOutputStream = null;
       try {
           fileOutputStream = new FileOutputStream(new File(fileName));
           inputStream.read(header, 0, 20);
           fileOutputStream.write(header);
           fileOutputStream.write(255);
           fileOutputStream.write(254);
           // The length counts its own two bytes plus the payload and is written big-endian. For
           // 100 payload bytes i is 102, written as 0x00 then 0x66; above 65535 only the low 16
           // bits survive.
           int i = writeCount + 2;
           fileOutputStream.write((i / 256) & 255);
           fileOutputStream.write(i & 255);
           fileOutputStream.write(bytes);
           while (true) {
               int read = inputStream.read(cache);
               if (read != -1) {
                   fileOutputStream.write(cache, 0, read);
               } else {
                   fileOutputStream.flush();
                   fileOutputStream.close();
                   inputStream.close();
                   return;
               }
           }
       } catch (Exception e) {
           e.printStackTrace();
           throw new RuntimeException(e);
       } finally {
           // Closing again here releases the streams when a failure happens midway; on success
           // they are already closed, and any error from the second close is ignored.
           closeQuietly(fileOutputStream);
           closeQuietly(inputStream);
       }
   }

   private static void closeQuietly(Closeable closeable) {
       if (closeable != null) {
           try {
               closeable.close();
           } catch (IOException ignored) {
           }
       }
   }

   // Reads exactly one block of the given length and writes its encrypted form.
   private static void encryptBlock(InputStream inputStream, OutputStream outputStream, int length, String key) {
      byte[] plain = new byte[length];
      byte[] encrypted = new byte[length + 256 + 720];
      try {
         // A single read must return the full length. A short read writes nothing and reports
         // nothing.
         if (length == inputStream.read(plain)) {
            int encryptedLength = FaceGarraDor.EncData(plain, length, key.getBytes(), encrypted);
            // Only a positive result is written, taken as the number of bytes to copy from the
            // buffer.
            if (encryptedLength > 0) {
               outputStream.write(encrypted, 0, encryptedLength);
               outputStream.flush();
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }
}
