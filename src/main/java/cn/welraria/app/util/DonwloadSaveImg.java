/*
 * Downloads images from URLs, or takes a Bitmap the caller passes in, writes each one as a PNG
 * named with the current millisecond time in the root of external storage, and asks the media
 * scanner to add it to the gallery. Each public entry point stores its inputs in static fields,
 * may show a ProgressDialog, and starts a new thread running one of four Runnables. The Runnable
 * sets mSaveMessage and posts to messageHandler, which dismisses any dialog and shows the message
 * as a toast. Every field is static and shared, so a call that starts before an earlier one
 * finishes replaces the context, path, bitmap and message both of them use.
 */
package cn.welraria.app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载文件到相册
 */
public class DonwloadSaveImg {
    private static final String TAG = "PictureActivity";
    private static Bitmap mBitmap;
    private static ProgressDialog mSaveDialog = null;
    /**
     * Overwritten by each Runnable before it posts, so the toast always shows the result of the
     * most recent run.
     */
    private static String mSaveMessage = "失败";
    private static Context context;
    private static String filePath;
    private static List<String> filePathlist = new ArrayList<>();
    /**
     * Put in front of the success toast by saveFileRunnable2.
     */
    private static String XiaoWei_model_name = "";//小微模板名称

    /**
     * 下载文件 有弹窗 消息提醒
     *
     * @param filePath 文件下载路径
     */
    public static void donwloadImg(final Context context, String filePath) {
        DonwloadSaveImg.context = context;
        DonwloadSaveImg.filePath = filePath;
        mSaveDialog = ProgressDialog.show(DonwloadSaveImg.context, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable1).start();
    }

    /**
     * 下载文件 无进度弹窗 有消息提醒
     *
     * @param filePath 文件下载路径
     */
    public static void donwloadImg1(final Context context, String filePath) {
        // Same as donwloadImg but without a progress dialog. The handler still dismisses
        // mSaveDialog if an earlier call left one set.
        DonwloadSaveImg.context = context;
        DonwloadSaveImg.filePath = filePath;
        new Thread(saveFileRunnable1).start();
    }

    /**
     * 下载文件 可选弹窗 消息提醒
     *
     * @param title    弹窗标题
     * @param filePath 文件下载路径
     */
    public static void donwloadImg_next(final Context context, String title, String filePath, String model_name, boolean isIfOn) {
        // The dialog is shown only when isIfOn is true; success and failure messages use the "模板"
        // wording and include model_name.
        DonwloadSaveImg.context = context;
        DonwloadSaveImg.filePath = filePath;
        DonwloadSaveImg.XiaoWei_model_name = model_name;
        if(isIfOn){
            mSaveDialog = ProgressDialog.show(DonwloadSaveImg.context, title, "正在下载，请稍等...", true);
        }
        new Thread(saveFileRunnable2).start();
    }

    /**
     * Saves a Bitmap already in memory, with no download step.
     */
    public static void SavePictures(final Context context, Bitmap mBitmap) {
        DonwloadSaveImg.mBitmap = mBitmap;
        DonwloadSaveImg.context = context;
        mSaveDialog = ProgressDialog.show(DonwloadSaveImg.context, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();
    }

    /**
     * 主要是解决ProgressDialog关闭事件
     */
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
            Log.d(TAG, mSaveMessage);
            // Uses the context from the most recent entry call.
            Toast.makeText(DonwloadSaveImg.context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 子线程，相册接入
     */
    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A null mBitmap makes compress throw inside saveFile, which this catch turns into
                // the failure message.
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * 子线程，相册接入
     */
    private static Runnable saveFileRunnable1 = new Runnable() {
        @Override
        public void run() {
            try {
                //先判断地址是否为空
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream inputStream = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * 子线程，相册接入
     */
    private static Runnable saveFileRunnable2 = new Runnable() {
        @Override
        public void run() {
            try {
                //先判断地址是否为空
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream inputStream = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
                saveFile(mBitmap);
                // E.g. model_name "A" gives "A下载成功，请到相册中查看！".
                mSaveMessage = "" + XiaoWei_model_name + "下载成功，请到相册中查看！";
            } catch (IOException e) {
                mSaveMessage = "模板下载失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "模板下载失败！";
                e.printStackTrace();
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * 下载文件
     */
    public static void saveFile(Bitmap bm) throws IOException {
        // The file name is the current epoch milliseconds plus ".png", placed directly in the
        // external storage root.
        File path = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");

        // The finally block closes the stream even when compress throws, and the exception still
        // reaches the caller.
        FileOutputStream outStream = new FileOutputStream(path);
        try {
            // PNG is lossless, so the quality value 100 has no effect. The name ends in .png to
            // match the data.
            bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        } finally {
            outStream.close();
        }
        //通知媒体库扫描，将图片刷新到相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(path));

        // ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI asks the media scanner to index the new
        // image so it appears in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path.getPath()))));
    }

    /**
     * 下载文件 有弹窗 消息提醒
     *
     * @param filePathlist 文件下载路径
     */
    public static void donwloadImgList(final Context context, List<String> filePathlist) {
        // Replaces the shared list, so the worker reads whichever list was set last.
        DonwloadSaveImg.context = context;
        DonwloadSaveImg.filePathlist = filePathlist;
        mSaveDialog = ProgressDialog.show(DonwloadSaveImg.context, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable3).start();
    }

    /**
     * 子线程，相册接入
     */
    private static Runnable saveFileRunnable3 = new Runnable() {
        @Override
        public void run() {
            try {
                //先判断地址是否为空
                for (int i = 0; i < filePathlist.size(); i++) {
                    Log.e("123", "图片地址：" + filePathlist.get(i));
                    if (!TextUtils.isEmpty(filePathlist.get(i))) {
                        URL url = new URL(filePathlist.get(i));
                        InputStream inputStream = url.openStream();
                        mBitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        saveFile(mBitmap);
                    }
                }
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                Log.e("123", "图片保存失败:" + e.toString());
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
                Log.e("123", "图片保存失败:" + e.toString());
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };
}
