/*
 * Holds the SMS screen's activity as an IconItemView item listener; no callback is overridden
 * here.
 */
package app.password.ui;

import com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity;
import com.fenvetix.shoudanmax.ui.component.IconItemView;

public class IconItemListener implements IconItemView.ItemListener {

    public final GetSmsModuleActivity activity;

    public IconItemListener(GetSmsModuleActivity activity) {
        this.activity = activity;
    }
}
