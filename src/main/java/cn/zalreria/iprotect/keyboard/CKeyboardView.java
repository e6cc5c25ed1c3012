/*
 * Renders the keyboard itself on a GL surface and sends raw touch input to the native library,
 * which reports whether vibration is on. Orientation is read once at construction and passed to
 * the library on every surface resize. The native object's own initialized flag decides whether a
 * frame must set up the keyboard before drawing.
 */
package cn.zalreria.iprotect.keyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyboardView extends GLSurfaceView {
	
	public Context context;
	public Vibrator vibrator = null;
	
	public String keyboardName = "ZalreRiaDefault";
	
	/* 0 为横屏，1 为竖屏 */
	public int orientation = 0;
	public CKbdJniLib jniLib;
	
	public CKeyboardView(Context context) {
		super(context);
		init(context);
	}

	public CKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		jniLib = new CKbdJniLib(keyboardName);
		// Any orientation other than landscape, including undefined, is stored as 1, and the value
		// is not refreshed on later configuration changes.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orientation = 0;
		} else {
			orientation = 1;
		}

		// 设置OpenGL场景的渲染器
		setRenderer(new ViewRenderer());
	}

	public class ViewRenderer implements GLSurfaceView.Renderer {
		@Override
		public void onDrawFrame(GL10 gl) {
			if (!jniLib.initialized) {
				jniLib.initKeyboard();
			}

			jniLib.drawKeyboard();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) {
			jniLib.resizeKeyboard(w, h, orientation);
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.initKeyboard();
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction is compared without masking, so pointer-down and pointer-up events from extra
		// fingers fall through to the superclass. The three handled actions are consumed and
		// passed to the library with view-relative coordinates.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			boolean vibrate;

			jniLib.handleTouch(event.getAction(), event.getX(), event.getY());

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				vibrate = jniLib.isVibratorEnabled();
						
				// The service is fetched lazily on the first press with vibration enabled; a
				// press vibrates 50 ms only while vibration is enabled.
				if (vibrate && vibrator == null) {
					vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				}

				if (vibrate && vibrator != null) {
					vibrator.vibrate(50);
				}
			}

			return true;
		}
		
		return super.onTouchEvent(event);
	}
	
	public char getComplexDegree() {
		return jniLib.getComplexDegree();
	}
	
	public String getCKeyBoardName() {
		// Reports the library's name, not this view's keyboardName field.
		return jniLib.keyboardName;
	}
	
	private int getPlaitextLen() {
		return jniLib.getLength();
	}

}
