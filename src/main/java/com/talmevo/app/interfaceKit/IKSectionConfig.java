package com.talmevo.app.interfaceKit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.themeKit.TKThemeManager;
import com.talmevo.app.util.Helper;
import com.talmevo.app.widget.SeparatorView;

import java.util.ArrayList;

/**
 * The base class for a section of a list (table) view.
 */
public class IKSectionConfig extends IKConfig
{
	/**
	 * The title to be displayed for the section.
	 */
	public String title = null;

	/**
	 * The rows of the section. If null, the rows are created from the data array.
	 */
	public ArrayList<IKRowConfig> rows = null;

	/**
	 * The prototypical cell configuration to use for pushing data objects in dataArray property.<br /><br />
	 * Attention: Use only one from cellPrototype or cellPrototypes!
	 */
	public IKRowConfig cellPrototype = null;

	/**
	 * Used instead of cellPrototype whenever it is non-null. For each data object, the first
	 * prototype that reports enabled builds the row and the rest are skipped.
	 */
	public ArrayList<IKRowConfig> cellPrototypes = null;
	
	/**
	 * A data array to create the whole section dynamically. In this case the <code>cellPrototype</code> property must be set.
	 */
	public DKDataArray dataArray = null;
	
	/**
	 * Describes the data object the section is bound to.
	 */
	public DataObject dataObject = null;

	/**
	 * The section can display a line separator.
	 */
	public boolean separatorLine = false;

	/**
	 * If set to false, the section will be hidden.
	 */
	public boolean enabled = true;

	/**
	 * An action performed if one of the row in the section is selected.
	 */
	public Action action = null;
	
	/**
	 * Set by createView and used for static rows. Dynamic rows take an inflater from the parent's
	 * context.
	 */
	private LayoutInflater layoutInflater;

	/**
	 * Creates a new instance of this class. This constructor is for internal use only.
	 */
	public IKSectionConfig()
	{
	}

	/**
	 * Creates a new instance of this class by copying all the property values from the specified section config.
	 * 
	 * @param sourceSectionConfig
	 *            The source section config.
	 */
	public IKSectionConfig(IKSectionConfig sourceSectionConfig)
	{
		super(sourceSectionConfig);
		
		title = sourceSectionConfig.title;

		// Rows and prototypes are copied one by one. Row configs get rebound per data object, so a
		// copy must not share them.
		if(sourceSectionConfig.rows != null) {
			rows = new ArrayList<IKRowConfig>();

			for(IKRowConfig row : sourceSectionConfig.rows) {
				rows.add(row.deepCopy());
			}
		}

		if(sourceSectionConfig.cellPrototype != null) {
			cellPrototype = sourceSectionConfig.cellPrototype.deepCopy();
		}

		if(sourceSectionConfig.cellPrototypes != null) {
			cellPrototypes = new ArrayList<IKRowConfig>();
			
			for(IKRowConfig row : sourceSectionConfig.cellPrototypes) {
				cellPrototypes.add(row.deepCopy());
			}
		}
		
		if(sourceSectionConfig.dataObject != null) {
			dataObject = sourceSectionConfig.dataObject.deepCopy();
		}
		
		if(sourceSectionConfig.dataArray != null) {
			dataArray = sourceSectionConfig.dataArray.deepCopy();
		}

		separatorLine = sourceSectionConfig.separatorLine;
		enabled = sourceSectionConfig.enabled;

		if(sourceSectionConfig.action != null) {
			action = sourceSectionConfig.action.deepCopy();
		}
	}

	/**
	 * Creates a copy of this object.
	 * 
	 * @return Returns the copy of this object.
	 */
	@Override
	public IKSectionConfig deepCopy()
	{
		return new IKSectionConfig(this);
	}

	/**
	 * Indicates whether the section is enabled or not.
	 * 
	 * @return Returns TRUE if the section is enabled. Otherwise FALSE.
	 */
	public boolean isEnabled()
	{
		boolean res = enabled;

		// A non-empty rows list enables the section without checking individual rows. A dynamic
		// section needs a data array and at least one prototype, and is enabled only if the fetch
		// returns results. Every call refetches.
		if(rows != null) {
			res = res && rows.size() > 0;
		}
		else if(dataArray != null && (cellPrototype != null || (cellPrototypes != null && cellPrototypes.size() > 0))) {
			
			if(dataObject != null) {
				// Same resolution as IKRowConfig.init(): with no entity name, the relation is
				// followed from the bound object.
				if(internDataObject != null && (dataObject.entityName == null || dataObject.entityName.isEmpty()) && (dataObject.relation != null && !dataObject.relation.isEmpty())) {
					internDataObject = (DKDataObject) internDataObject.valueForKeyPath(dataObject.relation);
				}
				else
				{
					internDataObject = dataObject.getDKDataObject();
				}
			}
			
			if(internDataObject != null) {
				dataArray.setDataObject(internDataObject);
			}
        	dataArray.fetch();
            	
			res = res && dataArray.getResults().size() > 0;
		}
		else {
			res = false;
		}

		return res;
	}

