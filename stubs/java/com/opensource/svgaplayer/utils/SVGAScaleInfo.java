// Stand-in for SVGAPlayer (not served): scale and offset that fit an animation into a canvas for a scale type.
package com.opensource.svgaplayer.utils;

import android.widget.ImageView;

public class SVGAScaleInfo {
    public float tranFx;
    public float tranFy;
    public float scaleFx = 1f;
    public float scaleFy = 1f;

    public void performScaleType(float canvasWidth, float canvasHeight, float videoWidth, float videoHeight,
                                 ImageView.ScaleType scaleType) {
        if (canvasWidth == 0f || canvasHeight == 0f || videoWidth == 0f || videoHeight == 0f) return;
        float sx = canvasWidth / videoWidth;
        float sy = canvasHeight / videoHeight;
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            scaleFx = sx;
            scaleFy = sy;
        } else if (scaleType == ImageView.ScaleType.CENTER) {
            scaleFx = scaleFy = 1f;
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            scaleFx = scaleFy = Math.max(sx, sy);
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            scaleFx = scaleFy = Math.min(1f, Math.min(sx, sy));
        } else {
            scaleFx = scaleFy = Math.min(sx, sy);
        }
        float freeX = canvasWidth - videoWidth * scaleFx;
        float freeY = canvasHeight - videoHeight * scaleFy;
        if (scaleType == ImageView.ScaleType.FIT_START) {
            tranFx = tranFy = 0f;
        } else if (scaleType == ImageView.ScaleType.FIT_END) {
            tranFx = freeX;
            tranFy = freeY;
        } else {
            tranFx = freeX / 2f;
            tranFy = freeY / 2f;
        }
    }
}
