package ir.tapsell.sdk.models.wrappers;

/** The creative of an ad suggestion: what is shown to the user. */
@com.google.gson.annotations.JsonAdapter(CreativeTypeAdapter.class)
public abstract class CreativeWrapper {
    public abstract boolean isValid();

    public abstract boolean isSupported();
}
