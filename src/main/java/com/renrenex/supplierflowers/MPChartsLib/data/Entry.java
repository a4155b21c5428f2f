package com.renrenex.supplierflowers.MPChartsLib.data;

/**
 * One point of a line: its x position and its y value.
 */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
