package Com.Selsarix.AhZk.EsYd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The table. Card index i is rank i / 4 + 1 (ace 0..3, ten 36..39, J Q K 40..51); a deck lists
 * the indexes that the table's random gives, in order: the player's two, the dealer's two, then
 * each card taken.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoardFrmTest {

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

	static void deck(GameBoardFrm table, Integer... cards) throws Exception {
		final Deque<Integer> next = new ArrayDeque<Integer>(Arrays.asList(cards));
		Field f = GameBoardFrm.class.getDeclaredField("random");
		f.setAccessible(true);
		f.set(table, new Random() {
			@Override
			public int nextInt(int bound) {
				return next.poll();
			}
		});
	}

	static void idle() {
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	/** Bet, the given chips, OK, and the deal once the chips have flown. */
	static void stake(GameBoardFrm table, String... chips) throws Exception {
		click(table, "btnBet");
		click(table, chips);
		click(table, "btnSure");
		idle();
	}

	@Test
	public void takingTo21LeavesOnlyStop() throws Exception {
		GameBoardFrm table = Robolectric.buildActivity(GameBoardFrm.class).setup().get();
		deck(table, 36, 16, 37, 33, 20);
		stake(table, "btnsecond");
		click(table, "btnTake");
		assertFalse(view(table, "btnTake").isEnabled());
		assertTrue(view(table, "btnStop").isEnabled());
	}
}
