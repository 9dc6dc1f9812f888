// Stand-in for the Emojicon library (io.github.rockerhieu.emojicon): one emoji.
package io.github.rockerhieu.emojicon.emoji;

/**
 * No equals by text, unlike the library.
 */
public class Emojicon {

    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    /** The emoji's text. */
    public String getEmoji() {
        return emoji;
    }
}
