/*
 * Builds one alpha ObjectAnimator that takes a view from the start alpha to fully opaque. The
 * no-argument constructor starts from 0, which is fully transparent.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 向透明变到全显提示动画
 *
 */
public class FadeInAnimator implements ViewAnimatorFactory {

    private static final float DEFAULT_FROM_ALPHA = 0f;

    private final float startAlpha;

    public FadeInAnimator(){
        this(DEFAULT_FROM_ALPHA);
    }

    public FadeInAnimator(float startAlpha){
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1)
        };
    }
}
