// Stand-in for Baidu OCR's OcrResponseResult (com.baidu.ocr.sdk.model): the raw JSON answer of a
// general recognition request.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() { return jsonRes; }
}
