package com.fenvetix.shoudanmax.ui.about;

import android.os.Bundle;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.R;

/**
 * 关注我们：the "follow us" page that the menu's KEEP item opens.
 */
public class FollowActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        navigationBar.setTitle(R.string.follow_title);
    }
}
