/*
 * Reads theme values from the Configurator singleton and applies them to Android views: colors,
 * text sizes, font families, backgrounds, margins and pressed-state selectors. Most static apply
 * methods fetch a color key or a string key and skip it when the value is empty, so the view keeps
 * its existing look. Otherwise they convert the value with Color.parseColor or Float.parseFloat.
 * Font family names go through the single TKThemeManager instance, whose map caches each Typeface
 * loaded from an ".otf" asset so views sharing a font reuse one object.
 */
package com.talmevo.app.themeKit;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talmevo.app.App;
import com.talmevo.app.appkit.R;
import com.talmevo.app.config.ConfigObject;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.util.Helper;

import de.appetites.android.util.FileUtil;
import de.appetites.android.util.Log;

import java.util.HashMap;

/**
 * Handles ThemeAttributes and styles the Views
 * 
 */
public class TKThemeManager {
	
	// The only instance
	private static TKThemeManager instance = null;

	// All TypeFaces are saved in this hashmap, so we have a central point, where all resources are available. 
	HashMap<String, Typeface> typeFaces = new HashMap<String, Typeface>();
	
	/**
	 * The manager is a Singleton
	 */
	private TKThemeManager() {}
	
	/**
	 * Returns instance of TKThemeManager (Singleton)
	 */
	public static TKThemeManager getInstance() {
		// The instance is created on first request and then kept. All font lookups share the map
		// held by this one instance.
		if (instance == null) {
			instance = new TKThemeManager();
		}
		return instance;
	}
	
	
	/**
	 * Returns TypeFace for a given configuration String
	 */
	public Typeface getTypeface(String typeface, Context context) {
		Typeface tf = null;
		// Only successful loads are stored. When createFromAsset throws, the error is logged, null
		// is returned and the same name is tried again on the next call.
		if (typeFaces.containsKey(typeface)) {
			tf = typeFaces.get(typeface);
		} else {
			try {
				// The configured name is used as the asset file name with ".otf" appended, so a
				// family value of "Body" loads Body.otf from the asset root.
				tf = Typeface.createFromAsset(context.getAssets(), typeface + ".otf");
				typeFaces.put(typeface, tf);
			} catch (Exception e) {
				Log.e(e);
			}
		}
		return tf;
	}

    /**
     * Style a ListView with all the elements of a theme
     * @param lv
     */
    public static void applyThemeToList(ListView lv)
    {
        // An empty value means no separator color is themed, and the list keeps its default
        // divider.
        String colorForSeparator = Configurator.getInstance().getThemeColorValueForKey("separator_color_for_background");
        if (colorForSeparator.length() != 0) {
        	lv.setDivider(new ColorDrawable(Color.parseColor(colorForSeparator)));
            // Height 1 is in pixels, the unit setDividerHeight takes.
            lv.setDividerHeight(1);
        }
    }
    
    public static void applyThemeFeedListItemTextView(TextView tv)
    {
        String textColor = Configurator.getInstance().getThemeColorValueForKey("text_plain_color_for_text");
        String textSize = Configurator.getInstance().getThemeStringValueForKey("text_plain_font_size");
        // Zero marks "no size configured". A configured size is applied by setTextSize(float),
        // which reads it as scaled pixels (sp).
        float fontSize = 0;
        if (textSize.length() != 0) {
            fontSize = Float.parseFloat(textSize);
        }
        String font = Configurator.getInstance().getThemeStringValueForKey("text_plain_font_family");
        String sel = Configurator.getInstance().getThemeColorValueForKey("navigation_button_title_color_for_text_selected");
        ColorStateList csl = null;
        // A state list is built only when both the normal and the pressed color are set. If either
        // is missing, the text color is left untouched rather than half themed.
        if (textColor.length() != 0 && sel.length() != 0) {
	        // Order matters: a ColorStateList picks the first entry whose states match, and the
	        // empty array matches every state, so it must come after the pressed entry.
	        int[][] states = new int[][] {
	                new int[] { android.R.attr.state_pressed }, // pressed
	                new int[] {} // default
	        };
	
	        // Colors line up with states by index: the selected navigation color when pressed, and
	        // the plain text color otherwise.
	        int[] colors = new int[] { Color.parseColor(sel), Color.parseColor(textColor), };
			csl = new ColorStateList(states, colors);
        }
        
        if (csl != null) {
        	tv.setTextColor(csl);
        }
        // Zero or negative sizes from the theme are ignored, as is the unset case.
        if (fontSize > 0) {
        	tv.setTextSize(fontSize);
        }
        
        if (font.length() != 0) {
        	// Set the specified typeface
        	Typeface tf = TKThemeManager.getInstance().getTypeface(font, tv.getContext());
        	
        	// Null here means the font asset could not be loaded, and the view keeps its current
        	// typeface.
        	if (tf != null) {
        		tv.setTypeface(tf);
        	}
        }
    }
    
