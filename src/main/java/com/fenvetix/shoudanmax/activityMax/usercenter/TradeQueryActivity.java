/*
 * Shows a screen for searching payment records between a start and an end date, filtered by one
 * transaction type. The type list comes from JSON in the launching intent, and the date range
 * starts as the last 30 days. Two date pickers let the user change the range: each pick is stored
 * in fields when a date is set and only written to the screen when the dialog closes, if it was
 * not cancelled. The nav bar's action button checks the inputs and calls BindCardBll. The result
 * is kept in the static records field, and either a result fragment or an empty fragment is then
 * placed in the trade_content container.
 */
package com.fenvetix.shoudanmax.activityMax.usercenter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.records.TradeRecords;
import com.fenvetix.shoudanmax.bll.business.auth.BindCardBll;
import com.fenvetix.shoudanmax.component.DialogHelper;
import com.common.ui.navigation.NavigationBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  交易记录查询
 */
public class TradeQueryActivity extends AppBaseActivity implements View.OnClickListener{

    private TextView startDateView;// 开始时间
    private TextView endDateView;// 结束时间
    private TextView typeView;// 交易类型
    /**
     * Also used by isQueryValid to parse the date text views, so the views must keep the
     * yyyy-MM-dd form, for example "2024-03-05".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // 交易记录查询到的结果
    public static TradeRecords records = new TradeRecords();
    /**
     * codes and names are parallel arrays filled by loadTypes, so the same index gives a type's
     * query code and its display name.
     */
    private String[] codes;
    private String[] names;
    /**
     * Index into codes and names set by the type dialog; it stays -1 until the user picks a type.
     */
    private int selectedIndex = -1;
    /**
     * Taken once when the activity is created and used as the latest date the pickers and the
     * default range allow.
     */
    private Date today = new Date();
    private AlertDialog typeDialog;
    private DatePickerDialog myDialog;
    /**
     * Month in minDate and maxDate is 0-based, as in Calendar, and they are the dates the start
     * and end pickers open at.
     */
    private DateValue minDate;
    private DateValue maxDate;
    private Date startDateValue;
    private Date endDateValue;
    private boolean isFirstShow = true;
    /**
     * pickedMonth (1-based), pickedDay, pickedDateText and year are written by onDateSet and read
     * when the picker is dismissed; year stays 0 until a first date is set.
     */
    int pickedMonth;
    int pickedDay;
    String pickedDateText;
    int year;

    private LinearLayout resultLayout;
    private TextView countView;// 交易总笔数
    private TextView amountView;// 交易总金额

