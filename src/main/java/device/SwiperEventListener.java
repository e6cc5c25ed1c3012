/*
 * Callbacks a payment screen implements to follow a card read: state changes, IC card steps,
 * upload requests and process events, each carrying the reader's SwiperInfo.
 */
package device;

import com.dorledex.swiper.devicemanager.SwiperInfo;
import com.dorledex.swiper.devicemanager.SwiperProcessState;

/**
 * What the swiper manager reports to a payment screen.
 */
public interface SwiperEventListener {
    void onStateChanged(SwiperProcessState state, SwiperInfo info);

    /**
     * Optional, and does nothing unless it is overridden.
     */
    default void onCardSwiped(SwiperInfo info) {
    }

    void onIcCardRead(SwiperInfo info);

    void onIcProcessComplete(SwiperInfo info);

    void onRequestUploadIC55(SwiperInfo info);

    void onRequestUploadTc(SwiperInfo info);

    void onUploadInfo(SwiperInfo info);

    void onProcessEvent(SwiperProcessState state, SwiperInfo info);
}
