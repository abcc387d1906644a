/*
 * Returns one animator that moves translationY from the view's measured height to 0, so the view
 * slides up into place.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Description: 向上滑入的动画
 */
public class SlideUpAnimator implements AnimatorProvider {
    @Override
    public Animator[] createAnimators(View target) {
        // If the view has not been measured, its height is 0 and the animation does not move it.
        ObjectAnimator translate = ObjectAnimator.ofFloat(target, "translationY", new float[]{target.getMeasuredHeight(), 0});

        return new Animator[]{translate};
    }
}
