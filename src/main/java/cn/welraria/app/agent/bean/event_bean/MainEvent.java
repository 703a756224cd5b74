/*
 * Immutable event carrying one int code fixed at construction; there is no setter.
 */
package cn.welraria.app.agent.bean.event_bean;

/**
 * 代理商管理页刷新消息：0 已开通数量，1 未开通数量
 */
public class MainEvent {

    private int event;

    public MainEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
