package com.talmevo.app.resourceManager;

import android.graphics.Bitmap;
import android.view.View;

import com.talmevo.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;

public class ResourceManager {

	/**
	 * Downloads image with URL and call Listener.
	 */
	public static void downloadAttachmentWithURL(final String url, final ImageDownloadListener listener) {
		// listener must be non-null. It gets exactly one call: failure on error or cancel, success
		// on completion. The start event is ignored.
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.failure();
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The path handed on is the disc cache file stored for this url, not the url
				// itself.
				File file = ImageLoader.getInstance().getDiscCache().get(url);
				String path = file.getAbsolutePath();
				listener.success(path, loadedImage);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.failure();
			}
		});
	}
	
	/**
	 * Interface for listening for image downloads.
	 *
	 */
	public interface ImageDownloadListener {
		/**
		 * Called when the image has been downloaded.
		 * @param localFilePath absolute path of the downloaded image
		 * @param bitmap bitmap of the downloaded image
		 */
		public void success(String localFilePath, Bitmap bitmap);
		
		/**
		 * Called when the download failed or was cancelled.
		 */
		public void failure();
	}
}
