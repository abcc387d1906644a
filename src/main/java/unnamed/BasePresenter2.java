package unnamed;

public interface BasePresenter2 {
    void destroy();

    void pause();

    void resume();
}
