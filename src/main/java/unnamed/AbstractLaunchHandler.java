/*
 * Chain-of-responsibility base for opening a URL. Each handler first tries handleLaunch. On false
 * it passes the same context and URL to its successor, so the chain returns false when no link
 * accepts it.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractLaunchHandler implements ILaunchHandle {
    protected ILaunchHandle nextHandler;

    public AbstractLaunchHandler() {
    }

    @Override
    public boolean doLaunch(Context context, String url) {
        if (this.handleLaunch(context, url)) {
            return true;
        } else {
            // A null successor ends the chain, so the result is false when this handler declined
            // and nothing follows it.
            return this.nextHandler != null ? this.nextHandler.doLaunch(context, url) : false;
        }
    }

    public abstract boolean handleLaunch(Context context, String str);

    @Override
    public ILaunchHandle getNextLaunchHandle() {
        return this.nextHandler;
    }

    @Override
    public void setNextLaunchHandle(ILaunchHandle nextHandler) {
        this.nextHandler = nextHandler;
    }
}
