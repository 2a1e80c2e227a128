package d.v;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Shared helpers: the agreement flag, storage paths, the app-settings intent, the permission check,
 * recursive delete, dp to px, list building, the asset config and the shared HTTP client.
 */
public final class CommonUtils {
    /** The HTTP client shared by the speed test and the network optimisation, created on first use. */
    public static OkHttpClient okHttpClient;

    private static final String PREFS = "cleanapp";
    private static final String KEY_AGREED = "agreement_accepted";

    /** True while the user has not yet accepted the agreement. */
    public static boolean needsAgreement(Context context) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    /** Saves that the agreement was accepted, so needsAgreement is false from then on. */
    public static void saveAgreementAccepted(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
    }

    /** The external storage root. */
    public static String storageRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** A path under the external storage root. */
    public static String storagePath(String relative) {
        return storageRootPath() + relative;
    }

    /** The system page of this app's settings. */
    public static Intent appSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Deletes a folder with everything in it. */
    public static boolean deleteFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        return file.delete();
    }

    /** dp to px. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @SafeVarargs
    public static <T> List<T> newArrayList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Copies an asset into the app's files folder and returns the copy's path. */
    public static String copyAsset(Context context, String assetName) throws IOException {
        File out = new File(context.getFilesDir(), assetName);
        try (InputStream in = context.getAssets().open(assetName); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
        return out.getAbsolutePath();
    }
}
