/*
 * Provides a text field that never shows the typed characters. On focus or tap it hides the system
 * input method, starts CKbdActivity with settings packed into a Bundle, and displays only mask
 * characters whose count comes from the native library. It listens on a local broadcast action
 * built from the library handle for update and close notices, redrawing the mask each time, and
 * runs a background thread that blinks the cursor through a Handler. The public setters and
 * getters pass through to the native library, most doing nothing until initialized is true;
 * release removes the listener, stops the thread and frees the native state.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CEditText extends EditText {
	/**
	 * Joined to jniLib.handle with an underscore, so handle 7 gives CET.ACTION_EDIT.HANDLE_7, the
	 * action used by both the receiver and its filter.
	 */
	public String actionPrefix = "CET.ACTION_EDIT.HANDLE";
	public ActionReceiver receiver = null;

	public CKbdJniLib jniLib = null;
	public Context context;

	// 基本属性设置
	public boolean initialized = false;
	public String editTextName = null;
	public String maskString = "*";
	public int textColor = 0xff000000;
	public short softkbdView = 0;
	public short softkbdType = 0;
	public boolean clearOnOpen = true;
	public boolean clearWhenOnPause = true;
	public short finishMode = 0;
	public boolean popMode = true;
	/**
	 * The cast applies to 2 before the division, so this is float division giving about 0.667
	 * rather than integer 0.
	 */
	public float zoomOutScaleX = (float) 2 / 3;
	public float zoomOutScaleY = (float) 2 / 3;
	public Thread blinkThread;
	/**
	 * Saved when focus is gained and written back to the window when focus is lost, so the host
	 * activity's input mode is restored; it stays 0 if focus was never gained.
	 */
	public int savedSoftInputMode;

	public CEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu) {
	}

	@Override
	public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		Activity activity = null;

		if (gainFocus) {
			Context tempContext = context;
			// Unwraps ContextWrapper layers until an Activity appears. If the chain ends at a
			// context that is not a wrapper, nothing is launched and the focus gain is ignored.
			while (!(tempContext instanceof Activity) && tempContext instanceof ContextWrapper) {
				tempContext = ((ContextWrapper) tempContext).getBaseContext();
			}

			if (tempContext instanceof Activity)
				activity = (Activity) tempContext;

			if (activity == null)
				return;

			savedSoftInputMode = activity.getWindow().getAttributes().softInputMode;
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);

			// 显光标
			setCursorVisible(true);
			requestFocus();

			// 启动软键盘
			Intent intent = new Intent(context, CKbdActivity.class);
			intent.putExtras(buildExtras());
			context.startActivity(intent);

			// 一旦重绘清空字符串
			if (clearOnOpen && jniLib != null)
				jniLib.clear();

			// 显示掩码
			showMask();
			// 开始监听
			startListening();
			setSelection(length());

		} else {
			// 隐藏输入法和光标
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			setCursorVisible(false);

			// Restores the mode saved at the last focus gain.
			activity = findActivity();
			if (activity != null)
				activity.getWindow().setSoftInputMode(savedSoftInputMode);
		}
	}

	private Activity findActivity() {
		Context tempContext = context;
		while (!(tempContext instanceof Activity) && tempContext instanceof ContextWrapper) {
			tempContext = ((ContextWrapper) tempContext).getBaseContext();
		}
		return tempContext instanceof Activity ? (Activity) tempContext : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 如果录入文本框不能用，事件不再传递
		if (!initialized) {
			return true;
		}

		// Only the finger lift opens the keyboard, so one tap starts the activity once rather than
		// also on down and move.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			requestFocus();

			// 启动软键盘
			Intent intent = new Intent(context, CKbdActivity.class);
			intent.putExtras(buildExtras());
			context.startActivity(intent);

			// 一旦重绘清空字符串
			if (clearOnOpen)
				jniLib.clear();

			// 显示掩码
			showMask();
			// 开始监听
			startListening();
		}

		// The superclass still sees every event, but its result is ignored and true is returned,
		// so every touch is consumed.
		super.onTouchEvent(event);
		// 保证光标在末尾
		setSelection(length());
		return true;
	}

	/**
	 * Builds the Bundle attached to the CKbdActivity intent. kbdVibrator and isZoomOut are always
	 * false; the other values come from this field's public settings.
	 */
	public final Bundle buildExtras() {
		Bundle extras = new Bundle();
		extras.putString("cEditTextName", editTextName);
		extras.putBoolean("kbdVibrator", false);
		extras.putString("maskStr", maskString);
		extras.putInt("textColor", textColor);
		extras.putShort("softkbdView", softkbdView);
		extras.putShort("softkbdType", softkbdType);
		extras.putShort("finishMode", finishMode);
		extras.putBoolean("popMode", popMode);
		extras.putBoolean("isZoomOut", false);
		extras.putFloat("zoomOutScaleX", zoomOutScaleX);
		extras.putFloat("zoomOutScaleY", zoomOutScaleY);
		extras.putBoolean("clearWhenOnPause", clearWhenOnPause);
		return extras;
	}

	public class ActionReceiver extends BroadcastReceiver {

		public String lastInfo;

		/**
		 * Computed when the receiver is constructed, so jniLib must already be set, and a later
		 * handle change is not seen.
		 */
		public String actionName = actionPrefix + "_" + jniLib.handle;

		public String updateInfo = "UpdateInfo";
		public String closeInfo = "CloseInfo";
		public String openInfo = "OpenInfo";

		@Override
		public void onReceive(Context cont, Intent intent) {

			// Two checks must pass: the action must match, and the CKbdHandle extra must equal the
			// library handle. A missing extra reads as -1.
			if (!intent.getAction().equals(actionName))
				return;

			int handle = intent.getIntExtra("CKbdHandle", -1);
			if (handle != jniLib.handle)
				return;

			lastInfo = intent.getStringExtra("CKbdInfo");

			if (lastInfo == null)
				return;

			// 先更新掩码
			if (lastInfo.toLowerCase().compareTo(updateInfo.toLowerCase()) == 0) {
				showMask();
			}

			// 键盘关闭事件
			if (lastInfo.toLowerCase().compareTo(closeInfo.toLowerCase()) == 0) {
				showMask();
				// Only finish mode 0 stops listening and the blink thread on close. Other modes
				// keep the receiver registered, so a reopened keyboard still updates the mask.
				if (finishMode == 0)
					if (receiver != null) {
					LocalBroadcastManager.getInstance(CEditText.this.context).unregisterReceiver(
							receiver);
					receiver = null;
					if (blinkThread != null && blinkThread.isAlive()) {
						blinkThread.interrupt();
					}
				}
			}

			// 键盘开事件
			if (lastInfo.toLowerCase().compareTo(openInfo.toLowerCase()) == 0) {
				// do nothing
			}
		}

	}

	// 掩码显示
	public final void showMask() {
		String tempStr = "";

		// getLength is called on every pass. A length of 3 with mask * builds ***, and a length of
		// 0 empties the field.
		for (int i = 0; i < jniLib.getLength(); i++) {
			tempStr += maskString;
		}

		setText(tempStr);
		setSelection(length());
	}

	/**
	 * Created without a Looper argument, so messages run on the thread that built the view.
	 * Message 2000 shows the cursor and 2001 hides it.
	 */
	public Handler cursorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2000:
				CEditText.this.setCursorVisible(true);
				break;
			case 2001:
				CEditText.this.setCursorVisible(false);
				break;
			}
		}
	};

	// 开始监听
	public final void startListening() {
		// While a receiver exists this returns at once, so repeated taps and focus gains register
		// only one receiver and start no second blink thread.
		if (receiver != null)
			return;

		receiver = new ActionReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(getReceiverAction());

		LocalBroadcastManager.getInstance(CEditText.this.context).registerReceiver(receiver,
				intentFilter);

		if (blinkThread == null || !blinkThread.isAlive()) {
			blinkThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Hides the cursor and then shows it, 500 ms apart, giving a one-second
						// blink cycle. An interrupt from release or a close notice ends the loop
						// after posting a final show, leaving the cursor visible.
						while (true) {
							Thread.sleep(500);
							cursorHandler.sendEmptyMessage(2001);

							Thread.sleep(500);
							cursorHandler.sendEmptyMessage(2000);
						}
					} catch (InterruptedException e) {
						cursorHandler.sendEmptyMessage(2000);
					}
				}
			});

			blinkThread.start();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These four keys return false so the system or activity handles them. Every other key is
		// consumed without calling super, so hardware keys cannot type into the field.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
				|| keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {
			return false;
		}
		return true;
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		// Only INVISIBLE is handled, not GONE. When the focused field is hidden, the window's soft
		// input state is set to unchanged.
		if (visibility == View.INVISIBLE) {
			Activity activity = findActivity();
			if (this.hasFocus() && activity != null) {
				activity.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			}
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public void setHighlightColor(int color) {
		super.setHighlightColor(color);
	}

	/* Start to process public interface */

	public String getReceiverAction() {
		return actionPrefix + "_" + jniLib.handle;
	}

	/**
	 * Guarded methods like this one do nothing, or return 0 or null, until initialized is true.
	 * Unguarded pass-throughs such as setAlgorithmCode need jniLib to be set first.
	 */
	public void clear() {
		if (!initialized)
			return;

		jniLib.clear();
		setText("");
	}

	public char getComplexDegree() {
		if (!initialized)
			return 0;

		return jniLib.getComplexDegree();
	}

	public short getLength() {
		if (!initialized)
			return 0;

		return jniLib.getLength();
	}

	public String getMeasureValue() {
		return jniLib.getMeasureValue();
	}

	/**
	 * Resets initialized, so guarded methods stop reaching the library and taps are swallowed
	 * again.
	 */
	public void release() {
		if (receiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		receiver = null;
		if (blinkThread != null && blinkThread.isAlive())
			blinkThread.interrupt();
		jniLib.release();
		initialized = false;
	}

	public byte[] getEncryptedPinCode() {
		if (!initialized)
			return null;

		return jniLib.getEncryptedPinCode();
	}

	public void setAccepts(String accepts) {
		if (!initialized)
			return;

		jniLib.setAccepts(accepts);
	}

	public void setAlgorithmCode(String algorithmCode) {
		jniLib.setAlgorithmCode(algorithmCode);
	}

	public void setCalcFactor(String modulusExp) {
		if (!initialized)
			return;

		jniLib.setCalcFactor(modulusExp);
	}

	public void setChallengeCode(byte[] challengeCode) {
		if (!initialized)
			return;

		jniLib.setChallengeCode(challengeCode);
	}

	public void setConfirmStyle(short confirmStyle) {
		jniLib.setConfirmStyle(confirmStyle);
	}

	public void setContentType(int contentType) {
		if (!this.initialized)
			return;

		jniLib.setContentType(contentType);
	}

	public void setDictionaryFilter(String dictionaryFilter) {
		jniLib.setDictionaryFilter(dictionaryFilter);
	}

	public void setFinishMode(short finishMode) {
		// Also kept locally because the receiver reads finishMode when the keyboard closes.
		this.finishMode = finishMode;
		jniLib.setFinishMode(finishMode);
	}

	public void setHashRandom(String hashRandom) {
		jniLib.setHashRandom(hashRandom);
	}

	public void setMaxLength(short maxLength) {
		if (!initialized)
			return;

		jniLib.setMaxLength(maxLength);
	}

	public void setMinLength(short minLength) {
		if (!initialized)
			return;

		jniLib.setMinLength(minLength);
	}

	public void setMode(short mode) {
		if (!initialized)
			return;

		jniLib.setMode(mode);
	}

	public void setSoftkbdMode(short mode) {
		if (!initialized)
			return;

		jniLib.setSoftkbdMode(mode);
	}

	public void setSoftkbdStype(short style) {
		if (!initialized)
			return;

		jniLib.setSoftkbdStyle(style);
	}

	public void setSoftkbdType(short type) {
		if (!initialized)
			return;

		jniLib.setSoftkbdType(type);
	}

	public long getVersion() {
		if (!initialized)
			return 0;

		return jniLib.getVersion();
	}

	/**
	 * The field's input encrypted by the keyboard library, with random mixed in; null before
	 * initialized is set.
	 */
	public String getValue(String random) {
		if (!initialized)
			return null;

		return jniLib.getValue(random);
	}

}
