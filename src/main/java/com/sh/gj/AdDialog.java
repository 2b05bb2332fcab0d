/*
 * Builds the exit dialog with its layout already set in the constructor, so callers can look up
 * and wire its buttons right after creating it.
 */
package com.sh.gj;

import android.app.Dialog;
import android.content.Context;

/**
 * The exit dialog: 退出 (enter) leaves the app, 返回 (back) closes the dialog. MainActivity sets
 * both buttons' listeners.
 */
public class AdDialog extends Dialog {
    public AdDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_exit);
    }
}
