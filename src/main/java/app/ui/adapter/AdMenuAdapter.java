package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.AppMenuBean;

import app.navigation.NativeNavigator;
import java.util.List;

/**
 * @description 列表模式适配器
 */
public class AdMenuAdapter extends BaseAdapter {

    public Context context;
    public List<AppMenuBean> items = null;

    /**
     * The adType argument is accepted but not stored.
     */
    public AdMenuAdapter(Context context, List<AppMenuBean> items, AdDownloadManager.adType adType) {
        this.items = items;
        this.context = context;
    }

    public AppMenuBean getItemBean(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows zero rows; getItem and getItemBean have no such guard.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MenuViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            holder = new MenuViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131361883, null);
            holder.icon = (ImageView) convertView.findViewById(2131165635);
            holder.title = (TextView) convertView.findViewById(2131166189);
            holder.action = (ImageView) convertView.findViewById(2131165636);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        AppMenuBean itemBean = items.get(position);
        if (itemBean.getAdImageUrl().contains("drawable://")) {
            int res_id = Integer.valueOf(itemBean.getAdImageUrl().split("drawable://")[1]);//图标类型是本地默认图片
            Glide.with(context).load(res_id).into(holder.icon);
        } else {
            Glide.with(context).load(itemBean.getAdImageUrl()).into(holder.icon);
        }
        holder.title.setText(itemBean.getAdTitle());
        // The listener is replaced on every bind, so a recycled row opens the ad for its current
        // position, not the one it was first built for.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again at click time, so a list changed since binding
                // yields whatever bean is now at that index.
                AppMenuBean adBean = (AppMenuBean) getItemBean(position);
                NativeNavigator.getInstance().openAdUrl(context, adBean);
            }
        });
        return convertView;
    }

    public class MenuViewHolder {
        public ImageView icon, action;
        public TextView title;
    }
}
