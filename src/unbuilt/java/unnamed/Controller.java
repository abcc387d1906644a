/*
 * Interface only: declares text logging, tagging and value calls, lifecycle calls such as open,
 * start, pause, stop and release, and an enabled query.
 */
package unnamed;

import ka936.b.b;

@b
public interface Controller {
    void log(CharSequence text);

    void setTag(String tag);

    void open();

    void start();

    void put(String value);

    void pause();

    void resume();

    void stop();

    void flush();

    void reset();

    void clear();

    void release();

    boolean isEnabled();
}
