package com.talmevo.app.widget;

import android.content.Context;
import android.view.View;

/**
 * Thin line between detail sections; colour and height are set by its user.
 */
public class SeparatorView extends View {

    public SeparatorView(Context context) {
        super(context);
    }
}
