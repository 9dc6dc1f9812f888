// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a parsed animation. The stand-in decodes no
// SVGA data, so its entities have no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final int frames;

    SVGAVideoEntity(int frames) {
        this.frames = frames;
    }

    public int getFrames() {
        return frames;
    }
}
