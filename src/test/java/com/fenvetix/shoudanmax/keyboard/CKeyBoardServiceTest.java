package com.fenvetix.shoudanmax.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.zalreria.iprotect.service.CKeyBoardService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import server.StubServer;

/** The secure keyboard's service, started by the host: it shows the keyboard window and its head, and takes them away when it stops. */
@RunWith(RobolectricTestRunner.class)
public class CKeyBoardServiceTest {

    @BeforeClass
    public static void startServer() {
        StubServer server = new StubServer(0);
        server.start();
        System.setProperty("app.server", server.baseUrl());
    }

    @Test
    public void showsTheKeyboardWindowsUntilItStops() {
        ServiceController<CKeyBoardService> controller = Robolectric.buildService(CKeyBoardService.class).create();
        CKeyBoardService service = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        View keyboard = service.keyBoardView;
        View overlay = service.rootLayout;
        assertTrue(keyboard.isAttachedToWindow());
        assertTrue(overlay.isAttachedToWindow());
        assertTrue(service.keyBoardHead.isAttachedToWindow());
        // the keyboard takes four tenths of the screen, its head a quarter of that above it
        int height = service.getResources().getDisplayMetrics().heightPixels;
        assertEquals((int) (height * 4 / 10.0F), keyboard.getLayoutParams().height);
        assertEquals(service.bottomMargin / 4, ((View) service.keyBoardHead.getParent()).getLayoutParams().height);

        controller.destroy();
        assertFalse(keyboard.isAttachedToWindow());
        assertFalse(overlay.isAttachedToWindow());
    }
}
