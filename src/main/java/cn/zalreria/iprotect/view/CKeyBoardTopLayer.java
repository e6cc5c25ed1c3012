/*
 * Draws a translucent OpenGL layer on top of its window through its own CKbdJniLib built from
 * name. Its renderer makes sure N runs before the first L call, passes surface sizes to M and
 * calls L on every frame.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardTopLayer extends GLSurfaceView {
	public String name = "ZalreRiaDefault";
	public CKbdJniLib jniLib = null;

	public CKeyBoardTopLayer(Context context) {
		super(context);
		initialize();
	}

	public CKeyBoardTopLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public boolean initialized = false;
	public boolean initialize() {
		setZOrderOnTop(true);
		// The config chooser and holder format have to be set before setRenderer, because
		// GLSurfaceView rejects a config chooser set after it.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		jniLib = new CKbdJniLib(name);
		Renderer renderer = new Renderer() {

			@Override
			public void onDrawFrame(GL10 gl) {
				if (!initialized) {
					jniLib.N();
					initialized = true;
				}
				jniLib.L();
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				jniLib.M(width, height);
			}

			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				jniLib.N();
				initialized = true;
			}

		};
		setRenderer(renderer);
		return true;
	}


}
