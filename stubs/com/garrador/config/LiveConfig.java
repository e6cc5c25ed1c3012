// Stand-in for the liveness SDK's detection settings (com.garrador.config.LiveConfig, not in the repository).
package com.garrador.config;

/** Holds the settings CameraHelper.applyBundle gives for the detection screen. */
public class LiveConfig {
    public static String model;
    public static boolean openSound;
    public static String selectActionsNum;
    public static int singleActionDetectTime;
    public boolean randomable;
    public boolean waterable;
    public String actions;

    public static void setModel(String value) { model = value; }
    public static void setOpenSound(boolean value) { openSound = value; }
    public static void setSelectActionsNum(String value) { selectActionsNum = value; }
    public static void setSingleActionDetectTime(int value) { singleActionDetectTime = value; }
    public void setRandomable(boolean value) { randomable = value; }
    public void setWaterable(boolean value) { waterable = value; }
    public void setActions(String value) { actions = value; }
}
