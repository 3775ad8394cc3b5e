/*
 * Builds a calendar insert intent from the data object and starts it from the sender's context.
 * The title comes from a method key path and the dates from plain key paths.
 */
package com.talmevo.app.actions;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.Action;

import java.util.Date;

/**
 * Opens the calendar's new event screen with the object's title, begin_date and end_date.
 */
public class AddToCalendar extends IAction {
    @Override
    public void process(Action a, View sender, DKDataObject d, DKDataArray array) {
        Intent i = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        i.putExtra(CalendarContract.Events.TITLE, d.getValueForMethod("@dataObject.title"));
        // The casts require begin_date and end_date to hold Date values. A null date adds no
        // extra, so either time may be left out.
        Date begin = (Date) d.valueForKeyPath("begin_date");
        Date end = (Date) d.valueForKeyPath("end_date");
        if (begin != null)
            i.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.getTime());
        if (end != null)
            i.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTime());
        sender.getContext().startActivity(i);
    }
}
