// Stand-in for Getui's GTNotificationMessage (com.igexin.sdk.message): a notification's text.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String content;

    public GTNotificationMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
