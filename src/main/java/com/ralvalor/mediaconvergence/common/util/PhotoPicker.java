/*
 * Lets an Activity take a photo with the camera or pick one from the gallery, crops it square with
 * uCrop, and reports the cropped file's path through Callback. openCamera and openGallery start an
 * external activity with request code 2002 or 2003. The host must forward its onActivityResult
 * here, which passes the image on to startCrop. The crop result then returns under
 * UCrop.REQUEST_CROP and is resolved into a path. imageUri is the state shared between openCamera
 * and the 2002 branch.
 */
package com.ralvalor.mediaconvergence.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;
import com.ralvalor.mediaconvergence.R;

import java.io.File;
import java.io.IOException;

public final class PhotoPicker {

    private Activity activity;
    private Fragment fragment;
    private Context context;
    /**
     * Where the camera writes its photo; set by openCamera and read when the 2002 result arrives.
     */
    private Uri imageUri;

    /**
     * Equal X and Y values give a 1:1 square crop.
     */
    private int aspectX = 16;
    private int aspectY = 16;

    /**
     * If left null, the resolved path is dropped without notice.
     */
    public Callback listener;

    public PhotoPicker(@NonNull Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled camera or picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            Uri uri = null;
            switch (requestCode) {
                // 拍照请求码
                case 2002:
                    // The camera writes to imageUri itself, so the returned data Intent is not
                    // used.
                    startCrop(imageUri);
                    break;
                // 图库请求码
                case 2003:
                    // The gallery returns the picked image's URI in data.
                    startCrop(data.getData());
                    break;
                case UCrop.REQUEST_CROP:
                    uri = UCrop.getOutput(data);
                    // A URI with a non-empty authority is resolved through MediaStore's DATA
                    // column. A file URI such as the cache file from startCrop has an empty
                    // authority and uses getPath, for example ".../cache/CropImage.jpg".
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        // 查询裁剪后图片的路径
                        Cursor cursor = activity.getContentResolver().query(
                                uri,
                                // 查询_data列，即图片所在路径
                                new String[]{MediaStore.Images.Media.DATA},
                                null, null, null);

                        // If the query returns no cursor, the method ends without calling the
                        // callback.
                        if (cursor == null) {
                            return;
                        }

                        cursor.moveToFirst();
                        // 获取列索引
                        int columnIndex = cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        // 获取图片路径：通过Cursor从MediaStore获取
                        path = cursor.getString(columnIndex);
                        cursor.close();
                    } else {
                        // For a file URI, the path is the file system path itself.
                        path = uri.getPath();
                    }
                    // The path passed on can be null if the DATA column had no value.
                    if (listener != null) {
                        listener.onImageSelected(path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void startCrop(Uri sourceUri) {
        Uri outUri;
        // Uses a fixed name in the cache directory, so each crop overwrites the previous output.
        outUri = Uri.fromFile(new File(activity.getCacheDir(),
                "CropImage.jpg"));
        UCrop uCrop = UCrop.of(sourceUri, outUri);
        uCrop.withAspectRatio(aspectX, aspectY);
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // The cropped image is saved as JPEG at quality 90.
        options.setCompressionQuality(90);
        // Hides uCrop's bottom controls, so the user cannot change the fixed aspect ratio there.
        options.setHideBottomControls(true);
        uCrop.withOptions(options);
        // The fragment overload delivers the crop result to that fragment's onActivityResult
        // instead of the activity's.
        if (fragment != null) {
            uCrop.start(activity, fragment);
        } else {
            uCrop.start(activity);
        }
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 通过请求码2002在onActivityResult()接收摄像头拍摄结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 设置系统相机拍照后的输出路径
            // 创建File对象用于存储拍照的图片
            String imagePath = Environment.getExternalStorageDirectory()
                    + "/anchor_cover.jpg";
            File outputImage = new File(imagePath);
            try {
                // Replaces any earlier photo with a new empty file for the camera to write into.
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // The authority, package name + ".fileProvider", must match the provider declared in
            // the manifest or getUriForFile throws.
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider",
                    outputImage);
            // Grants the camera app read access to the content URI.
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageCaptureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(imageCaptureIntent, 2002);
        } else {
            // Below N, a plain file URI on external storage is passed to the camera.
            imageUri = Uri.fromFile(new File(
                    Environment.getExternalStorageDirectory(), "cover.jpg"));

            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(imageCaptureIntent, 2002);
        }
    }

    /**
     * 打开图库
     */
    public void openGallery() {
        // ACTION_PICK on external images opens the system picker, limited to images.
        Intent imageIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 通过请求码2003在onActivityResult接收所选图片
        activity.startActivityForResult(imageIntent, 2003);
    }

    /**
     * Receives the cropped image's file path, which may be null.
     */
    public interface Callback {
        void onImageSelected(String path);
    }
}
