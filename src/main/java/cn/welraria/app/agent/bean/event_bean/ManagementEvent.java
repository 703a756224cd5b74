/*
 * Subclass of MainEvent that adds no state; it only passes its int code to the parent.
 */
package cn.welraria.app.agent.bean.event_bean;

/**
 * 代理商列表刷新后发出，由订阅MainEvent的管理页接收
 */
public class ManagementEvent extends MainEvent {

    public ManagementEvent(int event) {
        super(event);
    }
}
