/*
 * Turns a HeartbeatInfo and a JSON object into one ParsedItem; malformed JSON surfaces as
 * JSONException.
 */
package app.parsing;

import app.heartbeat.HeartbeatInfo;

import org.json.JSONException;
import org.json.JSONObject;

public interface ItemParser {
    ParsedItem parse(HeartbeatInfo info, JSONObject json) throws JSONException;
}
