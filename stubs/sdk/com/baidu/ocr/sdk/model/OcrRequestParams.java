// Stand-in for Baidu OCR's OcrRequestParams (com.baidu.ocr.sdk.model): the picture of a general
// recognition request (business licence and the like).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    File imageFile;

    public void setImageFile(File imageFile) { this.imageFile = imageFile; }
}
