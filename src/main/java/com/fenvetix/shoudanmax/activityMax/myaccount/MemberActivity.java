/*
 * Shows the member benefits screen: the user's masked phone number plus the invite rate, rate end
 * date and count of people that the server returns. initUI sets up the navigation bar and asks
 * MemberPresenter for invite info, with this activity as callback. initView runs afterwards and
 * binds the views that bindInviteInfo fills, so those views must be bound before the result
 * arrives. Clicking a row opens a native page through NativeNavigator.
 */
package com.fenvetix.shoudanmax.activityMax.myaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.fenvetix.shoudanmax.model.MemberModel;
import com.fenvetix.shoudanmax.presenter.MemberPresenter;
import com.fenvetix.shoudanmax.callback.InviteInfoCallback;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;

import org.json.JSONObject;

/**
 * 会员权益
 */
public class MemberActivity extends AppBaseActivity implements View.OnClickListener, InviteInfoCallback {

    private TextView phoneView;
    private TextView rateView;
    private TextView dateView;
    private TextView numView;
    private MerchantInfo_Max merchantInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);

        initUI();
        initView();
    }

    @Override
    protected void initUI() {
        super.initUI();
        navigationBar.setTitle("会员权益");
        navigationBar.setBackText("返回");
        setNavigationBarWhiteTheme();
        // The second argument is passed as true; the result comes back through bindInviteInfo.
        new MemberPresenter(this,new MemberModel()).requestInviteInfo(this,true);//info 请求数据
    }

    public void initView() {
        findViewById(R.id.memberInv).setOnClickListener(this);
        findViewById(R.id.memberRateLi).setOnClickListener(this);
        findViewById(R.id.memberDateLi).setOnClickListener(this);
        findViewById(R.id.memberNumLi).setOnClickListener(this);


        phoneView = (TextView) findViewById(R.id.userPhone);
        rateView = (TextView) findViewById(R.id.memberRate);
        dateView = (TextView) findViewById(R.id.memberDate);
        numView = (TextView) findViewById(R.id.memberNum);
        // Read from the DataUtils cache, not from the invite request.
        merchantInfo = DataUtils.getInstance().getMerchantInfoMax();

        // Whatever this branch writes is replaced on the next line, so the view always ends with
        // the masked login name.
        if (merchantInfo.getMerchantStatus() != 5) {//info 审核状态,1表示 通过
            phoneView.setText(MaskUtil.maskName(merchantInfo.realName()));//info 设置个人的名字
        }
        phoneView.setText(MaskUtil.maskPhone(merchantInfo.getLoginName()));//info 手机号码
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The date row and the rate row both open the same fee detail page.
        switch (v.getId()) {
            case R.id.memberDateLi:
                NativeNavigator.getInstance().openNativeType(this, NativeType.MY_INVITE_DETAIL_FEE);
                break;
            case R.id.memberInv://邀请好友
                NativeNavigator.getInstance().openNativeType(this, NativeType.INVIATIONSECOND);//info 进入邀请二级页面
                break;
            case R.id.memberNumLi://已获益商户数
                NativeNavigator.getInstance().openNativeType(this, NativeType.MY_INVITE_DETAIL_PEOPLE);
                break;
            case R.id.memberRateLi:

                NativeNavigator.getInstance().openNativeType(this, NativeType.MY_INVITE_DETAIL_FEE);
                break;
            default:
                break;
        }

    }

    /**
     * info 更新UI
     * @param object 邀请信息
     */
    @Override
    public void bindInviteInfo(JSONObject object) {
        // optString gives "" for a missing key, so the rate then shows just "%". An empty end time
        // shows "——", and a missing count shows "0人".
        rateView.setText(object.optString("fee")+"%");
        dateView.setText(TextUtils.isEmpty(object.optString("feeEndTime"))?"——":object.optString("feeEndTime"));
        numView.setText(object.optInt("countPerson")+"人");

    }

}
