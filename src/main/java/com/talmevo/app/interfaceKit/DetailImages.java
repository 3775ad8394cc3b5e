/*
 * Holds the data array of a related images cell and copies it deeply.
 */
package com.talmevo.app.interfaceKit;

import com.talmevo.app.dataKit.DKDataArray;

/**
 * The objects whose images a related images cell shows.
 */
public class DetailImages implements DeepCopyable<DetailImages> {

    public DKDataArray dataArray = null;

    public DetailImages() {
    }

    public DetailImages(DetailImages detailImages) {
        // A null array stays null in the copy; otherwise the copy gets its own array.
        if (detailImages.dataArray != null) {
            dataArray = detailImages.dataArray.deepCopy();
        }
    }

    @Override
    public DetailImages deepCopy() {
        return new DetailImages(this);
    }
}
