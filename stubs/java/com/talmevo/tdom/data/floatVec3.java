// Stand-in for the native 3D map engine: a plain replacement written from this app's calls (no rendering).
package com.talmevo.tdom.data;

public class floatVec3 {
    public float x, y, z;

    public floatVec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
