/*
 * Sends a fixed 14-byte UDP payload to port 9889 on the controller's gateway IP every 800 ms for
 * as long as the controller's heartbeatRunning flag stays true. The socket and packet are stored
 * on the controller. Clearing the flag ends the loop after the current sleep and send.
 */
package app.swiper;

import com.fenvetix.wificat.CSwiperController;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class HeartbeatThread extends Thread {
    public final CSwiperController controller;

    public HeartbeatThread(CSwiperController controller) {
        this.controller = controller;
    }
    @Override
    public void run() {
            // The flag is set here, so clearing it before the thread starts does not stop the
            // loop.
            controller.heartbeatRunning = true;
            try {
                controller.heartbeatSocket = new DatagramSocket();
                controller.heartbeatPacket = new DatagramPacket("LKL_IDT_MOFi-3".getBytes(), 14, InetAddress.getByName(controller.gatewayIp), 9889);
                while (controller.heartbeatRunning) {
                        try {
                            Thread.sleep(800L);
                            this.controller.heartbeatSocket.send(this.controller.heartbeatPacket);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
    }
}
