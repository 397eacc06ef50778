package ir.melderel.billingclient;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;

import communicator.broadcast.BroadcastCommunicator;
import ir.tapsell.sdk.ApiClientFactory;
import ir.tapsell.sdk.TapsellApiService;
import ir.tapsell.sdk.models.requestModels.IabInventoryModel;
import ir.tapsell.sdk.purchaseUtil.PurchaseInventory;
import logging.AdLog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helper for the store's in-app billing service, bound to the application context. Made, it sets up with the store's
 * billing service; once set up, the purchase inventory it read is posted to the legacy SDK's server. Where the store's
 * service is absent, the setup fails and the inventory stays empty: nothing is counted as purchased.
 */
public final class IabHelper {
    public final Context context;
    public final PurchaseInventory inventory = new PurchaseInventory();
    public boolean setupDone;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
        inventory.skuMap = new HashMap<>();
        inventory.purchaseMap = new HashMap<>();
        startSetup(new OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(boolean success, String message) {
                AdLog.log(false, 4, AdLog.tag("IabHelper"), "Setup finished: " + message, null);
                postInventory();
            }
        });
    }

    /** Looks for the store that serves billing; without it the setup fails at once. */
    public void startSetup(OnIabSetupFinishedListener listener) {
        try {
            context.getPackageManager().getPackageInfo(BroadcastCommunicator.STORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onIabSetupFinished(false, "Billing service unavailable on device.");
            return;
        }
        // The store's service answers through its own binder interface, which this app does not carry.
        listener.onIabSetupFinished(false, "Billing service interface not available.");
    }

    /** Posts what the inventory holds (user-data/up-v2). */
    public void postInventory() {
        IabInventoryModel model = new IabInventoryModel();
        model.packageName = context.getPackageName();
        model.inventory = inventory;
        model.purchases = new ArrayList<>();
        TapsellApiService api = (TapsellApiService) ApiClientFactory.createApi(context);
        api.updateUserData(new HashMap<String, String>(), model).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                AdLog.log(false, 4, AdLog.tag("IabHelper"), "Inventory posted: " + response.code(), null);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                AdLog.logError("IabHelper", t.getMessage());
            }
        });
    }

    /** Told when the helper's setup with the billing service finishes. */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(boolean success, String message);
    }
}
