package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static backend.Api.d;
import static backend.Api.fail;
import static backend.Api.money;
import static backend.Api.obj;
import static backend.Api.ok;
import static backend.Api.s;

/**
 * Stand-in for the app's backend, area 7 (the clerk, UserType "5"): the clerk's home (today's
 * takings of the clerk's store, banner, recent receipts), the transaction book by day, notices, the
 * clerk's profile, voice switch, nickname and avatar, change of phone, log out, about us and the pay
 * types of an amount QR. Written from the app's clerk screens and beans.
 */
public final class ClerkHandler {

    /** Transactions on a page of the book. */
    private static final int BOOK_PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Pay-method dictionary IDs an amount QR can take (WeChat, Alipay, UnionPay). */
    private static final String QR_PAY_TYPES = ",2,1,32,";

    private ClerkHandler() {
    }

    public static void register(Router r) {
        r.add("/Cashier/Home/APPHomePage.ashx", ClerkHandler::home);
        r.add("/Cashier/AccountBook/GetShopTransactionBook.ashx", ClerkHandler::book);
        r.add("/Cashier/Home/GetNotice.ashx", ClerkHandler::notices);
        r.add("/Cashier/Home/MyHomePage.ashx", ClerkHandler::myHome);
        r.add("/Cashier/My/SetVoiceFunctionState.ashx", ClerkHandler::voice);
        r.add("/Cashier/My/UpdataPersonalData.ashx", ClerkHandler::personalData);
        r.add("/Cashier/My/ChangePhone.ashx", ClerkHandler::changePhone);
        r.add("/Currency/Logout.ashx", q -> {
            q.db.dropTokens(q.user);
            return ok(null, "退出成功");
        });
        r.add("/payApis/getPayType.ashx", q -> obj("Items", payTypes(q))).lowerData();
        // Also called by the merchant's and agent's about screens: another area's handler may have it.
        if (r.find("/Shop/System/AboutUs.ashx") == null) {
            r.add("/Shop/System/AboutUs.ashx", ClerkHandler::aboutUs);
        }
    }

    // ---------------------------------------------------------------- home

    /** Today's successful transactions of the clerk's store, the banner and the latest receipts. */
    private static Object home(Req q) {
        if (q.has("deviceID")) {
            q.user.addProperty("DeviceID", q.str("deviceID"));
        }
        List<JsonObject> today = paid(q.transactions(Api.today(), Api.today()));
        List<JsonObject> recent = new ArrayList<>();
        for (JsonObject t : paid(q.transactions("", ""))) {
            if (recent.size() < 5) {
                recent.add(obj("receivables", money(d(t, "Amount")), "paymentMethod", s(t, "PayTypeName"),
                        "addtime", s(t, "AddTime")));
            }
        }
        List<JsonObject> banner = new ArrayList<>();
        for (JsonObject n : Api.newestFirst(q.db.all("notices"), "AddTime")) {
            if (!s(n, "Picture").isEmpty()) {
                banner.add(obj("imagePath", s(n, "Picture"), "link", ""));
            }
        }
        return obj("tradingCapacity", String.valueOf(today.size()),
                "totalAmount", money(Api.sum(today, "Amount")),
                "realAmount", money(Api.sum(today, "RealTotal")),
                "recentReceipts", recent, "broadcastManagements", banner);
    }

    private static List<JsonObject> paid(List<JsonObject> transactions) {
        return Api.filter(transactions, t -> "1".equals(s(t, "PayState")));
    }

    // ---------------------------------------------------------------- book

    /**
     * The store's transactions in [startDate, endDate] that pass the filters, newest first, a page
     * of BOOK_PAGE grouped by day (a day may go on on the next page). The reply's endDate is one
     * second before the page's last transaction, which the app sends back as endDate for the next page.
     */
    private static Object book(Req q) {
        String min = q.str("minimumAmount");
        String max = q.str("maximumAmount");
        List<JsonObject> list = Api.filter(q.transactions(q.str("startDate"), q.str("endDate")), t ->
                matches(q, "payMode", t, "PayType") && matches(q, "tradeType", t, "PayState")
                        && matches(q, "terminalType", t, "TerminalID") && matches(q, "storeID", t, "StoreID")
                        && matches(q, "cashierID", t, "CashierID")
                        && (min.isEmpty() || d(t, "Amount") >= number(min))
                        && (max.isEmpty() || d(t, "Amount") <= number(max)));
        List<JsonObject> days = new ArrayList<>();
        String end = q.str("endDate");
        for (JsonObject t : list.subList(0, Math.min(BOOK_PAGE, list.size()))) {
            String tDay = s(t, "AddTime").substring(0, 10);
            JsonObject group = days.isEmpty() ? null : days.get(days.size() - 1);
            if (group == null || !s(group, "bookDate").equals(tDay)) {
                group = obj("bookDate", tDay, "transactionTotal", "0", "transactionAmount", "0.00",
                        "storeTradeRecord", new ArrayList<>());
                days.add(group);
            }
            group.addProperty("transactionTotal", String.valueOf(Integer.parseInt(s(group, "transactionTotal")) + 1));
            if ("1".equals(s(t, "PayState"))) {
                group.addProperty("transactionAmount", money(d(group, "transactionAmount") + d(t, "Amount")));
            }
            group.getAsJsonArray("storeTradeRecord").add(record(q.db, t));
            end = LocalDateTime.parse(s(t, "AddTime"), TIME).minusSeconds(1).format(TIME);
        }
        return obj("pageCount", String.valueOf((list.size() + BOOK_PAGE - 1) / BOOK_PAGE), "isMoreData", list.size() > BOOK_PAGE,
                "endDate", end, "storeTradeRecordItems", days);
    }

