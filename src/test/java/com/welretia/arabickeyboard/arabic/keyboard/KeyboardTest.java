/*
 * Drives ArabicSimple through Start.Field, which opens a real text field, taps keys at their
 * centres and runs the main looper after each touch. Tests check which layout shows, told apart by
 * the first key's label, and then the field's text, vibration, key previews, the enter key, the
 * emoji panel, the theme key and the hide, settings and back keys. Robolectric gives each test a
 * fresh application, so preferences start empty unless a test writes them. Preferences written
 * after open() still act on the next key, so the service reads them per key rather than once at
 * start-up.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    /**
     * The app's default preferences, the same store the keyboard and the settings screen use.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * The field of the current test; each open() replaces it, so later helpers act on the latest
     * keyboard.
     */
    private Start.Field f;

    private Start.Field open() {
        return f = Start.open(TEXT, EditorInfo.IME_ACTION_NONE);
    }

    /** The first key's label tells the layouts apart. */
    private String layout() {
        // From the tests: "ض" is the Arabic page, "ا" its shifted page, "١" and "٫" the two symbol
        // pages, "q" and "Q" English, "1" and "~" the English symbol pages.
        return String.valueOf(f.keys().getKeyboard().getKeys().get(0).label);
    }

    /**
     * Each code is a full down-and-up tap on the first key carrying it, with the looper idled
     * after each touch.
     */
    private void press(int... codes) {
        for (int code : codes) {
            f.press(code);
        }
    }

    private int theme() {
        // The resource id the keyboard view's background drawable was created from, which
        // identifies the theme.
        return shadowOf(f.keys().getBackground()).getCreatedFromResId();
    }

    private long vibrated() {
        // The duration the shadow Vibrator recorded for its vibrate call, or 0 if it never
        // vibrated.
        return shadowOf((Vibrator) f.ims.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void opensArabicOnTheSavedThemeWithTheFieldsAction() {
        // Theme index n maps to drawable theme(n+1): 4 gives theme5.
        prefs.edit().putInt("theme", 4).commit();
        f = Start.open(TEXT, EditorInfo.IME_ACTION_GO);
        assertEquals("ض", layout());
        assertEquals(R.drawable.theme5, theme());
        // Key code 10 is enter; the field's IME_ACTION_GO relabels it "Go".
        assertEquals("Go", f.key(10).label.toString());
        // isShown is true only when the input view and all its ancestors are visible.
        assertTrue(f.inputView.isShown());
    }

    @Test
    public void numberPhoneAndDateFieldsOpenOnTheSymbols() {
        for (int type : new int[]{InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE,
                InputType.TYPE_CLASS_DATETIME}) {
            // Number, phone and date-time fields all open on the first symbol page rather than on
            // the letters.
            f = Start.open(type, EditorInfo.IME_ACTION_NONE);
            assertEquals("١", layout());
        }
    }

    @Test
    public void enterKeyFollowsTheImeAction() {
        // Built without the service, so only setImeOptions acts on the key.
        LatinKeyboard keyboard = new LatinKeyboard(RuntimeEnvironment.getApplication(), R.xml.arabic);
        Keyboard.Key enter = null;
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Keeps the last key coded 10 on the layout; the assertions below assume there is one.
            if (key.codes[0] == 10) {
                enter = key;
            }
        }
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEND};
        String[] labels = {"Go", "Next", "Send"};
        for (int i = 0; i < actions.length; i++) {
            keyboard.setImeOptions(res, actions[i]);
            assertEquals(labels[i], enter.label.toString());
            // A text action also clears any icon left by an earlier action.
            assertNull(enter.icon);
        }
        // Search swaps the label for the search icon.
        keyboard.setImeOptions(res, EditorInfo.IME_ACTION_SEARCH);
        assertNull(enter.label);
        assertEquals(R.drawable.search, shadowOf(enter.icon).getCreatedFromResId());
        // IME_FLAG_NO_ENTER_ACTION outweighs the GO action: no label, and the next icon instead.
        keyboard.setImeOptions(res, EditorInfo.IME_ACTION_GO | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        assertNull(enter.label);
        assertEquals(R.drawable.next, shadowOf(enter.icon).getCreatedFromResId());
    }

    @Test
    public void lettersAreTypedWithVibration() {
        open();
        // Letter keys carry their own character as code, so a char works as a key code.
        press('ض', 'ص');
        assertEquals("ضص", f.text());
        assertEquals(25, vibrated());
    }

    @Test
    public void settingsTakeEffectAtOnce() {
        open();
        // Changed after open(): the next key press must already honour them.
        prefs.edit().putBoolean("prefVibrate", false).putBoolean("prefKeyPreviews", false).commit();
        press('ض');
        assertEquals(0, vibrated());

        // Preview is decided on touch down, so the check sits between down and up.
        f.touch(f.key('ص'), MotionEvent.ACTION_DOWN);
        assertFalse(f.keys().isPreviewEnabled());
        f.touch(f.key('ص'), MotionEvent.ACTION_UP);

        prefs.edit().putBoolean("prefKeyPreviews", true).commit();
        f.touch(f.key('ص'), MotionEvent.ACTION_DOWN);
        assertTrue(f.keys().isPreviewEnabled());
        f.touch(f.key('ص'), MotionEvent.ACTION_UP);
        // Code -1 is Keyboard.KEYCODE_SHIFT; the shift key shows no preview even with previews
        // turned on.
        f.touch(f.key(-1), MotionEvent.ACTION_DOWN);
        assertFalse(f.keys().isPreviewEnabled());
    }

    @Test
    public void shiftAndChangeFlipTheArabicPages() {
        open();
        // Shift flips to the second Arabic page, and typing from it does not flip back; -100
        // toggles the same two pages.
        press(-1);
        assertEquals("ا", layout());
        press('ب');
        assertEquals("ب", f.text());
        press(-1);
        assertEquals("ض", layout());
        press(-100);
        assertEquals("ا", layout());
        press(-100);
        assertEquals("ض", layout());
    }

    @Test
    public void modeAndChangeWalkTheUrduSymbols() {
        open();
        // Code -2 is Keyboard.KEYCODE_MODE_CHANGE, which goes to the symbols; -100 walks their two
        // pages and -2 returns to the Arabic letters.
        press(-2);
        assertEquals("١", layout());
        press('١', -100);
        assertEquals("٫", layout());
        press(-100);
        assertEquals("١", layout());
        press(-2);
        assertEquals("ض", layout());
        assertEquals("١", f.text());
    }

    @Test
    public void englishLayoutsAndBackToArabic() {
        open();
        // -15 opens English letters and -200 their symbols, where shift flips "1" and "~"; -15
        // returns to "q" and -14 to Arabic.
        press(-15, 'q', -200);
        assertEquals("1", layout());
        press(-1);
        assertEquals("~", layout());
        press(-1);
        assertEquals("1", layout());
        press(-15);
        assertEquals("q", layout());
        press(-14);
        assertEquals("ض", layout());
        assertEquals("q", f.text());
    }

    @Test
    public void oneCapitalAgainstCapsLock() {
        open();
        // After shift, one capital is typed and the layout drops back to "q"; after shift and -11
        // it stays "Q" over two letters until -12, giving "HiOKk".
        press(-15, -1, 'H');
        assertEquals("q", layout());
        press('i', -1, -11, 'O', 'K');
        assertEquals("Q", layout());
        press(-12, 'k');
        assertEquals("q", layout());
        assertEquals("HiOKk", f.text());
    }

    @Test
    public void deleteRemovesTheCharBeforeTheCursor() {
        open();
        // Code -5 is Keyboard.KEYCODE_DELETE; it removes one char, the last typed.
        press('ض', 'ص', -5);
        assertEquals("ض", f.text());
    }

    @Test
    public void enterGivesOneLineOrTheFieldsAction() {
        // On a multi-line field with no action, enter inserts a newline.
        f = Start.open(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
        press('ض', 10);
        assertEquals("ض\n", f.text());

        open();
        // An array so the anonymous listener can change the count.
        final int[] actions = {0};
        f.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Counting only key-up events gives one per press, even if the key-down also
                // reaches the listener.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    actions[0]++;
                }
                return true;
            }
        });
        press(10);
        // On a single-line field enter goes to the editor as its action and inserts no newline.
        assertEquals("", f.text());
        assertEquals(1, actions[0]);
    }

    @Test
    public void textKeyCommitsItsTextWithTheCursorAfterIt() {
        open();
        // Taps every key that has text; "لاض" shows they commit "لا" together and leave the cursor
        // after it, since ض lands at the end.
        for (Keyboard.Key key : f.keys().getKeyboard().getKeys()) {
            if (key.text != null) {
                f.touch(key, MotionEvent.ACTION_DOWN);
                f.touch(key, MotionEvent.ACTION_UP);
            }
        }
        press('ض');
        assertEquals("لاض", f.text());
    }

    @Test
    public void emojiPanelTypesAndDeletesEmoji() {
        open();
        // -5000 swaps the keys for the emoji panel, whose grid is the second child of r2.
        press('ض', -5000);
        GridView grid = (GridView) ((ViewGroup) f.inputView.findViewById(R.id.r2)).getChildAt(1);
        assertEquals(189, grid.getAdapter().getCount());
        assertEquals(View.GONE, f.keys().getVisibility());
        assertEquals(View.VISIBLE, f.inputView.findViewById(R.id.menu).getVisibility());

        View cell = grid.getChildAt(0);
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The first cell types an emoji made of two chars, a surrogate pair, after the letter.
        assertEquals("ض\uD83D\uDE00", f.text());

        View back = f.inputView.findViewById(R.id.back);
        // One click removes the whole pair, not half of it.
        back.performClick();
        assertEquals("ض", f.text());
        back.performClick();
        // The second click here acts on an empty field and leaves it empty.
        back.performClick();
        assertEquals("", f.text());

        f.inputView.findViewById(R.id.keyboard).performClick();
        assertEquals(View.VISIBLE, f.keys().getVisibility());
        assertEquals("ض", layout());
        // The keyboard button brings the Arabic page back and takes the grid out of r2.
        assertEquals(1, ((ViewGroup) f.inputView.findViewById(R.id.r2)).getChildCount());
    }

    @Test
    public void themeKeyCyclesAndIsSaved() {
        // Worked example: index 7 shows theme8; -17 steps to 8 (theme9), then wraps to 0 (theme1)
        // and saves it, and the next step saves 1, so a new open() shows theme2.
        prefs.edit().putInt("theme", 7).commit();
        open();
        press(-17);
        assertEquals(R.drawable.theme9, theme());
        press(-17);
        assertEquals(R.drawable.theme1, theme());
        assertEquals(0, prefs.getInt("theme", -1));
        press(-17);
        open();
        assertEquals(R.drawable.theme2, theme());
    }

    @Test
    public void settingsKeyOpensTheSettingsScreen() {
        open();
        press(-16);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArabicPreferenceActivity.class.getName(), started.getComponent().getClassName());
        // Started from the service, not an activity, so the intent needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void hideKeyHidesTheKeyboard() {
        open();
        // Code -3 hides the keyboard through requestHideSelf, which Start's privileged operations
        // turn into a GONE input view.
        press(-3);
        assertFalse(f.inputView.isShown());
    }

    @Test
    public void hardwareBackClosesThePopupFirstAndEnterIsLeftToTheEditor() {
        open();
        f.touch(f.key('ا'), MotionEvent.ACTION_DOWN);
        // Holding 'ا' past the long-press timeout opens its popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back closes the popup and is consumed; the second finds nothing to close and
        // is passed on.
        assertTrue(f.ims.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(f.ims.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(f.ims.onKeyDown(KeyEvent.KEYCODE_ENTER,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
    }
}
