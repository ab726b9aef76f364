/*
 * Builds a settings screen from the preferences XML and lets the user pick one of nine keyboard
 * themes. Clicking the "themes" preference opens a title-less dialog of nine images. Tapping image
 * a through i stores 0 through 8 under the "theme" key of the default SharedPreferences, shows a
 * short toast and closes the dialog. The editor made once in onCreate is shared by all nine click
 * handlers, and the dialog field tells each handler which dialog to close.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

public class ArabicSimplePreferenceFragment extends PreferenceFragment{


	
	/**
	 * Default preferences of the hosting activity, the store that the chosen theme index is
	 * written to.
	 */
	private SharedPreferences mSharedPreferences;
	/**
	 * Created once in onCreate, before the themes listener is registered, and reused by every
	 * theme tap.
	 */
	private SharedPreferences.Editor editor;

	
	/**
	 * Holds the most recently built theme dialog; the handlers read this field at click time
	 * rather than a local, so they dismiss whichever dialog it points to then.
	 */
	private Dialog dialog;


	   @SuppressLint("NewApi")
	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        addPreferencesFromResource(R.xml.preferences);
	        
	        // getDefaultSharedPreferences returns the package-wide default file, so the stored
	        // theme can be read by other components of the app.
	        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
	        
		    editor = mSharedPreferences.edit();

		    // Depends on addPreferencesFromResource having run; if the XML has no preference with
		    // key "themes", findPreference returns null and this chained call throws.
		    findPreference("themes").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		        @Override
		        public boolean onPreferenceClick(Preference preference) {
		            // Returning true marks the click as handled, so the preference's default click
		            // handling does not run.
		            themesDialog(getActivity());
		            return true;
		        }
		    });
	    }
	   

	   /**
	    * Builds a new dialog on every call and replaces the dialog field; requestWindowFeature
	    * must come before setContentView, since Android rejects window features once content is
	    * set.
	    */
	   private void themesDialog(Context context) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.themes);
			// These lookups need setContentView to have run; an id missing from the themes layout
			// yields null, and its setOnClickListener call below throws.
			ImageView theme_a = (ImageView) dialog.findViewById(R.id.theme_a);
			ImageView theme_b = (ImageView) dialog.findViewById(R.id.theme_b);
			ImageView theme_c = (ImageView) dialog.findViewById(R.id.theme_c);
			ImageView theme_d = (ImageView) dialog.findViewById(R.id.theme_d);
			ImageView theme_e = (ImageView) dialog.findViewById(R.id.theme_e);
			ImageView theme_f = (ImageView) dialog.findViewById(R.id.theme_f);
			ImageView theme_g = (ImageView) dialog.findViewById(R.id.theme_g);
			ImageView theme_h = (ImageView) dialog.findViewById(R.id.theme_h);
			ImageView theme_i = (ImageView) dialog.findViewById(R.id.theme_i);
			theme_a.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The nine handlers differ only in this value, from 0 for theme_a up to 8 for
					// theme_i.
					editor.putInt("theme", 0);
					editor.apply();
					editor.commit();
					Toast.makeText(getActivity(), "Theme is changed", Toast.LENGTH_SHORT).show();	
					dialog.dismiss();
						
				}
			});
			
			theme_b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					editor.putInt("theme", 1);
					editor.apply();
					editor.commit();
					
					Toast.makeText(getActivity(), "Theme is changed", Toast.LENGTH_SHORT).show();	
					dialog.dismiss();
				
				}
			});
			
			theme_c.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					editor.putInt("theme", 2);
					editor.apply();
					editor.commit();
					
					Toast.makeText(getActivity(), "Theme is changed", Toast.LENGTH_SHORT).show();	
					dialog.dismiss();
				
				}
			});

			
			theme_d.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		
					editor.putInt("theme", 3);
					editor.apply();
					editor.commit();
					
					Toast.makeText(getActivity(), "Theme is changed", Toast.LENGTH_SHORT).show();	
					dialog.dismiss();
				
				}
			});
			
			
			theme_e.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					editor.putInt("theme", 4);
					editor.apply();
					editor.commit();
					
					Toast.makeText(getActivity(), "Theme is changed", Toast.LENGTH_SHORT).show();	
					dialog.dismiss();
				
				}
			});

			
			theme_f.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					editor.putInt("theme", 5);
					editor.apply();
					editor.commit();
					
					Toast.makeText(getActivity(), "Theme is changed", Toast.LENGTH_SHORT).show();	
					dialog.dismiss();
				
				}
			});
			
			
			theme_g.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					editor.putInt("theme", 6);
					editor.apply();
					editor.commit();
					
					Toast.makeText(getActivity(), "Theme is changed", Toast.LENGTH_SHORT).show();	
					dialog.dismiss();
				
				}
			});
			
			
			theme_h.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					editor.putInt("theme", 7);
					editor.apply();
					editor.commit();
					
					Toast.makeText(getActivity(), "Theme is changed", Toast.LENGTH_SHORT).show();	
					dialog.dismiss();
				
				}
			});
			
			
			theme_i.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			
					editor.putInt("theme", 8);
					editor.apply();
					editor.commit();
					
					Toast.makeText(getActivity(), "Theme is changed", Toast.LENGTH_SHORT).show();	
					dialog.dismiss();
				}
			});
			
			// Shown only after all nine listeners are attached, so every image already has its
			// handler when the user can tap it.
			dialog.show();
		}

}
