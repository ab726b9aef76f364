package com.welretia.arabickeyboard.arabic.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The hint word strip of urdu_keyboard_view; it is only ever made visible.
 */
public class HorizontalListView extends View {

    /**
     * Layout inflation needs this two-argument constructor to build the view from XML.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
