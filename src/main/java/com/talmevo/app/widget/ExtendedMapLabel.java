/*
 * A scrollable detail panel that opens above a MapLabel and shows data about that label's
 * location. The panel is filled by a view config that App returns for "TdomLocDetails".
 * MapLabel.setExtendedMapLabel calls setParentLabel, which takes the label's location, rebuilds
 * the content and plays the grow animation. collapse plays the reverse, and when it ends it
 * detaches the panel from the label, shows the label again and hides itself. Positioning goes
 * through transform, which waits until the view is attached and places the panel's bottom centre
 * on the given point.
 */
package com.talmevo.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talmevo.app.App;
import com.talmevo.app.activities.AppDelegate;
import com.talmevo.app.config.ConfigArray;
import com.talmevo.app.config.ConfigObject;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.IKDetailTableViewConfig;
import com.talmevo.app.showguide.R;
import com.talmevo.app.util.Helper;
import com.talmevo.models.Exhibitor;

public class ExtendedMapLabel extends ScrollView {
	
	private static final int ANIMATION_DURATION = 400;
	/*layout Properties*/
	private static int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / 1.5f);
	/**
	 * Along with width above, these values are computed once when the class loads, from the system
	 * display. On a 1080×1920 screen, width is 1080/1.5 = 720 px and height is 1920/2 = 960 px.
	 * Later changes to the screen metrics are not picked up.
	 */
	private static int height = (int) (Resources.getSystem().getDisplayMetrics().heightPixels / 2f);
	private static int textBottomPadding = Helper.dipToPx(30);
	
	/**
	 * The pivot is the bottom centre, (360, 960) in that example. Scaling happens around this
	 * point, and transform subtracts it, so the point passed in marks the panel's bottom centre.
	 */
	private static float pivotX = width * 0.5f;
	private static float pivotY = height * 1.0f;
	
	/**
	 * Every panel shares this single LayoutParams instance.
	 */
	private static FrameLayout.LayoutParams FIXED_SIZE_PARAMS = new FrameLayout.LayoutParams(width, height);
	
	private LayoutInflater inflater;
	
	public MapLabel parentLabel;
	/**
	 * These fields hold the last transform request made while the panel was detached, so it can be
	 * replayed on attach.
	 */
	private boolean isAttachedToWindow = false;
	private boolean isPending;
	private float pendingY;
	
	private float pendingAlpha;
	private float pendingX;
	
	IKDetailTableViewConfig config;
	
	DKDataObject dataObject;
	
	public boolean isExtended = false;
	
	private LinearLayout igContainer;
	private boolean isFavorite;
	private boolean withSeparatorDefault;

	
	public ExtendedMapLabel(Context context) {
		super(context);
		init();
	}

	public ExtendedMapLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExtendedMapLabel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		
		setBackgroundResource(R.drawable.label);
		setLayoutParams(FIXED_SIZE_PARAMS);
		
		setPivotX(pivotX);
		setPivotY(pivotY);
				
		// The cast to IKDetailTableViewConfig throws a ClassCastException if App returns a
		// different config type. createContent relies on this config being set.
		config = (IKDetailTableViewConfig) ((App) App.getContext()).getViewConfig("TdomLocDetails");
		
		inflater = LayoutInflater.from(getContext());
		
		igContainer = new LinearLayout(getContext());
		igContainer.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView accepts only one direct child, so all content goes into this vertical
		// container.
		addView(igContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttachedToWindow = true;
		// Only the most recent deferred request survives, because each deferred call overwrites
		// the pending fields.
		if (isPending) {
			transform(pendingX, pendingY, pendingAlpha);
			isPending = false;
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isAttachedToWindow = false;
	}
	public void transform(float x, float y, float alpha) {
		transform(x, y, alpha, false);
	}

	public void transform(float x, float y, float alpha, boolean immediatly) {
		// When immediatly is true, the position and alpha are applied even while the panel is
		// detached.
		if (!isAttachedToWindow && !immediatly) {
			isPending = true;
			pendingX = x;
			pendingY = y;
			pendingAlpha = alpha;
		} else {
			// With pivot (360, 960), the point (500, 1200) gives a translation of (140, 240). The
			// int casts truncate fractions.
			int left = (int) (x - pivotX);
			int top = (int) (y - pivotY);

			setTranslationX(left);
			setTranslationY(top);
			setAlpha(alpha);
			
		}
	}
	
	public void setParentLabel(MapLabel parent) {
		parentLabel = parent;
		// parent must not be null. The location is read before createContent, because
		// createContent passes dataObject to the config.
		dataObject = parent.getTDomLoc();
		igContainer.removeAllViews();
		createContent();
		extend();
	}

	public void createContent() {
		// Resets the scroll position so a reused panel opens at the top.
		scrollTo(0, 0);
		
		igContainer.removeAllViews();
		// expand objects configuration
		
		config.setDataObject(dataObject);
		// The config object is shared across calls, so setDataObject must come before
		// populateView, or the view is filled with the previous location's data.
		config.populateView(igContainer);
	}
	
	@SuppressWarnings("unused")
	private boolean buildCell(ConfigData config, ViewGroup cell, DKDataObject dataObject, boolean highlightable, boolean disclosure, ConfigObject header, int cellIndex) {
		return true;
	}
	
	private void updateFavoriteState(View ml) {
		TextView staticText = (TextView) ml.findViewById(R.id.static_text);
		
		if(isFavorite) {
			setBackgroundResource(R.drawable.label_favorite);
			staticText.setText(LanguageManager.getInstance().getString("Delete From Favorites"));
			
		} else {
			setBackgroundResource(R.drawable.label);
			staticText.setText(LanguageManager.getInstance().getString("Add To Favorites"));
		}
		
	}
	
	private void focusEntity() {
		Exhibitor exhibitor = parentLabel.getExhibitor();
		
		if(exhibitor != null) {
			Activity activity = (Activity) getContext();
			if (activity instanceof AppDelegate) {
				((AppDelegate) activity).showDetailsOnMenu(exhibitor);
			}
		}
	}
	
	public void extend() {
		isExtended = true;

		// The X scale starts at half and the Y scale at zero. Both run together for 400 ms around
		// the bottom-centre pivot, so the panel grows upward from its anchor.
		ObjectAnimator xAnim = ObjectAnimator.ofFloat(this, "scaleX", 0.5f, 1f);
		ObjectAnimator yAnim = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
		AnimatorSet set  = new AnimatorSet();
		set.play(yAnim).with(xAnim);
		set.setDuration(ANIMATION_DURATION);
		set.start();
	}
	public void collapse() {
		isExtended = false;
		ObjectAnimator xAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.5f);
		ObjectAnimator yAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
		AnimatorSet set  = new AnimatorSet();
		set.play(yAnim).with(xAnim);
		set.setDuration(ANIMATION_DURATION);
		set.start();
		// The end callback runs when the 400 ms shrink finishes.
		set.addListener(new Animator.AnimatorListener() {
			
			@Override public void onAnimationStart(Animator arg0) {}
			@Override public void onAnimationRepeat(Animator arg0) {}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				// The label's reference to this panel is cleared before setVisibility is called.
				// Without that, MapLabel.setVisibility would forward VISIBLE to this panel and
				// keep the label itself GONE.
				final MapLabel tempLabel = parentLabel;
				if(tempLabel != null) {
					tempLabel.setExtendedMapLabel(null);
					tempLabel.setVisibility(View.VISIBLE);
				}
				// The panel hides itself, but its parentLabel field still points to the label.
				setVisibility(View.GONE);
			}
			
			@Override public void onAnimationCancel(Animator arg0) {}
		});
	}
	
	/**
	 * Per-cell values read from a ConfigObject. Values for "title" and "subtitle" are treated as
	 * method names resolved on the data object when one is given, and as literal text otherwise.
	 */
	public class ConfigData {
		
		public ConfigData(boolean def, ConfigObject config, DKDataObject dataObject) {

			// The default separator setting is applied first, and the "WithSeparatorLine" key
			// overrides it if present.
			withSeparatorLine = def;
			// evaluate config for every cell
			if(config.has("title")) {
				if(dataObject != null) title = dataObject.getValueForMethod(config.getString("title"));
				else title = config.getString("title");
			}
			
			if(config.has("height")) height = config.getInt("height");
			
			if(config.has("subtitle")) {
				if(dataObject != null) subtitle = dataObject.getValueForMethod(config.getString("subtitle"));
				else subtitle = config.getString("subtitle");
			}

			if(config.has("cellStyle")) cellStyle = config.getString("cellStyle");
			
			if(config.has("action")) action = config.getString("action");
			
			if(config.has("relation")) relation = config.getString("relation");
			
			if(config.has("WithDisclosureIndicator")) withDisclosureIndicator = config.getString("WithDisclosureIndicator");
			
			if(config.has("template")) template = config.getString("template");
			
			if(config.has("oneLine")) oneLine = config.getString("oneLine");
			
			if(config.has("shadowStyle")) shadowStyle = config.getString("shadowStyle");
						
			if(config.has("centered")) centered = config.getBoolean("centered");
			
			if(config.has("WithSeparatorLine")) withSeparatorLine = config.getBoolean("WithSeparatorLine");
			
			if(config.has("listRelations")) listRelations = config.getConfigArray("listRelations");
		
			// Image definition
			int cellHeight = Helper.dipToPx(height);
			// The image URL is requested at the cell height in pixels. If no "height" key was set,
			// height is 0, so the size passed is dipToPx(0) = 0.
			if(dataObject != null)imageUrl = dataObject.defaultImageAttachment().urlForSize(cellHeight);
			
			//transalate strings
			title = LanguageManager.getInstance().getString(title);
			// Translation runs after resolution, so values taken from the data object are also
			// passed through LanguageManager.
			subtitle = LanguageManager.getInstance().getString(subtitle);
		}

		/**
		 * Java runs these field initialisers before the constructor body, so keys that are absent
		 * keep these defaults.
		 */
		String 		 title = ""
					, subtitle = ""
					, imageUrl = null
					, cellStyle = null
					, action = ""
					, relation = ""
					, withDisclosureIndicator = ""
					, template = ""
					, oneLine = ""
					, shadowStyle = "";
		
		boolean withSeparatorLine;
		boolean centered = false;
		
		ConfigArray listRelations = null;
		
		int height = 0;
	}
}
