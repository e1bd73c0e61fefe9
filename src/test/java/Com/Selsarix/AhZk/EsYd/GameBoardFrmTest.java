/*
 * Drives the blackjack table activity under Robolectric by clicking its views by field name,
 * reading private state by reflection, and scripting every card through a replaced random. A round
 * runs as deck, then stake (bet, chips, OK, idle for the deal), then Take, Stop or Double, then
 * settled, which idles again and checks both balances, the history line and which buttons are
 * live. The table keeps its load flag, slot, sound switches and the saves file across instances,
 * so freshStart resets them before each test. MainFrmTest reuses these static helpers.
 */
package Com.Selsarix.AhZk.EsYd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The table. Card index i is rank i / 4 + 1 (ace 0..3, ten 36..39, J Q K 40..51); a deck lists
 * the indexes that the table's random gives, in order: the player's two, the dealer's two, then
 * each card taken or drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoardFrmTest {

	/** The menu clears these when it is built, and a table keeps them for the next one. */
	@Before
	public void freshStart() {
		GameBoardFrm.setJZ(false);
		GameBoardFrm.setSize(-1);
		GameBoardFrm.musicOff = false;
		GameBoardFrm.soundOff = false;
		// commit writes synchronously, so a save left by an earlier test is cleared before the
		// next table reads the file.
		saves().edit().clear().commit();
	}

	/**
	 * The preferences file in which the table keeps its save slots; mode 0 is private.
	 */
	static SharedPreferences saves() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("baocun", 0);
	}

	/**
	 * getDeclaredField looks only at the object's own class, so a field inherited from a
	 * superclass throws NoSuchFieldException; setAccessible opens private fields.
	 */
	static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static View view(Object o, String name) throws Exception {
		return (View) get(o, name);
	}

	static String text(Object o, String name) throws Exception {
		return ((TextView) get(o, name)).getText().toString();
	}

	static void click(Object o, String... names) throws Exception {
		for (String name : names)
			view(o, name).performClick();
	}

	/**
	 * The resource id Robolectric recorded when the drawable was loaded, so pictures are compared
	 * by id rather than by pixels.
	 */
	static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Runs main-looper tasks due within the next three seconds of Robolectric's clock, so delayed
	 * posts such as the chip flight and the deal finish without real waiting.
	 */
	static void idle() {
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	/**
	 * Pre-order depth-first walk: each view is added before its children, so index 0 is v itself.
	 */
	static List<View> views(View v, List<View> found) {
		found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				views(((ViewGroup) v).getChildAt(i), found);
		return found;
	}

	/** The image buttons of a window, in layout order. */
	static List<ImageView> buttons(View root) {
		// Only image views with a click listener count, which skips plain pictures and
		// backgrounds.
		List<ImageView> found = new ArrayList<ImageView>();
		for (View v : views(root, new ArrayList<View>()))
			if (v instanceof ImageView && v.hasOnClickListeners())
				found.add((ImageView) v);
		return found;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The picture behind the latest dialog's content. */
	static int dialogArt() {
		// Child 0 of the android.R.id.content frame is the dialog layout's root, and its
		// background tells which dialog is open.
		return res(((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0).getBackground());
	}

	/**
	 * i counts the clickable image buttons of the latest dialog in layout order; idle lets the
	 * click's posted work run.
	 */
	static void press(int i) {
		buttons(dialog().getWindow().getDecorView()).get(i).performClick();
		idle();
	}

	static GameBoardFrm table() {
		return Robolectric.buildActivity(GameBoardFrm.class).setup().get();
	}

	static void deck(GameBoardFrm table, Integer... cards) throws Exception {
		// Cards are handed out front to back; once the queue is empty poll returns null and
		// unboxing it in nextInt throws NullPointerException, so a deck must list every card the
		// rounds use.
		final Deque<Integer> next = new ArrayDeque<Integer>(Arrays.asList(cards));
		Field f = GameBoardFrm.class.getDeclaredField("random");
		f.setAccessible(true);
		// nextInt ignores its bound, so each queued value must already be a card index from 0 to
		// 51.
		f.set(table, new Random() {
			@Override
			public int nextInt(int bound) {
				return next.poll();
			}
		});
	}

	/** Bet, the given chips, OK, and the deal once the chips have flown. */
	static void stake(GameBoardFrm table, String... chips) throws Exception {
		click(table, "btnBet");
		click(table, chips);
		click(table, "btnSure");
		// idle lets the chips fly and the four cards be dealt before the test acts.
		idle();
	}

	/**
	 * After settling, Take is off and Bet is on again, ready for the next stake; the history is
	 * checked only by its start, which holds the verdict.
	 */
	static void settled(GameBoardFrm table, String player, String dealer, String history) throws Exception {
		idle();
		assertEquals(player, text(table, "tvPlayerScore"));
		assertEquals(dealer, text(table, "tvComputerScore"));
		assertTrue(text(table, "tvHistory").startsWith(history));
		assertFalse(view(table, "btnTake").isEnabled());
		assertTrue(view(table, "btnBet").isEnabled());
	}

	/** The table that the given activity started. */
	static Activity started(Activity from) {
		// Takes the intent the activity fired and builds a fresh table from it, failing if the
		// target is not GameBoardFrm.
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(GameBoardFrm.class.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(GameBoardFrm.class, it).setup().get();
	}

	static void backAtMenu(Activity table) {
		assertEquals(MainFrm.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
		// isFinishing shows that the table closed itself after starting the menu.
		assertTrue(table.isFinishing());
	}

	/** A table opened from a save slot, as the menu's load list opens it. */
	static GameBoardFrm loaded(String saved, int slot) {
		// The save string pairs slot numbers with balances, so "1 500 2 200000000" holds 500 in
		// slot 1 and 200000000 in slot 2; setSize takes a zero-based slot, 0 picking the first
		// pair.
		saves().edit().putString("money", saved).commit();
		GameBoardFrm.setJZ(true);
		GameBoardFrm.setSize(slot);
		return table();
	}

	@Test
	public void stakeIsBuiltFromChipsThenDealt() throws Exception {
		GameBoardFrm table = table();
		deck(table, 36, 32, 37, 33);
		click(table, "btnBet", "btnsecond", "btnsecond", "btnfirst");
		// btnsecond adds 100 and btnfirst 10, so 100+100+10 = 210.
		assertEquals("210", text(table, "jeview"));
		click(table, "btnReset");
		assertEquals("0", text(table, "jeview"));
		// OK with a zero stake deals nothing, so player stays null.
		click(table, "btnSure");
		idle();
		assertNull(get(table, "player"));
		click(table, "btnsecond", "btnfirst", "btnSure");
		// Each side pays the 110 stake at OK: 10000-110 = 9890 and 100000000-110 = 99999890.
		assertEquals("$9890", text(table, "tvPlayerScore"));
		assertEquals("$99999890", text(table, "tvComputerScore"));
		assertTrue(text(table, "tvHistory").contains("$110"));
		idle();
		// 36 and 32 are the player's ten and nine; 37 and 33 go to the dealer.
		assertEquals(Arrays.asList(36, 32), get(table, "player"));
		assertEquals(2, ((List<?>) get(table, "computer")).size());
		assertEquals(R.drawable.p101, res(view(table, "pview1").getBackground()));
		// The dealer's second card shows its back until the round settles.
		assertEquals(R.drawable.pbg, res(view(table, "cview2").getBackground()));
		assertTrue(view(table, "btnTake").isEnabled());
	}

	@Test
	public void roundsSettleByTheRules() throws Exception {
		GameBoardFrm table = table();
		// Five rounds from one deck, using 5, 4, 4, 6 and 5 cards. Round one: player 10+5 takes 17
		// (a five) to 20, the dealer stands on 10+9, and the player gets the 200 pot:
		// 10000-100+200 = 10100.
		deck(table, 36, 16, 37, 33, 17, 36, 28, 37, 33, 36, 32, 37, 33, 16, 20, 37, 24, 36, 4,
				36, 20, 37, 33, 38);
		stake(table, "btnsecond");
		click(table, "btnTake");
		assertEquals(3, ((List<?>) get(table, "player")).size());
		click(table, "btnStop");
		settled(table, "$10100", "$99999900", "玩家赢");
		stake(table, "btnsecond");
		// 18 against the dealer's 19 loses; the next round is 19 against 19, a tie that hands both
		// stakes back.
		click(table, "btnStop");
		settled(table, "$10000", "$100000000", "庄家赢");
		stake(table, "btnsecond");
		click(table, "btnStop");
		settled(table, "$10000", "$100000000", "平局");
		stake(table, "btnsecond");
		// Round four: player 5+6 = 11 doubles, each side adding another 100; the one card taken
		// (36) makes 21 and settles the round, the dealer's 10+7 drawing the 4 (a two) to 19, so
		// the player gets the 400 pot: 9800+400 = 10200.
		click(table, "btnDouble");
		assertEquals("$9800", text(table, "tvPlayerScore"));
		assertEquals("$99999800", text(table, "tvComputerScore"));
		click(table, "btnTake");
		assertEquals(3, ((List<?>) get(table, "player")).size());
		settled(table, "$10200", "$99999800", "玩家赢");
		stake(table, "btnsecond");
		// Round five: player 10+6 takes a ten to 26 and busts at once against 10+9; 10200-100 =
		// 10100.
		click(table, "btnTake");
		settled(table, "$10100", "$99999900", "庄家赢");
	}

	@Test
	public void blackjackOnTheDealSettlesAtOnce() throws Exception {
		GameBoardFrm table = table();
		// First the player's ace (0) and ten settle at once; then the dealer's ace (1) and jack
		// (40); then both hold ace and ten and the stakes go back.
		deck(table, 0, 36, 37, 33, 36, 32, 1, 40, 0, 36, 1, 37);
		stake(table, "btnsecond");
		settled(table, "$10100", "$99999900", "玩家黑杰克");
		stake(table, "btnsecond");
		settled(table, "$10000", "$100000000", "庄家黑杰克");
		stake(table, "btnsecond");
		settled(table, "$10000", "$100000000", "两家都是黑杰克");
	}

	@Test
	public void takingTo21LeavesOnlyStop() throws Exception {
		GameBoardFrm table = table();
		// 10+5 takes a six (20) to 21, where Take is switched off but Stop still ends the round.
		deck(table, 36, 16, 37, 33, 20);
		stake(table, "btnsecond");
		click(table, "btnTake");
		assertFalse(view(table, "btnTake").isEnabled());
		assertTrue(view(table, "btnStop").isEnabled());
	}

	@Test
	public void notEnoughMoneyShowsWhoseNotice() throws Exception {
		// Slot 1 holds 500; btnforth asks for more than that, so the player's notice opens and the
		// stake stays 0.
		GameBoardFrm table = loaded("1 500 2 200000000", 0);
		click(table, "btnBet", "btnforth");
		assertEquals(R.drawable.alertbg, dialogArt());
		assertEquals("0", text(table, "jeview"));
		press(0);
		deck(table, 36, 28, 37, 33);
		click(table, "btnsecond", "btnsecond", "btnsecond", "btnSure");
		idle();
		// After staking 300 the balance is 200, too little to double 300, so the notice opens and
		// nothing moves.
		click(table, "btnDouble");
		assertEquals(R.drawable.alertbg, dialogArt());
		assertEquals("$200", text(table, "tvPlayerScore"));
		assertFalse((Boolean) get(table, "isdouble"));

		// Slot 2 holds 200000000; btnfifth brings up the dealer's notice instead, after which the
		// stake reads 100000000, and a double brings up the same notice with nothing moved.
		table = loaded("1 500 2 200000000", 1);
		click(table, "btnBet", "btnfifth");
		assertEquals(R.drawable.zjye, dialogArt());
		press(0);
		assertEquals("100000000", text(table, "jeview"));
		deck(table, 36, 28, 37, 33);
		click(table, "btnSure");
		idle();
		click(table, "btnDouble");
		assertEquals(R.drawable.zjye, dialogArt());
		assertEquals("$100000000", text(table, "tvPlayerScore"));
		assertFalse((Boolean) get(table, "isdouble"));
	}

	@Test
	public void losingTheLastMoneyEndsTheGame() throws Exception {
		// The only 100 is staked and lost (18 against 19); the zero balance brings a notice whose
		// button returns to the menu.
		GameBoardFrm table = loaded("1 100", 0);
		deck(table, 36, 28, 37, 33);
		stake(table, "btnsecond");
		click(table, "btnStop");
		idle();
		assertEquals(R.drawable.alertbg, dialogArt());
		press(0);
		backAtMenu(table);
	}

	@Test
	public void tableMenuAndBackKeyReturnToTheMenu() throws Exception {
		// In the table menu, button 1 goes back to the menu; the back key does the same without a
		// dialog.
		GameBoardFrm table = table();
		click(table, "btnMenu");
		assertEquals(R.drawable.abg, dialogArt());
		press(1);
		backAtMenu(table);

		table = table();
		table.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		backAtMenu(table);
	}

	/**
	 * Button 0 of the table menu opens the save dialog; choice 0 saves, and choice 1, as
	 * savesKeepTheBalance shows, leaves the file untouched.
	 */
	static void save(GameBoardFrm table, int choice) throws Exception {
		click(table, "btnMenu");
		press(0);
		assertEquals(R.drawable.savebg1, dialogArt());
		press(choice);
	}

	@Test
	public void savesKeepTheBalance() throws Exception {
		GameBoardFrm table = table();
		// A new table saves into slot 1 of an empty file.
		save(table, 1);
		assertFalse(saves().contains("money"));
		save(table, 0);
		assertEquals("1 10000", saves().getString("money", null));
		// A 20-over-19 win is saved over the same slot; after an 18-to-19 loss the lower balance
		// waits for the bijiao dialog's first button before it replaces 10100.
		deck(table, 36, 40, 37, 33, 36, 28, 37, 33);
		stake(table, "btnsecond");
		click(table, "btnStop");
		save(table, 0);
		assertEquals("1 10100", saves().getString("money", null));
		stake(table, "btnsecond");
		click(table, "btnStop");
		save(table, 0);
		assertEquals(R.drawable.bijiao, dialogArt());
		assertEquals("1 10100", saves().getString("money", null));
		press(0);
		assertEquals("1 10000", saves().getString("money", null));

		// With ten slots full, the new balance goes into slot 10 and each earlier balance moves
		// down one slot, dropping slot 1's.
		saves().edit().putString("money", "1 1 2 2 3 3 4 4 5 5 6 6 7 7 8 8 9 9 10 10").commit();
		GameBoardFrm.setJZ(false);
		save(table(), 0);
		assertEquals("1 2 2 3 3 4 4 5 5 6 6 7 7 8 8 9 9 10 10 10000", saves().getString("money", null));
	}

	@Test
	public void musicPlaysAndBetChipsSound() throws Exception {
		// Gives every data source a 1000 ms duration, so the shadow player can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameBoardFrm table = table();
		assertTrue(((MediaPlayer) get(table, "mMediaPlayer")).isPlaying());
		deck(table, 36, 28, 37, 33);
		stake(table, "btnsecond");
		assertTrue(shadowOf((SoundPool) get(table, "soundPool")).wasResourcePlayed(R.raw.mmp2));

		GameBoardFrm.musicOff = true;
		table = table();
		MediaPlayer music = (MediaPlayer) get(table, "mMediaPlayer");
		assertFalse(music.isPlaying());
		// Finishing the table ends its music player, whose shadow state becomes END.
		table.finish();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void cardRules() {
		GameBoardFrm t = table();
		// Rank is index/4+1 with face cards counted as 10: 16 gives 5, 48 (a king) gives 10.
		assertEquals(5, t.getDianShu(16));
		assertEquals(10, t.getDianShu(48));
		// An ace counts 11 in ace+ten = 21 but 1 in ace+ten+nine = 1+10+9 = 20.
		assertEquals(21, t.getSumDian(Arrays.asList(0, 36)));
		assertEquals(20, t.getSumDian(Arrays.asList(0, 36, 32)));
		assertTrue(t.isJK(1, 10));
		assertTrue(t.isJK(10, 1));
		assertFalse(t.isJK(10, 10));
		// isWin(player, dealer) gives 1 for the player, 2 for the dealer and 0 for a tie: 22 loses
		// to 17, two busts of 22 tie, 20 beats 19, 18 loses to 19, and 18 beats a dealer bust of
		// 22.
		assertEquals(2, t.isWin(Arrays.asList(36, 37, 4), Arrays.asList(38, 24)));
		assertEquals(0, t.isWin(Arrays.asList(36, 37, 4), Arrays.asList(38, 39, 5)));
		assertEquals(0, t.isWin(Arrays.asList(36, 32), Arrays.asList(37, 33)));
		assertEquals(1, t.isWin(Arrays.asList(36, 36), Arrays.asList(37, 33)));
		assertEquals(2, t.isWin(Arrays.asList(36, 28), Arrays.asList(37, 33)));
		assertEquals(1, t.isWin(Arrays.asList(36, 28), Arrays.asList(37, 38, 4)));
		// The dealer keeps drawing on 16, 17 and 18 and stops on 19.
		assertTrue(t.isNext(Arrays.asList(36, 20)));
		assertTrue(t.isNext(Arrays.asList(36, 24)));
		assertTrue(t.isNext(Arrays.asList(36, 28)));
		assertFalse(t.isNext(Arrays.asList(36, 32)));
	}
}
