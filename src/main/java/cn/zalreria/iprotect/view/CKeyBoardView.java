/*
 * Hosts the keyboard's OpenGL surface and touch input, handing drawing, sizing and touch handling
 * to its CKbdJniLib. The renderer calls Q when the surface is created, and again before each frame
 * while jniLib.c is false, then calls t. Surface sizes go to O together with the orientation code
 * read in initialize. Down, move and up touches go to S with their coordinates, and a down touch
 * also vibrates when h reports true.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardView extends GLSurfaceView {
	public String name = "ZalreRiaDefault";
	public CKbdJniLib jniLib;
	public Context context;
	public Vibrator vibrator = null;
	public int orientation = 0;
	
	public CKeyBoardView(Context context) {
		super(context);
		initialize(context);
	}

	public CKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initialize(context);
	}

	public void initialize(Context context) {
		this.context = context;
		jniLib = new CKbdJniLib(name);  
		// Read only once, here: landscape becomes 0 and any other orientation 1, and later
		// rotations do not update the field.
		if(context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            orientation = 0;
        }else{
        	orientation = 1;
        }
		Renderer renderer = new Renderer() {

			@Override
			public void onDrawFrame(GL10 gl) {
				if (jniLib.c == false)
				{
					jniLib.Q();
				}
				jniLib.t();
			
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				jniLib.O(width, height, orientation);
			}

			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				jniLib.Q();
			
			}

		};
		setRenderer(renderer);

	}

	public String getCKeyBoardName() {
		  return jniLib.b;
	  }
	  
	  private int getPlaitextLen() {
		  return jniLib.j();
	  }
	  
	  public char getComplexDegree() {
		  return jniLib.d();
	  }
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down, up and move are forwarded and consumed, which keeps the rest of the gesture
		// coming to this view; cancel and other actions fall back to the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			jniLib.S(  event.getAction(),event.getX(),event.getY());
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				boolean vibrator_enable = jniLib.h();
				Log.e("vibrator", "vibrator " + vibrator_enable);
				// The Vibrator is fetched lazily the first time h() reports true. Once held, every
				// later ACTION_DOWN vibrates for 50 ms while h() reports true.
				if (vibrator_enable && vibrator == null) {
					vibrator = (Vibrator) context
							.getSystemService(Context.VIBRATOR_SERVICE);
				}
				if (vibrator_enable && vibrator != null) {
					vibrator.vibrate(50);
				}
			}

			return true;
		}

		return super.onTouchEvent(event);
	}

}
