/*
 * Mirrors EspecialGridView for a list. The flag is raised at the start of each onMeasure and
 * lowered at the start of each onLayout, and isMeasuring reports it through MeasureState. It is
 * true from construction until the first layout pass, so code that checks it can tell measurement
 * from layout.
 */
package com.calmebex.market.merchant.function.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class EspecialListView extends ListView implements MeasureState{
	
	private boolean measuring = true ;

	public EspecialListView(Context context) {
		super(context);
	}

	public EspecialListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EspecialListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}  
    
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		measuring = true ;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);          
    }  
  
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	measuring = false ;
    	super.onLayout(changed, l, t, r, b);
    }


	@Override
	public boolean isMeasuring() {
		
		return measuring;
	}  

}
