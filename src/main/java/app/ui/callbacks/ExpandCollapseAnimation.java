/*
 * Animates the height of the slider activity's info panel from the start height given at
 * construction. Depending on the action code, it collapses the panel to nothing or grows it from
 * zero as interpolated time runs from 0 to 1.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.gabastudioapps.saludosdenavidad.activities.ImageFullSliderActivity;

import runtime.NullChecks;

public final class ExpandCollapseAnimation extends Animation {
    public final int action;

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // action 0 collapses the layout, any other value expands it
        switch (action) {
            case 0: {
                NullChecks.checkParameterNotNull(transformation, "");
                if (interpolatedTime == 1.0f) {
                    this.activity.relativeLayout.setVisibility(View.GONE);
                } else {
                    // Shrinks linearly. With startHeight 400 and interpolatedTime 0.25 the height
                    // is 400 - 100 = 300. At exactly 1.0 the panel is set GONE instead of being
                    // given zero height.
                    this.activity.relativeLayout.getLayoutParams().height = this.startHeight - ((int) (this.startHeight * interpolatedTime));
                    this.activity.relativeLayout.requestLayout();
                }
                return;
            }
            default: {
                NullChecks.checkParameterNotNull(transformation, "");
                // Grows linearly, so 400 at 0.25 gives 100. At the end it switches to WRAP_CONTENT
                // so the panel takes its natural size rather than a fixed pixel height.
                this.activity.relativeLayout.getLayoutParams().height = interpolatedTime == 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (this.startHeight * interpolatedTime);
                this.activity.relativeLayout.requestLayout();
            }

        }
    }

    @Override
    public final boolean willChangeBounds() {
        // Tells the animation framework that this animation changes layout bounds.
        return true;
    }

    public final ImageFullSliderActivity activity;
    public final int startHeight;

    public ExpandCollapseAnimation(ImageFullSliderActivity activity, int startHeight, int action) {
        this.action = action;
        this.activity = activity;
        this.startHeight = startHeight;
    }

}
