package com.selnenia.cleanmaster.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.cleaner.files.TypefaceCache;
import com.selnenia.cleanmaster.R;

import java.lang.ref.WeakReference;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The first attribute of the styleable is read as a string; if it is absent, getString
        // returns null, which is no "Bold".
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        String fontName = a.getString(0);
        // "Bold" (case-insensitive) selects the bold font file; any other value keeps the default
        // typeface.
        int fontIndex = "Bold".equalsIgnoreCase(fontName) ? 1 : 0;
        a.recycle();
        if (fontIndex > 0) {
            String fontPath = null;
            switch (fontIndex) {
                case 1:
                    fontPath = "fonts/Bold.ttf";
                    break;
            }
            // A cached typeface is reused; the font is loaded from assets only when none is cached.
            Typeface font = TypefaceCache.typefaces.containsKey(fontPath) ? TypefaceCache.typefaces.get(fontPath).get() : null;
            if (font == null) font = Typeface.createFromAsset(context.getAssets(), fontPath);
            // The cache holds only a weak reference, so the entry can be cleared once no view uses
            // the typeface.
            TypefaceCache.typefaces.put(fontPath, new WeakReference<>(font));
            if (font != null) {
                this.setTypeface(font);
            }
        }
    }

}
