/*
 * Writes a batch of system events as name/value pairs into a JSON object that the caller has
 * already begun and must end. It writes the fixed source and platform tags, then the user ids. The
 * automation and metrix ids are left out when null or empty. Last comes a "messages" array with
 * each event serialized through Moshi's adapter for SystemEvent.
 */
package inapp.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.internal.messaging.message.SystemEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class MessageBatch {
    public final String appId;
    public final String customUserId;
    public final String automationUserId;
    public final String metrixUserId;
    public final ArrayList<SystemEvent> messages;

    public MessageBatch(String appId, String customUserId, String automationUserId, String metrixUserId, ArrayList<SystemEvent> messages) {
        this.appId = appId;
        this.customUserId = customUserId;
        this.automationUserId = automationUserId;
        this.metrixUserId = metrixUserId;
        this.messages = messages;
    }

    public void toJson(Moshi moshi, JsonWriter writer) throws IOException {
        JsonAdapter<SystemEvent> adapter = moshi.adapter(SystemEvent.class);
        writer.name("source");
        writer.value("SDK");
        writer.name("platform");
        writer.value("ANDROID");
        writer.name("customUserId");
        // customUserId is written unconditionally, unlike the two ids below.
        writer.value(this.customUserId);
        String automationId = this.automationUserId;
        if (automationId != null) {
            // An empty string is treated as absent. For example, "" omits the "automationUserId"
            // key entirely, while any non-empty value is written.
            if (automationId.length() == 0) {
                automationId = null;
            }
            if (automationId != null) {
                writer.name("automationUserId");
                writer.value(automationId);
            }
        }
        String metrixId = this.metrixUserId;
        if (metrixId != null) {
            // The same rule applies here: an empty metrix id leaves out the "metrixUserId" key.
            if (metrixId.length() == 0) {
                metrixId = null;
            }
            if (metrixId != null) {
                writer.name("metrixUserId");
                writer.value(metrixId);
            }
        }
        writer.name("messages");
        writer.beginArray();
        // Events are written in list order with one shared adapter. An empty list gives an empty
        // array.
        Iterator<SystemEvent> it = this.messages.iterator();
        while (it.hasNext()) {
            adapter.toJson(writer, it.next());
        }
        writer.endArray();
    }
}
