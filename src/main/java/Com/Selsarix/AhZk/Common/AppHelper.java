/*
 * Scales sizes laid out for a 1920x1080 screen to the real display width, and builds image buttons
 * whose background drawable follows touch and focus. Init must run before GetFontSize, since
 * metrics stays null until then.
 */
package Com.Selsarix.AhZk.Common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 工具类
 */
public class AppHelper {
	//按照1920*1080的分辨率布局的构建应用程序的分辨率
	final static int baseWidth=1920,baseHeight=1080;	
	/**
	 * The defaults equal the base size, so GetWidth returns its input unchanged until Init runs.
	 */
	static int width=baseWidth,height=baseHeight;
	static DisplayMetrics metrics; 
	//初始化列表
    //利用WindowManger获得当前屏幕的对象
	public static void Init(WindowManager wm)
	{
		metrics =new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		width=metrics.widthPixels;
		height=metrics.heightPixels;
		Log.d("AppHelper.Init", "width="+width+",height="+height);
	}
	//获取适合屏幕大小的字体的大小
	public static float GetFontSize(int x)
	{
		// Dividing by scaledDensity turns the scaled pixel width into sp units.
		return GetWidth(x)/metrics.scaledDensity;
	}
	//根据屏幕的宽度计算出适合的控件宽度
	public static int GetWidth(int x)
	{
		// Multiplies before dividing and truncates the result: on a 1280-wide screen GetWidth(365)
		// is 467200/1920 = 243. Heights are scaled by width too.
		return width*x/baseWidth;
	}
	public static ImageView GetImageButton(Activity context,final int resid,final int residFocus,final int residDown)
	{
		ImageView bn=new ImageView(context);
		bn.setBackgroundResource(resid);
		bn.setFocusable(true);
		bn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        
		bn.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL)
				{
					v.setBackgroundResource(resid);
				}
				else if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(residDown);
				}
				// Returning false leaves the touch unconsumed, so the click listener still fires.
				return false;
			}
		});
		bn.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
					v.setBackgroundResource(residFocus);
				else
					v.setBackgroundResource(resid);
			}	
		});
		return bn;
	}
}
