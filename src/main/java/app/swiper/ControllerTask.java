/*
 * Calls connect on the given CSwiperController when run, so the connection happens on whichever
 * thread or executor runs this task.
 */
package app.swiper;

import com.fenvetix.wificat.CSwiperController;

public class ControllerTask implements Runnable {
    public final CSwiperController controller;

    public ControllerTask(CSwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.connect();
    }
}
