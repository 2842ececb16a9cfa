// Stand-in for the maker's library (not served by any registry): the app's two typefaces; no font
// file is shipped, so they are the system's default faces.
package com.ravencorp.ravenesslibrary.divers;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class MyFonts {
    public MyFonts(AssetManager assets) {
    }

    public Typeface getDefautBold() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getDefautRegular() {
        return Typeface.DEFAULT;
    }
}
