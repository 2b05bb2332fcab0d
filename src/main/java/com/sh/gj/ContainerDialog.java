/*
 * Builds the consent dialog with its layout set in the constructor, so the caller can fill the
 * text view and wire both buttons as soon as it exists.
 */
package com.sh.gj;

import android.app.Dialog;
import android.content.Context;

/**
 * The consent dialog: its text, 不同意 (close) and 同意 (isagree). MainActivity fills the text
 * and sets both buttons' listeners.
 */
public class ContainerDialog extends Dialog {
    public ContainerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_consent);
    }
}
