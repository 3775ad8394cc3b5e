/*
 * Shows one day of events as a timetable, with a column for each location, a row for each hour, a
 * time column on the left and a line at the current time. Each resume and each pull rebuilds the
 * whole view through init. Inside init, getDateToShow picks the day and its neighbouring event
 * days and sets the pull directions; initData then loads that day's events, groups them by
 * location and sets the hour-aligned beginDate and endDate. Every vertical position is an hour
 * offset from beginDate times hourHeight pixels. A minute-tick receiver keeps the time line in
 * place between rebuilds.
 */
package com.talmevo.app.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talmevo.app.App;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.PushEvent;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.fragments.base.IKBaseFragment;
import com.talmevo.app.interfaceKit.IKDayCalendarViewConfig;
import com.talmevo.app.interfaceKit.IKViewConfig;
import com.talmevo.app.showguide.R;
import com.talmevo.app.themeKit.TKThemeManager;
import com.talmevo.app.util.Helper;
import com.talmevo.app.widget.IGHorizontalScrollView;
import com.talmevo.models.Category;
import com.talmevo.models.Event;
import com.talmevo.models.TdomLoc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.time.DateUtils;

public class IGDayCalendarViewController extends IKBaseFragment {
	/**
	 * Corner radius in dp, converted to pixels by Helper.dipToPx wherever a background is built.
	 */
	private static final int CORNER_RADIUS = 2;
	private BroadcastReceiver timeTickReceiver;
	private PullToRefreshScrollView pullToRefreshView;
	private IGHorizontalScrollView scheduleScrollViewHorizontal;
	private View fragmentViewContainer;
	private View timeIndicator;

	/**
	 * Start of the grid, rounded down to a full hour; row 0 and every vertical offset are measured
	 * from here.
	 */
	private Date beginDate;
	/**
	 * End of the grid, rounded up to an hour; with beginDate it sets how many hour rows the time
	 * column gets.
	 */
	private Date endDate;

