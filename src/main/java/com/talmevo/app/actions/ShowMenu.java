/*
 * Opens a radial action menu over the item's view inside a dark full-screen overlay. First it
 * finds the nearest enclosing ScrollView and stops silently if there is none. It then assembles
 * the buttons that the data object supports, chooses the centre image by favorite status, and
 * scrolls the list if needed so that the menu fits vertically. Finally it adds the overlay to the
 * activity's root view. Each button runs its own IAction with the original action config, view and
 * data. A touch-down anywhere on the overlay toggles the menu.
 */
package com.talmevo.app.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.capricorn.ArcMenu;
import com.talmevo.app.App;
import com.talmevo.app.activities.AppDelegate;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.Action;
import com.talmevo.app.showguide.R;

import de.appetites.android.util.FileUtil;

import java.util.ArrayList;
import java.util.Map;

public class ShowMenu extends IAction {

	class ActionButtonHelper {
		public String image;
		public String label;
		IAction action;
	}

	@Override
	public void process(final Action actionConfig,final View view, final DKDataObject data, DKDataArray array) {
		final ArcMenu menu;
		Context context = view.getContext();
		// The walk starts at the view itself and stops at the first ScrollView ancestor, or at
		// null after the top of the hierarchy.
		ViewParent parentView = (ViewParent)view;

		// nächsten ScrollView oberhalb des Views suchen
		while (parentView!=null) {
			parentView = parentView.getParent();
			if(parentView==null || parentView instanceof ScrollView) {
				break;
			}
		}
		if (parentView!=null && parentView instanceof ScrollView) {
			final ScrollView scrollContainer = (ScrollView) parentView;
			// Extra pixels kept clear above and below the menu when deciding whether to scroll.
			int margin = 100;

			// Berechnung der Position und Automatisches nachrutschen der Inhalte!
			int[] location = new int[2];
			view.getLocationInWindow(location);

			// Calculate ActionBar height
			TypedValue tv = new TypedValue();
			int actionBarHeight = 0;
			if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
				actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());

			// This is the lower screen limit used for fitting the menu: the scroll area height
			// plus the action bar height.
			int absTouchY = scrollContainer.getHeight() + actionBarHeight;

			// Ermittle aus- und einschaltbare Funktionen
			ArrayList<ActionButtonHelper> actionButtons = new ArrayList<ActionButtonHelper>();

			// optional: Note anlegen
			if(data.supportsUserData()) {
				ActionButtonHelper addNote = new ActionButtonHelper();
				addNote.image = "actionbutton_note@2x.png";
				addNote.label = LanguageManager.getInstance().getString("note");
				addNote.action = new AddNote();
				actionButtons.add(addNote);

				ActionButtonHelper addMedia = new ActionButtonHelper();
				addMedia.image = "actionbutton_camera@2x.png";
				addMedia.label = LanguageManager.getInstance().getString("media");
				addMedia.action = new AddMedia();
				actionButtons.add(addMedia);
			}
			// optional: Eintrag ins Adressbuch aufnehmen
			if(data.supportsAddressBook()){
				if(!actionConfig.hidesAddToAddressBook) {
					ActionButtonHelper addAddressbook = new ActionButtonHelper();
					addAddressbook.image = "actionbutton_addressbook@2x.png";
					addAddressbook.label = LanguageManager.getInstance().getString("Add to Addressbook");
					addAddressbook.action = new AddToAddressBook();
					actionButtons.add(addAddressbook);
				}
			}
			// optional: Eintrag in Kalender aufnehmen
			if(data.supportsCalendar()){
				ActionButtonHelper addCalendar = new ActionButtonHelper();
				addCalendar.image = "actionbutton_calendar@2x.png";
				addCalendar.label = LanguageManager.getInstance().getString("Add to Calendar");
				addCalendar.action = new AddToCalendar();
				actionButtons.add(addCalendar);
			}
			// optional: Favoriten
			if(data.supportsFavorite())
			{
				ActionButtonHelper addFavorites = new ActionButtonHelper();
				addFavorites.image = "actionbutton_favorite@2x.png";
				addFavorites.label = LanguageManager.getInstance().getString("Add to Favorites");
				addFavorites.action = new AddToFavorites();
				actionButtons.add(addFavorites);
			}

			// always: SHARE
			ActionButtonHelper share = new ActionButtonHelper();
			share.image = "actionbutton_share@2x.png";
			share.label = LanguageManager.getInstance().getString("Share");
			share.action = new Share();
			actionButtons.add(share);
			// always: MAP
			ActionButtonHelper map = new ActionButtonHelper();
			map.image = "actionbutton_map@2x.png";
			map.label = LanguageManager.getInstance().getString("Show on Map");
			map.action = new ShowOnMap();
			actionButtons.add(map);

			// Favoritenstatus bestimmt das Bild des Action-Buttons
			Map<String,String> prefMap = (Map<String,String>) App.getContext().getSharedPreferences("favorites.prefs", Context.MODE_PRIVATE).getAll();
			String favorite = "";
			if(prefMap.keySet().contains(data._db_id())) {
				favorite = "_favorite";
			}
			int heightOfActionButton = getHeightOfActionButton(view);

			String bitmapName = null;
			// The asset with the "-0000" suffix is preferred, and the "-0" name is the fallback
			// when it cannot be loaded.
			if(FileUtil.getBitmapFromAsset("actionbutton_big" + favorite + "-0000@2x.png")!=null){
				bitmapName = "actionbutton_big" + favorite + "-0000@2x.png";
			} else {
				bitmapName = "actionbutton_big" + favorite + "-0@2x.png";
			}

			// The menu size is bounded by the smaller side of the scroll area minus 200 px.
			menu = new ArcMenu(context, heightOfActionButton, bitmapName, Math.min(scrollContainer.getHeight(), scrollContainer.getWidth())-200);
			for(final ActionButtonHelper actionButton:actionButtons) {
				ImageView ibutton = new ImageView(context);
				Bitmap b = FileUtil.getBitmapFromAsset(actionButton.image);
				ibutton.setImageBitmap(b);
				ibutton.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
				menu.addItem(ibutton, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						actionButton.action.process(actionConfig, view, data);
					}
				});

			}

			// menü soll geöffnet weden ;-)
			menu.switchState();

			FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;

			FrameLayout topFrame = new FrameLayout(context);
			topFrame.setId(1000013);
			topFrame.setBackgroundColor(Color.parseColor("#BB000000"));
			// Returning true consumes every touch, so nothing beneath the overlay reacts while it
			// is shown.
			topFrame.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()== MotionEvent.ACTION_DOWN)
						menu.switchState();
					return true;
				}
			});
			topFrame.addView(menu, params);

			// Worked example: a menu height of 300 gives a radius of 150. With an action bar of
			// 56, topEdge is 150+56+100=306. With a scroll height of 1000, bottomEdge is
			// 1056-150-100=806.
			int radius = menu.getMenuHeight() / 2;

			// screenbegrenzung rechnerisch
			int topEdge = radius + actionBarHeight;
			int bottomEdge = absTouchY - radius;

			topEdge+=margin;
			bottomEdge-=margin;

			int absRowY = location[1];
			boolean compensated = false;
			// With the edges above, a row at y=200 scrolls by -106 so that the content moves down,
			// and a row at y=900 scrolls by 94. A row between 306 and 806 needs no scroll.
			if(absRowY<=topEdge) {
				int mv = -(topEdge - absRowY);
				scrollContainer.scrollBy(0,mv);
				compensated = true;
			} else if(absRowY>=(bottomEdge)) {
				int mv = absRowY-bottomEdge;
				scrollContainer.scrollBy(0,mv);
				compensated = true;
			}

			// Notverfahren :-) Position neu bestimmen...
			if(compensated)
				view.getLocationOnScreen(location);

			// position der ArcMenu anpassen
			FrameLayout.LayoutParams menuParameter = (FrameLayout.LayoutParams)menu.getLayoutParams();

			int viewHeight = view.getLayoutParams().height;
			// This top margin centres the menu vertically on the row's midpoint. For example, 700
			// - 150 + 100/2 = 600.
			int newMargin = location[1] - radius + viewHeight/2;
			menuParameter.setMargins(0,newMargin,0,0);
			menu.setLayoutParams(menuParameter);
			menu.requestLayout();

			AppDelegate activity = ((AppDelegate) view.getContext());
			activity.getRootView().addView(topFrame, fp);
			topFrame.bringToFront();
		}
	}

	/**
	 * The button size comes from the layout height of the view's image1 child when that child
	 * exists, and from the view's own layout height otherwise.
	 */
	public int getHeightOfActionButton(View view) {
		ImageView imageButton = (ImageView)view.findViewById(R.id.image1);
		int height = 0;
		if(imageButton!=null) {
			ViewGroup.LayoutParams params = imageButton.getLayoutParams();
			height = params.height;
		} else {
			height = view.getLayoutParams().height;
		}
		return height;
	}

}
