/*
 * Lazily loads image assets and caches each one in a static field, so the first call to a getter
 * reads the asset and later calls return that same object. Bitmaps come from
 * FileUtil.getBitmapFromAsset, and the map label backgrounds wrap such a bitmap in a
 * BitmapDrawable. The radial menu animation is built frame by frame from numbered asset files,
 * with the zero-padding width of the numbers detected at load time and one animation cached per
 * variant.
 */
package com.talmevo.app.resourceManager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.talmevo.app.App;

import de.appetites.android.util.FileUtil;

public class AssetHolder {
	
	private static Bitmap bitmapDefault = null;
	private static Bitmap bitmapNoProduct = null;
	private static Bitmap disIndicator = null;
	private static Bitmap favoriteButton = null;
	private static Bitmap favoriteButtonSelected = null;
	
	private static Drawable mapLabelBackground = null;
	private static Drawable mapLabelBackgroundHighlighted = null;
	private static Drawable mapLabelBackgroundFavorite = null;
	private static Drawable mapLabelBackgroundFavoriteHighlighted = null;
	
	private static AnimationDrawable radialMenu = null;
	private static AnimationDrawable radialMenuFavorite = null;
	
	private AssetHolder() {}

	public static Bitmap getBitmapDefault() {
		// A null result is not remembered as loaded: if the load yields null, the field stays null
		// and the next call tries again.
		if(bitmapDefault == null) {
			bitmapDefault = FileUtil.getBitmapFromAsset("DefaultProduct@2x.png");
		}
		return bitmapDefault;
	}
	
	public static Bitmap getBitmapNoProduct() {
		if(bitmapNoProduct == null) {
			bitmapNoProduct = FileUtil.getBitmapFromAsset("NoProduct@2x.png");
		}
		return bitmapNoProduct;
	}

	public static Bitmap getDisclosureIndicator() {
		if (disIndicator == null) {
			disIndicator = FileUtil.getBitmapFromAsset("DisclosureIndicator@2x.png");
		}
		return disIndicator;
	}
	
	public static Bitmap getFavoriteButton() {
		if (favoriteButton == null) {
			favoriteButton = FileUtil.getBitmapFromAsset("FavoriteButton@2x.png");
		}
		return favoriteButton;
	}
	
	public static Bitmap getFavoriteButtonSelected() {
		if (favoriteButtonSelected == null) {
			favoriteButtonSelected = FileUtil.getBitmapFromAsset("FavoriteButtonSelected@2x.png");
		}
		return favoriteButtonSelected;
	}
	
	/**
	 * The favorite and plain variants are cached separately, and the suffix "_favorite" or "" is
	 * spliced into the frame file names by getAnimation.
	 */
	public static AnimationDrawable getRadialMenuAnimation(boolean favorite) {
		AnimationDrawable result;
		if (favorite) {
			if (radialMenuFavorite == null) {
				radialMenuFavorite = getAnimation("_favorite");
			}
			result = radialMenuFavorite;
		} else {
			if (radialMenu == null) {
				radialMenu = getAnimation("");
			}
			result = radialMenu;
		}
		return result;
	}
	
	private static AnimationDrawable getAnimation(String favorite){
		AnimationDrawable frameAnimation = new AnimationDrawable();
		Resources res = App.getContext().getResources();
		// Frame numbering starts at 1. Padding stays 1 if no width from 1 to 4 finds both first
		// frames.
		int index = 1;
		int padding = 1;
		// find the zero padding width used by the frame file names
		for(int i=1;i<5;i++){
			// A width i is accepted only when frame 1 exists for both variants. With three-digit
			// names, for example, "1" and "01" fail and the loop stops at i = 3 on "001".
			Bitmap imageTemp = FileUtil.getBitmapFromAsset("actionbutton_big-"+leftPad(index,i)+"@2x.png");
			Bitmap imageTemp_fav = FileUtil.getBitmapFromAsset("actionbutton_big_favorite-"+leftPad(index,i)+"@2x.png");
			if(imageTemp !=null && imageTemp_fav !=null){
				padding = i; 
				break;
			}
				
		}
		
		Bitmap image = FileUtil.getBitmapFromAsset("actionbutton_big"+favorite+"-"+leftPad(index,padding)+"@2x.png");
		// Frames are read in order 1, 2, 3 and so on up to the first missing number, so a gap ends
		// the animation there. Each frame shows for 100 ms, so twelve frames make a 1.2 s cycle.
		while(image !=null){
			Drawable drawable =  new BitmapDrawable(res, image);
		    frameAnimation.addFrame(drawable, 100);
		    
		    index++;
		    image = FileUtil.getBitmapFromAsset("actionbutton_big"+favorite+"-"+leftPad(index,padding)+"@2x.png");
		}
		// setOneShot(false) makes the animation loop instead of stopping on its last frame.
		frameAnimation.setOneShot(false);
		return frameAnimation;
	}
	
	/**
	 * Formats n with at least pad digits, zero-filled on the left. leftPad(7, 3) gives "007", and
	 * a longer number is not cut, so leftPad(123, 2) gives "123".
	 */
	public static String leftPad(int n, int pad) {
		return String.format("%0" + pad + "d", n);
	}
	
    public static Drawable getMapLabelBackground() {
        if (mapLabelBackground == null) {
        	mapLabelBackground = new BitmapDrawable(FileUtil.getBitmapFromAsset("Label.png"));
        }
        return mapLabelBackground;
    }
    
    public static Drawable getMapLabelBackgroundHighlighted() {
        if (mapLabelBackgroundHighlighted == null) {
        	mapLabelBackgroundHighlighted = new BitmapDrawable(FileUtil.getBitmapFromAsset("LabelHighlighted.png"));
        }
        return mapLabelBackgroundHighlighted;
    }
    

    public static Drawable getMapLabelBackgroundFavorite() {
        if (mapLabelBackgroundFavorite == null) {
        	mapLabelBackgroundFavorite = new BitmapDrawable(FileUtil.getBitmapFromAsset("FavoriteLabel.png"));
        }
        return mapLabelBackgroundFavorite;
    }
    
    public static Drawable getMapLabelBackgroundFavoriteHighlighted() {
        if (mapLabelBackgroundFavoriteHighlighted == null) {
        	mapLabelBackgroundFavoriteHighlighted = new BitmapDrawable(FileUtil.getBitmapFromAsset("FavoriteLabelHighlighted.png"));
        }
        return mapLabelBackgroundFavoriteHighlighted;
    }

}
