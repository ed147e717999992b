package com.zx.a.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SecureStorage extends SecureStorageHelper {

    public SQLiteDatabase database = null;
    
    @Override
    public String getDescription() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTableName() {
        return StringDecoder.decode("");
    }

    public void saveStepCount(int count) {
        if (count != SessionStore.pendingCount) {
            SessionStore.pendingCount = count;
            saveRecord(7, "" + SessionStore.pendingCount, false);
        }
    }

    public void saveStepMode(int mode) {
        if (mode != SessionStore.pollCount) {
            SessionStore.pollCount = mode;
            StorageManager.Holder.INSTANCE.storage.saveRecord(3, "" + SessionStore.pollCount, false);
            LogcatLogger.logDebug(StringDecoder.decode("") + mode);
        }
    }

    public void saveStepState(int state) {
        if (state != SessionStore.maxRetry) {
            SessionStore.maxRetry = state;
            SessionStore.pendingCount = -1;
            saveRecord(14, "" + SessionStore.maxRetry, false);
            saveRecord(7, "" + SessionStore.pendingCount, false);
        }
    }

    public void saveEncodedValue(byte[] encryptedData) {
        String data = new String(Base64.encode(encryptedData, Base64.DEFAULT), StandardCharsets.UTF_8);
        saveRecord(9, "" + data, false);
        LogcatLogger.logDebug(StringDecoder.decode("") + data);
    }

    public int loadPendingCount() {
        Cursor cursor = null;
        try {
            final String[] arrayColumns = {StringDecoder.decode(""), StringDecoder.decode("")};
            String selection = StringDecoder.decode("");
            cursor = getReadableDb().query(getTableName(), arrayColumns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                SessionStore.pendingCount = Integer.parseInt(value);
            }
        } catch (Throwable t) {
            LogcatLogger.logThrowable(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return SessionStore.pendingCount;
    }

    public int loadMaxRetry() {
        Cursor cursor = null;
        try {
            final String[] arrayColumns = {StringDecoder.decode(""), StringDecoder.decode("")};
            String selection = StringDecoder.decode("");
            cursor = getReadableDb().query(getTableName(), arrayColumns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                SessionStore.maxRetry = Integer.parseInt(value);
            }
        } catch (Throwable t) {
            LogcatLogger.logThrowable(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return SessionStore.maxRetry;
    }

    public int loadRetryDelay() {
        Cursor cursor = null;
        try {
            final String[] arrayColumns = {StringDecoder.decode(""), StringDecoder.decode("")};
            String selection = StringDecoder.decode("");
            cursor = getReadableDb()
                    .query(getTableName(), arrayColumns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                SessionStore.retryDelay = Integer.parseInt(value);
            }
        } catch (Throwable t) {
            LogcatLogger.logThrowable(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return SessionStore.retryDelay;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogcatLogger.logDebug(StringDecoder.decode(""));
        try {
            db.execSQL(StringDecoder.decode(""));
        } catch (Exception e) {
            LogcatLogger.logThrowable(e);
        }
        db.beginTransaction();
        try {
            db.execSQL(StringDecoder.decode(""));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void verifyAndRestore(String hostName) {
        Cursor cursor = null;
        try {
            IvParameterSpec ivSpec = loadIvSpec();
            SecretKey secretKey = loadSecretKey();

            JSONObject jsonObject = loadRecordObject(ivSpec, secretKey);

            if (jsonObject == null) {
                return;
            }

            String checkId = jsonObject.getString(StringDecoder.decode(""));
            String checkV = jsonObject.getString(StringDecoder.decode(""));
            if (!TextUtils.equals(checkId, hostName)) {
                return;
            }
            final String[] arrayColumns = {StringDecoder.decode(""), StringDecoder.decode("")};
            String selection = StringDecoder.decode("");
            cursor = getReadableDb().query(StringDecoder.decode(""), arrayColumns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                byte[] content = Base64.decode(value, Base64.DEFAULT);
                byte[] clear = CryptoUtils.decrypt(StringDecoder.decode(""), secretKey, ivSpec, content);
                // 校验解密后内容的摘要
                String hexV = CryptoUtils.digestHex(StringDecoder.decode(""), clear);
                if (!TextUtils.equals(checkV, hexV)) {
                    throw new IOException(StringDecoder.decode(""));
                }
                writeFileBytes(hostName, clear);
            }
        } catch (Throwable t) {
            LogcatLogger.logThrowable(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public IvParameterSpec loadIvSpec() {
        IvParameterSpec ivSpec = null;
        Cursor cursor = null;
        try {
            final String[] arrayColumns = {StringDecoder.decode(""), StringDecoder.decode("")};
            String selection = StringDecoder.decode("");
            cursor = getReadableDb().query(getTableName(), arrayColumns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                byte[] ivBytes = Base64.decode(value, Base64.DEFAULT);
                ivSpec = new IvParameterSpec(ivBytes);
            }
        } catch (Throwable t) {
            LogcatLogger.logThrowable(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ivSpec;
    }

    public SecretKey loadSecretKey() {
        SecretKey secretKey = null;
        Cursor cursor = null;
        try {
            final String[] arrayColumns = {StringDecoder.decode(""), StringDecoder.decode("")};
            String selection = StringDecoder.decode("");
            cursor = getReadableDb().query(getTableName(), arrayColumns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                byte[] keyBytes = Base64.decode(value, Base64.DEFAULT);
                String algorithm = StringDecoder.decode("");
                SecureRandom random = CryptoUtils.random;
                secretKey = new SecretKeySpec(keyBytes, algorithm);
            }
        } catch (Throwable t) {
            LogcatLogger.logThrowable(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return secretKey;
    }

    public final void writeFileBytes(String host, byte[] content) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(content);
        File file = new File(
                SessionStore.appContext.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + host + StringDecoder.decode("")
        );
        boolean newFile = file.createNewFile();
        if (!newFile) {
            throw new IOException(StringDecoder.decode(""));
        }

        FileOutputStream fos = new FileOutputStream(file, true);
        byte[] buffer = new byte[2048];
        for (int pos; (pos = bais.read(buffer)) != -1; ) {
            fos.write(buffer, 0, pos);
        }
        fos.close();
        bais.close();
    }

    public final void saveRecord(int type, String value, boolean zip) {
        if (database == null) {
            database = getWritableDb();
        }
        try {
            String data;
            //do encrypt
            if (zip) {
                byte[] input = value.getBytes();
                byte[] encryptArr = CryptoUtils.encrypt(StringDecoder.decode(""), SessionStore.secretKey,
                        SessionStore.ivSpec, input);
                data = new String(Base64.encode(encryptArr, Base64.DEFAULT), StandardCharsets.UTF_8);
            } else {
                data = value;
            }
            //save record
            final ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(""), type);
            contentValues.put(StringDecoder.decode(""), data);
            long downloadId = database.replace(StringDecoder.decode(""), null, contentValues);
            LogcatLogger.logDebug(StringDecoder.decode("") + downloadId);
        } catch (Exception e) {
            LogcatLogger.logWarn(StringDecoder.decode("") + type + StringDecoder.decode("") + value + StringDecoder.decode("") + e.toString());
        }
    }

    public String loadRecordValue(int type) {
        String value = "";
        Cursor cursor = null;
        try {
            final String[] arrayColumns = {StringDecoder.decode(""), StringDecoder.decode("")};
            String selection = StringDecoder.decode("") + type;
            cursor = getReadableDb().query(getTableName(), arrayColumns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                byte[] encryptArr = Base64.decode(value, Base64.DEFAULT);
                byte[] decryptArr = CryptoUtils.decrypt(StringDecoder.decode(""), SessionStore.secretKey,
                        SessionStore.ivSpec, encryptArr);
                value = new String(decryptArr, StandardCharsets.UTF_8);
            }
        } catch (Throwable t) {
            LogcatLogger.logThrowable(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    public JSONObject loadRecordObject(IvParameterSpec ivSpec, SecretKey secretKey) {
        Cursor cursor = null;
        try {
            final String[] arrayColumns = {StringDecoder.decode(""), StringDecoder.decode("")};
            String selection = StringDecoder.decode("");
            cursor = getReadableDb().query(StringDecoder.decode(""), arrayColumns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                byte[] clear = Base64.decode(value, Base64.DEFAULT);
                byte[] decrypted = CryptoUtils.decrypt(StringDecoder.decode(""), secretKey, ivSpec, clear);
                return new JSONObject(new String(decrypted, StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            LogcatLogger.logThrowable(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
