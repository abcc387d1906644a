/*
 * Abstract base for animators. Subclasses supply duration, start delay, interpolator and started
 * state. The lifecycle methods start, pause, cancel, end and resume, and setTarget, do nothing
 * here unless a subclass overrides them. The class owns a lazily created listener list that is
 * null whenever it is empty, and clone copies that list so the copy's listeners can change
 * independently of the original's.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public abstract class AnimatorBase implements Cloneable {
    /**
     * Null whenever no listener is registered, so getListeners can return null.
     */
    ArrayList<AnimatorListener> listeners = null;

    public abstract long getDuration();

    public abstract AnimatorBase setDuration(long value);

    public abstract long getStartDelay();

    public abstract boolean isStarted();

    public abstract void setInterpolator(Interpolator value);

    public abstract void setStartDelay(long value);

    public void start() {
    }

    public void pause() {
    }

    public void cancel() {
    }

    public void end() {
    }

    public void resume() {
    }

    /**
     * Delegates to isStarted unless a subclass overrides it.
     */
    public boolean isRunning() {
        return isStarted();
    }

    public interface AnimatorListener {
        void onAnimationStart(AnimatorBase animator);

        void onAnimationEnd(AnimatorBase animator);

        void onAnimationCancel(AnimatorBase animator);

        void onAnimationRepeat(AnimatorBase animator);
    }

    public void addListener(AnimatorListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(listener);
    }

    public void removeListener(AnimatorListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
            // Setting the emptied list back to null keeps the rule that an empty set of listeners
            // is stored as null.
            if (listeners.size() == 0) {
                listeners = null;
            }
        }
    }

    /**
     * Returns the live list, not a copy, or null when there are no listeners; changing the
     * returned list changes this animator's listeners.
     */
    public ArrayList<AnimatorListener> getListeners() {
        return listeners;
    }

    public void setTarget(Object target) {
    }

    @Override
    public AnimatorBase clone() {
        try {
            AnimatorBase anim = (AnimatorBase) super.clone();
            if (listeners != null) {
                ArrayList<AnimatorListener> oldListeners = listeners;
                // super.clone copies only the list reference, so a fresh list is built to stop the
                // clone and the original from sharing one; the listener objects themselves are
                // still shared.
                anim.listeners = new ArrayList();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; i += 1) {
                    anim.listeners.add(oldListeners.get(i));
                }
            }
            return anim;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError();
        }
    }

    public void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }
}
