package app.cleaner.files;

import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

import java.lang.ref.WeakReference;

/**
 * Class <code>TypefaceCache</code> to maintain a collection of typefaces.
 */
public class TypefaceCache {

    /**
     * Values are weak, so a typeface can be collected and its entry left holding null.
     */
    public static final SimpleArrayMap<String, WeakReference<Typeface>> typefaces;

    static {
        typefaces = new SimpleArrayMap<>();
    }

}
