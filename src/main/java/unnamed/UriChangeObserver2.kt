/*
 * Forwards content-change notifications, delivered on the given Handler, to the single listener
 * set through setListener.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class UriChangeObserver2(handler: Handler) : ContentObserver(handler) {

    fun setListener(listener: OnUriChangeListener) {
        this.listener = listener
        if (1024 * 64 * 1024.toLong() > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    private lateinit var listener: OnUriChangeListener

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        // Until setListener runs, the lateinit listener is unset and notifications are dropped. A
        // null uri is also dropped, even though the listener type accepts null.
        if (this::listener.isInitialized && uri != null) {
            listener.onUriChanged(selfChange, uri)
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    interface OnUriChangeListener {
        fun onUriChanged(selfChange: Boolean, uri: Uri?)
    }
}
