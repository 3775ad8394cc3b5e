/*
 * A routing bar that inflates routing_controls into itself and keeps five of its buttons. Its
 * setters only change the start/end text, the current-position text and whether previous and next
 * are enabled. No click handling is attached here, and RoutingControlsListener only declares the
 * previous/next callbacks.
 */
package com.talmevo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talmevo.app.showguide.R;

public class RoutingControls extends RelativeLayout {

	private Button startPosition;
	private Button endPosition;
	private Button currentPosition;

	private Button navigationPrevious;
	private Button navigationNext;
	
	public RoutingControls(Context context) {
		super(context);
		init(context);
	}

	public RoutingControls(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RoutingControls(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as the root adds the layout's views as children, so the
		// findViewById calls below can find them. A missing id leaves its field null, and the
		// matching setter then throws.
		inflater.inflate(R.layout.routing_controls, this);

		startPosition = (Button) findViewById(R.id.startPositionButton);
		endPosition = (Button) findViewById(R.id.endPositionButton);
		currentPosition = (Button) findViewById(R.id.currentPositionButton);
		
		navigationPrevious = (Button) findViewById(R.id.navigationPrevious);
		navigationNext = (Button) findViewById(R.id.navigationNext);
	}
	
	
	
	// ============================================================================================
	// Data
	// ============================================================================================
	
	public void setStartAndEndPosition(String start, String end) {
		// Adds fixed prefixes, so a start of "Hall 1" shows as "From Hall 1".
		startPosition.setText("From " + start);
		endPosition.setText("To " + end);
	}
	
	public void setCurrentPosition(String string) {
		currentPosition.setText(string);
	}
	
	public void setPreviousButtonEnabled(boolean enabled) {
		// A disabled button does not receive clicks, which can mark the first or last step of a
		// route.
		navigationPrevious.setEnabled(enabled);
	}
	
	public void setNextButtonEnabled(boolean enabled) {
		navigationNext.setEnabled(enabled);
	}
	
	// ============================================================================================
	// Listener
	// ============================================================================================
	
	public interface RoutingControlsListener {
		
		/**
		 * Callbacks for the previous and next buttons. This class does not call them itself.
		 */
		void onPreviousClicked();
		void onNextClicked();
	}
}
