package com.welretia.arabickeyboard.arabic.keyboard;

/**
 * Static state shared by the keyboard service, its views and the emoji adapter.
 */
public class Urdu_AllUtilsValue {

    /** 0 is the default font, which loads no asset. */
    public static int CurrentFontStyle = 0;

    /** Asset font paths by style; only style 0 is used, so no font files ship. */
    public static String[] fontCollectionFromAsset = {};

    /**
     * Static fields live as long as the process, so values set by one component persist across
     * keyboard sessions.
     */
    public static int CurrentLang = 0;

    /** True: the emoji grid shows each emoji as text rather than as a drawable. */
    public static boolean emojisupport = true;

    public static boolean wordExist = false;

    public static int tmp_flg = 0;
}
