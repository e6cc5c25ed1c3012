/*
 * Shows the stored merchant's real name and login name, and turns each account entry into a native
 * page. The entry views and their targets are two parallel arrays matched by index. onCreateView
 * wires every entry to this fragment, and onViewClick looks up the tapped id. The names are read
 * again whenever the fragment is shown after being hidden.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;
import mvp.BaseFragment;

/**
 * 我的: the merchant's name and account entries, each opening its native page.
 */
public class MineFragment extends BaseFragment {
    public View rootView;
    public TextView merchantName;
    public TextView loginName;

    /**
     * Index i here pairs with ITEM_TYPES[i], so both arrays must keep the same order and length.
     */
    public static final int[] ITEM_IDS = {R.id.mine_bind_card, R.id.mine_auth, R.id.mine_collection_record,
            R.id.mine_withdrawal_record, R.id.mine_security, R.id.mine_kefu, R.id.mine_more};
    public static final NativeType[] ITEM_TYPES = {NativeType.BIND_CARD_LIST, NativeType.AUTH_SERVICE, NativeType.COLLLECTION_RECORD,
            NativeType.WITHDRAWAL_RECORD, NativeType.ACCOUNTSECURITYMENUE, NativeType.KEFU, NativeType.MORE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        merchantName = rootView.findViewById(R.id.tv_name);
        loginName = rootView.findViewById(R.id.tv_login);
        for (int id : ITEM_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        updateMerchantInfo();
        return rootView;
    }

    public final void updateMerchantInfo() {
        MerchantInfo_Max merchantInfo = DataUtils.getInstance().getMerchantInfoMax();
        merchantName.setText(merchantInfo.realName());
        loginName.setText(merchantInfo.getLoginName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing keeps the same view, so this is where changes to the stored merchant
        // info reach the screen.
        if (!hidden) {
            updateMerchantInfo();
        }
    }

    @Override
    public void onViewClick(View v) {
        // A linear search: a tap on mine_security matches index 4 and opens ACCOUNTSECURITYMENUE.
        for (int i = 0; i < ITEM_IDS.length; i++) {
            if (v.getId() == ITEM_IDS[i]) {
                NativeNavigator.getInstance().openNativeType(getActivity(), ITEM_TYPES[i]);
            }
        }
    }
}
