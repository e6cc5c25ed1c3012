/*
 * Subclasses register the fragment as a view's click listener and override onViewClick; clicks
 * they don't handle do nothing.
 */
package mvp;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：点击统一转到 onViewClick
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
