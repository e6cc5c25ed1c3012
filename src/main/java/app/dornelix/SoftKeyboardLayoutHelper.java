/*
 * Shrinks the activity's content view while the soft keyboard covers part of the window, and
 * restores it afterwards. On every global layout it compares the visible window frame with the
 * root view height and rewrites the content child's layout height. The constructor needs the
 * content view already inflated, because it takes child 0 of android.R.id.content.
 */
package app.dornelix;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardLayoutHelper {

	public int fullHeight;

	public int statusBarHeight;
	public View contentChild;
	public FrameLayout.LayoutParams contentLayoutParams;
	public int lastVisibleHeight;
	public boolean firstLayout = true;

	public SoftKeyboardLayoutHelper(Activity activity) {
		// Looks up the platform's status bar height dimension by name; it is added back when the
		// content is shrunk.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		FrameLayout contentLayout = (FrameLayout) activity.findViewById(android.R.id.content);
		contentChild = contentLayout.getChildAt(0);
		contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The height seen on the first layout is taken as the full height and restored
				// when the keyboard closes.
				if (firstLayout) {
					fullHeight = contentChild.getHeight();
					firstLayout = false;
				}
				possiblyResizeChildOfContent();
			}
		});
		contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();

	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		contentChild.getWindowVisibleDisplayFrame(r);
		int visibleHeight = r.bottom - r.top;
		// lastVisibleHeight starts at 0, so the first layout always runs the check; later layouts
		// with an unchanged frame are skipped.
		if (visibleHeight != lastVisibleHeight) {
			int rootViewHeight = contentChild.getRootView().getHeight();
			int heightDifference = rootViewHeight - visibleHeight;
			int keyboardHeight = 0;
			// A gap over a quarter of the root counts as a keyboard. Example: root 2000, visible
			// 1200, gap 800 > 500, so with a status bar of 60 the height becomes 2000 - 800 + 60 =
			// 1260. A gap of 100 restores fullHeight.
			if (heightDifference > (rootViewHeight / 4)) {
				keyboardHeight = heightDifference;
				contentLayoutParams.height = rootViewHeight - keyboardHeight + statusBarHeight;
			} else {
				contentLayoutParams.height = fullHeight;
			}
			contentChild.requestLayout();
			lastVisibleHeight = visibleHeight;
		}
	}

}
