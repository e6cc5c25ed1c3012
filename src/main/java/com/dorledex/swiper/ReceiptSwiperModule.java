/*
 * Sets up the network, common UI and location modules, in that order, when this module is
 * initialized. The network module gets this module's lazily created terminal agent and the UI
 * module gets a new UiAgent. A static accessor finds this module through ModuleManager and returns
 * its agent. The instance also holds a VIP member package value that callers set and read.
 */
package com.dorledex.swiper;

import android.content.Context;

import com.common.ui.CommonUIModule;
import com.module.base.exception.ModuleNoRegisterException;
import com.module.location.AMapLocationModule;
import com.belrivio.net.OldNetModule;
import com.dorledex.swiper.bean.vip.VIPPackageBean;

import k8.TerminalInfoAgent;
import k8.UiAgent;

import t7.ModuleRegistry;
import t7.ModuleManager;

import p7.ModuleConfig;

public class ReceiptSwiperModule extends ModuleRegistry {

    private TerminalInfoAgent terminalInfoAgent;
    private VIPPackageBean.MemberPackageListBean vipData;

      /**
       * Looks up the application context that the registry keeps for this module class.
       */
      public static Context getApplicationContext() {
          return ModuleRegistry.getApplicationContext(ReceiptSwiperModule.class);
      }

    @Override
    public void onInitialize(Context context, ModuleConfig config) {
        // One try covers all three initializations, so a ModuleNoRegisterException at any step
        // skips every later step, and the exception is only printed.
        try {
            // The network module receives the same agent instance that getTerminalInfo later
            // returns for this module.
            ModuleManager.getInstance().initModule(context, OldNetModule.class, config);
            ((OldNetModule) ModuleManager.getInstance().getModule(OldNetModule.class)).setTerminalAgentInfo(getTerminalInfoAgent());

            ModuleManager.getInstance().initModule(context, CommonUIModule.class, config);
            ((CommonUIModule) ModuleManager.getInstance().getModule(CommonUIModule.class)).setUiAgent(ReceiptSwiperModule.class, new UiAgent());
            ModuleManager.getInstance().initModule(context, AMapLocationModule.class, config);
        } catch (ModuleNoRegisterException e) {
            e.printStackTrace();
        }
    }

    /**
     * If this module is not registered, it returns a new, unshared agent instead of null, so
     * changes made to that fallback agent are not kept anywhere.
     */
    public static TerminalInfoAgent getTerminalInfo(){
        try {
            return  ((ReceiptSwiperModule) ModuleManager.getInstance().getModule(ReceiptSwiperModule.class)).getTerminalInfoAgent();
        } catch (ModuleNoRegisterException e) {
            e.printStackTrace();
        }
        return new TerminalInfoAgent();
    }

    /**
     * Creates the agent on the first call and returns that same instance afterwards; there is no
     * synchronization around the null check.
     */
    public TerminalInfoAgent getTerminalInfoAgent() {
        if (terminalInfoAgent == null) {
           terminalInfoAgent = new TerminalInfoAgent();
        }
        return terminalInfoAgent;
    }

    /**
     * Null until setVipData is called.
     */
    public VIPPackageBean.MemberPackageListBean getVipData() {
        return vipData;
    }

    public void setVipData(VIPPackageBean.MemberPackageListBean vipData) {
        this.vipData = vipData;
    }

}
