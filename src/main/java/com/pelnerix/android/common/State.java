/*
 * Lifecycle stages numbered 1 to 7 in declaration order, letting callers compare stages by index;
 * RESTART comes after STOP.
 */
package com.pelnerix.android.common;

public enum State {
    CREATE("onCreate", 1), START("onStart", 2), RESUME("onResume", 3), PAUSE("onPause", 4), STOP(
            "onStop", 5), RESTART("onRestart", 6), DESTROY("onDestroy", 7);

    private String name;

    private int index;

    State(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
