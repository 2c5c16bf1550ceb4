/*
 * Keeps a static list of listeners and calls each one, in registration order, when notifyLogin or
 * notifyLogout runs. The copy-on-write list lets a listener unregister itself during a callback,
 * because each loop walks a snapshot.
 */
package com.pelnelix.ventures.tools;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners when a member signs in or out (TMSharedPUtil.saveTMUser and
 * clearTMUser call it).
 */
public class TMLoginManager {
    private static final List<OnLoginListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnLoginListener {
        void onLogin();

        void onLogout();
    }

    public static void registerLoginChangeListener(OnLoginListener listener) {
        // contains compares with equals, so registering the same listener twice still calls it
        // once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterLoginChangeListener(OnLoginListener listener) {
        listeners.remove(listener);
    }

    public static void notifyLogin() {
        for (OnLoginListener listener : listeners) {
            listener.onLogin();
        }
    }

    public static void notifyLogout() {
        for (OnLoginListener listener : listeners) {
            listener.onLogout();
        }
    }
}
