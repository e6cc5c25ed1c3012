/*
 * Timer task that, while detection or decoding is running and the wired headset is gone, marks the
 * headset unplugged, mutes the controller's audio stream and requests a stop. Once both activities
 * have ended it unmutes the stream. The muteApplied flag shared with the controller stops each
 * step from repeating on later ticks.
 */
package com.fenvetix.cswiper2;

import java.util.TimerTask;

public class HeadsetMonitorTask extends TimerTask {
    public final CSwiperController controller;

    public HeadsetMonitorTask(CSwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.decoder == null) {
            return;
        }

        if (!controller.decoder.audioManager.isWiredHeadsetOn() && (controller.detectRunning || controller.decodeRunning) && !controller.muteApplied) {
            controller.muteApplied = true;
            // headsetLock may be null, and then headsetPlugged is left unchanged while the mute
            // and stop still happen.
            Object lockObject = controller.headsetLock;
            if (lockObject != null) {
                synchronized (lockObject) {
                    controller.headsetPlugged = false;
                }
            }
            controller.decoder.audioManager.setStreamMute(controller.audioStream, true);
            controller.requestStop();
        }

        if (controller.muteApplied && !controller.detectRunning && !controller.decodeRunning) {
            controller.decoder.audioManager.setStreamMute(controller.audioStream, false);
            controller.muteApplied = false;
        }
    }
}
