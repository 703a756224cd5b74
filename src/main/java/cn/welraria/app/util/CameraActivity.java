/*
 * Lets the user take a photo or pick one from the gallery, normalises the image file and returns
 * its path. onCreate shows the choice dialog. The camera branch goes through checkCamera and the
 * permission result to openCamera, and the camera writes into a file made by newFile. The album
 * branch copies the picked content into such a file in onActivityResult. Both branches end in
 * saveJpeg, which downsamples, rotates and re-encodes the file in place before the result is set.
 * photoFile is the only state carried across the camera round trip and is kept in the saved
 * instance state.
 */
package cn.welraria.app.util;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照或从相册选择图片，保存为JPEG后返回：resultCode 101，extra "path" 为图片路径
 */
public class CameraActivity extends AppCompatActivity {

    /**
     * Success is reported with this code rather than RESULT_OK, so a check for RESULT_OK will not
     * match it.
     */
    private static final int RESULT_PHOTO = 101;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int PERMISSION_CAMERA = 3;
    //图片最长边
    private static final int MAX_SIDE = 1600;

    /**
     * The file the camera app writes into; it has to survive recreation of this activity while the
     * camera is in front.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved path means the activity was recreated while the camera was open, so the choice
        // dialog is not shown again and the pending result still arrives in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
            return;
        }
        // Cancelling the dialog, by back or an outside tap, finishes with no result set.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            checkCamera();
                        } else {
                            openAlbum();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    private void checkCamera() {
        // Without the permission, the flow continues in onRequestPermissionsResult after the
        // runtime prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            // An empty grantResults, as when the prompt is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "拍照需要相机权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void openCamera() {
        try {
            // The target file is created before the camera starts, so its path is known when the
            // result comes back.
            photoFile = newFile();
            // The authority must match a FileProvider declared for this package with the
            // .fileprovider suffix; otherwise getUriForFile throws and the catch finishes the
            // activity.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The grants let the camera app write through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            // The catch covers devices with no app that handles ACTION_PICK.
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers finish without setting a result, so the caller gets the
        // default RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        try {
            File out;
            if (requestCode == REQUEST_CAMERA) {
                // The camera already wrote into photoFile, so no copy is needed.
                out = photoFile;
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                // Gallery content is copied to a private file first, so saveJpeg has a real path
                // it can read and overwrite.
                out = newFile();
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    os.close();
                }
            } else {
                finish();
                return;
            }
            // saveJpeg overwrites the same file, so the returned path points at the normalised
            // JPEG.
            saveJpeg(out);
            Intent intent = new Intent();
            intent.putExtra("path", out.getAbsolutePath());
            setResult(RESULT_PHOTO, intent);
        } catch (Exception e) {
            Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private File newFile() {
        // App-specific external pictures directory; getExternalFilesDir returns null when external
        // storage is unavailable, so internal storage is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        // Names are IMG_ followed by a 17-digit timestamp down to milliseconds, then .jpg.
        return new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg");
    }

    /**
     * 按拍摄方向摆正、缩小后重新保存为JPEG
     */
    private void saveJpeg(File file) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // The sample size doubles while halving again would still leave the long side at or above
        // MAX_SIDE. For a 4000 px side, 4000/2 = 2000 ≥ 1600 gives 2, then 4000/4 = 1000 < 1600
        // stops, so the image decodes at about 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options clear inJustDecodeBounds so the second decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A null bitmap means the file could not be decoded; throwing sends control to the catch
        // in onActivityResult.
        if (bitmap == null) {
            throw new IllegalStateException("not an image");
        }
        int degree;
        // Only the three plain rotation tags turn the image; every other orientation value,
        // mirrored ones included, leaves it as decoded.
        switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                degree = 0;
        }
        // Scales the long side down to MAX_SIDE, capped at 1: a 2000x1500 decode gives 1600/2000 =
        // 0.8, which makes it 1600x1200.
        float scale = Math.min(1f, MAX_SIDE * 1f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // The bitmap is rebuilt only when it needs rotating or shrinking.
        if (degree != 0 || scale < 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // createBitmap applies the matrix and sizes the output to the transformed bounds, so a
            // 90 or 270 degree turn swaps width and height.
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // The file is overwritten as a quality-90 JPEG; compress writes no orientation tag, so
        // viewers do not rotate the already upright pixels again.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
