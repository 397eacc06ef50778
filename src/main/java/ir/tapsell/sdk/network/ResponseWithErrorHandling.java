package ir.tapsell.sdk.network;

import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.utils.GsonHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A legacy SDK request's callback in three outcomes: onSuccess with the body of a successful
 * answer, onError with the server's error model (null when its body cannot be read), and
 * onFailure when no answer came.
 */
public abstract class ResponseWithErrorHandling<T, E> implements Callback<T> {

    public abstract void onSuccess(Object response);

    public abstract void onError(Object response);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            return;
        }
        DefaultErrorModel error = null;
        try {
            if (response.errorBody() != null) {
                error = (DefaultErrorModel) GsonHelper.getCustomGson().b(DefaultErrorModel.class, response.errorBody().string());
            }
        } catch (Exception e) {
            error = null;
        }
        onError(error);
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        onFailure(throwable);
    }
}