	/**
	 * Day being shown. It is kept across resumes and only falls back to now when it has never been
	 * set.
	 */
	private Date currentlyShownDate;
	/**
	 * Event days on either side of the shown day, found by getDateToShow; init clears both so that
	 * each rebuild finds them again.
	 */
	private Date dateNext;
	private Date datePrevious;
	IKDayCalendarViewConfig config;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getArguments().getParcelable("config");
    }


	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume starts at today; later resumes rebuild the day that was already on
		// screen.
		if(currentlyShownDate == null){
			currentlyShownDate = Calendar.getInstance().getTime();
		}
		// The content is rebuilt on every resume, so it reflects data that changed while the
		// fragment was paused.
		fragmentViewContainer = init();
		// drop a receiver left over from an earlier resume before registering a new one
		if (timeTickReceiver != null) {
			getActivity().unregisterReceiver(timeTickReceiver);
		}
		timeTickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				setTimeIndicator();
			}
		};
		
		
        // ACTION_TIME_TICK arrives once a minute and can only be received by a receiver registered
        // at runtime. Each tick moves the time line without rebuilding the grid.
        getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentViewContainer = inflater.inflate(R.layout.fragment_calview, container, false);
		return fragmentViewContainer;
	}

	/**
	 * Pixel height of one hour row, taken from the config value in dp.
	 */
	private int hourHeight() {
		return Helper.dipToPx(config.getHourHeight());
	}
	
	/**
	 * Rebuilds the whole day view in place; it is called from onResume and from both pull
	 * callbacks.
	 */
	private View init() {
		dateNext = null;
		datePrevious = null;
		
		pullToRefreshView = (PullToRefreshScrollView) fragmentViewContainer.findViewById(R.id.vertical_scroller);
		timeIndicator = fragmentViewContainer.findViewById(R.id.time_indicator);
		FrameLayout scheduleContainer = (FrameLayout) fragmentViewContainer.findViewById(R.id.schedule_item_container);
		LinearLayout timeContainer = (LinearLayout) fragmentViewContainer.findViewById(R.id.time_column);
		LinearLayout locationContainer = (LinearLayout) fragmentViewContainer.findViewById(R.id.location_container);
		FrameLayout timeSeparatorContainer = (FrameLayout) fragmentViewContainer.findViewById(R.id.time_separator_container);
		IGHorizontalScrollView locationScroller = (IGHorizontalScrollView) fragmentViewContainer.findViewById(R.id.location_scroller);
		scheduleScrollViewHorizontal = (IGHorizontalScrollView) fragmentViewContainer.findViewById(R.id.schedule_scroller);
		TextView dateIndicatorCurrent = (TextView) fragmentViewContainer.findViewById(R.id.date_indicator_current);
		TextView dateIndicatorNext = (TextView) fragmentViewContainer.findViewById(R.id.date_indicator_next);
		
		// Each horizontal scroller is the other's sync partner, so the location headers and the
		// schedule columns move sideways together.
		locationScroller.setSyncPartner(scheduleScrollViewHorizontal);
		scheduleScrollViewHorizontal.setSyncPartner(locationScroller);

		// The containers are emptied first so that a repeated init does not stack a second copy of
		// the day on top of the first.
		scheduleContainer.removeAllViews();
		timeContainer.removeAllViews();
		locationContainer.removeAllViews();
		timeSeparatorContainer.removeAllViews();
		SimpleDateFormat sdfDateIndicator = new SimpleDateFormat("EEEE, LLLL d, yyyy", Locale.getDefault());
		pullToRefreshView.setOnRefreshListener(pullToRefreshListener);
		
		
		// initData must run before the steps below. It sets beginDate, endDate and dateNext, which
		// the date labels, the rows and the time line all read.
		LinkedHashMap<TdomLoc, ArrayList<Event>> locationMap = initData();
		setDateIndicators(dateIndicatorCurrent, dateIndicatorNext, sdfDateIndicator);
		addScheduleItems(scheduleContainer,locationMap);
		addTimeColumnItems(timeContainer, timeSeparatorContainer);
		addLocations(locationContainer, locationMap);
		setTimeIndicator();

		pullToRefreshView.setOuterScrollView(scheduleScrollViewHorizontal);
		return fragmentViewContainer;
	}

	private void setDateIndicators(TextView dateIndicatorCurrent, TextView dateIndicatorNext, SimpleDateFormat sdfDateIndicator) {
		String dateStringCurrent = sdfDateIndicator.format(currentlyShownDate);
		// The second label stays empty when no later event day exists.
		String dateStringNext = "";
		if (dateNext != null) {
			dateStringNext = sdfDateIndicator.format(dateNext);
		}
		
		setDateIndicatorCurrent(dateIndicatorCurrent, dateStringCurrent);
		setDateIndicatorNext(dateIndicatorNext, dateStringNext);
	}

	private void addTimeColumnItems(LinearLayout timeContainer, FrameLayout timeSeparatorContainer) {
		int timeColumnWidth = (int) getResources().getDimension(R.dimen.time_column_width);
		
		// Example: a grid from 09:00 to 17:00 spans 8 hours, which gives 8 separators and labels
		// from 09:00 to 16:00. Any fraction of an hour is dropped by the int cast.
		long difference = endDate.getTime() -  beginDate.getTime();
		
		int countTimeSeparators = (int) convertMillisecondsToRows(difference);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		cal.setTime(beginDate);
		for (int i = 0; i < countTimeSeparators; i++) {
			View separator = new View(getActivity());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			// Separator i sits at the top edge of hour row i.
			lp.setMargins(0, hourHeight() * i, 0, 0);
			separator.setLayoutParams(lp);
			separator.setBackgroundResource(R.color.time_separator);
			timeSeparatorContainer.addView(separator);
			TextView timeColumnItem = (TextView) getActivity().getLayoutInflater().inflate(R.layout.time_column_item, null);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(timeColumnWidth, hourHeight());
			timeColumnItem.setText(sdf.format(cal.getTime()));
			timeContainer.addView(timeColumnItem, llp);
			// The calendar advances one hour per row, so each label names the hour that starts at
			// that row.
			cal.add(Calendar.MINUTE, 60);
		}
	}

	private void addScheduleItems(FrameLayout scheduleContainer, LinkedHashMap<TdomLoc, ArrayList<Event>> locationMap) {
		// Columns follow the map's iteration order, the same order addLocations uses for the
		// headers above them. An event with several locations is drawn once in each of their
		// columns.
		int column = 0;
		for(TdomLoc location : locationMap.keySet()) {
			for(Event e : locationMap.get(location)) {
				// Example: with beginDate at 09:00, an event from 10:30 to 12:00 starts at row 1.5
				// and is 1.5 rows tall.
				long difference = e.getBegin_date().getTime() - beginDate.getTime();
				float rows = convertMillisecondsToRows(difference);
				float heightInRows = convertMillisecondsToRows(e.getEnd_date().getTime() - e.getBegin_date().getTime()); 
				addScheduleItem(scheduleContainer, e, column, rows, heightInRows);
			}
			column++;
		}

	}

	private void setTimeIndicator() {
		Date currentTime = Calendar.getInstance().getTime();
		// The line is shown only when the displayed grid starts on today's calendar day in the
		// default time zone. Otherwise it is hidden.
		if(DateUtils.isSameDay(currentTime, beginDate)){
			showTime(currentTime);
		}
		else{
			hideTime();
		}
	}

	private float convertMillisecondsToRows(long difference){
		// Converts milliseconds to hours, one row per hour. For example, 5,400,000 ms, or 90
		// minutes, gives 1.5 rows.
		return difference / 60000.0f / 60.0f;
	}
	
	private LinkedHashMap<TdomLoc, ArrayList<Event>> initData() {
		HashMap<TdomLoc, ArrayList<Event>> locToEventsMap = new HashMap<TdomLoc, ArrayList<Event>>();
		
		// getDateToShow may replace the date and also sets the neighbouring days and pull modes,
		// so it runs before the query that uses the date.
		Date dateToShow = getDateToShow();
		currentlyShownDate = dateToShow;

		// Loads top-level events (PARENT_ID IS NULL) that start and end on the same UTC date,
		// which SQLite's date(... 'unixepoch') yields here, and that fall on the shown date. They
		// are ordered by start time.
		List<Event> events = (List<Event>) DKDataSource.getInstance().daoSession.getDao(Event.class).queryRaw("JOIN  event_tdom_loc AS EL ON T._id = EL.EVENT_ID WHERE date(begin_date/1000,  'unixepoch') = date(end_date/1000,  'unixepoch') AND date(begin_date/1000,  'unixepoch') = date("+ dateToShow.getTime()+ "/1000, 'unixepoch') AND T.PARENT_ID IS NULL order by begin_date asc");
		// The join gives one row per location of an event; each event is kept once, in order.
		events = new ArrayList<Event>(new LinkedHashSet<Event>(events));
		for(Event e : events) {
			// An event is added to the list of each of its locations, so one event can fill
			// several columns.
			for(TdomLoc tdomLoc : e.getTdom_locs()) {
				if(locToEventsMap.containsKey(tdomLoc)) {
					locToEventsMap.get(tdomLoc).add(e);
				}
				else{
					ArrayList<Event> locationEvents = new ArrayList<Event>();
					locationEvents.add(e);
					locToEventsMap.put(tdomLoc, locationEvents);
				}
			}
		}
		
		// The grid bounds come from the day's events. A day without events gets the one hour of
		// the shown time.
		if (events.size() > 0) {
			// The earliest start of the day is the first event in start order.
			Date beginDate = events.get(0).getBegin_date();
			
			// A second query, ordered by end time in descending order, gives the latest end among
			// the day's events that end on that date.
			List<Event> eventsForEndDate = (List<Event>) DKDataSource.getInstance().daoSession.getDao(Event.class).queryRaw("JOIN  event_tdom_loc AS EL ON T._id = EL.EVENT_ID WHERE date(begin_date/1000,  'unixepoch') = date(end_date/1000,  'unixepoch') AND date(end_date/1000,  'unixepoch') = date("+ dateToShow.getTime()+ "/1000, 'unixepoch') AND T.PARENT_ID IS NULL  order by end_date desc");
			Date endDate = eventsForEndDate.get(0).getEnd_date();
			normalizeBeginAndEndDate(beginDate, endDate);
		} else {
			// Example: a shown time of 14:25 with no events gives a grid from 14:00 to 15:00.
			normalizeBeginAndEndDate(dateToShow, dateToShow);
		}

		LinkedList<TdomLoc> tdmList = new LinkedList<TdomLoc>();
		tdmList.addAll(locToEventsMap.keySet());
		// Orders the location columns by the sort order of their point of interest. A pair in
		// which either side is null, or lacks a point of interest, compares as equal.
		// Collections.sort is stable, so such pairs keep their earlier relative order.
		Comparator<TdomLoc> poiSortOrderComparator = new Comparator<TdomLoc>() {
			@Override
			public int compare(TdomLoc lhs, TdomLoc rhs) {
				if(lhs != null && rhs != null) {
					if(lhs.getPoint_of_interest() != null && rhs.getPoint_of_interest() != null) {
						return lhs.getPoint_of_interest().getSort_order().compareTo(rhs.getPoint_of_interest().getSort_order());
					}
				}
				return 0;
			}
		};
		// A LinkedHashMap keeps the sorted order for the column and header loops.
		LinkedHashMap<TdomLoc, ArrayList<Event>> sortedLocationMap = new LinkedHashMap<TdomLoc, ArrayList<Event>>();
		Collections.sort(tdmList, poiSortOrderComparator);
		for(TdomLoc tdl : tdmList) {
			sortedLocationMap.put(tdl, locToEventsMap.get(tdl));
		}
		return sortedLocationMap;
	}
	
	
	private void normalizeBeginAndEndDate(Date beginDate, Date endDate) {
		// Sets the grid fields. The begin time is rounded down and the end time up, to whole
		// hours.
		this.beginDate = roundDateToSixtyMinuteInterval(beginDate, true);
		this.endDate = roundDateToSixtyMinuteInterval(endDate, false);
	}

	/**
	 * Calendar is lenient, so setting MINUTE to 60 rolls over into the next hour. For example, a
	 * round-down turns 09:40 into 09:00, and a round-up turns 16:20 into 17:00 and 17:00 into
	 * 18:00.
	 */
	private Date roundDateToSixtyMinuteInterval(Date date, boolean roundDown) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		if(cal.get(Calendar.MINUTE) < 60){
			if(roundDown){
				cal.set(Calendar.MINUTE, 0);
			}
			else{
				cal.set(Calendar.MINUTE, 60);
			}
		}
		else{
			if(roundDown){
				cal.set(Calendar.MINUTE, 60);
			}
			else{
				cal.set(Calendar.MINUTE, 0);
				cal.add(Calendar.HOUR, 1);
			}
		}
		return cal.getTime();
	}

	/**
	 * The pull direction picks the day. A pull down goes 24 hours back and a pull up goes 24 hours
	 * forward. Both rebuild through init, end the refresh animation and scroll back to the
	 * top-left corner. The modes set in getDateToShow decide which pulls are possible.
	 */
	OnRefreshListener2<ScrollView> pullToRefreshListener = new OnRefreshListener2<ScrollView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(currentlyShownDate);
			cal.add(Calendar.HOUR, -24);
			currentlyShownDate = cal.getTime();
			init();
			pullToRefreshView.onRefreshComplete();
			pullToRefreshView.getRefreshableView().scrollTo(0, 0);
			scheduleScrollViewHorizontal.scrollTo(0, 0);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(currentlyShownDate);
			cal.add(Calendar.HOUR, 24);
			currentlyShownDate = cal.getTime();
			init();
			pullToRefreshView.onRefreshComplete();
			pullToRefreshView.getRefreshableView().scrollTo(0, 0);
			scheduleScrollViewHorizontal.scrollTo(0, 0);
		}
	};

	private Date getDateToShow() {
		// Pulling is turned off first, and each branch below turns on only the directions that
		// have a day to move to.
		pullToRefreshView.setMode(Mode.DISABLED);
		
		// Each query groups by UTC date, giving one row per day that has events, ordered by day.
		// The first list supplies start times and the second supplies end times.
		List<Event> beginDatesEvents = (List<Event>) DKDataSource.getInstance().daoSession.getDao(Event.class).queryRaw("JOIN  event_tdom_loc AS EL ON T._id = EL.EVENT_ID WHERE date(begin_date/1000,  'unixepoch') = date(end_date/1000,  'unixepoch') AND T.PARENT_ID IS NULL  group by date(begin_date/1000, 'unixepoch') order by date(begin_date/1000,  'unixepoch') asc ");
		List<Event> endDatesEvents = (List<Event>) DKDataSource.getInstance().daoSession.getDao(Event.class).queryRaw("JOIN  event_tdom_loc AS EL ON T._id = EL.EVENT_ID WHERE date(begin_date/1000,  'unixepoch') = date(end_date/1000,  'unixepoch') AND T.PARENT_ID IS NULL  group by date(end_date/1000, 'unixepoch') order by date(end_date/1000,  'unixepoch') asc ");
	
		ArrayList<Date> beginDates = new ArrayList<Date>();
		for(Event e : beginDatesEvents){
			beginDates.add(e.getBegin_date());
		}
		ArrayList<Date> endDates = new ArrayList<Date>();
		for(Event e : endDatesEvents){
			endDates.add(e.getEnd_date());
		}
		Date dateTemp = null;
		Date dateToShow = currentlyShownDate;
		// Without any events the shown date stays, with both pull directions off.
		if (beginDates.isEmpty()) {
			return currentlyShownDate;
		}
		// A date before the first event day moves to that first day, and the next day becomes its
		// second entry, when one exists.
		if(currentlyShownDate.before(beginDates.get(0))) {
			currentlyShownDate = beginDates.get(0);
			datePrevious = null;

			if(beginDates.size() > 1) {
				dateNext = beginDates.get(1);
				pullToRefreshView.setMode(Mode.PULL_FROM_END);
			}
		}
		else if(currentlyShownDate.after(endDates.get(endDates.size()-1))) {
			currentlyShownDate = endDates.get(endDates.size()-1);
			dateNext = null;
			if(endDates.size()-2 >= 0) {
				datePrevious = endDates.get(endDates.size()-2);
				pullToRefreshView.setMode(Mode.PULL_FROM_START);
			}
		}
		else{
			// Compares whole days. Days earlier than the shown day pass through dateTemp into
			// datePrevious, so datePrevious ends as the latest earlier day. The first later day
			// becomes dateNext and stops the loop.
			for(Date d: beginDates) {
				d = getDateWithoutTime(d);
				dateToShow = getDateWithoutTime(dateToShow);
				if(d.before(dateToShow)){
					dateTemp = d;
				}
				else if(d.after(dateToShow)) {
					dateNext = d;
					break;
				}
				datePrevious = dateTemp;
			}
			if(dateNext != null && datePrevious != null) {
				pullToRefreshView.setMode(Mode.BOTH);
			}
			else {
				if(datePrevious != null) {
					pullToRefreshView.setMode(Mode.PULL_FROM_START);
				}
				else if(dateNext != null) {
					pullToRefreshView.setMode(Mode.PULL_FROM_END);
				}
			}
		}
		// Pulling is turned off when each neighbour is either missing or on the same day as
		// dateToShow.
		if((datePrevious == null || DateUtils.isSameDay(dateToShow, datePrevious)) &&(dateNext == null || DateUtils.isSameDay(dateToShow, dateNext))) {
			pullToRefreshView.setMode(Mode.DISABLED);
		}
		return currentlyShownDate;
	}
	

	private Date getDateWithoutTime(Date targetDate) {
		// Commons Lang truncate clears the time of day and keeps the calendar date.
		return DateUtils.truncate(targetDate, Calendar.DATE);
	}

	private void setDateIndicatorCurrent(TextView v, String dateString) {
		v.setText(dateString);
	}

	private void setDateIndicatorNext(TextView v, String dateString) {
		v.setText(dateString);
	}

	/**
	 * The colour string goes through Helper.rgbaToargb before Color.parseColor, and the parsed
	 * colour is then scaled by factor with Helper.multiplyColorBy.
	 */
	private int getColor(String colorString, float factor) {
		int color = Color.parseColor(Helper.rgbaToargb(colorString));
		return Helper.multiplyColorBy(color, factor);
	}

	private String getBackgroundColorForEvent(Event event) {
		String colorString = "";
		List<Category> ec = event.getCategories();
		// When several categories have a colour, the last one in the list wins. With none, the
		// default grey is used.
		for(Category category: ec){
			String color = category.getColor();
			if(color != null && !color.isEmpty()){
				colorString = color;
			}
		}
		if(colorString.isEmpty()) {
			colorString = "#C0C0C0FF";
		}
		return colorString;
	}

	private void addScheduleItem(FrameLayout scheduleContainer,
			final Event event, int column, float row, float heightInRows) {
		
		TextView scheduleItem = (TextView) getActivity().getLayoutInflater().inflate(R.layout.schedule_item, null);
		StateListDrawable stateListDrawable = new StateListDrawable();
		
		List<Category> ec = event.getCategories();
		// An event without categories gets an empty StateListDrawable and so shows no coloured
		// background.
		if(ec != null && ec.size() >= 1) {
			String colorString = getBackgroundColorForEvent(event);
			// Alpha 204 makes the fills about 80% opaque. The pressed state uses darker factors
			// (0.9 and 0.76) than the default state (1.0 and 0.86).
			int mainColor = Helper.applyAlphaToColor(getColor(colorString, 0.9f), 204);
			int borderColor = getColor(colorString, 0.76f);
			int secondaryColor = Helper.applyAlphaToColor(getColor(colorString, 0.76f), 204);
			int[] pressedColors = { mainColor, secondaryColor };
			getActivity().getWindow().setFormat(PixelFormat.RGBA_8888);
			GradientDrawable bgPressed = new GradientDrawable(Orientation.TOP_BOTTOM, pressedColors);
			bgPressed.setCornerRadius(Helper.dipToPx(CORNER_RADIUS));
			bgPressed.setStroke(Helper.dipToPx(1), borderColor);
			// The pressed state is added before the wildcard state because a StateListDrawable
			// uses the first entry that matches. A wildcard added first would always hide the
			// pressed look.
			stateListDrawable.addState(new int[] {android.R.attr.state_pressed }, bgPressed);
			
			mainColor = Helper.applyAlphaToColor(getColor(colorString, 1.0f), 204);
			borderColor = getColor(colorString, 0.86f);
			secondaryColor = Helper.applyAlphaToColor(getColor(colorString, 0.86f), 204);
			int[] defaultColors = { mainColor, secondaryColor };
			GradientDrawable bgDefault = new GradientDrawable(Orientation.TOP_BOTTOM, defaultColors);
			bgDefault.setCornerRadius(Helper.dipToPx(CORNER_RADIUS));
			bgDefault.setStroke(Helper.dipToPx(1), borderColor);
			stateListDrawable.addState(StateSet.WILD_CARD, bgDefault);
		}
		scheduleItem.setBackgroundDrawable(stateListDrawable);
		scheduleItem.setClickable(true);

		int width = (int) getResources().getDimension(R.dimen.column_width);

		// Example: 1.5 rows at 60 px per hour gives 90 px.
		int height = (int) (hourHeight() * heightInRows);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

		lp = positionScheduleItem(lp, column, row);

		setStyleForItem(scheduleItem);

		scheduleItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap finds the view config registered for the "event" route, gives it this
				// event and posts the new fragment on the bus as a PushEvent.
				App app = (App) App.getContext();
				String eventControllerId = app.getRouteId("event");

				IKViewConfig viewConfig = app.getViewConfig(eventControllerId);
				viewConfig.setDataObject(event);
				Fragment fragment = viewConfig.instantiate(getActivity());
				BusProvider.getInstance().post( new PushEvent( fragment ) );
			}
		});
		scheduleItem.setText(event.getTitle());
		scheduleItem.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		scheduleContainer.addView(scheduleItem, lp);

		// Each item fades in and grows from 70% to full size over 500 ms, overshooting slightly.
		ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(scheduleItem, "scaleX", 0.7f, 1.0f);
		ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(scheduleItem, "scaleY", 0.7f, 1.0f);
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(scheduleItem, "alpha", 0.0f, 1.0f);
		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new OvershootInterpolator(1.1f));
		set.play(scaleXIn).with(scaleYIn).with(fadeIn);
		set.setDuration(500);
		set.start();
	}

	private LayoutParams positionScheduleItem(LayoutParams lp, int column, float row) {
		int columnMargin = (int) getResources().getDimension(R.dimen.column_margin);
		int columnWidth = (int) getResources().getDimension(R.dimen.column_width);
		// Each column slot is the column width plus a margin on both sides, the same spacing the
		// location headers get. Example: with a margin of 4 px and a width of 100 px, column 2
		// starts at 2 × 108 + 4 = 220 px.
		int left = column * (columnMargin * 2 + columnWidth);
		int top = (int) (hourHeight() * row);
		lp.setMargins(left + columnMargin, top, 0, 0);
		return lp;
	}

	private void setStyleForItem(TextView item) {
		String typeface = Configurator.getInstance().getThemeStringValueForKey("section_header_font_family");
		Typeface tf = TKThemeManager.getInstance().getTypeface(typeface, getActivity());
        item.setTypeface(tf);
		
		String textColor = Configurator.getInstance().getThemeColorValueForKey("section_header_color_for_text");
		// The text size is applied only when the theme value is non-empty and above zero.
		// Otherwise the size from the layout stays.
		String textSizeString = Configurator.getInstance().getThemeStringValueForKey("external_button_title_font_size");
		float textSize = 0.0f;
		if(textSizeString.length() != 0) {
			textSize = Float.parseFloat(textSizeString);
		}
		item.setTextColor(Color.parseColor(textColor));
		if(textSize > 0.0f) {
			item.setTextSize(textSize);
		}
		
	}

	private void addLocations(LinearLayout locationContainer,
			LinkedHashMap<TdomLoc, ArrayList<Event>> locationMap) {
		int columnWidth = (int) getResources().getDimension(R.dimen.column_width);
		int columnMargin = (int) getResources().getDimension(R.dimen.column_margin);
		// One header per location, in the same order as the schedule columns. The header width and
		// margins match positionScheduleItem, so each header sits above its column.
		for(final TdomLoc location : locationMap.keySet()) {
			final ArrayList<Event> events = locationMap.get(location);
			Event firstEvent = null;
			if(events.size() > 0) {
				firstEvent = events.get(0);
			}
			TextView locationItem = (TextView) getActivity().getLayoutInflater().inflate(R.layout.location_item, null);
			setStyleForItem(locationItem);
			StateListDrawable stateListDrawable = new StateListDrawable();
			
			String colorString = Configurator.getInstance().getThemeColorValueForKey("content_color_for_background");
			// Headers use the theme's content background colour at alpha 127, about half opacity.
			// The pressed state is darker than the default state.
			int mainColor = Helper.applyAlphaToColor(getColor(colorString, 0.7f),127);
			int secondaryColor = Helper.applyAlphaToColor(getColor(colorString, 0.6f),127);
			int borderColor = Helper.applyAlphaToColor(getColor(colorString, 0.5f),127);
			int[] pressedColors = { mainColor, secondaryColor };
			GradientDrawable bgPressed = new GradientDrawable(Orientation.TOP_BOTTOM, pressedColors);
			bgPressed.setCornerRadius(Helper.dipToPx(CORNER_RADIUS));
			bgPressed.setStroke(Helper.dipToPx(1), borderColor);
			stateListDrawable.addState(new int[] {android.R.attr.state_pressed }, bgPressed);
			mainColor = Helper.applyAlphaToColor(getColor(colorString, 0.9f),127);
			secondaryColor = Helper.applyAlphaToColor(getColor(colorString, 0.8f),127);
			borderColor = Helper.applyAlphaToColor(getColor(colorString, 0.7f),127);
			int[] defaultColors = { mainColor, secondaryColor };
			GradientDrawable bgDefault = new GradientDrawable(Orientation.TOP_BOTTOM, defaultColors);
			bgDefault.setCornerRadius(Helper.dipToPx(CORNER_RADIUS));
			bgDefault.setStroke(Helper.dipToPx(1), borderColor);
			stateListDrawable.addState(StateSet.WILD_CARD, bgDefault);
			
			locationItem.setBackgroundDrawable(stateListDrawable);
			locationItem.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ArrayList<TdomLoc> locations = new ArrayList<TdomLoc>();
					locations.add(location);
					((MainActivity)getActivity()).showOnMap(locations);
				}
			});
			locationItem.setMaxLines(3);
			// The header text comes from the first event of that location.
			locationItem.setText(firstEvent.locationsInfo());
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(columnWidth, LayoutParams.MATCH_PARENT);
			llp.setMargins(columnMargin, columnMargin, columnMargin, columnMargin);
			locationContainer.addView(locationItem, llp);
		}

	}

	private void showTime(Date currentTime){
		timeIndicator.setVisibility(View.VISIBLE);
		long difference = currentTime.getTime() - beginDate.getTime();
		
		// Example: at 11:15 with beginDate at 09:00 the offset is 2.25 rows, or 2.25 × hourHeight
		// pixels from the top.
		int position = (int) (convertMillisecondsToRows(difference) * hourHeight());
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2);
		lp.setMargins(0, position, 0, 0);
		timeIndicator.setLayoutParams(lp);
	}
	
	private void hideTime(){
		timeIndicator.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The receiver is removed with the view and the field is cleared, so the check in onResume
		// does not unregister it a second time.
		if (timeTickReceiver != null) {
			getActivity().unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
	}
}
