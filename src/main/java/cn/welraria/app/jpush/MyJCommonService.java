package cn.welraria.app.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * JService服务，实现平台级的唤醒功能
 * <p>
 * 使用服务需要在AndroidManifest.xml里进行配置
 */


public class MyJCommonService extends JCommonService {
}
