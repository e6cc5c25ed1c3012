/*
 * Stand-in for the liveness SDK's live-detection screen (camera, actions; not in the repository):
 * instead of filming it answers with the run's photo, the intent's "image" extra or the setting
 * liveness.image (a file), as the result bundle {check_pass, pic_result}. Without a photo the check
 * does not pass and pic_result is empty.
 */
package com.garrador;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GarraDorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String image = getIntent().getStringExtra("image");
        if (image == null) image = System.getProperty("liveness.image", "");
        byte[] photo = new byte[0];
        if (!image.isEmpty()) {
            try {
                photo = Files.readAllBytes(Paths.get(image));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bundle result = new Bundle();
        result.putBoolean("check_pass", photo.length > 0);
        result.putByteArray("pic_result", photo);
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }
}
