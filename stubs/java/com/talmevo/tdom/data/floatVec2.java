// Stand-in for the native 3D map engine: a plain replacement written from this app's calls (no rendering).
package com.talmevo.tdom.data;

public class floatVec2 {
    public float x, y;

    public floatVec2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
