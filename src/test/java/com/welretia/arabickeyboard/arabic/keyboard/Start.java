package com.welretia.arabickeyboard.arabic.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ImeTracker;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.internal.infra.AndroidFuture;
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, with Robolectric as the host: launches MainActivity from its launcher intent, then
 * brings up the keyboard on a focused text field as Android does, and writes target/main.png and
 * target/keyboard.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** A text field on a screen of its own, with ArabicSimple brought up on it. */
    static class Field {
        ActivityController<Activity> screen;
        EditText edit;
        ArabicSimple ims;
        View inputView;
        /**
         * The field fills this in when it creates its connection, and the service starts with that
         * same object.
         */
        EditorInfo info = new EditorInfo();

        /** The keyboard view inside the input view. */
        LatinKeyboardView keys() {
            return (LatinKeyboardView) inputView.findViewById(R.id.arabicSimple);
        }

        /** The first key with this code on the layout that the view shows. */
        Keyboard.Key key(int code) {
            for (Keyboard.Key key : keys().getKeyboard().getKeys()) {
                if (key.codes[0] == code) {
                    return key;
                }
            }
            throw new AssertionError("no key " + code);
        }

        /** Taps the key with this code, as a finger does. */
        void press(int code) {
            touch(key(code), MotionEvent.ACTION_DOWN);
            touch(key(code), MotionEvent.ACTION_UP);
        }

        void touch(Keyboard.Key key, int action) {
            long now = SystemClock.uptimeMillis();
            // The position is the key's centre plus the view's padding, since key coordinates
            // start inside the padding.
            keys().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    keys().getPaddingLeft() + key.x + key.width / 2f,
                    keys().getPaddingTop() + key.y + key.height / 2f, 0));
            // Each touch lets the looper run, so work the view posts is done before the next step.
            idle();
        }

        String text() {
            return edit.getText().toString();
        }
    }

    /** Runs what the main looper has due, the screen's layout and drawing among it. */
    static void idle() {
        // 20 ms advances the clock enough for posted work but well short of the long-press
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Opens a field of this input type and IME action, and brings the keyboard up on it. */
    static Field open(int inputType, int imeOptions) {
        final Field f = new Field();
        // setup() takes the activity through create, start, resume and visible.
        f.screen = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout root = new FrameLayout(f.screen.get());
        f.edit = new EditText(f.screen.get());
        f.edit.setInputType(inputType);
        f.edit.setImeOptions(imeOptions);
        root.addView(f.edit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        f.screen.get().setContentView(root);
        f.screen.windowFocusChanged(true);
        f.edit.requestFocus();

        // Android hands the service the field's connection and attributes, then shows its window.
        f.ims = Robolectric.buildService(ArabicSimple.class).create().get();
        ((InputMethod) f.ims.onCreateInputMethodInterface())
                .startInput(f.edit.onCreateInputConnection(f.info), f.info);
        f.inputView = f.ims.onCreateInputView();
        root.addView(f.inputView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        f.ims.onStartInputView(f.info, false);

        // The system side of requestHideSelf: it hides the keyboard window.
        ((InputMethodPrivilegedOperations) ReflectionHelpers.getField(f.ims, "mPrivOps"))
                .set(new IInputMethodPrivilegedOperations.Default() {
                    @Override
                    public void hideMySoftInput(ImeTracker.Token token, int flags, int reason,
                                                AndroidFuture future) {
                        f.inputView.setVisibility(View.GONE);
                        // The future is completed so nothing waiting on the hide is left pending.
                        future.complete(null);
                    }
                });
        // Tests touch keys at their laid-out positions, so the first layout must run before open
        // returns.
        idle();
        return f;
    }

    static void png(View view, String path) throws Exception {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        // This is the intent a launcher tap sends, so MainActivity starts as it does on a device.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // Lets the posted layout and drawing run before the screenshot.
        idle();
        png(main.get().getWindow().getDecorView(), "target/main.png");
        System.out.println("started MainActivity: target/main.png");

        Field field = open(EditorInfo.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        png(field.screen.get().getWindow().getDecorView(), "target/keyboard.png");
        System.out.println("started ArabicSimple on a text field: target/keyboard.png");
    }
}
