/*
 * Picks, once per process, one way of reading an identifier string from the device, based on the
 * upper-cased manufacturer name, and defines several IdSource implementations that get it in
 * different ways. Service sources bind to another package's service, wait briefly for its binder
 * and send one Binder transaction through IdServiceProxy. Provider sources query or call a content
 * provider, and one source loads a class by name and invokes a method on it by reflection. Most
 * sources cache their result in fields, several of them static, so one stored value answers for
 * every instance of a class and its subclasses. Some getId methods rely on state set by an earlier
 * call: ServiceIdSource needs the proxy made in isSupported, and ReflectiveIdSource needs the
 * class loaded in isAvailable.
 */
package com.zx.a.events;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceIdManager {
    public static final IdSource source;
    public static Context appContext;
    public static boolean initialized;
    public static volatile DeviceIdManager instance;

    // Picks the manufacturer-specific ID source by matching Build.MANUFACTURER.
    static {
        // Upper-casing means the device's name matches whatever its casing; each case below calls
        // equals only after the hash matches, so two names sharing a hash cannot pick the wrong
        // index.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        int index = -1;
        // If no case matches, index stays -1, the default branch of the second switch runs, and
        // source is left null.
        switch (manufacturer.hashCode()) {
            case -2053026509:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 0;
                }
                break;
            case -1881642058:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
                break;
            case -1712043046:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 2;
                }
                break;
            case -1706170181:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 3;
                }
                break;
            case -1134767290:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 4;
                }
                break;
            case -602397472:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 5;
                }
                break;
            case 89198:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 6;
                }
                break;
            case 89200:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 7;
                }
                break;
            case 2018896:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 8;
                }
                break;
            case 2255112:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 9;
                }
                break;
            case 2432928:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 10;
                }
                break;
            case 2634924:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 11;
                }
                break;
            case 68924490:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 12;
                }
                break;
            case 73239724:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 13;
                }
                break;
            case 74632627:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 14;
                }
                break;
            case 77852109:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 15;
                }
                break;
            case 630905871:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 16;
                }
                break;
            case 1670208650:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 17;
                }
                break;
            case 1972178256:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 18;
                }
                break;
            case 2141820391:
                if (manufacturer.equals(StringDecoder.decode(""))) {
                    index = 19;
                }
                break;
            default:
                break;
        }

        IdSource selected;
        // Several indices map to one implementation; for example, indices 0, 6, 7 and 16 all
        // produce a PrimaryServiceSource.
        switch (index) {
            case 0:
            case 6:
            case 7:
            case 16:
                selected = new PrimaryServiceSource();
                break;
            case 1:
            case 5:
            case 10:
                selected = new PackageSignatureIdSource();
                break;
            case 2:
                selected = new ServiceSourceLegacy();
                break;
            case 3:
            case 4:
            case 15:
                selected = new ReflectiveIdSource();
                break;
            case 8:
                selected = new Base64ServiceSource();
                break;
            case 9:
            case 11:
                selected = new ProviderIdSourceB();
                break;
            case 12:
            case 18:
            case 19:
                selected = new ServiceSourceTertiary();
                break;
            case 13:
                selected = new ProviderCursorIdSource();
                break;
            case 14:
                selected = new ContentProviderIdSource();
                break;
            case 17:
                selected = new ServiceSourceSecondary();
                break;
            default:
                selected = null;
                break;
        }

        // Assigned once during class initialization, so the choice is fixed for the life of the
        // class and never re-evaluated.
        source = selected;
    }

    /**
     * Each strategy answers three calls: isAvailable says whether the backing package, provider or
     * class exists, isSupported prepares any connection needed, and getId returns the identifier,
     * or null or empty on failure.
     */
    public interface IdSource {
        boolean isSupported(Context context);

        String getId(Context context);

        boolean isAvailable(Context context);
    }

    /**
     * The null action means no action is set on the bind intent. The base defaults stay in place:
     * transaction code 1, and no extra strings are written to the parcel.
     */
    public static class PrimaryServiceSource extends ServiceIdSource {
        public PrimaryServiceSource() {
            super(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""));
        }
    }

    public static class ServiceSourceLegacy extends ServiceIdSource {
        public ServiceSourceLegacy() {
            super(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""));
        }
    }

    public static class ServiceSourceSecondary extends ServiceIdSource {
        public ServiceSourceSecondary() {
            super(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""));
        }

        /**
         * The priority is also the Binder transaction code in transactString, so this source sends
         * code 2 instead of 1.
         */
        @Override
        public int getPriority() {
            return 2;
        }
    }

    /**
     * A null class name and a set action make isSupported build an intent limited to the package
     * with setPackage and give it the action.
     */
    public static class ServiceSourceTertiary extends ServiceIdSource {
        public ServiceSourceTertiary() {
            super(StringDecoder.decode(""), null, StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static class Base64ServiceSource extends ServiceIdSource {
        public Base64ServiceSource() {
            // Each constructor argument is decoded twice before it reaches ServiceIdSource, the
            // second time as standard Base64.
            super(decodeBase64(StringDecoder.decode("")), decodeBase64(StringDecoder.decode("")), decodeBase64(StringDecoder.decode("")), decodeBase64(StringDecoder.decode("")));
        }

        /**
         * Uses Base64.DEFAULT and builds the String with the platform default charset. Malformed
         * input makes Base64.decode throw IllegalArgumentException, and because this runs while
         * the static initializer builds the source, the throw leaves the initializer.
         */
        public static String decodeBase64(String str) {
            return new String(Base64.decode(str, Base64.DEFAULT));
        }

        @Override
        public int getPriority() {
            return 2;
        }
    }

    /**
     * Base for sources that use a bound service. isSupported binds and waits, getId sends one
     * transaction and caches the reply, and isAvailable checks that the target package is
     * installed with a version code of at least 1.
     */
    public static class ServiceIdSource implements IdSource {
        /**
         * Static with a count of 1, so every ServiceIdSource subclass shares it. Once any
         * connection counts it down, later awaits return at once instead of waiting for their own
         * binder.
         */
        public static final CountDownLatch connectedLatch = new CountDownLatch(1);
        /**
         * Static, so the first non-empty reply from any service source is what all of them return
         * afterwards.
         */
        public static String cachedId;
        public static boolean available;
        /**
         * Also static, together with available, so one source's stored availability answers for
         * every other service source.
         */
        public static boolean checked;
        public final String packageName;
        public final String serviceClassName;
        public final String action;
        public final String descriptor;
        /**
         * Created lazily by isSupported; getId does nothing until this exists and holds a proxy.
         */
        public ServiceConnector connection;

        public ServiceIdSource(String packageName, String serviceClassName, String action, String descriptor) {
            this.packageName = packageName;
            this.serviceClassName = serviceClassName;
            this.action = action;
            this.descriptor = descriptor;
        }

        @Override
        public boolean isSupported(Context context) {
            // A null context or an empty package name fails before any bind is tried.
            if (context != null && !TextUtils.isEmpty(this.packageName)) {
                if (this.connection == null) {
                    // Kept across calls, so a proxy from an earlier bind survives and bindAndWait
                    // can return early.
                    this.connection = new ServiceConnector(this.descriptor, connectedLatch);
                }

                Intent intent = new Intent();
                // With no class name, the intent is narrowed only by package (and by action, if
                // set); otherwise it targets one component.
                if (TextUtils.isEmpty(this.serviceClassName)) {
                    intent.setPackage(this.packageName);
                } else {
                    intent.setComponent(new ComponentName(this.packageName, this.serviceClassName));
                }

                if (!TextUtils.isEmpty(this.action)) {
                    intent.setAction(this.action);
                }

                // Returns the bindService result, which can be true even when no binder arrived
                // within the one-second wait; getId then finds a null proxy and returns the cached
                // value.
                return this.connection.bindAndWait(context, intent);
            } else {
                return false;
            }
        }

        @Override
        public String getId(Context context) {
            // Skips the transaction when a value is already cached or isSupported produced no
            // proxy.
            if (TextUtils.isEmpty(cachedId) && this.connection != null && this.connection.proxy != null) {
                try {
                    // Arguments come from overridable hooks. The base hooks return null, so only
                    // the interface token is written, and getPriority picks the transaction code.
                    cachedId = this.connection.proxy.transactString(this.getPackageName(context), this.getSignatureHash(context), this.getAction(), this.getPriority());
                    // Unbinds only after a non-empty reply; an empty or failed reply keeps the
                    // binding, so a later call can try again on the same proxy.
                    if (!TextUtils.isEmpty(cachedId) && this.connection != null) {
                        context.unbindService(this.connection);
                    }
                } catch (Throwable throwable) {
                }
            }

            return cachedId;
        }

        /**
         * Used as the Binder transaction code rather than as an ordering; subclasses that return 2
         * send code 2.
         */
        public int getPriority() {
            return 1;
        }

        public String getPackageName(Context context) {
            return null;
        }

        public String getSignatureHash(Context context) {
            return null;
        }

        public String getAction() {
            return null;
        }

        @Override
        public boolean isAvailable(Context context) {
            // The flags are static, so a check made earlier by any service source decides the
            // answer here.
            if (checked) {
                return available;
            } else if (context != null && !TextUtils.isEmpty(this.packageName)) {
                try {
                    PackageInfo packageInfo = PackageInfoHelper.getPackageInfo(this.packageName, 0);
                    // On API 28+ the result is returned without being cached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        return packageInfo != null && packageInfo.getLongVersionCode() >= 1L;
                    }
                    // Below API 28 the int versionCode is read; a missing package or version 0
                    // counts as unavailable, and the result is cached.
                    available = packageInfo != null && packageInfo.versionCode >= 1;
                } catch (Throwable throwable) {
                    // A throw returns false without setting checked, so the lookup runs again next
                    // time.
                    return false;
                }

                checked = true;
                return available;
            } else {
                // With no context or package name, false is cached, and later calls with a valid
                // context still get false.
                available = false;
                checked = true;
                return available;
            }
        }
    }

    /**
     * Links the asynchronous onServiceConnected callback to the blocking bindAndWait. The callback
     * stores the binder and releases the latch, then bindAndWait wraps the binder in an
     * IdServiceProxy.
     */
    public static class ServiceConnector implements ServiceConnection {
        public IBinder binder;
        public String descriptor;
        public CountDownLatch connectedLatch;
        public DeviceIdManager.IdServiceProxy proxy;

        public ServiceConnector(String descriptor, CountDownLatch connectedLatch) {
            this.descriptor = descriptor;
            this.connectedLatch = connectedLatch;
        }

        public boolean bindAndWait(Context context, Intent intent) {
            // A proxy means an earlier bind succeeded and no disconnect has cleared it, so no new
            // bind is made.
            if (this.proxy != null) {
                return true;
            } else {
                try {
                    // BIND_AUTO_CREATE starts the service if needed; the call returns before the
                    // connection exists, which is why the latch wait follows.
                    boolean bindResult = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                    // Waits at most one second and ignores the await result, so a timeout leaves
                    // binder null and proxy null.
                    this.connectedLatch.await(1L, TimeUnit.SECONDS);
                    DeviceIdManager.IdServiceProxy boundProxy = null;
                    if (this.binder != null) {
                        // queryLocalInterface returns an object only for an in-process service
                        // registered under this descriptor; otherwise a new proxy wraps the remote
                        // binder.
                        IInterface proxyInterface = this.binder.queryLocalInterface(this.descriptor);
                        if (proxyInterface instanceof DeviceIdManager.IdServiceProxy) {
                            boundProxy = (DeviceIdManager.IdServiceProxy) proxyInterface;
                        } else {
                            boundProxy = new DeviceIdManager.IdServiceProxy(this.binder, this.descriptor);
                        }
                    }

                    this.proxy = boundProxy;
                    // Reports whether the bind request succeeded, not whether a proxy was
                    // obtained; after a timeout the two differ.
                    return bindResult;
                } catch (Throwable throwable) {
                    return false;
                }
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // CountDownLatch gives happens-before ordering, so the thread woken from await
                // sees this binder.
                this.binder = service;
                this.connectedLatch.countDown();
            } catch (Throwable throwable) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy makes the next bindAndWait bind again instead of returning true
            // on a lost connection.
            this.proxy = null;
            this.binder = null;
        }
    }

    /**
     * Adds a second availability test: when the provider authority does not resolve, it queries a
     * fixed URI and compares a column value with an expected string.
     */
    public static class ProviderCursorIdSource extends ProviderIdSource {
        public ProviderCursorIdSource() {
            super(StringDecoder.decode(""), "");
        }

        @Override
        public boolean isAvailable(Context context) {
            // The inherited check also sets checked and the static flag. A stored true
            // short-circuits here, while a stored false runs the query below again on each call.
            if (!super.isAvailable(context)) {
                Uri uri = Uri.parse(StringDecoder.decode(""));

                try {
                    // The fourth argument is the selection arguments, passed with a null
                    // selection.
                    Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{StringDecoder.decode("")}, null);
                    if (cursor == null) {
                        return false;
                    }

                    // The result of moveToFirst is not checked. On an empty cursor, getString
                    // throws and the catch stores false.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    if (columnIndex >= 0) {
                        String value = cursor.getString(columnIndex);
                        if (TextUtils.isEmpty(value)) {
                            // An empty value returns false without changing available.
                            return false;
                        }

                        // Available only when the column holds exactly the expected string; any
                        // other non-empty value stores false.
                        available = StringDecoder.decode("").equals(value);
                    } else {
                        available = false;
                    }
                } catch (Throwable throwable) {
                    available = false;
                    return false;
                }
            } else {
                // The authority resolved, so the cursor check is skipped.
                available = true;
            }

            checked = true;
            return available;
        }

        @Override
        public String getId(Context context) {
            // Replaces the array before delegating; ProviderIdSource.getId passes it as the
            // query's selection arguments.
            this.projection = new String[]{StringDecoder.decode("")};
            return super.getId(context);
        }
    }

    /**
     * Reads the identifier from a content provider. isAvailable resolves the authority through the
     * package manager, and getId queries authority plus path and reads one named column from the
     * first row.
     */
    public static class ProviderIdSource implements IdSource {
        /**
         * Static, like cachedValue, so ProviderIdSource, ProviderIdSourceB and
         * ProviderCursorIdSource share one flag and one cached value; checked is per instance.
         */
        public static boolean available;
        public static String cachedValue;
        public boolean checked = false;
        public String authority;
        public String path;
        /**
         * Null unless a subclass sets it; passed to query in the selection-arguments position.
         */
        public String[] projection;

        public ProviderIdSource(String authority, String path) {
            this.authority = authority;
            this.path = path;
        }

        @Override
        public boolean isAvailable(Context context) {
            if (this.checked) {
                return available;
            } else if (context == null) {
                return false;
            } else {
                try {
                    PackageManager packageManager = DeviceUtils.getPackageManager(context);
                    // resolveContentProvider returns null when no installed provider declares this
                    // authority.
                    available = packageManager != null && packageManager.resolveContentProvider(this.authority, 0) != null;
                } catch (Throwable throwable) {
                    available = false;
                }

                this.checked = true;
                return available;
            }
        }

        @Override
        public boolean isSupported(Context context) {
            return true;
        }

        @Override
        public String getId(Context context) {
            // Queries only while nothing is cached, so a null or empty cache leads to a retry on
            // each call.
            if (TextUtils.isEmpty(cachedValue)) {
                // The URI is a decoded prefix, then the authority, a decoded separator and the
                // path, joined with UriHelper.
                Uri uri = Uri.parse(UriHelper.startUri(StringDecoder.decode("")).append(this.authority).append(StringDecoder.decode("")).append(this.path).toString());
                Cursor cursor = null;

                try {
                    cursor = context.getContentResolver().query(uri, null, null, this.projection, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        // getColumnIndex returns -1 for a missing column and getString(-1) throws,
                        // so a missing column, like an empty cursor, ends in the catch with null.
                        cachedValue = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    }
                } catch (Throwable throwable) {
                    cachedValue = null;
                } finally {
                    // Closed in finally, so the cursor is released on both the success path and
                    // the exception path.
                    if (cursor != null) {
                        cursor.close();
                    }

                }
            }

            return cachedValue;
        }
    }

    public static class ProviderIdSourceB extends ProviderIdSource {
        public ProviderIdSourceB() {
            super(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Sends three extra strings in the transaction: this app's package name, a hex digest of its
     * first signing certificate, and a fixed action. They go in that order, and each only if
     * non-empty.
     */
    public static class PackageSignatureIdSource extends ServiceIdSource {
        public String ownPackageName;
        public String cachedSignature;

        public PackageSignatureIdSource() {
            super(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        }

        @Override
        public String getAction() {
            return StringDecoder.decode("");
        }

        @Override
        public String getPackageName(Context context) {
            // The caller's own package name, cached after the first call; not the target service's
            // package.
            if (TextUtils.isEmpty(this.ownPackageName)) {
                this.ownPackageName = context.getPackageName();
            }

            return this.ownPackageName;
        }

        @Override
        @SuppressLint({"PackageManagerGetSignatures"})
        public String getSignatureHash(Context context) {
            // Recomputed only while nothing is cached, so a failed lookup, or one that found no
            // signatures, is tried again next call.
            if (TextUtils.isEmpty(this.cachedSignature)) {
                try {
                    // Set here too because a direct call can come before getPackageName.
                    if (TextUtils.isEmpty(this.ownPackageName)) {
                        this.ownPackageName = context.getPackageName();
                    }

                    PackageInfo packageInfo = PackageInfoHelper.getPackageInfo(this.ownPackageName, PackageManager.GET_SIGNATURES);
                    // Only the first entry of the GET_SIGNATURES array is hashed. A null
                    // PackageInfo throws here, and the catch leaves the cache empty.
                    if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                        byte[] signature = packageInfo.signatures[0].toByteArray();
                        // The algorithm name is a decoded string; an unknown name throws
                        // NoSuchAlgorithmException, which the catch absorbs.
                        byte[] digest = MessageDigest.getInstance(StringDecoder.decode("")).digest(signature);
                        StringBuilder builder = new StringBuilder();

                        for (byte b : digest) {
                            // Setting bit 8 forces three hex digits, so substring(1, 3) keeps
                            // exactly two, including a leading zero. For example, byte 0x0A gives
                            // 266 = "10a" and then "0a", and byte -1 gives 255 | 256 = 511 = "1ff"
                            // and then "ff".
                            int v = b & 255 | 256;
                            String hex = Integer.toHexString(v);
                            builder.append(hex.substring(1, 3));
                        }

                        this.cachedSignature = builder.toString();
                    }
                } catch (Throwable throwable) {
                }
            }

            return this.cachedSignature;
        }
    }

    /**
     * Loads a class by a decoded name, calls a method taking a Context on a new instance, and
     * turns the result into a String.
     */
    public static class ReflectiveIdSource implements IdSource {
        public static String cachedId;
        /**
         * Set only by isAvailable. If getId runs first, this is null, the call throws and the
         * catch yields null.
         */
        public Class<?> implClass = null;

        public ReflectiveIdSource() {
        }

        @Override
        public String getId(Context context) {
            if (TextUtils.isEmpty(cachedId)) {
                try {
                    // Needs an accessible no-argument constructor; all exceptions from creation,
                    // lookup or invocation are caught.
                    Object instance = this.implClass.newInstance();
                    Method method = this.implClass.getMethod(StringDecoder.decode(""), Context.class);
                    // String.valueOf turns a null result into the text "null", which is non-empty
                    // and so stays cached.
                    cachedId = String.valueOf(method.invoke(instance, context));
                } catch (Throwable throwable) {
                    cachedId = null;
                }
            }

            return cachedId;
        }

        @Override
        @SuppressLint({"PrivateApi"})
        public boolean isAvailable(Context context) {
            try {
                // Loads the class again on each call without caching; availability just means the
                // class is present at runtime.
                this.implClass = Class.forName(StringDecoder.decode(""));
                return true;
            } catch (Throwable throwable) {
                return false;
            }
        }

        @Override
        public boolean isSupported(Context context) {
            return true;
        }
    }

    /**
     * Calls a content provider method and reads the id from the returned Bundle. Unlike the other
     * provider sources, its flags and cache are per instance.
     */
    public static class ContentProviderIdSource implements IdSource {
        public boolean available = false;
        public boolean checked = false;
        public String cachedId = null;

        public ContentProviderIdSource() {
        }

        @Override
        public boolean isAvailable(Context context) {
            // Once checked, the stored answer is returned even if the provider is later installed
            // or removed.
            if (this.checked) {
                return this.available;
            } else if (context == null) {
                return false;
            } else {
                try {
                    PackageManager packageManager = DeviceUtils.getPackageManager(context);
                    this.available = packageManager != null && packageManager.resolveContentProvider(StringDecoder.decode(""), 0) != null;
                } catch (Throwable throwable) {
                    this.available = false;
                }

                this.checked = true;
                return this.available;
            }
        }

        @Override
        public boolean isSupported(Context context) {
            return true;
        }

        @Override
        public String getId(Context context) {
            try {
                if (TextUtils.isEmpty(this.cachedId)) {
                    Uri uri = Uri.parse(StringDecoder.decode(""));
                    Bundle bundle = null;
                    // From API 17 a ContentProviderClient is acquired so it can be released after
                    // the call; below that, ContentResolver.call is used directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                        // A null client means nothing matched the URI; bundle stays null and the
                        // current cache is returned.
                        if (client != null) {
                            bundle = client.call(StringDecoder.decode(""), null, null);

                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // On API 24+ the client is released by invoking a no-argument
                                    // method found by decoded class and method names. Failures
                                    // here are swallowed, so a good bundle is still used.
                                    Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode("")).invoke(client);
                                } else {
                                    client.release();
                                }
                            } catch (Throwable throwable) {
                            }
                        }
                    } else {
                        bundle = context.getContentResolver().call(uri, StringDecoder.decode(""), null, null);
                    }

                    if (bundle == null) {
                        return this.cachedId;
                    }

                    // A status of 0 means success. A missing key reads as -1 and, like any
                    // non-zero code, leaves the cache empty.
                    if (bundle.getInt(StringDecoder.decode(""), -1) == 0) {
                        this.cachedId = bundle.getString(StringDecoder.decode(""));
                    }
                }
            } catch (Throwable throwable) {
                // Exceptions can only arise while nothing is cached, so this keeps the cache null
                // and the next call tries again.
                this.cachedId = null;
            }

            return this.cachedId;
        }
    }

    /**
     * Small Binder client written by hand: it marshals the arguments itself and calls transact on
     * the remote binder.
     */
    public static class IdServiceProxy implements IInterface {
        public IBinder remote;
        public String descriptor;

        public IdServiceProxy(IBinder remote, String descriptor) {
            this.remote = remote;
            this.descriptor = descriptor;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * Writes the interface token and then each non-empty string in order, so the parcel layout
         * depends on which arguments are present. priority is the transaction code.
         */
        public String transactString(String packageName, String signature, String action, int priority) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken(this.descriptor);
                if (!TextUtils.isEmpty(packageName)) {
                    data.writeString(packageName);
                }

                if (!TextUtils.isEmpty(signature)) {
                    data.writeString(signature);
                }

                if (!TextUtils.isEmpty(action)) {
                    data.writeString(action);
                }

                // Flag 0 makes this a blocking call that waits until the service replies.
                this.remote.transact(priority, data, reply, 0);
                // Rethrows any exception the service wrote into the reply; the catch below turns
                // that into an empty string.
                reply.readException();
                return reply.readString();
            } catch (Throwable throwable) {
                try {
                    data.recycle();
                    reply.recycle();
                } catch (Exception exception) {
                }

                // On failure the parcels are recycled and an empty string is returned, which getId
                // treats as no value because it tests with TextUtils.isEmpty.
                return "";
            }
        }
    }
}
