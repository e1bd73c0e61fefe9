/*
 * Main menu screen. It builds its whole view tree in code, with every size passed through
 * AppHelper.GetWidth, and routes clicks from all its buttons, including the two settings rows,
 * through one onClick. The help, about, exit, settings, no-save alert and save-list dialogs are
 * each built on demand. The settings dialog's onClick branches and its key listener share the
 * GameBoardFrm flags musicOff and soundOff, the two MyImageView rows and isup. Choosing a saved
 * record sets GameBoardFrm's load flag and index before starting that activity, while Enter starts
 * it with the values init reset.
 */
package Com.Selsarix.AhZk.EsYd;

import Com.Selsarix.AhZk.Common.AppHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

/**
 * Covers deprecated calls used below, such as FILL_PARENT and Resources.getDrawable(int).
 */
@SuppressWarnings("deprecation")
public class MainFrm extends Activity  implements View.OnClickListener,AdapterView.OnItemClickListener{
	static boolean falg;
	private ImageView btnEnter,btnSetting;
	private ImageView ivPic,btnHelp,btnAbout,btnExit,btnLoad;
	private ImageView circlebj,circlebj1,circleyx,circleyx1,guanbj,guanyx1,kaibj,kaiyx;
	ArrayAdapter<String> arrayadapter;
	protected Animation animation;
	private Dialog dialogload;
	private ListView list;
	MyImageView musicset,soundset;
	/**
	 * True when the music row is selected in the settings dialog and false for the sound row;
	 * D-pad left and right act on the selected row.
	 */
	private boolean isup = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Init has to come first, because every GetWidth call in init scales by the screen width
		// it records.
		AppHelper.Init(getWindowManager());
		init();
	}

	private void init() {
		// Clears load mode and sets the record index to -1, so Enter starts a new game unless
		// onItemClick sets them later.
		GameBoardFrm.setJZ(false);
		GameBoardFrm.setSize(-1);
		LinearLayout mainLayout=new LinearLayout(this);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(0, 0, 0, 0);
		mainLayout.setBackgroundResource(R.drawable.bg);
		mainLayout.setGravity(Gravity.TOP);
        
        LinearLayout topLayout=new LinearLayout(this);
        topLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, AppHelper.GetWidth(365)));
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setGravity(Gravity.RIGHT);
        // One params object serves all three top buttons, so each gets the same 96x98 size and
        // 35-pixel top and right margins, scaled.
        LayoutParams layoutparams1 = new LayoutParams
        (AppHelper.GetWidth(96), AppHelper.GetWidth(98));
        layoutparams1.setMargins(0, AppHelper.GetWidth(35), AppHelper.GetWidth(35), 0);
        btnHelp=AppHelper.GetImageButton(this, R.drawable.help1, R.drawable.help2, R.drawable.help3);
        btnHelp.setOnClickListener(this);
        btnAbout=AppHelper.GetImageButton(this, R.drawable.about1, R.drawable.about2, R.drawable.about3);
        btnAbout.setOnClickListener(this);
        btnExit=AppHelper.GetImageButton(this, R.drawable.exit1, R.drawable.exit2, R.drawable.exit3);
        btnExit.setOnClickListener(this);
        topLayout.addView(btnHelp,layoutparams1);
        topLayout.addView(btnAbout,layoutparams1);
        topLayout.addView(btnExit,layoutparams1);
        mainLayout.addView(topLayout);
        
        
        
        LinearLayout midLayout=new LinearLayout(this);        
        midLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ivPic=new ImageView(this);
        ivPic.setBackgroundResource(R.drawable.pic);
        LayoutParams layoutParams = new LayoutParams(AppHelper.GetWidth(717), AppHelper.GetWidth(484));
        // A left margin of 1155 plus a width of 717 ends the picture at 1872 of the 1920 base
        // width.
        layoutParams.setMargins(AppHelper.GetWidth(1155), AppHelper.GetWidth(16), 0, 0);
        midLayout.addView(ivPic,layoutParams);
        mainLayout.addView(midLayout);
		animation=AnimationUtils.loadAnimation(this, R.anim.mainfrm);
        ivPic.startAnimation(animation);
        
        LinearLayout btnLayout=new LinearLayout(this);
        btnLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, AppHelper.GetWidth(235)));
        btnEnter=AppHelper.GetImageButton(this, R.drawable.enter, R.drawable.enterd, R.drawable.enterf);
		btnEnter.requestFocus();
        btnEnter.setOnClickListener(this);
        btnSetting=AppHelper.GetImageButton(this, R.drawable.setting, R.drawable.settingd, R.drawable.settingf);
        btnSetting.setOnClickListener(this);
        // The normal and pressed drawables are the same here, so only focus changes this button's
        // look.
        btnLoad=AppHelper.GetImageButton(this, R.drawable.loading, R.drawable.loadingd, R.drawable.loading);

        btnLoad.setOnClickListener(this);
        LayoutParams loadBtnLayParams=new LayoutParams
        (AppHelper.GetWidth(357), AppHelper.GetWidth(136));
        // Enter gets a 310 left margin and the other two get 165: 310+357+165+357+165+357 = 1711
        // base pixels across.
        loadBtnLayParams.setMargins(AppHelper.GetWidth(310),0,  AppHelper.GetWidth(0), 0);
        btnLayout.addView(btnEnter,loadBtnLayParams );
        LayoutParams btnParams=new LayoutParams
        (AppHelper.GetWidth(357), AppHelper.GetWidth(136));
        btnParams.setMargins(AppHelper.GetWidth(165),0,  AppHelper.GetWidth(0), 0);
        btnLayout.addView(btnLoad,btnParams);
        btnLayout.addView(btnSetting,btnParams);
        mainLayout.addView(btnLayout);
        setContentView(mainLayout);
        // Requested again once the tree is set as content, so D-pad navigation starts on Enter.
        btnEnter.requestFocus();
	}

	@Override
	public void onClick(View v) {
		if(v==btnEnter)
		{
			Intent it=new Intent();
			it.setClass(this, GameBoardFrm.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing GameBoardFrm instance to the top
			// instead of stacking a new one.
			it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(it);
		}
		else if (v == btnHelp) {
			GetDialog(
					1, AppHelper.GetWidth(1079),
					AppHelper.GetWidth(585), this);
		} else if (v == btnAbout) {
			GetDialog(
					2, AppHelper.GetWidth(1079),
					AppHelper.GetWidth(585), this);
		} else if (v == btnExit) {
			exitConfirm();
		}else if (v == btnSetting) {
			config_Panel();
		}else if (v == btnLoad) {
			SharedPreferences sp=getSharedPreferences("baocun", Context.MODE_PRIVATE);
			// A single space is the default for a missing key and means no save exists, which
			// shows alertdg instead of the list.
			String string=sp.getString("money", " ");
			if(!(" ".equals(string)))
			{
			// Tokens are read in pairs, label then amount: "1 500 2 800" gives "记录1          $500"
			// and "记录2          $800". An odd final token is dropped by the integer division
			// below.
			String[] str=string.split(" ");
			System.out.println(string);
			for (int i = 0; i < str.length; i++) {
				System.out.println(str[i].length());
				System.out.println("".equals(str[i]));
				System.out.println(" ".equals(str[i]));
				
			}
			System.out.println(str.length);
			String[] Strna=new String[str.length/2];
			for (int i = 0; i < Strna.length; i++) {
				// The tenth entry, index 9, gets two fewer spaces before the amount than the rest.
				if(i==9)
				{
				Strna[i]="记录"+str[i*2]+"        $"+str[i*2+1];
				}
				else {
				Strna[i]="记录"+str[i*2]+"          $"+str[i*2+1];
				
				}
			}
			System.out.println(Strna.length);
			load(Strna);
			}
			else {
				alertdg();
			}
		}else if (v == musicset) {
			// MyImageView.onTouchEvent sets left from the touch position before this click
			// arrives, so a tap both selects the row and switches it on or off.
			musicset.setBackgroundResource(R.drawable.slt_jack);
			soundset.setBackgroundColor(Color.TRANSPARENT);
			isup=true;
			if (musicset.left) {

				musicset.setImageResource(R.drawable.on_jack);
				GameBoardFrm.musicOff=false;
			} else {
				musicset.setImageResource(R.drawable.off_jack);
				GameBoardFrm.musicOff=true;
			}
		}else if (v == soundset) {
			soundset.setBackgroundResource(R.drawable.slt_jack);
			musicset.setBackgroundColor(Color.TRANSPARENT);
			isup=false;
			if (soundset.left) {

				soundset.setImageResource(R.drawable.on_jack);
				GameBoardFrm.soundOff=false;
			} else {
				soundset.setImageResource(R.drawable.off_jack);
				GameBoardFrm.soundOff=true;
			}
		}
	}
	/**
	 * Shows the save list in a dialog. dialogload and list are fields so that onItemClick can
	 * dismiss the dialog, and the clicked position indexes Strna.
	 */
	private void load(String[] Strna) {
		dialogload = new Dialog(this,R.style.dialog);
		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		alertLayout.setBackgroundResource(R.drawable.abg1);
		alertLayout.setPadding(AppHelper.GetWidth(20), AppHelper.GetWidth(20),
				AppHelper.GetWidth(20), AppHelper.GetWidth(20));

		LinearLayout layout = new LinearLayout(this);
		list = new ListView(this);
		list.setSelector(R.drawable.red);
		arrayadapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, Strna);
		list.setAdapter(arrayadapter);
		list.setOnItemClickListener(this);
		
		// The same 600x400 params size the list, its wrapper and the dialog content. The negative
		// top and bottom margins pull the list 10 scaled pixels past its container's edges.
		LayoutParams btParams = new LayoutParams(
				AppHelper.GetWidth(600), AppHelper.GetWidth(400));
		btParams.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(-10), 0, AppHelper.GetWidth(-10));
		layout.addView(list, btParams);
		alertLayout.addView(layout, btParams);
		alertLayout.setLayoutParams(btParams);
		
		Window mWindow = dialogload.getWindow();
		WindowManager.LayoutParams lpw = mWindow.getAttributes();
		lpw.x = AppHelper.GetWidth(25);
		lpw.y = AppHelper.GetWidth(60);
		// x and y offset the window from the position its gravity gives it; the other dialogs
		// repeat this pattern.
		dialogload.onWindowAttributesChanged(lpw);
		dialogload.addContentView(alertLayout, btParams);
		dialogload.show();
	}
