// Stand-in for Baidu OCR's IDCardParams (com.baidu.ocr.sdk.model): what an ID card request reads.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    File imageFile;
    String idCardSide;
    boolean detectDirection;
    int imageQuality;

    public void setImageFile(File imageFile) { this.imageFile = imageFile; }
    public void setIdCardSide(String idCardSide) { this.idCardSide = idCardSide; }
    public void setDetectDirection(boolean detectDirection) { this.detectDirection = detectDirection; }
    public void setImageQuality(int imageQuality) { this.imageQuality = imageQuality; }
}
