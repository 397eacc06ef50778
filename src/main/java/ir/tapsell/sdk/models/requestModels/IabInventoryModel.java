package ir.tapsell.sdk.models.requestModels;

/** The user's store purchases and products, sent to the server. */
public final class IabInventoryModel {
}