    /**
     * Style a listItem
     * 
     * @param convertView
     * @param item
     */
	public static void applyThemeToCarrouselItem(View convertView,
			ConfigObject item) {
		// The item's "margin" value goes through Helper.dipToPx. It is then reused for the
		// wrapper's left, top and bottom margins and for the image's right margin.
		int margin = Helper.dipToPx(item.getInt("margin"));
		
		LinearLayout l = (LinearLayout) convertView.findViewById(R.id.listItemHorizontalWrapper);
		// The cast requires the wrapper's layout params to be LinearLayout params. Its right
		// margin is not touched here.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) l.getLayoutParams();
		lp.leftMargin = margin;
		lp.bottomMargin = margin;
		lp.topMargin = margin;
		l.setLayoutParams(lp);
		
        String bgCol = Configurator.getInstance().getThemeColorValueForKey("carousel_color_for_background");
        
        if (bgCol.length() != 0) {
        	ColorDrawable cd = new ColorDrawable(Color.parseColor(bgCol));
        	l.setBackgroundDrawable(cd);
        }

        // The same "padding" value is applied on all four sides of the wrapper.
        int padding = Helper.dipToPx(item.getInt("padding"));
        l.setPadding( padding, padding, padding, padding);
        
        //give the graphic some space to the text
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        LinearLayout.LayoutParams ilp = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The layout params are set back on the image so that the changed margin takes effect.
        ilp.rightMargin = margin;
        image.setLayoutParams(ilp);
        
	}
    
    /**
     * Style a Textview like a NavigationButton
     * @param tv
     */
    public static void applyThemeToTextView(TextView tv) {
    	
        // get style
        String textColor = Configurator.getInstance().getThemeColorValueForKey("navigation_button_title_color_for_text_normal");
        // The normal and selected navigation colors become one state list below, built only when
        // both are present.
        String textColorSelected = Configurator.getInstance().getThemeColorValueForKey("navigation_button_title_color_for_text_selected");
        
        String textSize = Configurator.getInstance().getThemeStringValueForKey("navigation_button_title_font_size");
        float fontSize = 0;
        if (textSize.length() != 0) {
        	fontSize = Float.parseFloat(textSize);
        }
        String font = Configurator.getInstance().getThemeStringValueForKey("navigation_button_title_font_family");

        ColorStateList csl = null;
        if (textColor.length() != 0 && textColorSelected.length() != 0) {
	        int[][] states = new int[][] {
	                new int[] { android.R.attr.state_pressed }, // pressed
	                new int[] { /* default */}};
	        // Index 0 pairs with the pressed state, and index 1 with the catch-all default.
	        int[] colors = new int[] { Color.parseColor(textColorSelected), Color.parseColor(textColor), };
			csl = new ColorStateList(states, colors);
        }
        
        if (csl != null) {
        	tv.setTextColor(csl);
        }
        
        if (fontSize > 0) {
        	tv.setTextSize(fontSize);
        }
        
        if (font.length() != 0) {
        	// Set the specified typeface
        	Typeface tf = TKThemeManager.getInstance().getTypeface(font, tv.getContext());
        	
        	if (tf != null) {
        		tv.setTypeface(tf);
        	}
        }
    }
    
