package pt.lanretra.droidcomps.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StorageUtils {

    /**
     * Request code passed to requestPermissions. The Activity receives this same value in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_CODE = 343847928;

    /**
     * Returns the app cache dir, or a subdirectory of it when dirName is given. Nothing is created
     * on disk.
     */
    public static File getDirOfInternalCache(Context context, String dirName) {
        File dir = context.getCacheDir();
        if (dirName != null)
            dir = new File(context.getCacheDir(), dirName);
        return dir;
    }


    /**
     * Builds a path only. Nothing is created on disk.
     */
    public static File getDirOfInternalDownloadsFolder(Context context, String dirName) {
        //This path is /Android/data/YOUR_PACKAGE_NAME/files/Download
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dirName != null)
            dir = new File(dir.getAbsolutePath() + "/" + dirName);
        return dir;
    }


    /**
     * Builds a path only. Nothing is created on disk.
     */
    public static File getDirOfExternalDownloadsFolder(String dirName) {
        //Public Downloads folder of the shared storage
        File dir;
        dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dirName != null)
            dir = new File(dir.getAbsolutePath() + "/" + dirName);
        return dir;
    }


    /**
     * Builds storage-root/rootDir/dirName, skipping either part when it is null. Nothing is
     * created on disk.
     */
    public static File getDirOfExternalFolder(String rootDir, String dirName) {
        File dir = null;
        dir = Environment.getExternalStorageDirectory();
        if (rootDir != null)
            dir = new File(dir, "/" + rootDir);
        if (dirName != null)
            dir = new File(dir.getAbsolutePath() + "/" + dirName);
        return dir;
    }


    /**
     * Writes a file to storage. If the file already exists it will be replaced.
     *
     * @param data     Data to be saved.
     * @param fileName The absolute path of the file to be saved.
     * @return The file that was created. null if not possible to write file.
     */
    public static File writeFile(final Context context, final File fileName, final byte[] data) {

        // Returns null without writing when access is refused. The check may also start a
        // permission request as a side effect.
        if (!checkPermissionAndRequest(context, fileName)) {
            return null;
        }

        try {
            // Missing parent directories are created. A failure here is not reported, and the write
            // below then fails and returns null.
            if (fileName.getParentFile() != null) {
                if (!fileName.getParentFile().exists()) {
                    fileName.getParentFile().mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // FileOutputStream truncates an existing file, which gives the replace behaviour
        // described above. The stream is closed on failure too.
        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            fos.write(data);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fileName;
    }

    /**
     * Reads the bytes from a file.
     *
     * @param fileName The absolute path of the file to read from.
     * @return The data or null if the file does not exist or if the file is not
     * readable.
     */
    public static byte[] readFile(final Context context, final File fileName) {

        if (!checkPermissionAndRequest(context, fileName)) {
            return null;
        }

        byte[] result = null;
        // The stream is closed on success and on error.
        try (InputStream in = new BufferedInputStream(
                    new FileInputStream(fileName))) {
            // Reads in 16 KiB chunks, and the whole file is collected in memory.
            final int BUF_SIZE = 16384;
            byte[] buf = new byte[BUF_SIZE];
            int len = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = in.read(buf, 0, BUF_SIZE)) != -1) {
                bos.write(buf, 0, len);
            }
            result = bos.toByteArray();
        } catch (FileNotFoundException e) {
            Log.e("FileUtils", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("FileUtils", "Can not read file: " + e.toString());
        }
        return result;
    }


    /**
     * Reads a file as text, each line preceded by a line break.
     *
     * @param fileName The absolute path of the file to read from.
     * @return The text or null if the file does not exist or if the file is not
     * readable.
     */
    public static String readFileAsString(final Context context, final File fileName) {

        if (!checkPermissionAndRequest(context, fileName)) {
            return null;
        }

        try {

            InputStream inputStream = new FileInputStream(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder text = new StringBuilder();
            String line = null;
            // Each line is prefixed with "\n". Lines "a" and "b" give "\na\nb", and an empty file
            // gives "".
            while ((line = reader.readLine()) != null) {
                text.append("\n").append(line);
            }

            inputStream.close();
            return text.toString();
        } catch (FileNotFoundException e) {
            Log.e("FileUtils", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("FileUtils", "Can not read file: " + e.toString());
        }
        return null;
    }

    /**
     * Moves a file at a given location to the new location.
     *
     * @param oldName The old name of the file.
     * @param newName The new name of the file.
     * @return True if the file was moved.
     */
    public static boolean moveFile(final Context context, final File oldName,
                                   final File newName) {

        // Both paths must pass the check. The destination is checked first, so a refused
        // destination returns false before the source is checked.
        if (!checkPermissionAndRequest(context, newName)) {
            return false;
        }
        if (!checkPermissionAndRequest(context, oldName)) {
            return false;
        }

        // renameTo returns false instead of throwing when the move cannot be done, for example
        // across filesystems.
        return oldName.renameTo(newName);
    }

    /**
     * Deletes a file from the file system.
     *
     * @param fileName The absolute file path.
     * @return True if the file was deleted.
     */
    public static boolean deleteFile(final Context context,
                                     final File fileName) {

        if (!checkPermissionAndRequest(context, fileName)) {
            return false;
        }


        // A missing file returns false, the same result as a failed delete.
        if (fileName.exists()) {
            return fileName.delete();
        }
        return false;
    }

    public static void viewFile(final Context context, final File fileName) {

        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared in the manifest, and the file must lie under one of its configured paths, or
        // getUriForFile throws IllegalArgumentException.
        final Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", fileName);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only .pdf and .html names get a type and a URI. Any other file starts a bare ACTION_VIEW
        // intent.
        if (fileName.getName().toLowerCase().endsWith(".pdf")) {
            viewIntent.setDataAndType(uri, "application/pdf");
            viewIntent.putExtra(Intent.EXTRA_STREAM, uri);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (fileName.getName().toLowerCase().endsWith(".html")) {
            viewIntent.setDataAndType(uri, "text/html");
            viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        }
        context.startActivity(viewIntent);
    }

    public static void shareFile(final Context context, final File fileName) {

        final Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", fileName);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // Only names ending in .html get a type and stream attached. Any other file sends
        // ACTION_SEND with no content.
        if (!fileName.getName().toLowerCase().endsWith(".pdf") && fileName.getName().toLowerCase().endsWith(".html")) {
            shareIntent.setDataAndType(uri, "text/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        context.startActivity(shareIntent);
    }

    /**
     * Returns the current access state. When access is denied it starts an asynchronous permission
     * request and returns false, so callers must retry after the grant.
     */
    public static boolean checkPermissionAndRequest(Context context, File file) {

        //check if can be access
        boolean canBeAccess = checkPermission(context, file);

        if (!canBeAccess) {

            //Request permission
            requestPermission(context);
        }

        return canBeAccess;
    }

    /**
     * A writable directory, or a writable parent of the file, grants access before any runtime
     * permission is checked. A null context, and any release before Android M, also count as
     * allowed.
     */
    public static boolean checkPermission(Context context, File file) {

        boolean canBeAccess = false;
        //checks if the folder, or the file's parent folder, is writable
        if (file != null) {

            if (file.isDirectory() && file.canWrite()) {
                canBeAccess = true;
            } else {
                if (file.getParentFile() != null) {
                    if (file.getParentFile().canWrite()) {
                        canBeAccess = true;
                    }
                }
            }
        }

        if (canBeAccess) {
            return canBeAccess;
        }

        if (context == null) {
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Runtime permissions only exist from Android M on
            return true;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * On Android M and later the context must be an Activity, or the cast throws
     * ClassCastException. The result arrives later through the Activity callback.
     */
    public static void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Old version of Android no need check permission
            return;
        } else {
            //new version request permission
            //only can be handle by activity
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_CODE);
        }
    }

}
