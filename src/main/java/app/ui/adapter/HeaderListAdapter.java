/*
 * Shows a RecyclerView list with a single header at position 0 followed by the items, each shifted
 * down by one. The view type is 0 for the header and 1 for an item, and onCreateViewHolder uses it
 * to wrap headerView or inflate an item row. For example, items ["a","b"] give a count of 3, and
 * position 2 shows "b".
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<String> items;

    public HeaderListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The same headerView instance is wrapped every time, so it must be assigned before
            // the header is first created; a null view makes the ViewHolder constructor throw.
            return new HeaderHolder(headerView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(2131361835, null);

        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 注意这里需要先判断是否是HeaderView，因为加入HeaderView后，ItemView的position跟其Item的position有一个“1”的差值
        boolean isHeaderView = (position == 0);
        // The header's view is supplied from outside, so only item rows are filled here.
        if (!isHeaderView) {
            ((ItemHolder) holder).titleView.setText(items.get(position - 1));
        }
    }
    /**
     * Assigned from outside the adapter; it is read only when a type-0 holder is created.
     */
    public View headerView;

    @Override
    public int getItemCount() {
        // 注意这里的加1，是由于增加了一个HeaderView
        return items.size() + 1;
    }

    // 根据位置判断在这个位置上加载的是哪一个视图
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so exactly one header appears, and it appears even when
        // items is empty.
        return (position == 0) ? 0 : 1;
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public ItemHolder(View itemView) {
            super(itemView);
            // Each item row's text goes into this view; onBindViewHolder sets it to the item at
            // position - 1.
            titleView = (TextView) itemView.findViewById(2131166075);
        }
    }
}
