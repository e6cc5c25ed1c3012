/*
 * Clickable span for agreement links in the registration text: the span's own text decides which
 * agreement page opens, and the link is drawn in main_blue without an underline.
 */
package app.merchant.callbacks;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;

public class ProtocolClickSpan extends ClickableSpan {
    public final MerchantRegisterActivity activity;
    public final SpannableString text;

    public ProtocolClickSpan(MerchantRegisterActivity activity, SpannableString ss) {
        this.activity = activity;
        this.text = ss;
    }

    /**
     * On click, the TextView's highlight is set to transparent so the tap leaves no colored flash.
     * The agreement is then picked by substring of the whole span text: the first check wins if
     * both names appear, and text containing neither name opens nothing.
     */
    @Override
    public void onClick(View widget) {
        ((TextView) widget).setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        //判断点击的是哪个协议
        if (text.toString().contains("海豚超收业务合作协议")) {
            ProtocalActivity.start(activity, ProtocalType.MAX_BUSINESS_COOPERATION_PROTPCAL);
        } else if (text.toString().contains("自然日提前划款服务协议")) {
            ProtocalActivity.start(activity, ProtocalType.MAX_NATURAL_DAY_ADVANCE_REPAYMENT_PROTPCAL);
        }
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        super.updateDrawState(textPaint);
        //去掉下划线
        textPaint.setUnderlineText(false);
        // 设置字体颜色
        textPaint.setColor(activity.getResources().getColor(R.color.main_blue));
    }
}
