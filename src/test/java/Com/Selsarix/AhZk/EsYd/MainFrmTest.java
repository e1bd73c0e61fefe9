/*
 * Checks the menu activity under Robolectric: what the launcher opens, the help, about and exit
 * dialogs, the settings switches that set GameBoardFrm's static music and sound flags, the load
 * list built from saved slots, and the start button. It borrows GameBoardFrmTest's helpers and
 * reset, so tables opened here see the same cleared saves and flags. The settings test confirms
 * the switches by opening a table afterwards.
 */
package Com.Selsarix.AhZk.EsYd;

import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.buttons;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.click;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.dialog;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.dialogArt;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.get;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.idle;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.press;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.res;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.saves;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.started;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.text;
import static Com.Selsarix.AhZk.EsYd.GameBoardFrmTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainFrmTest {

	@Before
	public void freshStart() {
		// Runs the table tests' reset, since the flags and saves it clears are shared by both
		// activities.
		new GameBoardFrmTest().freshStart();
	}

	static MainFrm menu() {
		return Robolectric.buildActivity(MainFrm.class).setup().get();
	}

	/**
	 * A down and an up at the same instant and at y 10, so the view sees a tap at x; idle lets the
	 * resulting work finish.
	 */
	static void touch(View v, float x) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
		idle();
	}

	static void key(Dialog d, int code) {
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void launcherStartsTheMenuWithItsButtons() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainFrm.class.getName(), launcher.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(MainFrm.class, launcher).setup().get();
		List<ImageView> found = buttons(menu.getWindow().getDecorView());
		// The launcher names MainFrm, and its window shows six clickable image buttons.
		assertEquals(6, found.size());
		for (ImageView b : found)
			assertTrue(b.isShown());
	}

	@Test
	public void helpAndAboutOpenTheirDialogs() throws Exception {
		MainFrm menu = menu();
		int[] art = { R.drawable.helpbg, R.drawable.aboutbg };
		String[] button = { "btnHelp", "btnAbout" };
		for (int i = 0; i < 2; i++) {
			click(menu, button[i]);
			assertTrue(dialog().isShowing());
			// Index 2 of the pre-order walk from the content frame: the frame, the layout root,
			// then the root's first child, the picture.
			ImageView picture = (ImageView) views(dialog().findViewById(android.R.id.content),
					new ArrayList<View>()).get(2);
			assertEquals(art[i], res(picture.getDrawable()));
		}
	}

	@Test
	public void exitAsksFirst() throws Exception {
		MainFrm menu = menu();
		click(menu, "btnExit");
		Dialog asked = dialog();
		assertEquals(R.drawable.exitbg, dialogArt());
		// Button 1 only closes the exit dialog; the back key then opens a new one, whose button 0
		// kills the process.
		press(1);
		assertFalse(asked.isShowing());
		assertFalse(menu.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotSame(asked, dialog());
		assertEquals(R.drawable.exitbg, dialogArt());
		press(0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void settingsSwitchMusicAndSoundOff() throws Exception {
		MainFrm menu = menu();
		click(menu, "btnSetting");
		idle();
		Dialog panel = dialog();
		// A tap at 65% of the music switch's width turns music off and leaves sound on.
		touch(menu.musicset, menu.musicset.getWidth() * 0.65f);
		assertEquals(R.drawable.off_jack, res(menu.musicset.getDrawable()));
		assertTrue(GameBoardFrm.musicOff);
		assertFalse(GameBoardFrm.soundOff);
		// Down moves focus to the sound switch, where right turns it off and left turns it back
		// on; the last right leaves sound off as back closes the panel.
		key(panel, KeyEvent.KEYCODE_DPAD_DOWN);
		key(panel, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(R.drawable.off_jack, res(menu.soundset.getDrawable()));
		assertTrue(GameBoardFrm.soundOff);
		key(panel, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(R.drawable.on_jack, res(menu.soundset.getDrawable()));
		assertFalse(GameBoardFrm.soundOff);
		key(panel, KeyEvent.KEYCODE_DPAD_RIGHT);
		key(panel, KeyEvent.KEYCODE_BACK);
		assertFalse(panel.isShowing());

		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A table opened now keeps its music stopped and plays no chip sound, as both flags are
		// off.
		GameBoardFrm table = GameBoardFrmTest.table();
		assertFalse(((MediaPlayer) get(table, "mMediaPlayer")).isPlaying());
		GameBoardFrmTest.deck(table, 36, 28, 37, 33);
		GameBoardFrmTest.stake(table, "btnsecond");
		assertFalse(shadowOf((SoundPool) get(table, "soundPool")).wasResourcePlayed(R.raw.mmp2));
	}

	@Test
	public void loadListsTheSavesAndOpensTheChosenOne() throws Exception {
		MainFrm menu = menu();
		click(menu, "btnLoad");
		// With no save the load button shows a notice instead of a list.
		assertEquals(R.drawable.alertbga, dialogArt());
		saves().edit().putString("money", "1 500 2 3000").commit();
		click(menu, "btnLoad");
		idle();
		ListView list = (ListView) get(menu, "list");
		// Two slots give two rows; row 1 opens the second slot, whose balance is 3000.
		assertEquals(2, list.getCount());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("$3000", text(started(menu), "tvPlayerScore"));
	}

	@Test
	public void startOpensANewTable() throws Exception {
		MainFrm menu = menu();
		click(menu, "btnEnter");
		Activity table = started(menu);
		// A new table starts the player at 10000 and the dealer at 100000000.
		assertEquals("$10000", text(table, "tvPlayerScore"));
		assertEquals("$100000000", text(table, "tvComputerScore"));
	}

	@Test
	public void switchTouchZones() {
		// On a 600-wide switch, taps at x 400 and 200 leave left false; only the tap at 50 sets it
		// true.
		MyImageView sw = new MyImageView(RuntimeEnvironment.getApplication(), null);
		sw.layout(0, 0, 600, 80);
		touch(sw, 400);
		assertFalse(sw.left);
		touch(sw, 200);
		assertFalse(sw.left);
		touch(sw, 50);
		assertTrue(sw.left);
	}
}
