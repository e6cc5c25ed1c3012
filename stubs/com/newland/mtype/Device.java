// Stand-in for the Newland ME-series SDK (com.newland.mtype.Device): a connected reader and its modules.
package com.newland.mtype;

public interface Device {
    Object getStandardModule(ModuleType type);

    boolean isAlive();

    void destroy();
}
