/*
 * Shows a three-column table of invitation detail rows that the launching Intent supplies as a
 * type key and a list of string maps. onCreate finds the views and then runs setupViews, which
 * picks the title and column headers from the type key and binds a RecyclerView adapter whose rows
 * read different map keys for each type. After that, setupListeners attaches one touch listener to
 * the three header views, which opens a tip popup when a touch ends over a header's right-hand
 * compound drawable. The popup is kept in a single field, and a call made while it is showing only
 * dismisses it.
 */
package com.fenvetix.shoudanmax.activityMax.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvetix.library.util.Logger;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.DimenUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 我的邀请详情界面
 */

public class MyInvitationDetailActivity extends AppBaseActivity {

    private RecyclerView detailList;

    /**
     * Rows taken from the "data" extra; which keys each map must hold depends on detailType. It
     * stays null if the extra is absent, and then the table is empty.
     */
    private List<Map<String, String>> dataList;

    /**
     * 标题
     */
    private TextView msgOneView, msgTwoView, msgThreeView;

    /**
     * PopupWindow
     */
    private PopupWindow tipPopup;

    /**
     * Selects the headers and the keys read per row: "money_msg", "people_msg" or "fee_msg". Any
     * other value sets no header text and no row text.
     */
    private String detailType;

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List (for example
     * an ArrayList) of serializable maps; otherwise the cast throws ClassCastException.
     */
    public static void start(Context context, String detailType, List<Map<String, String>> dataList) {
        Intent intent = new Intent(context, MyInvitationDetailActivity.class);
        intent.putExtra("detailType", detailType);
        intent.putExtra("data", (Serializable) dataList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation_detail);
        // initView has to run first, because setupViews and setupListeners both use the view
        // fields it fills.
        initView();
        setupViews();
        setupListeners();
    }

    private void initView() {
        msgOneView = (TextView) findViewById(R.id.tv_invatation_detail_msg_one);
        msgTwoView = (TextView) findViewById(R.id.tv_invatation_detail_msg_two);
        msgThreeView = (TextView) findViewById(R.id.tv_invatation_detail_msg_three);

        detailList = (RecyclerView) findViewById(R.id.rv_invatation_detail_list);
    }

    public void setupViews() {
        setNavigationBarWhiteTheme();
        navigationBar.setBackText("返回");

        detailType = getIntent().getStringExtra("detailType");
        // Unchecked cast: it assumes the extra holds a List of String-to-String maps, as start
        // puts it.
        dataList = (List<Map<String, String>>) getIntent().getSerializableExtra("data");

        if ("money_msg".equals(detailType)) {
            navigationBar.setTitle("红包奖励详情");
            msgOneView.setText("被邀请手机号");
            msgTwoView.setText("红包金额");
            msgThreeView.setText("发放日期");

            // Clearing the compound drawables removes the right-hand icon, so the touch listener
            // finds no right drawable and returns early, and no tip popup opens. The other two
            // branches do the same.
            msgOneView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            msgTwoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            msgThreeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else if ("people_msg".equals(detailType)) {
            navigationBar.setTitle("邀请人详情");
            msgOneView.setText("被邀请手机号");
            msgTwoView.setText("邀请成功日期");
            msgThreeView.setText("购买成功日期");

            msgOneView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            msgTwoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            msgThreeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else if ("fee_msg".equals(detailType)) {
            navigationBar.setTitle("优惠费率详情");
            msgOneView.setText("刷卡费率");
            msgTwoView.setText("生效日期");
            msgThreeView.setText("失效日期");

            msgOneView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            msgTwoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            msgThreeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        detailList.setLayoutManager(new LinearLayoutManager(this));
        // The anonymous adapter reads the dataList and detailType fields each time it binds, not
        // copies made here.
        detailList.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return this.createHolder(parent, viewType);
            }

            public MyInvitationDetailActivity.DetailHolder createHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                View itemView = LayoutInflater.from(MyInvitationDetailActivity.this).inflate(R.layout.item_myinvatation_detail, parent, false);
                return new MyInvitationDetailActivity.DetailHolder(itemView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
                Map<String, String> data = dataList.get(position);

                Logger.print("dataList:" + dataList);

                DetailHolder holder = (DetailHolder) vh;

                // Rows alternate colours: positions 0, 2 and 4 are white and positions 1, 3 and 5
                // are light grey, so neighbouring rows stand apart.
                if (position % 2 == 0) {
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
                }

                if (detailType.equals("money_msg")) {
                    holder.msgOne.setText(data.get("mobileNum"));
                    holder.msgTwo.setText(data.get("recommendAmt"));
                    holder.msgThree.setText(data.get("createTime"));
                } else if (detailType.equals("people_msg")) {
                    holder.msgOne.setText(data.get("mobileNum"));
                    holder.msgTwo.setText(data.get("createTime"));
                    // The map must contain successTime, since length() is called on its value. A
                    // value of length 0 or 1, for example "" or "-", is shown as "--".
                    if (data.get("successTime").length() > 1) {
                        holder.msgThree.setText(data.get("successTime"));
                    } else {
                        holder.msgThree.setText("--");
                    }
                } else if (detailType.equals("fee_msg")) {
                    holder.msgOne.setText(data.get("fee"));
                    holder.msgTwo.setText(data.get("beginTime"));
                    holder.msgThree.setText(data.get("endTime"));
                }
            }

            @Override
            public int getItemCount() {
                return dataList == null ? 0 : dataList.size();
            }
        });

    }

