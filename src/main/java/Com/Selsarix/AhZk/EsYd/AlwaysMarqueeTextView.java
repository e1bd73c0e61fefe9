package Com.Selsarix.AhZk.EsYd;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A single-line TextView whose text always scrolls as a marquee, focused or not.
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
