/*
 * Renders a row with a title, a subtitle, a leading image and up to five small related images.
 * populateView fills the texts from the bound object, or from the configured strings through
 * LanguageManager when there is none. It loads the leading image asynchronously from the first
 * attachment in imageAttachmentsGroup. If detailImages has a data array, populateView points that
 * array at the bound object, fetches it and shows the default image of each result. The ViewHolder
 * keeps the five detail views in order, so list index matches result position.
 */
package com.talmevo.app.interfaceKit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevo.app.appkit.R;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.dataKit.IGAttachment;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.app.util.BaseViewHolder;
import com.talmevo.app.util.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class IKRelatedImagesCellConfig extends IKRowConfig {
	
	private static int RESOURCE_ID = R.layout.cell_detail_label_subtitle_image_left_related_images_cell;

	/**
	 * Optional; when it or its data array is null, or no object is bound, the detail image views
	 * keep whatever visibility they had.
	 */
	public DetailImages detailImages = null;
	
	public IKRelatedImagesCellConfig() {
		
	}
	
	public IKRelatedImagesCellConfig(IKRelatedImagesCellConfig o) {
		super(o);

		if (o.detailImages != null) {
			detailImages = o.detailImages.deepCopy();
		}
	}
	
	
	@Override
	public IKRelatedImagesCellConfig deepCopy() {
		return new IKRelatedImagesCellConfig(this);
	}

	

	@Override
	protected View createViewIntern(LayoutInflater inflater, ViewGroup parent) {
		
		View view = inflater.inflate(RESOURCE_ID, parent, false);
		
		LinearLayout mainBox = (LinearLayout) view.findViewById(R.id.main_box);
		TextView title = (TextView) view.findViewById(R.id.text1);
		TextView subtitle = (TextView) view.findViewById(R.id.text2);
		ImageView imageView = (ImageView) view.findViewById(R.id.image1);
		
		ImageView detailImage1 = (ImageView) view.findViewById(R.id.detailImage1);
		ImageView detailImage2 = (ImageView) view.findViewById(R.id.detailImage2);
		ImageView detailImage3 = (ImageView) view.findViewById(R.id.detailImage3);
		ImageView detailImage4 = (ImageView) view.findViewById(R.id.detailImage4);
		ImageView detailImage5 = (ImageView) view.findViewById(R.id.detailImage5);

		this.applyThemeToTextView(title);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mainBox = mainBox;
		viewHolder.title = title;
		viewHolder.subtitle = subtitle;
		viewHolder.imageView = imageView;
		
		// Added in order, so index 0 is detailImage1; populateView depends on this list holding
		// exactly five views.
		viewHolder.detailImagesList.add(detailImage1);
		viewHolder.detailImagesList.add(detailImage2);
		viewHolder.detailImagesList.add(detailImage3);
		viewHolder.detailImagesList.add(detailImage4);
		viewHolder.detailImagesList.add(detailImage5);

		// store the holder with the view.
		view.setTag(viewHolder);
		
		return view;
	}
	
	
	@Override
	public void populateView(View view, DKDataObject dataObject) {
		super.populateView(view, dataObject);
		
		ViewHolder holder = (ViewHolder) view.getTag();
		
		if (dataObject != null) {
			
			this.setAsText(holder.title, this.title, dataObject);
			this.setAsText(holder.subtitle, this.subtitle, dataObject);
		
		} else {
			if (this.title != null) {
				String titleText = LanguageManager.getInstance().getString(this.title);
				holder.title.setText(titleText);
			}
			
			if (this.subtitle != null) {
				String subtitleText = LanguageManager.getInstance().getString(this.subtitle);
				holder.subtitle.setText(subtitleText);
			}
		}

		if (imageAttachmentsGroup != null) {
			
			// With no bound object there is no attachment, so only the placeholder is shown.
			IGAttachment firstImageAttachment = dataObject != null ? dataObject.firstImageAttachment(imageAttachmentsGroup) : null;

			this.resetScaleType(holder.imageView);
			// Cancels a load still pending for this view before the placeholder is set, so an
			// older image cannot replace it.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
			
			holder.imageView.setImageBitmap(AssetHolder.getBitmapDefault());
			if (firstImageAttachment != null && firstImageAttachment.url() != null) {
				
				this.setScaleType(holder.imageView);
				ImageLoader.getInstance().displayImage(
						firstImageAttachment.urlForSize(Helper.dipToPx(height)), holder.imageView);
			}
		
		} else {
			// Without an attachment group the leading image is hidden altogether.
			holder.imageView.setVisibility(View.GONE);
		}
		
		// A numberOfLines of zero leaves the title's maximum line count unchanged.
		if (numberOfLines != 0) {
			holder.title.setMaxLines(numberOfLines);
		}	
		
		
		if (detailImages != null && detailImages.dataArray != null && dataObject != null) {
			// The array is rebound to this row's object and fetched on every bind, before its
			// results are read.
			detailImages.dataArray.setDataObject(dataObject);
			detailImages.dataArray.fetch();
			
			// show at most five detail images, hide the unused views
			int counter = 0;
			for (DKDataObject detailImagesItem : detailImages.dataArray.getResults()) {
				// Results past the fifth are iterated but ignored. With three results, views 0 to
				// 2 are shown and the next loop hides 3 and 4; with eight results, all five are
				// filled and none is hidden.
				if (counter < 5) {
					ImageView actualImageView = holder.detailImagesList.get(counter);
					IGAttachment attachment = detailImagesItem.defaultImageAttachment();
					
					ImageLoader.getInstance().displayImage(attachment.url(), actualImageView);
					actualImageView.setVisibility(View.VISIBLE);
					
					counter++;					
				}
			}
			
			for (int i = counter; i < 5; i++) {
				ImageView actualImageView = holder.detailImagesList.get(i);
				actualImageView.setVisibility(View.GONE);
			}
		}

		
	}
	
	
	@Override
	protected ThemeObject getThemeObject(int id) {
		// Every view gets the theme for id -1, whatever id was asked for, so no view here gets
		// styling of its own.
		return super.getThemeObject(-1);
	}
	
	
	private static class ViewHolder extends BaseViewHolder {
		public LinearLayout mainBox;
		public TextView title;
		public TextView subtitle;
		public ImageView imageView;
		public ArrayList<ImageView> detailImagesList = new ArrayList<ImageView>();
	}
}
