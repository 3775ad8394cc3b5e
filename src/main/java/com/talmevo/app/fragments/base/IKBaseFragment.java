package com.talmevo.app.fragments.base;

import android.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;

import com.talmevo.app.config.Configurator;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.util.TypefaceSpan;

/**
 * Base of the app's own screens (native fragments).
 */
public class IKBaseFragment extends Fragment {

    /**
     * Sets the action bar title in the theme's bar font.
     */
    protected void setActionBarTitle(String title) {
        SpannableString s = new SpannableString(title);
        String family = Configurator.getInstance().getThemeStringValueForKey("bar_font_family");
        if (family != null) {
            s.setSpan(new TypefaceSpan(getActivity().getApplicationContext(), family + ".otf"), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        getActivity().getActionBar().setTitle(s);
    }

    /**
     * The data object the arguments "dataObjectId" and "dataObjectEntity" name, or null for id 0.
     */
    protected DKDataObject getArgumentsDataObject() {
        long id = getArguments().getLong("dataObjectId");
        return id != 0 ? DKDataObject.getDataObject(id, getArguments().getString("dataObjectEntity")) : null;
    }
}
