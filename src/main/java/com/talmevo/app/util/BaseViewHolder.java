package com.talmevo.app.util;

import android.view.View;
import android.widget.ImageView;

/**
 * Tag of every row view: the optional views IKRowConfig looks after. Any of them may be null.
 */
public class BaseViewHolder {
    public ImageView disclosureIndicator;
    public ImageView navigationDisclosureIndicator;
    public View favoriteIndicator;
    public ImageView favoriteStar;
}
