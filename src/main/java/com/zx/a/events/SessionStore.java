/*
 * Holds SDK-wide session and configuration state in static fields, loaded from an encrypted local
 * table and kept tied to the current device. initialize must run first: it stores the app context
 * and channel, calls loadFromDatabase to fill the fields, and makes sure sessionId carries a hash
 * of brand and model. When that hash differs from the stored one, it clears the stored rows and
 * issues a new id; only after this does it set up the HTTP client. loadFromDatabase gets or
 * creates the cipher key and IV, decrypts the numbered records and dispatches each one by its type
 * code. Other classes read the fields directly, for example CacheExpiry reading expiryConfig and
 * lastTimestamp. Only loaded (volatile) and the two id sets are thread-aware.
 */
package com.zx.a.events;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionStore {

    public static String environment;
    public static Context appContext;
    public static String packageName;
    public static String channel;

    /**
     * Set at the end of loadFromDatabase even when reading failed, so it means "load attempted",
     * not "load succeeded".
     */
    public static volatile boolean loaded = false;
    public static String sessionId, userId, accountId;
    public static String authCode;
    public static int pollCount;
    public static String region;
    public static boolean enabled;
    public static String version;
    public static String accessToken;
    public static String sourceTag;
    public static String extraTag;
    /**
     * Stays 1 until a type 14 record overrides it.
     */
    public static int maxRetry = 1;
    public static String bucket;
    public static IvParameterSpec ivSpec;
    public static SecretKey secretKey;
    public static String sessionTag;
    public static String dataTag;
    /**
     * Filled from record type 8; CacheExpiry subtracts it from System.currentTimeMillis, so it is
     * kept in milliseconds.
     */
    public static long lastTimestamp = 0L;
    /**
     * Stays 1 until a type 20 record overrides it.
     */
    public static int retryDelay = 1;
    public static String cacheKey;
    public static String dataKey;
    /**
     * -1 means no type 7 record was read.
     */
    public static int pendingCount = -1;
    public static JSONObject extraJson = new JSONObject();
    public static String listConfig;
    /**
     * JSON text from record type 22, parsed each time CacheExpiry.isFresh runs.
     */
    public static String expiryConfig;
    public static String pushToken;
    /**
     * These are concurrent-map-backed sets that parseListConfig clears and refills, so another
     * thread may briefly see a partly filled set.
     */
    public static final Set<String> allowedIds = Collections
            .newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    public static final Set<String> blockedIds = Collections
            .newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    public static Bundle launchBundle = null;
    public static HashMap<String, String> memoryCache = new HashMap<>();

    public static void initialize(Context context) throws Exception {
        // Keeping the application context avoids holding a short-lived Activity in a static field.
        appContext = context.getApplicationContext();
        packageName = appContext.getPackageName();
        AppMetaData.cacheMetaKey(appContext);
        channel = AppMetaData.getAppKey(appContext);
        LogcatLogger.logDebug(LogBuilder.create(StringDecoder.decode("")).append(channel).toString());
        // This must come before the session check, because sessionId only exists once storage has
        // been read.
        loadFromDatabase(appContext);
        if (TextUtils.isEmpty(sessionId)) {
            regenerateSessionId();
        } else {
            // The stored session id carries a device hash after the separator; a changed hash resets the stored state.
            String hash = CryptoUtils.hashText(DeviceUtils.getBrand() + Build.MODEL, StringDecoder.decode(""));
            // When there are at least two parts, the second is taken as the device hash written by
            // regenerateSessionId.
            String[] split = sessionId.split(StringDecoder.decode(""));
            if (split.length >= 2) {
                // A matching hash means the same device model, so nothing changes apart from a log
                // line.
                if (TextUtils.equals(hash, split[1])) {
                    SdkLogger.logError(StringDecoder.decode(""));
                } else {
                    SecureStorage storage = StorageManager.Holder.INSTANCE.storage;
                    // The writable database is opened lazily and cached on the storage object.
                    if (storage.database == null) {
                        storage.database = storage.getWritableDb();
                    }
                    try {
                        String part1 = StringDecoder.decode("");
                        String part2 = StringDecoder.decode("");
                        String part3 = StringDecoder.decode("");
                        String part4 = StringDecoder.decode("");
                        String part5 = StringDecoder.decode("");
                        String part6 = StringDecoder.decode("");
                        String part7 = StringDecoder.decode("");
                        String part8 = StringDecoder.decode("");
                        String part9 = StringDecoder.decode("");
                        String part10 = StringDecoder.decode("");
                        String part11 = StringDecoder.decode("");
                        String part12 = StringDecoder.decode("");
                        String part13 = StringDecoder.decode("");
                        String part14 = StringDecoder.decode("");
                        String part15 = StringDecoder.decode("");
                        String part16 = StringDecoder.decode("");
                        // Deletes the rows of the stored table that match the assembled where
                        // clause, with no bound arguments.
                        storage.database.delete(StringDecoder.decode(""),
                                new StringBuilder().append(StringDecoder.decode(""))
                                .append("" + part1 + "" + part2 + "" + part3 + "" + part4 + "" + part5 + "" + part6
                                + "" + part7 + "" + part8 + "" + part9 + "" + part10 + "" + part11 + "" + part12
                                + "" + part13 + "" + part14 + "" + part15 + "" + part16 + "")
                                .append(StringDecoder.decode("")).toString(), null);
                        // The in-memory copies are reset to match the cleared rows. lastTimestamp,
                        // pendingCount, the configs, extraJson and the id sets keep their loaded
                        // values.
                        sessionId = "";
                        userId = "";
                        accountId = "";
                        authCode = "";
                        pollCount = 0;
                        region = StringDecoder.decode("");
                        enabled = false;
                        version = "";
                        accessToken = "";
                        sourceTag = "";
                        extraTag = "";
                        maxRetry = 1;
                        bucket = "";
                        LogcatLogger.logDebug(StringDecoder.decode(""));
                    } catch (Exception e) {
                        LogcatLogger.logWarn(LogBuilder.create(StringDecoder.decode("")).append(e.getMessage()).toString());
                    }
                    // A new id is issued whether or not the delete succeeded, since the catch
                    // above only logs.
                    regenerateSessionId();
                    SdkLogger.logError(StringDecoder.decode(""));
                }
            } else {
                SdkLogger.logError(LogBuilder.create(StringDecoder.decode("")).append(sessionId).toString());
                StorageManager manager = StorageManager.Holder.INSTANCE;
                // An id with no separator is upgraded in place by appending the separator and the
                // current device hash, then saved as record 0.
                String updated = sessionId + StringDecoder.decode("") + hash;
                if (!TextUtils.equals(updated, sessionId)) {
                    sessionId = updated;
                    manager.storage.saveRecord(0, updated, true);
                }
                SdkLogger.logError(LogBuilder.create(StringDecoder.decode("")).append(sessionId).toString());
            }
        }
        // The HTTP client is set up last, after the session state is final.
        NetUtils.initHttpClient();
    }

    public static void loadFromDatabase(Context context) {
        appContext = context.getApplicationContext();
        SecureStorage storage = StorageManager.Holder.INSTANCE.storage;
        // The key and IV must exist before any row can be decrypted below.
        ensureCryptoKeys(storage);
        Cursor cursor = null;
        try {
            if (storage.database == null) {
                storage.database = storage.getWritableDb();
            }
            try {
                String[] columns = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
                // Reads two columns, a type code and its value, from all rows. If the query fails,
                // the cursor stays null, the fields keep their defaults and loaded is still set.
                cursor = storage.getWritableDb().query(StringDecoder.decode(""), columns, null, null, null, null, null);
            } catch (Exception e) {
                LogcatLogger.logWarn(StringDecoder.decode("") + e.toString());
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int type = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    String value;
                    try {
                        value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        // Because && binds tighter than ||, the non-empty test guards only type
                        // 11; the other listed types are decrypted even when empty. Types 3, 4, 6,
                        // 7, 8, 14 and 20 are not in the list and are read as plain text.
                        if (!TextUtils.isEmpty(value) && type == 11 || type == 12 || type == 0 || type == 1 || type == 16 || type == 30 || type == 28 || type == 15 || type == 21 || type == 22 || type == 23 || type == 18 || type == 13 || type == 19) {
                            byte[] raw = Base64.decode(value, Base64.DEFAULT);
                            byte[] plain = CryptoUtils.decrypt(StringDecoder.decode(""), secretKey, ivSpec, raw);
                            value = new String(plain, StandardCharsets.UTF_8);
                        }
                    } catch (Throwable e) {
                        // A decode or decrypt failure skips only this row.
                        LogcatLogger.logWarn(StringDecoder.decode("") + type + StringDecoder.decode("") + e.getMessage());
                        continue;
                    }
                    // A number-parse or JSON failure in this dispatch is not caught per row. It
                    // reaches the outer catch and stops reading the remaining rows. Unknown type
                    // codes are ignored.
                    if (type == 0) {
                        sessionId = value;
                        LogcatLogger.logDebug(StringDecoder.decode("") + sessionId);
                    } else if (type == 1) {
                        userId = value;
                        LogcatLogger.logDebug(StringDecoder.decode("") + userId);
                    } else if (type == 3) {
                        pollCount = Integer.parseInt(value);
                        LogcatLogger.logDebug(StringDecoder.decode("") + pollCount);
                    } else if (type == 4) {
                        region = value;
                        LogcatLogger.logDebug(StringDecoder.decode("") + region);
                    } else if (type == 6) {
                        enabled = Boolean.parseBoolean(value);
                        LogcatLogger.logDebug(StringDecoder.decode("") + enabled);
                    } else if (type == 7) {
                        pendingCount = Integer.parseInt(value);
                        LogcatLogger.logDebug(StringDecoder.decode("") + pendingCount);
                    } else if (type == 8) {
                        lastTimestamp = Long.parseLong(value);
                        LogcatLogger.logDebug(StringDecoder.decode("") + lastTimestamp);
                    } else if (type == 28) {
                        pushToken = value;
                        LogcatLogger.logDebug(StringDecoder.decode("") + pushToken);
                    } else if (type == 30) {
                        authCode = value;
                    } else {
                        switch (type) {
                            case 11:
                                version = value;
                                LogcatLogger.logDebug(StringDecoder.decode("") + version);
                                break;
                            case 12:
                                accessToken = value;
                                LogcatLogger.logDebug(StringDecoder.decode("") + accessToken);
                                break;
                            case 13:
                                extraTag = value;
                                LogcatLogger.logDebug(StringDecoder.decode("") + extraTag);
                                break;
                            case 14:
                                maxRetry = Integer.parseInt(value);
                                break;
                            case 15:
                                sourceTag = value;
                                LogcatLogger.logDebug(StringDecoder.decode("") + sourceTag);
                                break;
                            case 16:
                                accountId = value;
                                break;
                            case 18:
                                // Replaces extraJson as a whole rather than merging into it.
                                extraJson = new JSONObject(value);
                                break;
                            case 19:
                                listConfig = value;
                                LogcatLogger.logDebug(StringDecoder.decode("") + listConfig);
                                // The allowed and blocked id sets are refreshed as soon as the
                                // list config is read.
                                parseListConfig();
                                break;
                            case 20:
                                retryDelay = Integer.parseInt(value);
                                LogcatLogger.logDebug(StringDecoder.decode("") + retryDelay);
                                break;
                            case 21:
                                bucket = value;
                                LogcatLogger.logDebug(StringDecoder.decode("") + bucket);
                                break;
                            case 22:
                                expiryConfig = value;
                                LogcatLogger.logDebug(StringDecoder.decode("") + expiryConfig);
                                break;
                            case 23:
                                LogcatLogger.logDebug(StringDecoder.decode("") + value);
                                // Record 23 is not kept here; its value goes straight to the event
                                // cache.
                                EventCache.Holder.INSTANCE.loadEvents(value);
                                break;
                        }
                    }
                }
            }
        } catch (Throwable e2) {
            LogcatLogger.logThrowable(e2);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Set after the finally block, so even a failed read marks the store as loaded.
        loaded = true;
    }

    /**
     * Each set is refilled only when its array is present; a missing array keeps the old contents.
     * Example: JSON with only the allowed array ["a","b"] leaves allowedIds as {a,b} and
     * blockedIds unchanged. A JSON error partway through can leave a set partly filled.
     */
    public static void parseListConfig() {
        try {
            if (listConfig != null) {
                JSONObject json = new JSONObject(listConfig);
                JSONArray allowed = json.optJSONArray(StringDecoder.decode(""));
                JSONArray blocked = json.optJSONArray(StringDecoder.decode(""));
                int i;
                if (allowed != null) {
                    allowedIds.clear();
                    for (i = 0; i < allowed.length(); i++) {
                        allowedIds.add(allowed.getString(i));
                    }
                }

                if (blocked != null) {
                    blockedIds.clear();
                    for (i = 0; i < blocked.length(); i++) {
                        blockedIds.add(blocked.getString(i));
                    }
                }
            }
        } catch (JSONException e) {
            LogcatLogger.logThrowable(e);
        }

    }

    public static void regenerateSessionId() {
        String hash = CryptoUtils.hashText(DeviceUtils.getBrand() + Build.MODEL, StringDecoder.decode(""));
        // The UUID, with the matched pattern removed, is followed by the separator and the device
        // hash. This is the form that initialize later splits to compare hashes; replaceAll treats
        // its first argument as a regular expression.
        String newSessionId = UUID.randomUUID().toString().replaceAll(StringDecoder.decode(""), "") + StringDecoder.decode("") + hash;
        StorageManager manager = StorageManager.Holder.INSTANCE;
        // The id is persisted as record 0 only when it differs from the one in memory.
        if (!TextUtils.equals(newSessionId, sessionId)) {
            sessionId = newSessionId;
            manager.storage.saveRecord(0, newSessionId, true);
        }
        SdkLogger.logError(StringDecoder.decode("") + newSessionId);
    }

    /**
     * Loads the IV and key once per process, creating and saving each one only when storage has
     * none.
     */
    public static void ensureCryptoKeys(SecureStorage storage) {
        if (ivSpec == null) {
            ivSpec = storage.loadIvSpec();
            if (ivSpec == null) {
                // 16 fresh random bytes become the IV, stored Base64-encoded as record 10.
                byte[] iv = (new SecureRandom()).generateSeed(16);
                String encoded = new String(Base64.encode(iv, Base64.DEFAULT), StandardCharsets.UTF_8);
                storage.saveRecord(10, "" + encoded, false);
                LogcatLogger.logDebug(StringDecoder.decode("") + encoded);
                ivSpec = new IvParameterSpec(iv);
            }
        }

        if (secretKey == null) {
            secretKey = storage.loadSecretKey();
            if (secretKey == null) {
                try {
                    String algorithm = StringDecoder.decode("");
                    SecureRandom random = CryptoUtils.random;
                    KeyGenerator generator = KeyGenerator.getInstance(algorithm);
                    // Asks for a 128-bit key. If the algorithm is unavailable, secretKey stays
                    // null, and every encrypted row then fails to decrypt and is skipped in
                    // loadFromDatabase.
                    generator.init(128);
                    secretKey = generator.generateKey();
                    byte[] keyBytes = secretKey.getEncoded();
                    storage.saveEncodedValue(keyBytes);
                } catch (NoSuchAlgorithmException e) {
                    LogcatLogger.logThrowable(e);
                    e.printStackTrace();
                }
            }
        }

    }

    public static String extractPrefix(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return "";
        } else {
            String[] splits = sessionId.split(StringDecoder.decode(""));
            // Returns the part before the separator only when there are exactly two parts. An id
            // with no separator, or with an extra one, gives "", as do null and empty input.
            return splits.length == 2 ? splits[0] : "";
        }
    }

    public static String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null userId or accountId is
            // left out of the output.
            json.put(StringDecoder.decode(""), userId);
            json.put(StringDecoder.decode(""), accountId);
        } catch (JSONException e) {
            LogcatLogger.logThrowable(e);
        }
        return json.toString();
    }
}
