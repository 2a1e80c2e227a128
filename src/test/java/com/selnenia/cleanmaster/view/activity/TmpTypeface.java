package com.selnenia.cleanmaster.view.activity;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** TEMPORARY (helperC2, removed once aapt carries assets). */
@Implements(value = Typeface.class)
public class TmpTypeface extends ShadowLegacyTypeface {
    @Implementation
    protected static Typeface createFromAsset(AssetManager mgr, String path) {
        return Typeface.create("sans-serif", 0);
    }
}
