/*
 * Routes one shared click handler to seven UI actions, chosen by the action code and applied to an
 * untyped target whose class must match that code. Codes 0 to 5 expect, in order, the main
 * activity, the no-connection layout, the welcome fragment, the image grid fragment, a clear-text
 * icon and a clickable icon. Every other code expects a password toggle icon. A target of the
 * wrong class fails with a ClassCastException at the cast.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gabastudioapps.saludosdenavidad.activities.ImageFullSliderActivity;
import com.gabastudioapps.saludosdenavidad.activities.MainActivity;

import fragments.ImageGridFragment;
import fragments.WelcomeFragment;

import runtime.NullChecks;

import textfield.ClearTextIcon;
import textfield.ClickableIcon;
import textfield.PasswordToggleIcon;

import java.util.Objects;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                Activity activity = (MainActivity) this.target;
                NullChecks.checkParameterNotNull(activity, "");
                // Closes the activity and also removes its task from the recent-apps list.
                activity.finishAndRemoveTask();
                return;
            }
            case 1: {
                RelativeLayout noConnectionView = (RelativeLayout) this.target;
                // INVISIBLE hides the overlay but keeps its space in the layout.
                noConnectionView.setVisibility(View.INVISIBLE);
                return;
            }
            case 2: {
                WelcomeFragment fragment = (WelcomeFragment) this.target;
                FragmentActivity hostActivity = fragment.getActivity();
                // Jumps to the first page and then requests one step to the right, so the pager
                // moves one page past the start whatever page was showing before.
                Objects.requireNonNull(hostActivity);
                ((MainActivity) hostActivity).viewPager.setCurrentItem(0);
                FragmentActivity currentActivity = fragment.getActivity();
                Objects.requireNonNull(currentActivity);
                ((MainActivity) currentActivity).viewPager.arrowScroll(View.FOCUS_RIGHT);
                return;
            }
            case 3: {
                ImageGridFragment fragment = (ImageGridFragment) this.target;
                NullChecks.checkParameterNotNull(fragment, "");
                Intent intent = new Intent(fragment.getActivity(), ImageFullSliderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("selectedPositionImage", fragment.selectedPosition);
                // Category -1 is passed along with the tapped grid position, and the slider
                // activity reads both from the bundle stored under the "data" extra.
                bundle.putInt("category", -1);
                intent.putExtra("data", bundle);
                Context context = fragment.getActivity();
                Objects.requireNonNull(context);
                context.startActivity(intent);
                return;
            }
            case 4: {
                ClearTextIcon clearTextIcon = (ClearTextIcon) this.target;
                EditText editText = clearTextIcon.editText;
                Editable text;
                if (editText != null) {
                    text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // The icon state is refreshed after clearing so it can react to the now empty
                    // field. With no attached field nothing happens.
                    clearTextIcon.refreshClearState();
                }
                return;
            }
            case 5: {
                ((ClickableIcon) this.target).onIconClicked();
                return;
            }
            default: {
                PasswordToggleIcon toggleIcon = (PasswordToggleIcon) this.target;
                TextView textView = toggleIcon.editText;
                if (textView != null) {
                    // Saved before the swap because changing the transformation method can move
                    // the cursor. A value below zero means there is no selection, and it is not
                    // restored.
                    int selectionEnd = textView.getSelectionEnd();
                    boolean isHidden = textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                    PasswordTransformationMethod method;
                    // toggles between visible and hidden password text
                    if (isHidden) {
                        method = null;
                    } else {
                        method = PasswordTransformationMethod.getInstance();
                    }
                    textView.setTransformationMethod(method);
                    if (selectionEnd >= 0) {
                        toggleIcon.editText.setSelection(selectionEnd);
                    }
                    // Lets the icon update to match the new hidden or visible state.
                    toggleIcon.refreshToggleState();
                }
                return;
            }
        }
    }

    /**
     * Object whose runtime type depends on action. See the cast in each branch.
     */
    public final Object target;

    public ClickActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

}
