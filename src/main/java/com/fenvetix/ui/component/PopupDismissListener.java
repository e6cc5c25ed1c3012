/*
 * Forwards the popup's dismissal to the owning NavSubMenu's state listener as close(), and does
 * nothing when no listener is set.
 */
package com.fenvetix.ui.component;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	NavSubMenu owner;
	
	@Override
	public void onDismiss() {
        if( owner.stateListener != null ){
        	owner.stateListener.close();
        }
	}
	
}
