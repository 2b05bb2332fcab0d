/*
 * Holds a single shared int that any thread may set and read.
 */
package com.sh.gj.util;

/**
 * The process-wide app mode. MainActivity sets 5 for a device the registry allows and 0
 * otherwise; mode 5 switches on the banner and the exit dialog.
 */
public class AppModeStore {
    private static final AppModeStore INSTANCE = new AppModeStore();
    /**
     * Volatile, so a write on one thread is seen by reads on any other without locking. It starts
     * at 0.
     */
    private volatile int mode;

    public static AppModeStore getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
