/*
 * Bundles full-screen display settings as public mutable fields with matching getters and no
 * setters, so callers set values by assigning fields and can read them through either route. On a
 * new instance the int and boolean fields start at 0 and false, and the String and Integer fields
 * start at null. The dialog settings group into title, message, two buttons and the dialog
 * background, each with text, text color or background resource id.
 */
package ir.tapsell.sdk;

/** How a full-screen ad is shown: rotation, immersive mode, back button and its warning dialog. */
public class TapsellShowOptions {
    /**
     * Nothing here limits rotationMode to a set of values; any int stored is returned unchanged.
     */
    public int rotationMode;
    public boolean immersiveMode;
    public boolean backDisabled;
    public boolean videoBannerDeviceBackButton;
    /**
     * An int with no range or unit check; it is 0 until assigned.
     */
    public int videoBannerDeviceBackButtonStartDuration;
    public boolean showDialog;
    public String warnBackPressedDialogTitle;
    /**
     * Colors and resource ids are boxed Integer, so null is a distinct value from 0; unboxing a
     * null into an int throws NullPointerException.
     */
    public Integer warnBackPressedDialogTitleTextColor;
    public String warnBackPressedDialogMessage;
    public Integer warnBackPressedDialogMessageTextColor;
    public String warnBackPressedDialogPositiveButtonText;
    public String warnBackPressedDialogNegativeButtonText;
    /**
     * The two button backgrounds are stored separately from the whole dialog's background id
     * below.
     */
    public Integer warnBackPressedDialogPositiveButtonBackgroundResId;
    public Integer warnBackPressedDialogNegativeButtonBackgroundResId;
    public Integer warnBackPressedDialogPositiveButtonTextColor;
    public Integer warnBackPressedDialogNegativeButtonTextColor;
    public Integer warnBackPressedDialogBackgroundResId;
    public String backDisabledToastMessage;

    public int getRotationMode() {
        return rotationMode;
    }

    public boolean isImmersiveMode() {
        return immersiveMode;
    }

    public boolean isBackDisabled() {
        return backDisabled;
    }

    public boolean isVideoBannerDeviceBackButton() {
        return videoBannerDeviceBackButton;
    }

    public int getVideoBannerDeviceBackButtonStartDuration() {
        return videoBannerDeviceBackButtonStartDuration;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getWarnBackPressedDialogTitle() {
        return warnBackPressedDialogTitle;
    }

    /**
     * May return null, so test the result before unboxing it.
     */
    public Integer getWarnBackPressedDialogTitleTextColor() {
        return warnBackPressedDialogTitleTextColor;
    }

    public String getWarnBackPressedDialogMessage() {
        return warnBackPressedDialogMessage;
    }

    public Integer getWarnBackPressedDialogMessageTextColor() {
        return warnBackPressedDialogMessageTextColor;
    }

    public String getWarnBackPressedDialogPositiveButtonText() {
        return warnBackPressedDialogPositiveButtonText;
    }

    public String getWarnBackPressedDialogNegativeButtonText() {
        return warnBackPressedDialogNegativeButtonText;
    }

    public Integer getWarnBackPressedDialogPositiveButtonBackgroundResId() {
        return warnBackPressedDialogPositiveButtonBackgroundResId;
    }

    public Integer getWarnBackPressedDialogNegativeButtonBackgroundResId() {
        return warnBackPressedDialogNegativeButtonBackgroundResId;
    }

    public Integer getWarnBackPressedDialogPositiveButtonTextColor() {
        return warnBackPressedDialogPositiveButtonTextColor;
    }

    public Integer getWarnBackPressedDialogNegativeButtonTextColor() {
        return warnBackPressedDialogNegativeButtonTextColor;
    }

    public Integer getWarnBackPressedDialogBackgroundResId() {
        return warnBackPressedDialogBackgroundResId;
    }

    public String getBackDisabledToastMessage() {
        return backDisabledToastMessage;
    }
}
