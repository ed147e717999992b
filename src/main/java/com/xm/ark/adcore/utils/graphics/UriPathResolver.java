/*
 * Turns an Android Uri into a file path string and decodes a down-sampled Bitmap from such a path.
 * getPath picks a branch by SDK level, and on KitKat and later hands off to getPathKitKat. That
 * method sorts document URIs by authority through the is* predicates and resolves most of them
 * through getDataColumn, a single-column content-resolver query. Non-document URIs are handled by
 * their scheme instead. decodeSampledBitmap stands apart from the path logic, and the class keeps
 * no mutable state.
 */
package com.xm.ark.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UriPathResolver {
    private static final String TAG = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Each authority predicate calls getAuthority directly, so a null Uri throws
     * NullPointerException.
     */
    public static boolean isMediaDocument(Uri uri) {
        return com.obraren.step_obraren.StringDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return com.obraren.step_obraren.StringDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * Returns the one projected column of the first row, or null when the query gives no cursor or
     * an empty one; getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
     */
    public static String getDataColumn(Context context, Uri uri,
                                       String selection, String[] selectionArgs) {
        String column = com.obraren.step_obraren.StringDecoder.decode("");
        String[] projection = {
                column
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            // The finally block closes the cursor on the value return, on the null path and when
            // an exception is thrown.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Two passes: the first reads only the dimensions, the second decodes at a power-of-two sample
     * size that keeps both sides at or above the request. Example: 4000x3000 with a request of
     * 1000x700 gives 2, then 4 (1000>=1000, 750>=700), then stops because 500<1000, so the result
     * is 1000x750.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        try {
            File file = new File(pathName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode returns no pixels but reads the stream, so the file is opened
            // again for the second pass.
            FileInputStream is = new FileInputStream(file);
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            int inSampleSize = 1;
            while (options.outWidth / inSampleSize / 2 >= reqWidth
                    && options.outHeight / inSampleSize / 2 >= reqHeight) { // 如果超出指定大小就接着压缩
                inSampleSize *= 2;
            }

            // New Options are used so that inJustDecodeBounds is false and real pixels are
            // decoded.
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inSampleSize = inSampleSize;// 这个值是2的指数次方，如果传入的值不合法，系统会自动将其调整为最接近的2的指数次方的值，所以一般我们传入正确的2的指数次方值过去
            is = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, newOpts);
            is.close();
            return bitmap;
        } catch (IOException e) {
            // Any IOException, such as a missing file, is printed and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Below KitKat the Uri is rejected with null when its text after the first 10 characters
     * starts with a decoded prefix; otherwise it is read through a single-column query.
     */
    public static String getPath(final Context context, final Uri uri) {
        final boolean isKitKat;
        isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // DocumentProvider
        if (isKitKat) {
            return getPathKitKat(context, uri);
        } else {
            String path = null;
            if (uri != null) {
                String STORAGE2 = uri.toString();
                if (STORAGE2.substring(10, STORAGE2.length()).startsWith(com.obraren.step_obraren.StringDecoder.decode(""))) {
                    return null;
                }
            }
            String column = com.obraren.step_obraren.StringDecoder.decode("");
            String[] projection = {column};
            String DATA;
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                DATA = cursor.getString(cursor.getColumnIndex(projection[0]));
                path = DATA;
                cursor.close();
            }
            return path;
        }
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return com.obraren.step_obraren.StringDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return com.obraren.step_obraren.StringDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * Document URIs are checked against three authorities in turn; otherwise the content scheme
     * and then the file scheme are tried, and anything left returns null.
     */
    @TargetApi(19)
    public static String getPathKitKat(final Context context, final Uri uri) {
        final boolean isKitKat;
        isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split into a type in split[0] and the remainder in split[1].
                final String[] split = docId.split(com.obraren.step_obraren.StringDecoder.decode(""));
                final String type = split[0];
                // Only a matching type, compared case-insensitively, builds a path from the
                // external storage directory, a decoded separator and split[1]; other types skip
                // the remaining branches and return null.
                if (com.obraren.step_obraren.StringDecoder.decode("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + com.obraren.step_obraren.StringDecoder.decode("") + split[1];
                }
            }
            // DownloadsProvider
            else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Only all-digit ids go on, so Long.valueOf does not throw NumberFormatException
                // on them.
                if (!id.matches("\\d+")) return null;
                // The id is appended to a decoded base Uri, so id "42" becomes that base followed
                // by /42.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(com.obraren.step_obraren.StringDecoder.decode("")), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(com.obraren.step_obraren.StringDecoder.decode(""));
                final String type = split[0];
                Uri contentUri = null;
                // The type selects the Images, Video or Audio external content URI; an unknown
                // type leaves contentUri null and the method returns null.
                if (com.obraren.step_obraren.StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (com.obraren.step_obraren.StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (com.obraren.step_obraren.StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // split[1] is bound as the only argument to the decoded selection.
                final String selection = com.obraren.step_obraren.StringDecoder.decode("");
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                return contentUri == null ? null : getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        // MediaStore (and general)
        else if (com.obraren.step_obraren.StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            // Return the remote address
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();

            // Content URIs of other authorities are resolved through the same single-column query.
            return getDataColumn(context, uri, null, null);
        }
        // File
        else if (com.obraren.step_obraren.StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            // File URIs need no query; the Uri's own path is returned.
            return uri.getPath();
        }
        // Reached by document URIs with an unrecognised authority, non-matching storage types and
        // any other scheme.
        return null;
    }
}
