package com.belrivio.net;

import android.content.Context;

import p7.ModuleConfig;
import t7.ModuleRegistry;

/**
 * The network module; it holds the terminal whose ksn signs trade requests.
 */
public class OldNetModule extends ModuleRegistry {
    private Object terminalAgentInfo;

    @Override
    public void onInitialize(Context context, ModuleConfig config) {
    }

    public Object getTerminalAgentInfo() {
        return terminalAgentInfo;
    }

    public void setTerminalAgentInfo(Object terminalAgentInfo) {
        this.terminalAgentInfo = terminalAgentInfo;
    }
}