    private void setupListeners() {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final TextView textView = (TextView) v;
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right-hand icon.
                Drawable drawable = textView.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                // Only the finger-up event is handled, so one tap opens at most one popup.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                float x = event.getX();
                float maxX = textView.getWidth() - textView.getPaddingRight();
                // The hit zone is the drawable's width measured in from the right padding. With
                // width 300, paddingRight 10 and a drawable 24 px wide, maxX is 290 and minX is
                // 266, so only x > 266 counts.
                float minX = maxX - drawable.getIntrinsicWidth();

                if (x > minX) {
                    switch (v.getId()) {
                        case R.id.tv_invatation_detail_msg_one:
                            showTipPopup(v, "被邀请者手机号码", event);

                            break;
                        case R.id.tv_invatation_detail_msg_two:
                            showTipPopup(v, "被邀请者通过连接注册日期", event);

                            break;
                        case R.id.tv_invatation_detail_msg_three:
                            showTipPopup(v, "用户成功邀请后，奖金发放的日期", event);

                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the view's normal handling still
                // runs, including the click listener set below.
                return false;
            }
        };

        msgOneView.setOnClickListener(this);
        msgTwoView.setOnClickListener(this);
        msgThreeView.setOnClickListener(this);

        msgOneView.setOnTouchListener(onTouchListener);
        msgTwoView.setOnTouchListener(onTouchListener);
        msgThreeView.setOnTouchListener(onTouchListener);
    }

    private void showTipPopup(View v, String msg, MotionEvent event) {
        // This works as a toggle: if the popup is already showing, the call only closes it and
        // shows nothing new.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            return;
        }

        tipPopup = new PopupWindow(this);

        LayoutInflater inflater = getLayoutInflater();
        View popupView = inflater.inflate(R.layout.item_popu_msg, null);
        ImageView headerImage = (ImageView) popupView.findViewById(R.id.iv_header);
        TextView describe = (TextView) popupView.findViewById(R.id.tv_msg);
        describe.setText(msg);

        tipPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        tipPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        tipPopup.setFocusable(true);
        tipPopup.setOutsideTouchable(true);
        tipPopup.setContentView(popupView);
        // A background drawable is set because, on older platform versions, a PopupWindow needs
        // one before an outside touch will dismiss it.
        tipPopup.setBackgroundDrawable(new BitmapDrawable());

        tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field means the next call builds a new popup rather than treating
                // this one as still open.
                tipPopup =null;
            }
        });

        int widthOnScreen;

        switch (v.getId()) {
            case R.id.tv_invatation_detail_msg_one:
            case R.id.tv_invatation_detail_msg_two:
                // The x offset counts from the view's left edge, so the popup starts 17dp left of
                // the drawable's horizontal centre. For example, with width 300, a 24 px drawable
                // and 17dp = 34 px, the offset is 300 - 12 - 34 = 254. The y offset is 2dp below
                // the view.
                widthOnScreen = v.getWidth() - ((TextView) v).getCompoundDrawables()[2].getIntrinsicWidth() / 2 - DimenUtils.dp2px(this, 17.0F);
                tipPopup.showAsDropDown(v, widthOnScreen, DimenUtils.dp2px(this, 2.0F));
                break;
            case R.id.tv_invatation_detail_msg_three:
                // For the third header, the arrow image moves to the right with a 15dp margin. The
                // cast requires the image's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
                layoutParams.setMargins(0, 0, DimenUtils.dp2px(this, 15.0F), 0);
                layoutParams.gravity = Gravity.RIGHT;
                headerImage.setLayoutParams(layoutParams);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                // With Gravity.RIGHT, x is an offset from the window's right edge, built from the
                // view's left position in its parent, minus 17dp, plus half the drawable width. y
                // is the view's top in window coordinates plus its height plus 2 px, which places
                // the popup just under the header.
                tipPopup.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, v.getLeft() - DimenUtils.dp2px(this, 17.0F) + ((TextView) v).getCompoundDrawables()[2].getIntrinsicWidth() / 2, location[1] + v.getHeight() + 2);
                break;
        }

    }


    /**
     * Holds the row views that onBindViewHolder fills; an inner class, so it is tied to the
     * activity instance.
     */
    class DetailHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextView msgOne;
        public TextView msgTwo;
        public TextView msgThree;

        public DetailHolder(View itemView) {

            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            msgOne = (TextView) itemView.findViewById(R.id.tv_msg_one);
            msgTwo = (TextView) itemView.findViewById(R.id.tv_msg_two);
            msgThree = (TextView) itemView.findViewById(R.id.tv_msg_three);
        }
    }
}
