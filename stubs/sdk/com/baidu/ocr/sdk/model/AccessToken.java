// Stand-in for Baidu OCR's AccessToken (com.baidu.ocr.sdk.model); the stand-in OCR grants none.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
