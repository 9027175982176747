package tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the UI library's tab: a view of the tab bar with its icon above its text. */
public class PagerTab extends TextView {
    public final int position;
    public final Drawable icon;
    public final CharSequence label;

    public PagerTab(Context context, int position, Drawable icon, CharSequence label) {
        super(context);
        this.position = position;
        this.icon = icon;
        this.label = label;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}
