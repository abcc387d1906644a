/*
 * Declares a single callback method, onComplete, that takes nothing and returns nothing.
 */
package unnamed;

/**
 * 完成回调
 *
 */
public interface CompletionCallback {

    void onComplete();
}
