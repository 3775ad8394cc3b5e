/*
 * Shows a list of data objects in a fragment and lets the user search, filter, sort and switch
 * between view configurations. The config arrives in the arguments and can be replaced through a
 * search config's view controllers. DataLoader fetches the config's data array on a worker thread
 * and picks the row configs to use. onLoadFinished then builds the header, footer and adapter that
 * fit the result. Menu items, the search view and the scope spinner all act on config.dataArray.
 * The loader listens to that array's content changes, and a bus RefreshEvent asks the array to
 * refresh.
 */
package com.talmevo.app.fragments.base;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import com.squareup.otto.Subscribe;
import com.talmevo.app.App;
import com.talmevo.app.actions.AddToFavorites;
import com.talmevo.app.appkit.R;
import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.RefreshEvent;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.FilterPredicate;
import com.talmevo.app.interfaceKit.IKListTableViewConfig;
import com.talmevo.app.interfaceKit.IKRowConfig;
import com.talmevo.app.interfaceKit.IKSearchConfig;
import com.talmevo.app.interfaceKit.SearchScope;
import com.talmevo.app.interfaceKit.SortOption;
import com.talmevo.app.interfaceKit.ViewController;
import com.talmevo.app.listadapters.CellPrototypesAdapter;
import com.talmevo.app.listadapters.IGBaseAdapter;
import com.talmevo.app.listadapters.IGListAdapter;
import com.talmevo.app.listadapters.IGSectionedListAdapter;
import com.talmevo.app.themeKit.TKThemeManager;

import de.appetites.android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment representing a list of data.
 */
