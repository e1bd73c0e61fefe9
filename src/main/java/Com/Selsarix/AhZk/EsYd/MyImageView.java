/*
 * ImageView that records in left which horizontal band of itself a touch lands in.
 */
package Com.Selsarix.AhZk.EsYd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView{
	public boolean left=true;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// At width 430, x between 28.7 and 76.4 sets left true and x between 262.8 and 309.6 sets
		// it false; anywhere else keeps it.
		if (getWidth()/15< event.getX() && getWidth()/5.625 > event.getX()) {
			System.out.println("开");
			left=true;
		}
		if (getWidth()/1.63636 < event.getX() && getWidth()/1.3888 > event.getX()) {
			System.out.println("关");
			left=false;
		}
		return super.onTouchEvent(event);
	}
	
}
