/*
 * Renders a two-line read-more row: the first line is a shortened plain-text version of the title,
 * the second a localized Read More label. The title comes from the bound object through
 * getValueForMethod or, with no object, from the configured title itself. In both cases it is
 * localized, stripped of HTML and cut to about 200 characters. getThemeObject gives each of the
 * two text views its own theme keys.
 */
package com.talmevo.app.interfaceKit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevo.app.appkit.R;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.util.BaseViewHolder;

import org.apache.commons.lang.WordUtils;

/**
 * Displays a read more cell with an abbreviated text.
 */

public class IKReadMoreCellConfig extends IKRowConfig {
	
	private static int RESOURCE_ID = R.layout.cell_read_more_cell;
	/**
	 * Upper bound for the abbreviated title; the lower bound of the cut is 10 characters below it.
	 */
	private static int MAX_SIZE_OF_TEXT = 200;

	public IKReadMoreCellConfig(IKRowConfig o) {
		super(o);
	}
	
	public IKReadMoreCellConfig() {}
	
	@Override
	public IKReadMoreCellConfig deepCopy() {
		return new IKReadMoreCellConfig(this);
	}
	

	@Override
	protected View createViewIntern(LayoutInflater inflater, ViewGroup parent) {

		View view = inflater.inflate(RESOURCE_ID, parent, false);
		
		TextView title = (TextView) view.findViewById(R.id.text1);
		TextView subtitle = (TextView) view.findViewById(R.id.text2);
		
		this.applyThemeToTextView(title);
		this.applyThemeToTextView(subtitle);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.title = title;
		viewHolder.subTitle = subtitle;
		// store the holder with the view.
		view.setTag(viewHolder);
		
		return view;
	}

	
	@Override
	public void populateView(View view, DKDataObject object) {
		super.populateView(view, object);
		
		ViewHolder holder = (ViewHolder) view.getTag();
		LanguageManager lm = LanguageManager.getInstance();
		if(object != null){
			if(this.title!=null){
				String titleText = object.getValueForMethod(this.title);
				if(titleText != null){
					titleText = lm.getString(titleText);
					// Line breaks become newlines before the general tag removal, which would
					// otherwise delete them with no trace.
					titleText = titleText.replaceAll("<br\\s*/?>", "\n");
					titleText = titleText.replaceAll("\\<[^>]*>", ""); // Remove all html tags
					titleText = titleText.replaceAll("&nbsp;", ""); // Remove all &nbsp
					titleText = titleText.trim();

					// cut long texts
					titleText = WordUtils.abbreviate(titleText, MAX_SIZE_OF_TEXT - 10, MAX_SIZE_OF_TEXT, " ...");
					
					holder.title.setText(titleText);
				}
			}
		} else if(this.title!=null){
			// With no bound object the configured title itself is used as the localization key.
			String titleText = lm.getString(this.title);
			titleText = titleText.replaceAll("<br\\s*/?>", "\n");
			titleText = titleText.replaceAll("\\<[^>]*>", ""); // Remove all html tags
			titleText = titleText.trim();

			// cut long texts
			titleText = WordUtils.abbreviate(titleText, MAX_SIZE_OF_TEXT - 10, MAX_SIZE_OF_TEXT, " ...");

			holder.title.setText(titleText);
		}
		String readMoreText = lm.getString("Read More");
		// If no localization comes back, the subtitle keeps whatever text it had.
		if(readMoreText != null){
			holder.subTitle.setText(readMoreText);
		}
		 
	}
	
	@Override
	protected ThemeObject getThemeObject(int id) {
		ThemeObject themeObject = super.getThemeObject(id);
				
		// text2, the Read More line, takes the external button title colors for the normal,
		// selected and disabled states, plus that button's font size and family.
		if (id == R.id.text2) {
			themeObject.textColor = Configurator.getInstance().getThemeColorValueForKey("external_button_title_color_for_text_normal");
			themeObject.textColorSelected = Configurator.getInstance().getThemeColorValueForKey("external_button_title_color_for_text_selected");
			themeObject.textColorDisabled = Configurator.getInstance().getThemeColorValueForKey("external_button_title_color_for_text_disabled");
			
			themeObject.textSizeString = Configurator.getInstance().getThemeStringValueForKey("external_button_title_font_size");
			// An empty size string keeps the inherited textSize; a non-numeric one makes
			// Float.parseFloat throw NumberFormatException.
			if (themeObject.textSizeString.length() !=0)
				themeObject.textSize = Float.parseFloat(themeObject.textSizeString);
			themeObject.typeface = Configurator.getInstance().getThemeStringValueForKey("external_button_title_font_family");
		}
		
		if (id == R.id.text1) {
			// text1, the title, takes the plain text color, size and family; no selected or
			// disabled colors are set for it.
			themeObject.textColor = Configurator.getInstance().getThemeColorValueForKey("text_plain_color_for_text");

			themeObject.textSizeString = Configurator.getInstance().getThemeStringValueForKey("text_plain_font_size");
			if (themeObject.textSizeString.length() !=0)
				themeObject.textSize = Float.parseFloat(themeObject.textSizeString);
			themeObject.typeface = Configurator.getInstance().getThemeStringValueForKey("text_plain_font_family");
		}

		return themeObject;
	}

	private static class ViewHolder extends BaseViewHolder {
		public TextView title;
		public TextView subTitle;
	}
}
