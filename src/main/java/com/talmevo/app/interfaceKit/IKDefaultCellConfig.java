/*
 * Builds a title and subtitle row. createViewIntern inflates the layout and keeps both TextViews
 * in a ViewHolder stored as the view's tag. populateView fills them from a data object or from
 * translation keys. Because populateView reads that tag, it works only on views made by
 * createViewIntern.
 */
package com.talmevo.app.interfaceKit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevo.app.appkit.R;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.util.BaseViewHolder;

/**
 * The default row: a title and a subtitle.
 */
public class IKDefaultCellConfig extends IKRowConfig {
	
	private static int RESOURCE_ID = R.layout.cell_detail_label_subtitle_cell;
	
	public IKDefaultCellConfig() {
	}
	
	public IKDefaultCellConfig(IKDefaultCellConfig o) {
		super(o);
	}
	
	@Override
	public IKDefaultCellConfig deepCopy() {
		return new IKDefaultCellConfig(this);
	}

	@Override
	protected View createViewIntern(LayoutInflater inflater, ViewGroup parent) {
		
		View view = inflater.inflate(RESOURCE_ID, parent, false);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.title = (TextView) view.findViewById(R.id.text1);
		viewHolder.subtitle = (TextView) view.findViewById(R.id.text2);

		// Only the title gets the theme; the subtitle keeps the layout's own style.
		this.applyThemeToTextView(viewHolder.title);
		
		// store the holder with the view.
		view.setTag(viewHolder);
		
		return view;
	}
	
	@Override
	public void populateView(View view, DKDataObject dataObject) {
		super.populateView(view, dataObject);
		
		// The cast fails for any view whose tag is not this class's ViewHolder.
		ViewHolder holder = (ViewHolder) view.getTag();
		
		// With a data object, title and subtitle are resolved from it. Without one, they are
		// translation keys; an unset subtitle is hidden.
		if (dataObject != null) {
			setAsText(holder.title, this.title, dataObject);
			setAsText(holder.subtitle, this.subtitle, dataObject);
		} else {
			holder.title.setText(LanguageManager.getInstance().getString(this.title));
			holder.subtitle.setText(LanguageManager.getInstance().getString(this.subtitle));
			holder.subtitle.setVisibility(this.subtitle != null ? View.VISIBLE : View.GONE);
		}
		
		// 0 keeps the layout's line limit; 2, for example, limits the title to two lines. The
		// subtitle is never limited here.
		if (numberOfLines != 0) {
			holder.title.setMaxLines(numberOfLines);
		}
	}
	
	private static class ViewHolder extends BaseViewHolder {
		public TextView title;
		public TextView subtitle;
	}
}
