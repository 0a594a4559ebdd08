// Stand-in for SVGAPlayer (not served): one frame of a sprite; only its alpha is kept.
package com.opensource.svgaplayer.entities;

public class SVGAVideoSpriteFrameEntity {
    public final double alpha;

    public SVGAVideoSpriteFrameEntity(double alpha) {
        this.alpha = alpha;
    }
}
