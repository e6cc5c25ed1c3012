/*
 * Supplies a fixed set of default entries for the top ad area through a single lazily created
 * instance.
 */
package com.fenvetix.shoudanmax.base;

import com.fenvetix.shoudanmax.R;

import java.util.List;

public class DefoultTopAdv {

    private static DefoultTopAdv defoultTopAdv = null;

    /**
     * The instance is created on the first call and reused on later ones.
     */
    public static DefoultTopAdv getInstance() {
        if (defoultTopAdv == null){
            defoultTopAdv = new DefoultTopAdv();
        }
        return defoultTopAdv;
    }

    public void getDefoultTopAdv(List<AdAccurateBean> list){
        list.add(new AdAccurateBean("申请会员","lklmpos://action=native?launch=xxxxxxxx","drawable://" + R.drawable.icon_member_zj));
        list.add(new AdAccurateBean("分享有礼","lklmpos://action=native?launch=InvitationFirst","drawable://" + R.drawable.ad_two_code));
        list.add(new AdAccurateBean("扫码","lklmpos://action=native?launch=xxxxxxxx","drawable://" + R.drawable.icon_scan_code_zj));
        list.add(new AdAccurateBean("办卡","lklmpos://action=native?launch=xxxxxxxx","drawable://" + R.drawable.ad_three_code));
        list.add(new AdAccurateBean("刷够返","lklmpos://action=native?launch=ReturnDeposit","drawable://" + R.drawable.icon_return_deposit));
        list.add(new AdAccurateBean("免费还款","lklmpos://action=native?launch=xxxxxxxx","drawable://" + R.drawable.ad_four_code));
        list.add(new AdAccurateBean("贷款","lklmpos://action=native?launch=xxxxxxxx","drawable://" + R.drawable.icon_loan));
        list.add(new AdAccurateBean("帮助","lklmpos://action=native?launch=Help","drawable://" + R.drawable.ad_five_code));
    }
}
