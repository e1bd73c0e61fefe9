/*
 * Runs one screen of a blackjack game between the player and a computer dealer, building its whole
 * view tree in code and driving each round through click handlers and chip-animation callbacks. A
 * round goes Bet (pick a stake with the chip buttons), then Sure (chip animations start, and the
 * end of anAnimationsetplay deals through draw and checks for blackjacks), then Take, Double and
 * Stop, where stop plays out the dealer and settles the stakes. The player's balance is the money
 * field, while the dealer's balance exists only as the text of tvComputerScore, re-parsed after
 * its leading dollar sign whenever it changes. The key field carries the round's outcome from
 * settlement to the animation callbacks that pick a sound and check whether a side has run out.
 * Balances can be saved to numbered slots in one shared-preferences string and restored through
 * the static setJZ and setSize before the activity starts.
 */
package Com.Selsarix.AhZk.EsYd;

import Com.Selsarix.AhZk.Common.AppHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameBoardFrm extends Activity implements
		OnFocusChangeListener, OnClickListener, AnimationListener {
	/**
	 * When true, background music is not started in onCreate.
	 */
	static boolean musicOff = false;
	/**
	 * When true, no effect is played.
	 */
	static boolean soundOff = false;
	/**
	 * Chip buttons. Each view id doubles as the chip's value (10, 100, 500 and 1000), so onClick
	 * adds the id straight to sz. btnfifth has id 10000 and bets the whole balance instead of
	 * adding its id.
	 */
	private ImageView btnfirst, btnsecond, btnthird, btnforth, btnfifth;// 下注的5个按钮
	private ImageView btnSure, btnReset, btnTake, btnStop, btnBet, btnDouble,
			btnMenu;
	/**
	 * Finger markers, one under each chip. The focus listener built in GetImageButton shows the
	 * one under a focused chip, and onClick shows the one for the chip last added to the stake.
	 */
	private ImageView first, second, third, fourth, fifth;// 准备按钮部分的手指
	private ScrollView scrollview;// 滚动视图
	private TextView tvHistory, jeview;// 游戏记录显示界面//显示下注总额
	private TextView tvComputerName;// 电脑昵称
	private AlwaysMarqueeTextView tvComputerScore, tvPlayerName;// 电脑金额和玩家名字
	private TextView tvPlayerScore;// 玩家金币
	private LinearLayout midLayout, midLeftLayout, midRightLayout,
			comcardLayout, playcardLayout, chipLayout;// 牌区布局//筹码区显示下注数额
	/**
	 * Menu dialog from sbdialog, kept in a field so the anonymous click listeners inside it can
	 * dismiss it.
	 */
	Dialog dialog;
	/**
	 * Scratch LayoutParams. init and the card methods assign a new instance before each addView.
	 * Calling setMargins on one already handed to addView would also move the view that holds it.
	 */
	private LinearLayout.LayoutParams lp;

	private AnimationSet anAnimationsetcom;// 收筹码动画，电脑
	private ImageView choumaviewcom, choumaviewplay;// 筹码图
	/**
	 * The only animation set whose end deals cards: onAnimationEnd calls draw when this set
	 * finishes.
	 */
	private AnimationSet anAnimationsetplay;// 发筹码动画，玩家

	/**
	 * Settlement animations. anAnimationsetcw starts when the dealer wins or on a tie, and
	 * anAnimationsetpw when the player wins or on a tie. Their callbacks read key to choose a
	 * sound and to look for a broke side.
	 */
	private AnimationSet anAnimationsetcw;// 输筹码，电脑
	private AnimationSet anAnimationsetpw;// 输筹码，玩家

	private SoundPool soundPool;
	/**
	 * Maps the effect numbers used by playSound (1 to 4) to the sample ids returned by
	 * SoundPool.load.
	 */
	private Map<Integer, Integer> soundPoolMap;
	private MediaPlayer mMediaPlayer;
	/**
	 * Created on the activity's thread, so its delayed runnables can touch views; it only delays
	 * the start of the badge frame animations.
	 */
	private Handler handler = new Handler();
	/**
	 * Card views: pview for the player, cview for the dealer. Slots 1 and 2 are created once by
	 * draw and reused. Slots 3 to 5 are created as cards arrive and set back to null on the next
	 * Bet, so null means the slot is free.
	 */
	private TextView pview1, pview2, pview3, pview4, pview5, cview1, cview2,
			cview3, cview4, cview5;
	/**
	 * Result badges: pimageview and cimageview show a bust, pimageview1 and cimageview1 a
	 * blackjack. Each is created once, added to a card layout when needed and removed from it on
	 * the next Bet.
	 */
	private ImageView pimageview, cimageview, pimageview1, cimageview1;
	/**
	 * Stake per side for the current round. Double does not change it; doubled amounts are
	 * computed as sz * 2 (and sz * 4 on the dealer's win) where they are needed.
	 */
	private int sz;// 赌注数额
	/**
	 * Round outcome: 0 player wins, 1 dealer wins, 2 tie. It is set before the settlement
	 * animations start, because onAnimationStart and onAnimationEnd read it.
	 */
	private int key;// 判断本局赢的哪一方，做输筹码动作
	/**
	 * Scratch value for the dealer's new balance when the player busts in takeCard.
	 */
	private int temp;
	/**
	 * Whether the game is tied to a save slot. It is static so a caller can set it through setJZ
	 * before the activity is created; onCreate reads it to load a balance, and issave sets it
	 * after a first save so later saves overwrite that slot.
	 */
	private static boolean jiazai;
	/**
	 * Zero-based save slot index; that slot's amount sits at position size * 2 + 1 of the
	 * space-split saved string.
	 */
	private static int size;
	private boolean isdouble;// 本轮是否加倍过
	private boolean canTake;//是否准备好可以要牌了，防止重复点击要牌
	/**
	 * Set when the dealer's balance reaches 0 after a player win; alertdg then picks the
	 * dealer-broke background.
	 */
	private boolean wjy;
	private int wf;//0 玩家钱不够，1 庄家钱不够（押庄家全部的钱），2 庄家钱不够无法执行
	/**
	 * Card faces by card index 0 to 51. Four consecutive indices share one rank, and getDianShu
	 * derives that rank as index / 4 + 1, so indices 0 to 3 are aces and 48 to 51 are rank 13.
	 */
	int[] resIds = { R.drawable.p11, R.drawable.p12, R.drawable.p13,
			R.drawable.p14, R.drawable.p21, R.drawable.p22, R.drawable.p23,
			R.drawable.p24, R.drawable.p31, R.drawable.p32, R.drawable.p33,
			R.drawable.p34, R.drawable.p41, R.drawable.p42, R.drawable.p43,
			R.drawable.p44, R.drawable.p51, R.drawable.p52, R.drawable.p53,
			R.drawable.p54, R.drawable.p61, R.drawable.p62, R.drawable.p63,
			R.drawable.p64, R.drawable.p71, R.drawable.p72, R.drawable.p73,
			R.drawable.p74, R.drawable.p81, R.drawable.p82, R.drawable.p83,
			R.drawable.p84, R.drawable.p91, R.drawable.p92, R.drawable.p93,
			R.drawable.p94, R.drawable.p101, R.drawable.p102, R.drawable.p103,
			R.drawable.p104, R.drawable.pj1, R.drawable.pj2, R.drawable.pj3,
			R.drawable.pj4, R.drawable.pq1, R.drawable.pq2, R.drawable.pq3,
			R.drawable.pq4, R.drawable.pk1, R.drawable.pk2, R.drawable.pk3,
			R.drawable.pk4 };

	/**
	 * Cards dealt this round, card index to drawable id. A card already in this map is never drawn
	 * again this round. initP replaces the map, so every round deals from a full 52-card deck.
	 */
	private Map<Integer, Integer> yc;
	/**
	 * Card indices held by each side in deal order. Positions 0 and 1 come from initP, and later
	 * positions line up with view slots 3 to 5.
	 */
	private List<Integer> player;
	private List<Integer> computer;

	private Random random = new Random();

	// 初始化音乐
	public void initSounds() {
		// A failure here is only logged and can leave mMediaPlayer null, which is why onCreate and
		// finish check it before use.
		try {
			mMediaPlayer = MediaPlayer.create(this, R.raw.mmp);
			mMediaPlayer.setLooping(true);
		} catch (Exception e) {
			Log.d("错误", "加载音频错误");
		}

		try {
			// At most four effects can sound at once, all on the music stream, so the device's
			// media volume controls them.
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
			soundPoolMap = new HashMap<Integer, Integer>();
			// Effect numbers as onAnimationStart uses them: 1 when the deal chips start moving, 2
			// for a player win, 3 for a dealer win, 4 for a tie.
			soundPoolMap
					.put(1, soundPool.load(this, R.raw.mmp2, 1));
			soundPoolMap
					.put(2, soundPool.load(this, R.raw.mmp3, 1));
			soundPoolMap.put(3, soundPool.load(this, R.raw.lost, 1));
			soundPoolMap.put(4, soundPool.load(this, R.raw.pj, 1));
		} catch (Exception e) {
			Log.d("错误", "加载音效错误");
		}
	}

	// 播放音效
	public void playSound(int sound, int loop) {
		try {
			AudioManager mgr = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			// Volume is the share of the current music volume in its maximum. For example 6 of 15
			// gives 0.4 on both channels.
			float streamVolumeCurrent = mgr
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = streamVolumeCurrent / streamVolumeMax;
			// Priority 1, loop as given (0 plays once) and normal rate 1. An unknown effect number
			// makes get return null, which fails on unboxing and is only logged.
			soundPool.play(soundPoolMap.get(sound), volume, volume, 1, loop, 1);
		} catch (Exception e) {
			Log.d("错误", "音效无法播放");
		}
	}

	public void initP() {
		// Deals the opening four cards. Draws are retried until four distinct indices are held;
		// the first two distinct ones go to the player and the next two to the dealer. For example
		// draws 7, 7, 30, 2, 51 give player [7, 30] and dealer [2, 51].
		yc = new HashMap<Integer, Integer>();
		player = new ArrayList<Integer>();
		computer = new ArrayList<Integer>();
		while (yc.size() != 4) {
			int tem = random.nextInt(52);
			if (yc.get(tem) == null) {
				yc.put(tem, resIds[tem]);
				// The map size after the put is 1 or 2 for the first two distinct cards, so those
				// two land in player.
				if (yc.size() <= 2) {
					player.add(tem);
				} else {
					computer.add(tem);
				}
			}
		}
	}

	// 发牌
	public int getNext() {
		// Rejection sampling: random indices are drawn until one is not yet in yc, and that card
		// is recorded before being returned. A round uses at most ten cards, so at least 42 remain
		// free.
		int tem;
		while (true) {
			tem = random.nextInt(52);
			if (yc.get(tem) == null) {
				yc.put(tem, resIds[tem]);
				break;
			}
		}
		return tem;
	}

	// 点数//J、Q、K也算10点
	public int getDianShu(int i) {
		// Index / 4 + 1 gives ranks 1 to 13, and anything from 10 up is worth 10. For example
		// index 2 gives 1 (ace), 38 gives 10, and 45 gives rank 12, worth 10.
		int tem = (i / 4) + 1;
		if (tem < 10) {
			return tem;
		}
		return 10;
	}

	// 是否黑杰克
	public boolean isJK(int f, int t) {
		// A two-card blackjack is an ace with any card worth 10, including J, Q and K, because the
		// caller passes getDianShu values.
		if ((f == 1 && t == 10) || (f == 10 && t == 1)) {
			return true;
		}
		return false;
	}

	// 获取总点数
	public int getSumDian(List<Integer> list) {
		int tem = 0;
		// Aces are counted as 1 in the loop; at most one is raised to 11 afterwards.
		boolean hasAce = false;
		for (int i = 0; i < list.size(); i++) {
			int temp = getDianShu(list.get(i));
			if (temp == 1) {
				hasAce = true;
			}
			tem += temp;
		}
		// Adding 10 is allowed only while the total stays at or under 21. Ace + 7 = 8 becomes 18;
		// ace + ace + 9 = 11 becomes 21; ace + 9 + 5 = 15 stays 15.
		if (hasAce && tem < 12) {
			tem += 10;
		}

		return tem;
	}

	// 是否爆了//>21
	public boolean isBust(int i) {
		return i > 21;
	}

	// 是否要继续要牌
	public boolean isNext(List<Integer> zj) {
		boolean tem;
		// Dealer drawing rule. A total below 17 always draws. From 17 up, random.nextInt(1) can
		// only return 0, so the result is true exactly while the total is below 19: 16 and 18
		// draw, 19 stands.
		int temp = getSumDian(zj);
		if (temp < 17)
			tem = true;
		else {
			Random random = new Random();
			tem = random.nextInt(1) == 0 && temp < 19;
		}
		return tem;
	}

	// 设置下注按钮是否可获得焦点
	public void setup(boolean bol) {
		// Only focusability changes here; callers enable or disable the chips separately with
		// setEnabled.
		btnfirst.setFocusable(bol);
		btnsecond.setFocusable(bol);
		btnthird.setFocusable(bol);
		btnforth.setFocusable(bol);
		btnfifth.setFocusable(bol);
	}

	// 输赢判定：1 玩家赢，2 庄家赢，0 平局
	public int isWin(List<Integer> wj, List<Integer> zj) {
		// tem is the player's total and temp the dealer's, both from getSumDian, so soft aces are
		// already counted.
		int tem = getSumDian(wj);
		int temp = getSumDian(zj);
		int flag;
		// A bust player loses whenever the dealer stands at 21 or less; if both bust the hand is a
		// tie.
		if (tem > 21 && temp <= 21)
			flag = 2;
		else if (tem > 21 && temp > 21)
			flag = 0;
		else if (tem <= temp && temp <= 21) {
			if (tem < temp)
				flag = 2;
			else
				flag = 0;
		} else
			flag = 1;
		return flag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// money must be settled before init runs, because init writes it into tvPlayerScore.
		super.onCreate(savedInstanceState);
		AppHelper.Init(this.getWindowManager()); // 初始化画面类，使按钮能缩放到不同分辨率的系统上

		// Saved data is one space-separated string of slot-number / amount pairs, such as "1 500 2
		// 800". With size 1 the amount comes from s[3], which is 800.
		if (jiazai) {
			SharedPreferences settings;
			settings = getSharedPreferences("baocun", Context.MODE_PRIVATE);
			// The default is split so that index 1 holds 10000, which matches size 0.
			String str = settings.getString("money", " 10000");
			String[] s = str.split(" ");
			money = Integer.valueOf(s[size * 2 + 1]);
		}
		// Any balance below the smallest chip of 10 restarts at 10000; this also covers a fresh
		// game, where money is still 0.
		if (money < 10 || money == 0)
			money = 10000;
		init();
		initSounds();
		System.out.println("musicOff=" + musicOff);
		System.out.println("soundOff=" + soundOff);
		// The music starts only after initSounds has created the player; effects are gated later
		// by soundOff in onAnimationStart.
		if (!musicOff) {
			if (mMediaPlayer != null)
				mMediaPlayer.start();
		}
	}

	// 设置是否使用上一局的数据
	public static void setJZ(boolean jiazai) {
		// Static, so the value set by a caller is still there when onCreate of the next instance
		// runs.
		GameBoardFrm.jiazai = jiazai;
	}

	// 设置使用[size]上一局的数据
	public static void setSize(int size) {
		GameBoardFrm.size = size;
	}

	/**
	 * jiazai and size are static and outlive this activity, so they are reset here. The next game
	 * then starts with no slot unless setJZ and setSize run again. initSounds creates the player
	 * and pool whatever the flags say, so both are released here.
	 */
	public void finish() {
		// stop comes before release; after release the player and pool are no longer used, and
		// this instance is finishing.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		if (soundPool != null) {
			soundPool.release();
		}
		this.setJZ(false);
		this.setSize(-1);
		super.finish();
	}

	// 窗体初始化
	private void init() {
		// The screen is three horizontal bands (top, middle, bottom) stacked vertically. Every
		// size and margin passes through AppHelper.GetWidth, the scaler set up in onCreate.
		LinearLayout mainLayout = new LinearLayout(this); // 主要视图
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(0, 0, 0, 0);
		mainLayout.setBackgroundResource(R.drawable.gameboard);
		mainLayout.setGravity(Gravity.TOP);

		LinearLayout topLayout = new LinearLayout(this); // 顶端视图
		topLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppHelper.GetWidth(215)));
		topLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout topLeftLayout = new LinearLayout(this); // 顶部左边电脑的金额视图
		topLeftLayout.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
				.GetWidth(620), LinearLayout.LayoutParams.MATCH_PARENT));
		topLeftLayout.setOrientation(LinearLayout.VERTICAL);
		topLeftLayout.setGravity(Gravity.RIGHT);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, AppHelper.GetWidth(50), AppHelper.GetWidth(100), 0);

		tvComputerName = new TextView(this);
		tvComputerName.setWidth(AppHelper.GetWidth(275));
		tvComputerName.setSingleLine();
		tvComputerName.setText("Computer");
		tvComputerName.setTextSize(AppHelper.GetWidth(36));
		tvComputerName.setTextColor(Color.WHITE);
		tvComputerName.setGravity(Gravity.CENTER);
		topLeftLayout.addView(tvComputerName, lp);

		tvComputerScore = new AlwaysMarqueeTextView(this);
		tvComputerScore.setWidth(AppHelper.GetWidth(275));
		tvComputerScore.setSingleLine();
		// The dealer's starting balance. This text is the only record of the dealer's money; every
		// later change parses it with substring(1) and writes it back with a leading dollar sign.
		tvComputerScore.setText("$100000000");
		tvComputerScore.setTextSize(AppHelper.GetWidth(36));
		tvComputerScore.setGravity(Gravity.CENTER);
		tvComputerScore.setTextColor(Color.WHITE);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, AppHelper.GetWidth(10), AppHelper.GetWidth(100), 0);
		topLeftLayout.addView(tvComputerScore, lp);

		topLayout.addView(topLeftLayout);

		LinearLayout topMidLayout = new LinearLayout(this); // 顶部中间电脑标签视图
		topMidLayout.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
				.GetWidth(680), LinearLayout.LayoutParams.MATCH_PARENT));
		topMidLayout.setOrientation(LinearLayout.VERTICAL);
		topLayout.addView(topMidLayout);

		TextView computerview = new TextView(this);
		computerview.setText("Computer");
		computerview.setTextSize(AppHelper.GetWidth(40));
		computerview.setTextColor(0xff251E1E);

		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(220),
				AppHelper.GetWidth(60));
		lp.setMargins(AppHelper.GetWidth(430), AppHelper.GetWidth(100), 0, 0);
		topMidLayout.addView(computerview, lp);

		LinearLayout topRightLayout = new LinearLayout(this); // 顶部右边玩家的金额视图
		topRightLayout.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
				.GetWidth(620), LinearLayout.LayoutParams.MATCH_PARENT));
		topRightLayout.setOrientation(LinearLayout.VERTICAL);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(AppHelper.GetWidth(100), AppHelper.GetWidth(50), 0, 0);
		tvPlayerName = new AlwaysMarqueeTextView(this);
		tvPlayerName.setWidth(AppHelper.GetWidth(275));
		tvPlayerName.setSingleLine();
		tvPlayerName.setText("Player");
		tvPlayerName.setTextSize(AppHelper.GetWidth(36));
		tvPlayerName.setTextColor(Color.WHITE);
		tvPlayerName.setGravity(Gravity.CENTER);
		topRightLayout.addView(tvPlayerName, lp);

		tvPlayerScore = new TextView(this);
		tvPlayerScore.setWidth(AppHelper.GetWidth(275));
		tvPlayerScore.setSingleLine();
		// Shows the balance chosen in onCreate; later rounds rewrite this text during betting and
		// at settlement.
		tvPlayerScore.setText("$" + money);
		tvPlayerScore.setTextSize(AppHelper.GetWidth(36));
		tvPlayerScore.setGravity(Gravity.CENTER);
		tvPlayerScore.setTextColor(Color.WHITE);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(AppHelper.GetWidth(100), AppHelper.GetWidth(10), 0, 0);
		topRightLayout.addView(tvPlayerScore, lp);

		topLayout.addView(topRightLayout);

		mainLayout.addView(topLayout);

		midLayout = new LinearLayout(this); // 中部布局视图
		midLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppHelper.GetWidth(655)));

		// 电脑的筹码及动画
		choumaviewcom = new ImageView(this);
		choumaviewcom.setImageResource(R.drawable.cmbg);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(158),
				AppHelper.GetWidth(124));
		lp.setMargins(AppHelper.GetWidth(700),
				AppHelper.GetWidth(80), 0, 0);
		choumaviewcom.invalidate();
		midLayout.addView(choumaviewcom, lp);
		choumaviewcom.setVisibility(View.INVISIBLE);

		// Moves the dealer's chip 60 by 160 units over 1000 ms; setFillAfter leaves it at the end
		// position. No listener is attached to this set.
		anAnimationsetcom = new AnimationSet(true);
		Animation translateAnimationcom = new TranslateAnimation(
				AppHelper.GetWidth(0), AppHelper.GetWidth(60),
				AppHelper.GetWidth(0), AppHelper.GetWidth(160));
		Animation scaleAnimationcom = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
				1f);
		anAnimationsetcom.addAnimation(translateAnimationcom);
		anAnimationsetcom.setDuration(1000);
		anAnimationsetcom.setFillAfter(true);
		anAnimationsetcom.isInitialized();

		// 玩家的筹码及动画
		choumaviewplay = new ImageView(this);
		choumaviewplay.setBackgroundResource(R.drawable.cmbg);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(158),
				AppHelper.GetWidth(124));
		lp.setMargins(AppHelper.GetWidth(250),
				AppHelper.GetWidth(100), 0, 0);
		choumaviewplay.invalidate();
		midLayout.addView(choumaviewplay, lp);
		choumaviewplay.setVisibility(View.INVISIBLE);
		// Moves the player's chip over 1000 ms. Its listener is this activity, and its end is the
		// point where cards get dealt.
		anAnimationsetplay = new AnimationSet(true);
		Animation translateAnimationplay = new TranslateAnimation(
				AppHelper.GetWidth(0), AppHelper.GetWidth(-350),
				AppHelper.GetWidth(280),
				AppHelper.GetWidth(140));
		Animation scaleAnimationplay = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
				1f);
		anAnimationsetplay.addAnimation(translateAnimationplay);
		anAnimationsetplay.setDuration(1000);
		anAnimationsetplay.setFillAfter(true);
		anAnimationsetplay.isInitialized();
		anAnimationsetplay.setAnimationListener(this);

		// Shrinks the dealer's chip to nothing while it moves, over 1000 ms. Both settlement sets
		// report to this activity, so their start plays the outcome sound and their end checks for
		// a broke side.
		anAnimationsetcw = new AnimationSet(true);
		Animation translateAnimationcw = new TranslateAnimation(
				AppHelper.GetWidth(40),
				AppHelper.GetWidth(40),
				AppHelper.GetWidth(50),
				AppHelper.GetWidth(-20));
		Animation scaleAnimationcw = new ScaleAnimation(1f, 0f, 1f, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f);
		anAnimationsetcw.addAnimation(scaleAnimationcw);
		anAnimationsetcw.addAnimation(translateAnimationcw);
		anAnimationsetcw.setDuration(1000);
		anAnimationsetcw.setFillAfter(true);
		anAnimationsetcw.setAnimationListener(this);
		anAnimationsetcw.isInitialized();

		// Same as anAnimationsetcw but for the player's chip, with its own path; started when the
		// player wins or on a tie.
		anAnimationsetpw = new AnimationSet(true);
		Animation translateAnimationpw = new TranslateAnimation(
				AppHelper.GetWidth(-200), AppHelper.GetWidth(120),
				AppHelper.GetWidth(160),
				AppHelper.GetWidth(450));
		Animation scaleAnimationpw = new ScaleAnimation(1f, 0f, 1f, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f);
		anAnimationsetpw.addAnimation(scaleAnimationpw);
		anAnimationsetpw.addAnimation(translateAnimationpw);
		anAnimationsetpw.setDuration(1000);
		anAnimationsetpw.setFillAfter(true);
		anAnimationsetpw.setAnimationListener(this);
		anAnimationsetpw.isInitialized();

		// Left middle area with the player's cards; the negative left margin pulls it back across
		// the band so it overlaps its siblings.
		midLeftLayout = new LinearLayout(this); // 中部左边玩家牌区布局视图
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(1010),
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(AppHelper.GetWidth(-1280), 0, 0, 0);
		midLayout.addView(midLeftLayout, lp);

		// 准备按钮部分的视图布局
		LinearLayout secondLayout = new LinearLayout(this);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(800),
				AppHelper.GetWidth(300));
		lp.setMargins(AppHelper.GetWidth(200),
				AppHelper.GetWidth(120), 0, 0);
		midLeftLayout.addView(secondLayout, lp);

		// 筹码视图
		chipLayout = new LinearLayout(this);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(300),
				AppHelper.GetWidth(300));
		lp.setMargins(AppHelper.GetWidth(100),
				AppHelper.GetWidth(0), 0, 0);
		secondLayout.addView(chipLayout, lp);

		// Player card row; its negative left margin places it under secondLayout in the same
		// parent.
		playcardLayout = new LinearLayout(this);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(400),
				AppHelper.GetWidth(200));
		lp.setMargins(AppHelper.GetWidth(-397),
				AppHelper.GetWidth(420), 0, 0);
		midLeftLayout.addView(playcardLayout, lp);

		// 中部右边电脑牌区布局视图
		midRightLayout = new LinearLayout(this);
		midRightLayout.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
				.GetWidth(630), LinearLayout.LayoutParams.MATCH_PARENT));
		midLayout.addView(midRightLayout);

		// Dealer card row. Each card after the first gets a -60 margin, so the 121-wide cards
		// overlap by about half.
		comcardLayout = new LinearLayout(this);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(400),
				AppHelper.GetWidth(200));
		lp.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(60), 0, 0);
		midRightLayout.addView(comcardLayout, lp);

		LinearLayout betLayout = new LinearLayout(this);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(400),
				AppHelper.GetWidth(200));
		lp.setMargins(AppHelper.GetWidth(-400),
				AppHelper.GetWidth(450), 0, 0);
		midRightLayout.addView(betLayout, lp);

		// 5个下注按钮
		btnfirst = new ImageView(this);
		// Chip button ids set below are the chip values: onClick and the focus listener in
		// GetImageButton both switch on them.
		btnfirst = GetImageButton(this, R.drawable.toum,
				R.drawable.toum, R.drawable.toum);
		btnfirst.setId(10);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(60),
				AppHelper.GetWidth(95));
		lp.setMargins(AppHelper.GetWidth(50),
				AppHelper.GetWidth(50), 0, 0);
		betLayout.addView(btnfirst, lp);
		btnfirst.setOnClickListener(this);

		btnsecond = new ImageView(this);
		btnsecond = GetImageButton(this, R.drawable.toum,
				R.drawable.toum, R.drawable.toum);
		btnsecond.setId(100);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(60),
				AppHelper.GetWidth(95));
		lp.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(50), 0, 0);
		betLayout.addView(btnsecond, lp);
		btnsecond.setOnClickListener(this);

		btnthird = new ImageView(this);
		btnthird.setBackgroundColor(Color.GRAY);
		btnthird = GetImageButton(this, R.drawable.toum,
				R.drawable.toum, R.drawable.toum);
		btnthird.setId(500);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(60),
				AppHelper.GetWidth(95));
		lp.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(50), 0, 0);
		betLayout.addView(btnthird, lp);
		btnthird.setOnClickListener(this);

		btnforth = new ImageView(this);
		btnforth = GetImageButton(this, R.drawable.toum,
				R.drawable.toum, R.drawable.toum);
		btnforth.setId(1000);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(60),
				AppHelper.GetWidth(95));
		lp.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(50), 0, 0);
		betLayout.addView(btnforth, lp);
		btnforth.setOnClickListener(this);

		btnfifth = new ImageView(this);
		btnfifth.setBackgroundColor(Color.GREEN);
		// btnfifth uses a different image and bets the whole balance rather than adding its id.
		btnfifth = GetImageButton(this, R.drawable.qx, R.drawable.qx,
				R.drawable.qx);
		btnfifth.setId(10000);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(70),
				AppHelper.GetWidth(102));
		lp.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(42), 0, 0);
		betLayout.addView(btnfifth, lp);
		btnfifth.setOnClickListener(this);
		// Chips stay unfocusable and disabled until Bet is pressed.
		setup(false);
		btnfirst.setEnabled(false);
		btnsecond.setEnabled(false);
		btnthird.setEnabled(false);
		btnforth.setEnabled(false);
		btnfifth.setEnabled(false);

		// Fingers sit in the same row as the chips; margins place each under its chip, and all
		// start hidden.
		first = new ImageView(this);
		first.setBackgroundResource(R.drawable.shou);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(25),
				AppHelper.GetWidth(32));
		lp.setMargins(AppHelper.GetWidth(-285),
				AppHelper.GetWidth(150), 0, 0);
		betLayout.addView(first, lp);
		first.setVisibility(View.INVISIBLE);

		second = new ImageView(this);
		second.setBackgroundResource(R.drawable.shou);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(25),
				AppHelper.GetWidth(32));
		lp.setMargins(AppHelper.GetWidth(40),
				AppHelper.GetWidth(150), 0, 0);
		betLayout.addView(second, lp);
		second.setVisibility(View.INVISIBLE);

		third = new ImageView(this);
		third.setBackgroundResource(R.drawable.shou);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(25),
				AppHelper.GetWidth(32));
		lp.setMargins(AppHelper.GetWidth(36),
				AppHelper.GetWidth(150), 0, 0);
		betLayout.addView(third, lp);
		third.setVisibility(View.INVISIBLE);

		fourth = new ImageView(this);
		fourth.setBackgroundResource(R.drawable.shou);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(25),
				AppHelper.GetWidth(32));
		lp.setMargins(AppHelper.GetWidth(33),
				AppHelper.GetWidth(150), 0, 0);
		betLayout.addView(fourth, lp);
		fourth.setVisibility(View.INVISIBLE);

		fifth = new ImageView(this);
		fifth.setBackgroundResource(R.drawable.shou);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(25),
				AppHelper.GetWidth(32));
		lp.setMargins(AppHelper.GetWidth(33),
				AppHelper.GetWidth(150), 0, 0);
		betLayout.addView(fifth, lp);
		fifth.setVisibility(View.INVISIBLE);

		LinearLayout sureLayout = new LinearLayout(this);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(250),
				AppHelper.GetWidth(200));
		lp.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(450), 0, 0);
		midRightLayout.addView(sureLayout, lp);

		// 赌注总额视图
		jeview = new TextView(this);
		jeview.setBackgroundColor(0xff251E1E);
		jeview.setBackgroundResource(R.drawable.jebg);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(240),
				AppHelper.GetWidth(64));
		lp.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(30), 0, 0);
		jeview.setTextSize(AppHelper.GetWidth(36));
		jeview.setGravity(Gravity.CENTER);
		jeview.setTextColor(Color.WHITE);
		sureLayout.addView(jeview, lp);
		jeview.setVisibility(View.INVISIBLE);

		// Sure (id 11) and Reset (id 12) appear only while betting.
		btnSure = GetImageButton(this, R.drawable.jesure1,
				R.drawable.jesure2, R.drawable.jesure3);
		btnSure.setId(11);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(80),
				AppHelper.GetWidth(50));
		lp.setMargins(AppHelper.GetWidth(-220),
				AppHelper.GetWidth(100), AppHelper.GetWidth(30), 0);
		sureLayout.addView(btnSure, lp);
		btnSure.setOnClickListener(this);
		btnSure.setVisibility(View.INVISIBLE);

		// 取消下注的按钮
		btnReset = GetImageButton(this, R.drawable.jecancel1,
				R.drawable.jecancel2, R.drawable.jecancel3);
		btnReset.setId(12);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(80),
				AppHelper.GetWidth(50));
		lp.setMargins(AppHelper.GetWidth(0),
				AppHelper.GetWidth(100), 0, 0);
		sureLayout.addView(btnReset, lp);
		btnReset.setOnClickListener(this);
		btnReset.setVisibility(View.INVISIBLE);
		mainLayout.addView(midLayout);

		LinearLayout bottomLayout = new LinearLayout(this);
		bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppHelper.GetWidth(210)));

		// 显示游戏记录的布局
		LinearLayout botLeftLayout = new LinearLayout(this);
		botLeftLayout.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
				.GetWidth(520), LinearLayout.LayoutParams.MATCH_PARENT));

		botLeftLayout.setGravity(Gravity.CENTER);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(484),
				AppHelper.GetWidth(173));
		
		lp.setMargins(AppHelper.GetWidth(35),AppHelper.GetWidth(0),0, AppHelper.GetWidth(0));
		
		botLeftLayout.setBackgroundResource(R.drawable.tvh);
		bottomLayout.addView(botLeftLayout, lp);

		// 为了设置滚动条
		scrollview = new ScrollView(this);
		scrollview.setVerticalScrollBarEnabled(true);
        scrollview.setScrollbarFadingEnabled(true);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(480),
				AppHelper.GetWidth(170));
		lp.setMargins(AppHelper.GetWidth(38), AppHelper.GetWidth(10),  0,AppHelper.GetWidth(0));
		botLeftLayout.addView(scrollview,lp);


		// Records are prepended, so the newest round is always at the top.
		tvHistory = new TextView(this);
		tvHistory.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvHistory.setText("");
		tvHistory.scrollTo(0, 0);
		tvHistory.setTextColor(Color.WHITE);
		tvHistory.setOnFocusChangeListener(this);
		tvHistory.setTextSize(AppHelper.GetWidth(32));
		tvHistory.setMovementMethod(ScrollingMovementMethod.getInstance());
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scrollview.addView(tvHistory, lp);

		LinearLayout botMidLayout = new LinearLayout(this);
		botMidLayout.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
				.GetWidth(455), LinearLayout.LayoutParams.MATCH_PARENT));
		bottomLayout.addView(botMidLayout);

		TextView playerview = new TextView(this);
		playerview.setText("Player");
		playerview.setTextSize(AppHelper.GetWidth(36));
		playerview.setTextColor(0xff251E1E);

		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(180),
				AppHelper.GetWidth(180));
		lp.setMargins(AppHelper.GetWidth(260),
				AppHelper.GetWidth(40), 0, 0);
		botMidLayout.addView(playerview, lp);

		// 右下角按钮的视图布局
		LinearLayout botRightLayout = new LinearLayout(this);
		botRightLayout.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
				.GetWidth(945), LinearLayout.LayoutParams.MATCH_PARENT));
		botRightLayout.setGravity(Gravity.BOTTOM);
		// Bottom control row. Bet and Menu start enabled; Take, Stop and Double are disabled at
		// the end of init until a deal finishes.
		btnBet = GetImageButton(this, R.drawable.bet, R.drawable.betf,
				R.drawable.betd);
		btnBet.setOnClickListener(this);
		btnTake = GetImageButton(this, R.drawable.take,
				R.drawable.takef, R.drawable.taked);
		btnTake.setOnClickListener(this);
		btnStop = GetImageButton(this, R.drawable.stop,
				R.drawable.stopf, R.drawable.stopd);
		btnStop.setOnClickListener(this);
		btnDouble = GetImageButton(this, R.drawable.bdouble,
				R.drawable.bdoublef, R.drawable.bdoubled);
		btnDouble.setOnClickListener(this);
		btnMenu = GetImageButton(this, R.drawable.menu,
				R.drawable.menu2, R.drawable.menu3);
		btnMenu.setOnClickListener(this);
		// One LayoutParams object is shared by the four round buttons, so they all get the same
		// size and margins.
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(167),
				AppHelper.GetWidth(96));
		lp.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(0),
				0, AppHelper.GetWidth(30));
		botRightLayout.addView(btnBet, lp);
		botRightLayout.addView(btnTake, lp);
		botRightLayout.addView(btnStop, lp);
		botRightLayout.addView(btnDouble, lp);

		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(252),
				AppHelper.GetWidth(90));
		lp.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(0),
				0, AppHelper.GetWidth(30));
		botRightLayout.addView(btnMenu, lp);
		bottomLayout.addView(botRightLayout);
		mainLayout.addView(bottomLayout);
		setContentView(mainLayout);

		// Opening state: only Bet (and Menu) can act, and Bet holds focus.
		btnDouble.setFocusable(false);
		btnStop.setFocusable(false);
		btnTake.setFocusable(false);
		btnBet.requestFocus();
		btnDouble.setEnabled(false);
		btnStop.setEnabled(false);
		btnTake.setEnabled(false);
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// Highlights the history in green while it has focus and restores white when focus leaves.
		if (v == tvHistory) {
			if (hasFocus) {
				tvHistory.setTextColor(0xff44C42B);
				TextPaint tp = tvHistory.getPaint();
				tp.setFakeBoldText(true);// 字体加粗
				tp.setFakeBoldText(true);// 字体加粗
			} else {
				tvHistory.setTextColor(Color.WHITE);
			}
		}
	}

	// 要牌
	public void takeCard() {
		// Takes a card only while the player is not bust and holds fewer than five cards.
		if (!isBust(getSumDian(player)) && player.size() != 5) {
			player.add(getNext());
			System.out.println("玩家");
			for (int i = 0; i < player.size(); i++) {
				System.out.println("  " + this.getDianShu(player.get(i)));
			}
			// After Double the player gets exactly one more card and the hand then settles at
			// once. Double is offered only while the player holds two cards, so that card always
			// goes to slot 3.
			if (isdouble) {
				if(pview3==null)
				{pview3 = new TextView(this);
				pview3.setBackgroundResource(yc.get(player.get(2)));
				lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(121),
				AppHelper.GetWidth(179));
			lp.setMargins(AppHelper.GetWidth(-60), 0, 0, 0);
				playcardLayout.addView(pview3, lp);}
				// stop settles the hand only when the player did not bust; a bust is settled by
				// the block below.
				stop();
				btnTake.setFocusable(false);
				btnStop.setFocusable(false);
				btnDouble.setFocusable(false);
				btnBet.setFocusable(true);
				btnBet.requestFocus();
				btnDouble.setEnabled(false);
				btnStop.setEnabled(false);
				btnTake.setEnabled(false);
				btnBet.setEnabled(true);
			}
			if (!isdouble) {
				// Shows the new card in the first free slot from 3 to 5; the card at the same
				// position in player has just been added.
				if (pview3 == null) {
					pview3 = new TextView(this);// 创建文本视图组件
					pview3.setBackgroundResource(yc.get(player.get(2)));
					lp = new LinearLayout.LayoutParams(
							AppHelper.GetWidth(121),
							AppHelper.GetWidth(179));
					lp.setMargins(AppHelper.GetWidth(-60), 0, 0, 0);
					playcardLayout.addView(pview3, lp);
				} else if (pview4 == null) {
					pview4 = new TextView(this);
					pview4.setBackgroundResource(yc.get(player.get(3)));
					lp = new LinearLayout.LayoutParams(
							AppHelper.GetWidth(121),
							AppHelper.GetWidth(179));
					lp.setMargins(AppHelper.GetWidth(-60), 0, 0, 0);
					playcardLayout.addView(pview4, lp);
				} else if (pview5 == null) {
					pview5 = new TextView(this);
					pview5.setBackgroundResource(yc.get(player.get(4)));
					lp = new LinearLayout.LayoutParams(
							AppHelper.GetWidth(121),
							AppHelper.GetWidth(179));
					lp.setMargins(AppHelper.GetWidth(-60), 0, 0, 0);
					playcardLayout.addView(pview5, lp);
				}
				// At 21 or five cards only Stop is left, so the player cannot draw past the limit.
				if (getSumDian(player) == 21 || player.size() == 5) {
					btnTake.setFocusable(false);
					btnStop.setFocusable(true);
					btnStop.requestFocus();
					btnDouble.setFocusable(false);
					btnBet.setFocusable(false);
					btnTake.setEnabled(false);
					btnDouble.setEnabled(false);
					btnBet.setEnabled(false);
					btnStop.setEnabled(true);
				} else {
					btnTake.setFocusable(true);
					btnStop.setFocusable(true);
					btnDouble.setFocusable(false);
					btnBet.setFocusable(false);
					btnDouble.setEnabled(false);
					btnBet.setEnabled(false);
					btnTake.setEnabled(true);
					btnStop.setEnabled(true);
				}
			}
		}
		// Runs after either branch, including when the guard skipped the draw, so a bust is always
		// settled here.
		if (isBust(getSumDian(player))) {
			key = 1;
			if (pimageview == null)
				pimageview = new ImageView(this);
			lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(369),
					AppHelper.GetWidth(180));
			lp.setMargins(AppHelper.GetWidth(-280), AppHelper.GetWidth(0),
					0, 0);
			pimageview.setBackgroundResource(R.drawable.bust3);
			handler.postDelayed(new Runnable() {
				public void run() {
					AnimationDrawable ani1 = new AnimationDrawable();
					ani1.setOneShot(true);
					ani1.addFrame(getResources().getDrawable(R.drawable.bust1),
							300);
					ani1.addFrame(getResources().getDrawable(R.drawable.bust2),
							300);
					ani1.addFrame(getResources().getDrawable(R.drawable.bust3),
							300);

					pimageview.setBackgroundDrawable(ani1);
					ani1.start();
				}
			}, 300);
			playcardLayout.addView(pimageview, lp);
			// stop does nothing for a bust player, so the dealer's hidden card stays face down and
			// the stakes are settled below.
			stop();
			choumaviewplay.clearAnimation();
			choumaviewcom.startAnimation(anAnimationsetcw);

			// The dealer gets both stakes back: 2 * sz, or 4 * sz after Double because both sides
			// put in twice. With sz 100 doubled, the dealer had 200 taken off and now gets 400, a
			// net gain of 200.
			String text = tvComputerScore.getText().toString();
			if (isdouble) {
				temp = Integer.valueOf(text.substring(1, text.length()))
						+ sz * 4;
				tvHistory.setText("庄家赢\n" + tvHistory.getText().toString());
			} else {
				temp = Integer.valueOf(text.substring(1, text.length()))
						+ sz * 2;
				tvHistory.setText("庄家赢\n" + tvHistory.getText().toString());
			}

			tvComputerScore.setText("$" + temp);

			text = tvPlayerScore.getText().toString();
			// money is re-read from the display, which has shown the balance minus the stake since
			// Sure. For example money 1000, sz 100 becomes 900.
			money = Integer.valueOf(text.substring(1, text.length()));
			btnTake.setFocusable(false);
			btnStop.setFocusable(false);
			btnDouble.setFocusable(false);
			btnBet.setFocusable(true);
			btnBet.requestFocus();
			btnDouble.setEnabled(false);
			btnStop.setEnabled(false);
			btnTake.setEnabled(false);
			btnBet.setEnabled(true);
		}
	}

	// 发牌
	public void draw() {
		// The first round creates the four opening card views; later rounds deal again and reuse
		// them.
		if (pview1 == null && pview2 == null && cview1 == null
				&& cview2 == null) {
			// initP must run before any view reads yc, because the drawable ids come from this
			// deal.
			initP();
			pview1 = new TextView(this);// 创建文本视图组件
			pview1.setBackgroundResource(yc.get(player.get(0)));
			lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(121),
					AppHelper.GetWidth(179));
			lp.setMargins(AppHelper.GetWidth(40), 0,  0, 0);
			playcardLayout.addView(pview1, lp);

			pview2 = new TextView(this);
			pview2.setBackgroundResource(yc.get(player.get(1)));
			lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(121),
					AppHelper.GetWidth(179));
			lp.setMargins(AppHelper.GetWidth(-60), 0, 0, 0);
			playcardLayout.addView(pview2, lp);

			cview1 = new TextView(this);
			cview1.setBackgroundResource(yc.get(computer.get(0)));
			lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(121),
					AppHelper.GetWidth(179));
			lp.setMargins(0, 0, 0, 0);
			comcardLayout.addView(cview1, lp);

			cview2 = new TextView(this);
			// The dealer's second card shows the card back until stop or a blackjack branch
			// reveals it from computer.get(1).
			cview2.setBackgroundResource(R.drawable.pbg);
			lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(121),
					AppHelper.GetWidth(179));
			lp.setMargins(AppHelper.GetWidth(-60), 0, 0, 0);
			comcardLayout.addView(cview2, lp);
		} else {
			initP();
			pview1.setBackgroundResource(yc.get(player.get(0)));
			pview2.setBackgroundResource(yc.get(player.get(1)));
			cview1.setBackgroundResource(yc.get(computer.get(0)));
			cview2.setBackgroundResource(R.drawable.pbg);
		}
		// Bet hides these four views for the new round, so the deal makes them visible again.
		pview1.setVisibility(View.VISIBLE);
		pview2.setVisibility(View.VISIBLE);
		cview1.setVisibility(View.VISIBLE);
		cview2.setVisibility(View.VISIBLE);
	}

	// 停止要牌
	public void stop() {
		// A bust player skips the whole method: no dealer draw, no settlement.
		if (!isBust(getSumDian(player))) {
			cview2.setBackgroundResource(yc.get(computer.get(1)));
			// The dealer draws by isNext up to five cards. A dealer bust always ends the loop,
			// because any total over 21 is at least 19.
			while (isNext(computer) && computer.size() != 5) {
				computer.add(getNext());
				// New dealer cards fill slots 3 to 5 in order, each matching the same position in
				// computer.
				if (cview3 == null) {
					cview3 = new TextView(this);
					cview3.setBackgroundResource(yc.get(computer.get(2)));
					lp = new LinearLayout.LayoutParams(
							AppHelper.GetWidth(121),
							AppHelper.GetWidth(179));
					lp.setMargins(AppHelper.GetWidth(-60), 0, 0, 0);
					comcardLayout.addView(cview3, lp);
				} else if (cview4 == null) {
					cview4 = new TextView(this);
					cview4.setBackgroundResource(yc.get(computer.get(3)));
					lp = new LinearLayout.LayoutParams(
							AppHelper.GetWidth(121),
							AppHelper.GetWidth(179));
					lp.setMargins(AppHelper.GetWidth(-60), 0, 0, 0);
					comcardLayout.addView(cview4, lp);
				} else if (cview5 == null) {
					cview5 = new TextView(this);
					cview5.setBackgroundResource(yc.get(computer.get(4)));
					lp = new LinearLayout.LayoutParams(
							AppHelper.GetWidth(121),
							AppHelper.GetWidth(179));
					lp.setMargins(AppHelper.GetWidth(-60), 0, 0, 0);
					comcardLayout.addView(cview5, lp);
				}
				// On a dealer bust the badge is added and the player's chip animation starts;
				// isWin later scores the hand as a player win.
				if (isBust(getSumDian(computer))) {
					if (cimageview == null)
						cimageview = new ImageView(this);
					lp = new LinearLayout.LayoutParams(
							AppHelper.GetWidth(369),
							AppHelper.GetWidth(180));
					lp.setMargins(AppHelper.GetWidth(-250),
							AppHelper.GetWidth(0), 0, 0);
					cimageview.setBackgroundResource(R.drawable.bust3);

					handler.postDelayed(new Runnable() {
						public void run() {
							AnimationDrawable ani1 = new AnimationDrawable();
							ani1.setOneShot(true);
							ani1.addFrame(
									getResources().getDrawable(R.drawable.bust1),
									300);
							ani1.addFrame(
									getResources().getDrawable(R.drawable.bust2),
									300);
							ani1.addFrame(
									getResources().getDrawable(R.drawable.bust3),
									300);

							cimageview
									.setBackgroundDrawable(ani1);
							ani1.start();
						}
					}, 300);
					comcardLayout.addView(cimageview, lp);
					choumaviewcom.clearAnimation();
					choumaviewplay.startAnimation(anAnimationsetpw);
				}
			}
			System.out.print("玩家");
			for (int i = 0; i < player.size(); i++) {
				System.out.print("  " + this.getDianShu(player.get(i)));
			}
			System.out.println();
			System.out.print("庄家");
			for (int i = 0; i < computer.size(); i++) {
				System.out.print("  " + this.getDianShu(computer.get(i)));
			}
			System.out.println();

			// Settles by isWin and sets key before starting the animations, whose callbacks read
			// it.
			int tem = isWin(player, computer);
			switch (tem) {
			case 0:
				key = 2;
				choumaviewcom.clearAnimation();
				choumaviewplay.clearAnimation();
				choumaviewplay.startAnimation(anAnimationsetpw);
				choumaviewcom.startAnimation(anAnimationsetcw);
				// Tie: money was never reduced, so showing it again refunds the player. The dealer
				// gets back its own stake, sz or sz * 2.
				tvPlayerScore.setText("$" + money);

				String text = tvComputerScore.getText().toString();
				int temp;
				if (!isdouble) {
					temp = Integer.valueOf(text.substring(1, text.length()))
							+ sz;
					tvHistory
							.setText("平局\n" + tvHistory.getText().toString());
				} else {
					temp = Integer.valueOf(text.substring(1, text.length()))
							+ sz * 2;
					tvHistory
							.setText("平局\n" + tvHistory.getText().toString());
				}
				tvComputerScore.setText("$" + temp);

				System.out.println("平局");
				break;
			case 1:
				// Player win: money grows by sz, or sz * 2 after Double. The dealer's text stays
				// as it is, so the stake taken from it at Sure is its loss. For example money
				// 1000, sz 100 becomes 1100.
				key = 0;
				choumaviewcom.clearAnimation();
				choumaviewplay.clearAnimation();
				choumaviewplay.startAnimation(anAnimationsetpw);
				if (!isdouble) {
					money += sz;
					tvHistory.setText("玩家赢\n" + tvHistory.getText().toString());
				} else {
					money += sz * 2;
					tvHistory.setText("玩家赢\n" + tvHistory.getText().toString());
				}

				tvPlayerScore.setText("$" + money);
				System.out.println("玩家赢");
				break;
			case 2:
				// Dealer win: the dealer gets both stakes, 2 * sz or 4 * sz after Double; the
				// player's loss shows up when money is re-read below.
				key = 1;
				choumaviewplay.clearAnimation();
				choumaviewcom.clearAnimation();
				choumaviewcom.startAnimation(anAnimationsetcw);

				text = tvComputerScore.getText().toString();
				if (!isdouble) {
					temp = Integer.valueOf(text.substring(1, text.length()))
							+ sz * 2;
					tvHistory
							.setText("庄家赢\n" + tvHistory.getText().toString());
				} else {
					temp = Integer.valueOf(text.substring(1, text.length()))
							+ sz * 4;
					tvHistory
							.setText("庄家赢\n" + tvHistory.getText().toString());
				}
				tvComputerScore.setText("$" + temp);

				System.out.println("庄家赢");
				break;
			default:
				break;
			}

			// After a win or tie this reads back the value just written; after a loss it picks up
			// the reduced balance shown since Sure.
			String text = tvPlayerScore.getText().toString();
			money = Integer.valueOf(text.substring(1, text.length()));
		}

	}

	// 使用指定的id,focus,down的图片来动态生成一个按钮，并设置好触摸和焦点监听
	public ImageView GetImageButton(Activity context, int resid, int residFocus,
			final int residDown) {
		// Builds an ImageView that acts as a button with three backgrounds: normal, focused and
		// pressed.
		ImageView bn = new ImageView(context);
		bn.setBackgroundResource(resid);

		bn.setFocusable(true);
		bn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		bn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing shows residDown, and releasing or cancelling restores resid. Returning
				// false lets the click listener still receive the tap.
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL)
					v.setBackgroundResource(resid);
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
					v.setBackgroundResource(residDown);
				return false;
			}

		});
		bn.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus it shows residFocus and, for chip ids 10 to 10000, that chip's finger.
				// Views with any other id only change background. The finger views are created in
				// init after the chips but before any can take focus.
				if (hasFocus){
				v.setBackgroundResource(residFocus);
				int xz = v.getId();
				switch (xz) {
				case 10:
					first.setVisibility(View.VISIBLE);
					break;
				case 100:
					second.setVisibility(View.VISIBLE);
					break;
				case 500:
					third.setVisibility(View.VISIBLE);
					break;
				case 1000:
					fourth.setVisibility(View.VISIBLE);
					break;
				case 10000:
					fifth.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				}
				else{
				v.setBackgroundResource(resid);
				int xz = v.getId();
				switch (xz) {
				case 10:
					first.setVisibility(View.INVISIBLE);
					break;
				case 100:
					second.setVisibility(View.INVISIBLE);
					break;
				case 500:
					third.setVisibility(View.INVISIBLE);
					break;
				case 1000:
					fourth.setVisibility(View.INVISIBLE);
					break;
				case 10000:
					fifth.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
				}
			}
		});
		return bn;
	}

	public void onClick(View v) {
		// Opens betting: chips and Sure/Reset appear and the leftovers of the previous round are
		// cleared.
		if (v == btnBet)// 准备下注
		{
			setup(true);
			// Stops Take from dealing until the chip animation's end has dealt the new hand.
			canTake=false;
			btnfirst.setFocusableInTouchMode(true);
			btnfirst.requestFocus();
			jeview.setVisibility(View.VISIBLE);
			btnSure.setVisibility(View.VISIBLE);
			btnReset.setVisibility(View.VISIBLE);
			btnfirst.setEnabled(true);
			btnsecond.setEnabled(true);
			btnthird.setEnabled(true);
			btnforth.setEnabled(true);
			btnfifth.setEnabled(true);
			// Badges from the last round are removed so they can be added again when needed.
			if (pimageview != null) {
				playcardLayout.removeView(pimageview);
			}
			if (cimageview != null) {
				comcardLayout.removeView(cimageview);
			}
			if (pimageview1 != null) {
				playcardLayout.removeView(pimageview1);
			}
			if (cimageview1 != null) {
				comcardLayout.removeView(cimageview1);
			}
			// player is null only before the first deal; after that the opening views exist and
			// are hidden.
			if (player != null) {
				pview1.setVisibility(TextView.INVISIBLE);
				pview2.setVisibility(TextView.INVISIBLE);
				cview1.setVisibility(TextView.INVISIBLE);
				cview2.setVisibility(TextView.INVISIBLE);
				// Removes extra card views according to how many cards each side held last round,
				// and nulls them so takeCard and stop know the slots are free.
				int tem = player.size();
				if (tem > 2) {
					playcardLayout.removeView(pview3);
					pview3 = null;
				}

				if (tem > 3) {
					playcardLayout.removeView(pview4);
					pview4 = null;
				}
				if (tem > 4) {
					playcardLayout.removeView(pview5);
					pview5 = null;
				}

				int temp = computer.size();
				if (temp > 2) {
					comcardLayout.removeView(cview3);
					cview3 = null;
				}
				if (temp > 3) {
					comcardLayout.removeView(cview4);
					cview4 = null;
				}
				if (temp > 4) {
					comcardLayout.removeView(cview5);
					cview5 = null;
				}
			}
			// The stake restarts at 0 for each round.
			sz = 0;
			jeview.setText("0");
			btnBet.setFocusable(false);
			btnBet.setEnabled(false);
		} else if (v == btnTake)// 要牌
		{
			// Ignored until the deal has finished, so repeated taps during the chip animation
			// cannot draw early.
			if(canTake){
			takeCard();
			btnfirst.setEnabled(false);
			btnsecond.setEnabled(false);
			btnthird.setEnabled(false);
			btnforth.setEnabled(false);
			btnfifth.setEnabled(false);}
		} else if (v == btnStop)// 停止要
		{
			// stop settles the hand, and the buttons are then reset so only Bet can start the next
			// round.
			stop();
			btnTake.setFocusable(false);
			btnStop.setFocusable(false);
			btnDouble.setFocusable(false);
			btnBet.setFocusable(true);
			btnBet.requestFocus();
			btnDouble.setEnabled(false);
			btnStop.setEnabled(false);
			btnTake.setEnabled(false);
			btnBet.setEnabled(true);
			btnfirst.setEnabled(false);
			btnsecond.setEnabled(false);
			btnthird.setEnabled(false);
			btnforth.setEnabled(false);
			btnfifth.setEnabled(false);
		} else if (v == btnSure)// 下注金币
		{
			// A stake must be positive; otherwise focus moves back to the first chip and nothing
			// starts.
			if (sz > 0) {
				// Starting anAnimationsetplay leads to onAnimationStart (sound 1) and, 1000 ms
				// later, onAnimationEnd, which deals the cards.
				choumaviewcom.startAnimation(anAnimationsetcom);
				choumaviewplay.startAnimation(anAnimationsetplay);
				this.setup(false);
				jeview.setVisibility(View.INVISIBLE);
				btnSure.setVisibility(View.INVISIBLE);
				btnReset.setVisibility(View.INVISIBLE);
				btnfirst.setEnabled(false);
				btnsecond.setEnabled(false);
				btnthird.setEnabled(false);
				btnforth.setEnabled(false);
				btnfifth.setEnabled(false);
				first.setVisibility(View.INVISIBLE);
				second.setVisibility(View.INVISIBLE);
				third.setVisibility(View.INVISIBLE);
				fourth.setVisibility(View.INVISIBLE);
				fifth.setVisibility(View.INVISIBLE);
				btnTake.setFocusable(true);
				// Only the display shows money - sz; money itself stays unchanged until
				// settlement. The dealer's stake is taken from its text right away.
				int tem = money - sz;
				tvPlayerScore.setText("$" + tem);

				String text = tvComputerScore.getText().toString();
				int temp = Integer.valueOf(text.substring(1, text.length()))
						- sz;

				tvComputerScore.setText("$" + temp);

				// Logs the stakes of both sides at the top of the history.
				tvHistory.setText("\nComputer :下注 $"
						+ sz
						+ "\r\n"
						+ "Player :跟注$" + sz + "\n\n\n"
						+ tvHistory.getText().toString());
			} else {
				btnfirst.requestFocus();
			}

		} else if (v == btnDouble) {
			// Double is allowed once: the player needs money - 2 * sz of at least 0, and the
			// dealer must be able to cover a second sz. For example money 1000 and sz 400 give
			// 200, so a dealer with at least 800 left after Sure can double.
			if (!isdouble) {
				int tem = money - sz * 2;
				String text = tvComputerScore.getText().toString();
				int temp = Integer.valueOf(text.substring(1, text.length()))
						- sz;
				// A short dealer gets wf 2 and a short player wf 0; either way isdouble stays
				// false and the hand goes on at the single stake.
				if (tem>=0&&temp < 0) {
					wf=2;
					wfzxdg();
				}else if(!(tem>=0)){
					wf=0;
					wfzxdg();
				}else{
					// The displays now show both stakes taken twice; settlement uses isdouble to
					// pay the doubled amounts.
					tvPlayerScore.setText("$" + tem);
					tvComputerScore.setText("$" + temp);
					tvHistory.setText("\nComputer :下注 $" + sz * 2 + "\r\n"
							+ "Player :跟注$" + sz * 2 + "\n\n\n"
							+ tvHistory.getText().toString());
					isdouble = true;
				}
				// Take is enabled even when Double was refused, and Double cannot be pressed again
				// this round.
				btnDouble.setFocusable(false);
				btnTake.setFocusable(true);
				btnTake.requestFocus();
				btnDouble.setEnabled(false);
				btnTake.setEnabled(true);
			}
		} else if (v == btnMenu) {
			System.out.println("菜单");
			// The menu dialog opens and the chips are disabled.
			sbdialog();
			btnfirst.setEnabled(false);
			btnsecond.setEnabled(false);
			btnthird.setEnabled(false);
			btnforth.setEnabled(false);
			btnfifth.setEnabled(false);
		} else if (v == btnfifth) {
			// All-in: the stake becomes the whole balance if the dealer can match it; otherwise wf
			// 1 opens a dialog whose OK sets the stake to the dealer's whole balance.
			String text = tvComputerScore.getText().toString();
			int temp = Integer.valueOf(text.substring(1, text.length()));
			int tem = temp - money;
			if (tem >= 0) {
				sz = money;
				jeview.setText(String.valueOf(sz));
				first.setVisibility(View.INVISIBLE);
				second.setVisibility(View.INVISIBLE);
				third.setVisibility(View.INVISIBLE);
				fourth.setVisibility(View.INVISIBLE);
				fifth.setVisibility(View.VISIBLE);
			} else {
				wf=1;
				wfzxdg();
			}
		} else if (v == btnReset) {
			// Reset has id 12, so this clears the stake back to 0.
			int xz = v.getId();
			System.out.println(xz);
			sz += xz;
			if (xz == 12) {
				sz = 0;
				jeview.setText("0");
			}
		} else if (v == btnfirst || v == btnsecond
				|| v == btnthird || v == btnforth) {
			// Adds the chip value, then checks both sides can still cover it. If not, the addition
			// is rolled back. For example money 150, sz 100 and a 100 chip give sz 200 and tem
			// -50, so sz returns to 100 and the wf 0 dialog opens.
			int xz = v.getId();
			System.out.println(xz);
			sz = sz + xz;
			String text = tvComputerScore.getText().toString();
			int temp = Integer.valueOf(text.substring(1, text.length()));
			int tem = money - sz;
			temp = temp - sz;
			if (tem >= 0 && temp >= 0) {
				switch (xz) {
				case 10:
					jeview.setText(String.valueOf(sz));
					first.setVisibility(View.VISIBLE);
					second.setVisibility(View.INVISIBLE);
					third.setVisibility(View.INVISIBLE);
					fourth.setVisibility(View.INVISIBLE);
					fifth.setVisibility(View.INVISIBLE);
					break;
				case 100:
					jeview.setText(String.valueOf(sz));
					first.setVisibility(View.INVISIBLE);
					second.setVisibility(View.VISIBLE);
					third.setVisibility(View.INVISIBLE);
					fourth.setVisibility(View.INVISIBLE);
					fifth.setVisibility(View.INVISIBLE);
					break;
				case 500:
					jeview.setText(String.valueOf(sz));
					first.setVisibility(View.INVISIBLE);
					second.setVisibility(View.INVISIBLE);
					third.setVisibility(View.VISIBLE);
					fourth.setVisibility(View.INVISIBLE);
					fifth.setVisibility(View.INVISIBLE);
					break;
				case 1000:
					jeview.setText(String.valueOf(sz));
					first.setVisibility(View.INVISIBLE);
					second.setVisibility(View.INVISIBLE);
					third.setVisibility(View.INVISIBLE);
					fourth.setVisibility(View.VISIBLE);
					fifth.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			} else {
				sz = sz - xz;
			}
			// Both dialogs can open at once when neither side can cover the new stake.
			if (xz!=12) {
				if (tem < 0) {
					wf=0;
					wfzxdg();
				}
				if (temp < 0) {
					wf=2;
					wfzxdg();
				}
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to MainFrm. CLEAR_TOP with SINGLE_TOP reuses an existing MainFrm below this
		// screen, and finish releases the audio and resets the save slot.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("执行按下返回");
			Intent it = new Intent();
			it.setClass(this, MainFrm.class);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(it);
			this.finish();
		}

		// Every key, Back included, is reported as not handled.
		return false;
	}

	private boolean falg_cb;

	/**
	 * The player's balance. Between Sure and settlement the display shows it minus the stake, and
	 * settlement either updates it or re-reads it from that display.
	 */
	private int money;

	@Override
	public void onAnimationEnd(Animation animation) {
		// The end of the deal animation deals the cards and checks both opening hands for
		// blackjack before Take can work.
		if (animation == anAnimationsetplay) {
			// falg_cb is set by the dealer-blackjack branch just before
			// choumaviewplay.clearAnimation(), which ends anAnimationsetplay once more (a set
			// marks itself ended only after this listener returns). That second end only clears
			// it and deals nothing.
			if (falg_cb) {
				falg_cb = false;
			} else {
				draw();
				boolean pb = isJK(getDianShu(player.get(0)),
						getDianShu(player.get(1)));
				boolean cb = isJK(getDianShu(computer.get(0)),
						getDianShu(computer.get(1)));
				System.out.println("pb=" + pb + "  "
						+ getDianShu(player.get(0)) + "  "
						+ getDianShu(player.get(1)));
				System.out.println("cp=" + cb + "  "
						+ getDianShu(computer.get(0)) + "  "
						+ getDianShu(computer.get(1)));
				// Both blackjacks tie: the dealer's stake comes back and the player's display
				// returns to money. Double is not possible yet, so only sz is involved.
				if (pb && cb) {
					key = 2;
					choumaviewplay.startAnimation(anAnimationsetpw);
					choumaviewcom.startAnimation(anAnimationsetcw);
					cview2.setBackgroundResource(yc.get(computer.get(1)));
					tvPlayerScore.setText("$" + money);
					String text = tvComputerScore.getText().toString();
					int temp = Integer.valueOf(text.substring(1, text.length()))
							+ sz;
					tvComputerScore.setText("$" + temp);
					btnTake.setFocusable(false);
					btnDouble.setFocusable(false);
					btnStop.setFocusable(false);
					btnBet.setFocusable(true);
					btnBet.requestFocus();
					btnDouble.setEnabled(false);
					btnStop.setEnabled(false);
					btnTake.setEnabled(false);
					btnBet.setEnabled(true);

					tvHistory.setText("两家都是黑杰克！平局\n"
							+ tvHistory.getText().toString());// 历史记录显示
				} else if (pb) {
					key = 0;
					if (pimageview1 == null) {
						pimageview1 = new ImageView(this);
					}
					lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(284),
							AppHelper.GetWidth(96));
					lp.setMargins(AppHelper.GetWidth(-150),
							AppHelper.GetWidth(50), 0, 0);
					pimageview1.setBackgroundResource(R.drawable.black1);
					handler.postDelayed(new Runnable() {
						public void run() {
							AnimationDrawable ani1 = new AnimationDrawable();
							// The blackjack badge loops its two frames until Bet removes it.
							ani1.setOneShot(false);

							ani1.addFrame(
									getResources().getDrawable(R.drawable.black1),
									300);
							ani1.addFrame(
									getResources().getDrawable(R.drawable.black2),
									300);

							pimageview1
									.setBackgroundDrawable(ani1);
							ani1.start();
						}
					}, 300);
					playcardLayout.addView(pimageview1, lp);
					choumaviewcom.clearAnimation();
					choumaviewplay.startAnimation(anAnimationsetpw);
					cview2.setBackgroundResource(yc.get(computer.get(1)));
					money += sz;
					tvPlayerScore.setText("$" + money);
					btnTake.setFocusable(false);
					btnDouble.setFocusable(false);
					btnStop.setFocusable(false);
					btnBet.setFocusable(true);
					btnBet.requestFocus();
					btnDouble.setEnabled(false);
					btnStop.setEnabled(false);
					btnTake.setEnabled(false);
					btnBet.setEnabled(true);

					tvHistory.setText("玩家黑杰克！\n"
							+ tvHistory.getText().toString());// 历史记录显示
				} else if (cb) {
					key = 1;
					falg_cb = true;
					if (cimageview1 == null) {
						cimageview1 = new ImageView(this);
					}
					lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(284),
							AppHelper.GetWidth(96));
					lp.setMargins(AppHelper.GetWidth(-150),
							AppHelper.GetWidth(50), 0, 0);
					cimageview1.setBackgroundResource(R.drawable.black1);
					handler.postDelayed(new Runnable() {
						public void run() {
							AnimationDrawable ani1 = new AnimationDrawable();
							ani1.setOneShot(false);

							ani1.addFrame(
									getResources().getDrawable(R.drawable.black1),
									300);
							ani1.addFrame(
									getResources().getDrawable(R.drawable.black2),
									300);

							cimageview1
									.setBackgroundDrawable(ani1);
							ani1.start();
						}
					}, 300);
					comcardLayout.addView(cimageview1, lp);
					choumaviewplay.clearAnimation();
					choumaviewcom.startAnimation(anAnimationsetcw);
					cview2.setBackgroundResource(yc.get(computer.get(1)));

					String text = tvComputerScore.getText().toString();
					int temp = Integer.valueOf(text.substring(1, text.length()))
							+ sz * 2;
					tvComputerScore.setText("$" + temp);
					text = tvPlayerScore.getText().toString();
					money = Integer.valueOf(text.substring(1, text.length()));
					btnTake.setFocusable(false);
					btnDouble.setFocusable(false);
					btnStop.setFocusable(false);
					btnBet.setFocusable(true);
					btnBet.requestFocus();
					btnDouble.setEnabled(false);
					btnStop.setEnabled(false);
					btnTake.setEnabled(false);
					btnBet.setEnabled(true);

					tvHistory.setText("庄家黑杰克！\n"
							+ tvHistory.getText().toString());// 历史记录显示
				} else {
					btnStop.setFocusable(true);
					btnDouble.setFocusable(true);
					btnTake.setFocusable(true);
					btnTake.requestFocus();
					btnStop.setEnabled(true);
					btnDouble.setEnabled(true);
					btnTake.setEnabled(true);
				}
				// isdouble is cleared and canTake set only once the deal is done. Take works from
				// here on, and every round starts at a single stake.
				isdouble = false;
				canTake=true;
			}
		} else {
			// End of a settlement animation: after a player win (key 0) a dealer balance of
			// exactly 0 ends the game, and after a dealer win (key 1) a player balance of 0 does.
			// A tie (key 2) checks nothing.
			if (anAnimationsetcom != animation) {
				switch (key) {
				case 0:
					String text = tvComputerScore.getText().toString();
					int temp = Integer.valueOf(text.substring(1, text.length()));
					if (temp == 0) {
						wjy=true;
						alertdg();
					}
					break;
				case 1:
					if (money == 0) {
						alertdg();
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The deal sound plays when the chips start moving; settlement sounds follow key: 2 for a
		// player win, 3 for a dealer win, 4 for a tie.
		if (animation == anAnimationsetplay) {
			if (!soundOff) {
				playSound(1, 0);
			}
		} else {
			if (anAnimationsetcom != animation) {
				switch (key) {
				case 0:
					if (!soundOff) {
						playSound(2, 0);
					}
					break;
				case 1:
					if (!soundOff) {
						playSound(3, 0);
					}
					break;
				case 2:
					if (!soundOff) {
						playSound(4, 0);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	public void sbdialog() {
		// Menu with two buttons: the first opens the save dialog, the second returns to MainFrm
		// and finishes.
		dialog = new Dialog(this, R.style.dialog);

		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.HORIZONTAL);
		alertLayout.setBackgroundResource(R.drawable.abg);

		LinearLayout btLayout = new LinearLayout(this);
		btLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView ib = GetImageButton(this, R.drawable.save1,
				R.drawable.save2, R.drawable.save3);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(252),
				AppHelper.GetWidth(90));
		lp.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(20),
				0, 0);
		btLayout.addView(ib, lp);
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				issave();
			}
		});
		ib.setFocusableInTouchMode(true);

		ib = GetImageButton(this, R.drawable.back, R.drawable.back2,
				R.drawable.back3);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(252),
				AppHelper.GetWidth(90));
		lp.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(0),
				0, 0);
		btLayout.addView(ib, lp);
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent it = new Intent();
				it.setClass(GameBoardFrm.this, MainFrm.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
				finish();
			}
		});

		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(252),
				AppHelper.GetWidth(200));
		lp.setMargins(AppHelper.GetWidth(0), 0, 0, 0);
		alertLayout.addView(btLayout, lp);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(252),
				AppHelper.GetWidth(200));
		lp.setMargins(AppHelper.GetWidth(0), 0, 0, 0);
		alertLayout.setLayoutParams(lp);
		// The dialog window is placed by x and y offsets in its attributes, applied before the
		// content is added and shown.
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lpw = mWindow.getAttributes();
		lpw.x = AppHelper.GetWidth(800);
		lpw.y = AppHelper.GetWidth(320);
		dialog.onWindowAttributesChanged(lpw);
		dialog.addContentView(alertLayout, lp);
		dialog.show();
	}

	public void issave() {
		// Save prompt. The first button writes money to a slot, and the second only closes the
		// dialog.
		final Dialog dialog = new Dialog(this, R.style.dialog);

		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		alertLayout.setBackgroundResource(R.drawable.savebg1);
		alertLayout.setPadding(AppHelper.GetWidth(20),
				AppHelper.GetWidth(20), AppHelper.GetWidth(20),
				AppHelper.GetWidth(20));

		LinearLayout btLayout = new LinearLayout(this);
		btLayout.setOrientation(LinearLayout.HORIZONTAL);
		btLayout.setGravity(Gravity.CENTER);

		ImageView ib = AppHelper.GetImageButton(this, R.drawable.open,
				R.drawable.off, R.drawable.off);
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharedPreferences settings;
				settings = getSharedPreferences("baocun", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				// " " is the default when nothing was ever saved.
				String str = settings.getString("money", " ");
				// A slot is already in use: it is overwritten only if the new amount is not lower;
				// otherwise isbijiao asks before writing a lower amount.
				if (jiazai) {
					System.out.println("********jiazai********");
					String[] s = str.split(" ");
					if (Integer.valueOf(s[size * 2 + 1]) <= money) {
						s[size * 2 + 1] = String.valueOf(money);
						str = s[0];
						for (int i = 1; i < s.length; i++) {
							str += " " + s[i];
						}
						edit.putString("money", str);
					} else {
						isbijiao();
					}

				} else if (!" ".equals(str)) {
					System.out.println("!\"\".equals(str)");
					String[] s = str.split(" ");
					for (int i = 0; i < s.length; i++) {
						System.out.println(s[i]);
					}
					System.out.println(s.length);
					System.out.println(size);
					// cs is the number of saved slots, and the new slot gets number cs + 1 while
					// fewer than ten exist.
					int cs = s.length / 2;
					if (cs < 10) {
						cs++;
					} else {
						// At ten slots the oldest is dropped and the rest are renumbered. Starting
						// at i = 3, odd positions copy amounts and even ones write i / 2, so "1 m1
						// 2 m2 ... 10 m10" becomes "1 m2 2 m3 ... 9 m10", and the new balance is
						// appended as slot 10.
						str = "1";
						for (int i = 3; i < s.length; i++) {
							if (i % 2 == 0) {
								str += " " + i / 2;
							} else {
								str += " " + s[i];
							}
						}
					}
					str = str + " " + cs + " " + money;
					// From now on the game points at the slot just written, so the next save
					// overwrites it.
					jiazai = true;
					size = cs - 1;
					edit.putString("money", str);
				} else {
					System.out.println("\"\".equals(str)");
					edit.putString("money", "1" + " " + money);
					jiazai = true;
					size = 0;
				}

				// commit writes synchronously; when isbijiao was shown instead, nothing has been
				// put.
				edit.commit();
			}
		});
		ib.setFocusableInTouchMode(true);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(49),
				AppHelper.GetWidth(49));
		lp.setMargins(AppHelper.GetWidth(60), 0,
				AppHelper.GetWidth(190), 0);
		btLayout.addView(ib, lp);

		ib = AppHelper.GetImageButton(this, R.drawable.open, R.drawable.off,
				R.drawable.off);
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		btLayout.addView(ib, lp);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppHelper.GetWidth(67));
		lp1.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(200),
				AppHelper.GetWidth(0), 0);
		alertLayout.addView(btLayout, lp1);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				AppHelper.GetWidth(695), AppHelper.GetWidth(345));
		alertLayout.setLayoutParams(lp2);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lpw = mWindow.getAttributes();
		lpw.x = AppHelper.GetWidth(25);
		lpw.y = AppHelper.GetWidth(120);
		dialog.onWindowAttributesChanged(lpw);
		dialog.addContentView(alertLayout, lp2);
		dialog.show();
	}

	public void alertdg() {
		// Game-over dialog. wjy picks the dealer-broke background, and the OK button returns to
		// MainFrm and finishes this screen.
		final Dialog dialog = new Dialog(this, R.style.dialog);

		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		if (wjy) {
			alertLayout.setBackgroundResource(R.drawable.zjye);
		} else {
			alertLayout.setBackgroundResource(R.drawable.alertbg);
		}
		alertLayout.setPadding(AppHelper.GetWidth(20),
				AppHelper.GetWidth(20), AppHelper.GetWidth(20),
				AppHelper.GetWidth(20));

		LinearLayout btLayout = new LinearLayout(this);
		btLayout.setOrientation(LinearLayout.HORIZONTAL);
		btLayout.setGravity(Gravity.CENTER);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				AppHelper.GetWidth(67));
		lp.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(200),
				AppHelper.GetWidth(0), 0);
		alertLayout.addView(btLayout, lp);

		ImageView alertsure = AppHelper.GetImageButton(this,
				R.drawable.alertsure2, R.drawable.alertsure1,
				R.drawable.alertsure3);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(224),
				AppHelper.GetWidth(98));
		lp.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(0),
				AppHelper.GetWidth(0), 0);
		alertsure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

					Intent it = new Intent();
					it.setClass(GameBoardFrm.this, MainFrm.class);
					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(it);
					finish();
			}

		});

		btLayout.addView(alertsure, lp);

		lp = new LinearLayout.LayoutParams(
				AppHelper.GetWidth(695), AppHelper.GetWidth(345));
		alertLayout.setLayoutParams(lp);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lpw = mWindow.getAttributes();
		lpw.x = AppHelper.GetWidth(25);
		lpw.y = AppHelper.GetWidth(80);
		dialog.onWindowAttributesChanged(lpw);
		dialog.addContentView(alertLayout, lp);
		dialog.show();
	}

	//玩家钱不够 0，庄家钱不够 1、2
	public void wfzxdg() {
		// Shows why a stake was refused. wf 1 and 2 use the dealer background and wf 0 the player
		// one; it must be set just before this call, because the OK handler reads it when tapped.
		final Dialog dialog = new Dialog(this, R.style.dialog);

		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		if(wf==1||wf==2){
			alertLayout.setBackgroundResource(R.drawable.zjye);
			System.out.println("庄家的对话框");
		}else alertLayout.setBackgroundResource(R.drawable.alertbg);
		alertLayout.setPadding(AppHelper.GetWidth(20),
				AppHelper.GetWidth(20), AppHelper.GetWidth(20),
				AppHelper.GetWidth(20));

		LinearLayout btLayout = new LinearLayout(this);
		btLayout.setOrientation(LinearLayout.HORIZONTAL);
		btLayout.setGravity(Gravity.CENTER);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				AppHelper.GetWidth(67));
		lp.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(200),
				AppHelper.GetWidth(0), 0);
		alertLayout.addView(btLayout, lp);

		ImageView alertsure = AppHelper.GetImageButton(this,
				R.drawable.alertsure2, R.drawable.alertsure1,
				R.drawable.alertsure3);
		lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(224),
				AppHelper.GetWidth(98));
		lp.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(0),
				AppHelper.GetWidth(0), 0);
		alertsure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For wf 1 the stake becomes the dealer's whole balance, the largest amount it can
				// match. Other codes change nothing and only close the dialog.
				if(wf==1){
					System.out.println("庄家钱不够只需押庄家的钱就可以了");
					String text = tvComputerScore.getText().toString();
					int temp = Integer.valueOf(text.substring(1, text.length()));
					sz=temp;
						jeview.setText(String.valueOf(sz));
				}else if(wf==2){
					System.out.println("庄家钱不够无法执行本操作");
				}else{	System.out.println("玩家钱不够无法执行本操作");}
				dialog.dismiss();
			}

		});

		btLayout.addView(alertsure, lp);

		lp = new LinearLayout.LayoutParams(
				AppHelper.GetWidth(695), AppHelper.GetWidth(345));
		alertLayout.setLayoutParams(lp);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lpw = mWindow.getAttributes();
		lpw.x = AppHelper.GetWidth(25);
		lpw.y = AppHelper.GetWidth(80);
		dialog.onWindowAttributesChanged(lpw);
		dialog.addContentView(alertLayout, lp);
		dialog.show();
	}

	public void isbijiao() {
		// Confirms writing a lower balance over the current save slot. OK replaces the amount at
		// size * 2 + 1 and keeps the other pairs; cancel leaves the save as it was.
		final Dialog dialog = new Dialog(this, R.style.dialog);

		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		alertLayout.setBackgroundResource(R.drawable.bijiao);
		alertLayout.setPadding(AppHelper.GetWidth(20),
				AppHelper.GetWidth(20), AppHelper.GetWidth(20),
				AppHelper.GetWidth(20));

		LinearLayout btLayout = new LinearLayout(this);
		btLayout.setOrientation(LinearLayout.HORIZONTAL);
		btLayout.setGravity(Gravity.CENTER);

		ImageView ib = AppHelper.GetImageButton(this, R.drawable.sure1,
				R.drawable.sure2, R.drawable.sure3);
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharedPreferences settings;
				settings = getSharedPreferences("baocun", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				String str = settings.getString("money", " ");
				if (jiazai) {
					System.out.println("********jiazai********");
					String[] s = str.split(" ");
					s[size * 2 + 1] = String.valueOf(money);
					str = s[0];
					for (int i = 1; i < s.length; i++) {
						str += " " + s[i];
					}
					edit.putString("money", str);
				}
				edit.commit();
			}
		});
		ib.setFocusableInTouchMode(true);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppHelper.GetWidth(151),
				AppHelper.GetWidth(78));
		lp.setMargins(AppHelper.GetWidth(100), 0, AppHelper.GetWidth(100), 0);
		btLayout.addView(ib, lp);

		ib = AppHelper.GetImageButton(this, R.drawable.cancel1,
				R.drawable.cancel2, R.drawable.cancel3);
		ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btLayout.addView(ib, lp);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppHelper.GetWidth(67));
		lp1.setMargins(AppHelper.GetWidth(0), AppHelper.GetWidth(200),
				AppHelper.GetWidth(0), 0);
		alertLayout.addView(btLayout, lp1);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				AppHelper.GetWidth(695), AppHelper.GetWidth(345));
		alertLayout.setLayoutParams(lp2);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lpw = mWindow.getAttributes();
		lpw.x = AppHelper.GetWidth(25);
		lpw.y = AppHelper.GetWidth(60);
		dialog.onWindowAttributesChanged(lpw);
		dialog.addContentView(alertLayout, lp2);
		dialog.show();
	}
}
