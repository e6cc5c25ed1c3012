/*
 * Shows the confirmation screen after a successful card binding and offers three ways onward.
 * onClick routes "view limit" and "bind another" through NativeRouter, and sends "back" to the
 * first tab of the main screen. The icon and message views are looked up but not changed.
 */
package com.fenvetix.shoudanmax.activityMax.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.main.MainActivity_Max;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeRouter;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeType;

/**
 * 绑定信用卡结果
 */
public class BindCardResultActivity extends AppBaseActivity {

    private ImageView successIcon; // 绑定成功图片
    private TextView successText; // 绑定成功文字
    private TextView msgText; // 提示信息
    private TextView limitText; // 查看额度
    private TextView goBindText; // 继续绑定
    private TextView goBackText; // 返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_result);
        initView();
    }

    private void initView() {
        navigationBar.setTitle("绑定成功");
        setNavigationBarWhiteTheme();
        successIcon = findViewById(R.id.iv_bind_success);
        successText = findViewById(R.id.tv_bind_success);
        msgText = findViewById(R.id.tv_bind_msg);
        limitText = findViewById(R.id.tv_bind_limit);
        goBindText = findViewById(R.id.tv_go_bind);
        goBackText = findViewById(R.id.tv_go_back);
        limitText.setOnClickListener(this);
        goBindText.setOnClickListener(this);
        goBackText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bind_limit:
                // Viewing the limit leaves this screen in the back stack.
                NativeRouter.getInstance().route(this, NativeType.VIEW_LIMIT);
                break;
            case R.id.tv_go_bind:
                // Binding another card finishes this screen so that returning from the new bind
                // flow does not land back here.
                NativeRouter.getInstance().route(this, NativeType.BIND_CREDIT_CARD);
                finish();
                break;
            case R.id.tv_go_back:
                // Returns to the main screen on its first tab; this activity is not finished here.
                MainActivity_Max.startOnFirstTab(this);
                break;
        }
    }
}