public class IKListTableViewController extends IGList implements
		Filter.FilterListener, LoaderManager.LoaderCallbacks<CellDTO>,
		SearchView.OnQueryTextListener, SearchView.OnCloseListener {

	/**
	 * Search-by item ids start here, so scope k gets id 1001 + k, well above the filter and sort
	 * ids that count up from 1.
	 */
	public static final int ID_SEARCHBY = 1001;
	/**
	 * Group ids let onPrepareOptionsMenu remove its submenus before adding them again.
	 */
	private static final int GROUP_FILTER = 1;
	private static final int GROUP_SEARCH_BY = 2;
	private static final int GROUP_SORT = 3;
	private static final int LOADER_ID = 1;

	private IKListTableViewConfig config;
	private IKSearchConfig searchConfig;
	private DKDataObject dataObject;
	/**
	 * Last result delivered by the loader; click handling reads it, and it is null until the first
	 * load finishes.
	 */
	CellDTO data;
	/**
	 * Kept so that setConfig can run the same query again on the newly chosen config's data array.
	 */
	private String currentSearchText = "";

	private DKDataArray dataArray;

	private SearchView searchView;
	/**
	 * Index into config.searchScopes; search and setSearchHint ignore it when it is out of range.
	 */
	private int currentSearchScopePosition = 0;
	private MenuItem menuItemSearch;
	/**
	 * Views added by the last onLoadFinished, kept so the next load can remove them.
	 */
	private View header, footer;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retaining the instance keeps config, searchConfig and data across activity recreation.
		setRetainInstance(true);

		Bundle arguments = getArguments();
		config = arguments.getParcelable("config");

		// When the config's clazz is "IKSearchConfig", the same argument is also kept as
		// searchConfig, which supplies the view controllers for the spinner and setConfig.
		if (config.clazz.equals("IKSearchConfig"))
			searchConfig = arguments.getParcelable("config");

		dataObject = getArgumentsDataObject();

		// A config without its own data array is replaced by the first view controller of
		// searchConfig; no loader exists yet, so fork is false.
		if (config.dataArray == null)
			setConfig(0, false);
		else
			setFirstSortOption();
	}

	// Registered while attached, not only while resumed: a list on a hidden tab reloads when shown
	// again. Detach also ends a retained fragment that a recreated activity drops.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void onRefresh(RefreshEvent event) {
		// Uses the data array of whichever config is current at the time of the event.
		config.dataArray.refreshContent();
	}

	/**
	 * Applies the first enabled option in list order and then stops; with a null list or no
	 * enabled option, the data array keeps its current sort.
	 */
	private void setFirstSortOption() {
		if (config.sortOptions != null) {
			for (SortOption option : config.sortOptions) {
				if (option.isEnabled()) {
					config.dataArray.setSortOption(option);
					break;
				}
			}
		}
	}

	/**
	 * Looks up the view controller at pos through App.getViewConfig and makes it the current
	 * config. It resets the scope to 0, refreshes the hint and runs the stored search text against
	 * the new data array. pos indexes searchConfig.viewControllers, which onCreateOptionsMenu
	 * trims to enabled entries so spinner positions match.
	 */
	private void setConfig(int pos, boolean fork) {
		config = (IKListTableViewConfig) ((App) getActivity().getApplication())
				.getViewConfig(
						searchConfig.viewControllers.get(pos).viewControllerId);

		setFirstSortOption();

		currentSearchScopePosition = 0;
		setSearchHint();
		search(currentSearchText);
		if (fork) {
			// Clearing the adapter and hiding the list shows progress until onLoadFinished.
			// restartLoader drops the old DataLoader and makes onCreateLoader build one for the
			// new config.
			setListAdapter(null);
			setListShown(false);
			getLoaderManager().restartLoader(LOADER_ID, null, this);
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);
		setListAdapter(null);

		TKThemeManager.applyThemeToList(getListView());

		if (savedInstanceState == null) {
			// Only on first creation; after recreation, initLoader reuses the existing loader with
			// this id, which can hand back its cached result.
			setListShown(false);
		}
		getLoaderManager().initLoader(LOADER_ID, null, this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.menuItemSearch != null) {
			this.menuItemSearch.collapseActionView();
		}
	}


	@Override
	public void onFilterComplete(final int count) {
	}

	@Override
	public boolean onQueryTextSubmit(final String query) {
		search(query);
		return true;
	}

	@Override
	public boolean onQueryTextChange(final String newText) {
		// Each keystroke filters at once; submit needs no store because the change callback has
		// already saved the text.
		this.currentSearchText  = newText;
		search(newText);
		return true;
	}

	/**
	 * Example: with two scopes and position 1, the search is limited to scope 1's keyPath. With
	 * null scopes, or a position past the end, the search runs over the whole array.
	 */
	private void search(final String query) {
		if (config.searchScopes != null
				&& config.searchScopes.size() > currentSearchScopePosition)
			config.dataArray.fullTextSearch(
					config.searchScopes.get(currentSearchScopePosition).keyPath,
					query);
		else
			config.dataArray.fullTextSearch(query);
	}

	@Override
	public boolean onClose() {
		// Returning false lets SearchView carry out its default close behaviour after the search
		// is cleared.
		this.currentSearchText = "";
		config.dataArray.clearFullTextSearch();
		return false;
	}

	/**
	 * searchView exists only after onCreateOptionsMenu, so calls made earlier (from onCreate or
	 * setConfig) change nothing.
	 */
	private void setSearchHint() {
		if (this.searchView != null && config.searchScopes != null
				&& config.searchScopes.size() > currentSearchScopePosition) {
			this.searchView.setQueryHint(LanguageManager.getInstance()
					.getString(
							config.searchScopes.get(currentSearchScopePosition).title));
		}
	}

	@Override
	public Loader<CellDTO> onCreateLoader(final int id, final Bundle args) {
		// The loader captures the config current at creation; a later config switch needs
		// restartLoader to take effect.
		return new DataLoader(getActivity(), dataObject, config);
	}

	/**
	 * Sets up the list by considering the header, footer and the different cell
	 * configurations
	 */
	@Override
	public void onLoadFinished(final Loader<CellDTO> loader, final CellDTO data) {
		// Fast scroll is switched off first and turned back on only for long lists, so a short
		// reload doesn't keep the setting from a longer one.
		getListView().setFastScrollEnabled(false);

		this.data = data;

		// A reload (sort, filter, search, another config) replaces the views it added before.
		getListView().removeHeaderView(header);
		getListView().removeFooterView(footer);
		header = footer = null;
		if (config.headerView != null) {
			config.headerView.setDataArray(data.dataArray);
			getListView().addHeaderView(header =
					config.headerView.createView(
							LayoutInflater.from(getListView().getContext()),
							config.internDataObject));
		}
		if (config.footerView != null) {
			getListView().addFooterView(footer =
					config.footerView.createViewForList(LayoutInflater
							.from(getListView().getContext()),
							config.internDataObject));
		}

		// Row configs take their shared settings from the list config before any adapter uses
		// them.
		if (data.cellPrototypes != null) {
			for (IKRowConfig prototype : data.cellPrototypes)
				prototype.inheritFromListTableViewConfig(config);
		} else if (data.cellPrototype != null)
			data.cellPrototype.inheritFromListTableViewConfig(config);

		// Several prototypes use CellPrototypesAdapter over the filtered items. A single prototype
		// uses a sectioned adapter when the array is sectioned, with its section map and scroll
		// indexes, and otherwise a flat adapter over the results.
		if (data.cellPrototypes != null) {
			setListAdapter(createCellPrototypesAdapter(data));
		} else {
			if (data.dataArray.isSectioned()) {
				setListAdapter(createSectionedAdapter(data));
			} else {
				setListAdapter(createSingleCellAdapter(data));
			}
		}
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();

		// At 20 or more rows, the fast-scroll thumb is shown and kept visible.
		if (getListAdapter().getCount() >= 20) {
			getListView().setFastScrollEnabled(true);
			getListView().setFastScrollAlwaysVisible(true);
		}
		setListShown(true);

	}

	private CellPrototypesAdapter createCellPrototypesAdapter(final CellDTO data) {
		return new CellPrototypesAdapter(getActivity(), data.cellPrototypes,
				data.filteredData, data.itemToViewType);
	}

	private IGBaseAdapter createSingleCellAdapter(final CellDTO data) {
		return new IGListAdapter(getActivity(), data.cellPrototype,
				data.dataArray.getResults());
	}

	private IGBaseAdapter createSectionedAdapter(final CellDTO data) {
		return new IGSectionedListAdapter(getActivity(), data.cellPrototype,
				data.dataArray.getSectionMap(), data.dataArray
						.getScrollIndexes());
	}

	@Override
	public void onLoaderReset(final Loader<CellDTO> loader) {

	}

	@Override
	public void onListItemClick(final ListView l, final View v,
			final int position, final long id) {
		// A single prototype handles every row; getItemAtPosition takes the raw position because
		// the ListView itself accounts for the header.
		if (data.cellPrototype != null)
			data.cellPrototype.processAction(v, (DKDataObject) getListView()
					.getItemAtPosition(position));
		else {
			// itemToViewType is keyed by index in filteredData, so a header shifts positions by
			// one. Example: with a header, a click at position 3 looks up key 2.
			int pos = position;
			if (config.headerView != null) {
				pos--;
			}
			int cellPrototypePos = data.itemToViewType.get(pos);

			data.cellPrototypes.get(cellPrototypePos).processAction(v,
					(DKDataObject) getListView().getItemAtPosition(position));
		}
	}

	@Override
	public void onListItemLongClick(final ListView l, final View v,
			final int position, final long id) {
		// Adds the item to favorites only when it reports support for favorites.
		DKDataObject dataObject = (DKDataObject) getListView()
				.getItemAtPosition(position);
		if (dataObject.supportsFavorite())
			new AddToFavorites().process(null, v, dataObject);
	}

	@Override
	public void onResume() {
		super.onResume();

		// With a data object, config.title names a value read from that object, and the value is
		// localized. Without one, the title itself is localized.
		if (this.dataObject != null) {
			setActionBarTitle(LanguageManager.getInstance().getString(
					this.dataObject.getValueForMethod(this.config.title)));
		} else {
			String title = (this.config.title.length() > 0 ? this.config.title
					: "");
			setActionBarTitle(LanguageManager.getInstance().getString(title));
		}

	}

	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Removing the groups first keeps repeated prepares from stacking duplicate submenus.
		menu.removeGroup(GROUP_SEARCH_BY);
		menu.removeGroup(GROUP_FILTER);
		menu.removeGroup(GROUP_SORT);

		// Filter and sort items share this counter: filters get ids 1..F, then sort options get
		// F+1..F+S.
		int id = 1;
		if (config.searchScopes != null && config.searchScopes.size() > 0) {
			SubMenu searchMenu = menu.addSubMenu(GROUP_SEARCH_BY, 0, 0,
					LanguageManager.getInstance().getString("Search by"));

			// menuId advances even for scopes skipped because their keyPath contains a dot, so id
			// minus 1001 stays the scope's list index.
			int menuId = ID_SEARCHBY;
			for (SearchScope scope : config.searchScopes) {
				// Disable subnested searchbys.
				if (!scope.keyPath.contains("."))
					searchMenu.add(0, menuId, 0, LanguageManager.getInstance()
							.getString(scope.title));
				menuId++;
			}
		}

		// filterPredicates and sortOptions are read without a null check, so the config must
		// supply them, even if empty.
		if (config.filterPredicates.size() > 0) {
			SubMenu filterMenu = menu.addSubMenu(GROUP_FILTER, 0, 0,
					LanguageManager.getInstance().getString("Filter"));
			for (FilterPredicate predicate : config.filterPredicates) {
				filterMenu.add(0, id, 0, LanguageManager.getInstance()
						.getString(predicate.title));
				id++;
			}
		}

		if (config.sortOptions.size() > 0) {
			SubMenu orderMenu = menu.addSubMenu(GROUP_SORT, 0, 0,
					LanguageManager.getInstance().getString("Sort"));
			for (SortOption option : config.sortOptions) {

				if (option.isEnabled())
					orderMenu.add(0, id, 0, LanguageManager.getInstance()
							.getString(option.title));
				// The counter advances for disabled options too, so ids still map to list indexes.
				// Example: with 2 filters and 3 sorts whose second is disabled, the sort ids are 3
				// and 5.
				id++;
			}

		}
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// The search view appears when the config has scopes or a search config is present; it is
		// wired to this fragment's query and close callbacks.
		if ((config.searchScopes != null && config.searchScopes.size() > 0)
				|| this.searchConfig != null) {
			inflater.inflate(R.menu.menu_search, menu);
			menuItemSearch = menu.findItem(R.id.grid_default_search);
			searchView = (SearchView) menuItemSearch.getActionView();
			searchView.setOnQueryTextListener(this);
			searchView.setOnCloseListener(this);

			TKThemeManager.applyThemeToSearchView(searchView);

			setSearchHint();
		}

		if (searchConfig != null) {
			inflater.inflate(R.menu.menu_search_spinner, menu);
			Spinner sp = (Spinner) menu.findItem(R.id.menu_spinner)
					.getActionView();
			List<ViewController> enabledViewControllers = new ArrayList<ViewController>();
			for (ViewController vc : searchConfig.viewControllers) {
				if (vc.enabled)
					enabledViewControllers.add(vc);
			}

			// Disabled view controllers are removed from searchConfig itself, so spinner positions
			// and setConfig's pos refer to the same list.
			searchConfig.viewControllers = enabledViewControllers;

			String[] items = new String[searchConfig.viewControllers.size()];
			int pos = 0;
			for (ViewController vc : searchConfig.viewControllers) {
				items[pos] = LanguageManager
						.getInstance()
						.getString(
								(((App) getActivity().getApplication())
										.getViewConfig(vc.viewControllerId)).title);
				pos++;
			}

			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					getActivity(), android.R.layout.simple_spinner_dropdown_item,
					items);
			sp.setAdapter(adapter);
			sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(final AdapterView<?> parentView,
						final View selectedItemView, final int position, final long id) {
					// Each selection swaps the config and reloads the list through a forked
					// setConfig.
					setConfig(position, true);
				}

				@Override
				public void onNothingSelected(final AdapterView<?> parentView) {
				}

			});

		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean consume = false;
		int id = item.getItemId();

		// Ids are decoded in the order they were assigned: the search-by range first, then
		// filters, then sorts. A scope choice only changes the hint and returns false.
		if (config.searchScopes != null && id >= ID_SEARCHBY
				&& id < config.searchScopes.size() + ID_SEARCHBY) {
			currentSearchScopePosition = id - ID_SEARCHBY;
			setSearchHint();
		} else if (id >= 1 && id <= config.filterPredicates.size()) {
			FilterPredicate filterPredicate = config.filterPredicates
					.get(id - 1);
			config.dataArray.setFilterPredicate(filterPredicate);

			consume = true;
		} else if (id > 0 && id <= config.filterPredicates.size() + config.sortOptions.size()) {
			// Turns the id into a sort index. Example: with 2 filters, id 5 becomes 5 - 3 = 2.
			id -= config.filterPredicates.size() + 1;
			SortOption sortOption = config.sortOptions.get(id);
			config.dataArray.setSortOption(sortOption);

			consume = true;
		}

		return consume;
	}

	/**
	 * Loader that loads all {@link DKDataObject}s for a DataArray.
	 */
	public static class DataLoader extends AsyncTaskLoader<CellDTO> implements
			DKDataArray.ContentObserver {
		/**
		 * Both come from the fragment when the loader is created; config.dataArray is shared with
		 * the fragment, which searches, sorts and filters it directly.
		 */
		private DKDataObject dataObject;
		private IKListTableViewConfig config;

		public DataLoader(final Context context,
				final DKDataObject dataObject,
				final IKListTableViewConfig config) {
			super(context);

			this.dataObject = dataObject;
			this.config = config;
			// Registering makes data array changes call onDataArrayContentChanged, which queues a
			// reload; onReset removes the registration.
			if (config.dataArray != null)
				this.config.dataArray.registerContentObserver(this);
		}

		/**
		 * Last result handed to deliverResult; onStartLoading delivers it again without fetching.
		 */
		private CellDTO mData; // Used to cache the fetched data

		/*
		 * Runs on a worker thread
		 */
		@Override
		public CellDTO loadInBackground() {
			// Create response object
			CellDTO cellDTO = new CellDTO();
			cellDTO.dataArray = config.dataArray;

			// When a predicate argument is named, its value is read from dataObject and replaces
			// every "%@" in predicateFormat. Example: a value "42" turns "x == %@" into "x == 42".
			// Otherwise dataObject, if present, is handed to the data array.
			if (config.dataArray.predicateArgument != null
					&& !config.dataArray.predicateArgument.isEmpty()) {
				String s = dataObject
						.getValueForMethod(config.dataArray.predicateArgument);
				if (s != null && !s.isEmpty()) {
					// fill predicate with the argument and fetch
					config.dataArray.predicateFormat = config.dataArray.predicateFormat
							.replaceAll("%@", s);
					Log.d("The predicate argument is ",
							config.dataArray.predicateFormat);
				}
			} else if (dataObject != null)
				config.dataArray.setDataObject(dataObject);

			// The fetch runs on the loader's worker thread, before the row configs are chosen.
			config.dataArray.fetch();

			// A single prototype takes precedence over a list; a config with neither makes loading
			// fail.
			if (config.cellPrototype != null) {
				cellDTO.cellPrototype = config.cellPrototype;
			} else if (config.cellPrototypes != null) {
				cellDTO.cellPrototypes = config.cellPrototypes;
				evaluateCellPrototypes(cellDTO);
			} else
				throw new IllegalStateException(
						"CellPrototype or CellPrototypes has to be set!");
			return cellDTO;
		}

		/**
		 * For each dataObject of the data array, fetches the data array of every
		 * {@link IKRowConfig} with that dataObject and picks the first enabled
		 * one. Items without an enabled {@link IKRowConfig} are left out; the
		 * rest are registered for use with {@link CellPrototypesAdapter}.
		 */
		private void evaluateCellPrototypes(final CellDTO cellDTO) {
			SparseIntArray itemToViewType = new SparseIntArray();
			ArrayList<DKDataObject> filteredData = new ArrayList<DKDataObject>();
			for (DKDataObject dataObject : cellDTO.dataArray) {
				boolean suitableCellPrototypeFound = false;
				// i counts the prototypes tried before the enabled one, so it ends as that
				// prototype's index in cellPrototypes.
				int i = 0;
				for (IKRowConfig prototype : cellDTO.cellPrototypes) {
					prototype.dataArray.setDataObject(dataObject);
					prototype.dataArray.fetch();

					if (prototype.isEnabled()) {
						suitableCellPrototypeFound = true;
						break;
					} else
						i++;
				}
				if (suitableCellPrototypeFound) {
					// Keyed by the item's position in filteredData. Example: for A, B, C where B
					// has no enabled prototype, filteredData is [A, C], and C's key is 1.
					itemToViewType.put(filteredData.size(), i);
					filteredData.add(dataObject);
				}
			}
			cellDTO.filteredData = filteredData;
			cellDTO.itemToViewType = itemToViewType;
		}

		/*
		 * Runs on the UI thread
		 */
		@Override
		public void deliverResult(final CellDTO data) {
			if (isReset()) {
				// An async query came in while the loader is stopped
				releaseResources(data);
				return;
			}
			CellDTO oldData = mData;
			mData = data;

			if (isStarted()) {
				// If the Loader is currently started, we can immediately
				// deliver its results.
				super.deliverResult(data);
			}

			// At this point we can release the resources associated with
			// 'oldData' if needed; now that the new result is delivered we
			// know that it is no longer in use.
			if (oldData != null && oldData != data) {
				releaseResources(oldData);
			}
		}

		/*
		 * Runs on the UI thread
		 */
		@Override
		protected void onStartLoading() {
			// A cached result is shown at once; a new load starts only when content changed while
			// stopped or nothing is cached yet.
			if (mData != null) {
				deliverResult(mData);
			}
			if (takeContentChanged() || mData == null) {
				forceLoad();
			}
		}

		/*
		 * Runs on the UI thread
		 */
		@Override
		protected void onStopLoading() {
			// Attempt to cancel the current load task if possible.
			cancelLoad();
		}

		/*
		 * Runs on the UI thread
		 */
		@Override
		protected void onReset() {
			// Unregistering stops a discarded loader, such as one replaced by restartLoader, from
			// reacting to changes in the shared data array.
			onStopLoading();
			if (config.dataArray != null)
				config.dataArray.unregisterContentObserver(this);

			// At this point we can release the resources associated with 'mData'
			// if needed.
			if (mData != null) {
				releaseResources(mData);
				mData = null;
			}
		}

		/*
		 * Runs on the UI thread
		 */
		@Override
		public void onCanceled(final CellDTO data) {
			super.onCanceled(data);

			// At this point we can release the resources associated with 'data'
			// if needed.
			releaseResources(data);
		}

		/**
		 * Helper function to take care of releasing resources associated with
		 * an actively loaded data set.
		 */
		private void releaseResources(final CellDTO data) {
			// Nothing to release.
		}

		@Override
		public void onDataArrayContentChanged() {
			// Loader's onContentChanged forces a load when the loader is started; otherwise it
			// sets a flag that takeContentChanged picks up in onStartLoading.
			onContentChanged();
		}
	}
}
