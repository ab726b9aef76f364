/*
 * Extends TextView, keeping its context so an HTML image getter can resolve image sources as
 * drawable names in the app package.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class Urdu_EmojiTView extends TextView {

	private Context context;

	public Urdu_EmojiTView(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
		 this.context = context;
	}
	public Urdu_EmojiTView(Context context, AttributeSet attrs) {
		 super(context, attrs);
		 this.context = context;
	}
	public Urdu_EmojiTView(Context context) {
		 super(context);
		 this.context = context;
	}
	
	private Html.ImageGetter emojiGetter = new Html.ImageGetter() {
		 @Override
		 public Drawable getDrawable(String source) {
		  Drawable drawable = getResources().getDrawable(getResources().getIdentifier(source, "drawable", context.getPackageName()));
		  // Scales the bounds to 1.25 times the drawable's intrinsic size, truncated to int: a
		  // 32x32 drawable becomes 40x40, and 33 becomes 41.
		  drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*1.25), (int)(drawable.getIntrinsicHeight()*1.25));
		  return drawable;
		 }
		};

	}
