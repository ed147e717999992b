/*
 * Adds a ZXIDChangedListener to the list kept under a key in the current session's
 * ListenerDispatcher. run fetches the session when it executes, creates the list on first
 * registration, and reports any failure to ErrorHandler instead of throwing.
 */
package com.zx.a.events;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.zx.sdk.api.ZXIDChangedListener;

import java.util.LinkedList;

public class ListenerRegistrationTask implements Runnable {

    public final String key;
    public final ZXIDChangedListener listener;

    public ListenerRegistrationTask(
        final Sdk sdk,
        final String eventKey,
        final ZXIDChangedListener callback
    ) {
        this.key = eventKey;
        this.listener = callback;
    }

    @Override
    public void run() {
        try {
            final ZXIDState state = Sdk.requireSession();
            final ListenerDispatcher dispatcher = state.dispatcher;
            // A null or empty key registers nothing.
            if (!TextUtils.isEmpty(key)) {
                LinkedList<ZXIDChangedListener> list = dispatcher.listeners.get(key);
                if (list == null) {
                    list = new LinkedList<>();
                }
                // Duplicates are not filtered, so registering the same listener twice adds it
                // twice.
                list.add(listener);
                dispatcher.listeners.put(key, list);
            }
        } catch (Throwable e) {
            ErrorHandler.report(e, LogBuilder.of(StringDecoder.decode("")));
        }
    }
}
