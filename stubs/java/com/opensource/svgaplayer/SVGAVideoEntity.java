// Stand-in for SVGAPlayer (not served): a decoded animation; the stand-in keeps no frames, only the one colour it is drawn in.
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.entities.SVGAVideoSpriteEntity;
import com.opensource.svgaplayer.utils.SVGARect;
import java.util.Collections;
import java.util.List;

public class SVGAVideoEntity {
    public final List<SVGAVideoSpriteEntity> spriteList = Collections.emptyList();
    public final SVGARect videoSize = new SVGARect(0, 0, 0, 0);

    static final int DEFAULT_COLOR = 0xFFFFB300;
    final int color;

    SVGAVideoEntity(int color) {
        this.color = color;
    }
}
