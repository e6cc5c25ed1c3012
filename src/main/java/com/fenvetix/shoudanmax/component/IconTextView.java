/*
 * Inflates layout_icontextview into itself and fills its icon and title from the iconTextView
 * styled attributes read in the constructor.
 */
package com.fenvetix.shoudanmax.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;

public class IconTextView extends LinearLayout{


    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.iconTextView);
        // Index 0 is the icon, falling back to logo_new_2 if it is not set; index 1 is the title,
        // which is null if absent.
        int iconRes = typedArray.getResourceId(0, R.drawable.logo_new_2);
        String title=typedArray.getString(1);
        // Both values are already read into locals, so the array can be recycled before they are
        // used.
        typedArray.recycle();
        initView(context,iconRes,title);
    }


    private void initView(Context context, int iconRes,String title) {
        LayoutInflater inflater=LayoutInflater.from(context);

        View view=inflater.inflate(R.layout.layout_icontextview,this,true);
        ImageView imageView=(ImageView)view.findViewById(R.id.iv_icon);
        TextView textView=(TextView)view.findViewById(R.id.tv_title);
        imageView.setImageResource(iconRes);
        textView.setText(title);
    }
}
