/*
 * Keyboard view that exposes its keyboard as LatinKeyboard and keeps default long-press behavior.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class LatinKeyboardView extends KeyboardView {

    Context mContext;

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext  = context;
    }

    /**
     * This constructor leaves mContext null; only the two-argument one stores the context.
     */
    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public LatinKeyboard getKeyboard() {
        // Throws ClassCastException if a keyboard of another type was set.
        return (LatinKeyboard) super.getKeyboard();
    }

    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        return super.onLongPress(popupKey);
    }


}
