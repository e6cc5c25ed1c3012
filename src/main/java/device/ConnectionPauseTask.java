package device;

import com.dorledex.swiper.devicemanager.SwiperManager;
import com.dorledex.swiper.devicemanager.SwiperProcessState;

/**
 * Pause work of a payment screen: a read that is still waiting for a card is stopped; a card
 * already read, an upload or a second issuance in progress are left to finish.
 */
public class ConnectionPauseTask implements Runnable {
    public final SwiperManager manager;

    public ConnectionPauseTask(SwiperManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager == null || manager.driver == null || manager.uploading || manager.secondIssuing) {
            return;
        }
        if (manager.processState == SwiperProcessState.WAITING_FOR_CARD_SWIPE) {
            manager.driver.reset();
        }
    }
}
