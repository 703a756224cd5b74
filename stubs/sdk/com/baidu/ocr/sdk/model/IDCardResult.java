// Stand-in for Baidu OCR's IDCardResult (com.baidu.ocr.sdk.model): the fields read off an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private String name, idNumber, signDate, expiryDate;

    public String getName() { return name; }
    public String getIdNumber() { return idNumber; }
    public String getSignDate() { return signDate; }
    public String getExpiryDate() { return expiryDate; }
}
