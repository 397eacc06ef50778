/*
 * Rebuilds many different objects from Android Parcels, and the int type code given to the
 * constructor chooses which one createFromParcel reads and which element type newArray allocates.
 * Codes 0 through 23 each have their own case, and every other value, negative ones included,
 * falls through to building a ServiceRequest. Most cases share one shape: validateObjectHeader
 * yields the end position, a loop reads one field header at a time and dispatches on its field
 * number, unrecognised numbers are skipped, ensureAtEnd checks the final position, and the
 * collected values go to the target constructor. A few codes instead read raw values or hand the
 * Parcel to the target's own constructor. The two static writers produce the layouts that case 0
 * and the default case read back, so their field numbers must change together.
 */
package app.creators;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.play.core.review.ReviewInfo;

import account.AccountInfo;
import account.BinderWrapper;
import account.Credentials;
import auth.TokenInfo;
import model.ActivityResult;
import model.ResolutionResult;
import model.TagList;
import pending.PendingResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import safeparcel.ParcelReader;
import service.AccountRequest;
import service.ConfigParams;
import service.ConnectionOptions;
import service.FeatureList;
import service.ResponseBundle;
import service.ServiceRequest;
import service.ServiceResponse;
import service.TimeoutInfo;
import service.TimedRequest;
import state.ParcelStateA;
import state.ParcelStateB;
import state.ParcelStateC;
import ir.tapsell.sdk.s0_2;

import java.util.ArrayList;

