/*
 * Holds a pattern accepting ratios such as 16:9, whose parts are positive integers without leading
 * zeros.
 */
package ir.tapsell.mediation.billboard.ad.draw.size;

import text.RegexPattern;

public abstract class AspectRatioHolder {
    public static final RegexPattern ASPECT_RATIO_PATTERN = new RegexPattern("^[1-9]\\d*:[1-9]\\d*$");
}
