/*
 * Checks that ClearableEditText shows its right-hand clear icon only while focused with text, and
 * that a tap on it empties the field and calls its listener.
 */
package com.obtatec.wallet.unionpay.component.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClearableEditTextTest {

    @Test
    public void clearIconFollowsFocusAndTextAndATapOnItClears() {
        ClearableEditText field = new ClearableEditText(RuntimeEnvironment.getApplication());
        boolean[] cleared = {false};
        field.setListener(() -> cleared[0] = true);
        // A 400-pixel width puts x = 399 at the right edge, where drawable index 2, the right
        // compound drawable, sits.
        field.layout(0, 0, 400, 80);

        field.setText("6222");
        assertNull("unfocused field keeps the icon hidden", field.getCompoundDrawables()[2]);

        field.onFocusChange(field, true);
        assertNotNull(field.getCompoundDrawables()[2]);

        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 399, 40, 0);
        // The up event on the icon is consumed, clears the text and calls the listener.
        assertTrue(field.onTouch(field, up));
        assertEquals("", field.getText().toString());
        assertTrue(cleared[0]);

        field.onFocusChange(field, false);
        assertNull(field.getCompoundDrawables()[2]);
    }
}
