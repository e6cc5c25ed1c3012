/*
 * Connects the views of the TradeResultSuccessActivity layout to the activity's @Bind fields. bind
 * looks each view up by id in the source and assigns it, and unbind clears the same eight fields
 * afterwards.
 */
package com.fenvetix.shoudanmax.activityMax.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvetix.shoudanmax.R;

public class TradeResultSuccessActivity$$ViewBinder<T extends TradeResultSuccessActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required, so a layout lacking any of these ids fails here, and the quoted
     * field description is used in the error message. castView then converts the found View to the
     * field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivTradeSuccessIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_trade_success_icon, "field 'ivTradeSuccessIcon'"), R.id.iv_trade_success_icon, "field 'ivTradeSuccessIcon'");
        target.tvTradeMsg = finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_msg, "field 'tvTradeMsg'"), R.id.tv_trade_msg, "field 'tvTradeMsg'");
        target.tvTradeCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_count, "field 'tvTradeCount'"), R.id.tv_trade_count, "field 'tvTradeCount'");
        target.llTradeDetail = finder.castView((View) finder.findRequiredView(source, R.id.ll_trade_detail, "field 'llTradeDetail'"), R.id.ll_trade_detail, "field 'llTradeDetail'");
        target.ivTradeSuccessAdvIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_trade_success_adv_icon, "field 'ivTradeSuccessAdvIcon'"), R.id.iv_trade_success_adv_icon, "field 'ivTradeSuccessAdvIcon'");
        target.ivTradeSuccessAdvIcon2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_trade_success_adv_icon2, "field 'ivTradeSuccessAdvIcon2'"), R.id.iv_trade_success_adv_icon2, "field 'ivTradeSuccessAdvIcon2'");
        target.ivTradeSuccessAdvIcon3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_trade_success_adv_icon3, "field 'ivTradeSuccessAdvIcon3'"), R.id.iv_trade_success_adv_icon3, "field 'ivTradeSuccessAdvIcon3'");
        // The field name differs from its id: icon_two receives the view with id ll_icon.
        target.icon_two = finder.castView((View) finder.findRequiredView(source, R.id.ll_icon, "field 'icon_two'"), R.id.ll_icon, "field 'icon_two'");
    }

    /**
     * Sets every field bound above back to null, so the activity keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.ivTradeSuccessIcon = null;
        target.tvTradeMsg = null;
        target.tvTradeCount = null;
        target.llTradeDetail = null;
        target.ivTradeSuccessAdvIcon = null;
        target.ivTradeSuccessAdvIcon2 = null;
        target.ivTradeSuccessAdvIcon3 = null;
        target.icon_two = null;
    }

}
