package com.talmevo.app.interfaceKit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.talmevo.app.App;
import com.talmevo.app.actions.AddToFavorites;
import com.talmevo.app.appkit.R;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.app.themeKit.TKThemeManager;
import com.talmevo.app.util.BaseViewHolder;
import com.talmevo.app.util.Helper;

/**
 * The base class for all the configs that are contained in a {@link IKSectionConfig} object such as {@link IKDefaultCellConfig}.
 */
abstract public class IKRowConfig extends IKConfig
{
	/**
	 * Identifies the class of the row.
	 */
	@SerializedName("class")
	public String clazz = "IKDefaultCellConfig";

	/**
	 * The title to be displayed within the row.
	 */
	public String title = null;

	/**
	 * The subtitle to be displayed within the row.
	 */
	public String subtitle = null;

	/**
	 * The row can display a line separator.
	 */
	public boolean separatorLine = false;

	/**
	 * The row can display a disclosure indicator.
	 */
	public boolean disclosureIndicator = false;

	/**
	 * The number of lines the row can display.
	 */
	public int numberOfLines = Integer.MAX_VALUE;

	/**
	 * Specifies an action to perform when entry of the row is selected.
	 */
	public Action action = null;

	/**
	 * In case the row displays an array of data objects.
	 */
	public DKDataArray dataArray = null;

	/**
	 * The row's height (in dips).
	 */
	public int height = 0;

	/**
	 * The spacing above the row's content (in dips).
	 */
	public int paddingTop = 0;

	/**
	 * The spacing below the row's content (in dips).
	 */
	public int paddingBottom = 0;

	/**
	 * If set to false, the row will be hidden.
	 */
	public boolean enabled = true;

	/**
	 * The width of (potential) image attachments.
	 */
	public int imageWidth = 80;

	/**
	 * The group name of the (potential) image attachments.
	 */
	public String imageAttachmentsGroup = null;

	/**
	 * The name of the inline image in the application package.
	 */
	public String imageName = null;
	
	/**
	 * The web URL of the inline image.
	 */
	public String imageUrl = null;
	
	/**
	 * The scaletype. Possible values are "scaleAspectFit", "scaleAspectFill", "left", "center" and "right".
	 */
	public String contentMode = "scaleAspectFit";

	/**
	 * Allows to switch off favorites processing.
	 * 
	 * @see IKRowConfig#setProcessFavorites(boolean)
	 */
	private boolean processFavorites = true;

	/**
	 * Caches the value of App.getStarFavorite()
	 */
	private boolean starFavorite = false;

	/**
	 * Shared by every row. getFavoritePrefs opens it once, using the first context that asks, and
	 * all later callers reuse that instance.
	 */
	private static SharedPreferences prefs = null;

	/**
	 * Makes init() resolve the data object and fetch the data array only once per binding.
	 * setDataObject clears it to force a rebind.
	 */
	private boolean isInitialized = false;
	
	/**
	 * Describes the data object the row is bound to.
	 */
	public DataObject dataObject = null;

	/**
	 * Creates a new instance of this class. This constructor is for internal use only.
	 */
	public IKRowConfig()
	{
		// A new row starts unbound. It gets an object only when init() resolves dataObject or when
		// setDataObject passes one in.
		internDataObject = null;
	}
	
	/**
	 * Used internally to inherit configuration settings from the list table view.
	 */
	public void inheritFromListTableViewConfig(IKListTableViewConfig config)
	{
		// Zero means the row has no height of its own, so it takes the list's rowHeight. A row
		// with an explicit height keeps it.
		if(height == 0) {
			height = config.rowHeight;
		}
	}
	
