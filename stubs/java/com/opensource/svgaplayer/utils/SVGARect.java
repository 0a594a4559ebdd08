// Stand-in for SVGAPlayer (not served): a rectangle in animation units.
package com.opensource.svgaplayer.utils;

public class SVGARect {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public SVGARect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
