/*
 * Stand-in for the Baidu OCR UI camera screen (not served): instead of taking a photo it copies the
 * run's image to the caller's "outputFilePath" and answers RESULT_OK with the same "contentType".
 * The image is the intent's "image" extra, else the setting camera.image: a file, or a folder holding
 * &lt;contentType&gt;.jpg (IDCardFront, IDCardBack, bankCard); with none it answers RESULT_CANCELED, as
 * a closed camera does.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("contentType");
        String image = getIntent().getStringExtra("image");
        if (image == null) image = System.getProperty("camera.image", "");
        if (new java.io.File(image).isDirectory()) image = new java.io.File(image, type + ".jpg").getPath();
        String output = getIntent().getStringExtra("outputFilePath");
        int result = RESULT_CANCELED;
        if (!image.isEmpty() && output != null) {
            try {
                Files.copy(Paths.get(image), Paths.get(output), StandardCopyOption.REPLACE_EXISTING);
                result = RESULT_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(result, new Intent().putExtra("contentType", type));
        finish();
    }
}
