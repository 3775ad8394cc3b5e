/*
 * Toggles the data object's favorite state in the private "favorites.prefs" store, which is keyed
 * by the object's _db_id, and gives feedback: a toast, a new label or star state on the sender,
 * and an optional radial-menu animation. A RefreshEvent is posted at the end so that other screens
 * can pick up the change. ShowMenu reads the same store to choose its favorite button image.
 */
package com.talmevo.app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevo.app.appkit.R;
import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.RefreshEvent;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.Action;
import com.talmevo.app.resourceManager.AssetHolder;

/**
 * setzt das Objekt auf die Favoritenliste oder entfernt es daraus, falls es schon darauf steht
 */
public class AddToFavorites extends IAction {
	@Override
	public void process(Action a, View sender, DKDataObject d, DKDataArray array) {
		SharedPreferences prefs = getFavoritePrefs(sender.getContext());

		boolean fav = false;
		// The presence of the id key decides the state, not the stored value. The value, the
		// object's simple class name, is written only when adding.
		if (prefs.contains(d._db_id())) {
			// commit() writes synchronously, so the new state is on disk before the RefreshEvent
			// goes out.
			prefs.edit().remove(d._db_id()).commit();

			String string = LanguageManager.getInstance().getString("Deleted from Favorites");
			Toast toast = Toast.makeText(sender.getContext(), string, Toast.LENGTH_SHORT);
			toast.show();

			// A text sender gets its label switched to the opposite action. Any other sender gets
			// its star or indicator views updated instead.
			if(sender instanceof TextView) {
				String addToFavorites = LanguageManager.getInstance().getString("Add to Favorites");
				((TextView)sender).setText(addToFavorites);
			} else {
				setFavoritesIndicatorVisibility(sender,false);
			}
		} else {
			prefs.edit().putString(d._db_id(), d.getClass().getSimpleName()).commit();

			String string = LanguageManager.getInstance().getString("Added To Favorites");
			Toast toast = Toast.makeText(sender.getContext(), string, Toast.LENGTH_SHORT);
			toast.show();

			if(sender instanceof TextView) {
				String deleteFromFavorites = LanguageManager.getInstance().getString("Delete From Favorites");
				((TextView)sender).setText(deleteFromFavorites);
			} else {
				setFavoritesIndicatorVisibility(sender,true);
			}

			fav = true;
		}

		// The action_menu tag marks a sender that sits in the radial menu. Only then is the image1
		// child given the favorite or unfavorite animation, chosen by fav.
		if(sender.getTag(R.id.action_menu)!=null) {
			AnimationDrawable animation = AssetHolder.getRadialMenuAnimation(fav);
			ImageView imageView = (ImageView) sender.findViewById(R.id.image1);
			imageView.setImageDrawable(animation);
			animation.start();
			animation.setVisible(true,true);
		}

		BusProvider.getInstance().post(new RefreshEvent());
	}

	/**
	 * Each child view that is absent or GONE is left alone. Removing a favorite spins the star to
	 * -360° and shrinks it to 0.8. Adding spins it to 360° and restores full scale.
	 */
	private void setFavoritesIndicatorVisibility(View sender, boolean visible) {
		ImageView fav = (ImageView) sender.findViewById(R.id.favorite_star);
		if(fav != null && fav.getVisibility()!=View.GONE) {
			if(!visible) {
				fav.setImageBitmap(AssetHolder.getFavoriteButton());
				fav.animate().rotation(-360.0f).scaleX(0.8f).scaleY(0.8f);
			} else {
				fav.setImageBitmap(AssetHolder.getFavoriteButtonSelected());
				fav.animate().rotation(360.0f).scaleX(1.0f).scaleY(1.0f);
			}
		}

		View favIndicator = sender.findViewById(R.id.favorite_indicator);
		if (favIndicator != null && favIndicator.getVisibility()!=View.GONE) {
			// INVISIBLE rather than GONE keeps the indicator's layout space and keeps it eligible
			// for later toggles, which skip GONE views.
			favIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public SharedPreferences getFavoritePrefs(Context context) {
		return context.getSharedPreferences("favorites.prefs", Context.MODE_PRIVATE);
	} 
}
