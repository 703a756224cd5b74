package cn.welraria.app.clerk.bean;

import cn.welraria.app.bean.get.GetDictionaries;

/**
 * 店员筛选页的字典：与GetDictionaries的字段相同
 */
public class ClerkGetDictionaries extends GetDictionaries {
}
