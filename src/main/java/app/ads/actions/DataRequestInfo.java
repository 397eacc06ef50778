/*
 * Passes all arguments to BaseRequestInfo. The id null check runs only after the base constructor
 * returns.
 */
package app.ads.actions;

import requests.BaseRequestInfo;

import java.util.List;

public final class DataRequestInfo extends BaseRequestInfo {
    public DataRequestInfo(String id, String name, String value, List entries) {
        super(id, name, value, entries);
        id.getClass();
    }
}
