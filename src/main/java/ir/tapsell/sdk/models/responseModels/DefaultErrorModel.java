package ir.tapsell.sdk.models.responseModels;

/** The body of an error answer from the server. */
public class DefaultErrorModel {
}
