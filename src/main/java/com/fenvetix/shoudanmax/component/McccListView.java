/*
 * Wraps a ListView inflated from popupwindow_mcclist that shows the strings held in list. setData
 * replaces the contents and refreshes the adapter. Each row has a title, a delete icon that shows
 * a toast and removes that row through removeItem, and a plus icon that only shows a toast.
 * McccViewHolder stores itself as the row's tag, so a recycled row gets its views back without
 * another lookup.
 */
package com.fenvetix.shoudanmax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;

import java.util.ArrayList;
import java.util.List;

public class McccListView extends LinearLayout {
    private McccAdapter adapter;

    public Context context;

    private ListView listView;

    /**
     * Backing data read directly by McccAdapter; any change must be followed by
     * notifyDataSetChanged.
     */
    List<String> list = new ArrayList<>();

    public McccListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater =LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popupwindow_mcclist,this,true);
        listView = (ListView)view.findViewById(R.id.mcc_lv);
        adapter = new McccAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 设置数据源
     */
    public void setData(List<String> datas) {
        list.clear();
        // Copies the given strings, so later changes to the caller's list do not show here.
        list.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClicker(AdapterView.OnItemClickListener onItemClicker) {
        listView.setOnItemClickListener(onItemClicker);
    }

    private class McccAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            McccViewHolder holder;
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.popup_mcc_item,null);
                // The holder's constructor sets itself as the row's tag, which the recycled-row
                // branch below depends on.
                holder = new McccViewHolder(convertView);
            }
            else{
                holder = (McccViewHolder)convertView.getTag();
            }
            holder.titleView.setText(list.get(position));
            holder.deleteView.setVisibility(View.VISIBLE);
            // Listeners are rebound on every call because a recycled row may now show a different
            // position.
            holder.addView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast(context,"plus");
                }
            });
            holder.deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast(context,"del");
                    // Uses the position captured when the row was bound; notifyDataSetChanged then
                    // rebinds every row with its new position.
                    removeItem(position);
                }
            });
            return convertView;
        }
    }

    public void removeItem(int index){
        // Removing by index shifts later items down by one; an index outside the list throws
        // IndexOutOfBoundsException.
        list.remove(index);
        adapter.notifyDataSetChanged();
    }


    public static class McccViewHolder {
        TextView titleView; // mcc_item_tv 控件
        ImageView deleteView;
        ImageView addView;
        public McccViewHolder(View view) {
            this.titleView = (TextView)view.findViewById(R.id.mcc_item_tv);
            this.deleteView = (ImageView)view.findViewById(R.id.del);
            this.addView = (ImageView)view.findViewById(R.id.plus);
            view.setTag(this);
        }
    }
}
