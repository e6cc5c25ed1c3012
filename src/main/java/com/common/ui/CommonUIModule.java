/*
 * Module that stores UI agents by module class and remembers the last agent passed to
 * excuteUIAgent; onInitialize does nothing. Registering a second agent for the same class replaces
 * the first one. excuteUIAgent only records the agent and does not call it.
 */
package com.common.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import p7.ModuleConfig;
import t7.ModuleRegistry;

/**
 * 公共 UI 模块：各业务模块登记自己的 UI 代理，广告点击等界面事件交给 excuteUIAgent
 */
public class CommonUIModule extends ModuleRegistry {
    /** 按模块登记的 UI 代理 */
    public final Map<Class<?>, Object> uiAgents = new HashMap<>();
    /** 最近一次交来执行的代理 */
    public Object currentAgent;

    @Override
    public void onInitialize(Context context, ModuleConfig config) {
    }

    public void setUiAgent(Class<?> moduleClass, Object agent) {
        uiAgents.put(moduleClass, agent);
    }

    public void excuteUIAgent(Object agent) {
        currentAgent = agent;
    }
}
