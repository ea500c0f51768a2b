/*
 * Small working replacement of Firebase JobDispatcher (com.firebase.jobdispatcher, not served by the
 * registry), written from its callers; the jobs run on the platform AlarmManager.
 * A trigger: the window, in seconds from scheduling, in which the job runs.
 */
package com.firebase.jobdispatcher;

public final class Trigger {
    static final Trigger NOW = new Trigger(0, 30);
    final int windowStart;
    final int windowEnd;

    private Trigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) throw new IllegalArgumentException("Bad window");
        return new Trigger(windowStart, windowEnd);
    }
}
