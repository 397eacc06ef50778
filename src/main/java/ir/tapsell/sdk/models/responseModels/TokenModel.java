package ir.tapsell.sdk.models.responseModels;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a token request. */
public final class TokenModel {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
