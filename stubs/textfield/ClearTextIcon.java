package textfield;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.ui.callbacks.ClickActionListener;

/** Stand-in for the UI library's clear-text end icon: shown only while the field holds text. */
public final class ClearTextIcon implements TextWatcher {
    public final EditText editText;
    private final View icon;

    public ClearTextIcon(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
        icon.setOnClickListener(new ClickActionListener(this, 4));
        editText.addTextChangedListener(this);
        refreshClearState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshClearState();
    }

    public void refreshClearState() {
        // Visibility here follows text length alone, unlike the library's icon, which also needs
        // the field focused.
        icon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
