/*
 * Reports the wheel's current item to its item-selected listener when run, reading the position at
 * run time rather than when the Runnable was created.
 */
package app.wheel;

import com.fenvetix.appcomponent.wheelview.view.WheelView;

public class WheelItemSelectRunnable implements Runnable{
    public WheelItemSelectRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public final WheelView wheelView;

    @Override
    public void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
