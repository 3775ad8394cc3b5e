package com.talmevo.app.interfaceKit;

import android.view.LayoutInflater;
import android.view.View;

import com.talmevo.app.dataKit.DKDataObject;

/**
 * The footer of a list, configured and built like a {@link HeaderView}.
 */
public class FooterView extends HeaderView {

    public FooterView() {
    }

    protected FooterView(FooterView footerView) {
        super(footerView);
    }

    @Override
    public FooterView deepCopy() {
        return new FooterView(this);
    }

    /**
     * @param dataObject the list's data object, may be null.
     */
    public View createViewForList(LayoutInflater inflater, DKDataObject dataObject) {
        return createView(inflater, dataObject);
    }
}
