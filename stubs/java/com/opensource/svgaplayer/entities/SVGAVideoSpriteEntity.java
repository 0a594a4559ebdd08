// Stand-in for SVGAPlayer (not served): one sprite of an animation, its image key and its frames.
package com.opensource.svgaplayer.entities;

import java.util.List;

public class SVGAVideoSpriteEntity {
    public final String imageKey;
    public final String matteKey;
    public final List<SVGAVideoSpriteFrameEntity> frames;

    public SVGAVideoSpriteEntity(String imageKey, String matteKey, List<SVGAVideoSpriteFrameEntity> frames) {
        this.imageKey = imageKey;
        this.matteKey = matteKey;
        this.frames = frames;
    }
}
