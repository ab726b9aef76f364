/*
 * Serves as the keyboard app's home screen. Its buttons open the system input method settings, the
 * input method picker, the preferences screen, a theme chooser, the store page and a share sheet.
 * The picker, preferences and theme buttons go through one shared interstitial ad. If that ad is
 * loaded it is shown first, and the button's own action runs from the ad's close listener, which
 * then starts loading the next ad. Otherwise the action runs at once. The theme chooser stores an
 * int from 0 to 8 under "theme" in the default shared preferences, and pressing back shows a
 * rate-or-exit dialog.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
    private SharedPreferences mSharedPreferences;
    /**
     * Created once in onCreate and reused by every theme tap, so onCreate must run before
     * themesDialog.
     */
    private SharedPreferences.Editor editor;
    Context mContext;
    ImageView helpImage;
    private AdView mAdView;
    InterstitialAd interstitial;
    /**
     * Holds the theme dialog most recently built; each theme listener dismisses whatever dialog
     * this field holds at the time of the tap.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        /* ads initialization */
        initializeAds();

        // Loads the banner ad separately from the interstitial; the banner never gates any button.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = mSharedPreferences.edit();
        mContext = this;
        helpImage = (ImageView) findViewById(R.id.help_img);
        final Button configure_imes_btn = (Button) findViewById(R.id.configure_imes_setup_btn);
        configure_imes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
            }
        });
        Button select_input_btn = (Button) findViewById(R.id.setup_input_lang);
        select_input_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View w) {


                // When an ad is ready it is shown and the picker is deferred to onAdClosed; when
                // none is ready, for example before the first load finishes, the picker opens
                // straight away.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showInputMethodPicker();
                }


                // The close listener is replaced on every tap of any of the three ad-gated
                // buttons, so the action run on close is the one from the button tapped last. It
                // is set in the same click handler that showed the ad, so it is in place before
                // the user can close the ad. Reloading in onAdClosed is what lets isLoaded become
                // true again for a later tap.
                interstitial.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        requestNewInterstitial();
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showInputMethodPicker();
                    }
                });

            }
        });
        // Captures the activity because inside the anonymous listeners below, this refers to the
        // listener, not the activity.
        final Activity that = this;
        Button settings_btn = (Button) findViewById(R.id.generl_setup);
        settings_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same ad-first pattern as the picker button, with the preferences screen as the
                // deferred action.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    startActivityForResult(new Intent(that, ArabicPreferenceActivity.class), 0);
                }
                interstitial.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        requestNewInterstitial();
                        startActivityForResult(new Intent(that, ArabicPreferenceActivity.class), 0);
                    }
                });

            }
        });
        Button themes = (Button) findViewById(R.id.themes);
        themes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Same ad-first pattern, with the theme chooser as the deferred action.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {

                    themesDialog(MainActivity.this);
                }
                interstitial.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        requestNewInterstitial();
                        themesDialog(MainActivity.this);
                    }
                });


            }
        });
        Button rateus = (Button) findViewById(R.id.rateus);
        rateus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The market: scheme is handled by an installed store app; if none can handle it,
                // the catch falls back to the web page for the same package name.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // go to market in new window
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    // for Google Play Store
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // no market app, open the store page in a browser
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        Button share = (Button) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Uses the app name as the subject; the body text carries a store link built
                    // from this app's package name.
                    String shareBody = getResources().getString(R.string.app_name);
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                    intent.putExtra(Intent.EXTRA_TEXT, "I am using this keyboard. Hope you will also like this application\nhttps://play.google.com/store/apps/details?id=" + getPackageName());

                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                    // Shows any failure as a toast; an exception with no message shows the text
                    // "null", because "" + null yields that string.
                    Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                }


            }
        });
    }

    /**
     * Builds an untitled dialog from the themes layout with nine image views. Tapping one stores
     * its fixed index under "theme", in order theme_a = 0 through theme_i = 8, then shows a toast
     * and dismisses the dialog. Tapping theme_d, for example, stores 3.
     */
    private void themesDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.themes);

        ImageView themeA = (ImageView) dialog.findViewById(R.id.theme_a);
        ImageView themeB = (ImageView) dialog.findViewById(R.id.theme_b);
        ImageView themeC = (ImageView) dialog.findViewById(R.id.theme_c);
        ImageView themeD = (ImageView) dialog.findViewById(R.id.theme_d);
        ImageView themeE = (ImageView) dialog.findViewById(R.id.theme_e);
        ImageView themeF = (ImageView) dialog.findViewById(R.id.theme_f);
        ImageView themeG = (ImageView) dialog.findViewById(R.id.theme_g);
        ImageView themeH = (ImageView) dialog.findViewById(R.id.theme_h);
        ImageView themeI = (ImageView) dialog.findViewById(R.id.theme_i);

        themeA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putInt("theme", 0);
                editor.apply();
                editor.commit();
                Toast.makeText(MainActivity.this, "Theme is changed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        themeB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putInt("theme", 1);
                editor.apply();
                editor.commit();
                Toast.makeText(MainActivity.this, "Theme is changed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        themeC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putInt("theme", 2);
                editor.apply();
                editor.commit();
                Toast.makeText(MainActivity.this, "Theme is changed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        themeD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putInt("theme", 3);
                editor.apply();
                editor.commit();
                Toast.makeText(MainActivity.this, "Theme is changed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        themeE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putInt("theme", 4);
                editor.apply();
                editor.commit();
                Toast.makeText(MainActivity.this, "Theme is changed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        themeF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putInt("theme", 5);
                editor.apply();
                editor.commit();
                Toast.makeText(MainActivity.this, "Theme is changed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        themeG.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putInt("theme", 6);
                editor.apply();
                editor.commit();
                Toast.makeText(MainActivity.this, "Theme is changed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        themeH.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putInt("theme", 7);
                editor.apply();
                editor.commit();
                Toast.makeText(MainActivity.this, "Theme is changed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        themeI.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putInt("theme", 8);
                editor.apply();
                editor.commit();
                Toast.makeText(MainActivity.this, "Theme is changed", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        // Shown only after all nine listeners are attached, so no tap can reach a view without a
        // handler.
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so back alone does not close the activity. setCancelable(false) keeps
        // the dialog open until a button is chosen. Only "Rate Now" and "Exit App" call finish();
        // "No,Thanks" shows a toast and leaves the activity open.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Rate This App")
                .setMessage("Hi take a minute to rate this app and help support to improve more new features")
                .setCancelable(false)
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String packageName = getPackageName();
                        try {
                            // Tries the store app first and falls back to the web page, then
                            // finishes whichever route succeeded.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        finish();
                    }
                })
                .setNegativeButton("No,Thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(MainActivity.this, "Thanks", Toast.LENGTH_SHORT).show();
                    }
                }).setNeutralButton("Exit App", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(MainActivity.this, "Thanks for using This App", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Reloads the same InterstitialAd object with a fresh request; called from every onAdClosed so
     * the next gated tap can show an ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Creates the interstitial with the ad unit id from string resources and starts the first
     * load. It must run before any click handler reads interstitial, which onCreate ensures by
     * calling it first. isLoaded stays false until this load completes.
     */
    private void initializeAds() {
        // Initialize app for monetization
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getString(R.string.ad_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }
}
