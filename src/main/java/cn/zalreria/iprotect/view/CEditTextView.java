/*
 * Provides an EditText that blocks the selection action mode, long clicks, suggestions and
 * context-menu actions, and moves its host layout or dialog up so that a keyboard over the lower
 * screen does not hide it. A 1002 message on eventHandler measures the visible window frame and
 * the field's position on screen to derive scrollOffset. A 1000 message calls raiseLayout, and
 * hideKeyboard calls restoreLayout. The scrolled flag pairs those two calls, so each shift is
 * applied once and undone once. When the field loses focus, the system input method and the cursor
 * are hidden and focusLoseCallback is told.
 */
package cn.zalreria.iprotect.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import callback.FocusLoseCallback;
import callback.KeyBoardStateCallback;

public class CEditTextView extends EditText {
  /**
   * Top and bottom of the window's visible display frame, filled in by the 1002 measurement; while
   * visibleTop is still 0, the next 1002 message measures again.
   */
  public int visibleTop = 0;
  public int visibleBottom = 0;
  public int keyboardTopOffset = 0;
  public int halfHeight = 0;
  public int scrollOffset = 0;
  /**
   * True while the shift from raiseLayout is in effect; restoreLayout clears it.
   */
  public boolean scrolled = false;
  /**
   * Global visible rect of the root view, taken during measurement; raiseLayout and restoreLayout
   * use it as the unshifted bounds.
   */
  public Rect visibleRect = null;

  public Context hostContext = null;
  public Activity hostActivity = null;
  /**
   * The layout that is moved when no dialog is set: the first child of the Activity's content
   * view, or this view's root view otherwise.
   */
  public View rootView = null;

  public int heightLimit;
  public int widthLimit;

  public static final int DEFAULT_OFFSET = 0;

  public FocusLoseCallback focusLoseCallback = null;

  /**
   * When this is set, the dialog window's y offset is shifted instead of rootView.
   */
  public Dialog dialog = null;

  /**
   * Walks down ContextWrapper base contexts until it reaches an Activity; a ContextThemeWrapper
   * around an Activity yields that Activity, while an application context yields null.
   */
  public final Activity findActivity(Context context) {
    while (!(context instanceof Activity) && context instanceof ContextWrapper)
      context = ((ContextWrapper)context).getBaseContext();

    return (context instanceof Activity) ? (Activity)context : null;
  }

