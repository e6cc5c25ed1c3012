/*
 * Renders text as a QR code bitmap of the requested size, returning null for null or empty text or
 * when encoding fails.
 */
package qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
    
    /*
     * 创建二维码
     * */
    public static Bitmap createQrBitmap(String qrPic, int w, int h) {
        try {
            if (null == qrPic || "".equals(qrPic) || qrPic.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes non-ASCII text encode as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bm = (new QRCodeWriter()).encode(qrPic, BarcodeFormat.QR_CODE, w, h, hst);
            // Pixels are row-major: with w = 200, module (i = 3, j = 2) lands at index 2 * 200 + 3
            // = 403; set modules become opaque black, the rest opaque white.
            int[] pixels = new int[w * h];

            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    if (bm.get(i, j)) {
                        pixels[j * w + i] = 0xff000000;
                    } else {
                        pixels[j * w + i] = 0xffffffff;
                    }
                }
            }
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, w, 0, 0, w, h);
            return bmp;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
