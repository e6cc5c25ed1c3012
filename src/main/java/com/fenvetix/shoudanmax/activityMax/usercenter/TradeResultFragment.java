/*
 * Lists the trades held in the shared TradeQueryActivity.records and pages through them. A pull at
 * the list's end sends the next page request, with the start, end and code arguments of the query.
 * When that page parses, the fragment refreshes the adapter, and the adapter reads the same shared
 * records on every call. No request is sent once records reports no more pages; a toast says so
 * instead. The static currentPage counts how far the query has been read.
 */
package com.fenvetix.shoudanmax.activityMax.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.records.TradeRecords;
import com.fenvetix.shoudanmax.bll.business.auth.BindCardBll;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trades TradeQueryActivity found (its records), a page at a time: a pull from the list's end loads the
 * next page of the same query (arguments start, end, code).
 */
public class TradeResultFragment extends Fragment {

    /** The last page loaded of the current query. */
    public static int currentPage = 1;

    /**
     * Held so the request callbacks can end the pull animation and reach a context for their
     * toasts.
     */
    private PullToRefreshListView listView;
    /**
     * Has no list of its own; every count and item comes straight from TradeQueryActivity.records,
     * so parsing into that object is what makes new rows appear.
     */
    private final RecordAdapter adapter = new RecordAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_result, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.trade_list);
        listView.getRefreshableView().setAdapter(adapter);
        // Only pulling up from the bottom is allowed, so the only refresh gesture is loading the
        // next page; there is no pull-down reload.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        return view;
    }

    /**
     * Requests page currentPage + 1 of the query described by the arguments and parses it into the
     * shared records. The counter moves up only after a successful parse, so a failed or refused
     * page is asked for again on the next pull.
     */
    private void loadNextPage() {
        if (!TradeQueryActivity.records.hasMore()) {
            // The pull was already started by the gesture, so it has to be ended here as well;
            // otherwise the loading indicator would stay on screen.
            listView.onRefreshComplete();
            Toast.makeText(getActivity(), "没有更多记录了", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle args = getArguments();
        // The start and end arguments are plain day strings. Adding 00:00:00 and 23:59:59 makes
        // both end days count in full, and the code argument is sent as busid. With currentPage at
        // 1, this asks for page 2.
        BindCardBll.getInstance().queryTradeRecords(false, currentPage + 1, args.getString("start") + " 00:00:00",
                args.getString("end") + " 23:59:59", args.getString("code"), new ResponseCallback() {
                    @Override
                    public void onSuccess(ResultServices resultServices) {
                        // Called before the success check, so the indicator stops whether the
                        // server accepts or refuses the request.
                        listView.onRefreshComplete();
                        if (!resultServices.isSuccess()) {
                            Toast.makeText(listView.getContext(), resultServices.retMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            TradeQueryActivity.records.parse(new JSONObject(resultServices.retData));
                            // Moves up only after parse returned without error, so currentPage
                            // always names the last page that was actually taken in.
                            currentPage++;
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // A page that will not parse leaves the counter and the list as they
                            // were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpConnectEvent connectEvent) {
                        listView.onRefreshComplete();
                        Toast.makeText(listView.getContext(), R.string.socket_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Read on every layout pass, so the row count follows whatever records holds at that
            // moment.
            return TradeQueryActivity.records.getRecords().size();
        }

        @Override
        public TradeRecords.Record getItem(int position) {
            return TradeQueryActivity.records.getRecords().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; all five texts are set again below, so no data from
            // its previous item stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_record, parent, false);
            }
            TradeRecords.Record r = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_trade_type)).setText(r.typeName);
            ((TextView) convertView.findViewById(R.id.tv_trade_amount)).setText("￥" + r.amount);
            ((TextView) convertView.findViewById(R.id.tv_trade_time)).setText(r.tradeTime);
            ((TextView) convertView.findViewById(R.id.tv_trade_card)).setText(r.cardNo);
            ((TextView) convertView.findViewById(R.id.tv_trade_status)).setText(r.statusName);
            return convertView;
        }
    }
}
