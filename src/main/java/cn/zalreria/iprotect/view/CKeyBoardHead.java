/*
 * Renders a translucent OpenGL surface drawn above its window and does all drawing through a
 * CKbdJniLib built from name. The renderer makes sure jniLib.K runs before the first H call,
 * passes each new surface size to J, and calls H(false) on every frame; the initialized flag
 * records that K has run.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardHead extends GLSurfaceView {
  public String name = "ZalreRiaDefault";
  public CKbdJniLib jniLib = null;
  public Context context;

  public CKeyBoardHead(Context context) {
    super(context);
    initialize(context);
  }

  public CKeyBoardHead(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  /**
   * Returns 85 percent of the display width in pixels, for example 918 on a screen 1080 pixels
   * wide.
   */
  private float getFinishPosition() {
    WindowManager windowManager;
    windowManager = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(dm);
    float screenWidth = dm.widthPixels;
    return 8.5f * screenWidth / 10;
  }

  public boolean initialized = false;

  public final void initialize(Context context) {
    this.context = context;
    setZOrderOnTop(true);
    // Eight bits per RGBA channel, a 16-bit depth buffer and no stencil; the alpha channel,
    // together with the TRANSLUCENT holder format, lets transparent pixels show what lies beneath.
    // GLSurfaceView requires this call to come before setRenderer.
    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    getHolder().setFormat(PixelFormat.TRANSLUCENT);
    jniLib = new CKbdJniLib(name);

    Renderer renderer = new Renderer() {

      @Override
      public void onDrawFrame(GL10 gl) {
        if (!initialized) {
          jniLib.K();
          initialized = true;
        }
        jniLib.H(false);
      }

      @Override
      public void onSurfaceChanged(GL10 gl, int width, int height) {
        jniLib.J(width, height);
      }

      @Override
      public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        jniLib.K();
        initialized = true;
      }

    };
    setRenderer(renderer);

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    getFinishPosition();

    return super.onTouchEvent(event);
  }

}
