/*
 * Converts a PendingInstall to and from a flat JSON object for Moshi, with timeToInstall stored as
 * a millisecond count. Writing emits all seven fields in a fixed order. Reading accepts them in
 * any order, treats explicit nulls as absent, skips unknown names and rejects an object without
 * messageId or packageName.
 */
package ir.dorravo.notification.push;

import app.advertising.Duration;
import app.install.PendingInstall;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Moshi adapter methods for the stored pending installs: one JSON object per install, the time
 * to install in milliseconds.
 */
public final class PendingInstall$Adapter {
    /**
     * selectName returns a position in this list, so this order must match the switch cases in
     * fromJson: 2 is timeToInstall and 6 is lastUpdateTime.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("messageId", "packageName",
            "timeToInstall", "notifTitle", "openImmediate", "existingVersion", "lastUpdateTime");

    @ToJson
    public void toJson(JsonWriter writer, PendingInstall value) throws IOException {
        writer.beginObject();
        writer.name("messageId").value(value.getMessageId());
        writer.name("packageName").value(value.getPackageName());
        Duration timeToInstall = value.getTimeToInstall();
        // fromJson reads this number back with TimeUnit.MILLISECONDS, so writer and reader must
        // keep the same unit.
        writer.name("timeToInstall").value(timeToInstall == null ? null : timeToInstall.toMillis());
        writer.name("notifTitle").value(value.getNotifTitle());
        writer.name("openImmediate").value(value.getOpenImmediate());
        writer.name("existingVersion").value(value.getExistingVersion());
        writer.name("lastUpdateTime").value(value.getLastUpdateTime());
        writer.endObject();
    }

    @FromJson
    public PendingInstall fromJson(JsonReader reader) throws IOException {
        String messageId = null;
        String packageName = null;
        Duration timeToInstall = null;
        String notifTitle = null;
        // Unlike the other fields, this one falls back to false, not null, when the key is missing
        // or null.
        boolean openImmediate = false;
        String existingVersion = null;
        Long lastUpdateTime = null;
        reader.beginObject();
        while (reader.hasNext()) {
            int index = reader.selectName(NAMES);
            // An explicit null is skipped before the switch, because nextString or nextLong would
            // throw on a NULL token; the field keeps its default. An unknown name gives -1 and
            // goes to the default case instead.
            if (index >= 0 && reader.peek() == JsonReader.Token.NULL) {
                reader.skipValue();
                continue;
            }
            switch (index) {
                case 0: messageId = reader.nextString(); break;
                case 1: packageName = reader.nextString(); break;
                case 2: timeToInstall = new Duration(reader.nextLong(), TimeUnit.MILLISECONDS); break;
                case 3: notifTitle = reader.nextString(); break;
                case 4: openImmediate = reader.nextBoolean(); break;
                case 5: existingVersion = reader.nextString(); break;
                case 6: lastUpdateTime = reader.nextLong(); break;
                default:
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // here before its value.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Only these two fields are required. For example, {"messageId":"m"} fails here, but
        // missing optional fields just stay null.
        if (messageId == null || packageName == null) {
            throw new IOException("A stored pending install lacks its message id or package name");
        }
        return new PendingInstall(messageId, packageName, timeToInstall, notifTitle, openImmediate, existingVersion, lastUpdateTime);
    }
}
