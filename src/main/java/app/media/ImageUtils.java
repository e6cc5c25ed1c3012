/*
 * Turns network responses into decoded bitmaps, files on disk or a_2 error objects. decodeBitmap
 * reads the whole body into memory and, when a size is requested, calls computeTargetSize twice
 * with the axes swapped, picks a power-of-two sample size, then scales down any overshoot.
 * saveToFile streams the body into a file, creating the folder first.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.NetworkOnMainThreadException;
import android.widget.ImageView;

import app.progress.HttpRequest2;
import app.protocol.ImageResult;

import buffer.ResourceProvider;
import buffer.ResourceStream;

import com.meizu.cloud.pushsdk.error.a_2;
import com.meizu.cloud.pushsdk.http.d_2;
import com.meizu.cloud.pushsdk.http.l_2;
import com.meizu.cloud.pushsdk.http.m_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class ImageUtils {

    private static final int IO_BUFFER_SIZE = 2048;

    /**
     * Mutates and returns the same object: if field c, its field d and that d_2's a are all
     * non-null, that a is read fully as UTF-8 text into field a; read failures are only logged,
     * and b is set to paramInt either way.
     */
    public static a_2 prepareResponse(a_2 paramImageError, HttpRequest2 paramHttpRequest, int paramInt)
    {
        try
        {
            l_2 response = paramImageError.c;
            if (response != null) {
                m_2 body = response.d;
                if ((body != null) && (((d_2) body).a != null)) {
                    paramImageError.a = ((ResourceStream) ResourceProvider.buffer(((d_2) body).a)).readUtf8();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        paramImageError.b = paramInt;
        return paramImageError;
    }

    public static a_2 createErrorResponse(Exception paramException)
    {
        // Wraps the exception in a new a_2 and returns it at once with field b set to 0.
        a_2 localImageError = new a_2(paramException);
        if ((paramException instanceof NetworkOnMainThreadException)) {}
        for (int i = 0;; i = 0)
        {
            localImageError.b = i;
            return localImageError;
        }
    }

    public static ImageResult decodeBitmap(l_2 httpResponse, int reqWidth, int reqHeight, Bitmap.Config bitmapConfig, ImageView.ScaleType scaleType) {
        Bitmap bitmap = null;
        byte[] data = new byte[0];
        try {
            ResourceStream resourceStream = (ResourceStream) ResourceProvider.buffer(((d_2) httpResponse.d).a);
            resourceStream.buffer.writeAll(resourceStream.source);
            data = resourceStream.buffer.readByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
        // Only when both requested sides are 0 is the image decoded at full size; a null
        // inPreferredConfig lets the decoder choose the pixel format.
        if ((reqWidth == 0) && (reqHeight == 0)) {
            decodeOpts.inPreferredConfig = null;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOpts);
        } else {
            decodeOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOpts);
            int actualWidth = decodeOpts.outWidth;
            int actualHeight = decodeOpts.outHeight;
            // Both calls pass a null scale type, so the fit branch applies; a 4000x3000 source
            // with 400x400 requested gives desiredWidth 400 and desiredHeight 300.
            int desiredWidth = computeTargetSize(reqWidth, reqHeight, actualWidth, actualHeight, null);
            int desiredHeight = computeTargetSize(reqHeight, reqWidth, actualHeight, actualWidth, null);
            decodeOpts.inJustDecodeBounds = false;
            double wRatio = (double) actualWidth / desiredWidth;
            double Ratio = (double) actualHeight / desiredHeight;
            double ratio = Math.min(wRatio, Ratio);
            // largest power-of-two sample size not above the ratio
            float n = 1.0f;
            while ((2.0f * n) <= ratio) {
                n *= 2.0f;
            }
            // With both ratios 10, n doubles to 2, 4, 8 and stops since 16 exceeds 10; sample size
            // 8 decodes 4000x3000 to 500x375.
            decodeOpts.inSampleSize = (int) n;
            Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOpts);
            // Any overshoot is scaled to exactly the target, so 500x375 becomes 400x300, and the
            // intermediate bitmap is recycled to free its memory.
            if ((tempBitmap != null) && ((tempBitmap.getWidth() > desiredWidth) || (tempBitmap.getHeight() > desiredHeight))) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }
        // A null bitmap, including from empty data after a failed read, becomes an error result
        // whose b is 0 and whose a is its message.
        if (bitmap == null) {
            a_2 imageError = new a_2(httpResponse);
            imageError.b = 0;
            imageError.a = imageError.getMessage();
            return new ImageResult(imageError);
        } else {
            return new ImageResult(bitmap);
        }
    }

    /**
     * Read and write failures reach the caller while close failures are only logged; a null field
     * d throws NullPointerException before any file is created.
     */
    public static void saveToFile(l_2 httpResponse, String folder, String fileName) throws IOException {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            byte[] bytes = new byte[IO_BUFFER_SIZE];
            m_2 body = httpResponse.d;
            Objects.requireNonNull(body);
            inputStream = ((d_2) body).a.inputStream();

            File fileFolder = new File(folder);
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }
            File file = new File(fileFolder, fileName);
            fileOutputStream = new FileOutputStream(file);
            int bytesRead = 0;
            while ((bytesRead = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, bytesRead);
            }
            fileOutputStream.flush();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns one dimension along the reqWidth axis; callers get the other by swapping arguments.
     * Both requests 0 keep the source width, FIT_XY takes reqWidth unless 0, and a single 0
     * request keeps the aspect ratio from the other side.
     */
    public static int computeTargetSize(int reqWidth, int reqHeight, int srcWidth, int srcHeight, ImageView.ScaleType scaleType)
    {
        if ((reqWidth == 0) && (reqHeight == 0)) {
            return srcWidth;
        }
        if (scaleType == ImageView.ScaleType.FIT_XY)
        {
            if (reqWidth == 0) {
                return srcWidth;
            }
            return reqWidth;
        }
        if (reqWidth == 0)
        {
            double d = srcHeight;
            double ratio = reqHeight / d;
            return (int)(srcWidth * ratio);
        }
        if (reqHeight == 0) {
            return reqWidth;
        }
        double d = (double) srcHeight / srcWidth;
        if (scaleType == ImageView.ScaleType.CENTER_CROP)
        {
            if (reqWidth * d < reqHeight) {
                return (int)(reqHeight / d);
            }
            return reqWidth;
        }
        // A 4000x3000 source asked into 400x200 gives 400 * 0.75 = 300, over 200, so the width
        // drops to (int)(200 / 0.75) = 266.
        if (reqWidth * d > reqHeight) {
            return (int) (reqHeight / d);
        }
        return reqWidth;
    }

}
