/*
 * Callback for a list item click that passes two integer positions to the implementer.
 */
package cn.welraria.app.agent.inter;

/**
 *描述：列表item点击事件接口
 */
public interface ListItemClickHelp {

    void onClick(int position,int position2);

}
