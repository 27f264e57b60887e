/*
 * Mutable latitude and longitude pair; both stay 0.0 until set.
 */
package com.brinetec.android.plugin.location;

/** 一次定位的经纬度 */
public class LocationInfo {
    public double latitude;
    public double longitude;
}