/**
 * Builds a fresh settings dialog each time and replaces musicset and soundset, taking each row's
 * image from GameBoardFrm's current flag.
 */
private void config_Panel() {
	final Dialog dlg = new Dialog(this,R.style.dialog);
	LinearLayout alertLayout = new LinearLayout(this);
	alertLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
	alertLayout.setBackgroundResource(R.drawable.settingbg);

	LinearLayout btLayout = new LinearLayout(this);
	btLayout.setOrientation(LinearLayout.VERTICAL);
	btLayout.setGravity(Gravity.CENTER);

	LayoutParams btParams = new LayoutParams(
			AppHelper.GetWidth(430), LayoutParams.FILL_PARENT);
	btParams.setMargins(AppHelper.GetWidth(20),
			AppHelper.GetWidth(40), AppHelper.GetWidth(20), AppHelper.GetWidth(50));
	alertLayout.addView(btLayout, btParams);

	musicset = new MyImageView(this, null);
	musicset.setOnClickListener(this);
	// Only the music row starts highlighted, matching isup, which Back resets to true when the
	// dialog closes.
	musicset.setBackgroundResource(R.drawable.slt_jack);
	
	if(!GameBoardFrm.musicOff)
	{
		musicset.setImageResource(R.drawable.on_jack);
	}
	else {
		musicset.setImageResource(R.drawable.off_jack);
	}
	// Equal weights split btLayout's height between the two rows.
	LayoutParams musicParam=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	musicParam.weight=1;
	btLayout.addView(musicset,musicParam );
	
	soundset = new MyImageView(this, null);
	soundset.setOnClickListener(this);
	if(!GameBoardFrm.soundOff)
	{
		soundset.setImageResource(R.drawable.on_jack);
	}
	else {
		soundset.setImageResource(R.drawable.off_jack);
	}
	LayoutParams musicParam2=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	musicParam2.weight=1;
	btLayout.addView(soundset,musicParam2 );
	// btParams is reused to size the whole dialog content at 877x376, scaled.
	btParams = new LayoutParams(AppHelper.GetWidth(877),
			AppHelper.GetWidth(376));
    dlg.addContentView(alertLayout, btParams);
    //设置键盘监听  上下左右 
    dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Up and down move the highlight and isup. Left switches the selected row on and right
			// switches it off, also updating left, so a later click that comes without a touch
			// keeps the same side.
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				musicset.setBackgroundResource(R.drawable.slt_jack);
				soundset.setBackgroundColor(Color.TRANSPARENT);
				isup=true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ) {
				soundset.setBackgroundResource(R.drawable.slt_jack);
				musicset.setBackgroundColor(Color.TRANSPARENT);
				isup=false;
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ) {
				if (isup) {					
					musicset.setImageResource(R.drawable.on_jack);
					GameBoardFrm.musicOff=false;
					musicset.left=true;
					System.out.println("musicset左");
				} else {
					soundset.setImageResource(R.drawable.on_jack);
					GameBoardFrm.soundOff=false;
					soundset.left=true;
					System.out.println("soundset左");
				}
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT  ) {
				if (isup) {					
					musicset.setImageResource(R.drawable.off_jack);
					GameBoardFrm.musicOff=true;
					musicset.left=false;
					System.out.println("musicset右");
				} else {
					soundset.setImageResource(R.drawable.off_jack);
					GameBoardFrm.soundOff=true;
					soundset.left=false;
					System.out.println("soundset右");
				}				
			}else if (keyCode == KeyEvent.KEYCODE_BACK) {
				isup=true;
				dlg.dismiss();
				return true;	
			}
			// Other keys return false, so the dialog's default handling still runs after the
			// highlight or toggle changes.
			return false;
		}
	});
    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
				
		}
	});
    dlg.show();
}
	/**
	 * Shows a full-image dialog: type 1 is help, type 2 is about, and any other value leaves the
	 * ImageView empty. w and h size only the outer layout, while the image always gets 1079x585,
	 * scaled. Callers ignore the returned dialog.
	 */
	public Dialog GetDialog(int type, int w, int h, Activity content) {
		Dialog dialog = new Dialog(content,R.style.dialog);
		LinearLayout layout = new LinearLayout(content);
		layout.setLayoutParams(new LayoutParams(w, h));
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams btParams = new LayoutParams(
				AppHelper.GetWidth(1079), AppHelper.GetWidth(585));
		btParams.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(0), 0, 0);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lpw = mWindow.getAttributes();
		lpw.x = AppHelper.GetWidth(25);
		lpw.y = AppHelper.GetWidth(0);
		dialog.onWindowAttributesChanged(lpw);

		ImageView iv = new ImageView(content);
		if(type==1)iv.setImageDrawable(content.getResources().getDrawable(R.drawable.helpbg));
		if (type == 2) iv.setImageDrawable(content.getResources().getDrawable(R.drawable.aboutbg));	
		layout.addView(iv, btParams);

		dialog.setContentView(layout, btParams);
		dialog.show();
		return dialog;
	}
	//退出确认对话框
	public void exitConfirm() {
		// The confirm button dismisses the dialog and then kills this app's process; cancel only
		// dismisses.
		final Dialog dialog = new Dialog(this,R.style.dialog);
		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		alertLayout.setBackgroundResource(R.drawable.exitbg);
		alertLayout.setPadding(AppHelper.GetWidth(20), AppHelper.GetWidth(20),
				AppHelper.GetWidth(20), AppHelper.GetWidth(20));

		LinearLayout btLayout = new LinearLayout(this);
		btLayout.setOrientation(LinearLayout.HORIZONTAL);
		btLayout.setGravity(Gravity.CENTER);

		ImageView ib = AppHelper.GetImageButton(this, R.drawable.sure1,
				R.drawable.sure2, R.drawable.sure3);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//确定
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());  
			}
		});
		// Only the confirm button is made focusable in touch mode.
		ib.setFocusableInTouchMode(true);
		LayoutParams btParams = new LayoutParams(
				AppHelper.GetWidth(151), AppHelper.GetWidth(78));
		// Both buttons reuse these params: 151x78 with 100-pixel side margins, scaled.
		btParams.setMargins(AppHelper.GetWidth(100),
				0, AppHelper.GetWidth(100), 0);
		btLayout.addView(ib, btParams);

		ib = AppHelper.GetImageButton(this, R.drawable.cancel1,
				R.drawable.cancel2, R.drawable.cancel3);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//取消
				dialog.dismiss();
			}
		});
		btLayout.addView(ib, btParams);

		btParams = new LayoutParams(LayoutParams.FILL_PARENT,
				AppHelper.GetWidth(78));
		// Pushes the button row 300 scaled pixels down inside the 926x489 dialog.
		btParams.setMargins(AppHelper.GetWidth(100),
				AppHelper.GetWidth(300), AppHelper.GetWidth(100), 0);
		alertLayout.addView(btLayout, btParams);
		btParams = new LayoutParams(AppHelper.GetWidth(926),
				AppHelper.GetWidth(489));
		alertLayout.setLayoutParams(btParams);
		
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lpw = mWindow.getAttributes();
		lpw.x = AppHelper.GetWidth(25);
		lpw.y = AppHelper.GetWidth(80);
		dialog.onWindowAttributesChanged(lpw);
		dialog.addContentView(alertLayout, btParams);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
		// position is the index into the Strna list built in onClick, and it is handed to
		// GameBoardFrm together with the load flag before the activity starts.
		GameBoardFrm.setJZ(true);
		GameBoardFrm.setSize(position);
		Intent it=new Intent();
		it.setClass(this, GameBoardFrm.class);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(it);
		// dialogload is the dialog that load created; it is closed after the game activity has
		// been started.
		dialogload.dismiss();
	}
	/**
	 * 提示对话框
	 */
	public void alertdg(){
		// Shown by onClick when no save string exists; its single button only closes it.
		final Dialog dialog = new Dialog(this,R.style.dialog);
		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		alertLayout.setBackgroundResource(R.drawable.alertbga);
		alertLayout.setPadding(AppHelper.GetWidth(20), AppHelper.GetWidth(20),
				AppHelper.GetWidth(20), AppHelper.GetWidth(20));

		LinearLayout btLayout = new LinearLayout(this);
		btLayout.setOrientation(LinearLayout.HORIZONTAL);
		btLayout.setGravity(Gravity.CENTER);

		LayoutParams btParams = new LayoutParams(LayoutParams.FILL_PARENT,
				AppHelper.GetWidth(67));
		btParams.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(200), AppHelper.GetWidth(0), 0);
		// The button row sits 200 scaled pixels down from the top padding.
		alertLayout.addView(btLayout, btParams);
		
		
		ImageView alertsure = AppHelper.GetImageButton(this, R.drawable.alertsure2,
				R.drawable.alertsure1, R.drawable.alertsure3);
		btParams = new LayoutParams(AppHelper.GetWidth(224),
				AppHelper.GetWidth(98));
		btParams.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(0),
				AppHelper.GetWidth(0), 0);
		alertsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//确定
				dialog.dismiss();
			}
		});
		btLayout.addView(alertsure, btParams);
		
		btParams = new LayoutParams(AppHelper.GetWidth(695),
				AppHelper.GetWidth(345));
		alertLayout.setLayoutParams(btParams);
		
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lpw = mWindow.getAttributes();
		lpw.x = AppHelper.GetWidth(25);
		lpw.y = AppHelper.GetWidth(80);
		dialog.onWindowAttributesChanged(lpw);
		dialog.addContentView(alertLayout, btParams);
		dialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit prompt and is consumed, so the activity is not finished here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitConfirm();
			return true;
		}
		// Every other key gets the activity's default handling.
		return super.onKeyDown(keyCode, event);
	
	}
}
