/*
 * Pairs an item position with a distance value and picks the pair whose distance is smallest.
 */
package cn.welraria.app.util;

import java.util.List;

public class CenterItemUtils {
    /**
     * 功能描述：封装的item中心点
     */
    public static class CenterViewItem {
        public CenterViewItem(int position, int differ) {
            this.position = position;
            this.differ = differ;
        }

        public int position;
        public int differ;
    }

    /**
     * 功能描述：获取差距最小值
     * @param list 获取中心item
     */
    public static CenterViewItem getMinDifferItem(List<CenterViewItem> list) {
        CenterItemUtils.CenterViewItem minItem = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            // Because of <=, the last of several tied items wins: differs 5, 2, 2 return the
            // third. An empty list throws in get(0).
            if (list.get(i).differ <= minItem.differ) {
                minItem = list.get(i);
            }
        }
        return minItem;
    }

}
