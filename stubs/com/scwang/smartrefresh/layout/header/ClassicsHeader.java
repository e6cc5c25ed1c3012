// Stand-in for SmartRefreshLayout 1.x: the classic text header ("下拉可以刷新" / "正在刷新...").
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Text never changes; the library's header updates it with the state.
        setText("下拉可以刷新");
    }

    @Override
    public View getView() {
        return this;
    }
}
