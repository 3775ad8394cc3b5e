/*
 * Renders a row as a single image: a bitmap from the app's assets when imageName is set, otherwise
 * a placeholder that the shared ImageLoader replaces with the bound object's image attachment.
 * createViewIntern stores a ViewHolder in the view tag, and populateView reads it back on every
 * bind, so it may only be given views made here.
 */
package com.talmevo.app.interfaceKit;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmevo.app.appkit.R;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.dataKit.IGAttachment;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.app.util.BaseViewHolder;
import com.talmevo.app.util.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.appetites.android.util.FileUtil;

public class IKImageCellConfig extends IKRowConfig {
	
	private static int RESOURCE_ID = R.layout.cell_image_cell;
	
	
	public IKImageCellConfig() {
		
	}
	
	
	public IKImageCellConfig(IKImageCellConfig o) {
		super(o);
	}
	
	
	@Override
	public IKImageCellConfig deepCopy() {
		return new IKImageCellConfig(this);
	}
	

	@Override
	protected View createViewIntern(LayoutInflater inflater, ViewGroup parent) {
		
		// With attachToRoot false the inflated row itself is returned, and attaching it stays with
		// the caller.
		View view = inflater.inflate(RESOURCE_ID, parent, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.image1);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.imageView = imageView;
		
		// store the holder with the view.
		view.setTag(viewHolder);
		
		return view;
	}

	
	@Override
	public void populateView(View view, DKDataObject dataObject) {

		super.populateView(view, dataObject);

		ViewHolder holder = (ViewHolder) view.getTag();

		// Clears the scale type left by an earlier bind; setScaleType runs again only once an
		// image is actually set.
		this.resetScaleType(holder.imageView);
		// A load still pending from the row this view showed before must not overwrite it.
		ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
		
		if (imageName != null) {
			// The asset name first goes through Helper.getResolutionResolvedImageName; if no
			// bitmap comes back, nothing is set.
			Bitmap bitmap = FileUtil.getBitmapFromAsset(Helper.getResolutionResolvedImageName(imageName));

			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
				
				this.setScaleType(holder.imageView);
			}
		
		} else {
			// The placeholder stays until the asynchronous load finishes, or for good if no usable
			// attachment exists.
			holder.imageView.setImageBitmap(AssetHolder.getBitmapDefault());

			if (dataObject != null) {
				IGAttachment firstImageAttachment = null;
				// A null or empty group name falls back to the object's default attachment.
				if (imageAttachmentsGroup != null && imageAttachmentsGroup.length() > 0) {
					firstImageAttachment = dataObject.firstImageAttachment(imageAttachmentsGroup);
				} else {
					firstImageAttachment = dataObject.defaultImageAttachment();
				}

				if (firstImageAttachment != null && firstImageAttachment.url() != null) {
					this.setScaleType(holder.imageView);
					ImageLoader.getInstance().displayImage(
							firstImageAttachment.urlForSize(Helper.dipToPx(height)), holder.imageView);
				}
			}
		}
	}
	

	private static class ViewHolder extends BaseViewHolder {
		public ImageView imageView;
	}
}
