/*
 * Renders BillItem entries either as divider rows or as label/value rows, choosing the layout by
 * the item's valid flag. getItemViewType and getView use the same test, where null or not valid
 * means a divider, so a recycled convertView comes from the matching layout. Content rows take
 * their text size, padding, value colour and an optional logo from the item's flags. Every
 * returned row gets TableLayout params.
 */
package app.ui.adapter2;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.common.ui.R;
import com.common.ui.bean.TransferInfoEntity;

import java.util.List;

public class BillListAdapter extends BaseAdapter {
    public List<BillItem> items;
    /**
     * Set only on divider rows. Content rows get no click listener from this adapter.
     */
    public View.OnClickListener clickListener;

    public BillListAdapter(List<BillItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public int getViewTypeCount() {
        // Type 0 is a divider and type 1 is content. This count must cover every value
        // getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        BillItem item = items.get(position);
        return (item == null || !item.valid) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BillItem item = items.get(position);
        if (item == null || !item.valid) {
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bill_center_divider, null);
            convertView.setOnClickListener(clickListener);
        } else {
            TransferInfoEntity info = item.info;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bill_content, null);
            }
            TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_value);
            ImageView ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
            // The value view's original colours are stored in its tag the first time it is seen. A
            // row recycled after a bigAmount row can then restore them.
            if (tvContent.getTag() == null) {
                tvContent.setTag(tvContent.getTextColors());
            }
            int textSize12 = 0, textSize14 = 0;
            // limitStyle uses the merchant-limit text size with dimen_16 bottom padding. Otherwise
            // the row uses the medium size with dimen_40 padding. Label and value get the same
            // size in both cases.
            if (item.limitStyle) {
                convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), parent.getResources().getDimensionPixelSize(R.dimen.dimen_16));
                textSize12 = parent.getResources().getDimensionPixelSize(R.dimen.mer_limit_text_size);
                textSize14 = parent.getResources().getDimensionPixelSize(R.dimen.mer_limit_text_size);
            } else {
                textSize12 = parent.getResources().getDimensionPixelSize(R.dimen.medium_text_size);
                textSize14 = parent.getResources().getDimensionPixelSize(R.dimen.medium_text_size);
                convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(),
                        parent.getResources().getDimensionPixelSize(R.dimen.dimen_40));
            }
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize12);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize14);
            tvLabel.setText(info.getName());
            tvContent.setText(info.getValue());
            tvContent.setHint(info.getValueHint());
            tvContent.setHintTextColor(info.getValueColor());
            // Must come after the shared setTextSize above, which would otherwise overwrite the
            // big size.
            if (item.bigAmount) {
                tvContent.setTextColor(parent.getResources().getColor(R.color.amount_color));
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.big_text_size));
            } else {
                tvContent.setTextColor((ColorStateList) tvContent.getTag());
            }
            // 0 means no logo. GONE hides the view and frees its space, and recycled rows are
            // reset on both paths.
            if (item.logoRes != 0) {
                ivLogo.setBackgroundResource(item.logoRes);
                ivLogo.setVisibility(View.VISIBLE);
            } else {
                ivLogo.setVisibility(View.GONE);
            }
        }
        // Applied to every row, divider or content. Both inflate calls pass a null parent, so the
        // row otherwise has no layout params.
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(layoutParams);
        return convertView;
    }

    public static class BillItem {
        /**
         * 是否是一条内容，不是的话就是分割线
         */
        public boolean valid;

        /**
         * 是不是比较大的数字
         */
        public boolean bigAmount = false;

        /**
         * 中间的logo
         */
        @DrawableRes
        public int logoRes;

        public boolean limitStyle = false;

        public TransferInfoEntity info;

        public BillItem() {
        }

        /**
         * Sets only info. valid stays false, so the row renders as a divider until the caller sets
         * valid to true.
         */
        public BillItem(String infoName, String infoValue) {
            info = new TransferInfoEntity(infoName, infoValue);
        }
    }
}
