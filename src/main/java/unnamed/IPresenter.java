/*
 * Three no-argument lifecycle callbacks that a presenter implements, none returning a result.
 */
package unnamed;

public interface IPresenter {
    void destroy();

    void pause();

    void resume();
}
