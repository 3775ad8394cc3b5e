/*
 * Holds the top-level app config behind getters only. Nested settings start as empty objects and
 * starFavorite starts false, so a key missing from the JSON leaves these defaults in place.
 */
package com.talmevo.app.interfaceKit;

/**
 * The whole appconfig.json.
 */
public class RootElement {

    /**
     * Stays null when the config names no root view controller.
     */
    private String rootViewControllerId = null;
    private ViewControllerIDs viewControllerIDs = new ViewControllerIDs();
    private RoutingIDs routingIDs = new RoutingIDs();
    private AccountSettings accountSettings = new AccountSettings();
    private boolean starFavorite = false;

    public String getRootViewControllerId() {
        return rootViewControllerId;
    }

    public ViewControllerIDs getViewControllerIDs() {
        return viewControllerIDs;
    }

    public RoutingIDs getRoutingIDs() {
        return routingIDs;
    }

    public AccountSettings getAccountSettings() {
        return accountSettings;
    }

    public boolean getStarFavorite() {
        return starFavorite;
    }
}
