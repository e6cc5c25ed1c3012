/*
 * Layers abstract EMV controls on SwiperEventHandler: subclasses must reset, enable, abort and run
 * second issuance, and expose the command protocol version.
 */
package app.device.swiper;

import com.fenvetix.cswiper6.bluetooth.CommandProtocolVer;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;

public abstract class SwiperEmvHandler extends SwiperEventHandler{

    public abstract void resetEmv();

    public abstract void setEmvEnabled(boolean enabled);

    public abstract void abortEmv();

    public abstract void startSecondIssuance(SecondIssuanceRequest secondIssuanceRequest);

    /**
     * Paired with setProtocolVersion, but no field is declared here, so each subclass decides
     * where the version is stored.
     */
    public abstract CommandProtocolVer getProtocolVersion();

    public abstract void setProtocolVersion(CommandProtocolVer commandProtocolVer);


}
