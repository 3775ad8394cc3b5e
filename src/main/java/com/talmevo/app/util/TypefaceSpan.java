package com.talmevo.app.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import de.appetites.android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Span that sets a font from the assets. A font that fails to load leaves the text as it is.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    /** Loaded fonts by asset file name; null for one that failed. */
    private static final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    private final Typeface typeface;

    public TypefaceSpan(Context context, String assetFileName) {
        if (!typefaces.containsKey(assetFileName)) {
            Typeface tf = null;
            try {
                tf = Typeface.createFromAsset(context.getAssets(), assetFileName);
            } catch (RuntimeException e) {
                Log.e(e);
            }
            typefaces.put(assetFileName, tf);
        }
        typeface = typefaces.get(assetFileName);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        apply(p);
    }

    @Override
    public void updateDrawState(TextPaint p) {
        apply(p);
    }

    private void apply(TextPaint p) {
        if (typeface != null) {
            p.setTypeface(typeface);
            p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