	/**
	 * Creates the configured views and adds them to the parent view group.
	 * 
	 * @param parent
	 *            The parent view group the created views are added to.
	 * @param grouped
	 *            Signals whether the views are created for a grouped or a non-grouped table.
	 */
	public void createView(ViewGroup parent, boolean grouped, LayoutInflater lInflater)
	{
		this.layoutInflater = lInflater;
		// The title is added only when at least one row view was produced, so an empty section
		// leaves no header.
		if(isEnabled()) {
			ArrayList<View> sectionRows = getSectionRows(parent);
			if(!sectionRows.isEmpty()) {
				if(title != null && !title.isEmpty()) {
					addSectionTitle(parent, grouped);
				}
	
				addSectionRows(parent, sectionRows);
	
				if(separatorLine) {
					parent.addView(getSeparator(parent));
				}
			}
		}
	}
	
	private void addSectionRows(ViewGroup parent, ArrayList<View> sectionRows)
	{
		// Add views.
		for(View view : sectionRows) {
			parent.addView(view);
		}
		
	}

	private void addSectionTitle(ViewGroup parent, boolean grouped)
	{
		if(parent == null) {
			throw new IllegalStateException("The parent view group must not be null.");
		}

		if(title != null && !title.isEmpty()) {
			TextView sectionTitleTextView = new TextView(parent.getContext());
			
			if(internDataObject != null) {
				 // With a bound object, title is treated as a key path and the field is
				 // overwritten with the resolved value.
				 title = internDataObject.getValueForMethod(title);
			}
			
			sectionTitleTextView.setText(LanguageManager.getInstance().getString(title));

			if(grouped) {
				TKThemeManager.applyThemeToGroupedSectionHeader(sectionTitleTextView);
			}
			else {
				TKThemeManager.applyThemeToSectionHeader(sectionTitleTextView);
			}

			parent.addView(sectionTitleTextView);
		}
	}

	private ArrayList<View> getSectionRows(ViewGroup parent)
	{
		// The section rows must be created first.
		ArrayList<View> sectionRows = new ArrayList<View>();

		// Add rows specified in the section configuration.
		if(rows != null) {
			// Static rows get favorites switched off and receive the section's object. Each
			// setDataObject makes the row resolve and refetch.
			for(IKRowConfig rowConfig : rows) {
				
				// Disable favorites
				rowConfig.setProcessFavorites(false);
				
				// Pass on data object, so we don't need to fetch it manually
				if(internDataObject != null)
					rowConfig.setDataObject(internDataObject);
				
				if(rowConfig.isEnabled()) { 
					addSectionRow(sectionRows, parent, rowConfig);
				}
			}
		} 
		// Add rows dynamically.
		else {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

			// The results come from the fetch done in isEnabled, which createView calls first.
			for(final DKDataObject dataObject : dataArray.getResults()) {
				if(cellPrototypes != null) {
					for(final IKRowConfig cellPrototype : cellPrototypes) {	
						// One prototype instance is rebound for every data object. Each created
						// view and its click listener capture the data object explicitly, so later
						// rebinding leaves earlier rows intact.
						cellPrototype.setDataObject(dataObject);
						if(cellPrototype.isEnabled()) {
							createRow(parent, sectionRows, layoutInflater, dataObject, cellPrototype);
							break;
						}
					}
				} else {
					this.cellPrototype.setDataObject(dataObject);
					if(this.cellPrototype.isEnabled()) {
						createRow(parent, sectionRows, layoutInflater, dataObject, this.cellPrototype);
					}				
				}
			}
		}

		return sectionRows;
	}

	private void createRow(ViewGroup parent, ArrayList<View> sectionRows, LayoutInflater layoutInflater, final DKDataObject dataObject,
			final IKRowConfig cellPrototype)
	{
		final View view = cellPrototype.createView(layoutInflater, parent);
		// Populated with the explicit object rather than the prototype's own bound object.
		cellPrototype.populateView(view, dataObject);
		sectionRows.add(view);

		if(separatorLine) {
			sectionRows.add(getSeparator(parent));
		}

		// Dynamic rows always get the selected style. Static rows get it only when selectable.
		TKThemeManager.applySelectedStyleToCell(view);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				cellPrototype.processAction(view, dataObject);
			}
		});
	}

	private void addSectionRow(ArrayList<View> sectionRows, ViewGroup parent, IKRowConfig rowConfig)
	{
		// Let the row config create the view.
		View v = rowConfig.createView(layoutInflater, parent);

		rowConfig.populateView(v);

		addAction(v, rowConfig);

		sectionRows.add(v);

		if(rowConfig.isSelectable()) {
			TKThemeManager.applySelectedStyleToCell(v);
		}

		if(rowConfig.separatorLine) {
			sectionRows.add(getSeparator(parent));
		}
	}

	private void addAction(View view, final IKRowConfig rowConfig)
	{
		// Set a click event listener that lets the row config process its action.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// Acts on the row config's own bound object.
				rowConfig.processAction(view);
			}
		});
	}

	private View getSeparator(ViewGroup parent)
	{
		// Create a themed separator line.
		SeparatorView lineView = new SeparatorView(parent.getContext());
		TKThemeManager.applyThemeToDetailsSeparator(lineView);

		LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Helper.dipToPx(1));
		lineView.setLayoutParams(lineLayoutParams);

		return lineView;
	}
}
