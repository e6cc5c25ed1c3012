/*
 * Shows a drop-down list of options below an anchor view, inside a PopupWindow whose content is a
 * ListView backed by OptionAdapter. toggle() either dismisses the popup or shows it placed
 * according to popType, then refreshes the adapter and calls stateListener.open(). Tapping a row
 * stores it as the selected one, dismisses the popup and reports the position and option to
 * optionListener. The selected row shows a check icon. Closing is reported through
 * PopupDismissListener, which reads stateListener.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import config.BusinessFactory;

import java.util.List;

/**
 * 描述：导航点击后出现的下拉列表 <br>
 */
public class NavSubMenu {

	/**
	 * Read by the adapter by index, and its size is the row count.
	 */
	private List<MenuOption> options;
	private OnOptionSelectedListener optionListener;
	/**
	 * Chooses row height, check-icon margin and where the popup is placed. With any other value,
	 * including null, rows get a height of 0 and toggle shows nothing.
	 */
	private Type popType;
	private Context context;
	private PopupWindow popupWindow;
	private View anchorView;
	/**
	 * Package-visible so that PopupDismissListener can call close() on it. It may be null, so
	 * callers check it first.
	 */
	MenuStateListener stateListener;
	
	
	/**
	 * 菜单打开关闭状态时调用
	 */
	public static interface MenuStateListener {
		public void close();
		public void open();
	}
	
	public static class MenuOption  {
		private String description;
	}

	public static enum Width {
		MATCH_PARENT,
		WRAP_CONTENT
	}
	
	public static enum Type{
		/**
		 * 居中显示
		 */
		CENTER_POP,
		/**
		 * 右侧显示
		 */
		RIGHT_POP
	};

	public static interface OnOptionSelectedListener {
		/**
		 * 选项被点击
		 * @param position		 选择的序号
		 * @param option			具体选项
		 */
		public void onOptionSelected(int position, MenuOption option);
	}
	
	private class OptionAdapter extends BaseAdapter {
		/**
		 * Row whose check icon is visible. It starts at 0, so the first row is checked before any
		 * tap.
		 */
		private int selectedPosition;

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return getOption(position);
		}

		public MenuOption getOption(int position) {
			return options.get(position);
		}

		@Override
        public long getItemId(int i) {
            return i;
        }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			LinearLayout.LayoutParams lp = null;
			// Inflates the row only when there is no recycled view, and caches its children in a
			// ViewHolder stored as the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_navsubmenu, null);
				holder = new ViewHolder();
				holder.checkIcon = (ImageView) convertView.findViewById(R.id.ic_checked);
				holder.optionText = (TextView) convertView.findViewById(R.id.tv_option);
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_navsubmenu_root_linear);
				// This cast requires the row root's layout params to be LinearLayout params.
				lp = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				lp = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
			}

			final MenuOption option = getOption(position);
			// INVISIBLE keeps the icon's layout space, so the text does not shift between checked
			// and unchecked rows.
			holder.checkIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
			holder.optionText.setText(option.description);
			
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)holder.checkIcon.getLayoutParams();
			int height = 0;
			// Right-hand popups use 50 dp rows with a 12 dp icon margin. Centered popups use 45 dp
			// rows with a 24 dp margin.
			if( popType == Type.RIGHT_POP ){
		        height = BusinessFactory.dpToPx(context, 50);
		        lp2.setMargins(0, 0, BusinessFactory.dpToPx(context, 12), 0);
			} else if( popType == Type.CENTER_POP ){
				height = BusinessFactory.dpToPx(context, 45);
		        lp2.setMargins(0, 0, BusinessFactory.dpToPx(context, 24), 0);
			}
			// Set on every bind, because recycled views carry whatever values they had before.
			lp.height = height;
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.rootLayout.setLayoutParams(lp);
			// A new listener on each bind captures this position and option, so a recycled row
			// reports its current item.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The selection is stored first, so the next refresh moves the check icon.
					// Dismissing then fires the dismiss listener before optionListener runs.
					selectedPosition = position;
					popupWindow.dismiss();
					optionListener.onOptionSelected(position, option);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView optionText;
			ImageView checkIcon;
			RelativeLayout rootLayout;
		}
	}
	
	public void toggle(){
		if (popupWindow.isShowing())
			popupWindow.dismiss();
		else {
			if( popType == Type.RIGHT_POP ){
				int[] location = new int[2];
				anchorView.getLocationInWindow(location);
				// The x offset is the anchor's window x plus half its width. For example, an
				// anchor at x=200 that is 80 px wide gives 240 px from the anchor's left edge, and
				// the popup sits 8 dp below it.
				popupWindow.showAsDropDown(anchorView, location[0]+anchorView.getWidth()/2, BusinessFactory.dpToPx(context, 8.0f));
				ListView lv = (ListView) popupWindow.getContentView() ; 
				OptionAdapter adapter = (OptionAdapter) lv.getAdapter() ;
				// Rebinds the rows so the check icon follows the latest selectedPosition.
				adapter.notifyDataSetChanged();
			} else if( popType == Type.CENTER_POP ){
				// A 300 px popup over a 100 px anchor gives -100 px.
				int xoff = (anchorView.getWidth() - popupWindow.getWidth())/2;
				popupWindow.showAsDropDown(anchorView, xoff, BusinessFactory.dpToPx(context, 2.0f));
				ListView lv = (ListView) popupWindow.getContentView() ; 
				OptionAdapter adapter = (OptionAdapter) lv.getAdapter() ;
				adapter.notifyDataSetChanged();
			}
			
			// Runs after either branch whenever the popup was not showing. close() comes from the
			// dismiss listener instead.
			if( stateListener != null ){
				stateListener.open();
			}
		}
	}
}
