/*
 * Draws a translucent OpenGL layer kept above other windows, handing setup, sizing and per-frame
 * drawing to a native keyboard library object built for keyboardName. The inner renderer runs on
 * the GL thread. The surface-created callback sets up the head and sets the flag, and each frame
 * first repeats that setup if the flag is still false, then draws.
 */
package cn.zalreria.iprotect.keyboard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyboardHead extends GLSurfaceView {
	/* 是否初始化 */
	public boolean initialized = false;
	
	/* 键盘名称 */
	public String keyboardName = "ZalreRiaDefault";
	
	public CKbdJniLib jniLib = null;

	public CKeyboardHead(Context context) {
		super(context);
		init(context);
	}
	
	public CKeyboardHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public boolean dispatchHoverEvent(MotionEvent event) {
		return super.dispatchHoverEvent(event);
	}

	public final void init(Context context) {
		this.setZOrderOnTop(true);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);

		// This runs inside the constructor, so the library always gets the field's default name;
		// changing keyboardName afterwards does not reach jniLib.
		jniLib = new CKbdJniLib(keyboardName);
		this.setRenderer(new HeadRenderer());
	}

	public class HeadRenderer implements GLSurfaceView.Renderer {
		@Override
		public void onDrawFrame(GL10 gl) {
			if (!initialized) {
				jniLib.initHead();
				initialized = true;
			}

			jniLib.drawHead(false);
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) {
			jniLib.resizeHead(w, h);
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.initHead();
			initialized = true;
		}

	}
}