    /**
     * Style the header of a Section
     * 
     * @param v
     */
    public static void applyThemeToSectionHeader(View v) {
    	// Views other than TextView are ignored without any styling.
    	if (v instanceof TextView) {
    		TextView tv = (TextView)v;
    		
    		String color = Configurator.getInstance().getThemeColorValueForKey("section_header_color_for_text");
    		if (color.length() != 0) {
    			tv.setTextColor(Color.parseColor(color));
    		}
    		
    		String textSize = Configurator.getInstance().getThemeStringValueForKey("section_header_font_size");
    		if (textSize.length() != 0) {
    			float fontSize = Float.parseFloat(textSize);
    			tv.setTextSize(fontSize);
    		}
    		
    		String typeface = Configurator.getInstance().getThemeStringValueForKey("section_header_font_family");
    		if (typeface.length() != 0) {
    			Typeface tf = TKThemeManager.getInstance().getTypeface(typeface, v.getContext());
        		if (tf != null) {
        			tv.setTypeface(tf);
        		}
    		}
    		
    		// The background is a plain color. The 10 dp left padding below is applied whatever
    		// the theme values are, and it also sets top, right and bottom padding to zero.
    		String bgColor = Configurator.getInstance().getThemeColorValueForKey("section_header_color_for_background");
    		if (bgColor.length() != 0) {
    			tv.setBackgroundColor(Color.parseColor(bgColor));
    		}
    		
    		// fixed left padding of 10dp
    		tv.setPadding(Helper.dipToPx(10), 0, 0, 0);
    	}
    }
    
    /**
     * Set the pressed-state selector of a ListView
     * 
     * @param lv
     */
    public static void applyThemeToListView(ListView lv)
    {
    	// The selector holds only a pressed entry with the fixed grey #E4E4E4. In any other state
    	// no entry matches, so nothing is drawn behind the row.
    	StateListDrawable stateListDrawableSelected = new StateListDrawable();
    	Drawable selected = new ColorDrawable(Color.parseColor("#E4E4E4"));
        stateListDrawableSelected.addState(new int[]{android.R.attr.state_pressed}, selected);
    	lv.setSelector(stateListDrawableSelected);
    }
    
    /**
     * Style the selection of a CellView
     * 
     * @param v
     */
    public static void applySelectedStyleToCell(View v){
    	// Uses the same fixed grey pressed selector as applyThemeToListView, but sets it as the
    	// cell's background, replacing any background the cell had.
    	StateListDrawable stateListDrawableSelected = new StateListDrawable();
    	
    	String color = "#E4E4E4";
    	
    	Drawable selected = new ColorDrawable(Color.parseColor(color));
        stateListDrawableSelected.addState(new int[]{android.R.attr.state_pressed}, selected);
        v.setBackgroundDrawable(stateListDrawableSelected);
    }
    
    /**
     * Hook for styling the ActionBar; currently does nothing
     * 
     * @param ab
     */
	public static void applyThemeToActionBar(ActionBar ab) {
	}

	/**
	 * The login container and its text views use the same bar color keys as the action bar tab
	 * styling, so the login screen follows the bar theme.
	 */
	public static void applyThemeToLoginViewContainer(View v){
		String background = Configurator.getInstance().getThemeColorValueForKey("bar_color_for_background");
		if(background.length() != 0){
			int bgColor = Color.parseColor(background);
			v.setBackgroundColor(bgColor);
		}
	}
	
	public static void applyThemeToLoginViewTextView(TextView tv){
		String textColor = Configurator.getInstance().getThemeColorValueForKey("bar_color_for_text");
        if (textColor.length() != 0) {
        	int fontColor = Color.parseColor(textColor);
	        tv.setTextColor(fontColor);
        }
	}
	
	/**
	 * The EditText gets the bar text color for both its text and its hint, so the hint and the
	 * typed text show in the same color.
	 */
	public static void applyThemeToLoginViewEditText(EditText et){
		String textColor = Configurator.getInstance().getThemeColorValueForKey("bar_color_for_text");
        if (textColor.length() != 0) {
        	int fontColor = Color.parseColor(textColor);
        	et.setTextColor(fontColor);
        	et.setHintTextColor(fontColor);
        }
	}
	
