/*
 * Navigation-bar handler for the VIP payment result screen. It finishes the screen when the back
 * item is pressed and ignores every other item.
 */
package app.swiper.callback;

import com.common.ui.navigation.NavigationBar;
import com.dorledex.swiper.activity.VIPPayResultActivity;

public class VipPayResultNavigationListener implements NavigationBar.NavigationBarListener {

    private final VIPPayResultActivity activity;

    public VipPayResultNavigationListener(VIPPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        if (item == NavigationBar.NavigationBarItem.back) {
            activity.finish();
        }
    }
}
