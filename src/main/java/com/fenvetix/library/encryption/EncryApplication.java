/*
 * Application subclass that stores itself in a static field when created and fills static string
 * fields from literals and string resources. Any class can read these fields once onCreate has
 * run.
 */
package com.fenvetix.library.encryption;

import android.app.Application;

import com.fenvetix.library.R;

public class EncryApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    public static EncryApplication instance;

    public static String presetValueOne;
    public static String aesAfterOneKey;
    public static String presetValueTwo;
    public static String aesAfterTwoKey;

    public static String testValue;

    public static String presetValueThree;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        presetValueOne = "BxTWB8WXW6ld0/Ykeg4H7AcU1gfFl1upXdP2JI9IILC";
        aesAfterOneKey = getResources().getString(R.string.AES_AFTER_ONE_KEY);
        presetValueTwo = "HoOB+wHFNYHxZdbqY2G1TNs6ydA5AS5D6sd34DSdEs+EWSAS";
        aesAfterTwoKey = getResources().getString(R.string.AES_AFTER_TWO_KEY);

        testValue = getResources().getString(R.string.TEST1);

        presetValueThree = "FzHP6al1s0WHZMPKE";
    }

    public static EncryApplication getInstance() {
        return instance;
    }
}