	/**
	 * Follows the same pattern for the function bar: one color string is parsed twice, once for
	 * the text and once for the hint.
	 */
	public static void applyThemeToFunctionBar(TextView et){
		String textColor = Configurator.getInstance().getThemeColorValueForKey("function_bar_color_for_text");
        if (textColor.length() != 0) {
        	et.setTextColor(Color.parseColor(textColor));
        	et.setHintTextColor(Color.parseColor(textColor));
        }
	}
	
	/**
	 * The function bar background is keyed separately from the function bar text color.
	 */
	public static void applyThemeToFunctionBarBackground(View view){
		String background = Configurator.getInstance().getThemeColorValueForKey("function_bar_color_for_background");
		if (background.length() != 0)
			view.setBackgroundColor(Color.parseColor(background));
	}
	
	
	/**
	 * Style the title of an ActionBar tab
	 * 
	 * @param view
	 */
	public static void applyThemeToActionBarTab(TextView view) {
		String barTextColor = Configurator.getInstance().getThemeColorValueForKey("bar_color_for_text");
		// equals("") is the same empty check that the other methods make with length().
		if (!barTextColor.equals("")) {
			view.setTextColor(Color.parseColor(barTextColor));
		}
		
		String font = Configurator.getInstance().getThemeStringValueForKey("bar_tab_font_family");
        if (font.length() != 0) {
        	// Set the specified typeface
        	Typeface tf = TKThemeManager.getInstance().getTypeface(font, view.getContext());
        	
        	if (tf != null) {
        		view.setTypeface(tf);
        	}
        }
        
        // A configured tab size is applied directly, without the positive-size check used by the
        // navigation text methods.
        String textSize = Configurator.getInstance().getThemeStringValueForKey("bar_tab_font_size");
		if (textSize.length() != 0) {
			float fontSize = Float.parseFloat(textSize);
			view.setTextSize(fontSize);
		}
	}
    
    /**
     * Apply theme to Window
     * 
     * @param w
     */
    public static void applyThemeToWindow(Window w) {
    	
    	// The color is applied first. When a background image is also configured, the second
    	// setBackgroundDrawable call replaces it, so the image wins.
    	String bgColor = Configurator.getInstance().getThemeColorValueForKey("content_color_for_background");
		if (bgColor.length() != 0) {
			w.setBackgroundDrawable(new ColorDrawable(Color.parseColor(bgColor)));
		}
		
		String bgImage = Configurator.getInstance().getThemeStringValueForKey("content_image_for_background");
		if (bgImage.length() != 0) {
			// The image name is an asset path read through FileUtil, and the bitmap is wrapped
			// with the app's Resources.
			w.setBackgroundDrawable(new BitmapDrawable(App.getContext().getResources(), FileUtil.getBitmapFromAsset(bgImage)));
		}
    }


	/**
	 * Apply theme to Grouped Table
	 * 
	 * @param currentContainer
	 * @param isRoot
	 * @param context
	 */
	public static void applyThemeToGroupedTable(View currentContainer, boolean isRoot, Context context) {
		// Only the root container is styled, and nested containers are left as they are.
		if (isRoot) {
			// Use Standard Corner Radius of 5
			int cornerRadius = Helper.dipToPx(5);
			GradientDrawable tableBackground = new GradientDrawable();

			String groupedTableBackground = Configurator.getInstance().getThemeColorValueForKey("grouped_table_color_for_background");
			// The corner radius and stroke are applied only together with a background color.
			// Without one, the container's background is not replaced at all.
			if (groupedTableBackground.length() != 0) {
				tableBackground.setColor(Color.parseColor(groupedTableBackground));
				tableBackground.setCornerRadius(cornerRadius);
				
				String separatorColor = Configurator.getInstance().getThemeColorValueForKey("separator_color_for_background");
				if (separatorColor.length() != 0) {
					// Stroke width 2 is in raw pixels, not passed through dipToPx like the corner
					// radius.
					tableBackground.setStroke(2, Color.parseColor(separatorColor));
				}
				
				currentContainer.setBackgroundDrawable(tableBackground);
			}
		}
	}


