/*
 * Each constructor sets one field only: text leaves event at 0, an int leaves message null.
 */
package cn.welraria.app.agent.bean.event_bean;

/**
 * 代理商EventBus消息：文字消息或类型编号
 */
public class MessageEvent {

    private String message;
    private int event;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(int event) {
        this.event = event;
    }

    public String getMessage() {
        return message;
    }

    public int getEvent() {
        return event;
    }
}
