// Stand-in for the native 3D map engine: a plain replacement written from this app's calls (no rendering).
package com.talmevo.tdom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * The map view. It draws nothing; it keeps what the host asks for (see TDOMJNI) and calls the
 * TDOMCallback back on the main thread, starting with didLoadEngine, until it is detached.
 * Touches become onSingleTap / onDoubleTap / onTransform (pixels). No scene file is read: the
 * scene's maps are the engine map names the app's appconfig.json maps (its mapNameMapping keys).
 */
public class TDOMView extends View {
    public final String basePath;
    public final String sceneFile;
    /** Textures loaded for existing content, by content path. */
    public final Map<String, Bitmap> textures = new HashMap<>();
    final TDOMCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TDOMJNI jni = new TDOMJNI(this);
    private final TDOMConfig config = new TDOMConfig(this);
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;
    private boolean detached;
    private boolean framePending;

    public TDOMView(Context context, String basePath, String sceneFile, TDOMCallback callback, boolean flag, FrameLayout container) {
        super(context);
        this.basePath = basePath;
        this.sceneFile = sceneFile;
        this.callback = callback;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                callback.onSingleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                callback.onDoubleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                callback.onTransform(-distanceX, -distanceY, 1f, 0f, e2.getPointerCount());
                return true;
            }
        });
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                callback.onTransform(0f, 0f, d.getScaleFactor(), 0f, 2);
                return true;
            }
        });
        try (InputStream in = context.getAssets().open("appconfig.json")) {
            JSONObject configs = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("viewControllerIDs");
            for (Iterator<String> i = configs.keys(); i.hasNext(); ) {
                JSONObject mapping = configs.getJSONObject(i.next()).optJSONObject("mapNameMapping");
                if (mapping != null) for (Iterator<String> k = mapping.keys(); k.hasNext(); ) jni.maps.add(k.next());
            }
        } catch (Exception e) {
            // no config: the scene has no maps
        }
        later(callback::didLoadEngine);
    }

    public TDOMJNI getTdomJNI() {
        return jni;
    }

    public TDOMConfig getTdomConfig() {
        return config;
    }

    /** Keeps the bitmap as the texture of existing content; unknown paths are ignored. */
    public void loadGLTextureForContent(String contentPath, String localFilePath, Bitmap bmp) {
        if (jni.content.containsKey(contentPath)) textures.put(contentPath, bmp);
    }

    /** Deletes the content under the controller (all of it for ContentStage); highlights stay. */
    public void deleteAllContentOnController(String controllerPath, boolean recursive) {
        jni.content.keySet().removeIf(p -> TDOMJNI.ROOT.equals(controllerPath) || p.equals(controllerPath)
                || p.startsWith(controllerPath + "#"));
        textures.keySet().retainAll(jni.content.keySet());
    }

    /** Runs r on the main thread later, unless the view has been detached by then. */
    void later(Runnable r) {
        handler.post(() -> {
            if (!detached) r.run();
        });
    }

    /** Schedules one label pass and didFinishLayout (several requests give one pass). */
    void requestFrame() {
        if (framePending) return;
        framePending = true;
        later(() -> {
            framePending = false;
            jni.frame();
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!jni.labels.isEmpty()) requestFrame();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        pinch.onTouchEvent(e);
        gestures.onTouchEvent(e);
        return true;
    }
}