	/**
	 * Creates a new instance of this class by copying all the property values from the specified row config.
	 * 
	 * @param sourceRowConfig
	 *            The source row config.
	 */
	public IKRowConfig(IKRowConfig sourceRowConfig)
	{
		super(sourceRowConfig);
		
		clazz = sourceRowConfig.clazz;
		title = sourceRowConfig.title;
		subtitle = sourceRowConfig.subtitle;
		separatorLine = sourceRowConfig.separatorLine;
		disclosureIndicator = sourceRowConfig.disclosureIndicator;
		numberOfLines = sourceRowConfig.numberOfLines;

		// Action, data array and data object are deep-copied because rows get rebound and fetched
		// per data object. The strings are shared, which is harmless because they are immutable.
		if(sourceRowConfig.action != null) {
			action = sourceRowConfig.action.deepCopy();
		}

		if(sourceRowConfig.dataArray != null) {
			dataArray = sourceRowConfig.dataArray.deepCopy();
		}

		height = sourceRowConfig.height;
		paddingTop = sourceRowConfig.paddingTop;
		paddingBottom = sourceRowConfig.paddingBottom;
		enabled = sourceRowConfig.enabled;
		imageWidth = sourceRowConfig.imageWidth;
		imageAttachmentsGroup = sourceRowConfig.imageAttachmentsGroup;
		imageName = sourceRowConfig.imageName;
		imageUrl = sourceRowConfig.imageUrl;
		contentMode = sourceRowConfig.contentMode;
		if(sourceRowConfig.dataObject != null) {
			dataObject = sourceRowConfig.dataObject.deepCopy();
		}
		
		// isInitialized is not copied, so a copy resolves and fetches its own data on first use.
		// Only this constructor reads the app's star setting. Rows made with the default
		// constructor keep starFavorite false and use the plain indicator.
		processFavorites = sourceRowConfig.processFavorites;

		// Cache the star favorite flag of the app.
        starFavorite = ((App)App.getContext()).getStarFavorite();
	}

