/*
 * Static helpers that convert between dip, pixels and sp using display metrics, reorder hex colour
 * strings, scale or replace the channels of packed colour ints, and build a density-specific image
 * file name. The dip conversion and the image-name helper read density through App.getContext(),
 * so the application context must already be available when they run.
 */
package com.talmevo.app.util;

import android.content.Context;
import android.graphics.Color;

import com.talmevo.app.App;

import de.appetites.android.util.Log;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

public class Helper {
	public static int dipToPx(int dip) {
		float scale = App.getContext().getResources().getDisplayMetrics().density;

		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 gives
		// 4.5 + 0.5 = 5.0, so 5 px instead of 4.
		return (int)(dip * scale + 0.5f);
	}
	
	public static float pxToSp(Float px, Context context) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		// px is a boxed Float, so passing null throws a NullPointerException on unboxing.
		return px / scaledDensity;
	}
	
	/*
	 * rgba to argb conversion
	 */
	public static String rgbaToargb(String rgba) {
		String argb = rgba;

		// Only 9-character strings are reordered. For example, "#11223344" gives rgb "112233" and
		// a "44", producing "#44112233". Any other length, such as "#112233", is returned
		// unchanged.
		if (rgba.length() == 9) {
			String rgb = rgba.substring(1, 7);
			String a = rgba.substring(7);

			argb = "#" + a + rgb;
		}

		return argb;
	}

	//min and max expect two values, they return the smaller or greater
	private static float cgfmin(float a, float b) {
		return (a < b) ? a : b;
	}

	private static float cgfmax(float a, float b) {
		return (a > b) ? a : b;
	}

	private static float cgfclamp(float f) {
		// Keeps a channel within 0..255: 300 becomes 255 and -5 becomes 0.
		return cgfmax(0, cgfmin(255, f));
	}

	/**
	 *  multiplies each of the r g b values to the given factor
	 */
	public static int multiplyColorBy(int color, float factor) {
		final int a = Color.alpha(color);
		// Alpha is left as it is. With red 200, factor 1.5 gives 300, clamped to 255, while factor
		// 0.5 gives 100.
		final int r = Math.round(cgfclamp(Color.red(color) * factor));
		final int g = Math.round(cgfclamp(Color.green(color) * factor));
		final int b = Math.round(cgfclamp(Color.blue(color) * factor));
		return Color.argb(a, r, g, b);
	}
	
	/**
	 *  replaces the alpha of the color with the given alpha
	 */
	public static int applyAlphaToColor(int color, int alpha) {
		final int r = Color.red(color);
		final int g = Color.green(color);
		final int b = Color.blue(color);
		
		return Color.argb(alpha, r, g, b);
	}

	public static String getLanguageFolder(Context c) {
		try {
			String[] folders = c.getAssets().list("");
						
			Log.d("Folders: "+StringUtils.join(folders, ", "));
			
		} catch (IOException e1) {
			Log.e(e1);
		}

		return "";
	}
	
	public static String getResolutionResolvedImageName(String imageName) {		
		String extension = "png";
		String ext;
		String filenameWithoutEnding;
		
		// index must be greater than 0, so a name with no dot or only a leading dot gets "png".
		// For example, ".hidden" becomes ".hidden.png".
		int index = imageName.lastIndexOf(".");
		if(index > 0) {
			//extract file named & extension
			ext = imageName.substring(index + 1);
			filenameWithoutEnding = imageName.substring(0, index);
		}
		else {
			ext = extension;
			filenameWithoutEnding = imageName;
		}
			
		//check screen density
		float density  = App.getContext().getResources().getDisplayMetrics().density;
		 
		if (density > 1.0)
		{
			// is hi resolution
			if(! filenameWithoutEnding.contains("@2x")) 	{
				filenameWithoutEnding = filenameWithoutEnding + "@2x";
			}
		}
				 
		filenameWithoutEnding = filenameWithoutEnding + "." + ext;
		
		return filenameWithoutEnding;
	}
}
