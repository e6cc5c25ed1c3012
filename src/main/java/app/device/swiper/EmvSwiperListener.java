/*
 * Adds EMV chip-card callbacks to SwiperListener, each passing the transaction's EmvTransInfo as
 * its stages start, progress, finish or fall back.
 */
package app.device.swiper;

import com.newland.mtype.module.common.emv.EmvTransInfo;

public interface EmvSwiperListener extends SwiperListener{

    void onEmvStarted(EmvTransInfo emvTransInfo);

    void onEmvProcessed(EmvTransInfo emvTransInfo);

    void onEmvFinished(boolean isSuccess, EmvTransInfo emvTransInfo);

    /**
     * Overloads the inherited onError(int, String) with a form that takes only a message.
     */
    void onError(String message);

    void onFallback(EmvTransInfo emvTransInfo);
}
