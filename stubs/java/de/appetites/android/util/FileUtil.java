// Stand-in for the app's file helper library: a small working replacement written from this app's calls.
package de.appetites.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Assets, raw resources and the app's storage directory. Nothing here throws; the methods without a
 * Context use the running application.
 */
public class FileUtil {

    private static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The asset image, looked up in the language folder, then at the root; null when missing. */
    public static Bitmap getBitmapFromAsset(String name) {
        Context c = context();
        if (c == null || name == null) return null;
        String folder = getAssetFolderForCurrentLanguage(c);
        int dot = name.lastIndexOf('.');
        String hd = dot < 0 ? name + "@2x" : name.substring(0, dot) + "@2x" + name.substring(dot);
        for (String n : name.contains("@2x") ? new String[]{name} : new String[]{name, hd}) {
            for (String path : new String[]{folder + "/" + n, n}) {
                try (InputStream in = c.getAssets().open(path)) {
                    Bitmap b = BitmapFactory.decodeStream(in);
                    if (b != null) return b;
                } catch (Exception e) {
                    // not there: try the next candidate
                }
            }
        }
        return null;
    }

    /** language_&lt;lang&gt;, else language_en, else language_de, else the first language_* folder. */
    public static String getAssetFolderForCurrentLanguage(Context c) {
        String own = "language_" + Locale.getDefault().getLanguage();
        String[] all;
        try {
            all = c.getAssets().list("");
        } catch (Exception e) {
            return own;
        }
        List<String> folders = Arrays.asList(all);
        for (String f : new String[]{own, "language_en", "language_de"}) {
            if (folders.contains(f)) return f;
        }
        for (String f : all) {
            if (f.startsWith("language_")) return f;
        }
        return own;
    }

    /** The app's external files directory, else its internal files directory. */
    public static File getExternalStorageDirectory() {
        Context c = context();
        if (c == null) return new File(System.getProperty("java.io.tmpdir"));
        File dir = c.getExternalFilesDir(null);
        return dir != null ? dir : c.getFilesDir();
    }

    /** Copies the stream to &lt;storage dir&gt;/relPath (overwriting) and closes it. */
    public static void writeToExternalStorage(String relPath, InputStream in) {
        try (InputStream is = in) {
            File file = new File(getExternalStorageDirectory(), relPath);
            synchronized (FileUtil.class) {
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        } catch (Exception e) {
            Log.e("writeToExternalStorage " + relPath, e);
        }
    }

    public static void createDirectoryOnExternalStorage(String relPath) {
        synchronized (FileUtil.class) {
            new File(getExternalStorageDirectory(), relPath).mkdirs();
        }
    }

    /** The whole asset file as text (UTF-8, or UTF-16 with a BOM); "" when missing. */
    public static String readFileFromAssets(String path, Context c) {
        try (InputStream in = c.getAssets().open(path)) {
            return read(in);
        } catch (Exception e) {
            return "";
        }
    }

    /** res/raw/&lt;name&gt; as text; "" when missing. */
    public static String readFileFromRawResources(String name, Context c) {
        try {
            int id = c.getResources().getIdentifier(name, "raw", c.getPackageName());
            if (id == 0) return "";
            try (InputStream in = c.getResources().openRawResource(id)) {
                return read(in);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** Decodes &lt;storage dir&gt;/name; null when missing. */
    public static Bitmap getBitmapDrawableFromExternalStorage(String name) {
        try {
            File file = new File(getExternalStorageDirectory(), name);
            return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        byte[] b = out.toByteArray();
        int skip = 0;
        Charset cs = StandardCharsets.UTF_8;
        if (b.length >= 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xfe) {
            cs = StandardCharsets.UTF_16LE;
            skip = 2;
        } else if (b.length >= 2 && (b[0] & 0xff) == 0xfe && (b[1] & 0xff) == 0xff) {
            cs = StandardCharsets.UTF_16BE;
            skip = 2;
        } else if (b.length >= 3 && (b[0] & 0xff) == 0xef && (b[1] & 0xff) == 0xbb && (b[2] & 0xff) == 0xbf) {
            skip = 3;
        }
        return new String(b, skip, b.length - skip, cs);
    }
}
