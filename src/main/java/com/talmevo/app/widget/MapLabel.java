/*
 * A text or image label pinned to one location (TdomLoc) on a map. The constructor either uses an
 * asset image sized to that image or builds a fixed-size two-line text label. The text comes from
 * the location, its exhibitor, its point of interest or the text passed in. The background shows
 * favourite state, read from the "favorites.prefs" preferences, and highlight state. transform
 * places the label's bottom centre on a point, waits until the view is attached, and forwards the
 * position to an attached ExtendedMapLabel, which also takes over visibility while set. After
 * repeated uncached draws the label switches to its drawing cache.
 */
package com.talmevo.app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevo.app.App;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.app.themeKit.TKThemeManager;
import com.talmevo.app.util.Helper;
import com.talmevo.models.Exhibitor;
import com.talmevo.models.TdomLoc;

import de.appetites.android.util.FileUtil;
import de.appetites.android.util.Log;

import java.util.List;

public class MapLabel extends TextView {

	public static final int STATE_DEFAULT = 0;
	public static final int STATE_HIGHLIGHTED = 1;
	
	public static long DEFAULT_ANIMATION_DURATION = 0;
	
	private static int textSize = 12;
	private static float lineSpacing = -5;
	private static int lines = 2;

	/*layout Properties*/
	private static int width = Helper.dipToPx(136);
	/**
	 * height is dipToPx(38 + 2 × 12) = dipToPx(62). At density 2 the label is 272 × 124 px. These
	 * statics call App.getContext() when the class loads.
	 */
	private static int height = Helper.dipToPx(38 + (lines * textSize));
	private static int textBottomPadding = Helper.dipToPx(6);
	
	/**
	 * The default pivot is the bottom centre of the fixed text size. Image labels replace it with
	 * the image's own size.
	 */
	private float pivotX = width * 0.5f;
	private float pivotY = height * 1.0f;
	
	private static Paint cachePaint = new Paint();
	private static ViewGroup.LayoutParams FIXED_SIZE_PARAMS = new ViewGroup.LayoutParams(width, height);
	
	/**
	 * Counts draws made without the cache. onDraw enables caching once this passes 10.
	 */
	private int drawCounterBeforeCache;
	private TdomLoc tDomLoc;
	int state = STATE_DEFAULT;
	private String controllerPath;
	private Exhibitor exh;
	private MapLabelListener listener;
	private ExtendedMapLabel extendedMapLabel;
	private Drawable customBackgroundImage = null;
	
	private boolean isAttachedToWindow = false;
	private boolean isPending;
	private float pendingY;
	private float pendingScale;
	
	private float pendingAlpha;
	private float pendingX;
	
