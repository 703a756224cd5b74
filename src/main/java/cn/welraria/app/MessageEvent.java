/*
 * Event carrying a text or a data map; the text form keeps an empty map, and the map form stores
 * the given map with a null message.
 */
package cn.welraria.app;

import java.util.HashMap;
import java.util.Map;

/**
 * EventBus消息
 */
public class MessageEvent {

    private String message;
    private Map<String, Object> data = new HashMap<>();

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(Map<String, Object> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
