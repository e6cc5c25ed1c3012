/*
 * Shows a paged list of withdrawal records between two chosen dates, grouped by operator type in
 * an expandable list whose groups stay open. onCreate builds the UI, sets the default range of the
 * last 30 days up to today, and runs the first query. The query button checks the range, resets
 * paging and clears groupedHistory before reloading; pulling up from the end fetches the next page
 * instead. Each response is parsed on the UI thread into CashHistory items that are added to
 * groupedHistory, which is the map the adapter reads. The two date pickers share minDate, maxDate
 * and the selection fields with their listeners, keep picks within the past year, and may move the
 * opposite date to keep the range within six months.
 */
package com.fenvetix.shoudanmax.activityMax.usercenter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.ui.drawopen.ArriverMsgActivity;
import com.fenvetix.shoudanmax.activityMax.records.CashHistory;
import com.fenvetix.shoudanmax.activityMax.records.TransferMoneyDetailsActivity;
import com.fenvetix.shoudanmax.bll.repository.AmountRepository;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.fenvetix.library.util.DimenUtils;
import com.common.ui.navigation.NavigationBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppBaseActivity supplies navigationBar, mContext and the progress and toast helpers, and the
 * activity itself is registered as the click listener for both date fields.
 */
public class WithdrawalRecordActivity extends AppBaseActivity {

    private View emptyView;
    private PullToRefreshExpandableListView historyList;
    private HistoryAdapter historyAdapter;
    private TextView startDateView;
    private TextView endDateView;
    /**
     * Page sent with the next loadHistory call. It starts at 1, the query button resets it to 1,
     * and each fully parsed successful response increments it, so repeated pull-ups ask for
     * successive pages.
     */
    private int pageNo = 1;

