/*
 * Renders a row holding only an animated radial-menu button, whose animation depends on whether
 * the bound object's database id is a key in the favorites preferences. createViewIntern inflates
 * the image cell layout and tags the view with its ViewHolder and with a marker string under
 * R.id.action_menu. populateView then picks the animation, sizes the button to its first frame and
 * starts it.
 */
package com.talmevo.app.interfaceKit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmevo.app.App;
import com.talmevo.app.appkit.R;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.app.util.BaseViewHolder;

import java.util.Map;

public class IKRadialMenuCellConfig extends IKRowConfig {
	
	private static int RESOURCE_ID = R.layout.cell_image_cell;
	
	
	public IKRadialMenuCellConfig() {
		
	}
	
	public IKRadialMenuCellConfig(IKRadialMenuCellConfig o) {
		super(o);
	}
	
	@Override
	public IKRadialMenuCellConfig deepCopy() {
		return new IKRadialMenuCellConfig(this);
	}
	

	@Override
	protected View createViewIntern(LayoutInflater inflater, ViewGroup parent) {
		
		View view = inflater.inflate(RESOURCE_ID, parent, false);
		ImageView actionButton = (ImageView) view.findViewById(R.id.image1);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.actionButton = actionButton;
		
		// store the holder with the view.
		view.setTag(viewHolder);
		
		// A second, keyed tag marks the view as the action menu without replacing the ViewHolder
		// kept in the default tag.
		view.setTag(R.id.action_menu, "actionMenu");
		
		
		return view;
	}
	
	@Override
	public boolean isSelectable() {
	    return false;
	}

	
	@Override
	public void populateView(View view, DKDataObject dataObject) {

		super.populateView(view, dataObject);

		SharedPreferences favoritesPrefs = App.getContext().getSharedPreferences("favorites.prefs", Context.MODE_PRIVATE);
		// Only the key set is used: an object counts as favorite when its _db_id is among the
		// keys.
		Map<String, String> allPrefs = (Map<String, String>) favoritesPrefs.getAll();
		
		ViewHolder holder = (ViewHolder) view.getTag();
		
		// the animation depends on whether the object is stored as favorite
		AnimationDrawable radialMenuAnimation = AssetHolder.getRadialMenuAnimation(allPrefs.keySet().contains(dataObject._db_id()));
		
		// Frame 0 must be a BitmapDrawable; its bitmap height becomes the button height, so a
		// 96-pixel frame gives a 96-pixel-high button.
		Bitmap frame0Bitmap = ((BitmapDrawable) radialMenuAnimation.getFrame(0)).getBitmap();
		int iconMenuHeight = frame0Bitmap.getHeight();
		
        ViewGroup.LayoutParams lp = holder.actionButton.getLayoutParams();
        lp.height = iconMenuHeight;
        holder.actionButton.setLayoutParams(lp);

		holder.actionButton.setImageDrawable(radialMenuAnimation);
		
		radialMenuAnimation.start();
		// setVisible with restart true restarts the animation from its first frame, so each bind
		// shows it from the beginning.
		radialMenuAnimation.setVisible(true, true);
		
	}

	
	private static class ViewHolder extends BaseViewHolder {
		public ImageView actionButton;
	}

}
