/*
 * Keyboard view that leaves key rendering to KeyboardView and, after each draw, scans the attached
 * keyboard. It records the top edge of the done key and the size of an ordinary labelled key. On
 * construction it prepares a centered, white, anti-aliased fill paint. When the shared font
 * setting is nonzero, it also loads a typeface from the asset path at that index. Two predicates
 * test the shared current-language index against fixed sets of values.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.List;

public class EditorViewKeyboard extends KeyboardView {


	/**
	 * Twenty-six fixed labels: ten digits followed by sixteen symbols.
	 */
	String[] numbers = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0","@", "#", "$", "&", "*", "-", "+",
			"(", ")", "!", "\"", "'", ":", ";", "/", "?" };
	int[] previewRes;
	int keyX;
    int keyY;
	List<Keyboard.Key> totalkey=null;
	List<Keyboard.Key> keys=null;
	Context _c;
	int keywidth=0;
	int KeyHeight=0;
	Typeface fontstyle=null;
	  Paint newpaint=new Paint();

	public EditorViewKeyboard(Context context,AttributeSet attrs) {
		super(context, attrs);

		_c=context;
		init();

	}

	public EditorViewKeyboard(Context context) {
		super(context, null);
		_c=context;
		init();

	}

	/**
	 * Reads static state from Urdu_AllUtilsValue, so that state must be set before the view is
	 * built; font index 0 skips loading and leaves fontstyle null.
	 */
	public void init()
	{
		   
		if(Urdu_AllUtilsValue.CurrentFontStyle!=0)
	          fontstyle=Typeface.createFromAsset(getContext().getAssets(),Urdu_AllUtilsValue.fontCollectionFromAsset[Urdu_AllUtilsValue.CurrentFontStyle]);

			newpaint.setTextAlign(Align.CENTER);
				
				newpaint.setColor(Color.WHITE );

			newpaint.setStrokeWidth(1); 
			newpaint.setStyle(Style.FILL);
			newpaint.setAntiAlias(true);
		
	}
	
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

			// A keyboard must be attached before the first draw, because getKeyboard() is
			// dereferenced here; both fields receive the same list.
			keys=getKeyboard().getKeys();

			totalkey=getKeyboard().getKeys();

			for(Keyboard.Key key:keys ){

			// Keys without a label are skipped, so an icon-only done key leaves keyY unchanged.
			if(key.label != null  ){
				switch(key.codes[0]){

				// keyY stores the y of the done key.
				case Keyboard.KEYCODE_DONE:

					keyY=key.y;

					break;

				case Keyboard.KEYCODE_DELETE:
	 
					break;

				case Keyboard.KEYCODE_SHIFT:

					break;	
					
				// Code 32 is the space character; like the other listed codes, it is kept out of
				// the size sampling below.
				case 32:

					break;

				case -978903:

					break;
					
				default:

					// Overwritten on each matching key, so after the loop these hold the size of
					// the last labelled key in list order whose code is not listed above; for
					// example, keys 96 then 120 px wide leave keywidth at 120.
					keywidth=key.width;
					KeyHeight=key.height;

					break;

				}

			}
		}
	
	}

	
	/**
	 * True only for the 25 listed language indexes; for example, CurrentLang 8 gives true and
	 * CurrentLang 3 gives false.
	 */
	private boolean isdrawText() {
	

		if (Urdu_AllUtilsValue.CurrentLang == 0
				|| Urdu_AllUtilsValue.CurrentLang == 1
				|| Urdu_AllUtilsValue.CurrentLang == 2
				|| Urdu_AllUtilsValue.CurrentLang == 5
				|| Urdu_AllUtilsValue.CurrentLang == 6
				|| Urdu_AllUtilsValue.CurrentLang == 7
				|| Urdu_AllUtilsValue.CurrentLang == 8
				|| Urdu_AllUtilsValue.CurrentLang == 9
				|| Urdu_AllUtilsValue.CurrentLang == 10
				|| Urdu_AllUtilsValue.CurrentLang == 11
				|| Urdu_AllUtilsValue.CurrentLang == 12
				|| Urdu_AllUtilsValue.CurrentLang == 18
				|| Urdu_AllUtilsValue.CurrentLang == 19
				|| Urdu_AllUtilsValue.CurrentLang == 20
				|| Urdu_AllUtilsValue.CurrentLang == 24
				|| Urdu_AllUtilsValue.CurrentLang == 25
				|| Urdu_AllUtilsValue.CurrentLang == 26
				|| Urdu_AllUtilsValue.CurrentLang == 28
				|| Urdu_AllUtilsValue.CurrentLang == 29
				|| Urdu_AllUtilsValue.CurrentLang == 30
				|| Urdu_AllUtilsValue.CurrentLang == 33
				|| Urdu_AllUtilsValue.CurrentLang == 34
				|| Urdu_AllUtilsValue.CurrentLang == 35
				|| Urdu_AllUtilsValue.CurrentLang == 36
				|| Urdu_AllUtilsValue.CurrentLang == 42
					)
	          
	           return true;
	           else
	        	   return false;	

	}
	
	
	/**
	 * True for the 24 listed indexes, a set that overlaps but differs from isdrawText: CurrentLang
	 * 8 gives false here and true there, while 13 gives true here and false there.
	 */
	private boolean hasSmallChar() {
	  

		if ( Urdu_AllUtilsValue.CurrentLang == 0
				|| Urdu_AllUtilsValue.CurrentLang == 1
				|| Urdu_AllUtilsValue.CurrentLang == 2
				|| Urdu_AllUtilsValue.CurrentLang == 5
				|| Urdu_AllUtilsValue.CurrentLang == 6
				|| Urdu_AllUtilsValue.CurrentLang == 7
				|| Urdu_AllUtilsValue.CurrentLang == 9
				|| Urdu_AllUtilsValue.CurrentLang == 13
				|| Urdu_AllUtilsValue.CurrentLang == 15
				|| Urdu_AllUtilsValue.CurrentLang == 18
				|| Urdu_AllUtilsValue.CurrentLang == 19
				|| Urdu_AllUtilsValue.CurrentLang == 20
				|| Urdu_AllUtilsValue.CurrentLang == 22
				|| Urdu_AllUtilsValue.CurrentLang == 24
				|| Urdu_AllUtilsValue.CurrentLang == 25
				|| Urdu_AllUtilsValue.CurrentLang == 28
				|| Urdu_AllUtilsValue.CurrentLang == 29
				|| Urdu_AllUtilsValue.CurrentLang == 30
				|| Urdu_AllUtilsValue.CurrentLang == 34
				|| Urdu_AllUtilsValue.CurrentLang == 36
				|| Urdu_AllUtilsValue.CurrentLang == 41
				|| Urdu_AllUtilsValue.CurrentLang == 42
				|| Urdu_AllUtilsValue.CurrentLang == 43
				|| Urdu_AllUtilsValue.CurrentLang == 45
				)
	          
	           return true;
	           else
	        	   return false;	
	}

	
}
