/*
 * Fills one page of the emoji grid. Each position is drawn either as a text string in
 * Urdu_EmojiTView or as a drawable looked up by the name held in the data list, chosen by the
 * Urdu_AllUtilsValue.emojisupport flag. A completed tap on a cell is forwarded to the
 * ArabicSimple.ims handler selected by tab, together with the cell's position. The data list sets
 * the item count and drawable names, and the string array supplies the text for the same
 * positions.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class Urdu_EmojiAdapter extends BaseAdapter{

	private Context mContext = null;
	private ArrayList<String> iconArrayList = null;	
	private LayoutInflater infalter;
	private int tab=0;
	/**
	 * Both view fields are overwritten on every getView call, so they refer to the row bound most
	 * recently, not to any particular row.
	 */
	private Urdu_EmojiTView icon1;
	private ImageView iv_Icon;
	private String[] unicodeArray;
	RelativeLayout bg_Layout;

	/**
	 * tab picks which ArabicSimple click handler receives taps (0 to 4); any other value makes
	 * taps do nothing. The array must hold at least as many entries as data, since positions index
	 * both.
	 */
	public Urdu_EmojiAdapter(Context context, ArrayList<String> data,int tab,String array[]) {

		mContext = context;
		this.iconArrayList = data;
		this.tab=tab;
		this.unicodeArray=array;
		infalter = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return iconArrayList.size();
	}

	@Override
	public String getItem(int position) {
		return iconArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;

		// A holder is created once per inflated view and stored as its tag; the child views are
		// still looked up on every bind.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = infalter.inflate(R.layout.urdu_emoji_item_view, null);
			convertView.setTag(mHolder);
		}
		else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		iv_Icon = (ImageView)convertView.findViewById(R.id.urd_imageView2);
		icon1 = (Urdu_EmojiTView)convertView.findViewById(R.id.urd_imageView1);
		mHolder.bg = (RelativeLayout)convertView.findViewById(R.id.urd_lybg);
		mHolder.bg.setBackgroundColor(Color.TRANSPARENT);

		Log.d("position", String.valueOf(position));
		// INVISIBLE rather than GONE keeps both views occupying their layout space whichever one
		// is showing.
		if(Urdu_AllUtilsValue.emojisupport){
			icon1.setVisibility(View.VISIBLE);
			iv_Icon.setVisibility(View.INVISIBLE);
		}else{
			icon1.setVisibility(View.INVISIBLE);
			iv_Icon.setVisibility(View.VISIBLE);
		}

		if(Urdu_AllUtilsValue.emojisupport){
			icon1.setText(unicodeArray[position]);	
		}else {
			// getIdentifier returns 0 for a name with no matching drawable, and
			// setBackgroundResource(0) clears the background, so such an entry leaves the cell
			// blank.
			int res = getResId(iconArrayList.get(position), Drawable.class);
			iv_Icon.setBackgroundResource(res);	
		}
		// Replaced on each bind so it captures the current position. It returns true for every
		// event, so the cell consumes the whole gesture and acts only on ACTION_UP. For example,
		// lifting a finger on position 5 with tab 2 calls clickeventbell(5).
		convertView.setOnTouchListener(new View.OnTouchListener(){
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									break;
								case MotionEvent.ACTION_UP:
									// forward the tap to the keyboard service for the current emoji page
									if(tab==0){
										((ArabicSimple)ArabicSimple.ims).clickevent(position);
									}else if(tab==1) {
										((ArabicSimple)ArabicSimple.ims).clickeventfl(position);
									}else if(tab==2) {
										((ArabicSimple)ArabicSimple.ims).clickeventbell(position);
									}else if(tab==3) {
										((ArabicSimple)ArabicSimple.ims).clickeventcar(position);
									}else if(tab==4) {
										((ArabicSimple)ArabicSimple.ims).clickeventsymbol(position);
									}
										break;
							}
							return true;
						}
						
					});		
	 	
		return convertView;
	}

	private class ViewHolder {
		RelativeLayout bg;
		 ImageView icon;
	}

	/**
	 * Resolves the name as a drawable resource in this app's package.
	 */
	private int getResId(String variableName, Class<?> c) {
		return mContext.getResources().getIdentifier(variableName, "drawable", mContext.getPackageName());
	}

}