	public MapLabel(Context context, MapLabelListener listener, String controllerPath, String labelText, TdomLoc tdomloc) {
		super(context);
		
		//logic
		tDomLoc = tdomloc;
		this.listener = listener;
		this.controllerPath = controllerPath;
	
		String customBackgroundImagePath = null;
		if(tDomLoc != null){
			customBackgroundImagePath =  this.tDomLoc.getImage();
		}
		
		//custom background image defined by the tdomloc
		if(customBackgroundImagePath != null) {
			Bitmap bmp = FileUtil.getBitmapFromAsset(customBackgroundImagePath);
			
			if(bmp != null) {
				// Sizes are scaled to the display density, so the label takes exactly the image's
				// scaled size.
				final int w = bmp.getScaledWidth(App.getContext().getResources().getDisplayMetrics());
				final int h = bmp.getScaledHeight(App.getContext().getResources().getDisplayMetrics());
				this.setLayoutParams(new ViewGroup.LayoutParams(w, h));
				// the image's own bottom centre is the point
				pivotX = w * 0.5f;
				pivotY = h * 1.0f;
					
				this.customBackgroundImage = new BitmapDrawable(getResources(), bmp);
			}
		}
		
		// The text path runs when there is no image path or when the bitmap could not be loaded.
		if(this.customBackgroundImage == null) {
			String locationText = null;
			String titleText = null;
			String exhText = null;

			//check if tdom loc has defined a text otherwise take default title
			try { 
				
				if(tdomloc != null) {
					
					List<Exhibitor> exhibitors = tdomloc.getExhibitors();
					if(exhibitors.size() > 0) {
						// the last exhibitor without parent is used
						for(Exhibitor exhibitor : exhibitors) {
							if(exhibitor.getParent() == null) {
								exh = exhibitor;
							}
						}
					}
					else 
						Log.d("no exhibitor found");
					
					// With an exhibitor, the text is two lines, the full location and the location
					// title, which matches lines = 2.
					if(exh != null)
						locationText = tdomloc.getFullLocation() + System.getProperty("line.separator") + tdomloc.locationTitle();
					else
						locationText =  tdomloc.locationTitle();
					
					if(tdomloc.getPoint_of_interest() != null) 
						titleText = tdomloc.getPoint_of_interest().getTitle();
				}
				// priority order: booth, exhibitor, poi, given text
				if(exh != null)
					exhText = exh.getTitle();
				
				// The first non-empty source wins. When tdomloc is null, only labelText can be
				// used.
				if(locationText != null && !locationText.isEmpty())
					setText(locationText);
				
				else if(exhText != null && !exhText.isEmpty())
					setText(exhText);
				
				else if(titleText != null && !titleText.isEmpty())
					setText(titleText);
				
				else if(labelText != null)
					setText(labelText);
				
			} catch (Exception e) {
				// Any exception while the text is chosen is only logged. The label is still sized
				// and styled with whatever text was set.
				Log.e(e);
			}

			setLayoutParams(FIXED_SIZE_PARAMS);
		}
		setPivotX(pivotX);
		setPivotY(pivotY);
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// setPadding takes pixels, so 6, 8 and 6 are raw pixel values, while the bottom value was
		// converted from dip.
		setPadding(6, 8, 6, textBottomPadding);
		setEllipsize(TextUtils.TruncateAt.END);
		// The dip unit keeps the text size consistent with the dip-based height calculation above.
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		// The extra spacing of -5 px tightens the two lines so they fit the fixed height.
		setLineSpacing(lineSpacing, 1f);
		setLines(lines);
		
		// Allows the drawing cache that onDraw turns on later.
		setWillNotCacheDrawing(false);
		setLabelBackground();
		applyTheme();
	}
	
	public void applyTheme() {
		//set text color if specfied as theme
		String textColor = Configurator.getInstance().getThemeColorValueForKey("navigation_button_title_color_for_text_normal");
		//set font if specfied as theme
		String font = Configurator.getInstance().getThemeStringValueForKey("navigation_button_title_font_family");
		
		// An empty value means the theme defines no colour. Color.parseColor throws an
		// IllegalArgumentException for a value it cannot parse.
		if(textColor.length() != 0) {
			setTextColor(Color.parseColor(textColor));
		}
		if(font.length() != 0) {
				Typeface tf = TKThemeManager.getInstance().getTypeface(font, getContext());
				if (tf != null) {
					setTypeface(tf);
				}
		}
	}
	
	public void setExtendedMapLabel(ExtendedMapLabel extendedMapLabel) {
		this.extendedMapLabel = extendedMapLabel;
		if (extendedMapLabel != null) {
			// Setting a non-null panel makes it load this label's location and animate open.
			// Passing null only clears the reference, which collapse relies on when it finishes.
			this.extendedMapLabel.setParentLabel(this);
		}
	}
	
