/*
 * Requests the current FCM registration token through the FirebaseApp held by the owning
 * FcmTokenStorage's config, and routes completion back to that storage. requestToken resolves
 * FirebaseMessaging from the app, calls getToken and attaches a listener built from the callback
 * and the owner. If any link in that chain is null, it only logs a warning. onComplete applies
 * when this object itself is the listener: it hands the finished task, together with the owner, to
 * CommonUtils.executeAsync inside a SwitchAction.
 */
package app.pushtoken;

import app.dispatch2.CommonUtils;
import app.dispatch3.SwitchAction;
import app.logging.MetrixLogger;
import callback.TokenCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenFetcher implements OnCompleteListener {
    public final FcmTokenStorage owner;

    public TokenFetcher(FcmTokenStorage fcmTokenStorage) {
        this.owner = fcmTokenStorage;
    }

    public void requestToken(TokenCallback callback) {
        Task task = null;

        FirebaseMessaging firebaseMessaging;
        // A null firebaseApp leaves messaging null, so no request is made and the warning below
        // fires.
        FirebaseApp firebaseApp = this.owner.config.firebaseApp;
        if (firebaseApp == null) {
            firebaseMessaging = null;
        } else {
            firebaseMessaging = firebaseApp.get(FirebaseMessaging.class);
        }

        if (firebaseMessaging != null) {
            Task<String> tokenTask = firebaseMessaging.getToken();
            if (tokenTask != null) {
                // addOnCompleteListener returns the same task, so a non-null task here marks a
                // request that is actually in flight.
                task = tokenTask.addOnCompleteListener(new androidx.media3.exoplayer.analytics.a_2(callback, 24, this.owner));
            }
        }

        // Reached when the app, messaging or the token task is null; the failure is logged and the
        // callback is never invoked.
        if (task == null) {
            MetrixLogger.instance.warn("FCM", "Could not retrieve fcm token, 'firebaseInstanceId?.instanceId?' is null");
        }
    }

    @Override
    public void onComplete(Task task) {
        FcmTokenStorage fcmTokenStorage = this.owner;

        CommonUtils.executeAsync(new SwitchAction(task, 17, fcmTokenStorage));
    }
}
