package com.fenvetix.shoudanmax.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.sensetime.sample.common.bankcard.BankCardActivity;
import com.sensetime.sample.common.idcard.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The OCR SDK sample's bank-card scan screen, started by the host's intent: its licence checks stay in force. */
@RunWith(RobolectricTestRunner.class)
public class OcrScreensTest {

    @Test
    public void bankCardScanRefusesWithoutTheLicence() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BankCardActivity.class);
        // nothing has called initLicense: the screen's own refusal
        BankCardActivity first = Robolectric.buildActivity(BankCardActivity.class, intent).create().get();
        assertEquals("请先调用initLicense初始化授权", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());

        // the host initialises it, but no licence file is in the assets: the scanner's check refuses and the screen
        // finishes with the error's result code
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BankCardActivity.initLicense(app, "SenseID_OCR.lic");
        ActivityController<BankCardActivity> scan = Robolectric.buildActivity(BankCardActivity.class, intent).create().start().postCreate(null);
        assertTrue(scan.get().isFinishing());
        assertEquals(ActivityUtils.RESULT_CODE_LICENSE_INVALID, shadowOf(scan.get()).getResultCode());
    }
}