	public ExtendedMapLabel getExtendedMapLabel() {
		return extendedMapLabel;
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Masking removes the pointer-index bits. The listener is notified on every touch-down,
		// and the event still goes to TextView's own handling.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onLabelClicked(this);
			}
			break;
		}

		return super.onTouchEvent(event);
	}
	
	/**
	 * A custom image always wins. Otherwise, favourite and highlight state together choose one of
	 * four AssetHolder backgrounds.
	 */
	private void setLabelBackground() {
		Drawable drawable = customBackgroundImage;
		
		if(drawable == null) {
			if (isFavorite()) {
				//is favorite has priority over highlighting
				drawable =  AssetHolder.getMapLabelBackgroundFavorite();
				if (isHighlighted()){
					drawable = AssetHolder.getMapLabelBackgroundFavoriteHighlighted();
				}
			}
			else {
				drawable =  AssetHolder.getMapLabelBackground();
				if (isHighlighted())
					drawable = AssetHolder.getMapLabelBackgroundHighlighted();
			}
		}
			 
		// setBackground exists from API 16, so older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			setBackground(drawable);
		else
			setBackgroundDrawable(drawable);

	}

	public void setHighlighted(boolean highlighted) {
		// The background is refreshed immediately, and favourite state is read again from
		// preferences.
		state = highlighted ? STATE_HIGHLIGHTED : STATE_DEFAULT;
		setLabelBackground();
	}
	
	public boolean isHighlighted() {
		return state == STATE_HIGHLIGHTED;
	}
	
	public boolean hasEntity() {
		return tDomLoc != null;
	}

	public boolean isControllerPathAMap() {
		// "hall1#" and "hall1" both count as a map, while "hall1#booth" does not. A null
		// controllerPath throws a NullPointerException here.
		return controllerPath.endsWith("#") || (! controllerPath.contains("#"));
	}
	
	public TdomLoc getTDomLoc() {
		return tDomLoc;
	}
	
	public Exhibitor getExhibitor() {
		return exh;
	}
	
	public boolean isFavorite() {
	
		if(tDomLoc != null) {
			// The label counts as a favourite when any string is stored under the location's
			// _db_id key. The preferences are read on every call.
			SharedPreferences preferences = getContext().getSharedPreferences("favorites.prefs", Context.MODE_PRIVATE);
			
			return preferences.getString(tDomLoc._db_id(), null) != null;
		}
		
		return false;
	}
	
	public String getControllerPath() {
		return controllerPath;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttachedToWindow = true;
		// Replays the last position requested while the label was detached.
		if (isPending) {
			transform(pendingX, pendingY, pendingScale, pendingAlpha);
			isPending = false;
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isAttachedToWindow = false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {	
		// Once caching is on and the bitmap has been built, the label draws that bitmap instead of
		// rendering the text.
		Bitmap cache = getDrawingCache();
		
		if(cache != null) canvas.drawBitmap(cache, 0, 0, cachePaint);
		else {
			super.onDraw(canvas);
			
			// The counter starts at 0 and each uncached draw increments it, so it reaches 11 after
			// 11 draws. Caching is enabled on the 12th uncached draw.
			if(drawCounterBeforeCache > 10) {
				setDrawingCacheEnabled(true);
				setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
				
			} else drawCounterBeforeCache ++;
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		
		if(visibility == VISIBLE) {
			// Becoming visible drops the cache and restarts the count, so the cache is rebuilt
			// from fresh draws.
			drawCounterBeforeCache = 0;
			setDrawingCacheEnabled(false);
		}
		
		// While a panel is attached, the requested visibility goes to the panel and the label
		// itself stays GONE.
		if(extendedMapLabel != null) {
			// if a extended is active expanded the super view must be invisible
			extendedMapLabel.setVisibility(visibility);
			super.setVisibility(GONE);
		}
		else super.setVisibility(visibility);
	}

	//reposition the textview and sets position
	public void transform(float x, float y, float scale, float alpha) {
		transform(x, y, scale, alpha, false);
	}
	
	/**
	 * alpha is never applied to this label; it only reaches the extended panel. When
	 * ignoreExtension is true, deferral is skipped both here and in the panel.
	 */
	public void transform(float x, float y, float scale, float alpha, boolean ignoreExtension) {
		if (!isAttachedToWindow && !ignoreExtension) {
			isPending = true;
			pendingX = x;
			pendingY = y;
			pendingScale = scale;
			pendingAlpha = alpha;
		} else {
			// At density 2 the pivot is (136, 124), so the point (400, 300) gives a translation of
			// (264, 176), before scaling around the pivot.
			int left = (int) (x - pivotX);
			int top = (int) (y - pivotY);

			setTranslationX(left);
			setTranslationY(top);
			
			setScaleX(scale);
			setScaleY(scale);			
		}
		
		// The position is forwarded even when this label deferred. The panel decides whether to
		// defer based on its own attachment.
		if(extendedMapLabel != null) {
			extendedMapLabel.transform(x, y, alpha, ignoreExtension);
		}
		

	}

	// ============================================================================================
	// Listener
	// ============================================================================================

	public interface MapLabelListener {
		void onLabelClicked(MapLabel label);
	}
}