    private FrameLayout contentFrame;// Fragment container
    private TradeResultFragment resultFragment;
    private EmptyTradeFragment emptyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_query);
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();
        navigationBar.setTitle("收款记录");
        navigationBar.setActionBtnEnabled(true);
        navigationBar.setActionBtnText("查询");
        navigationBar.setTitleTextColor(Color.parseColor("#333333"));
        navigationBar.applyLightTheme();

        navigationBar.setNavBackground(R.color.white);//设置导航栏背景色
        navigationBar.setBottomImageVisibility(View.VISIBLE);//导航栏下方图片是否显示

        navigationBar.setActionBtnTextColor(getResources().getColorStateList(R.color.gray_333333));
        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);

        navigationBar.setOnNavBarClickListener(new NavigationBar.NavItemClickListener()
        {
            @Override
            public void onNavItemClick(NavigationBar.NavigationBarItem item)
            {
                if(item == NavigationBar.NavigationBarItem.back)
                {
                    finish();
                }
                else if(item == NavigationBar.NavigationBarItem.action)
                {
                    // Records are reset before each valid query, so an old result is not shown if
                    // the new request fails.
                    if(isQueryValid())
                    {
                        records = new TradeRecords();
                        queryTrades();
                    }
                }
            }
        });

        // initView must run first, because loadTypes and initDefaultDates rely on the views and
        // fields it sets up.
        initView();
        loadTypes();
        initDefaultDates();// 设置初始时间，获取当前时间并设置到显示框
    }

    /**
     * 设置初始时间，获取当前时间并设置到显示框
     */
    private void initDefaultDates() {
        // The end date is today and the start date is 30 days earlier; minDate and maxDate copy
        // these as year, 0-based month and day so the pickers open on them.
        endDateValue = today;
        endDateView.setText(dateFormat.format(today));

        // y, m and d are read from today and become maxDate, so the end picker opens on today's
        // date.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(today);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar c = Calendar.getInstance();
        c.setTime(today);
        // Subtracting 30 days rolls the month and year back as needed, for example day 10 of a
        // month moves to about day 10 of the month before.
        c.add(Calendar.DAY_OF_MONTH, -30);
        startDateValue = c.getTime();
        startDateView.setText(dateFormat.format(c.getTime()));
        minDate = new DateValue(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        maxDate = new DateValue(y, m, d);
    }

    /**
     * 获取View
     */
    private void initView() {
        startDateView = (TextView) findViewById(R.id.tv_selection_start_date);// 开始时间
        endDateView = (TextView) findViewById(R.id.tv_selection_end_date);// 结束时间
        typeView = (TextView) findViewById(R.id.tv_selection_type);// 交易类型
        contentFrame = (FrameLayout) findViewById(R.id.trade_content);
        resultLayout = (LinearLayout) findViewById(R.id.layout_result);
        countView = (TextView) findViewById(R.id.tv_total_count);// 交易总笔数
        amountView = (TextView) findViewById(R.id.tv_total_amount);// 交易总金额

        typeView.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
    }

    /**
     * 加载交易类型
     */
    private void loadTypes() {
        // If the typeData extra is missing or empty, the method returns at once and codes and
        // names stay null.
        String data = getIntent().getStringExtra("typeData");
        if (data == null || data.length() < 1) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            // The two arrays are joined into one list, receipt types first and then live types.
            JSONArray array1 = json.optJSONArray("MPOS_RECEIPT_TRANS_QUERY");
            JSONArray array2 = json.optJSONArray("MPOS_LIVE_TRANS_QUERY");
            if (array1 == null) {
                array1 = new JSONArray();
            }
            if (array2 == null) {
                array2 = new JSONArray();
            }
            // Both branches give arrays of the combined length, which is zero when both lists are
            // empty.
            if (array1.length() > 0 || array2.length() > 0) {
                codes = new String[array1.length() + array2.length()];
                names = new String[array1.length() + array2.length()];
            } else {
                codes = new String[0];
                names = new String[0];
            }
            for (int i = 0; i < array1.length(); i++) {
                JSONObject object = array1.getJSONObject(i);
                codes[i] = object.getString("code");
                names[i] = object.getString("name");
            }
            for (int i = 0; i < array2.length(); i++) {
                JSONObject object = array2.getJSONObject(i);
                // Live types are shifted past the receipt types: with 3 receipt and 2 live
                // entries, the live ones land at indexes 3 and 4.
                codes[array1.length() + i] = object.getString("code");
                names[array1.length() + i] = object.getString("name");
            }
            for (int i = 0; i < names.length; i++) {
                Logger.print("codes:" + codes[i] + "\n" + "names:" + names[i]);
            }
        } catch (Exception e) {
            Logger.print("数据解析异常：" + e.toString());
        }
    }

    /**
     * 交易查询有效性检验
     */
    private boolean isQueryValid() {
        try {
            Date start = dateFormat.parse(startDateView.getText().toString());
            Date end = dateFormat.parse(endDateView.getText().toString());
            // A new Date is taken here instead of the today field, so the check uses the current
            // moment.
            Date today = new Date();

            // The checks run in order and stop at the first failure: start after end, end after
            // now, then a type label that still equals the please_choose_date string.
            if (start.after(end)) {
                toast("开始时间大于结束时间，请重新选择起始时间！");
                return false;
            }
            if (end.after(today)) {
                toast("结束时间大于今天，请重新选择结束时间！");
                return false;
            }
            String message = typeView.getText().toString();
            if (message.equals(getResources().getString(R.string.please_choose_date))) {
                toast(getString(R.string.please_choose_date));
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     *  交易查询
     */
    private void queryTrades() {
        showProgressWithNoMsg();
        String start = startDateView.getText().toString();
        String end = endDateView.getText().toString();
        // Date-only text is widened to cover whole days, so "2024-03-05" becomes "2024-03-05
        // 00:00:00" as a start and "2024-03-05 23:59:59" as an end.
        if (!start.contains("00:00:00")) {
            start = start + " 00:00:00";
        }
        if (!end.contains("23:59:59")) {
            end = end + " 23:59:59";
        }
        // currentPage is a static field shared with TradeResultFragment, so every new query starts
        // again from page 1.
        TradeResultFragment.currentPage = 1;// 默认是1，因为有下拉刷新的时候 要去解析值
        // The selected type's code is sent along with page 1 and the full-day bounds, and the
        // callback below gets the result.
        BindCardBll.getInstance().queryTradeRecords(false, TradeResultFragment.currentPage, start, end,codes[selectedIndex],new ResponseCallback() {

            @Override
            public void onSuccess(ResultServices resultServices) {
                hideProgressDialog();
                // Both callbacks hide the progress shown at the start of this method before doing
                // anything else.
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject object = new JSONObject(resultServices.retData);
                        records = new TradeRecords();
                        // parse returns the object that is stored, so the static records field
                        // holds the parsed page for the fragment to read.
                        records = records.parse(object);
                        // A non-zero record count shows the summary line and the list, and zero
                        // hides the summary and shows the empty view.
                        if (records.getRecordCount() > 0) {
                            resultLayout.setVisibility(View.VISIBLE);
                            countView.setText(String.valueOf("共" + records.getSuccessCount() + "笔成功交易"));
                            amountView.setText(String.valueOf("总交易金额" + records.getTotalAmount()) + "元");
                            showResultFragment();// 显示fragment
                        } else {
                            resultLayout.setVisibility(View.GONE);
                            showEmptyFragment();// 显示空fragment
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(resultServices.retMsg);
                }
            }

            @Override
            public void onFailure(HttpConnectEvent connectEvent) {
                hideProgressDialog();
                toastInternetError();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selection_start_date:// 点击开始时间
                showDatePicker(true);
                break;
            case R.id.tv_selection_end_date:// 点击结束时间
                showDatePicker(false);
                break;
            case R.id.tv_selection_type:// 点击交易类型
                showTypeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示fragment
     */
    private void showResultFragment() {
        // A new fragment is made for each query and gets the date-only text and the type code, so
        // it can ask for more pages with the same filter.
        resultFragment = new TradeResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("start", startDateView.getText().toString());
        bundle.putString("end", endDateView.getText().toString());
        bundle.putString("code", codes[selectedIndex]);
        resultFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment held trade_content before, whether a result or an
        // empty view.
        fragmentTransaction.replace(R.id.trade_content, resultFragment);
        fragmentTransaction.commit();
    }

    /**
     * 显示空fragment
     */
    private void showEmptyFragment() {
        emptyFragment = new EmptyTradeFragment();
        Bundle bundle = new Bundle();
        // isTrade is set to true in the arguments EmptyTradeFragment receives.
        bundle.putBoolean("isTrade", true);
        emptyFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.trade_content, emptyFragment);
        fragmentTransaction.commit();
    }

    /**
     * 选择交易类型
     */
    private void showTypeDialog() {
        // Picking an entry stores its index for queryTrades and shows its name in the type field.
        typeDialog = DialogHelper
                .createListDialog(this,
                        "",
                        names,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int position) {
                                selectedIndex = position;
                                typeView.setText(names[position]);
                                if (typeDialog.isShowing()) {
                                    typeDialog.dismiss();
                                }
                            }
                        });
        typeDialog.setCancelable(true);
        if (!typeDialog.isShowing()) {
            typeDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // records is static and outlives this activity, so it is reset to stop old results
        // reaching the next instance.
        records = new TradeRecords();
    }

    SimpleDateFormat pickerDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Set by a key press or cancel, and cleared by onDateSet or after a dismiss, so that onDismiss
     * knows whether to apply the picked date.
     */
    boolean pickerCancelled = false;

    /**
     * 选择时间
     */
    protected void showDatePicker(final boolean isstartDate) {

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // A confirmed pick clears any cancel flag left by an earlier key press, so the
                // dismiss that follows applies this date.
                pickerCancelled = false;
                TradeQueryActivity.this.year = y;
                // The picker gives a 0-based month, so month index 2 and day 5 become pickedMonth
                // 3 and the text "-03-05".
                TradeQueryActivity.this.pickedMonth = m + 1;
                TradeQueryActivity.this.pickedDay = d;
                String monthString = pickedMonth < 10 ? "0" + pickedMonth : "" + pickedMonth;
                String dayString = pickedDay < 10 ? "0" + pickedDay : "" + pickedDay;
                TradeQueryActivity.this.pickedDateText =  year + "-" + monthString + "-" + dayString;

                Calendar pickedDate = Calendar.getInstance();
                pickedDate.set(year, m, pickedDay);

                // A new start date limits the end date to six months after it, and never later
                // than today; an end date beyond that is pulled back in the view and in maxDate.
                if (isstartDate) {
                    pickedDate.add(Calendar.MONTH, 6);
                    Date maxDate = pickedDate.getTime();
                    if (maxDate.after(TradeQueryActivity.this.today)) {
                        maxDate = TradeQueryActivity.this.today;
                    }
                    try {
                        Date endDate = TradeQueryActivity.this.pickerDateFormat.parse(TradeQueryActivity.this.endDateView.getText().toString());
                        if (endDate.after(maxDate)) {
                            String newDateText = TradeQueryActivity.this.pickerDateFormat.format(maxDate);
                            Calendar newCa = Calendar.getInstance();
                            newCa.setTime(maxDate);
                            TradeQueryActivity.this.maxDate.setYear(newCa.get(Calendar.YEAR));
                            TradeQueryActivity.this.maxDate.setMonth(newCa.get(Calendar.MONTH));
                            TradeQueryActivity.this.maxDate
                                    .setDay(newCa.get(Calendar.DAY_OF_MONTH));

                            TradeQueryActivity.this.endDateView.setText(newDateText);
                        }
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // A new end date limits the start date to six months before it; if the start
                    // date is earlier, it is moved up to that limit, but no earlier than one year
                    // before today.
                    pickedDate.add(Calendar.MONTH, -6);

                    Date minDate = pickedDate.getTime();
                    try {
                        Date startDate = TradeQueryActivity.this.pickerDateFormat.parse(TradeQueryActivity.this.startDateView
                                .getText().toString());
                        if (startDate.before(minDate)) {
                            Calendar lastYear = Calendar.getInstance();
                            lastYear.setTime(TradeQueryActivity.this.today);
                            lastYear.add(Calendar.YEAR, -1);
                            Date yearBefore = lastYear.getTime();
                            if (minDate.before(yearBefore)) {
                                minDate = yearBefore;
                            }

                            String newDateText = TradeQueryActivity.this.pickerDateFormat.format(minDate);

                            Calendar newCa = Calendar.getInstance();
                            newCa.setTime(minDate);
                            TradeQueryActivity.this.minDate.setYear(newCa.get(Calendar.YEAR));
                            TradeQueryActivity.this.minDate.setMonth(newCa.get(Calendar.MONTH));
                            TradeQueryActivity.this.minDate
                                    .setDay(newCa.get(Calendar.DAY_OF_MONTH));

                            TradeQueryActivity.this.startDateView.setText(newDateText);
                        }
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        int y;
        int m;
        int d;
        // The start picker opens at minDate and the end picker at maxDate, both with 0-based
        // months as DatePickerDialog expects.
        if (isstartDate) {
            y = minDate.getYear();
            m = minDate.getMonth();
            d = minDate.getDay();
        }
        else {
            y = maxDate.getYear();
            m = maxDate.getMonth();
            d = maxDate.getDay();
        }

        // Each change made in the picker is passed to adjustPickerRange, which moves the picker
        // back when it leaves the allowed window.
        myDialog = new DatePickerDialog(this, listener, y, m, d) {
            @Override
            public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                super.onDateChanged(picker, year, monthOfYear, dayOfMonth);
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                adjustPickerRange(picker, newDate);
            }
        };

        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                pickerCancelled = true;
                // Returning false lets the dialog still handle the key; setting the flag first
                // makes a back press that closes the dialog skip the date update.
                return false;

            }

        });
        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                pickerCancelled = true;
            }
        });
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                if (!pickerCancelled) {
                    // year stays 0 until onDateSet runs, so closing the dialog before any date was
                    // set changes nothing.
                    if (year<1000) {
                        return;
                    }
                    if (isstartDate) {
                        startDateView.setText(pickedDateText);

                        // The stored month goes back to 0-based so that the picker opens on this
                        // date the next time it is shown.
                        minDate = new DateValue(year, pickedMonth - 1, pickedDay);
                    }
                    else {
                        endDateView.setText(pickedDateText);

                        maxDate = new DateValue(year, pickedMonth - 1, pickedDay);
                    }
                }
                // The flag is cleared after each dismiss so the next dialog starts without a
                // cancel.
                pickerCancelled = false;
            }
        });
        myDialog.setCancelable(true);
        myDialog.show();
    }

    // Keeps the picker within the last year up to today
    private void adjustPickerRange(DatePicker datePicker,
                                   Calendar newDate) {
        // The window runs from one year before the stored today up to today; a date outside it
        // resets the picker to the nearer edge.
        Date d = newDate.getTime();
        Calendar today = Calendar.getInstance();
        today.setTime(TradeQueryActivity.this.today);

        Calendar lastYear = Calendar.getInstance();
        lastYear.setTime(TradeQueryActivity.this.today);
        lastYear.add(Calendar.YEAR, -1);

        if (d.before(lastYear.getTime())) {
            // myDialog is passed back as the change listener, so the dialog keeps getting
            // onDateChanged calls after the picker is reset.
            datePicker.init(lastYear.get(Calendar.YEAR), lastYear.get(Calendar.MONTH),
                    lastYear.get(Calendar.DAY_OF_MONTH), myDialog);
        }
        else if (d.after(TradeQueryActivity.this.today)) {
            datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH), myDialog);
        }
    }

    /**
     * Mutable year, 0-based month and day that tell a date picker where to open; showDatePicker
     * and onDateSet can change it in place.
     */
    class DateValue {

        public DateValue(int y, int m, int d) {
            super();
            this.year = y;
            this.month = m;
            this.day = d;
        }

        private int year;
        private int month;
        private int day;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

    }

}
