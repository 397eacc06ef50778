/*
 * Holds a regex matching ratios such as 16:9, where both sides are positive integers.
 */
package ir.tapsell.mediation.billboard.ad.draw.size;

import kotlin.text.Regex;

public abstract class AspectRatioHolder {
    public static final Regex ASPECT_RATIO_PATTERN = new Regex("^[1-9]\\d*:[1-9]\\d*$");
}
