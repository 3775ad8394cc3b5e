package com.talmevo.app.bus;

/**
 * Shown data changed (favourites, data update): screens that hear it reload.
 */
public class RefreshEvent {
}
