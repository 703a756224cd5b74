/*
 * Sends a photo file to the Baidu OCR business-licence recognizer and forwards the answer through
 * a one-method listener. Success passes the response's raw JSON string. Failure passes the error
 * message through the same onResult, so a listener can tell the two apart only by their content.
 */
package cn.welraria.app.publicactivity;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * 文字识别（百度 OCR）：识别结果的 JSON 原文交给 ServiceListener；识别失败时交出错误信息。
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /** 营业执照识别，filePath 为拍好的照片 */
    public static void recBusinessLicense(Context ctx, String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        // The file is only wrapped here; reading and uploading it happen inside the SDK call.
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }
}
