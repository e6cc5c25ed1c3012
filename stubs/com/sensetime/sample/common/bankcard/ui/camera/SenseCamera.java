// Stand-in for the SenseTime OCR sample's camera (com.sensetime.sample.common.bankcard.ui.camera.SenseCamera, not served).
package com.sensetime.sample.common.bankcard.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

/** No device camera: the preview hands it the run's photo, which it delivers as one preview frame to its callback. */
public class SenseCamera {
    private Size previewSize;
    private Camera.PreviewCallback callback;
    private byte[] frame;

    public static class Builder {
        private final SenseCamera camera = new SenseCamera();

        public Builder(Context context) {
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            camera.previewSize = new Size(width, height);
            return this;
        }

        public SenseCamera build() {
            return camera;
        }
    }

    public void setOnPreviewFrameCallback(Camera.PreviewCallback callback) {
        this.callback = callback;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getRotationDegrees() {
        return 0;
    }

    void open(byte[] photo) {
        frame = photo;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (frame != null && callback != null) callback.onPreviewFrame(frame, null);
        });
    }

    void close() {
        frame = null;
    }
}
