/*
 * Drives MainActivity's buttons, its theme picker, the rate dialog shown on back and the settings
 * screen, then checks the intents started, the toasts, the stored theme index and that the
 * keyboard obeys the stored settings. PickerShadow stands in for the input method picker, and
 * Start.open brings the keyboard up after a setting changes.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.PickerShadow.class)
public class ScreensTest {

    /** Records that the input method picker was asked for, which Robolectric does not. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static because Robolectric makes the shadow instance; it outlives a test, so it is reset
         * before being checked.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * A fresh activity for each test, taken through create, start, resume and visible by setup().
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent click(int id) {
        main.findViewById(id).performClick();
        // Takes the next started intent off Robolectric's queue; null when the click started no
        // activity.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A tile click must close the dialog, show the toast and store the tile's theme index.
     */
    private static void tapTheme(int id, int theme) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Theme is changed", ShadowToast.getTextOfLatestToast());
        assertEquals(theme, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("theme", -1));
    }

    @Test
    public void opensWithHelpImageButtonsAndBanner() {
        assertNotNull(((ImageView) main.findViewById(R.id.help_img)).getDrawable());
        for (int id : new int[]{R.id.configure_imes_setup_btn, R.id.setup_input_lang, R.id.generl_setup,
                R.id.themes, R.id.rateus, R.id.share, R.id.adView}) {
            assertTrue(main.findViewById(id).isShown());
        }
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void setupButtonsOpenSettingsPickerAndSettingsScreen() {
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, click(R.id.configure_imes_setup_btn).getAction());
        PickerShadow.shown = false;
        // This button starts no activity; it only asks for the picker.
        assertNull(click(R.id.setup_input_lang));
        assertTrue(PickerShadow.shown);
        assertEquals(ArabicPreferenceActivity.class.getName(),
                click(R.id.generl_setup).getComponent().getClassName());
    }

    @Test
    public void themeTileIsStoredAndTheKeyboardShowsIt() {
        main.findViewById(R.id.themes).performClick();
        // theme_d stores index 3, which the keyboard shows as theme4.
        tapTheme(R.id.theme_d, 3);
        Start.Field f = Start.open(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        assertEquals(R.drawable.theme4, shadowOf(f.keys().getBackground()).getCreatedFromResId());
    }

    @Test
    public void rateUsOpensTheStoreOrElseTheWebPage() {
        // With checks on, starting an intent that nothing resolves throws, so the rate button must
        // fall back.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // With only the web page resolvable, the click ends on it.
        assertEquals(web.getData(), click(R.id.rateus).getData());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        // Once the store link also resolves, it is preferred over the web page.
        assertEquals(store.getData(), click(R.id.rateus).getData());
    }

    @Test
    public void shareOpensAChooserWithTheAppsLink() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    /** Presses back, then this button of the rate dialog that it shows. */
    private void back(int button) {
        // Back shows the rate dialog instead of finishing at once.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs what the button posted to the looper, such as closing the dialog or finishing.
        Start.idle();
    }

    @Test
    public void backAsksForARating() {
        // Negative thanks the user and keeps the app open, so back can be asked again.
        back(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Thanks", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Positive opens the store link, finishes the activity and closes the dialog.
        back(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        assertTrue(main.isFinishing());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backExitsTheApp() {
        back(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Thanks for using This App", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    private PreferenceFragment settings() {
        ArabicPreferenceActivity activity = Robolectric.buildActivity(ArabicPreferenceActivity.class).setup().get();
        // ArabicPreferenceActivity puts the fragment in android.R.id.content, so it is found
        // there.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void settingsCheckboxesAreReadByTheKeyboard() {
        PreferenceFragment fragment = settings();
        for (String key : new String[]{"prefVibrate", "prefSound", "prefKeyPreviews"}) {
            CheckBoxPreference box = (CheckBoxPreference) fragment.findPreference(key);
            // Each box starts checked on fresh preferences; one click clears it and stores false.
            assertTrue(box.isChecked());
            box.performClick(fragment.getPreferenceScreen());
            assertFalse(prefs.getBoolean(key, true));
        }
        // A keyboard opened after the clicks must read vibration as off.
        Start.Field f = Start.open(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        f.press('ض');
        assertEquals(0, shadowOf((Vibrator) f.ims.getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds());
    }

    @Test
    public void settingsThemesEntryOpensThePicker() {
        PreferenceFragment fragment = settings();
        // The settings themes entry opens the same picker as MainActivity; theme_b stores index 1.
        fragment.findPreference("themes").performClick(fragment.getPreferenceScreen());
        tapTheme(R.id.theme_b, 1);
    }
}
