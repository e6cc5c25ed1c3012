/*
 * Runs the keyboard's top layer the same way as the head view: a translucent GL surface kept on
 * top, whose renderer sends setup, resize and draw calls to its own native library object.
 */
package cn.zalreria.iprotect.keyboard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyboardTopLayer extends GLSurfaceView {
	/* 是否初始化 */
	public boolean initialized = false;
	
	/* 键盘名称 */
	public String keyboardName = "ZalreRiaDefault";
	
	public CKbdJniLib jniLib = null;
	
	public CKeyboardTopLayer(Context context) {
		super(context);
		init();
	}
	
	public CKeyboardTopLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Always returns true. The name given to the library is the default, since this runs in the
	 * constructor before any caller can change keyboardName.
	 */
	public boolean init() {
		setZOrderOnTop(true);

		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);

		jniLib = new CKbdJniLib(keyboardName);
		setRenderer(new TopLayerRenderer());

		return true;
	}

	public class TopLayerRenderer implements GLSurfaceView.Renderer {
		@Override
		public void onDrawFrame(GL10 gl) {
			// If a frame arrives while the flag is still false, the layer is set up here before
			// drawing; in the normal order onSurfaceCreated has already done this.
			if (!initialized) {
				jniLib.initTopLayer();
				initialized = true;
			}

			jniLib.drawTopLayer();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) {
			jniLib.resizeTopLayer(w, h);
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.initTopLayer();
			initialized = true;
		}

	}
}
