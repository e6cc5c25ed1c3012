/*
 * Starts the merchant register module by initializing the network module and then the common UI
 * module, both with the same context and config; if the first call throws, the second is skipped
 * and the exception is only printed.
 */
package com.ralbevex.register;

import android.content.Context;

import com.common.ui.CommonUIModule;
import com.belrivio.net.OldNetModule;

import p7.ModuleConfig;

import registry.ModuleManager;
import module.ModuleRegistry;

public class MerchantRegisterModule extends ModuleRegistry {
  
  @Override
  public void onInitialize(Context context, ModuleConfig config) {
    try {
      ModuleManager.getInstance().initModule(context, OldNetModule.class, config);
      ModuleManager.getInstance().initModule(context, CommonUIModule.class, config);
    } catch (com.module.base.exception.ModuleNoRegisterException e) {
      e.printStackTrace();
    }
  }
}
