// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.emv.EmvControllerListener): steps of an EMV transaction.
package com.newland.lakala.mtype.module.common.emv;

public interface EmvControllerListener {
    void onError(EmvTransController controller, Exception e);

    void onFallback(EmvTransInfo info) throws Exception;

    void onRequestOnline(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onEmvFinished(boolean success, EmvTransInfo info) throws Exception;

    void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) throws Exception;
}
