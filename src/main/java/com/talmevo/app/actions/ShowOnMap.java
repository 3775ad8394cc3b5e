/*
 * Collects map locations from the given object and from every element of the array, after binding
 * the array to the object and fetching it. Each element contributes its single "tdom_loc" and its
 * "tdom_locs" list when present, and the combined list goes to the MainActivity that owns the
 * sender.
 */
package com.talmevo.app.actions;

import android.view.View;

import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.Action;
import com.talmevo.models.TdomLoc;

import java.util.ArrayList;
import java.util.List;

public class ShowOnMap extends IAction {

	@Override
	public void process(Action a, View sender, DKDataObject d, DKDataArray array) {
		List<DKDataObject> list = new ArrayList<DKDataObject>();

		if(d!=null) {
			list.add(d);
		}

		if (array!=null) {
			// The array is bound to d before fetching, so its contents can depend on the object. d
			// may be null here.
			array.setDataObject(d);
			array.fetch();
			for(DKDataObject el:array)
				list.add(el);
		}

		List<TdomLoc> locations = new ArrayList<TdomLoc>();
		for(DKDataObject el:list) {
			TdomLoc loc = (TdomLoc)el.valueForKeyPath("tdom_loc");
            if(loc!=null)
			    locations.add(loc);

			List<TdomLoc> locs = (List<TdomLoc>)el.valueForKeyPath("tdom_locs");
			if(locs!=null)
                locations.addAll(locs);
		}

		// The sender's context must be MainActivity, or the cast throws.
		MainActivity main = (MainActivity) sender.getContext();
		main.showOnMap(locations);
	}
}
