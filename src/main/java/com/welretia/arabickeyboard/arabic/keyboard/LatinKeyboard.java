/*
 * Keyboard whose keys are built as LatinKey, and which remembers the enter key (code 10) while the
 * layout XML is parsed. setImeOptions then relabels that key from the editor's IME action.
 * LatinKey moves the cancel key's touch area.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

public class LatinKeyboard extends Keyboard {

    /**
     * Assigned from createKeyFromXml during the superclass constructor; it has no initializer
     * because one would run after super() and reset it to null.
     */
    private Key urEnterKey;

    static final int KEYCODE_ENGLISH_SHIFT = -11;
    static final int KEYCODE_ENGLISH_BACK = -12;

    static final int KEYCODE_THEMES = -17;
    static final int KEYCODE_SETTING = -16;
    static final int KEYCODE_ENGLISH = -15;
    static final int KEYCODE_ARABIC = -14;
    static final int KEYCODE_ENGLISH_SYMBOLS = -200;
    static final int KEYCODE_CHANGE = -100;
    static final int KEYCODE_POPUP_KEYBOARD=1748;


    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }


    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key k = new LatinKey(res, parent, x, y, parser);
        // If several keys carry code 10, the last one parsed is kept.
        if (k.codes[0] == 10) {
            urEnterKey = k;
        }
        return k;
    }

    void setImeOptions(Resources res, int options) {
        if (urEnterKey == null) {
            return;
        }
        // Including IME_FLAG_NO_ENTER_ACTION in the mask sends any editor that sets that flag to
        // default: SEARCH (3) plus the flag gives 0x40000003 and gets the next icon.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                urEnterKey.iconPreview = null;
                urEnterKey.icon = null;
                urEnterKey.label = res.getText(R.string.ur_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                urEnterKey.iconPreview = null;
                urEnterKey.icon = null;
                urEnterKey.label = res.getText(R.string.ur_next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // Unlike the other cases, search keeps the key's existing iconPreview.
                urEnterKey.icon = res.getDrawable(R.drawable.search);
                urEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                urEnterKey.iconPreview = null;
                urEnterKey.icon = null;
                urEnterKey.label = res.getText(R.string.ur_send_key);
                break;
            default:
                urEnterKey.icon = res.getDrawable(R.drawable.next);
                urEnterKey.label = null;
                urEnterKey.iconPreview = null;
                break;
        }
    }

    static class LatinKey extends Keyboard.Key {


        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        @Override
        public boolean isInside(int x, int y) {

            // Testing y - 10 moves the cancel key's hit area 10 px down: for a key at y 0, height
            // 100 and no edge flags, touches at y 10 to 109 count as inside.
            return super.isInside(x, codes[0] == Keyboard.KEYCODE_CANCEL  ? y - 10 : y);
        }


    }
}