  /**
   * Because onCreateActionMode returns false, the selection action mode never starts, so no cut,
   * copy or paste toolbar appears.
   */
  public class SelectionCallback implements ActionMode.Callback {
    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      return false;
    }
  }

  // 屏幕关闭广播接收器
  {
    new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
          if (hasFocus()) {
            hideKeyboard();
          }
        }
      }
    };
  }

  public CEditTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public CEditTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public Handler eventHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Messages 2000 and 2001 show and hide the cursor, 1003 toggles the system input method,
      // 1000 raises the layout and 1002 measures.
      switch (msg.what) {
        case 2000:
          CEditTextView.this.setCursorVisible(true);
          break;
        case 2001:
          CEditTextView.this.setCursorVisible(false);
          break;
        // toggleSoftInput shows the system input method if it is hidden and hides it if it is
        // shown, so the result depends on the current state.
        case 1003:
          ((InputMethodManager)CEditTextView.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
            0,
            InputMethodManager.HIDE_NOT_ALWAYS);
          break;
        case 1001:
          synchronized (CEditTextView.this) {
            throw new NullPointerException();
          }
        case 1000:
          raiseLayout();
          break;
        case 1002:
          // measure how far the layout has to move for the keyboard
          if (visibleTop == 0) {
            if (hostContext instanceof Activity)
              rootView = ((ViewGroup)((Activity)hostContext).findViewById(android.R.id.content)).getChildAt(0);
            else
              rootView = getRootView();

            visibleRect = new Rect();
            // This rect, stored in the field, is the baseline that raiseLayout and restoreLayout
            // move from.
            getRootView().getGlobalVisibleRect(visibleRect);

            Activity activity = findActivity(hostContext);
            // This local rect shadows the field; it receives the window's visible display frame,
            // which leaves out areas covered by system bars or an input method.
            Rect visibleRect = new Rect();
            // window
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
            visibleTop = visibleRect.top;
            visibleBottom = visibleRect.bottom;
            halfHeight = visibleBottom / 2;

            Rect coordRect = new Rect();
            getGlobalVisibleRect(coordRect);
            int[] coord = new int[2];
            getLocationOnScreen(coord);
            if (hostContext instanceof Activity) {
              // With an Activity host, the offset runs from the field's top to the bottom of the
              // frame; otherwise the field's visible height is also subtracted, so it is measured
              // from the field's bottom.
              keyboardTopOffset = visibleBottom - coord[1];
            } else {
              keyboardTopOffset = (visibleBottom - coord[1]) - (coordRect.bottom - coordRect.top);
            }
            // Only a field lying below halfHeight is shifted, just enough to bring that edge up to
            // halfHeight: with visibleBottom 1800 and an Activity field top at 1200, the offset is
            // 600, which is under 900, so scrollOffset is 300 and the top moves to 900.
            if (keyboardTopOffset < halfHeight) {
              scrollOffset = halfHeight - keyboardTopOffset;
            }
            throw new NullPointerException();
          }

          break;
        default:
          break;
      }
    }
  };

  /**
   * Shared by both constructors; hostActivity stays null when the context does not wrap an
   * Activity.
   */
  public final void init(Context context) {
    hostContext = context;
    hostActivity = findActivity(context);
    heightLimit = 180;
    widthLimit = 120;

    setCustomSelectionActionModeCallback(new SelectionCallback());
    // Long presses are not handled, which keeps them from starting text selection.
    setLongClickable(false);
  }

  // when pop up the keyboard, we must do layout translation simultaneously so
  // that the keyboard will not overlap the edittext;
  public synchronized void restoreLayout() {
    // Acts only while a shift is in effect; with scrollOffset 0, or after an earlier restore, the
    // call does nothing, so extra calls have no effect.
    if (scrollOffset != 0 && scrolled) {
      scrolled = false;

      if (dialog != null) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Adds back what raiseLayout subtracted, returning the dialog to its earlier y offset.
        params.y += scrollOffset;
        dialog.getWindow().setAttributes(params);
      } else
        rootView.layout(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
    }
  }

  public final synchronized void raiseLayout() {
    // Mirror of restoreLayout: it acts only once per restore, so repeated 1000 messages do not
    // stack the shift.
    if (scrollOffset != 0 && !scrolled) {
      scrolled = true;

      if (dialog != null) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.y -= scrollOffset;
        dialog.getWindow().setAttributes(params);
      } else
        rootView.layout(visibleRect.left, visibleRect.top - scrollOffset, visibleRect.right, visibleRect.bottom -
          scrollOffset);
    }
  }

  public void hideKeyboard() {
    // Pending raise messages are dropped before the restore, so a queued 1000 cannot shift the
    // layout back up afterward.
    eventHandler.removeMessages(1000);
    eventHandler.removeMessages(1001);
    restoreLayout();
    throw new NullPointerException();
  }

  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    // Only INVISIBLE triggers this, not GONE; the cast needs hostContext to be an Activity.
    if (visibility == View.INVISIBLE && hasFocus()) {
      ((Activity)hostContext).getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
      hideKeyboard();
    }
    super.onVisibilityChanged(changedView, visibility);
  }

  @Override
  public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    if (focused) {
      // Focus is dropped as soon as it is gained, so the field never keeps it and the else branch
      // runs on the loss that follows.
      clearFocus();
    } else {
      ((InputMethodManager)hostContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
        getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

      setCursorVisible(false);
      hostActivity.getWindow().setSoftInputMode( // set the default input method
        WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
      // A null callback just skips the notification; setFocusLoseCallBack replaces any earlier
      // callback.
      if (focusLoseCallback != null) {
        focusLoseCallback.onFocusLost();
      }
    }

  }

  public OnTouchListener touchListener = new OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
          throw new NullPointerException();
        default:
          break;
      }
      return false;
    } // end onTouch
  };

  public void setFocusLoseCallBack(FocusLoseCallback callback) {
    this.focusLoseCallback = callback;
  }

  public void setDialogObject(Dialog dialog) {
    this.dialog = dialog;
    throw new NullPointerException();
  }

  @Override
  public boolean isSuggestionsEnabled() {
    // Turns off spelling and word suggestions for this field.
    return false;
  }

  public void setFinishMode(short finishMode) {
    throw new NullPointerException();
  }

  public void setDarkMode(boolean isEnabled) {
  }

  public void setConfirmStyle(short confirmStyle) {
  }

  public void setMinLength(short minLength) {
    throw new NullPointerException();
  }

  public void setMaxLength(short maxLength) {
    throw new NullPointerException();
  }

  public void setAccepts(String accepts) {
    throw new NullPointerException();
  }

  public void setSoftkbdStype(short softkbdStype) {
    throw new NullPointerException();
  }

  public void setHashRandom(String hashRandom) {
  }

  public String getMeasureValue() {
    return null;
  }

  public void setCalcFactor(String calcFactor) {
  }

  public void setSoftkbdMode(short softkbdMode) {
    throw new NullPointerException();
  }

  public void setKbdRandom(boolean kbdRandom) {
    throw new NullPointerException();
  }

  public void setDictionaryFilter(String dictionaryFilter) {
  }

  public void setChallengeCode(byte[] challengeCode) {
  }

  public byte[] getEncryptedPinCode() {
    return null;
  }

  public void setAlgorithmCode(String algorithmCode) {
  }

  public void setMode(short mode) {
  }

  public void setSoftkbdType(short softkbdType) {
    throw new NullPointerException();
  }

  public void setContentType(short contentType) {
    throw new NullPointerException();
  }

  public short getLength() {
    return (short)0;
  }

  public char getComplexDegree() {
    return 'W';
  }

  public String getCEditTextName() {
    return null;
  }

  public void setKeyBoardStateCallBack(KeyBoardStateCallback callback) {
  }

  public long getVersion() {
    return 0;
  }

  /**
   * Returning false without calling super means no context-menu action, such as cut, copy or
   * paste, is ever performed.
   */
  @Override
  public boolean onTextContextMenuItem(int id) {
    return false;
  }
}
