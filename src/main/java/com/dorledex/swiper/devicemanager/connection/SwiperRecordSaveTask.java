/*
 * Saves the current manager's swiper identity to the store's preferences, both in a delimited list
 * of identities seen so far and as the default swiper name. For a QV30E swiper, the identity is
 * first replaced by one whose name joins the audio label and the terminal model. Both preference
 * keys are made by encoding a config prefix plus a suffix together with a device key. The identity
 * is appended to the list only if no stored entry equals it. The default name is then written and
 * committed in every case.
 */
package com.dorledex.swiper.devicemanager.connection;

import android.content.SharedPreferences;

import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.devicemanager.ESwiperType;

import config.ModuleConfig;

import identity.SwiperIdentity;

import registry.ModuleRegistry;

import app.protocol.SdkUtils;

import store.SwiperRecordStore;

import app.util.AppHelper;
import app.util.StringHelper;

public class SwiperRecordSaveTask
        implements Runnable {
    public SwiperRecordSaveTask(MultiConnectionManager$ConnectionCallback callback) {
        this.connection = callback;
    }

    @Override
    public void run() {
// QV30E 以"音频"加终端型号命名
        if (connection.this$0.swiperManager.getSwiperType() == ESwiperType.QV30E) {
            SwiperIdentity currentSwiperIdentity = new SwiperIdentity();
            currentSwiperIdentity.name = AppHelper.newBuilderOf("音频").append(ReceiptSwiperModule.getTerminalInfo().model).toString();
            connection.this$0.swiperManager.currentSwiperIdentity = currentSwiperIdentity;
        }
// 存储识别过的刷卡器信息
        SwiperRecordStore store = SwiperRecordStore.instance;
        SwiperIdentity identity = connection.this$0.swiperManager.currentSwiperIdentity;
        String listKey;
        try {
            ModuleConfig globalConfig = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class);
            listKey = SdkUtils.encode(globalConfig.getKeyPrefix() + "key",
                    SdkUtils.deviceKey(ModuleRegistry.getApplicationContext(ReceiptSwiperModule.class)));
        } catch (Exception e) {
            e.printStackTrace();
            // If the key cannot be built, null is used as the list key for the read and the write
            // below.
            listKey = null;
        }
        String saved = store.preferences.getString(listKey, "");
        saveRecord:
        {
            if (!"".equals(saved)) {
                // Entries left blank by the split are skipped; every other entry is parsed back
                // into an identity and compared with equals.
                String[] records = saved.split("KCUF");
                for (int i = 0; i < records.length; i++) {
                    // 已经存储过的刷卡器不再重复存储
                    if (!"".equals(records[i]) && new SwiperIdentity(records[i]).equals(identity)) {
                        // Leaves the block before the append and the first commit, but the default
                        // name below is still written.
                        break saveRecord;
                    }
                }
            }
            // Appends the delimiter and the identity's toString, which must parse back through the
            // SwiperIdentity(String) constructor for the duplicate check to match.
            String updated = StringHelper.newBuilderOf(saved, "KCUF").append(identity.toString()).toString();
            store.editor.putString(listKey, updated);
            store.editor.commit();
        }
// 存储默认刷卡器名称
        try {
            SharedPreferences.Editor editor = store.editor;
            ModuleConfig globalConfig = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class);
            editor.putString(SdkUtils.encode(globalConfig.getKeyPrefix() + "default_name",
                    SdkUtils.deviceKey(ModuleRegistry.getApplicationContext(ReceiptSwiperModule.class))), identity.name);
        } catch (Exception e) {
            // A failure while building the key skips only the default-name write; the commit below
            // still runs.
            e.printStackTrace();
        }
        store.editor.commit();
    }

    /**
     * Callback through which the task reaches the swiper manager that holds the identity.
     */
    public final MultiConnectionManager$ConnectionCallback connection;
}