    /**
     * Set only by initDates; queries read the dates from the text views instead.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Records keyed by OperatorType group name. The adapter holds this same map instance, so
     * clearing or filling it here changes the list once notifyDataSetChanged runs.
     */
    private Map<String, List<CashHistory>> groupedHistory;
    private DatePickerDialog datePickerDialog;
    /**
     * Set by the pull-up listener and cleared after a successful parse; while it is true,
     * showResult skips records that the group's list already contains.
     */
    private boolean isPullRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_history);
        // The map must exist before initUI hands it to the adapter, and initDates must fill the
        // date views before loadHistory reads them.
        groupedHistory = new HashMap<String, List<CashHistory>>();
        initUI();
        initDates();
        loadHistory();
    }

    @Override
    protected void initUI() {
        super.initUI();

        navigationBar.setTitleImgDrawable(R.drawable.bg_information_white);
        navigationBar.setTitleImgLeftPadding(DimenUtils.dp2px(this, 5.0F));
        navigationBar.setTitle("到账记录");
        navigationBar.setBackText("返回");
        setNavigationBarWhiteTheme();
        navigationBar.setActionBtnEnabled(true);
        navigationBar.setActionBtnText("查询");
        navigationBar.setOnNavBarClickListener(new NavigationBar.NavItemClickListener() {
            @Override
            public void onNavItemClick(NavigationBar.NavigationBarItem item) {
                if (item == NavigationBar.NavigationBarItem.back) {
                    finish();
                }
                else if (item == NavigationBar.NavigationBarItem.action) {
                    // Only a valid range starts a new query: paging restarts at 1 and the old
                    // groups are cleared and redrawn before the first page is requested.
                    if (checkDateRange()) {
                        pageNo = 1;
                        groupedHistory.clear();
                        historyAdapter.notifyDataSetChanged();
                        loadHistory();
                    }
                } else if (item == NavigationBar.NavigationBarItem.title || item == NavigationBar.NavigationBarItem.titleImg) {
                    // Tapping the title or its icon opens a rules web page in ArriverMsgActivity,
                    // with the address passed in the url extra.
                    Intent intent = new Intent(mContext, ArriverMsgActivity.class);
                    intent.putExtra("url", "http://download.example/help/Drawingrules.html");
                    startActivity(intent);
                }
            }
        });

        startDateView = (TextView) findViewById(R.id.tv_selection_start_date);
        endDateView = (TextView) findViewById(R.id.tv_selection_end_date);
        emptyView = findViewById(R.id.layout_empty);
        TextView emptyTip = (TextView) emptyView.findViewById(R.id.textView);
        emptyTip.setText("暂无到账记录");

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        historyList = (PullToRefreshExpandableListView) findViewById(R.id.history_list);
        historyAdapter = new HistoryAdapter(this, groupedHistory, historyList);
        historyList.getRefreshableView().setAdapter(historyAdapter);

        // 分组不可折叠
        historyList.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Returning true consumes the click so a group never collapses; together with
                // expandAllGroups, every group stays open.
                return true;
            }
        });


        historyList.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                Intent intent = new Intent(WithdrawalRecordActivity.this, TransferMoneyDetailsActivity.class);
                // Positions are resolved through the adapter against the current map contents.
                // Passing the object as an extra requires CashHistory to be Serializable or
                // Parcelable.
                CashHistory cashHistory = historyAdapter.getHistory(groupPosition,childPosition);
                intent.putExtra("Intent_Transfer_Money", cashHistory);
                startActivity(intent);
                return false;
            }
        });

        // Only the pull-from-end gesture is enabled, so a refresh means loading the next page
        // rather than reloading the first.
        historyList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        historyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                isPullRefresh = true;
                loadHistory();
            }
        });
    }

    /**
     * Pattern shared by the date text views, initDates and checkDateRange; parsed values fall at
     * midnight.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Captured once when the activity is created; initDates and all picker clamping compare
     * against this instant, not the live clock.
     */
    private Date today = new Date();

    /**
     * The end date is today and the start date is 30 days earlier. These also seed minDate and
     * maxDate, the values each picker opens on. Calendar.MONTH is zero-based, which is the form
     * DatePickerDialog expects.
     */
    private void initDates() {
        endDate = today;
        endDateView.setText(dateFormat.format(endDate));

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(today);

        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        startDate = calendar.getTime();
        startDateView.setText(dateFormat.format(calendar.getTime()));
        minDate = new DateHolder(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        maxDate = new DateHolder(year, month, day);
    }

    /**
     * 对输入的日期范围进行校验
     * @return 是否能通过校验
     */
    private boolean checkDateRange() {
        // Parses both text views and rejects a start after the end, or an end after the current
        // time, with a toast; equal dates pass. If either text fails to parse, the trace is
        // printed and true is returned.
        try {
            Date dateStart = dateFormat.parse(startDateView.getText().toString());
            Date dateEnd = dateFormat.parse(endDateView.getText().toString());
            Date dateNow = new Date();
            if (dateStart.after(dateEnd)) {
                toast("开始时间大于结束时间，请重新选择起始时间！");
                return false;
            }else if ( dateEnd.after(dateNow)){
                toast("结束时间大于今天，请重新选择结束时间！");
                return false;}
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        // Routes taps on the two date fields to the picker; true means the start field.
        switch (view.getId()) {
            case R.id.tv_selection_start_date:
                showDatePicker(true);
                break;
            case R.id.tv_selection_end_date:
                showDatePicker(false);
                break;
        }
    }

    private void loadHistory() {
        // The callbacks stop the pull indicator and hide progress. Only success goes on to
        // showResult; an error is just logged, which leaves pageNo and isPullRefresh unchanged.
        showProgressWithNoMsg();

        // Dashes are removed so the yyyy-MM-dd text goes to the repository as yyyyMMdd.
        final String startTime = startDateView.getText().toString().replace("-", "");
        final String endTime = endDateView.getText().toString().replace("-", "");

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(ResultServices resultServices) {
                hideProgressDialog();
                historyList.onRefreshComplete();
                showResult(resultServices);
            }

            @Override
            public void onError(HttpConnectEvent event) {
                historyList.onRefreshComplete();
                hideProgressDialog();
                Logger.print(event.getMessage());

            }
        };

        AmountRepository.getInstance().queryWithdrawalRecords(startTime, endTime, pageNo, callback);
    }

    private void showResult(final ResultServices result) {
        // Done on the UI thread so that view and map updates run on the main thread, whichever
        // thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                if (result.isSuccess()) {
                    try {
                        // retData is turned into text with toString and parsed as a JSON array.
                        // Every field except feeAmount, which defaults to 0.0, is required. A
                        // missing field throws, which stops the page without incrementing pageNo,
                        // while records added before the failing one stay in the map.
                        JSONArray history = new JSONArray(result.retData.toString());
                        int count = history.length();
                        for (int i = 0; i < count; i++ ){
                            JSONObject ob = history.getJSONObject(i);
                            String operatorType = ob.getString("operatorType");
                            String tradeDate = ob.getString("tradeDate");
                            String tradeTime = ob.getString("tradeTime");
                            String sid = ob.getString("sid");
                            double amount = ob.getDouble("amount");
                            String accountNo = ob.getString("accountNo");
                            double feeAmount = ob.optDouble("feeAmount", 0.0);
                            String status = ob.getString("status");
                            String statusName = ob.getString("statusName");
                            String shopNo = ob.getString("shopNo");
                            CashHistory cashHistory = new CashHistory();
                            // Display forms: yyyyMMdd becomes yyyy/MM/dd, and yyyyMMddHHmmss
                            // becomes yyyy/MM/dd HH:mm:ss.
                            String ret_date = MaskUtil.formatDate(tradeDate, "yyyyMMdd", "yyyy/MM/dd");
                            String ret_time = MaskUtil.formatDate(tradeTime, "yyyyMMddHHmmss", "yyyy/MM/dd HH:mm:ss");
                            cashHistory.setTradeDate(ret_date);
                            cashHistory.setTradeTime(ret_time);
                            CashHistory.OperatorType operatorType1 = CashHistory.OperatorType.fromType(operatorType);
                            cashHistory.setOperatorType(operatorType1);
                            cashHistory.setStatusName(statusName);
                            cashHistory.setAccountNo(accountNo);
                            cashHistory.setStatus(status);
                            cashHistory.setAmount(amount);
                            cashHistory.setFeeAmount(feeAmount);
                            cashHistory.setSid(sid);
                            cashHistory.setShopNo(shopNo);
                            // Records whose type maps to OperatorType.NULL are built but never
                            // stored; the others go into their group's list, which is created on
                            // first use.
                            if (operatorType1 != CashHistory.OperatorType.NULL){
                            String groupKey = operatorType1.getGroupName();//分组名称

                                if (!groupedHistory.containsKey(groupKey) || groupedHistory.get(groupKey) == null) {
                                    List<CashHistory> hisList = new ArrayList<CashHistory>();
                                    groupedHistory.put(groupKey, hisList);
                                }
                            // On a pull-up, contains relies on CashHistory.equals, so a record
                            // already present is not added again. A normal load appends without
                            // checking.
                            if (isPullRefresh){
                                if (!groupedHistory.get(groupKey).contains(cashHistory)){
                                    groupedHistory.get(groupKey).add(cashHistory);
                                }
                            }else {
                                groupedHistory.get(groupKey).add(cashHistory);
                            }

                            }


                        }

                        // Reached only when the whole array parsed, so the next pull-up asks for
                        // the following page even if this one was empty.
                        isPullRefresh = false;
                        pageNo++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (result != null) {
                        // A failed result shows its retMsg as a toast and leaves pageNo as it is.
                        ToastUtil.showToast(WithdrawalRecordActivity.this, result.retMsg);
                    }
                }


                // The empty layout is attached only here, so the placeholder cannot appear before
                // a first response arrives.
                historyList.setEmptyView(emptyView);

                // The adapter override also re-expands every group after the redraw.
                historyAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 可选择的日期范围
     */
    private DateHolder minDate;
    /**
     * Year, zero-based month and day that the end picker opens on. It changes when an end pick is
     * confirmed, or when a start pick pulls the end date back.
     */
    private DateHolder maxDate;

    /**
     * Set when the dialog is cancelled or gets any key event, and cleared by onDateSet; the
     * dismiss listener applies a pick only while it is false.
     */
    boolean dialogCancelled = false;

    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    String selectedDateText;
    /**
     * Shared between onDateSet and onDismiss: onDateSet stores the picked year, the one-based
     * month and the day along with their text. year keeps its default of 0 until some date has
     * been set.
     */
    int year;
    int selectedMonth;
    int selectedDay;

    /**
     * Mutable year, month and day using Calendar's zero-based month, used as the initial values
     * for the pickers.
     */
    class DateHolder {
        private int year;
        private int month;
        private int day;

        public DateHolder(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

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


    /**
     * Opens a picker seeded from minDate for the start field or maxDate for the end field.
     * onDateSet formats the pick and may adjust the opposite field; the picked field's own text
     * and bound are written in onDismiss.
     */
    protected void showDatePicker(final boolean fromStart) {

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int iYear, int monthOfYear, int dayOfMonth) {
                dialogCancelled = false;
                year = iYear;
                // DatePicker months are zero-based, so one is added for the text. For example,
                // monthOfYear 2 and day 5 give month 03 and day 05 in the yyyy-MM-dd text.
                selectedMonth = monthOfYear + 1;
                selectedDay = dayOfMonth;

                String monthZero = selectedMonth < 10 ? "0" : "";
                String dayZero = selectedDay < 10 ? "0" : "";
                String normalizeMonth = monthZero + selectedMonth;
                String normalizeDay = dayZero + selectedDay;
                selectedDateText = year + "-" + normalizeMonth + "-" + normalizeDay;

                Calendar calendar = Calendar.getInstance();
                // set leaves the current time of day in the calendar, so the computed limits carry
                // the clock time, while the parsed field texts fall at midnight.
                calendar.set(year, monthOfYear,selectedDay);

                if (fromStart) {
                    // 结束日期最多为开始日期后六个月，且不晚于今天
                    calendar.add(Calendar.MONTH, 6);
                    // If the current end is later than this limit, the end is pulled back to it
                    // and maxDate follows, so the end picker opens there. For example, a start
                    // seven months back gives a limit one month back, so an end of today moves to
                    // that day.
                    Date endDate = calendar.getTime();
                    if (endDate.after(today)) {
                        endDate = today;
                    }
                    try {
                        Date futureRestrictedEndDate = dateFormatter.parse(endDateView.getText().toString());
                        if (futureRestrictedEndDate.after(endDate)) {
                            String normalizeEndDateText = dateFormatter.format(endDate);

                            Calendar endDateCalendar = Calendar.getInstance();
                            endDateCalendar.setTime(endDate);
                            maxDate.setYear(endDateCalendar.get(Calendar.YEAR));
                            maxDate.setMonth(endDateCalendar.get(Calendar.MONTH));
                            maxDate.setDay(endDateCalendar.get(Calendar.DAY_OF_MONTH));
                            endDateView.setText(normalizeEndDateText);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 开始日期最早为结束日期前六个月，且不早于一年前
                    calendar.add(Calendar.MONTH, -6);
                    // If the current start is earlier than six months before the new end, the
                    // start moves up to that point, but no earlier than one year before today, and
                    // minDate follows.
                    Date startDate = calendar.getTime();
                    try {
                        Date futureRestrictedStartDate = dateFormatter.parse(startDateView.getText().toString());
                        if (futureRestrictedStartDate.before(startDate)) {
                            Calendar calendarFutureEnd = Calendar.getInstance();
                            calendarFutureEnd.setTime(today);
                            calendarFutureEnd.add(Calendar.YEAR, -1);
                            Date futureStartDate = calendarFutureEnd.getTime();
                            if (startDate.before(futureStartDate)) {
                                startDate = futureStartDate;
                            }
                            String normalizeStartDateText = dateFormatter.format(startDate);

                            Calendar startDateCalendar = Calendar.getInstance();
                            startDateCalendar.setTime(startDate);
                            minDate.setYear(startDateCalendar.get(Calendar.YEAR));
                            minDate.setMonth(startDateCalendar.get(Calendar.MONTH));
                            minDate.setDay(startDateCalendar.get(Calendar.DAY_OF_MONTH));
                            startDateView.setText(normalizeStartDateText);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        };


        int theYear;
        int theMonth;
        int theDay;
        if (fromStart) {
            theYear = minDate.getYear();
            theMonth = minDate.getMonth();
            theDay = minDate.getDay();
        } else {
            theYear = maxDate.getYear();
            theMonth = maxDate.getMonth();
            theDay = maxDate.getDay();
        }
        // onDateChanged fires as the picker is scrolled, so each intermediate date is checked
        // against the one-year window.
        datePickerDialog = new DatePickerDialog(this, dateSetListener, theYear, theMonth, theDay) {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                super.onDateChanged(view, year, monthOfYear, dayOfMonth);

                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);

                adjustPickerRange(view, calendar);
            }


        };
        datePickerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key event, even one that does not close the dialog, marks it cancelled;
                // returning false still lets the dialog handle the key.
                dialogCancelled = true;
                return false;
            }
        });
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogCancelled = true;
            }
        });
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The pick is applied only when the dialog closed through onDateSet. A year below
                // 1000 means no date has been set yet (the field default is 0), so nothing is
                // written.
                if (!dialogCancelled) {
                    if (year < 1000) {
                        return;
                    }
                    if (fromStart) {
                        startDateView.setText(selectedDateText);
                        // The bound stores the zero-based month again, undoing the +1 from
                        // onDateSet.
                        minDate = new DateHolder(year, selectedMonth - 1, selectedDay);
                    } else {
                        endDateView.setText(selectedDateText);
                        maxDate = new DateHolder(year, selectedMonth - 1, selectedDay);
                    }
                }
                // Reset so that the next dialog starts out as not cancelled.
                dialogCancelled = false;
            }
        });
        datePickerDialog.setCancelable(true);
        datePickerDialog.show();
    }

    /**
     * 将选择器限制在一年前到今天之间
     */
    private void adjustPickerRange(DatePicker picker, Calendar selectedDate) {
        // Uses the dialog field, so the check acts on whichever picker is currently shown.
        DatePickerDialog dialog = datePickerDialog;
        Date selectedDay = selectedDate.getTime();

        Calendar calendarToday = Calendar.getInstance();
        calendarToday.setTime(today);

        Calendar calendarYearAgo = Calendar.getInstance();
        calendarYearAgo.setTime(today);
        calendarYearAgo.add(Calendar.YEAR, -1);
        Date yearAgo = calendarYearAgo.getTime();

        // A date before one year ago snaps to that day, and a date after today snaps to today.
        // init passes the dialog back as change listener, so later scrolls are still checked.
        if (selectedDay.before(yearAgo)) {
            picker.init(calendarYearAgo.get(Calendar.YEAR), calendarYearAgo.get(Calendar.MONTH), calendarYearAgo.get(Calendar.DAY_OF_MONTH), dialog);
        } else if (selectedDay.after(today)) {
            picker.init(calendarToday.get(Calendar.YEAR), calendarToday.get(Calendar.MONTH), calendarToday.get(Calendar.DAY_OF_MONTH), dialog);
        }
    }

    /**
     * Reads groupMap directly: groups are the map's keys in its iteration order and children are
     * their lists. Each lookup copies keySet into a list, so group positions follow the map's
     * current key set.
     */
    class HistoryAdapter extends BaseExpandableListAdapter {
        private Context mContext = null;
        private LayoutInflater mInflater = null;
        private Map<String, List<CashHistory>> groupMap;
        private PullToRefreshExpandableListView historyListView;

        HistoryAdapter(Context context, Map<String, List<CashHistory>> groupMap, PullToRefreshExpandableListView historyListView) {
            super();
            this.mContext = context;
            this.mInflater = LayoutInflater.from(this.mContext);
            this.groupMap = groupMap;
            this.historyListView = historyListView;
        }

        @Override
        public int getGroupCount() {
            // A null map shows no groups.
            return groupMap == null ? 0 : groupMap.keySet().size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<CashHistory> historyList = groupMap.get(getGroupKey(groupPosition));
            return historyList == null ? 0 : historyList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupName(groupPosition);
        }

        public String getGroupName(int groupPosition) {
            return getGroupKey(groupPosition);
        }

        private String getGroupKey(int groupPosition) {
            // A position past the current group count throws IndexOutOfBoundsException.
            ArrayList<String> groupKeys = new ArrayList<String>(groupMap.keySet());
            return groupKeys.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getHistory(groupPosition, childPosition);
        }

        public CashHistory getHistory(int groupPosition, int childPosition) {
            String groupKey = getGroupKey(groupPosition);
            // Assumes the group key still maps to a list, which holds while the map is unchanged
            // since the list was drawn.
            return groupMap.get(groupKey).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView tv;
            if (convertView == null) {
                // The TextView is cached in the tag so that recycled group views skip
                // findViewById.
                convertView = mInflater.inflate(R.layout.adapter_drawhistory_group_layout, null);
                tv = (TextView) convertView.findViewById(R.id.groupText);
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            tv.setText(getGroupName(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.adapter_drawhistory_child_layout, null);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.amountView = (TextView) convertView.findViewById(R.id.amount);
                holder.contentView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CashHistory cashHistory = getHistory(groupPosition, childPosition);
            holder.timeView.setText(cashHistory.getTimeText());
            // MaskUtil formats the amount from its double's string form, and a currency sign is
            // added before it and a unit after it.
            holder.amountView.setText(new StringBuffer().append("￥").append(MaskUtil.formatAmount(String.valueOf(cashHistory.getAmount()))).append("元"));
            holder.contentView.setText(cashHistory.getDescription());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener to open the detail screen.
            return true;
        }

        @Override
        public void notifyDataSetChanged() {
            // Every redraw re-expands all groups, because newly added groups start collapsed and
            // group clicks are consumed.
            super.notifyDataSetChanged();
            expandAllGroups();
        }

        public void expandAllGroups() {
            int groupCount = getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                historyListView.getRefreshableView().expandGroup(i);
            }
        }

        /**
         * Caches the three child TextViews so that recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView timeView;
            TextView amountView;
            TextView contentView;
        }

    }
}
