package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.zalreria.iprotect.keyboard.CKeyboardHead;
import cn.zalreria.iprotect.keyboard.CKeyboardView;

/**
 * Shows the secure keyboard for one CEditText at the bottom of the screen. The keys and the typed
 * characters live in the keyboard library under the field's name; this activity tells the field
 * through local broadcasts when the keyboard opens, after each key and when it closes (extras read
 * as CEditText.buildExtras writes them).
 */
public class CKbdActivity extends Activity {

    public static final String ACTION_PREFIX = "CET.ACTION_EDIT.HANDLE";

    public String editTextName;
    public String maskStr;
    public short finishMode;
    public boolean clearWhenOnPause;
    public CKbdJniLib jniLib;
    public CKeyboardHead keyboardHead;
    public CKeyboardView keyboardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        editTextName = extras.getString("cEditTextName");
        maskStr = extras.getString("maskStr", "*");
        finishMode = extras.getShort("finishMode", (short) 0);
        clearWhenOnPause = extras.getBoolean("clearWhenOnPause", true);
        jniLib = new CKbdJniLib(editTextName);

        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        keyboardHead = new CKeyboardHead(this);
        root.addView(keyboardHead, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        keyboardView = new CKeyboardView(this);
        root.addView(keyboardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (220 * density)));
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        notifyField("OpenInfo");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            notifyField("UpdateInfo");
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            notifyField("CloseInfo");
        } else if (clearWhenOnPause) {
            // Leaving the keyboard while the field wants it cleared drops what was typed.
            jniLib.clear();
            notifyField("UpdateInfo");
        }
    }

    /** Sends info ("OpenInfo", "UpdateInfo", "CloseInfo") to the field with this keyboard's handle. */
    public void notifyField(String info) {
        Intent intent = new Intent(ACTION_PREFIX + "_" + jniLib.handle);
        intent.putExtra("CKbdHandle", jniLib.handle);
        intent.putExtra("CKbdInfo", info);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