    /** True when the filter parameter is empty or equals the transaction's field. */
    private static boolean matches(Req q, String param, JsonObject t, String field) {
        return !q.has(param) || q.str(param).equals(s(t, field));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw fail("金额格式不正确");
        }
    }

    /** One book row: pay type, state, time of day, the clerk (or terminal) who took it, the amount. */
    private static JsonObject record(Store db, JsonObject t) {
        String state = s(t, "PayState");
        JsonObject clerk = s(t, "CashierID").isEmpty() ? null : db.byId("users", s(t, "CashierID"));
        JsonObject terminal = db.byId("terminals", s(t, "TerminalID"));
        String who = clerk != null ? s(clerk, "NickName") : terminal != null ? s(terminal, "TerminalName") : "";
        return obj("ID", s(t, "ID"), "payMode", s(t, "PayType"), "payModeName", s(t, "PayTypeName"),
                "tradeTypeName", s(t, "PayTypeName") + ("1".equals(state) ? "收款" : "2".equals(state) ? "退款" : "收款失败"),
                "transactionDate", s(t, "AddTime").length() > 11 ? s(t, "AddTime").substring(11) : s(t, "AddTime"),
                "nickName", who, "total", d(t, "Amount"), "payIcon", db.baseUrl + "/img/pay-" + s(t, "PayType") + ".png");
    }

    // ---------------------------------------------------------------- notices

    private static Object notices(Req q) {
        List<JsonObject> all = Api.newestFirst(q.db.all("notices"), "AddTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : Api.page(all, q)) {
            items.add(obj("ID", s(n, "ID"), "Title", s(n, "Title"), "Content", s(n, "Content"),
                    "TitleMap", s(n, "Picture"), "LinkUrl", "", "Remarks", "", "MessageType", s(n, "Type"),
                    "AddTime", s(n, "AddTime"), "Thumbnail", s(n, "Picture")));
        }
        return obj("TotalCount", String.valueOf(all.size()), "PageCount", Api.pageCount(all.size(), q), "Items", items);
    }

    // ---------------------------------------------------------------- profile

    private static Object myHome(Req q) {
        JsonObject store = q.db.byId("stores", q.u("ShopID"));
        String voice = q.u("VoiceState").isEmpty() ? "1" : q.u("VoiceState");
        return obj("nickName", q.u("NickName"), "userMobile", q.u("UserMobile"), "picture", q.u("PhotoUrl"),
                "identity", store == null ? "收银员" : "收银员（" + s(store, "StoreName") + "）",
                "voiceState", voice, "storeType", s(store, "StoreType"), "storeID", q.u("ShopID"),
                "cashierName", q.u("NickName"), "broadcast", "0".equals(voice) ? 0 : 1);
    }

    private static Object voice(Req q) {
        String state = "0".equals(q.str("voiceState")) ? "0" : "1";
        q.user.addProperty("VoiceState", state);
        return ok(null, "1".equals(state) ? "语音播报已开启" : "语音播报已关闭");
    }

    private static Object personalData(Req q) {
        String name = q.need("nickName", "昵称不能为空");
        if (name.length() > 20) {
            throw fail("昵称不能超过20个字");
        }
        q.user.addProperty("NickName", name);
        if (q.has("picture")) {
            q.user.addProperty("PhotoUrl", q.str("picture"));
        }
        return ok(null, "修改成功");
    }

    /** Step "1": old phone, its SMS code (type "4") and the login password; step "2" also the new phone and its code (type "5"). */
    private static Object changePhone(Req q) {
        if (!q.str("primaryMobile").equals(q.u("UserMobile"))) {
            throw fail("原手机号不正确");
        }
        if (!Store.samePassword(q.u("Password"), q.str("password"))) {
            throw fail("登录密码错误");
        }
        q.db.needSms(q.str("primaryMobile"), "4", q.str("verificationCode"));
        if (!"2".equals(q.str("step"))) {
            return ok(null, "验证成功");
        }
        String mobile = q.need("newMobile", "请输入新手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        JsonObject other = q.db.find("users", "UserMobile", mobile);
        if (other != null && other != q.user) {
            throw fail("该手机号已被绑定");
        }
        q.db.needSms(mobile, "5", q.str("newVerificationCode"));
        q.user.addProperty("UserMobile", mobile);
        q.db.dropTokens(q.user);
        return ok(null, "手机号修改成功，请重新登录");
    }

    // ---------------------------------------------------------------- about us, pay types

    private static Object aboutUs(Req q) {
        JsonObject a = q.db.setting("aboutUs").deepCopy();
        a.addProperty("WeChatImage", s(a, "CImgUrl"));
        a.addProperty("PublicsNumberImage", s(a, "OImgUrl"));
        a.addProperty("CustomerServiceNumber", s(a, "Mobile"));
        return a;
    }

    /** The pay types an amount QR can take (the QR ones of the pay-method dictionary). */
    private static List<JsonObject> payTypes(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : q.db.setting("dictionaries").getAsJsonArray("1")) {
            JsonObject m = e.getAsJsonObject();
            if (QR_PAY_TYPES.contains("," + s(m, "id") + ",")) {
                items.add(obj("PayName", s(m, "name"), "PayCode", s(m, "id"), "Sort", String.valueOf(items.size() + 1)));
            }
        }
        return items;
    }

}
