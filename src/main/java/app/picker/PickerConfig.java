/*
 * Holds every setting a picker view is built from, as public mutable fields that callers set
 * directly. The constructor chooses only the layout resource, and every other field keeps its
 * declared default until it is assigned.
 */
package app.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.fenvetix.appcomponent.pickerview.R;
import com.fenvetix.appcomponent.wheelview.view.WheelView;

import java.util.Calendar;

import app.picker.callback.PickerAdapter;
import app.picker.callback.PickerListener;

public class PickerConfig {
    @LayoutRes
    public int layoutResId;
    public PickerAdapter layoutAdapter;//自定义布局
    public PickerListener listener;//回调接口
    public ViewGroup decorView;//显示控件的容器
    public int cancelColor = 0xFF057DFF;//取消按钮文字颜色
    public int submitColor = 0xFF057DFF;//确定按钮文字颜色
    public String cancelText;//取消按钮文字
    public String submitText;//确定按钮文字
    public String titleText;// 标题文字
    public int textSize;//显示内容文字大小
    public int centerTextColor = 0XFF000000;
    public int dividerColor = 0XFFF5F5F5;//分割线颜色
    public Calendar startDate,endDate,selectedDate;//日历 开始与结束 与 选中的日期
    public String leftLabel, rightLabel,centerTitle;// 文字自定义，左右标签(分割线左右的文字)
    public boolean isCenterLabel = false;// 是否只显示中间的文字
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int itemsVisible;// 条目可见数
    public Context context;//上下文
    public Typeface typeface = Typeface.MONOSPACE;//字体样式
    /**
     * One flag per column, in year, month, day, hour, minute, second order. The default shows only
     * the year, month and day columns.
     */
    public boolean[] typeFlags = new boolean[]{true, true, true, false, false, false};// 类型标，全部为true：年月日时分秒
    public boolean linkage = false;// 是否联动
    public int gravity;//内容文字居左、中、右

    //日期专用
    //年月日标签
    public String labelYear, labelMonth, labelDay;

    /**
     * Only type 1 selects the options layout. Every other int, including 0 or a negative value,
     * falls through to the time layout.
     */
    public PickerConfig(int type) {
        if(type == 1){//选项选择器
            layoutResId =  R.layout.pickerview_options;
        }else{
            layoutResId =  R.layout.pickerview_time;//日期选择器
        }
    }
}
