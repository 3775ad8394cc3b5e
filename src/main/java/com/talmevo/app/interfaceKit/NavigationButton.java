/*
 * Describes a tappable navigation row and inflates it for one data item; the row has a localized
 * title, an optional disclosure arrow, a line limit and an optional action. createView inflates
 * the navigation cell layout, hides the subtitle and fills the title through the language manager.
 * It then wires a click listener that takes the action's link from the item before running it.
 * Theme values from the configurator override the background, text color, typeface and font size
 * where they are set. The copy constructor deep-copies the action, so copies can change their
 * links apart.
 */
package com.talmevo.app.interfaceKit;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevo.app.appkit.R;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.app.themeKit.TKThemeManager;

public class NavigationButton implements DeepCopyable<NavigationButton> {
    private static int RESOURCE_ID = R.layout.cell_navigation_cell;
    private DKDataArray dataArray;

    public Action action = null;
    public String title = null;
    public boolean disclosureIndicator = false;
    public int numberOfLines = 1;

    public NavigationButton() {
    }

    public NavigationButton(final NavigationButton copy) {
        if (copy.action != null) {
            // Copied because the click handler writes action.link; a shared Action would carry one
            // row's link into another row.
            this.action = copy.action.deepCopy();
        }
        this.title = copy.title;
        this.disclosureIndicator = copy.disclosureIndicator;
        this.numberOfLines = copy.numberOfLines;
    }

    @Override
    public NavigationButton deepCopy() {
        return new NavigationButton(this);
    }

    public View createView(final LayoutInflater inflater, final ViewGroup parent, final DKDataObject item) {
        LinearLayout v = (LinearLayout) inflater.inflate(
                RESOURCE_ID, parent, false);

        TextView titleView = (TextView) v.findViewById(R.id.text1);
        View subtitleView = v.findViewById(R.id.text2);
        subtitleView.setVisibility(ViewGroup.GONE);

        // The title serves as a language key here and, on tap, as the method name asked of the
        // item.
        titleView.setText(LanguageManager.getInstance().getString(this.title));
        titleView.setMaxLines(this.numberOfLines);

        android.widget.ImageView disclosureIndicatorView = (android.widget.ImageView) v.findViewById(R.id.navigationCellDisclosureIndicator);
        if (this.disclosureIndicator) {
            disclosureIndicatorView.setVisibility(ViewGroup.VISIBLE);
            disclosureIndicatorView.setImageBitmap(AssetHolder.getDisclosureIndicator());
        } else {
            disclosureIndicatorView.setVisibility(ViewGroup.GONE);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an action, taps do nothing.
                if (action != null) {
                    if (NavigationButton.this.title != null && item != null) {
                        // The item's value for the title becomes the link, written into the action
                        // in place on each tap. A null title or item keeps whatever link the
                        // action already holds.
                        action.link = item.getValueForMethod(NavigationButton.this.title);
                    }
                    action.process(view, item, null);
                }
            }
        });

        String barColor = Configurator.getInstance().getThemeColorValueForKey("bar_color_for_background");
        // An empty value keeps the layout's background. A non-empty value must be a color that
        // Color.parseColor accepts, or IllegalArgumentException is thrown.
        if (barColor.length() != 0) {
            v.setBackgroundColor(Color.parseColor(barColor));
        }

        final String barTextColor = Configurator.getInstance().getThemeColorValueForKey("bar_button_color_for_text");
        // The same rule holds for the text color: empty keeps the layout's color, and an
        // unparseable value throws.
        if (!barTextColor.equals("")) {
            titleView.setTextColor(Color.parseColor(barTextColor));
        }

        String fontName = Configurator.getInstance().getThemeStringValueForKey("navigation_button_title_font_family");
        if (fontName.length() != 0) {
            Typeface tf = TKThemeManager.getInstance().getTypeface(fontName, v.getContext());
            // A font name that the theme manager can't resolve leaves the layout's typeface in
            // place.
            if (tf != null)
                titleView.setTypeface(tf);
        }

        // A set theme value must parse as an integer, or NumberFormatException is thrown. Unset, zero
        // or negative keeps the layout's size; a positive value is taken in scaled pixels.
        String fontSizeString = Configurator.getInstance().getThemeStringValueForKey("navigation_button_title_font_size");
        int fontSize = fontSizeString.length() != 0 ? Integer.parseInt(fontSizeString) : 0;
        if (fontSize > 0) {
            titleView.setTextSize(fontSize);
        }

        return v;
    }

    public void setDataArray(DKDataArray dataArray) {
        this.dataArray = dataArray;
    }
}
