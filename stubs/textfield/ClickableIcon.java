package textfield;

import android.view.View;

import app.ui.callbacks.ClickActionListener;

/** Stand-in for the UI library's custom end icon: a tap runs the action that its caller hands in. */
public final class ClickableIcon {
    private final Runnable action;

    public ClickableIcon(View icon, Runnable action) {
        this.action = action;
        icon.setOnClickListener(new ClickActionListener(this, 5));
    }

    public void onIconClicked() {
        action.run();
    }
}
