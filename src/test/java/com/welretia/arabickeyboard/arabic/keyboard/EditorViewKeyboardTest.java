/*
 * Draws an EditorViewKeyboard over the qwerty_eng layout and checks the key geometry it records
 * while drawing: the done key's y and the width and height of the third key from the end.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorViewKeyboardTest {

    @Test
    public void drawingRecordsTheDoneKeyAndTheLastLabelledKey() {
        LatinKeyboard keyboard = new LatinKeyboard(RuntimeEnvironment.getApplication(), R.xml.qwerty_eng);
        List<Keyboard.Key> keys = keyboard.getKeys();
        Keyboard.Key done = keys.get(keys.size() - 1);
        // Code -4 is Keyboard.KEYCODE_DONE; putting it on the last key makes that key the done key
        // the view is expected to find.
        done.codes = new int[]{-4};
        Keyboard.Key arabic = keys.get(keys.size() - 3);

        EditorViewKeyboard view = new EditorViewKeyboard(RuntimeEnvironment.getApplication());
        view.setKeyboard(keyboard);
        // Width is fixed at 320 px; a height spec of 0 means UNSPECIFIED, so the view takes its
        // keyboard's own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(320, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));

        assertEquals(done.y, view.keyY);
        assertEquals(arabic.width, view.keywidth);
        assertEquals(arabic.height, view.KeyHeight);
    }
}
