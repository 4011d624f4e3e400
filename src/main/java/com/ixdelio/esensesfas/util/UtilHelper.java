package com.ixdelio.esensesfas.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.vo.FileWithPath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the screens: font, labels, sizes, camera and gallery pictures, the
 * device time and the password / product-key cipher.
 */
public class UtilHelper {

    public static final int PICK_FROM_CAMERA = 1;
    public static final int PICK_FROM_FILE = 2;

    public static Typeface getFont(Context context) {
        return Typeface.DEFAULT;
    }

    /**
     * Shows the label followed by a red star.
     */
    public static void markMandatory(TextView textView, String label) {
        textView.setText(Html.fromHtml(label + "<font color='#D32F2F'> *</font>"));
    }

    public static int convertDiptoPix(int dip, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Device date and time as dd/MM/yyyy HH:mm:ss.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }

    private static long lastFileTime;

    /**
     * The time stamp yyyyMMdd-HHmmss_SSS (Locale.US) of a file that is written and uploaded: the
     * device time, or a millisecond after the last stamp when the device time has not passed it,
     * so that files written in quick succession keep distinct names.
     */
    public static synchronized String getFileTimeStamp() {
        lastFileTime = Math.max(new Date().getTime(), lastFileTime + 1);
        return new SimpleDateFormat("yyyyMMdd-HHmmss_SSS", Locale.US).format(new Date(lastFileTime));
    }

    /**
     * An empty picture file in the app's own external folder of that type (for example
     * Environment.DIRECTORY_DCIM), which the FileProvider shares with the camera.
     */
    public static FileWithPath createImageFile(String dir) throws IOException {
        File storageDir = eSenseSFASApp.getAppContext().getExternalFilesDir(dir);
        if (storageDir == null) {
            throw new IOException("External storage is not available.");
        }
        storageDir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = File.createTempFile("IMG_" + timeStamp + "_", ".jpg", storageDir);
        return new FileWithPath(image);
    }

    /**
     * Dialog that takes a picture with the camera into captureUri or picks one from the gallery.
     * The result comes back to the activity's onActivityResult with PICK_FROM_CAMERA or
     * PICK_FROM_FILE, for parseImage.
     */
    public static AlertDialog captureImageInitialization(final Activity activity, final Uri captureUri) {
        final String[] items = new String[]{"Take from camera", "Select from gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Image");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (captureUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    activity.startActivityForResult(intent, PICK_FROM_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    activity.startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);
                }
            }
        });
        return builder.create();
    }

    /**
     * The picture of a captureImageInitialization result, scaled down to the "imagewidth" the
     * login stored, when that is set and smaller. Null for any other request code.
     */
    public static Bitmap parseImage(Activity activity, int requestCode, Uri captureUri, Intent data) throws IOException {
        Bitmap bitmap = null;
        Uri uri = null;
        if (requestCode == PICK_FROM_CAMERA) {
            uri = captureUri;
        } else if (requestCode == PICK_FROM_FILE && data != null) {
            uri = data.getData();
        }
        if (uri != null) {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
        if (bitmap == null && requestCode == PICK_FROM_CAMERA && data != null && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap != null) {
            int width = 0;
            try {
                width = Integer.parseInt(eSenseSFASApp.getPreference("imagewidth"));
            } catch (Exception e) {
                width = 0;
            }
            if (width > 0 && bitmap.getWidth() > width) {
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        return bitmap;
    }

    /**
     * JPEG of the bitmap as Base64 text.
     */
    public static String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * AES/CBC/PKCS5Padding of the UTF-8 text. The AES-128 key is the first 16 bytes of the SHA-256
     * of the UTF-8 key text; the IV is 16 zero bytes. The result is Base64 (with line breaks).
     */
    public static String Encrypt(String text, String key) throws Exception {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    /**
     * Undoes Encrypt with the same key.
     */
    public static String Decrypt(String text, String key) throws Exception {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    private static Cipher getCipher(int mode, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
