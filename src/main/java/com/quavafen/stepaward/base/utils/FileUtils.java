/*
 * Resolves a Uri to a file-system path and loads a downscaled bitmap from a path. getPath hands
 * all work to getPathApi19 on API 19 and above, and otherwise queries one column directly.
 * getPathApi19 first checks for a document Uri and branches on authority tests made by the
 * is*Document helpers, which compare the authority with decoded constants; otherwise it branches
 * on the scheme. Most branches end in getDataColumn, which reads the first row of a
 * content-resolver query. decodeSampledBitmap opens the file twice: once to read the bounds and
 * once to decode at the chosen sample size.
 */
package com.quavafen.stepaward.base.utils;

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

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 关于文件的工具类
 */
public class FileUtils {
    /**
     * String.equals returns false for a null authority, so a Uri without an authority is never
     * matched.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        boolean external = StringDecoder.decode("").equals(uri.getAuthority());

        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return external;
    }


    /**
     * Same authority test as isExternalStorageDocument, using a decoded constant.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        boolean downloads = StringDecoder.decode("").equals(uri.getAuthority());

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return downloads;
    }

    /**
     * Queries one column of the given Uri and returns its value from the first row.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The column value, or null if there is no row.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        StringDecoder.decode("");
        String column = StringDecoder.decode("");
        String[] projection = {
                column
        };

        try {
            // The decoded column is the only projected column, and no sort order is given.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // An empty result makes moveToFirst return false, so control falls through to the null
            // return.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
                // and that exception propagates to the caller after the cursor is closed.
                final int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                String data = cursor.getString(column_index);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                return data;
            }
        } finally {
            // Runs on the normal return, the fall-through and any exception, so the cursor is
            // closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }

        for (int i = 0; i < 10; i++) {
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathApi19(Context context, Uri uri) {
        String res;
        // DocumentProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split into a type before the separator and a value after it;
                // split[1] must exist, otherwise ArrayIndexOutOfBoundsException is thrown.
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];

                // When the type does not match, nothing is returned here and control reaches the
                // final null return.
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    res = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];

                    for (int i = 0; i < 10; i++) {
                    }
                    return res;
                }
            }
            else if (isDownloadsDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                // Non-numeric ids return null before Long.valueOf runs, because it would throw
                // NumberFormatException; for example "42" passes the check.
                if (!id.matches("\\d+")) {
                    return null;
                }
                // The numeric id is appended as a path segment, so an id of 42 produces the parsed
                // base Uri followed by "/42".
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));

                res = getDataColumn(context, contentUri, null, null);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                return res;
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];

                Uri contentUri = null;
                // The type selects the image, video or audio collection; any other type leaves
                // contentUri null, and the method then returns null without a query.
                if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                StringDecoder.decode("");
                final String selection = StringDecoder.decode("");
                // The value after the separator is the single bound argument for the decoded
                // selection.
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                res = contentUri == null ? null : getDataColumn(context, contentUri, selection, selectionArgs);
                if (0x4000000 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                return res;
            }
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

            // When isGooglePhotosUri matches, the last path segment is returned without any query.
            if (isGooglePhotosUri(uri)) {
                res = uri.getLastPathSegment();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

                return res;
            }

            res = getDataColumn(context, uri, null, null);

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return res;
        }
        else {
            // For this scheme the Uri's own path is returned directly.
            if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
                res = uri.getPath();

                if (0x4000000 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                return res;
            }
        }

        for (int i = 0; i < 10; i++) {
        }

        // Reached when no branch matched or a matching branch did not return.
        return null;
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        boolean googlePhotos = StringDecoder.decode("").equals(uri.getAuthority());

        if (0x4000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return googlePhotos;
    }

    public static boolean isMediaDocument(Uri uri) {
        boolean media = StringDecoder.decode("").equals(uri.getAuthority());

        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return media;
    }

    public static String getPath(Context context, Uri uri) {
        String res;

        // From API 19 on, getPathApi19 decides everything; the code below runs only on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            res = getPathApi19(context, uri);
            if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return res;
        }

        if (uri != null) {
            final String url = uri.toString();
            // substring(10) throws StringIndexOutOfBoundsException when the Uri string is shorter
            // than 10 characters; when the remainder starts with the decoded prefix, the method
            // returns null.
            if (url.substring(10, url.length()).startsWith(StringDecoder.decode(""))) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

                return null;
            }
        }

        String[] projection = {StringDecoder.decode("")};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A null cursor gives a null result; otherwise the first row's value is read and the
        // cursor is closed.
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            res = picturePath;
        } else {
            res = null;
        }

        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return res;
    }

    public static Bitmap decodeSampledBitmap(String imagePath, int maxWidth, int maxHeight) {
        Bitmap res;

        try {
            File file = new File(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置只获取图片的宽高
            options.inJustDecodeBounds = true;
            FileInputStream fileInputStream = new FileInputStream(file);
            // The first pass allocates no pixels and only fills outWidth and outHeight.
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
            // 获取图片的宽高
            int width = options.outWidth;
            int height = options.outHeight;
            BitmapFactory.Options tempOption = new BitmapFactory.Options();
            // 初始化压缩比例
            int scale = 1;
            // 再缩小一半会小于目标宽高时停止
            while (true) {
                // Example with a 4000x3000 image and a 1000x1000 limit: at scale 1 the halves are
                // 2000 and 1500, so scale doubles; at scale 2 the height half is 750, which is
                // below 1000, so the image decodes with inSampleSize 2 to about 2000x1500.
                if (width / scale / 2 < maxWidth || height / scale / 2 < maxHeight) {
                    tempOption.inSampleSize = scale;
                    fileInputStream = new FileInputStream(file);
                    res = BitmapFactory.decodeStream(fileInputStream, null, tempOption);
                    fileInputStream.close();

                    if (0x4000000 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    return res;
                }

                // 定义收缩比例为2的幂次方，便于后期使用BitmapFactory.Options的inSampleSize算法
                scale *= 2;
                // 此处只是判断条件，并没有对原始图片宽高进行修改
            }
        } catch (IOException e) {
            // An IOException, such as a missing file, is printed and the method returns null.
            e.printStackTrace();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return null;
    }
}
