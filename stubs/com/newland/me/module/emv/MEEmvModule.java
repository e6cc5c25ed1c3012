// Stand-in for the Newland ME-series SDK (com.newland.me.module.emv.MEEmvModule): the device's EMV module, which hands out an IC-card transaction controller.
package com.newland.me.module.emv;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;

public interface MEEmvModule {
    EmvTransController getEmvTransController(EmvControllerListener listener);
}
