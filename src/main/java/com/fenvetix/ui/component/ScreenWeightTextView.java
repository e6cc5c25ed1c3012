/*
 * Sizes a TextView to a fraction of the screen width, taken from the widthFloat XML attribute. The
 * constructor reads the default display's width first, then reads the styled attributes, applies
 * the factor and recycles the array.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * TextView whose width is a fraction of the screen width.
 */
public class ScreenWeightTextView extends TextView
{
    private int screenWidth;
    
    public ScreenWeightTextView(Context context, AttributeSet arrts) 
    {
        super(context, arrts);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay(); 
        // The width is read once, in pixels, when the view is constructed.
        this.screenWidth = display.getWidth();
        
        
        TypedArray array = getContext().obtainStyledAttributes(arrts, R.styleable.ScreenWeightTextView);
        

        applyWidthFactor(array);
        
        array.recycle();
   }
    
    private void applyWidthFactor(TypedArray typeArray) {
    	// -1 marks an absent attribute. For example, a 1080 px screen with a factor of 0.5 gives
    	// setWidth(540), and the int cast truncates fractions.
    	float widthFactor = typeArray.getFloat(R.styleable.ScreenWeightTextView_widthFloat, -1f);
    	if(widthFactor != -1)
    	{
    		setWidth((int) (screenWidth * widthFactor));
    	}
    }
    
}