	/**
	 * Apply theme to DetailsSeparator
	 * 
	 * @param view
	 */
	public static void applyThemeToDetailsSeparator(View view) {
		// The separator view is colored through its background, using the same key as list
		// dividers and the grouped table stroke.
		String separatorColor = Configurator.getInstance().getThemeColorValueForKey("separator_color_for_background");
		if (separatorColor.length() != 0) {
			view.setBackgroundColor(Color.parseColor(separatorColor));
		}
	}


	/**
	 * Apply theme to Grouped Section Header
	 * 
	 * @param v
	 */
	public static void applyThemeToGroupedSectionHeader(View v) {
		// Mirrors applyThemeToSectionHeader with the grouped table keys, but sets no background
		// color and no padding.
		if (v instanceof TextView) {
    		TextView tv = (TextView)v;
    		
    		String color = Configurator.getInstance().getThemeColorValueForKey("grouped_table_section_header_color_for_text");
    		if (color.length() != 0) {
    			tv.setTextColor(Color.parseColor(color));
    		}
    		String textSize = Configurator.getInstance().getThemeStringValueForKey("grouped_table_section_header_font_size");
    		if (textSize.length() != 0) {
    			float fontSize = Float.parseFloat(textSize);
    			tv.setTextSize(fontSize);
    		}
    		
    		String typeface = Configurator.getInstance().getThemeStringValueForKey("grouped_table_section_header_font_family");
    		if (typeface.length() != 0) {
    			Typeface tf = TKThemeManager.getInstance().getTypeface(typeface, v.getContext());
        		if (tf != null) {
        			tv.setTypeface(tf);
        		}
    		}
    	}
	}

	
	public static void applyThemeToFavoritesIndicator(View v) {
		String color = Configurator.getInstance().getThemeColorValueForKey("color_for_favorite");
		// The color is parsed without an empty check, so the key must hold a value
		// Color.parseColor accepts, such as "#RRGGBB".
		v.setBackgroundColor(Color.parseColor(color));
	}


	/**
	 * Apply theme to a TextView, representing a message bubble
	 * @param tv
	 */
	public static void applyThemeToMessage(TextView tv) {
		// Message bubbles reuse the navigation button text color and size, but not its font
		// family.
		String color = Configurator.getInstance().getThemeColorValueForKey("navigation_button_title_color_for_text_normal");
		
		String textSize = Configurator.getInstance().getThemeStringValueForKey("navigation_button_title_font_size");
		float fontSize = 0;
		if (textSize.length() != 0) {
			fontSize = Float.parseFloat(textSize);
		}
		
		if (color != null && color.length() != 0) {
			tv.setTextColor(Color.parseColor(color));
		}
		
		if (fontSize > 0) {
			tv.setTextSize(fontSize);
		}
	}

	
	public static void applyThemeToSearchView(SearchView sv){
		String textColor = Configurator.getInstance().getThemeColorValueForKey("bar_color_for_text");
		// The search field's text view is found at run time by the platform resource name
		// "android:id/search_src_text", through getIdentifier.
		int id = sv.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
	    TextView textView = (TextView) sv.findViewById(id);
	    textView.setTextColor(Color.parseColor(textColor));
	}

	
	
	/**
	 * Uses the same text_plain keys as applyThemeFeedListItemTextView, but applies a single color
	 * with no pressed state.
	 */
	public static void applyThemeToImageDetailsText(TextView tv) {
		
		String color = Configurator.getInstance().getThemeColorValueForKey("text_plain_color_for_text");
		if (color != null && color.length() != 0) {
			tv.setTextColor(Color.parseColor(color));
		}
		
		float fontSize = 0;
		String textSize = Configurator.getInstance().getThemeStringValueForKey("text_plain_font_size");
        if (textSize.length() != 0) {
        	fontSize = Float.parseFloat(textSize);
        }
        
        String font = Configurator.getInstance().getThemeStringValueForKey("text_plain_font_family");
        
        if (fontSize > 0) {
        	tv.setTextSize(fontSize);
        }
        
        if (font.length() != 0) {
        	// Set the specified typeface
        	Typeface tf = TKThemeManager.getInstance().getTypeface(font, tv.getContext());
        	
        	if (tf != null) {
        		tv.setTypeface(tf);
        	}
        }
	}
}
