/*
 * Handles clicks on the about screen, choosing the behaviour from the action code given at
 * construction. Code 0 opens the app's store page through ToolsUtils, and any other code opens a
 * fixed web address in whichever app handles ACTION_VIEW.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gabastudioapps.saludosdenavidad.activities.AboutUsActivity;

import runtime.NullChecks;

import utils.ToolsUtils;

public final class AboutUsClickListener implements View.OnClickListener {
    public final int action;

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                NullChecks.checkParameterNotNull(this.activity, "");
                ToolsUtils.openStorePage(this.activity);
                return;
            }
            default: {
                NullChecks.checkParameterNotNull(this.activity, "");
                Uri uri = Uri.parse("https://publisher.example/politicas");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no installed app can view the address, the exception is only printed and the
                // click has no visible effect.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final AboutUsActivity activity;

    public AboutUsClickListener(AboutUsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

}
