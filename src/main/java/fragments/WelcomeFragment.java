/*
 * Inflates the welcome layout through the Fragment constructor and hands its button to a click
 * listener with action 2. AppTest expects that button to turn the pager to the images page.
 */
package fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gabastudioapps.saludosdenavidad.R;

import app.ui.callbacks.ClickActionListener;

public final class WelcomeFragment extends Fragment {
    public WelcomeFragment() {
        super(R.layout.fragment_welcome);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.welcomeButton).setOnClickListener(new ClickActionListener(this, 2));
    }
}
