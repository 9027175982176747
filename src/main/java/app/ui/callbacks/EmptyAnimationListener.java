/*
 * Supplies an animation listener that reacts to nothing: each of the three callbacks only passes
 * the animation to a null check.
 */
package app.ui.callbacks;

import android.view.animation.Animation;

import runtime.NullChecks;

public final class EmptyAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
        NullChecks.checkParameterNotNull(animation, "animation");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        NullChecks.checkParameterNotNull(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        NullChecks.checkParameterNotNull(animation, "animation");
    }
}
