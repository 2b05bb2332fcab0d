// Test configuration: gives text toasts the view a device gives them when the app targets SDK 29 or lower
// (Robolectric builds none); DisplayMessageActivity and Realtime add an image to that view.
package com.sh.gj;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric applies this shadow only in tests whose configuration lists it.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // ShadowToast builds the toast first. Then a LinearLayout holding one TextView with the
        // same text becomes its view, so app code that adds an image to the view finds a
        // ViewGroup.
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout view = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        view.addView(message);
        toast.setView(view);
        return toast;
    }
}
