/*
 * Maps numeric status codes to Chinese display labels in two ways: string codes chosen by consult
 * method, and int statuses through a switch.
 */
package com.galvoro.app.util;

import java.util.HashMap;
import java.util.Map;

public class ICareCommonUtil {
    public static String getStatusStringByCode(int consultMethod, String status) {
        // Both maps are rebuilt on each call; a code with no entry, such as "2", or a null status
        // gives null.
        Map<String, String> map_video = new HashMap<>();
        map_video.put("0", "提问中");
        map_video.put("1", "待回复");
        map_video.put("4", "交谈中");
        map_video.put("5", "已取消");
        map_video.put("6", "已退费");
        map_video.put("7", "已完成");
        map_video.put("8", "已评价");
        Map<String, String> map_order = new HashMap<>();
        map_order.put("0", "已提交");
        map_order.put("1", "已预约");
        map_order.put("3", "已就诊");
        map_order.put("4", "爽约");
        map_order.put("5", "已拒绝");
        map_order.put("6", "已取消");
        // Method 4 selects the order labels and any other value selects the video labels; e.g. (4,
        // "1") gives 已预约 and (2, "1") gives 待回复.
        return consultMethod == 4 ? map_order.get(status) : map_video.get(status);
    }

    public static String getNameByStatus(int status) {
        String statusString;
        switch (status) {
            case 0:
                statusString = "未支付";
                break;
            case 1:
                statusString = "待回复";
                break;
            case 2:
            // 2 and 3 share one label; any value outside 0 to 8, including negatives, falls to
            // default.
            case 3:
                statusString = "未知";
                break;
            case 4:
                statusString = "已交互";
                break;
            case 5:
                statusString = "已取消";
                break;
            case 6:
                statusString = "已退款";
                break;
            case 7:
                statusString = "待评价";
                break;
            case 8:
                statusString = "已评价";
                break;
            default:
                statusString = "状态未知";
                break;
        }
        return statusString;
    }
}