// One creator for many parcelable types; the type code picks which one is built.
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction and read by both createFromParcel and newArray, so one instance always
     * builds, and allocates arrays of, the same kind of object. A value outside 0 to 23 is not
     * rejected; it selects the ServiceRequest branch in both methods.
     */
    public final int type;

    /**
     * Any int is accepted here; no range check is made, so a typo in the code silently picks
     * another type or the ServiceRequest fallback.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Writes an EventRecord in the layout that case 0 of createFromParcel reads back. Each s0_2.V
     * call gets the same field number that case 0 dispatches on, and its third argument is 4
     * before every writeInt and 8 before every writeLong or writeDouble. Fields 2, 6 and 7 go
     * through s0_2.S, and case 0 reads those three with createString.
     */
    public static void writeEventRecord(EventRecord eventRecord, Parcel parcel) {
        int version = eventRecord.version;
        // The value returned here is held in start and handed to the closing s0_2.X call after the
        // last field, so every field write must sit between those two calls.
        int start = s0_2.W(parcel, 20293);
        s0_2.V(parcel, 1, 4);
        parcel.writeInt(version);
        // name goes out as field 2, which case 0 reads with createString, even though it is
        // written before timestamp (field 3) and after version (field 1).
        s0_2.S(parcel, 2, eventRecord.name);
        long timestamp = eventRecord.timestamp;
        s0_2.V(parcel, 3, 8);
        parcel.writeLong(timestamp);
        // longValue is optional. When it is null, field 4 is left out entirely and case 0 keeps
        // its own null default. When it is set, for example to 42L, field 4 carries eight bytes
        // and case 0 reads it back as Long 42.
        Long l = eventRecord.longValue;
        if (l != null) {
            s0_2.V(parcel, 4, 8);
            parcel.writeLong(l.longValue());
        }
        // No field 5 is written here, so records produced by this writer reach case 0 without a
        // floatValue and it comes back null. stringValue and origin follow as fields 6 and 7.
        s0_2.S(parcel, 6, eventRecord.stringValue);
        s0_2.S(parcel, 7, eventRecord.origin);
        // doubleValue follows the same optional rule as longValue: a null value omits field 8, and
        // a set value such as 1.5 is written with width 8 and read back by case 0 as Double 1.5.
        Double d = eventRecord.doubleValue;
        if (d != null) {
            s0_2.V(parcel, 8, 8);
            parcel.writeDouble(d.doubleValue());
        }
        // Closes the record opened with start; fields written after this call would fall outside
        // the span the reader checks with ensureAtEnd.
        s0_2.X(parcel, start);
    }

    /**
     * Writes a ServiceRequest in the layout read by the default branch of createFromParcel, using
     * field numbers 1 to 8 and 10 to 15. The flags argument is passed only to the calls for fields
     * 6, 8, 10 and 11, which carry the scope array, the account and the two feature arrays.
     */
    public static void writeServiceRequest(ServiceRequest serviceRequest, Parcel parcel, int flags) {
        // Unlike writeEventRecord, the opening call comes before the first field value is loaded,
        // but it still brackets every field up to the closing s0_2.X call.
        int start = s0_2.W(parcel, 20293);
        int version = serviceRequest.version;
        s0_2.V(parcel, 1, 4);
        parcel.writeInt(version);
        int serviceId = serviceRequest.serviceId;
        s0_2.V(parcel, 2, 4);
        parcel.writeInt(serviceId);
        int clientVersion = serviceRequest.clientVersion;
        s0_2.V(parcel, 3, 4);
        parcel.writeInt(clientVersion);
        s0_2.S(parcel, 4, serviceRequest.callingPackage);
        // The binder goes out as field 5, which the default branch reads back with readIBinder.
        s0_2.P(parcel, 5, serviceRequest.binder);
        s0_2.T(parcel, 6, serviceRequest.scopes, flags);
        // This call takes the field number first and the parcel last, the reverse of its
        // neighbours; keep that order when editing the line.
        s0_2.M(7, serviceRequest.extras, parcel);
        s0_2.R(parcel, 8, serviceRequest.account, flags);
        // Field 9 is never written, and the default branch has no case 9 either, so a field 9
        // arriving from elsewhere is skipped there.
        s0_2.T(parcel, 10, serviceRequest.defaultFeatures, flags);
        s0_2.T(parcel, 11, serviceRequest.apiFeatures, flags);
        // Booleans go out as an int, 1 for true and 0 for false, and the default branch reads
        // fields 12 and 14 back with readBoolean; requestingTelemetry true becomes 1 on the wire.
        boolean requestingTelemetry = serviceRequest.requestingTelemetry;
        s0_2.V(parcel, 12, 4);
        parcel.writeInt(requestingTelemetry ? 1 : 0);
        int methodId = serviceRequest.methodId;
        s0_2.V(parcel, 13, 4);
        parcel.writeInt(methodId);
        boolean connectionless = serviceRequest.connectionless;
        s0_2.V(parcel, 14, 4);
        parcel.writeInt(connectionless ? 1 : 0);
        // attributionTag is the last field (15); the default branch reads it with createString, so
        // a null tag stays null on the way back.
        s0_2.S(parcel, 15, serviceRequest.attributionTag);
        s0_2.X(parcel, start);
    }

    /**
     * Builds one object from the parcel according to type. Header-based cases read from the
     * current data position up to the end returned by validateObjectHeader, so a caller must
     * position the parcel at the object's start. Every local starts at a default that survives
     * when its field is absent; for example, a parcel carrying only field 1 in case 3 yields a
     * TokenInfo with status 0.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case returns directly, so no case falls through into the next one.
        switch (this.type) {
            // Reads an EventRecord: fields 1 to 8 map to version, name, timestamp, the three
            // optional boxed numbers, stringValue and origin.
            case 0: {
                // The returned value is the position just past this object; the loop below stops
                // there and ensureAtEnd checks it afterwards.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String name = null;
                Long longValue = null;
                Float floatValue = null;
                String stringValue = null;
                String origin = null;
                Double doubleValue = null;
                long timestamp = 0;
                int version = 0;
                // Loops until the end position; each pass consumes one field header and exactly
                // that field's payload, so a case that reads too much or too little shifts every
                // later header.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header as the field number; for
                    // example a header of 0x00080003 selects case 3 and reads timestamp.
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            name = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            timestamp = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 4: {
                            // A declared size of 0 means the value is absent, and the boxed local
                            // is set to null rather than to 0; any other size is passed to
                            // ParcelReader.checkSize with the expected width before the value
                            // itself is read.
                            int size = SafeParcelReader.readSize(parcel, header);
                            if (size != 0) {
                                ParcelReader.checkSize(parcel, size, 8);
                                longValue = Long.valueOf(parcel.readLong());
                                break;
                            } else {
                                longValue = null;
                                break;
                            }
                        }
                        // Field 5 works like field 4 but with a width of 4 and a float;
                        // writeEventRecord never emits it, so only parcels from another writer set
                        // floatValue.
                        case 5: {
                            int size = SafeParcelReader.readSize(parcel, header);
                            if (size != 0) {
                                ParcelReader.checkSize(parcel, size, 4);
                                floatValue = Float.valueOf(parcel.readFloat());
                                break;
                            } else {
                                floatValue = null;
                                break;
                            }
                        }
                        case 6:
                            stringValue = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            origin = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8: {
                            int size = SafeParcelReader.readSize(parcel, header);
                            if (size != 0) {
                                ParcelReader.checkSize(parcel, size, 8);
                                doubleValue = Double.valueOf(parcel.readDouble());
                                break;
                            } else {
                                doubleValue = null;
                                break;
                            }
                        }
                        // Unknown field numbers, such as 9 here, are passed over so that newer
                        // writers with extra fields can still be read.
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Called once after the loop; reading past or short of end is caught here instead
                // of corrupting whatever follows in the parcel.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // floatValue is passed in even when it is null, so EventRecord receives all eight
                // values positionally in this order.
                return new EventRecord(version, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
            }
            // Reads a SettingsRecord from the field numbers listed below; numbers with no case,
            // such as 1, 13, 17, 19, 20, 24 and 33, fall to the default skip.
            case 1: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long libraryVersion = 0;
                long certHash = 0;
                long moduleVersion = 0;
                long lastUpdate = 0;
                long targetVersion = 0;
                long updateTime = 0;
                long sessionTimeout = 0;
                long timestamp = 0;
                boolean firstOpen = false;
                int mode = 0;
                boolean deactivated = false;
                boolean restricted = false;
                int status = 0;
                int reason = 0;
                // These four strings start as empty strings rather than null, so a parcel without
                // fields 25, 26, 31 or 36 still gives non-null values.
                String settings = "";
                String diagnostics = "";
                String campaign = "";
                String source = "";
                String packageName = null;
                String appId = null;
                String appVersion = null;
                String installerName = null;
                String monitorName = null;
                String instanceId = null;
                Boolean consent = null;
                ArrayList<String> events = null;
                String sessionId = null;
                String referrer = null;
                // level, enabled and collectionEnabled default to 100, true and true, so leaving
                // out fields 30, 9 or 16 turns those features on rather than off.
                int level = 100;
                boolean enabled = true;
                boolean collectionEnabled = true;
                // When field 11 is absent, versionCode keeps Integer.MIN_VALUE widened to a long,
                // which lets it stand apart from any real int-range version code.
                long versionCode = -2147483648L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            packageName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            appId = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            appVersion = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            installerName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            libraryVersion = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            certHash = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 8:
                            monitorName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            enabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            firstOpen = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            versionCode = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            instanceId = SafeParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            moduleVersion = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 15:
                            mode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 16:
                            collectionEnabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 18:
                            deactivated = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        // consent is a tri-state: size 0 gives null, and otherwise the int read
                        // after ParcelReader.checkSize gives true for any non-zero value, e.g. 1
                        // gives true and 0 gives false.
                        case 21: {
                            int size = SafeParcelReader.readSize(parcel, header);
                            if (size != 0) {
                                ParcelReader.checkSize(parcel, size, 4);
                                consent = Boolean.valueOf(parcel.readInt() != 0);
                                break;
                            } else {
                                consent = null;
                                break;
                            }
                        }
                        case 22:
                            lastUpdate = SafeParcelReader.readLong(parcel, header);
                            break;
                        // The start position is saved before createStringArrayList runs, and the
                        // position is then set to start plus the declared size, so the next header
                        // is read at the field's boundary however many bytes the list itself
                        // consumed. Size 0 leaves events null.
                        case 23: {
                            int size = SafeParcelReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size != 0) {
                                events = parcel.createStringArrayList();
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            } else {
                                events = null;
                                break;
                            }
                        }
                        case 25:
                            settings = SafeParcelReader.createString(parcel, header);
                            break;
                        case 26:
                            diagnostics = SafeParcelReader.createString(parcel, header);
                            break;
                        case 27:
                            sessionId = SafeParcelReader.createString(parcel, header);
                            break;
                        case 28:
                            restricted = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 29:
                            targetVersion = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 30:
                            level = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 31:
                            campaign = SafeParcelReader.createString(parcel, header);
                            break;
                        case 32:
                            status = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 34:
                            updateTime = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 35:
                            referrer = SafeParcelReader.createString(parcel, header);
                            break;
                        case 36:
                            source = SafeParcelReader.createString(parcel, header);
                            break;
                        case 37:
                            sessionTimeout = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 38:
                            reason = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 39:
                            timestamp = SafeParcelReader.readLong(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // All 32 values are passed positionally, so adding a field means a new local with
                // its default, a new case, and an argument in the matching position of this call.
                return new SettingsRecord(packageName, appId, appVersion, installerName, libraryVersion, certHash, monitorName, enabled, firstOpen, versionCode, instanceId, moduleVersion, mode, collectionEnabled, deactivated, consent, lastUpdate, events, settings, diagnostics, sessionId, restricted, targetVersion, level, campaign, status, updateTime, referrer, source, sessionTimeout, reason, timestamp);
            }
            // No field header here: a PendingIntent is read with ReviewInfo's class loader,
            // followed by an int read as a flag (non-zero gives true). The writer must emit them
            // in this order, or the int is taken from the wrong bytes.
            case 2: {
                PendingIntent pendingIntent = (PendingIntent) parcel.readParcelable(ReviewInfo.class.getClassLoader());
                return new PendingResult(pendingIntent, parcel.readInt() != 0);
            }
            // Reads a TokenInfo from two fields: 1 is the token string and 2 the status.
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String token = null;
                int status = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        token = SafeParcelReader.createString(parcel, header);
                    } else if (field != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        status = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new TokenInfo(token, status);
            }
            // Reads a GoogleSignInAccount from fields 2 to 12; field 1 has no case and is skipped,
            // and expirationTime stays 0 when field 8 is absent.
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long expirationTime = 0;
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            id = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            idToken = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            email = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            displayName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            // The Uri is rebuilt through Uri.CREATOR from inside the field, so a
                            // missing field 6 leaves photoUrl null rather than an empty Uri.
                            photoUrl = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            expirationTime = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            obfuscatedIdentifier = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            // grantedScopes is filled as a typed list through Scope.CREATOR; when
                            // field 10 is absent it stays null rather than an empty list.
                            grantedScopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            familyName = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor receives the values in its own order, not in field-number order:
                // expirationTime (field 8) comes seventh, after serverAuthCode.
                return new GoogleSignInAccount(id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, grantedScopes, givenName, familyName);
            }
            // Reads an ActivityResult: field 1 version, field 2 result code, field 3 an Intent
            // rebuilt through Intent.CREATOR; any other number is skipped.
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Intent intent = null;
                int version = 0;
                int resultCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        resultCode = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ActivityResult(version, resultCode, intent);
            }
            // Reads a TagList whose field 1 is a string list handled like field 23 of case 1:
            // start position saved, list created, position moved to start plus size. Field 2 is
            // the name.
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String name = null;
                ArrayList<String> tags = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        int size = SafeParcelReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size != 0) {
                            tags = parcel.createStringArrayList();
                            parcel.setDataPosition(dataPosition + size);
                        } else {
                            tags = null;
                        }
                    } else if (field != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        name = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new TagList(name, tags);
            }
            // Reads a ResolutionResult whose fields 2 and 3 are nested parcelables built through
            // ConnectionResult.CREATOR and ServiceResponse.CREATOR; either stays null when its
            // field is absent.
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ConnectionResult connectionResult = null;
                int version = 0;
                ServiceResponse serviceResponse = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        serviceResponse = (ServiceResponse) SafeParcelReader.createParcelable(parcel, header, ServiceResponse.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ResolutionResult(version, connectionResult, serviceResponse);
            }
            // Reads a CloudMessage from a single field: 1 is an Intent; every other field number
            // is skipped, so an empty object gives a CloudMessage with a null intent.
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new CloudMessage(intent);
            }
            // Reads Credentials from four string fields, 1 to 4, in the same order the constructor
            // takes them.
            case 9: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String identifier = null;
                String displayName = null;
                String accountType = null;
                String token = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        identifier = SafeParcelReader.createString(parcel, header);
                    } else if (field == 2) {
                        displayName = SafeParcelReader.createString(parcel, header);
                    } else if (field == 3) {
                        accountType = SafeParcelReader.createString(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        token = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Credentials(identifier, displayName, accountType, token);
            }
            // Reads one strong binder straight from the parcel with no header, loop or end check,
            // and wraps it.
            case 10:
                return new BinderWrapper(parcel.readStrongBinder());
            // Reads an AccountInfo from fields 1 to 7; state (field 6) defaults to 0.
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String accountId = null;
                String displayName = null;
                String email = null;
                String photoUrl = null;
                String token = null;
                String label = null;
                int state = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            accountId = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            displayName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            email = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            photoUrl = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            token = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            state = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            label = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // state is passed fifth, before token and label, so the constructor order differs
                // from the field order 5, 6, 7.
                return new AccountInfo(accountId, displayName, email, photoUrl, state, token, label);
            }
            // Codes 12 to 15 hand the parcel to the target's own constructor, which does all the
            // reading from the current position; this class does no header or end check for them.
            case 12:
                return new ParcelImpl(parcel);
            case 13:
                return new ParcelStateA(parcel);
            case 14:
                return new ParcelStateB(parcel);
            case 15:
                return new ParcelStateC(parcel);
            // Reads a ServiceResponse. The nested tests read field 1 version, 2 a binder, 3 a
            // ConnectionResult, 4 saveDefaultAccount and 5 fromSession; only a number matching
            // none of them reaches the skip.
            case 16: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                boolean saveDefaultAccount = false;
                boolean fromSession = false;
                IBinder binder = null;
                ConnectionResult connectionResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    if (field != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, header);
                                    } else {
                                        fromSession = SafeParcelReader.readBoolean(parcel, header);
                                    }
                                } else {
                                    saveDefaultAccount = SafeParcelReader.readBoolean(parcel, header);
                                }
                            } else {
                                connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                            }
                        } else {
                            binder = SafeParcelReader.readIBinder(parcel, header);
                        }
                    } else {
                        version = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ServiceResponse(version, binder, connectionResult, saveDefaultAccount, fromSession);
            }
            // Reads a FeatureList: field 1 version, field 2 a typed list of TimedRequest objects
            // through TimedRequest.CREATOR; without field 2 the list stays null.
            case 17: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList requests = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        requests = SafeParcelReader.createTypedList(parcel, header, TimedRequest.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new FeatureList(version, requests);
            }
            // Reads a TimeoutInfo from fields 1 to 5. The constructor takes count (field 4) before
            // timeout (field 3), so the argument order is not the field order.
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int count = 0;
                boolean enabled = false;
                long timeout = 0;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        name = SafeParcelReader.createString(parcel, header);
                    } else if (field == 3) {
                        timeout = SafeParcelReader.readLong(parcel, header);
                    } else if (field == 4) {
                        count = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        enabled = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new TimeoutInfo(version, count, timeout, name, enabled);
            }
            // Reads a TimedRequest from fields 1 to 9. latency starts at -1 rather than 0, so a
            // parcel without field 9 can be told apart from a measured latency of 0.
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int latency = -1;
                int method = 0;
                int status = 0;
                int errorCode = 0;
                int service = 0;
                String name = null;
                String caller = null;
                long startTime = 0;
                long endTime = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            method = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            status = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            errorCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            startTime = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            endTime = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            name = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            caller = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            service = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            latency = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new TimedRequest(method, status, errorCode, startTime, endTime, name, caller, service, latency);
            }
            // Reads an AccountRequest: field 1 version, 2 an Account, 3 sessionId, 4 a nested
            // GoogleSignInAccount; the nested ifs send any other number to the skip.
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Account account = null;
                int version = 0;
                int sessionId = 0;
                GoogleSignInAccount signInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                signInAccount = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            }
                        } else {
                            sessionId = SafeParcelReader.readInt(parcel, header);
                        }
                    } else {
                        account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AccountRequest(version, account, sessionId, signInAccount);
            }
            // Reads ConnectionOptions from five fields: version, two flags, batchPeriod and
            // maxCalls, all defaulting to 0 or false.
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                boolean enabled = false;
                boolean timingEnabled = false;
                int batchPeriod = 0;
                int maxCalls = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        enabled = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 3) {
                        timingEnabled = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 4) {
                        batchPeriod = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        maxCalls = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConnectionOptions(version, enabled, timingEnabled, batchPeriod, maxCalls);
            }
            // Reads a ResponseBundle from a Bundle, a Feature array, an int code and nested
            // ConfigParams, then fills a new instance field by field instead of through a
            // constructor.
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle extras = null;
                ConfigParams configParams = null;
                int code = 0;
                Feature[] features = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        extras = SafeParcelReader.createBundle(parcel, header);
                    } else if (field == 2) {
                        features = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    } else if (field == 3) {
                        code = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        configParams = (ConfigParams) SafeParcelReader.createParcelable(parcel, header, ConfigParams.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Each of the four fields is assigned whether or not it was present, so absent
                // fields leave null or 0 in the returned object.
                ResponseBundle responseBundle = new ResponseBundle();
                responseBundle.extras = extras;
                responseBundle.features = features;
                responseBundle.code = code;
                responseBundle.config = configParams;
                return responseBundle;
            }
            // Reads ConfigParams: field 1 is nested ConnectionOptions, fields 4 and 6 are int
            // arrays, and the rest are flags and maxCalls; an absent array stays null.
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ConnectionOptions connectionOptions = null;
                int[] methodIds = null;
                int[] excludedIds = null;
                boolean enabled = false;
                boolean timingEnabled = false;
                int maxCalls = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            connectionOptions = (ConnectionOptions) SafeParcelReader.createParcelable(parcel, header, ConnectionOptions.CREATOR);
                            break;
                        case 2:
                            enabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            timingEnabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            methodIds = SafeParcelReader.createIntArray(parcel, header);
                            break;
                        case 5:
                            maxCalls = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            excludedIds = SafeParcelReader.createIntArray(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConfigParams(connectionOptions, enabled, timingEnabled, methodIds, maxCalls, excludedIds);
            }
            // Reached for any type other than 0 to 23 and reads a ServiceRequest in the layout
            // written by writeServiceRequest.
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // extras starts as a new empty Bundle, so a request without field 7 still carries
                // a non-null Bundle.
                Bundle extras = new Bundle();
                // scopes and both feature arrays start from the static defaults on ServiceRequest,
                // so a missing field 6, 10 or 11 yields those arrays rather than null.
                Scope[] scopes = ServiceRequest.DEFAULT_SCOPES;
                Feature[] defaultFeatures = ServiceRequest.DEFAULT_FEATURES;
                String callingPackage = null;
                IBinder binder = null;
                Account account = null;
                String attributionTag = null;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                boolean requestingTelemetry = false;
                int methodId = 0;
                boolean connectionless = false;
                // apiFeatures starts as the same array as defaultFeatures; they are replaced
                // independently only when field 10 or 11 is present.
                Feature[] apiFeatures = defaultFeatures;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            serviceId = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            clientVersion = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            callingPackage = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            binder = SafeParcelReader.readIBinder(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            extras = SafeParcelReader.createBundle(parcel, header);
                            break;
                        case 8:
                            account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            defaultFeatures = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            apiFeatures = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            requestingTelemetry = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            methodId = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            connectionless = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            attributionTag = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // All fourteen values go to the constructor in the order writeServiceRequest
                // writes them, so that order must change together in both places.
                return new ServiceRequest(version, serviceId, clientVersion, callingPackage, binder, scopes, extras, account, defaultFeatures, apiFeatures, requestingTelemetry, methodId, connectionless, attributionTag);
            }
        }
    }

    /**
     * Allocates an array of the requested size whose element type follows type. The codes must
     * stay in step with createFromParcel, so a new code needs a case in both methods.
     */
    @Override
    public final Object[] newArray(int size) {
        // A size of 0 gives an empty array of the right element type.
        switch (this.type) {
            case 0:
                return new EventRecord[size];
            case 1:
                return new SettingsRecord[size];
            case 2:
                return new ReviewInfo[size];
            case 3:
                return new TokenInfo[size];
            case 4:
                return new GoogleSignInAccount[size];
            case 5:
                return new ActivityResult[size];
            case 6:
                return new TagList[size];
            case 7:
                return new ResolutionResult[size];
            case 8:
                return new CloudMessage[size];
            case 9:
                return new Credentials[size];
            case 10:
                return new BinderWrapper[size];
            case 11:
                return new AccountInfo[size];
            case 12:
                return new ParcelImpl[size];
            case 13:
                return new ParcelStateA[size];
            case 14:
                return new ParcelStateB[size];
            case 15:
                return new ParcelStateC[size];
            case 16:
                return new ServiceResponse[size];
            case 17:
                return new FeatureList[size];
            case 18:
                return new TimeoutInfo[size];
            case 19:
                return new TimedRequest[size];
            case 20:
                return new AccountRequest[size];
            case 21:
                return new ConnectionOptions[size];
            case 22:
                return new ResponseBundle[size];
            case 23:
                return new ConfigParams[size];
            // Any code outside 0 to 23 gets a ServiceRequest array, matching the default branch of
            // createFromParcel.
            default:
                return new ServiceRequest[size];
        }
    }
}
