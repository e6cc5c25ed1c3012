/*
 * Bottom-anchored share sheet that turns a tap on the WeChat friend, WeChat moment or QQ button
 * into a launch of WeiBoFilterRespActivity. The launch carries the shared url, the title, a
 * channel type string and the caller's shareSource. The constructor inflates the layout, wires the
 * buttons to onClick and hides the Weibo row, and toggle shows or hides the popup over parentView.
 * After each click, onClick reports a statistic event whose text depends on shareSource: 1 uses
 * the format from StatisticConfig, 2 uses a credit-card format, and any other value reports
 * nothing.
 */
package com.fenvetix.shoudanmax.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvetix.shoudanmax.dorledex.WeiBoFilterRespActivity;
import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.platform.statistic.StatisticReporter;
import com.fenvetix.shoudanmax.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    public enum ShareBtnItem {
        wechatfriend,
        wechatmoment,
        weibo,
        qq
    }
    /**
     * Records the last channel tapped; it stays null until a channel button is pressed and is not
     * cleared by cancel.
     */
    private ShareBtnItem selectedItem = null;

    /**
     * Anchor whose window the popup is shown in by toggle, so it must be attached to a window when
     * toggle runs.
     */
    public View parentView;
    private Activity activity;
    private String shareLabel = "";
    private String url;
    private String title;
    /**
     * Also passed to the launched activity as the "from" extra; only the values 1 and 2 lead to a
     * report.
     */
    private int shareSource = 0; // 分享来源，决定统计埋点

    private View contentView;
    private LinearLayout weiboLayout;
    private ImageButton wechatFriendButton;
    private ImageButton wechatMomentButton;
    private ImageButton weiboButton;
    private ImageButton qqButton;
    private TextView cancelButton;

    public SharePopupWindow(Activity context, View parent, String url, String title,int shareSource) {
        this.shareSource = shareSource;
        this.activity = context;
        this.url = url;
        this.title = title;
        this.parentView = parent;

        // Inflated with a null root, so the layout root's own size params are dropped and the
        // setWidth and setHeight calls below decide the size.
        contentView = LayoutInflater.from(context).inflate(R.layout.share_popupwindow, null);

        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside the sheet
        // dismiss it, and focusable lets the popup receive key events such as back.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        setAnimationStyle(R.style.more_popup_anim_style);

        // Returning false leaves the back key unconsumed, so other handlers still see it after the
        // dismiss.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }

                return false;
            }
        });

        weiboLayout = (LinearLayout) contentView.findViewById(R.id.ll_weibo);
        wechatFriendButton = (ImageButton)contentView.findViewById(R.id.ib_wechat_friend);
        wechatMomentButton = (ImageButton)contentView.findViewById(R.id.ib_wechat_moment);
        weiboButton = (ImageButton)contentView.findViewById(R.id.ib_weibo);
        qqButton = (ImageButton)contentView.findViewById(R.id.ib_qq);
        cancelButton = (TextView)contentView.findViewById(R.id.tv_cancel);

        cancelButton.setOnClickListener(this);
        wechatFriendButton.setOnClickListener(this);
        wechatMomentButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        // With this row gone the Weibo button cannot be tapped, and onClick has no case for it.
        weiboLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        String label = "";
        // Each channel case dismisses first and then starts the same activity with request code
        // 2313, so the result comes back to the host activity's onActivityResult. Only the label
        // and the type extra differ between channels.
        switch (v.getId()) {
            case R.id.ib_wechat_friend:
                selectedItem = ShareBtnItem.wechatfriend;
                dismiss();
                label = "微信好友";

                Intent i3 = new Intent(activity, WeiBoFilterRespActivity.class);
                i3.putExtra("url", url).putExtra("title", title);
                i3.putExtra("type", "wechat_friend");
                i3.putExtra("from", shareSource);
                activity.startActivityForResult(i3, 2313);
                break;
            case R.id.ib_wechat_moment:
                selectedItem = ShareBtnItem.wechatmoment;
                dismiss();
                label = "微信朋友圈";

                Intent i4 = new Intent(activity, WeiBoFilterRespActivity.class);
                i4.putExtra("url", url).putExtra("title", title);
                i4.putExtra("type", "wechat_moment");
                i4.putExtra("from", shareSource);

                activity.startActivityForResult(i4, 2313);
                break;
            // QQ sets its own label, so the report below carries a name.
            case R.id.ib_qq:
                selectedItem = ShareBtnItem.qq;
                dismiss();
                label = "QQ";

                Intent i5 = new Intent(activity, WeiBoFilterRespActivity.class);
                i5.putExtra("url", url).putExtra("title", title);
                i5.putExtra("type", "qq");
                i5.putExtra("from", shareSource);
                activity.startActivityForResult(i5, 2313);
                break;
            // Cancel leaves label empty, so with shareSource 1 or 2 the report below still runs
            // with an empty channel name.
            case R.id.tv_cancel:
                dismiss();
                break;

            default:
                break;
        }

        // Example: a QQ tap with shareSource 2 reports "-办信用卡-分享到QQ".
        if (shareSource == 1) {
            StatisticReporter.report(
                    String.format(StatisticConfig.shareMessageFormat, label),
                    activity);
        } else if (shareSource == 2) {
            StatisticReporter.report(
                    String.format("-办信用卡-分享到%s", label), activity);
        }
    }

    /**
     * @descrip 显示或隐藏窗口
     */
    public void toggle() {
        // Placed at the bottom of parentView's window, centred horizontally with no offset; with
        // MATCH_PARENT width it spans the window.
        if (!isShowing()) {
            showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            dismiss();
        }
    }

}
