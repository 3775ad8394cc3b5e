package com.talmevo.app.fragments.base;

import android.util.SparseIntArray;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.IKRowConfig;

import java.util.ArrayList;

/**
 * Result of IKListTableViewController's loader: the fetched data array and the row prototypes.
 * With several prototypes, filteredData holds the shown items and itemToViewType maps each
 * index in filteredData to the index of its prototype.
 */
public class CellDTO {
    public DKDataArray dataArray;
    public IKRowConfig cellPrototype;
    public ArrayList<IKRowConfig> cellPrototypes;
    public ArrayList<DKDataObject> filteredData;
    public SparseIntArray itemToViewType;
}
