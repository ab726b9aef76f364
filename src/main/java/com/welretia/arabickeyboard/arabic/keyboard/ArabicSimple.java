/*
 * Runs an Android input method whose keyboard view switches among nine key layouts: Arabic, linear
 * Arabic, two Arabic-side symbol pages, two English symbol pages and three English letter layouts.
 * Each typed key or emoji is committed to the focused editor through the current input connection,
 * and the service also keeps a themed background and loads Google Mobile Ads. onCreate reads
 * preferences, onInitializeInterface builds the layouts, and onCreateInputView inflates the view
 * and wires the emoji panel and ads. After that, onStartInput picks a default layout for the
 * field's input class and onStartInputView applies it. Key presses arrive in onKey, which either
 * commits text or swaps layouts by comparing the view's current keyboard, by identity, against the
 * layout fields. The service shares mInputView, the layout fields, themeIndex and the open counter
 * across these callbacks.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ArabicSimple extends InputMethodService implements KeyboardView.OnKeyboardActionListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The code is negative, like the framework's special key codes, so it cannot be confused with
     * a character code that onKey's default branch would cast to char and commit.
     */
    public final static int KEYCODE_EMOJI = -5000;

    /**
     * Set in onCreate to the running service, so it holds the most recently created instance.
     */
    static public InputMethodService ims;

    private SharedPreferences mSharedPreferences;
    /**
     * Stays null until onCreateInputView runs, which is why most layout handlers check it first.
     */
    private LatinKeyboardView mInputView;
    /**
     * Set true only by handleEngShift and cleared by handleEngBack and by handleShift on the
     * English layout; onKey reads it to decide whether an uppercase letter ends the shifted state.
     */
    private boolean mCapsLock;
    /**
     * arabicKeyboard and englishKeyboard hold the defaults onStartInput picks for the focused
     * field; onStartInputView shows arabicKeyboard.
     */
    private LatinKeyboard arabicKeyboard, englishKeyboard, keyboard;
    private LatinKeyboard mEngKeyboard, mEngKeyboardC, mEngKeyboardShift;
    private LatinKeyboard enSymbolsKeyboard, enSymbolsCKeyboard, mArabicKeyboard,
            mArabicKeyboardC, urSymbolsKeyboard, urSymbolsCKeyboard;
    /**
     * Records the width the layouts were last built for; onInitializeInterface skips rebuilding
     * while getMaxWidth still returns this value.
     */
    private int mLastDisplayWidth;

    /**
     * mVibrate and mSound are loaded by loadVibSoundPreferences and read on every character in
     * handleCharacter.
     */
    private boolean mVibrate;
    private boolean mSound;
    private Vibrator mVibrator;

    private FrameLayout flTemplate;
    private LinearLayout mainMenu, hintLayout, r2;
    View urduKeyboardView;
    ArrayList<ImageButton> ibtnArrayList = new ArrayList<ImageButton>();
    private RelativeLayout templateLayout;
    private RelativeLayout optionMenus;
    private RelativeLayout Text_options_pad;
    private HorizontalListView hlist;
    private Urdu_EmojiAdapter adapter;

    private android.content.SharedPreferences.Editor editor;

    private RelativeLayout menu;
    Button keyboardBTN;
    Button backBTN;

    /**
     * Indexed by a tab button's numeric tag in setTabBg; the order people, flower, bell, car,
     * symbol matches the order initArrayList adds the tab buttons.
     */
    private int[] pressedTabIcons = {R.drawable.emoji_presedtheme0, R.drawable.urflower_presed0,
            R.drawable.bell_presed0, R.drawable.car_presed0, R.drawable.ursign_presed0
    };
    private int[] unpressedTabIcons = {R.drawable.emoji_unpresedtheme0, R.drawable.urflower_unpresed0,
            R.drawable.bell_unpresed0, R.drawable.car_unpresed0, R.drawable.ursign_unpresed0
    };

    // variable Decelerations.
    boolean isEmojiClick = false;
    boolean isEditorisOpen = false;
    /**
     * Created by initEmojiAdapter on each emoji key, added to r2 by onKey and removed again by the
     * keyboard button.
     */
    GridView emojiGrid = null;

    // Ads
    AdView mAdView;
    /**
     * Index into themes, kept in 0..8 and stored under the "theme" preference; themes() advances
     * it.
     */
    private int themeIndex = 0;
    /**
     * Counts onStartInputView calls since the last interstitial attempt and drives both ad
     * schedules there.
     */
    int counter = 0;
    InterstitialAd mInterstitialAd;

    /**
     * 40 dp converted to pixels in onCreateInputView; at a density of 2.0 it is 80 px.
     */
    private int menuHeight;

    /**
     * Nine background drawables, so every themeIndex used with this array must lie in 0..8.
     */
    private int[] themes = {R.drawable.theme1, R.drawable.theme2, R.drawable.theme3,
            R.drawable.theme4, R.drawable.theme5, R.drawable.theme6, R.drawable.theme7,
            R.drawable.theme8, R.drawable.theme9};

    private ArrayList<String> iconArrayList = new ArrayList<String>();

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        // Registering this service as a listener makes later preference edits reach
        // onSharedPreferenceChanged.
        super.onCreate();
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        themeIndex = mSharedPreferences.getInt("theme", 0);
        // On first creation mInputView is still null, so this only reads the saved theme index.
        if (mInputView != null) {
            mInputView.setBackground(getResources().getDrawable(themes[themeIndex]));
        }
        ims = this;
    }

    // INITIAL METHOD
    @Override
    @SuppressLint("NewApi")
    public void onInitializeInterface() {
        // The framework calls this before the input view is created and again after configuration
        // changes.
        themeIndex = mSharedPreferences.getInt("theme", 0);
        if (mInputView != null) {
            mInputView.setBackground(getResources().getDrawable(themes[themeIndex]));
        }
        // Rebuilding creates new layout objects, and the switch handlers compare against these
        // fields by identity, so they are kept whenever the width has not changed.
        if (mArabicKeyboard != null) {
            // Configuration change can happen after the keyboard gets recreated,
            // so we need to be able to re-build the keyboards if the available
            // space has changed.
            int displayWidth = getMaxWidth();
            if (displayWidth == mLastDisplayWidth)
                return;
            mLastDisplayWidth = displayWidth;
        }

        mArabicKeyboard = new LatinKeyboard(this, R.xml.arabic);
        mArabicKeyboardC = new LatinKeyboard(this, R.xml.linear_arabic);
        urSymbolsKeyboard = new LatinKeyboard(this, R.xml.symbols_ur);
        urSymbolsCKeyboard = new LatinKeyboard(this, R.xml.symbols_ur2);
        enSymbolsKeyboard = new LatinKeyboard(this, R.xml.symbols_eng);
        enSymbolsCKeyboard = new LatinKeyboard(this, R.xml.symbols_eng2);
        mEngKeyboard = new LatinKeyboard(this, R.xml.qwerty_eng);
        mEngKeyboardC = new LatinKeyboard(this, R.xml.qwerty_eng_c);
        mEngKeyboardShift = new LatinKeyboard(this, R.xml.qwerty_eng_shift);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateInputView() {
        // Each call inflates a fresh view and rewires every control, so fields holding views
        // always point at the latest inflated tree.
        View view = getLayoutInflater().inflate(R.layout.custom_input, null);

        // interstitial ads.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));

        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // displayInterstitial only shows an ad whose loading has already finished; otherwise
        // nothing happens.
        displayInterstitial();

        // variable declemations.
        Text_options_pad = (RelativeLayout) view.findViewById(R.id.urd_customText_option_pad);
        optionMenus = (RelativeLayout) view.findViewById(R.id.urd_customMenulay);
        r2 = (LinearLayout) view.findViewById(R.id.r2);

        menuHeight = DpToPx(ArabicSimple.this, 40);

        // emoji panel menu.
        menu = (RelativeLayout) view.findViewById(R.id.menu);
        keyboardBTN = (Button) view.findViewById(R.id.keyboard);
        backBTN = (Button) view.findViewById(R.id.back);

        // This layout is inflated on its own and never added here; initArrayList looks up the
        // emoji tabs and hint controls inside it.
        urduKeyboardView = getLayoutInflater().inflate(R.layout.urdu_keyboard_view, null);

        // The emoji panel strip stays hidden until the emoji key is pressed in onKey.
        menu.setVisibility(View.GONE);
        keyboardBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Leaving the emoji panel always restores the Arabic layout, whatever layout was
                // active before the panel opened.
                r2.removeView(emojiGrid);
                mInputView.setKeyboard(mArabicKeyboard);
                mInputView.setVisibility(View.VISIBLE);
                menu.setVisibility(View.GONE);
            }
        });


        // Delete button of the emoji panel: it removes one UTF-16 unit, or two when they form a
        // surrogate pair, so a whole emoji goes in one press.
        backBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // Takes the last UTF-16 unit before the cursor; an empty field makes charAt
                    // throw, and the catch below turns that into no deletion.
                    char check = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);

                    // Letters, controls, digits and high surrogates fall straight through to a
                    // single-unit delete; a low surrogate, which ends an emoji, is not caught by
                    // these tests and reaches the isDefined branch.
                    if (Character.isLetter(check)) {
                        Log.d("main", "isLetter");
                    } else if (Character.isISOControl(check)) {
                        Log.d("main", "isIsoCHar");
                    } else if (Character.isDigit(check)) {
                        Log.d("main", "isDigit");
                    } else if (Character.isHighSurrogate(check)) {
                        Log.d("main", "isHigh Surrigate");
                    } else if (Character.isDefined(check)) {
                        Log.d("main", "isDefined");
                        // Index 0 of the last two units is the unit before the last. For "a" plus
                        // an emoji, the two units are the high and low halves, so two are deleted;
                        // with only one unit in the field, index 0 is that same unit and one is
                        // deleted.
                        char previous = getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0);

                        // an emoji is a surrogate pair, so delete both chars
                        if (Character.isHighSurrogate(previous) == true) {
                            Log.d("main", "isEmojiHigh");
                            getCurrentInputConnection().deleteSurroundingText(2, 0);


                            return;
                        }
                    }
                    getCurrentInputConnection().deleteSurroundingText(1, 0);


                } catch (Exception e) {
                    Log.d("main", "Exception deleting no char " + e);
                }
            }
        });

        // mInputView must be found before the key listener is set below and before the emoji key
        // reads its height.
        mInputView = (LatinKeyboardView) view.findViewById(R.id.arabicSimple);
        themeIndex = mSharedPreferences.getInt("theme", 0);
        if (mInputView != null) {
            mInputView.setBackground(getResources().getDrawable(themes[themeIndex]));
        }

        // ads
        mAdView = (AdView) view.findViewById(R.id.adView);
        LoadBanner();


        Log.d("key_bord_status", "Keybord is opened");

        mInputView.setOnKeyboardActionListener(this);
        mInputView.setKeyboard(mArabicKeyboard);

        // setting vib and sound
        loadVibSoundPreferences(mSharedPreferences);

        // Previews start off; onPress turns them on for character keys according to the
        // prefKeyPreviews setting.
        mInputView.setPreviewEnabled(false);
        return view;
    }

    /**
     * Each clickevent method commits the string at pos from its emoji collection, so pos must be a
     * valid index into that array; cursor position 1 places the cursor after the inserted emoji.
     */
    public void clickeventbell(int pos) {
        getCurrentInputConnection().commitText(Urdu_AllEmojiData.bellEmojiCollection[pos], 1);
    }


    public void clickevent(int pos) {
        getCurrentInputConnection().commitText(Urdu_AllEmojiData.peopleEmojiCollection[pos], 1);
    }

    public void clickeventfl(int pos) {
        getCurrentInputConnection().commitText(Urdu_AllEmojiData.flowerEmojiCollection[pos], 1);
    }


    public void clickeventcar(int pos) {
        getCurrentInputConnection().commitText(Urdu_AllEmojiData.carEmojiCollection[pos], 1);
    }

    public void clickeventsymbol(int pos) {
        getCurrentInputConnection().commitText(Urdu_AllEmojiData.symbolEmojiCollection[pos], 1);
    }


    /**
     * Builds a default ad request and starts loading; the log line is written when loading begins,
     * and loading finishes asynchronously.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        Log.d("intrestitial...", "loaded...");
        mInterstitialAd.loadAd(adRequest);
    }

    private void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Reloads the banner in mAdView with a default request; onCreateInputView and every fifth
     * onStartInputView call it.
     */
    private void LoadBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    @SuppressLint("CommitPrefEdits")
    private void setKbThemes(int themeid) {

        if (themeid == 0) {

            mInputView.setBackground(getResources().getDrawable(themes[themeid]));
        } else if (themeid == 1) {

            mInputView.setBackground(getResources().getDrawable(themes[themeid]));
        } else if (themeid == 2) {

            mInputView.setBackground(getResources().getDrawable(themes[themeid]));
        } else if (themeid == 3) {

            mInputView.setBackground(getResources().getDrawable(themes[themeid]));
        } else if (themeid == 4) {

            mInputView.setBackground(getResources().getDrawable(themes[themeid]));
        } else if (themeid == 5) {

            mInputView.setBackground(getResources().getDrawable(themes[themeid]));
        } else if (themeid == 6) {

            mInputView.setBackground(getResources().getDrawable(themes[themeid]));
        } else if (themeid == 7) {

            mInputView.setBackground(getResources().getDrawable(themes[themeid]));
        } else if (themeid == 8) {

            mInputView.setBackground(getResources().getDrawable(themes[themeid]));
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {

        super.onStartInput(attribute, restarting);

        themeIndex = mSharedPreferences.getInt("theme", 0);
        if (mInputView != null) {
            mInputView.setBackground(getResources().getDrawable(themes[themeIndex]));
        }

        // Reset our state. We want to do this even if restarting, because
        // the underlying state of the text editor could have changed in any way.

        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            // The number, date and phone cases leave englishKeyboard unchanged from the previous
            // field.
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                // Numbers and dates default to the symbols keyboard, with
                // no extra features.
                arabicKeyboard = urSymbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_PHONE:
                // Phones will also default to the symbols keyboard, though
                // often you will want to have a dedicated phone keyboard.
                arabicKeyboard = urSymbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_TEXT:
                // This is general text editing.  We will default to the
                // normal alphabetic keyboard.
                arabicKeyboard = mArabicKeyboard;
                englishKeyboard = mEngKeyboard;

                updateShiftKeyState(attribute);
                break;

            default:
                // For all unknown input types, default to the alphabetic
                // keyboard with no special features.
                arabicKeyboard = mArabicKeyboard;
                englishKeyboard = mEngKeyboard;
                updateShiftKeyState(attribute);
        }

        // Update the label on the enter key, depending on what the application
        // says it will do.

        arabicKeyboard.setImeOptions(getResources(), attribute.imeOptions);
        if (englishKeyboard != null) {
            englishKeyboard.setImeOptions(getResources(), attribute.imeOptions);
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onFinishInput() {
        super.onFinishInput();

        // Reset to the default keyboards.
        arabicKeyboard = mArabicKeyboard;
        englishKeyboard = mEngKeyboard;
        if (mInputView != null) {
            mInputView.closing();
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {

        super.onStartInputView(attribute, restarting);

        counter = counter + 1;

        themeIndex = mSharedPreferences.getInt("theme", 0);

        if (mInputView != null) {
            mInputView.setBackground(getResources().getDrawable(themes[themeIndex]));
        }

        // ads stuff
        if (counter % 5 == 0) {

            LoadBanner();
        }
        if (counter > 15) {
            displayInterstitial();
            counter = 0;
        }
        // Apply the selected keyboard to the input view.
        mInputView.setKeyboard(arabicKeyboard);
        mInputView.closing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && mInputView != null) {
                    if (mInputView.handleBack()) {
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_ENTER:
                // Let the underlying text editor always handle these.
                return false;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        switch (primaryCode) {
            case Keyboard.KEYCODE_CANCEL:
                handleClose();
                break;
            case Keyboard.KEYCODE_DELETE:
                handleBackspace();
                break;
            case Keyboard.KEYCODE_SHIFT:
                handleShift();
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:

                handleModeChange();
                break;

            // The order matters here: initArrayList fills ibtnArrayList before setTabBg reads the
            // tags, and initEmojiAdapter sizes the grid from mInputView's height while the view is
            // still shown.
            case KEYCODE_EMOJI:
                initArrayList(urduKeyboardView);
                setTabBg(0, 0);
                menu.setVisibility(View.VISIBLE);
                isEmojiClick = true;
                Urdu_AllUtilsValue.wordExist = true;
                Urdu_AllUtilsValue.tmp_flg = 0;
                initEmojiAdapter();
                mInputView.setVisibility(View.GONE);
                r2.addView(emojiGrid);

                break;
            case LatinKeyboard.KEYCODE_CHANGE:
                handleChange();
                break;

            case LatinKeyboard.KEYCODE_SETTING:
                setting();
                break;

            case LatinKeyboard.KEYCODE_THEMES:
                themes();
                break;

            case LatinKeyboard.KEYCODE_ENGLISH:
                enableEnglish();
                break;

            case LatinKeyboard.KEYCODE_ARABIC:
                enableArabic();
                break;

            case LatinKeyboard.KEYCODE_ENGLISH_BACK:
                handleEngBack();
                break;

            case LatinKeyboard.KEYCODE_ENGLISH_SHIFT:
                handleEngShift();
                break;

            case LatinKeyboard.KEYCODE_ENGLISH_SYMBOLS:
                handleEngSymbols();
                break;

            default:
                // Codes 65 to 90 are 'A' to 'Z'. When the layout sends one while mCapsLock is
                // false, as on the layout handleShift selects, the English keys return to
                // lowercase before the letter is committed; after handleEngShift set mCapsLock,
                // the shifted layout stays.
                if (primaryCode >= 65 && primaryCode <= 90) {
                    if (mCapsLock == false)
                        handleEngBack();

                }
                handleCharacter((char) primaryCode);
                break;
        }
    }

    /**
     * Builds the emoji grid for the people tab.
     */
    private void initEmojiAdapter() {
        // The list holds the names "p1" through "p189", one for each people-tab entry, and it is
        // passed to the adapter with the people collection.
        iconArrayList = new ArrayList<String>();

        for (int i = 1; i <= 189; i++) {
            iconArrayList.add("p" + i);
        }

        // Removing the previous grid first means pressing the emoji key again replaces the grid
        // instead of stacking a second one in r2.
        r2.removeView(emojiGrid);

        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        emojiGrid.setGravity(Gravity.CENTER);
        // The grid takes the keyboard's current height less the 40 dp strip in menuHeight, so the
        // emoji panel fills the same space as the keys.
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mInputView.getHeight()
                - menuHeight));
        adapter = new Urdu_EmojiAdapter(getApplicationContext(), iconArrayList, 0,
                Urdu_AllEmojiData.peopleEmojiCollection);
        emojiGrid.setAdapter(adapter);
    }

    // init view components.

    /*
     * Set hint string to the UI
     */
    private void setHintString() {
        // hintLayout and hlist come from urduKeyboardView, the separately inflated layout, not
        // from the view returned by onCreateInputView.
        hintLayout = (LinearLayout) urduKeyboardView.findViewById(R.id.urd_hintword);
        hlist = (HorizontalListView) urduKeyboardView.findViewById(R.id.urd_horizontalListView1);

        hlist.setVisibility(View.VISIBLE);

    }

    /**
     * initializing view components array lists and views.
     */
    private void initArrayList(View view) {

        setHintString();
        flTemplate = (FrameLayout) urduKeyboardView.findViewById(R.id.urd_fl_template);
        templateLayout = (RelativeLayout) urduKeyboardView.findViewById(R.id.urd_templateLayout);
        optionMenus = (RelativeLayout) urduKeyboardView.findViewById(R.id.urd_customMenulay);
        Text_options_pad = (RelativeLayout) urduKeyboardView.findViewById(R.id.urd_customText_option_pad);

        View closeImeBtn = urduKeyboardView.findViewById(R.id.urd_closeImeButton);
        // The close button hides the whole input method and closes the key view.
        closeImeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArabicSimple.this.requestHideSelf(0);

                mInputView.closing();
            }

        });
        // Button listeners on keyboards
        View setKeyboardLay1Btn = urduKeyboardView.findViewById(R.id.urd_setKeyboardLay1Btn);
        setKeyboardLay1Btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        View setKeyboardLay2Btn = urduKeyboardView.findViewById(R.id.urd_setKeyboardLay2Btn);
        setKeyboardLay2Btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });


        // A fresh list on each call leaves exactly the five tab buttons for setTabBg to iterate.
        ibtnArrayList = new ArrayList<ImageButton>();

        ibtnArrayList.add(((ImageButton) view.findViewById(R.id.urd_emojis_tab_1_people)));
        ibtnArrayList.add(((ImageButton) view.findViewById(R.id.urd_emojis_tab_1_flower)));
        ibtnArrayList.add(((ImageButton) view.findViewById(R.id.urd_emojis_tab_1_bell)));
        ibtnArrayList.add(((ImageButton) view.findViewById(R.id.urd_emojis_tab_1_car)));
        ibtnArrayList.add(((ImageButton) view.findViewById(R.id.urd_emojis_tab_1_symbol)));

        mainMenu = (LinearLayout) urduKeyboardView.findViewById(R.id.urd_mainMenuLay);

    }

    /**
     * Multiplies dp by the display density and truncates the result; for example, 40 dp at a
     * density of 2.75 gives 110 px.
     */
    public static int DpToPx(final Context context, final int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

    }

    /**
     * Highlights the selected emoji tab and resets the others.
     */
    private void setTabBg(int index, int sel) {

        // The matching tab gets its pressed icon and every other tab gets the unpressed icon at
        // its own tag.
        for (ImageButton ed : ibtnArrayList) {
            // Each tab button's tag must be a numeric string from 0 to 4, because it indexes both
            // pressedTabIcons and unpressedTabIcons.
            int tagIdx = Integer.parseInt((String) ed.getTag());
            if (tagIdx == index) {
                ed.setBackgroundResource(pressedTabIcons[index]);
            } else {

                ed.setBackgroundResource(unpressedTabIcons[tagIdx]);
            }
        }

    }


    /*
     * Changing the theme of urdu keyboard.
     */
    private void themes() {
        // Cycles through all nine themes: an index of 0..7 advances by one and 8 wraps to 0, and
        // the new value is applied at once and stored for the next onStartInputView.
        editor = mSharedPreferences.edit();

        if (themeIndex <= 7) {
            themeIndex = themeIndex + 1;
            setKbThemes(themeIndex);

            // Writing "theme" also triggers onSharedPreferenceChanged, because this service is a
            // registered listener, so the preview, vibration and sound settings are reloaded too.
            editor.putInt("theme", themeIndex);
        } else {
            themeIndex = 0;
            editor.putInt("theme", themeIndex);
            setKbThemes(themeIndex);
        }

        editor.apply();
        editor.commit();
    }


    /*
     * Launch the settings activity.
     */
    private void setting() {
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a service context,
        // which has no task of its own.
        Intent intent = new Intent(ArabicSimple.this, ArabicPreferenceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    // English code.
    private void handleEngBack() {
        // Returns to the lowercase English layout and clears mCapsLock, ending the shift that
        // handleEngShift or handleShift started.
        mInputView.setKeyboard(mEngKeyboard);
        mCapsLock = false;
    }


    private void handleEngShift() {
        // Unlike handleShift, this keeps mCapsLock set, so later uppercase letters do not switch
        // back.
        mInputView.setKeyboard(mEngKeyboardShift);
        mCapsLock = true;
    }

    private void handleEngSymbols() {

        if (mInputView == null) {
            return;
        }

        // Always opens the first English symbols page; handleShift then flips between the two
        // English pages.
        mInputView.setKeyboard(enSymbolsKeyboard);

    }

    @Override
    public void onPress(int primaryCode) {

        switch (primaryCode) {
            case LatinKeyboard.KEYCODE_ENGLISH_SHIFT:
            case LatinKeyboard.KEYCODE_ENGLISH_BACK:
            case Keyboard.KEYCODE_SHIFT:
            case LatinKeyboard.KEYCODE_CHANGE:

            case LatinKeyboard.KEYCODE_SETTING:
            case LatinKeyboard.KEYCODE_THEMES:
            case LatinKeyboard.KEYCODE_ENGLISH:
            case LatinKeyboard.KEYCODE_ARABIC:
                mInputView.setPreviewEnabled(false);
                break;

            case Keyboard.KEYCODE_MODE_CHANGE:
            case 10: // enter
            case 32: // space
            case LatinKeyboard.KEYCODE_ENGLISH_SYMBOLS:
            case KEYCODE_EMOJI:
                mInputView.setPreviewEnabled(false);
                break;
            default:
                try {
                    loadPreviewPreferences(mSharedPreferences);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onRelease(int primaryCode) {
        mInputView.setBackground(getResources().getDrawable(themes[themeIndex]));
        mInputView.setPreviewEnabled(false);


    }

    private void updateShiftKeyState(EditorInfo attr) {


        if (attr != null
                && mInputView != null && mArabicKeyboard == mInputView.getKeyboard()) {
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null) {
                int inputType = ei.inputType;
            }

        }
    }

    /**
     * Sends a down event and then an up event so the editor receives one complete key press.
     */
    private void keyDownUp(int keyEventCode) {
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }


    // Driver functions...
    @Override
    public void onText(CharSequence text) {

        InputConnection ic = getCurrentInputConnection();
        if (ic == null)
            return;
        ic.beginBatchEdit();

        // Like single chars, the cursor goes after the committed text.
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Swipe gestures are ignored; the listener interface requires all four methods.
     */
    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeUp() {

    }

    private void handleBackspace() {
        // Sends a real DEL key event, leaving it to the editor to decide what a single delete
        // removes.
        keyDownUp(KeyEvent.KEYCODE_DEL);
    }

    /**
     * Toggles between pairs of layouts by identity. English lowercase goes to mEngKeyboardC and
     * clears mCapsLock, and mEngKeyboardC has no branch of its own, so a further shift there
     * leaves it in place; layouts not listed are unchanged.
     */
    private void handleShift() {
        if (mInputView == null) {
            return;
        }

        LatinKeyboard currentKeyboard = mInputView.getKeyboard();

        if (currentKeyboard == mEngKeyboard) {
            mInputView.setKeyboard(mEngKeyboardC);
            mCapsLock = false;
        } else if (currentKeyboard == enSymbolsKeyboard) {
            mInputView.setKeyboard(enSymbolsCKeyboard);
        } else if (currentKeyboard == enSymbolsCKeyboard) {
            mInputView.setKeyboard(enSymbolsKeyboard);
        } else if (currentKeyboard == mArabicKeyboard) {
            mInputView.setKeyboard(mArabicKeyboardC);
        } else if (currentKeyboard == mArabicKeyboardC) {
            mInputView.setKeyboard(mArabicKeyboard);
        }
    }

    /**
     * Toggles Arabic with linear Arabic and flips between the two Arabic-side symbol pages; on
     * English layouts this key has no effect.
     */
    private void handleChange() {

        if (mInputView == null) {
            return;
        }

        LatinKeyboard currentKeyboard = mInputView.getKeyboard();

        if (currentKeyboard == mArabicKeyboard) {
            mInputView.setKeyboard(mArabicKeyboardC);
        } else if (currentKeyboard == mArabicKeyboardC) {
            mInputView.setKeyboard(mArabicKeyboard);
        } else if (currentKeyboard == urSymbolsKeyboard) {
            mInputView.setKeyboard(urSymbolsCKeyboard);
        } else if (currentKeyboard == urSymbolsCKeyboard) {
            mInputView.setKeyboard(urSymbolsKeyboard);
        }
    }

    /**
     * From Arabic or any symbol page it opens the lowercase English layout; on English letter
     * layouts it does nothing.
     */
    private void enableEnglish() {
        if (mInputView == null) {
            return;
        }
        LatinKeyboard currentKeyboard = mInputView.getKeyboard();
        if (currentKeyboard == mArabicKeyboard
                || currentKeyboard == mArabicKeyboardC
                || currentKeyboard == urSymbolsKeyboard
                || currentKeyboard == urSymbolsCKeyboard
                || currentKeyboard == enSymbolsKeyboard
                || currentKeyboard == enSymbolsCKeyboard) {
            mInputView.setKeyboard(mEngKeyboard);
        }
    }

    /**
     * From any English letter or English symbol layout it returns to the Arabic layout; the
     * Arabic-side symbol pages are left unchanged.
     */
    private void enableArabic() {


        if (mInputView == null) {
            return;
        }


        LatinKeyboard currentKeyboard = mInputView.getKeyboard();

        if (currentKeyboard == mEngKeyboard
                || currentKeyboard == mEngKeyboardC
                || currentKeyboard == mEngKeyboardShift
                || currentKeyboard == enSymbolsKeyboard
                || currentKeyboard == enSymbolsCKeyboard) {
            mInputView.setKeyboard(mArabicKeyboard);
        }

    }

    /**
     * From either Arabic-side symbol page it goes back to the Arabic layout; from any other
     * layout, English included, it opens the first Arabic-side symbol page with shift cleared.
     */
    private void handleModeChange() {
        if (mInputView == null) {
            return;
        }
        LatinKeyboard currentKeyboard = mInputView.getKeyboard();

        if (currentKeyboard == urSymbolsKeyboard
                || currentKeyboard == urSymbolsCKeyboard) {
            currentKeyboard = mArabicKeyboard;
        } else {
            currentKeyboard = urSymbolsKeyboard;
        }

        if (currentKeyboard == urSymbolsKeyboard) {
            currentKeyboard.setShifted(false);
        }

        mInputView.setKeyboard(currentKeyboard);

    }

    private void handleCharacter(char c) {

        // A shifted view uppercases the code first, so 'a' becomes 'A'; characters without a case
        // are unchanged.
        if (mInputView.isShifted()) {
            c = Character.toUpperCase(c);
        }


        // Enter reaches the editor once, as a key event; it is not committed as text.
        if (c == '\n') {
            keyDownUp(KeyEvent.KEYCODE_ENTER);
        }
        // Feedback is a 25 ms vibration and a key click at half volume; only keys that reach this
        // method produce it.
        if (mVibrate) {
            mVibrator.vibrate(25);
        }
        if (mSound) {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            am.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
        }

        if (c != '\n') {
            getCurrentInputConnection().commitText(String.valueOf(c), 1);
        }
    }

    /**
     * Hides the input method and closes the key view, the same as the emoji panel's close button.
     */
    private void handleClose() {
        requestHideSelf(0);
        mInputView.closing();
    }

    // input method changes listener and their preferences
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        try {
            loadPreviewPreferences(prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadVibSoundPreferences(prefs);
    }

    /**
     * Both settings default to on when they have never been saved.
     */
    private void loadVibSoundPreferences(SharedPreferences prefs) {
        mVibrate = mSharedPreferences.getBoolean("prefVibrate", true);
        mSound = mSharedPreferences.getBoolean("prefSound", true);
    }

    /**
     * Previews default to on; callers catch the declared exception.
     */
    private void loadPreviewPreferences(SharedPreferences prefs) throws Exception {

        boolean showPreview = prefs.getBoolean("prefKeyPreviews", true);
        mInputView.setPreviewEnabled(showPreview);
    }




}
