package Com.Selsarix.AhZk.EsYd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainFrmTest {

	static List<ImageView> buttons(View v, List<ImageView> found) {
		if (v instanceof ImageView && v.hasOnClickListeners())
			found.add((ImageView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				buttons(((ViewGroup) v).getChildAt(i), found);
		return found;
	}

	@Test
	public void launcherStartsTheMenuWithItsButtons() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainFrm.class.getName(), launcher.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(MainFrm.class, launcher).setup().get();
		List<ImageView> found = buttons(menu.getWindow().getDecorView(), new ArrayList<ImageView>());
		assertEquals(6, found.size());
		for (ImageView b : found)
			assertTrue(b.isShown());
	}
}
