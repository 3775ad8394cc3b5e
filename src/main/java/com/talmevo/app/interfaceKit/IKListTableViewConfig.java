/*
 * Holds the configuration of a list screen: row height, header and footer, cell prototypes, search
 * scopes, the selection action, the data array and its sort and filter options. The copy
 * constructor duplicates each nested object through its own deepCopy, so a copy can be edited
 * without touching the source. instantiate builds an IKListTableViewController fragment and passes
 * it this configuration as a parcelable argument, together with the bound data object's id and
 * entity.
 */
package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.fragments.base.IKListTableViewController;

import java.util.ArrayList;
import java.util.List;

public class IKListTableViewConfig extends IKViewConfig {

	public int rowHeight = 44;
	public HeaderView headerView = null;
	public FooterView footerView = null;

	public IKRowConfig cellPrototype = null;
	public ArrayList<IKRowConfig> cellPrototypes = null;

	public ArrayList<SearchScope> searchScopes = null;
	
	// action to perform on row selection.
	public Action action = null;
	
	// data array
	public DKDataArray dataArray = null;
	
	// sort options
	public List<SortOption> sortOptions = null;
	
	// filter options
	public List<FilterPredicate> filterPredicates = null;
	
	
	public IKListTableViewConfig() {
		// Only this constructor starts with empty sort and filter lists; the copy constructor
		// keeps a null list null.
		sortOptions = new ArrayList<SortOption>();
		filterPredicates = new ArrayList<FilterPredicate>();
	}
	
	public IKListTableViewConfig(IKListTableViewConfig o) {
		super(o);
		
		rowHeight = o.rowHeight;
		
		if (o.headerView != null) {
			headerView = o.headerView.deepCopy();
		}

		if (o.footerView != null) {
			footerView = o.footerView.deepCopy();
		}
		
		if (o.cellPrototype != null) {
			cellPrototype = o.cellPrototype.deepCopy();
		}

		// Each element is deep-copied, so a null element in any copied list throws a
		// NullPointerException.
		if (o.cellPrototypes != null) {
			cellPrototypes = new ArrayList<IKRowConfig>();
			for (IKRowConfig element : o.cellPrototypes) {
				cellPrototypes.add(element.deepCopy());
			}
		}
		
		if (o.searchScopes != null) {
			searchScopes = new ArrayList<SearchScope>();
			for (SearchScope element : o.searchScopes) {
				searchScopes.add(element.deepCopy());
			}
		}
		
		if (o.action != null) {
			action = o.action.deepCopy();
		}
		
		if (o.dataArray != null) {
			dataArray = o.dataArray.deepCopy();
		}
		
		if (o.sortOptions != null) {
			sortOptions = new ArrayList<SortOption>();
			for (SortOption option : o.sortOptions) {
				sortOptions.add(option.deepCopy());
			}
		}
		
		if (o.filterPredicates != null) {
			filterPredicates = new ArrayList<FilterPredicate>();
			for (FilterPredicate filter : o.filterPredicates) {
				filterPredicates.add(filter.deepCopy());
			}
		}

	}
	
	@Override
	public IKListTableViewConfig deepCopy() {
		return new IKListTableViewConfig(this);
	}
	

	@Override
    public Fragment instantiate(Context context) {
		IKListTableViewController fragment = (IKListTableViewController) Fragment.instantiate(context, IKListTableViewController.class.getName());

		// An internDataArray, when set, replaces dataArray on this config itself before it is
		// parceled, so the change outlives this call.
		if (internDataArray != null) {
			dataArray = internDataArray;
		}
		
		// The configuration and the bound object reach the fragment only through these three
		// argument keys.
		Bundle args = new Bundle();
		args.putParcelable("config", this);
		args.putLong("dataObjectId", dataObjectId);
		args.putString("dataObjectEntity", dataObjectEntity);
		
		fragment.setArguments(args);
		
		return fragment;
	}
	
	
}
