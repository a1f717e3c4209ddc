/*
 * Plain holder for four public edge values: left, top, right, bottom.
 */
package com.welvelio.adsplugin.ads;

public class ScreenInsets {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
