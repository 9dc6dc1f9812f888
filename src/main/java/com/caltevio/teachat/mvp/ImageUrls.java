/*
 * Static OSS image-processing query suffixes; each thumbN appends a fill-mode resize to an N-by-N
 * box to resizePrefix (thumb200 gives a 200 by 200 box).
 */
package com.caltevio.teachat.mvp;

public class ImageUrls {
    public static boolean enabled;

    // OSS 图片缩放参数前缀
    public static String resizePrefix = "?x-oss-process=image/resize,";

    /**
     * Concatenated once at class initialization, so reassigning resizePrefix later leaves these
     * strings unchanged.
     */
    public static String thumb100 = resizePrefix + "m_fill,h_100,w_100";
    public static String thumb200 = resizePrefix + "m_fill,h_200,w_200";
    public static String thumb300 = resizePrefix + "m_fill,h_300,w_300";
    public static String thumb500 = resizePrefix + "m_fill,h_500,w_500";
    public static String thumb800 = resizePrefix + "m_fill,h_800,w_800";
}
