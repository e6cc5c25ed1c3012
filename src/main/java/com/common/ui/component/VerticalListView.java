package com.common.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.bean.TransferInfoEntity;
import com.fenvetix.shoudanmax.ui.component.VerticalListClickListener;

import java.util.List;

/**
 * Vertical list of label/value rows (confirm info of a payment). Each entry becomes one row: name on
 * the left, value (or its hint) on the right; highlight rows show the value larger.
 */
public class VerticalListView extends LinearLayout {

	/** Told when a row is clicked; while null, clicks do nothing. */
	public ItemClickCallback callback;

	public interface ItemClickCallback {
		void onItemClick();
	}

	public VerticalListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public VerticalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * @param showDivider  draw a divider below the rows whose entity asks for one
	 * @param bgColor      background colour of the rows
	 */
	public void setData(Context context, List<? extends TransferInfoEntity> items, boolean showDivider, int bgColor) {
		removeAllViews();
		if (items == null) {
			return;
		}
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (12 * density);
		for (TransferInfoEntity item : items) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(HORIZONTAL);
			row.setBackgroundColor(bgColor);
			row.setPadding(pad, pad, pad, pad);
			row.setOnClickListener(new VerticalListClickListener(this));
			TextView name = new TextView(context);
			name.setText(item.getName());
			name.setTextColor(Color.parseColor("#666666"));
			row.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			TextView value = new TextView(context);
			value.setGravity(Gravity.END);
			value.setText(item.getValue());
			value.setHint(item.getValueHint());
			value.setHintTextColor(item.getValueColor());
			value.setTextColor(Color.parseColor("#333333"));
			value.setSingleLine(item.singleLine);
			if (item.highlight) {
				value.setTextSize(20);
			}
			row.addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (showDivider && item.needDevider) {
				View divider = new View(context);
				divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
				addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
			}
		}
	}
}
