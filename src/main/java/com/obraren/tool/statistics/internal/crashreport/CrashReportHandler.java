/*
 * Installs itself as the process-wide uncaught-exception handler and turns each crash into a
 * key=value text report. The report holds package, build, storage and memory details,
 * caller-supplied pairs and the full cause chain, gathered in a Properties object and written to a
 * directory under external storage. register saves the previous default handler before replacing
 * it, and uncaughtException restores it before reporting. The reporting mode and a Bundle of
 * resource ids then decide between handing the crash back to that handler, showing a toast,
 * posting a notification or killing the process. sendPendingReports later lists saved report files
 * and acts on the last name in the listing.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.R;
import com.obraren.tool.utils.CrashFileWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Used as one shared instance from getInstance; fields such as properties and the marker flags are
 * reused between reports without locking, so concurrent crashes on two threads share and overwrite
 * the same state.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Property keys for the report; each value is fixed once at class load by StringDecoder, and
     * storeToStream writes them as the left side of each key=value line.
     */
    private static final String KEY_VERSION_NAME = StringDecoder.decode("");
    private static final String KEY_VERSION_CODE = StringDecoder.decode("");
    private static final String KEY_UNUSED = StringDecoder.decode("");
    private static final String KEY_PACKAGE_NAME = StringDecoder.decode("");
    private static final String KEY_FILES_DIR = StringDecoder.decode("");
    private static final String KEY_MODEL = StringDecoder.decode("");
    private static final String KEY_OS_VERSION = StringDecoder.decode("");
    private static final String KEY_BOARD = StringDecoder.decode("");
    private static final String KEY_BRAND = StringDecoder.decode("");
    private static final String KEY_DEVICE = StringDecoder.decode("");
    private static final String KEY_DISPLAY = StringDecoder.decode("");
    private static final String KEY_FINGERPRINT = StringDecoder.decode("");
    private static final String KEY_HOST = StringDecoder.decode("");
    private static final String KEY_BUILD_ID = StringDecoder.decode("");
    private static final String KEY_PHONE_MODEL = StringDecoder.decode("");
    private static final String KEY_PRODUCT_VERSION = StringDecoder.decode("");
    private static final String KEY_TAGS = StringDecoder.decode("");
    private static final String KEY_BUILD_TIME = StringDecoder.decode("");
    private static final String KEY_BUILD_TYPE = StringDecoder.decode("");
    private static final String KEY_BUILD_USER = StringDecoder.decode("");
    private static final String KEY_FREE_MEMORY = StringDecoder.decode("");

    private static final String KEY_AVAILABLE_STORAGE = StringDecoder.decode("");
    private static final String KEY_CUSTOM_INFO = StringDecoder.decode("");
    private static final String KEY_STACK_TRACE = StringDecoder.decode("");

    /**
     * Crash marker identifiers - used to detect certain crash types
     */
    private static final String CRASH_MARKER_PRIMARY = StringDecoder.decode("");
    /**
     * writeCrashInfoFile sets hasPrimaryMarker when the raw stack trace contains both the primary
     * and this secondary marker, and sets hasSecondaryMarker when it contains the tertiary one.
     */
    private static final String CRASH_MARKER_SECONDARY = StringDecoder.decode("");
    private static final String CRASH_MARKER_TERTIARY = StringDecoder.decode("");
    private static final String KEY_MEMORY_INFO = StringDecoder.decode("");
    private static final String KEY_DENSITY = StringDecoder.decode("");
    private static final String KEY_MAX_MEMORY = StringDecoder.decode("");
    static final String KEY_UNUSED_2 = StringDecoder.decode("");
    /**
     * Looked up as a property key in writeCrashInfoFile; FILE_PREFIX is added to the file name
     * only when a property under this key exists.
     */
    static final String FILE_PREFIX_FILTER = StringDecoder.decode("");
    /**
     * Also the test allFilesMatchPrefix applies to each listed file name.
     */
    static final String FILE_PREFIX = StringDecoder.decode("");
    static final String FILE_SUFFIX = StringDecoder.decode("");
    /**
     * Intent extra key carrying the report path to CrashReportDialog.
     */
    static final String EXTRA_CRASH_INFO = StringDecoder.decode("");

    /**
     * Set by register; while it is null, listCrashFiles returns null and nothing is sent.
     */
    private Context context;
    /**
     * Reused for every report, so a key that a later crash fails to set keeps the value from the
     * previous one.
     */
    private Properties properties = new Properties();
    /**
     * Whatever default handler existed before register; unregister and the SILENT path in
     * uncaughtException hand control back to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashReportHandler instance;
    /**
     * Extra key/value pairs appended to every report by buildCustomInfo.
     */
    Map<String, String> customParams = new HashMap<>();
    private ReportingInteractionMode reportingMode = ReportingInteractionMode.SILENT;
    /**
     * Maps keys to resource ids for toast text, notification texts and icon; Bundle.getInt yields
     * 0 for a missing key.
     */
    private Bundle resourceBundle = new Bundle();
    /**
     * Cached after the first getLogDirectory call, so the path and directory creation are worked
     * out once per instance.
     */
    private String logDirectory = null;
    private static Uri reportUri;
    /**
     * Both flags are cleared before each file write, and while either is set, reportException
     * skips sendReport.
     */
    private boolean hasPrimaryMarker = false;
    private boolean hasSecondaryMarker = false;

    /**
     * Fills properties in one try block, so an exception at any step, such as a missing package,
     * skips every later key and leaves older values in place.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageInfo pkg = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (null != pkg) {
                this.properties.put(KEY_VERSION_NAME, pkg.versionName == null ? StringDecoder.decode("") : pkg.versionName);
                // Uses the int versionCode field, so only the lower part of a long version code on
                // newer platforms is reported.
                this.properties.put(KEY_VERSION_CODE, "" + pkg.versionCode);
            } else {
                this.properties.put(KEY_PACKAGE_NAME, StringDecoder.decode(""));
            }

            // Always runs, so it overwrites the placeholder the else branch stores under the same
            // key.
            this.properties.put(KEY_PACKAGE_NAME, context.getPackageName());
            this.properties.put(KEY_MODEL, Build.MODEL);
            this.properties.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            this.properties.put(KEY_BOARD, Build.BOARD);
            this.properties.put(KEY_BRAND, Build.BRAND);
            this.properties.put(KEY_DEVICE, Build.DEVICE);
            this.properties.put(KEY_DISPLAY, Build.DISPLAY);
            this.properties.put(KEY_FINGERPRINT, Build.FINGERPRINT);
            this.properties.put(KEY_HOST, Build.HOST);
            this.properties.put(KEY_BUILD_ID, Build.ID);
            this.properties.put(KEY_PHONE_MODEL, Build.MODEL);
            int versionCode = AppUtils.getAppVersionCode();
            // Joins Build.PRODUCT, two decoded separators and the version code that AppUtils
            // reads, not the one from PackageInfo above.
            this.properties.put(KEY_PRODUCT_VERSION, Build.PRODUCT + StringDecoder.decode("") + StringDecoder.decode("") + versionCode);
            this.properties.put(KEY_TAGS, Build.TAGS);
            this.properties.put(KEY_BUILD_TIME, "" + Build.TIME);
            this.properties.put(KEY_BUILD_TYPE, Build.TYPE);
            this.properties.put(KEY_BUILD_USER, Build.USER);
            // Despite the key name, the value stored is the total size in bytes of the data
            // partition.
            this.properties.put(KEY_FREE_MEMORY, "" + getTotalStorageSize());
            this.properties.put(KEY_AVAILABLE_STORAGE, "" + getAvailableStorageSize());
            this.properties.put(KEY_FILES_DIR, context.getFilesDir().getAbsolutePath());
            // Reads the field context rather than the parameter; reportException passes the field,
            // so both are the same object there.
            String memoryInfo = new MemoryUtil(this.context).getMemoryInfo();
            if (null != memoryInfo) {
                this.properties.put(KEY_MEMORY_INFO, memoryInfo);
            } else {
                this.properties.put(KEY_MEMORY_INFO, StringDecoder.decode(""));
            }
            this.properties.put(KEY_DENSITY, String.valueOf(context.getResources().getDisplayMetrics().density));
            // Integer heap ceiling in MiB with a decoded suffix; for example 268435456 bytes
            // divided by 1024 twice gives 256, and any remainder is dropped.
            this.properties.put(KEY_MAX_MEMORY, Integer.toString((int) (Runtime.getRuntime().maxMemory() / 1024L / 1024L)) + StringDecoder.decode(""));
        } catch (Exception ex) {
            CrashLogger.logErrorWithThrowable(LOG_TAG, StringDecoder.decode(""), ex);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    /**
     * Builds one line per entry as key, decoded separator, value and newline; HashMap order is
     * unspecified, and an empty map yields an empty string.
     */
    private String buildCustomInfo() {
        String info = "";
        for (Map.Entry entry: this.customParams.entrySet()) {
            info = info + ((String) entry.getKey()) + StringDecoder.decode("") + ((String) entry.getValue()) + "\n";
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return info;
    }

    /**
     * Block count times block size for the data partition; both are held as long, so for example
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000 without int overflow.
     */
    public static long getTotalStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long totalSize = totalBlocks * blockSize;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return totalSize;
    }

    /**
     * Lazily creates the single instance; synchronized so two threads cannot each create one.
     */
    public static synchronized CrashReportHandler getInstance() {
        if (instance == null) {
            instance = new CrashReportHandler();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return instance;
    }

    private String getLogDirectory() {
        if (this.logDirectory == null) {
            // External storage root followed by three decoded path pieces; writeCrashInfoFile
            // appends the file name straight onto this string.
            this.logDirectory = Environment.getExternalStorageDirectory() + StringDecoder.decode("");
            this.logDirectory += StringDecoder.decode("");
            this.logDirectory += StringDecoder.decode("");
            File dir = new File(this.logDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return this.logDirectory;
    }

    /**
     * Same computation as getTotalStorageSize but counts only the blocks available to the app, so
     * the result is at most the total size.
     */
    public static long getAvailableStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableSize = availableBlocks * blockSize;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return availableSize;
    }

    /**
     * Needs KEY_STACK_TRACE already in properties, as reportException sets it; otherwise contains
     * throws, the exception is caught and null is returned instead of a path.
     */
    private String writeCrashInfoFile() {
        String filename = null;
        try {
            CrashLogger.logDebug(LOG_TAG, StringDecoder.decode(""));
            long timestamp = System.currentTimeMillis();
            String prefix = this.properties.getProperty(FILE_PREFIX_FILTER);
            String reportingDirectory = getLogDirectory();
            // Name is directory, optional prefix, decoded separator, current millisecond time and
            // suffix; the timestamp keeps names apart between crashes, and the file is opened in
            // append mode if one already exists.
            filename = reportingDirectory + (null != prefix ? FILE_PREFIX : "") + StringDecoder.decode("") + timestamp + FILE_SUFFIX;
            File reportFile = new File(filename);
            FileOutputStream trace = new FileOutputStream(reportFile, true);
            CrashLogger.logInfo(LOG_TAG, filename, this);

            String stackTrace = this.properties.getProperty(KEY_STACK_TRACE);

            // Markers are checked before the replaceAll below, so they match against the trace as
            // printed.
            if (stackTrace.contains(CRASH_MARKER_PRIMARY) && stackTrace.contains(CRASH_MARKER_SECONDARY)) {
                this.hasPrimaryMarker = true;
            } else if (stackTrace.contains(CRASH_MARKER_TERTIARY)) {
                this.hasSecondaryMarker = true;
            }

            // replaceAll treats the decoded pattern as a regular expression; the rewritten trace
            // is stored back so storeToStream writes the new form.
            stackTrace = stackTrace.replaceAll(StringDecoder.decode(""), "\n");
            this.properties.setProperty(KEY_STACK_TRACE, stackTrace);
            storeToStream(trace, this.properties);
            trace.flush();
            trace.close();
        } catch (Exception e) {
            CrashLogger.logErrorWithThrowable(LOG_TAG, StringDecoder.decode(""), e);

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("");
            }
            return null;
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return filename;
    }

    /**
     * Hands the message to CrashFileWriter, then shows the crash_tip toast on a new thread; the
     * context parameter is not used, because the toast reads the field.
     */
    private void showCrashTipToast(final Context context, final String reportMessage) {
        CrashFileWriter.append(reportMessage);
        CrashFileWriter.save(reportMessage);

        new Thread() {
            @Override
            public void run() {
                // A thread that is not the main thread needs its own Looper before a Toast can be
                // shown; Looper.loop then keeps this thread running.
                Looper.prepare();
                Toast.makeText(CrashReportHandler.this.context, R.string.crash_tip, Toast.LENGTH_LONG).show();
                Looper.loop();

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }
            }
        }.start();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    public synchronized void setReportUri(Uri uri) {
        // Stored in a static field, so the value is shared by every instance.
        reportUri = uri;

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void register(Context context) {
        // Reads the current default before replacing it so that unregister can restore it;
        // swapping the two lines would save this handler as its own fallback.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Set after the handler is installed, so a crash in between would be reported with a null
        // context.
        this.context = context;
    }

    /**
     * Returns true for an empty array and false at the first name not starting with FILE_PREFIX; a
     * null element would throw.
     */
    public boolean allFilesMatchPrefix(String[] filelist) {
        for (String f: filelist) {
            if (!f.startsWith(FILE_PREFIX)) {
                for (int i = 0; i < 10; i++) {
                    ;
                }
                return false;
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return true;
    }

    /**
     * Writes the given properties to the output stream, one key=value entry per line,
     * after a header followed by the current date.
     *
     * @param output the OutputStream to write to
     * @param props the properties to write; nothing is written when null
     * @throws IOException if writing fails
     */
    public synchronized void storeToStream(OutputStream output, Properties props) throws IOException {
        if (props == null) {
            for (int i = 0; i < 10; i++) {
                ;
            }
            return;
        }

        String lineSeparator = null;
        // Line separator comes from a system property with a decoded name and falls back to "\n"
        // when that property is absent.
        lineSeparator = System.getProperty(StringDecoder.decode(""));

        if (lineSeparator == null) {
            lineSeparator = "\n";
        }

        StringBuilder tempBuffer = new StringBuilder(200);

        // Charset name is decoded at run time; an unknown name throws UnsupportedEncodingException
        // to the caller.
        OutputStreamWriter write = new OutputStreamWriter(output, StringDecoder.decode(""));

        // Unlike Properties.store, keys and values are written without escaping, so a multi-line
        // stack trace spans several lines of the file; each value must be a String or the cast
        // throws ClassCastException.
        write.write(StringDecoder.decode(""));
        write.write((new Date()).toString());
        write.write(lineSeparator);

        for (Map.Entry<Object, Object> entry: props.entrySet()) {
            tempBuffer.append((String) entry.getKey());
            tempBuffer.append('=');

            String value = (String) entry.getValue();

            tempBuffer.append(value);
            tempBuffer.append(lineSeparator);
            // write every entry
            write.write(tempBuffer.toString());
            tempBuffer.setLength(0);
        }
        // Flushes the writer but leaves the stream open; the caller closes it.
        write.flush();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    String[] listCrashFiles() {
        if (this.context == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return null;
        }

        File dir = new File(getLogDirectory());
        if (dir == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return null;
        }

        // dir.list returns bare names rather than full paths, or null when the path is not a
        // readable directory.
        String[] filelist = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                boolean ok;

                if (name != null) {
                    // Accepts only names ending in the decoded suffix; a null name is rejected.
                    ok = name.endsWith(StringDecoder.decode(""));
                } else {
                    ok = false;
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("");
                }
                return ok;
            }
        });

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return filelist;
    }

    /**
     * Does nothing without a context or when no report files are listed; otherwise it acts on the
     * last name in the list returned by File.list.
     */
    public void sendPendingReports() {
        String[] filelist = listCrashFiles();

        if (filelist == null || filelist.length <= 0) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("");
            }
            return;
        }

        // True when every listed name starts with FILE_PREFIX, not just the first one.
        boolean onlyFirstFileMatches = allFilesMatchPrefix(filelist);
        ReportingInteractionMode currentMode = this.reportingMode;

        // SILENT, TOAST, or NOTIFICATION with every name prefixed go to a SendReportThread;
        // NOTIFICATION with any unprefixed name shows a notification instead, and only a file
        // name, not a full path, is passed on.
        if (currentMode == ReportingInteractionMode.SILENT || currentMode == ReportingInteractionMode.TOAST ||
                ((currentMode == ReportingInteractionMode.NOTIFICATION) && onlyFirstFileMatches)) {
            if (currentMode == ReportingInteractionMode.TOAST) {
                // Toast text id comes from resourceBundle; a missing key gives id 0.
                Toast.makeText(this.context, this.resourceBundle.getInt(StringDecoder.decode("")), Toast.LENGTH_LONG).show();
            }

            SendReportThread sendThread = new SendReportThread();
            sendThread.setMessage(filelist[filelist.length - 1]);
            sendThread.start();
        } else if (currentMode == ReportingInteractionMode.NOTIFICATION) {
            getInstance().showNotification(filelist[filelist.length - 1]);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    /**
     * Cancels and then reposts notification id 1008, so at most one crash notification is shown at
     * a time; tapping it opens CrashReportDialog with the given path.
     */
    void showNotification(String path) {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode(""));
        int icon = android.R.drawable.stat_notify_error;
        // Falls back to the platform error icon unless the bundle supplies an icon id.
        if (this.resourceBundle.containsKey(StringDecoder.decode(""))) {
            icon = this.resourceBundle.getInt(StringDecoder.decode(""));
        }
        // Ticker, title and text come from bundle ids through getText, so each of those keys must
        // hold a valid string resource id.
        CharSequence tickerText = this.context.getText(this.resourceBundle.getInt(StringDecoder.decode("")));

        long when = System.currentTimeMillis();
        CharSequence contentTitle = this.context.getText(this.resourceBundle.getInt(StringDecoder.decode("")));
        CharSequence contentText = this.context.getText(this.resourceBundle.getInt(StringDecoder.decode("")));

        notificationManager.cancel(1008);

        Intent notificationIntent;
        notificationIntent = new Intent(this.context, CrashReportDialog.class);
        notificationIntent.putExtra(EXTRA_CRASH_INFO, path);
        CrashLogger.logInfo(LOG_TAG, path, this);
        // The PushAutoTrackHelper calls around getActivity and notify let the analytics SDK record
        // the pending intent and the posted notification.
        PushAutoTrackHelper.hookIntentGetActivity(this.context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // dialog receives the newest path.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, this.context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        notification = (new NotificationCompat.Builder(this.context))
                .setSmallIcon(icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setWhen(when)
                .setTicker(tickerText)
                .build();

        notificationManager.notify(1008, notification);
        PushAutoTrackHelper.onNotify(notificationManager, 1008, notification);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    public void setResourceBundle(Bundle bundle) {
        // Replaces the whole bundle; later toast and notification lookups read only the new one.
        this.resourceBundle = bundle;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    /**
     * A null mode falls back to the current reportingMode and a null throwable becomes a new
     * Exception, so the rest of the method never sees null.
     */
    void reportException(Throwable throwable, ReportingInteractionMode mode) {
        if (mode == null) {
            mode = this.reportingMode;
        }

        if (throwable == null) {
            throwable = new Exception(StringDecoder.decode(""));
        }

        if (mode == ReportingInteractionMode.TOAST) {
            // The toast runs on its own Looper thread so it can appear while the crashing thread
            // carries on writing the report.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(CrashReportHandler.this.context, CrashReportHandler.this.resourceBundle.getInt(StringDecoder.decode("")), Toast.LENGTH_LONG).show();
                    Looper.loop();

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("");
                    }
                }
            }.start();
        }
        collectDeviceInfo(this.context);

        this.properties.put(KEY_CUSTOM_INFO, buildCustomInfo());

        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // PrintWriter.append writes "null" when the message is null.
        printWriter.append(throwable.getMessage());

        // printStackTrace already includes the Caused by chain; the loop below prints each cause
        // again in full after it.
        throwable.printStackTrace(printWriter);
        CrashLogger.getStackTraceString(throwable);
        Throwable cause = throwable.getCause();

        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        this.properties.put(KEY_STACK_TRACE, result.toString());
        printWriter.close();

        // Cleared here so that flags from an earlier report cannot suppress sendReport for this
        // one.
        this.hasPrimaryMarker = false;
        this.hasSecondaryMarker = false;
        String path = writeCrashInfoFile();
        CrashLogger.logInfo(LOG_TAG, path, this);

        if (!this.hasPrimaryMarker && !this.hasSecondaryMarker) {
            // sendReport is reached only in SILENT or TOAST mode and only when writeCrashInfoFile
            // found none of the markers.
            if (mode == ReportingInteractionMode.SILENT || mode == ReportingInteractionMode.TOAST) {
                sendReport(this.context, null);
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    void sendReport(Context context, String reportFileName) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * Read by reportThrowable and by uncaughtException to choose the reporting path and the
     * shutdown path.
     */
    public void setReportingMode(ReportingInteractionMode mode) {
        this.reportingMode = mode;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }

    public void unregister() {
        // Restores the saved handler only when register captured one; otherwise the current
        // default is left unchanged.
        if (null != this.defaultHandler) {
            Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    public void reportThrowable(Throwable throwable) {
        reportException(throwable, this.reportingMode);

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Unregisters first, so an exception raised while reporting reaches the previous handler
     * instead of this one; exceptions from reporting are swallowed so that shutdown still follows.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            unregister();
            reportThrowable(throwable);
        } catch (Exception e) {}

        if (this.reportingMode == ReportingInteractionMode.TOAST) {
            try {
                // In TOAST mode, waits four seconds so the toast thread has time to show before
                // the process ends.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                CrashLogger.logErrorWithThrowable(LOG_TAG, StringDecoder.decode(""), e);
            }
        }

        // SILENT hands the crash to the previous default handler; every other mode logs it and
        // ends the process itself.
        if (this.reportingMode == ReportingInteractionMode.SILENT) {
            this.defaultHandler.uncaughtException(thread, throwable);
        } else {
            StringDecoder.decode("");

            try {
                // Looks up the app label only for the log line; a NameNotFoundException is logged
                // instead.
                CharSequence appName = this.context.getPackageManager()
                        .getApplicationInfo(this.context.getPackageName(), 0)
                        .loadLabel(this.context.getPackageManager());
                CrashLogger.logErrorWithThrowable(LOG_TAG, appName + StringDecoder.decode("") + throwable.getMessage(), throwable);
            } catch (PackageManager.NameNotFoundException e1) {
                CrashLogger.logErrorWithThrowable(LOG_TAG, StringDecoder.decode(""), e1);
            } finally {
                // Runs in finally, so the process is killed even when the label lookup fails;
                // System.exit(10) follows in case killProcess has not yet taken effect.
                CrashLogger.logInfo(LOG_TAG, StringDecoder.decode("") + android.os.Process.myPid(), this);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * Background thread that passes a report file name to showCrashTipToast.
     */
    final class SendReportThread extends Thread {
        private String reportTitle = null;
        private String reportMessage = null;

        void setMessage(String s) {
            this.reportMessage = s;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("");
            }
        }

        /**
         * Sets the outer context only when it is still null, so a context set by register is never
         * replaced.
         */
        void ensureContext(Context context) {
            if (CrashReportHandler.this.context == null) {
                CrashReportHandler.this.context = context;
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
        }

        @Override
        public void run() {
            try {
                showCrashTipToast(CrashReportHandler.this.context, reportMessage);
            } catch (Exception e) {
                CrashLogger.logErrorWithObject(StringDecoder.decode(""), "", this);
            }

            for (int i = 0; i < 10; i++) {
                ;
            }
        }
    }
}
