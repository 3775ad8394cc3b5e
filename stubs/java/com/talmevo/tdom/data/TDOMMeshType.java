// Stand-in for the native 3D map engine: a plain replacement written from this app's calls (no rendering).
package com.talmevo.tdom.data;

public enum TDOMMeshType { None, Polygon }
