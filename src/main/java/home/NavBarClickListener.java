/*
 * Finishes the given activity when the back item of the title bar is tapped.
 */
package home;

import android.app.Activity;

import com.common.ui.navigation.NavigationBar;

/**
 * Title bar listener that closes the page on back.
 */
public class NavBarClickListener implements NavigationBar.NavigationBarListener {
    public final Activity activity;

    public NavBarClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        // Every other bar item is ignored here.
        if (item == NavigationBar.NavigationBarItem.back) {
            activity.finish();
        }
    }
}
