/*
 * Stand-in for the Flurry analytics SDK, which no registry serves: the static members that
 * AnalyticsTracker, AnalyticsStartListener and MivorioActivity call. It keeps the events it is
 * given in memory (events) instead of sending them anywhere.
 */
package com.flurry.android;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {

    /**
     * The events logged so far, oldest first: each name with its value or its parameters.
     */
    public static final List<Map.Entry<String, Object>> events = new ArrayList<Map.Entry<String, Object>>();

    private static int openSessions;

    private a() {}

    /**
     * Whether analytics is enabled: always, in this stand-in.
     */
    public static boolean a() {
        return true;
    }

    /**
     * Logs an event with a value.
     */
    public static void a(String event, String value) {
        events.add(new AbstractMap.SimpleEntry<String, Object>(event, value));
    }

    /**
     * Logs an event with parameters.
     */
    public static void a(String event, Map<String, String> parameters) {
        events.add(new AbstractMap.SimpleEntry<String, Object>(event, new HashMap<String, String>(parameters)));
    }

    /**
     * Opens a session for a screen; the listener hears when a new session starts.
     */
    public static void a(Context context, b listener) {
        if (openSessions++ == 0 && listener != null) {
            listener.a();
        }
    }

    /**
     * Closes a screen's session; the session ends with the last one.
     */
    public static void b() {
        if (openSessions > 0) {
            openSessions--;
        }
    }
}
