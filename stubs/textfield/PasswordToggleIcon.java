package textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.ui.callbacks.ClickActionListener;

/** Stand-in for the UI library's password end icon: starts hidden, the icon is selected while the text shows. */
public final class PasswordToggleIcon {
    public final EditText editText;
    private final View icon;

    public PasswordToggleIcon(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        icon.setOnClickListener(new ClickActionListener(this, 6));
        refreshToggleState();
    }

    public void refreshToggleState() {
        icon.setSelected(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