	/**
	 * Creates a view for the specified view group. The method creates the view and calls the {@link #onViewCreated(View)}
	 * method to set it up.
	 * 
	 * @param layoutInflater
	 *            The layout inflater to create a view from the corresponding view resource.
	 * @param parent
	 *            The view group containing the view. This parameter is needed because of the LayoutParams.
	 * @return The view object which is not attached to the specified parent view group yet.
	 */
	public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
		// createViewIntern must set a BaseViewHolder as the view's tag. onViewCreated casts the
		// tag, and populateView rejects a view without one.
		View view = createViewIntern(layoutInflater, parent);
		onViewCreated(view);
		return view;
	}

	/**
	 * This callback method is called after the row is created. This method is intended to be overwritten by subclasses.
	 * 
	 * @param view
	 *            The freshly created view.
	 */
	public void onViewCreated(View view)
	{
		// Get the view holder from the tag
		BaseViewHolder baseViewHolder = (BaseViewHolder) view.getTag();
		
		// Disclosure indicator icon
		baseViewHolder.disclosureIndicator = (ImageView) view.findViewById(R.id.disclosure_indicator);
		// Navigation disclosure indicator
		baseViewHolder.navigationDisclosureIndicator = (ImageView) view.findViewById(R.id.navigationCellDisclosureIndicator);
		//Favorites indicator
	    baseViewHolder.favoriteIndicator = view.findViewById(R.id.favorite_indicator);
	    // Any of these views may be missing from a given layout. findViewById then returns null,
	    // and every later use checks for null.
	    baseViewHolder.favoriteStar = (ImageView)view.findViewById(R.id.favorite_star);

		// Try to select and apply our asset from the asset holder
		setDisclosureIndicatorImageToCell(baseViewHolder);

		// Favorites indicator
		if(baseViewHolder.favoriteIndicator != null)
			TKThemeManager.applyThemeToFavoritesIndicator(baseViewHolder.favoriteIndicator);

		// This needs the view to have been inflated with layout params. The height assignment
		// below dereferences them.
		ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();

		// If the row has a specific height, set it.
		if(height > 0) {
			// Converts dips using the view's display density. For example, 44 dip at density 2.0
			// becomes 88 px.
			viewLayoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, view.getContext().getResources().getDisplayMetrics());
		}

		// A value of zero or less keeps the layout's own padding. Top and bottom are set in
		// separate calls. The second call reads the current top, so both overrides survive in this
		// order.
		if(paddingTop > 0) {
			int newPaddingTop = Helper.dipToPx(paddingTop);
			view.setPadding(view.getPaddingLeft(), newPaddingTop, view.getPaddingRight(), view.getPaddingBottom());
		}

		if(paddingBottom > 0) {
			int newPaddingBottom = Helper.dipToPx(paddingBottom);
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), newPaddingBottom);
		}

		// Apply the layout to the row view.
		view.setLayoutParams(viewLayoutParams);
	}

	/**
	 * Populates the specified row view with content. The method uses the dataObject property specified for this row.
	 * 
	 * @param view
	 *            The row view to populate with content. This view object must be created from createView(). The tag of the view must be a
	 *            BaseViewHolder instance.
	 */
	public void populateView(View view)
	{
		// Resolves the bound object before use. After the first call this does nothing until
		// setDataObject resets it.
		init();
		populateView(view, internDataObject);
	}

	/**
	 * Populates the specified row view with content. This method is intended to be overwritten by subclasses.
	 * 
	 * @param view
	 *            The row view to populate with content. This view object must be created from createView(). The tag of the view must be a
	 *            BaseViewHolder instance.
	 * @param dataObject
	 *            The data object used for this view.
	 */
	public void populateView(View view, DKDataObject dataObject)
	{
		BaseViewHolder viewHolder = (BaseViewHolder) view.getTag();

		// Fails with a clear message when the view did not come from createView, instead of a
		// NullPointerException further down.
		if(viewHolder == null) {
			throw new IllegalStateException("View must have a BaseViewHolder as tag");
		}

		// Process the disclosure indicator
		if(viewHolder.disclosureIndicator != null) {
			if(disclosureIndicator)
				viewHolder.disclosureIndicator.setVisibility(ImageView.VISIBLE);
			else
				viewHolder.disclosureIndicator.setVisibility(ImageView.GONE);
		}

		// Favorites indicator
		if(dataObject != null && dataObject._db_id().length() > 0 && processFavorites) {
			// Reached only for an object with a non-empty database id, because that id is the
			// favorites preference key. When starFavorite is cached, the star replaces the plain
			// indicator.
			if(starFavorite)
				processFavoritesStar(viewHolder, dataObject);
			else
				processFavoritesIndicator(viewHolder, dataObject);
		}
	}

	/**
	 * Both disclosure views get the same bitmap. Views missing from the layout are skipped.
	 */
	public void setDisclosureIndicatorImageToCell(BaseViewHolder viewHolder)
	{
		if(viewHolder.navigationDisclosureIndicator != null)
			viewHolder.navigationDisclosureIndicator.setImageBitmap(AssetHolder.getDisclosureIndicator());
		if(viewHolder.disclosureIndicator != null)
			viewHolder.disclosureIndicator.setImageBitmap(AssetHolder.getDisclosureIndicator());
	}

	/**
	 * An object counts as a favorite when its database id is a key in the favorites preferences.
	 * The stored value is ignored.
	 */
	private void processFavoritesIndicator(BaseViewHolder viewHolder, DKDataObject dataObject)
	{
		if(viewHolder.favoriteIndicator != null) {
			// Check if we have a favorite
			SharedPreferences prefs = getFavoritePrefs(viewHolder.favoriteIndicator.getContext());
			if(prefs.contains(dataObject._db_id()))
				viewHolder.favoriteIndicator.setVisibility(View.VISIBLE);
			else
				// Do not use GONE, the indicator keeps its space
				viewHolder.favoriteIndicator.setVisibility(View.INVISIBLE);
		}

	}

	private void processFavoritesStar(BaseViewHolder viewHolder, final DKDataObject dataObject)
	{
		if(viewHolder.favoriteStar != null) {
			// Detaches any animation still set on the star before it is restyled.
			viewHolder.favoriteStar.setAnimation(null);
			
			SharedPreferences prefs = getFavoritePrefs(viewHolder.favoriteStar.getContext());
			if(prefs.contains(dataObject._db_id())) {
				viewHolder.favoriteStar.setImageBitmap(AssetHolder.getFavoriteButtonSelected());
				// Favorites show at full size, others at 80 percent.
				viewHolder.favoriteStar.setScaleX(1);
				viewHolder.favoriteStar.setScaleY(1);
			}
			else {
				viewHolder.favoriteStar.setImageBitmap(AssetHolder.getFavoriteButton());
				viewHolder.favoriteStar.setScaleX(0.8f);
				viewHolder.favoriteStar.setScaleY(0.8f);
			}
			
			viewHolder.favoriteStar.setVisibility(View.VISIBLE);
			// The listener captures this data object. Rebinding the view installs a new listener,
			// so a click acts on the object last bound. The first argument to process is passed as
			// null.
			viewHolder.favoriteStar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					new AddToFavorites().process(null, view, dataObject);
				}
			});
		}
		
		// While the star is in use, the plain indicator is removed with GONE. In the non-star path
		// it stays INVISIBLE and keeps its space.
		if(viewHolder.favoriteIndicator != null) {
			viewHolder.favoriteIndicator.setVisibility(View.GONE);
		}
	}
	

	/**
	 * The favorites file is opened lazily in private mode and then shared by all rows.
	 */
	public static SharedPreferences getFavoritePrefs(Context sourceContext)
	{
		if(prefs == null)
		{
			prefs = sourceContext.getSharedPreferences("favorites.prefs", Context.MODE_PRIVATE);
		}
		
		return prefs;
		
	}
	
	/**
	 * Used to save theme values from config file during a processing operation.
	 */
	protected class ThemeObject {
		public String textColor;
		public String textColorDisabled;
		public String textColorSelected;
		public String textSizeString;
		public float textSize;
		public String typeface;
	}

	/**
	 * @return a ThemeObject containing the colors, size and typeface
	 */
	protected ThemeObject getThemeObject(int id)
	{
		ThemeObject themeObject = new ThemeObject();
		
		themeObject.textColor = Configurator.getInstance().getThemeColorValueForKey("navigation_button_title_color_for_text_normal");
		themeObject.textColorSelected = Configurator.getInstance().getThemeColorValueForKey("navigation_button_title_color_for_text_selected");
		themeObject.textColorDisabled = Configurator.getInstance().getThemeColorValueForKey("navigation_button_title_color_for_text_disabled");
		themeObject.textSizeString = Configurator.getInstance().getThemeStringValueForKey("navigation_button_title_font_size");
		themeObject.textSize = 0;
		// An empty size string leaves textSize at 0, so no size is applied. A non-numeric string
		// throws NumberFormatException.
		if(themeObject.textSizeString.length() != 0)
			themeObject.textSize = Float.parseFloat(themeObject.textSizeString);
		themeObject.typeface = Configurator.getInstance().getThemeStringValueForKey("navigation_button_title_font_family");

		return themeObject;
	}

	public void applyThemeToTextView(TextView title)
	{
		// First get the theme colors
		ThemeObject theme = getThemeObject(title.getId());
		
		// Apply theme color to TextView
		ColorStateList colorList = null;
		// A null disabled color builds only the pressed and default states. Every branch needs
		// non-empty normal and selected colors, otherwise the current text color stays.
		// ColorStateList uses the first matching state set, so the empty set must come last as the
		// fallback.
		if(theme.textColorDisabled == null)
		{
			if(theme.textColor.length() != 0 && theme.textColorSelected.length() != 0) {
				colorList = new ColorStateList(
						new int[][] {
								new int[] { android.R.attr.state_pressed }, // pressed
								new int[] {} // not pressed
						},
						new int[] { Color.parseColor(theme.textColorSelected), Color.parseColor(theme.textColor) });
			}
		} else		
		if(theme.textColor.length() != 0 && theme.textColorSelected.length() != 0 && theme.textColorDisabled.length() != 0) {
			// A negated attribute matches "not enabled". Pressed is checked before disabled.
			// Color.parseColor throws on a malformed color string.
			colorList = new ColorStateList(
					new int[][] {
							new int[] { android.R.attr.state_pressed }, // pressed
							new int[] { - android.R.attr.state_enabled }, // disabled
							new int[] {} // not pressed
					},
					new int[] { Color.parseColor(theme.textColorSelected), Color.parseColor(theme.textColorDisabled), Color.parseColor(theme.textColor) });
		}
		if(colorList != null)
			title.setTextColor(colorList);
		// Apply text size
		if(theme.textSize > 0)
			title.setTextSize(theme.textSize);
		// Apply typeface
		if(theme.typeface.length() != 0) {
			Typeface typeface = TKThemeManager.getInstance().getTypeface(theme.typeface, title.getContext());
			// A typeface that cannot be resolved leaves the view's current typeface.
			if(typeface != null) {
				title.setTypeface(typeface);
			}
		}
	}
	
	
	public void applyThemeToImageView(ImageView view)
	{
	}

	/**
	 * Processes the action the row is configured with.
	 * 
	 * @param view
	 *            The view used as origin.
	 */
	public void processAction(View view)
	{
		// Uses the object resolved by init(). It stays null if nothing bound or resolved one.
		processAction(view, internDataObject);
	}

	/**
	 * Processes the action the row is configured with. This method is used when the dataObject is passed in.
	 * 
	 * @param view
	 *            The view used as origin.
	 * @param object
	 *            
	 * 		The dataObject to use      
	 */
	public void processAction(View view, DKDataObject object)
	{
		if(action != null) {
			// title and subtitle act as key paths here. Their resolved values are written into the
			// shared action before processing, and they stay in the action until the next call.
			if(title != null && object != null)
				action.link = object.getValueForMethod(title);
			if(subtitle != null && object != null)
				action.checkFax = object.getValueForMethod(subtitle);

			action.process(view, object, dataArray);
		}
	}

	/**
	 * Indicates whether this view is enabled or not (that means the data is existing).
	 * 
	 * @return Returns TRUE if the row is enabled. Otherwise FALSE.
	 */
	public boolean isEnabled()
	{
		// A row is shown only when all of these hold: enabled is true; a set title is non-empty
		// and resolves to a non-empty value on the bound object; a set data array has results; a
		// configured dataObject actually resolved. init() runs first so the data array has been
		// fetched.
		boolean res = enabled;
		
		init();
		
		if(title != null) {
			if(internDataObject != null) {
				String titleValue =  internDataObject.getValueForMethod(title);
				res = res && !title.isEmpty() && titleValue != null && !titleValue.isEmpty();
			}
			else
				res = res && !title.isEmpty();
		}

		if(dataArray != null)
			res = res && dataArray.size() > 0;

		if(dataObject != null) {
			res = res && internDataObject != null;
		}

		return res;
	}

	/**
	 * Indicates whether the row can be selected or not.
	 * 
	 * @return Returns TRUE if the row can be selected. Otherwise FALSE.
	 */
	public boolean isSelectable()
	{
		return (action != null);
	}
	
	protected void init() {
		if(!isInitialized) {
			if(dataObject != null ) {
				// With no entity name but a relation, the relation is followed from the object
				// already bound, for example one passed in by the section. In all other cases the
				// data object is looked up on its own, replacing any bound object.
				if(internDataObject != null && (dataObject.entityName == null || dataObject.entityName.isEmpty()) && (dataObject.relation != null && !dataObject.relation.isEmpty())) {
					internDataObject = (DKDataObject) internDataObject.valueForKeyPath(dataObject.relation);
				}
				else
				{
					internDataObject = dataObject.getDKDataObject();
				}
			}
			
			// The array is scoped to the bound object when there is one, and is then fetched.
			if(dataArray != null) {
				if(internDataObject != null) {
					dataArray.setDataObject(internDataObject);
				}
				dataArray.fetch();
			}
			
			// Set only after the fetch. If the fetch throws, the next call tries again.
			isInitialized = true;
		}		
	}

	/**
	 * Creates a view to be displayed within this row view.
	 * 
	 * @param layoutInflater
	 *            The layout inflater used to instantiate views from xml view resources.
	 * @param parent
	 *            The parent view group.
	 * @return The freshly created view.
	 */
	protected abstract View createViewIntern(LayoutInflater layoutInflater, ViewGroup parent);

	/**
	 * Creates a copy of this object.
	 * 
	 * @return Returns the copy of this object.
	 */
	@Override
	public abstract IKRowConfig deepCopy();

	/**
	 * Sets a value to a text view. This method interprets the value as a path to the data object.
	 * 
	 * @param textView
	 *            The text view to fill in.
	 * @param path
	 *            The path in the data object.
	 * @param dataObject
	 *            The data object.
	 */
	protected static void setAsText(TextView textView, String path, DKDataObject dataObject)
	{
		setText(textView, path, dataObject, false);
	}

	/**
	 * Sets a value to a text view. This method interprets the value as a path to the data object. Furthermore the value is interpreted as HTML
	 * text.
	 * 
	 * @param textView
	 *            The text view to fill in.
	 * @param path
	 *            The path in the data object.
	 * @param dataObject
	 *            The data object.
	 */
	protected static void setAsHtml(TextView textView, String path, DKDataObject dataObject)
	{
		setText(textView, path, dataObject, true);
	}

	private static void setText(TextView textView, String path, DKDataObject dataObject, boolean isHtml)
	{
		// A null path or a null resolved value hides the view with GONE. When path is set,
		// dataObject must not be null.
		if(path != null) {
			String value = dataObject.getValueForMethod(path);

			if(value != null) {
				value = LanguageManager.getInstance().getString(value);

				if(isHtml) {
					textView.setText(Html.fromHtml(value));
				}
				else {
					textView.setText(value);
				}

				textView.setVisibility(TextView.VISIBLE);
			}
			else {
				textView.setVisibility(TextView.GONE);
			}
		}
		else {
			textView.setVisibility(TextView.GONE);
		}
	}
	
	/**
	 * Sets the data object.
	 * @param dataObject the dataObject
	 */
	@Override
	public void setDataObject(DKDataObject dataObject)
	{
		super.setDataObject(dataObject);
		
		// Resets the flag and runs init() right away, so the new object is resolved and the data
		// array refetched now rather than on next use.
		isInitialized = false;
		init();
	}

	/**
	 * Allows to switch off favorites processing. Defaults to on.
	 * 
	 * @param process
	 *            Processing on or off.
	 */
	public void setProcessFavorites(boolean process)
	{
		processFavorites = process;
	}

	protected void resetScaleType(ImageView iv) {
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	protected void setScaleType(ImageView iv) {

		// Matching ignores case. Unknown values leave the scale type unchanged, and a null
		// contentMode throws. scaleAspectFit maps to CENTER_INSIDE and scaleAspectFill to
		// CENTER_CROP.
		if (contentMode.toLowerCase().equals("left")) {
			iv.setScaleType(ScaleType.FIT_START);
		} else if (contentMode.toLowerCase().equals("right")) {
			iv.setScaleType(ScaleType.FIT_END);
		} else if (contentMode.toLowerCase().equals("scaleaspectfill")) {
			iv.setScaleType(ScaleType.CENTER_CROP);
		} else if (contentMode.toLowerCase().equals("scaleaspectfit")) {
			iv.setScaleType(ScaleType.CENTER_INSIDE);
		} else if (contentMode.toLowerCase().equals("center")) {
			iv.setScaleType(ScaleType.CENTER);
		}
		
	}	
}
