/*
 * A form request body. Names and values are paired by index and written as name=value pairs joined
 * by '&'. contentLength finds the size by writing the whole form again into a fresh buffer on each
 * call.
 */
package com.meizu.cloud.pushsdk.http;

import java.io.IOException;
import java.util.List;

public class FormBody extends RequestBody {
   public static final MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
   public final List<String> names;
   public final List<String> values;

   public FormBody(List<String> names, List<String> values, Builder builder) {
      this.names = CollectionUtil.immutableList(names);
      this.values = CollectionUtil.immutableList(values);
   }

   // Writes the pairs as name=value joined by '&'; when counting, writes into a scratch
   // buffer and returns its size instead.
   public final long writeParams(e6.b_2 bufferedSink, boolean countBytes) {
      e6.a_2 buffer;
      // When countBytes is true the sink argument is never used, which is why contentLength can
      // pass null.
      if (countBytes) {
         buffer = new e6.a_2();
      } else {
         buffer = bufferedSink.b();
      }

      // The loop runs over names, so values needs at least as many entries, or get throws
      // IndexOutOfBoundsException.
      int size = this.names.size();

      long byteCount;
      for (int i = 0; i < size; ++i) {
         if (i > 0) {
            // 38 is '&' in ASCII and comes before every pair except the first. Names [a, b] with
            // values [1, 2] give a=1&b=2.
            buffer.T(38);
         }

         buffer.P(this.names.get(i));
         // 61 is '=' in ASCII.
         buffer.T(61);
         buffer.P(this.values.get(i));
      }

      if (countBytes) {
         byteCount = buffer.b;
         buffer.b0();
      } else {
         // Writing to the real sink returns 0, which writeTo ignores.
         byteCount = 0L;
      }

      return byteCount;
   }

   @Override
   public MediaType contentType() {
      return mediaType;
   }

   @Override
   public void writeTo(e6.b_2 bufferedSink) throws IOException {
      this.writeParams(bufferedSink, false);
   }

   @Override
   public long contentLength() {
      return this.writeParams(null, true);
   }
}
