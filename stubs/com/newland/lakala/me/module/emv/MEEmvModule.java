// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.me.module.emv.MEEmvModule): the device's EMV module, which hands out an IC-card transaction controller.
package com.newland.lakala.me.module.emv;

import com.newland.lakala.mtype.module.common.emv.EmvControllerListener;
import com.newland.lakala.mtype.module.common.emv.EmvTransController;

public interface MEEmvModule {
    EmvTransController getEmvTransController(EmvControllerListener listener);
}
