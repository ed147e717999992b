/*
 * Base of a chain of handlers: doLaunch tries tryLaunch and, if it fails, passes the same context
 * and extras to next, returning false when next is null or also fails.
 */
package unnamed;

import android.content.Context;

/**
 * 启动处理基类
 */
public abstract class LaunchHandler implements Launcher {

    protected Launcher next;

    @Override
    public boolean doLaunch(Context context, String extras) {
        if (tryLaunch(context, extras)) {
            return true;
        } else if (next != null) {
            return next.doLaunch(context, extras);
        }
        return false;
    }

    public void setNext(Launcher next) {
        this.next = next;
    }

    public abstract boolean tryLaunch(Context context, String extras);

}
