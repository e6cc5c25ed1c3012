// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.Device): a connected reader and its modules.
package com.newland.lakala.mtype;

public interface Device {
    Object getStandardModule(ModuleType type);

    boolean isAlive();

    void destroy();
}
