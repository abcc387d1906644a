/*
 * Supplies a pair of ObjectAnimators that grow a view's scaleX and scaleY from a start factor up
 * to full size. The start factor is 0.5 unless another is given.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimatorProvider implements AnimatorProvider {

    private static final float DEFAULT_SCALE = 0.5F;
    private final float scale;

    public ScaleAnimatorProvider() {
        this(DEFAULT_SCALE);
    }

    public ScaleAnimatorProvider(float scale) {
        this.scale = scale;
    }

    @Override
    public Animator[] createAnimators(View target) {
        // Both animators share the same start value, so the view scales uniformly. Duration and
        // starting are left to the caller.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(target, "scaleX", scale, 1.0F),
                ObjectAnimator.ofFloat(target, "scaleY", scale, 1.0F)
        };
    }
}
