// Stand-in for the SenseTime OCR sample's camera preview view (com.sensetime.sample.common.bankcard.ui.camera, not served).
package com.sensetime.sample.common.bankcard.ui.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The preview's camera films nothing: start hands it the run's photo, the setting camera.image (a file, or a
 * folder holding bankCard.jpg); without one the listener's onFail is called, as when a camera cannot open.
 */
public class SenseCameraPreview extends FrameLayout {
    private StartListener startListener;
    private SenseCamera camera;

    public interface StartListener {
        void onFail();
    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartListener(StartListener listener) {
        startListener = listener;
    }

    public void start(SenseCamera camera) throws IOException {
        this.camera = camera;
        File image = new File(System.getProperty("camera.image", ""));
        if (image.isDirectory()) image = new File(image, "bankCard.jpg");
        if (!image.isFile()) {
            if (startListener != null) startListener.onFail();
            return;
        }
        camera.open(Files.readAllBytes(image.toPath()));
    }

    public void stop() {
        if (camera != null) camera.close();
    }

    public void release() {
        camera = null;
    }

    /** Scales a rectangle of this view to the camera's preview size. */
    public Rect convertViewRectToCameraPreview(Rect rect) {
        if (camera == null || getWidth() == 0 || getHeight() == 0) return new Rect(rect);
        float sx = camera.getPreviewSize().getWidth() / (float) getWidth();
        float sy = camera.getPreviewSize().getHeight() / (float) getHeight();
        return new Rect((int) (rect.left * sx), (int) (rect.top * sy), (int) (rect.right * sx), (int) (rect.bottom * sy));
    }
}
