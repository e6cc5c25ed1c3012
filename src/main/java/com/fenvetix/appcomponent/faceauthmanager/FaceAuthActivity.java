/*
 * Runs a motion liveness check and hands the captured face image to a static callback. onCreate
 * builds the liveness parameters, including a random action order, registers the license named in
 * the launching intent and starts detection with request code 0. onActivityResult parses the
 * returned JSON, reads the saved image file into bytes, strips the data-URI prefix from the inline
 * image and passes a FaceResult to FaceVerifier.callback. A result is delivered on cancel or
 * failure too, with its fields left unset, and the activity always finishes.
 */
package com.fenvetix.appcomponent.faceauthmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensetime.liveness.motion.LivenessActivity;

import app.util.TextHelper;
import face.FaceResult;
import face.FaceVerifier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class FaceAuthActivity extends Activity {
    /**
     * Filled in onCreate and handed to startLiveness in its toString form.
     */
    public Map<String, String> livenessParams = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //构造人脸验证返回结果实体
        FaceResult faceResult = new FaceResult();

        // Request code 0 matches the startLiveness call below; any other code, or a result that is
        // not OK, skips parsing but still delivers the empty FaceResult.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The extra holds a JSON string carrying an inline image under "data" and a saved file
            // path under "filepath".
            String result = data.getStringExtra("live_data");
            try {
                JSONObject jsonObject = new JSONObject(result);
                String encodeStr = jsonObject.optString("data");
                // Removes only the PNG data-URI prefix and leaves the bare base64 text.
                String base64 = encodeStr.replace("data:image/png;base64,", "");
                String filepath = jsonObject.optString("filepath");
                //获取单张图片
                File file = new File(filepath);
                // Stays null if the file cannot be opened or read, while base64Image is still set
                // below.
                byte[] imageBytes = null;
                try {
                    FileInputStream in = new FileInputStream(file);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len = 0;
                    // Copies in 1024-byte chunks until read returns -1 at end of file.
                    while ((len = in.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }
                    in.close();
                    outputStream.close();
                    imageBytes = outputStream.toByteArray();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                faceResult.imageData = imageBytes;
                faceResult.base64Image = base64;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The callback is cleared after one use so a later result cannot be delivered to it again.
        if (FaceVerifier.callback != null) {
            FaceVerifier.callback.onResult(faceResult);
            FaceVerifier.callback = null;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Action "1" always comes first, followed by two distinct actions from 2, 3 and 4: if
        // nextInt(3) gives 1, "3" is picked and the list becomes [2,4]; then nextInt(2) giving 0
        // picks "2", producing "[1,3,2]".
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("2");
        arrayList.add("3");
        arrayList.add("4");
        final StringBuffer sb = TextHelper.newStringBufferOf("[1,");
        String firstAction = arrayList.get(new Random().nextInt(3));
        sb.append(firstAction + ",");
        // Removing by value shrinks the list so the second draw cannot repeat the first action.
        arrayList.remove(firstAction);
        String secondAction = arrayList.get(new Random().nextInt(2));
        sb.append(secondAction + "]");
        arrayList.remove(secondAction);

        livenessParams.put("livenessPhoto", "1"); //是否保存原图
        livenessParams.put("width", "600"); //视频帧缩放基准长度
        // Passed as a bracketed, comma-separated string such as "[1,4,2]".
        livenessParams.put("actionArray", sb.toString());
        livenessParams.put("quality", "80"); //图片质量
        livenessParams.put("soundNotice", "1"); //是否提示声音
        //设定licence
        LivenessActivity.initLicense(this, getIntent().getStringExtra("faceLicName"));
        //开始检测
        LivenessActivity.startLiveness(this, livenessParams.toString(), 0);
    }
}
