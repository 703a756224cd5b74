/*
 * Serves the merchant app's home, collection, account book, report, channel, bill, message and
 * printer screens, with register binding each request path to one handler that reads the Req and
 * the shared in-memory Store collections. Collection handlers write "payOrders" rows, and pay()
 * marks an order paid and inserts a matching "transactions" row, which is how the home figures,
 * book and reports come to show it, since paid() reads only store-matched transactions with
 * PayState "1". A scanned code over 1000 is left at State "0" and completes on the second
 * selectPayState poll. A store's channel rows are copied from the "dataAuth" setting the first
 * time they are read, and refusals go through fail().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Api.d;
import static backend.Api.fail;
import static backend.Api.money;
import static backend.Api.obj;
import static backend.Api.ok;
import static backend.Api.s;

/**
 * Stand-in for the app's backend, area 2 (the merchant's home and money): home dashboard and "mine"
 * info (also the agent's), e-agreement, collection (fixed and amount QR codes, scanning the
 * customer's code, payment state), account book and receipts, daily and monthly reports, channel
 * authorisation and settlement, bill records (also the agent's), messages and notices, cloud printers.
 * A collection creates a transaction of the store, so the book, home and reports show it. Written from
 * the app's callers and beans.
 */
public final class MerchantHandler {

    private static final String[][] PAY_TYPES = {{"2", "微信"}, {"1", "支付宝"}, {"32", "银联"}};
    /** A scan collection above this amount waits for the customer's password: state "0" until the second state poll. */
    private static final double PASSWORD_OVER = 1000;
    private static final double LIMIT = 50000;

    private MerchantHandler() {
    }

    public static void register(Router r) {
        r.add("/HomePage/HomePage", MerchantHandler::home);
        r.add("/HomePage/HomeRefresh", q -> figures(q, obj()));
        r.add("/User/GetMyInfo", MerchantHandler::myInfo);
        r.add("/Message/GetNoticeHomeInfo", MerchantHandler::noticeHomeInfo);
        r.add("/Store/AddElectronicSignature", MerchantHandler::signature);
        r.add("/Common/GetPayType", q -> obj("Items", payTypes()));
        r.add("/payApis/getFixedQRCode.ashx", MerchantHandler::fixedQr).lowerData();
        r.add("/payApis/unionPay.ashx", MerchantHandler::amountQr).lowerData();
        r.add("/payApis/activePay.ashx", MerchantHandler::activePay).lowerData();
        r.add("/payApis/selectPayState.ashx", MerchantHandler::payState).lowerData();
        r.add("/payApis/qrPay.ashx", MerchantHandler::qrPay).open();
        r.add("/Transaction/StoreAccountListBook", MerchantHandler::bookDays);
        r.add("/Transaction/NewStoreAccountListBook", MerchantHandler::bookFlat);
        r.add("/Transaction/StoreAccountBookDaysList", MerchantHandler::bookDay);
        r.add("/Transaction/GetRadingtReceipts", MerchantHandler::receipt);
        r.add("/Transaction/DateReport", q -> report(q, false));
        r.add("/Transaction/MonthReport", q -> report(q, true));
        r.add("/Transaction/DateReportSelect", q -> periodSelect(q, false));
        r.add("/Transaction/MonthReportSelect", q -> periodSelect(q, true));
        r.add("/Store/GetStoreDataAuth", MerchantHandler::dataAuth);
        r.add("/Store/AddStoreDataAuth", MerchantHandler::addDataAuth);
        r.add("/Store/ConfirmAlipayCredit", MerchantHandler::confirmAlipay);
        r.add("/Store/GetWeCharInfo", q -> Api.pick(channel(q, "ChannalState", q.str("ChannalState")), "WxMerchantNo", "WeCharImage"));
        r.add("/Store/GetStoreD0Pay", q -> obj("ImageUrl", s(auth(q.db), "D0ImageUrl")));
        r.add("/Store/GetTimeingLementList", q -> obj("Items", auth(q.db).get("Times")));
        r.add("/User/GetIncomeRecordList", MerchantHandler::incomeRecords);
        r.add("/Message/GetMessageList", MerchantHandler::messages);
        r.add("/Message/GetMessage", MerchantHandler::message);
        r.add("/Message/OneKeyRead", q -> {
            for (JsonObject m : q.db.where("messages", "UserID", q.userId())) {
                m.addProperty("IsRead", "1");
            }
            return ok(null, "已全部标为已读");
        });
        r.add("/Message/GetNoticeList", MerchantHandler::notices);
        r.add("/Terminal/GetPrinterList", MerchantHandler::printers);
        r.add("/Terminal/PrinterRelatedList", MerchantHandler::printerLinks);
        r.add("/Terminal/SetPrinterRelatedList", MerchantHandler::setPrinterLinks);
    }

    // ---------------------------------------------------------------- stores and transactions

    /** The caller's store with this ID (the user's own store when empty); refused when not the caller's. */
    private static JsonObject store(Req q, String id) {
        String want = id.isEmpty() ? q.u("ShopID") : id;
        for (JsonObject st : q.stores()) {
            if (s(st, "ID").equals(want)) {
                return st;
            }
        }
        throw fail("门店不存在或无权查看");
    }

    /** The stores a figure covers: one of the caller's stores, or all of them when id is empty. */
    private static List<JsonObject> scope(Req q, String id) {
        return id.isEmpty() ? q.stores() : Arrays.asList(store(q, id));
    }

    /** Paid transactions of the stores, newest first. */
    private static List<JsonObject> paid(Req q, List<JsonObject> stores) {
        Set<String> ids = new HashSet<>();
        for (JsonObject st : stores) {
            ids.add(s(st, "ID"));
        }
        return Api.filter(q.transactions("", ""), t -> ids.contains(s(t, "StoreID")) && "1".equals(s(t, "PayState")));
    }

    private static List<JsonObject> in(List<JsonObject> items, String period) {
        return Api.inPeriod(items, "AddTime", period, period);
    }

    /** Customers (OpenId) of the period and how many of them paid for the first time in it. */
    private static int[] customers(List<JsonObject> all, String period) {
        Map<String, String> first = new HashMap<>();
        for (JsonObject t : all) {
            String when = first.get(s(t, "OpenId"));
            if (when == null || s(t, "AddTime").compareTo(when) < 0) {
                first.put(s(t, "OpenId"), s(t, "AddTime"));
            }
        }
        Set<String> seen = new HashSet<>();
        int fresh = 0;
        for (JsonObject t : in(all, period)) {
            if (seen.add(s(t, "OpenId")) && Api.inPeriod(first.get(s(t, "OpenId")), period, period)) {
                fresh++;
            }
        }
        return new int[]{seen.size(), fresh};
    }

    private static String count(List<?> items) {
        return String.valueOf(items.size());
    }

    // ---------------------------------------------------------------- home and "mine"

    private static Object home(Req q) {
        if ("2".equals(q.u("UserType"))) {
            return agentHome(q);
        }
        JsonObject st = q.db.byId("stores", q.u("ShopID"));
        if (st == null) {
            return obj("StoreState", "0");
        }
        boolean open = "1".equals(s(st, "StoreState"));
        JsonObject o = obj("StoreName", s(st, "StoreName"), "StoreState", AccountHandler.userStoreState(st),
                "LoginRole", q.u("LoginRole"), "DayBooks", q.u("DayBooks"), "ShutDesc", s(st, "RejectReason"),
                "BscState", "1", "SignatureStatus", open && s(st, "ElectronicSignature").isEmpty() ? "0" : "1",
                "AnnouncementText", "为保障您的资金安全，请阅读并签署电子协议，签署后即可正常收款。",
                "XiaoWeiOpeningJurisdiction", "1", "CardAuthentication", "1", "BillingTime", s(st, "BillingTime").isEmpty() ? "0" : s(st, "BillingTime"),
                "StoreFaceSwitch", "0", "FaceRecognitionState", "1", "ChannalShusHomeState", "0",
                "MessageCount", unread(q), "BroadcastManagements", q.db.all("banners"),
                "StoreTlAgreementBean", obj("ChannelType", "1", "ContractState", "1",
                        "AgreementUrl", q.db.baseUrl + "/img/agreement.png"));
        return figures(q, o);
    }

    /** Today's takings, count, new customers and the latest receipts of the caller's stores. */
    private static JsonObject figures(Req q, JsonObject o) {
        List<JsonObject> all = paid(q, q.stores());
        List<JsonObject> today = in(all, Api.today());
        List<JsonObject> recent = new ArrayList<>();
        for (JsonObject t : all.subList(0, Math.min(10, all.size()))) {
            recent.add(obj("Receivables", s(t, "Amount"), "PaymentMethod", s(t, "PayTypeName"),
                    "RateType", s(t, "RateType"), "AddTime", s(t, "AddTime")));
        }
        o.addProperty("DayRealAmount", money(Api.sum(today, "RealTotal")));
        o.addProperty("TodayTxNumber", count(today));
        o.addProperty("TodayCustomer", String.valueOf(customers(all, Api.today())[1]));
        o.add("RecentReceipts", Api.arr(recent));
        return o;
    }

    /** The agent's home (Agent_HomeBean): its merchants' figures of today, latest profit and notice, a pending rate change, banners. */
    private static Object agentHome(Req q) {
        List<JsonObject> all = paid(q, q.stores());
        List<JsonObject> today = in(all, Api.today());
        JsonObject o = obj("DayRealAmount", money(Api.sum(today, "Amount")),
                "MonthRealAmount", money(Api.sum(in(all, Api.today().substring(0, 7)), "Amount")),
                "TodayTxNumber", count(today), "TodayCustomer", String.valueOf(customers(all, Api.today())[0]),
                "NewlyAddedMerchantToday", count(Api.inPeriod(q.stores(), "AddTime", Api.today(), Api.today())),
                "CapitalFlowsCount", "0", "MessageCount", unread(q), "RealNameStatus", q.u("IsRealName"),
                "AgentActivate", q.u("AgentActivate"), "XiaoWeiOpeningJurisdiction", "1",
                "broadcastManagements", q.db.all("agentBanners"), "AgentRate", AgentHandler.pendingRate(q));
        for (JsonObject p : Api.newestFirst(q.db.where("incomeRecords", "UserID", q.userId()), "Addtime")) {
            if ("1".equals(s(p, "LogType"))) {
                o.add("Profit", obj("ID", s(p, "ID"), "TypeName", "分润", "Content", s(p, "Title") + " +" + s(p, "Money") + "元",
                        "AddTime", s(p, "Addtime")));
                break;
            }
        }
        List<JsonObject> notices = Api.newestFirst(q.db.all("notices"), "AddTime");
        List<String> titles = new ArrayList<>();
        for (JsonObject n : notices) {
            titles.add(s(n, "Title"));
        }
        if (!notices.isEmpty()) {
            JsonObject n = notices.get(0);
            o.add("Notice", obj("ID", s(n, "ID"), "TypeName", "公告", "Content", s(n, "Title"), "AddTime", s(n, "AddTime")));
        }
        o.add("NoticeMessageList", Store.GSON.toJsonTree(titles));
        return o;
    }

    private static String unread(Req q) {
        return count(Api.filter(q.db.where("messages", "UserID", q.userId()), m -> !"1".equals(s(m, "IsRead"))));
    }

    private static Object myInfo(Req q) {
        JsonObject u = q.user;
        if ("2".equals(q.u("UserType"))) {
            JsonObject parent = q.db.byId("users", s(u, "ParentID"));
            double frozen = Api.sum(Api.filter(q.db.where("withdrawals", "UserID", q.userId()), w -> "0".equals(s(w, "State"))), "Amount");
            JsonObject info = obj("Name", s(u, "NickName"), "Mobile", s(u, "UserMobile"), "Picture", s(u, "PhotoUrl"),
                    "AgentCode", String.format("DL%06d", Integer.parseInt(q.userId())), "TotalAssets", d(u, "Balance") + frozen,
                    "WithdrawableCash", d(u, "Balance"), "ParentAgentName", parent == null ? "平台直属" : s(parent, "AgentName"),
                    "ParentAgentMobile", s(parent, "UserMobile"), "WeChatRation", 0.38, "AlipayRation", 0.38,
                    "UnionRation", 0.38, "NfcMinRation", "0.38", "NfcMaxRation", "0.60", "D0Ration", "0.10",
                    "CrediCardRation", "0.60", "PayCardRation", "0.50", "CapValue", "20", "CashbackPer", "0",
                    "CreateTime", s(u, "AddTime"), "AgentContacts", s(u, "ContactName"), "DistributionState", "1",
                    "OpenCashback", "0", "IsRealName", s(u, "IsRealName"), "IDCardState", s(u, "IDCardState"),
                    "Wechat", "", "VoiceState", s(u, "VoiceState"), "WeChatImage", s(q.db.setting("aboutUs"), "CImgUrl"),
                    "IsSetPayPassword", !s(u, "PayPassword").isEmpty(), "DevSwitch", "1");
            AgentHandler.storedRates(u, info);
            return obj("AgentInfo", info);
        }
        JsonObject st = q.db.byId("stores", s(u, "ShopID"));
        double unsettled = Api.sum(in(paid(q, q.stores()), Api.today()), "RealTotal");
        return obj("StoreInfo", obj("StoreId", s(u, "ShopID"), "StoreType", s(st, "StoreType"), "Name", s(u, "NickName"),
                "Mobile", s(u, "UserMobile"), "Picture", s(u, "PhotoUrl"), "Balance", money(d(u, "Balance") + unsettled),
                "RealBalance", money(d(u, "Balance")), "VoiceState", s(u, "VoiceState"),
                "AssociatedState", s(u, "AssociatedState"), "MissedOrders", s(u, "MissedOrders")));
    }


    private static Object noticeHomeInfo(Req q) {
        for (JsonObject n : Api.newestFirst(q.db.where("notices", "IsPopup", "1"), "AddTime")) {
            return obj("ID", s(n, "ID"), "Title", s(n, "Title"), "Thumbnail", s(n, "Content"));
        }
        throw fail("暂无公告");
    }

    private static Object signature(Req q) {
        String url = q.need("ElectronicSignature", "请先签名");
        store(q, "").addProperty("ElectronicSignature", url);
        return ok(null, "电子协议签署成功");
    }

    // ---------------------------------------------------------------- collection

    private static List<JsonObject> payTypes() {
        List<JsonObject> out = new ArrayList<>();
        for (String[] p : PAY_TYPES) {
            out.add(obj("PayName", p[1], "PayCode", p[0], "Sort", String.valueOf(out.size() + 1)));
        }
        return out;
    }

    private static String payName(String type) {
        for (String[] p : PAY_TYPES) {
            if (p[0].equals(type)) {
                return p[1];
            }
        }
        throw fail("不支持的支付方式");
    }

    /** The caller's own store, which must be open for collections. */
    private static JsonObject payStore(Req q) {
        JsonObject st = store(q, "");
        if (!"1".equals(s(st, "StoreState"))) {
            throw fail("门店未开通，暂不能收款");
        }
        return st;
    }

    private static double amount(String text) {
        double v;
        try {
            v = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw fail("请输入正确的收款金额");
        }
        if (v < 0.01) {
            throw fail("请输入正确的收款金额");
        }
        if (v > LIMIT) {
            throw fail("超出单笔收款限额");
        }
        return Math.round(v * 100) / 100.0;
    }

    /** A collection order (kept until paid): refno = OrderNo, traceno = TraceNo. */
    private static JsonObject order(Req q, JsonObject st, double amount, String payType, String kind) {
        String id = q.db.nextId("payOrders");
        return q.db.insert("payOrders", obj("ID", id, "OrderNo", String.format("P%s%04d", Api.now().replaceAll("\\D", "").substring(2, 12), Integer.parseInt(id)),
                "TraceNo", String.format("%06d", 500000 + Integer.parseInt(id)), "StoreID", s(st, "ID"), "Kind", kind,
                "CashierID", "5".equals(q.u("UserType")) ? q.userId() : "", "Amount", money(amount),
                "PayType", payType, "OpenId", "", "State", "0", "Polls", 0, "AddTime", Api.now()));
    }

    /** Marks the order paid and books it as a transaction of its store. */
    private static void pay(Store db, JsonObject order, String payType, String customer) {
        JsonObject st = db.byId("stores", s(order, "StoreID"));
        double amount = d(order, "Amount");
        double fee = Math.round(amount * d(st, "Rate")) / 100.0;
        order.addProperty("State", "1");
        order.addProperty("PayType", payType);
        order.addProperty("PayTime", Api.now());
        db.insert("transactions", obj("OrderNo", s(order, "OrderNo"), "StoreID", s(st, "ID"), "TerminalID", "", "SN", "",
                "CashierID", s(order, "CashierID"), "PayType", payType, "PayTypeName", payName(payType), "RateType", "0",
                "Amount", money(amount), "RealTotal", money(amount - fee), "HandlingFee", money(fee), "PayState", "1",
                "OpenId", "o" + Store.md5(customer).substring(0, 9), "TraceNo", s(order, "TraceNo"), "AddTime", Api.now()));
    }

    private static Object fixedQr(Req q) {
        JsonObject st = payStore(q);
        return obj("userid", q.userId(), "FixedQRCode", q.db.baseUrl + "/payApis/qrPay.ashx?store=" + s(st, "StoreCode"),
                "paybackground", q.db.baseUrl + "/img/paybackground.png", "shopNumber", s(st, "StoreCode"));
    }

    private static Object amountQr(Req q) {
        JsonObject st = payStore(q);
        String payType = q.need("payType", "请选择支付方式");
        payType = "WechatQR".equals(payType) ? "2" : payType; // the amount screen's default before a type is picked
        payName(payType);
        JsonObject o = order(q, st, amount(q.str("amount")), payType, "qr");
        String code = q.db.baseUrl + "/payApis/qrPay.ashx?code=" + s(o, "OrderNo");
        return obj("BarCode", code, "barCode", code, "refno", s(o, "OrderNo"), "traceno", s(o, "TraceNo"),
                "merchno", s(st, "StoreCode"), "respCode", "00", "message", "成功", "signature", "");
    }

    /** The customer's side of a QR code (what a wallet does after scanning): pays an amount QR, or a fixed QR with an amount. */
    private static Object qrPay(Req q) {
        String payType = q.str("payType", "2");
        JsonObject o;
        if (q.has("code")) {
            o = q.db.find("payOrders", "OrderNo", q.str("code"));
            if (o == null || !"qr".equals(s(o, "Kind"))) {
                throw fail("二维码无效");
            }
            if (!"0".equals(s(o, "State"))) {
                throw fail("该订单已支付");
            }
            payType = q.str("payType", s(o, "PayType"));
        } else {
            JsonObject st = q.db.find("stores", "StoreCode", q.str("store"));
            if (st == null || !"1".equals(s(st, "StoreState"))) {
                throw fail("二维码无效");
            }
            String id = q.db.nextId("payOrders");
            o = q.db.insert("payOrders", obj("ID", id, "OrderNo", "F" + Api.now().replaceAll("\\D", "").substring(2) + id,
                    "TraceNo", String.format("%06d", 500000 + Integer.parseInt(id)), "StoreID", s(st, "ID"), "Kind", "fixed",
                    "CashierID", "", "Amount", money(amount(q.str("amount"))), "AddTime", Api.now()));
        }
        payName(payType);
        pay(q.db, o, payType, q.str("customer", s(o, "OrderNo")));
        return ok(obj("OrderNo", s(o, "OrderNo"), "Amount", s(o, "Amount")), "支付成功");
    }

    /** Wallet of a customer's payment code by its first two digits. */
    private static String codeType(String code) {
        if (code.matches("1[0-5]\\d{16}")) {
            return "2";
        }
        if (code.matches("(2[5-9]|30)\\d{14,22}")) {
            return "1";
        }
        if (code.matches("62\\d{17}")) {
            return "32";
        }
        throw fail("付款码无效，请重新扫描");
    }

    private static Object activePay(Req q) {
        JsonObject st = payStore(q);
        double amount = amount(q.str("amount"));
        String code = q.need("authno", "请扫描顾客付款码");
        JsonObject o = order(q, st, amount, codeType(code), "scan");
        o.addProperty("Code", code);
        String resp = "00";
        if (amount > PASSWORD_OVER) {
            resp = "10";
        } else {
            pay(q.db, o, s(o, "PayType"), code);
        }
        return obj("Refno", s(o, "OrderNo"), "Traceno", s(o, "TraceNo"), "RespCode", resp,
                "refno", s(o, "OrderNo"), "traceno", s(o, "TraceNo"), "respCode", resp, "payType", s(o, "PayType"),
                "merchno", s(st, "StoreCode"), "message", "00".equals(resp) ? "支付成功" : "等待顾客输入密码", "signature", "");
    }

    private static Object payState(Req q) {
        JsonObject o = q.db.find("payOrders", "OrderNo", q.need("refno", "订单号为空"));
        if (o == null) {
            throw fail("订单不存在");
        }
        store(q, s(o, "StoreID"));
        if ("scan".equals(s(o, "Kind")) && "0".equals(s(o, "State"))) {
            o.addProperty("Polls", o.get("Polls").getAsInt() + 1);
            if (o.get("Polls").getAsInt() >= 2) {
                pay(q.db, o, s(o, "PayType"), s(o, "Code"));
            }
        }
        String state = s(o, "State");
        String msg = "1".equals(state) ? "支付成功" : "scan".equals(s(o, "Kind")) ? "等待顾客输入密码" : "等待顾客付款";
        return obj("Status", state, "Message", msg, "status", state, "amount", s(o, "Amount"),
                "traceno", s(o, "TraceNo"), "payType", s(o, "PayType"), "payTime", s(o, "PayTime"));
    }

    // ---------------------------------------------------------------- account book

    /** The paid transactions the book's filters pick (StoreId, PayType, RateType, TerminalType, TerminalId, TradeType, MinMoney, MaxMoney, StartRangeDate, EndRangeDate, DayBooks), newest first. */
    private static List<JsonObject> bookRows(Req q) {
        String min = q.str("MinMoney");
        String max = q.str("MaxMoney");
        String from = q.str("StartRangeDate");
        String to = q.str("EndRangeDate");
        int days = q.num("DayBooks", 0);
        String first = days > 0 ? Api.day(1 - days) : "";
        return Api.filter(paid(q, scope(q, q.str("StoreId"))), t -> {
            JsonObject term = q.db.byId("terminals", s(t, "TerminalID"));
            return (!q.has("PayType") || q.str("PayType").equals(s(t, "PayType")))
                    && (!q.has("RateType") || q.str("RateType").equals(s(t, "RateType")))
                    && (!q.has("TerminalType") || q.str("TerminalType").equals(s(term, "TerminalType")))
                    && (!q.has("TerminalId") || q.str("TerminalId").equals(s(t, "TerminalID")))
                    && (!q.has("TradeType") || "2".equals(q.str("TradeType")))
                    && (!min.matches("[\\d.]+") || d(t, "Amount") >= Double.parseDouble(min))
                    && (!max.matches("[\\d.]+") || d(t, "Amount") <= Double.parseDouble(max))
                    && (!from.matches("\\d.*") || s(t, "AddTime").compareTo(from) >= 0)
                    && (!to.matches("\\d.*") || s(t, "AddTime").compareTo(to) <= 0)
                    && Api.inPeriod(s(t, "AddTime"), first, "");
        });
    }

    private static JsonObject bookRow(Req q, JsonObject t) {
        return obj("Id", s(t, "ID"), "TradeTypeName", s(t, "PayTypeName") + "收款", "TransactionDate", s(t, "AddTime"),
                "Total", s(t, "Amount"), "PayIcon", q.db.baseUrl + "/img/pay-" + s(t, "PayType") + ".png", "AddTime", s(t, "AddTime"));
    }

    private static List<JsonObject> bookRows(Req q, List<JsonObject> rows, int max) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows.subList(0, Math.min(max, rows.size()))) {
            out.add(bookRow(q, t));
        }
        return out;
    }

    /** Days of the book, 10 a page, each with its count, sum and first rows; endDate = last day of the previous page. */
    private static Object bookDays(Req q) {
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject t : bookRows(q)) {
            String day = s(t, "AddTime").substring(0, 10);
            if (!q.has("endDate") || day.compareTo(q.str("endDate").substring(0, Math.min(10, q.str("endDate").length()))) < 0) {
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(t);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        String last = "";
        for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) {
            if (items.size() == 10) {
                break;
            }
            LocalDate day = LocalDate.parse(e.getKey());
            last = e.getKey();
            items.add(obj("BookDate", last, "BookDateDetail", String.format("%d月%d日 星期%s", day.getMonthValue(), day.getDayOfMonth(),
                    "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1)),
                    "TransactionTotal", count(e.getValue()), "TransactionAmount", money(Api.sum(e.getValue(), "Amount")),
                    "StoreAccountBookListItem", bookRows(q, e.getValue(), 10)));
        }
        return obj("LastDate", last, "Items", items);
    }

    /** Filtered book as one flat list, 20 rows a page; endDate = AddTime of the last row shown. */
    private static Object bookFlat(Req q) {
        List<JsonObject> rows = Api.filter(bookRows(q), t -> !q.has("endDate") || s(t, "AddTime").compareTo(q.str("endDate")) < 0);
        List<JsonObject> items = bookRows(q, rows, 20);
        return obj("LastDate", items.isEmpty() ? "" : s(items.get(items.size() - 1), "AddTime"), "Items", items);
    }

    /** One day of the book, 10 rows a page; endDate = AddTime of the last row shown. */
    private static Object bookDay(Req q) {
        String day = q.need("Date", "请选择日期");
        List<JsonObject> all = in(bookRows(q), day);
        List<JsonObject> rows = Api.filter(all, t -> !q.has("endDate") || s(t, "AddTime").compareTo(q.str("endDate")) < 0);
        return obj("BookDate", day, "TransactionTotal", count(all), "TransactionAmount", money(Api.sum(all, "Amount")),
                "StoreAccountBookListItem", bookRows(q, rows, 10));
    }

    private static Object receipt(Req q) {
        JsonObject t = q.db.byId("transactions", q.need("ID", "交易不存在"));
        if (t == null) {
            throw fail("交易不存在");
        }
        JsonObject st = store(q, s(t, "StoreID"));
        boolean card = "11".equals(s(t, "PayType"));
        String no = s(st, "AccountNo");
        return obj("StoreName", s(st, "StoreName"), "StoreCode", s(st, "StoreCode"), "TerminalCode", s(t, "SN"),
                "BankCardNo", card ? "6222****" + s(t, "TraceNo").substring(2) : "",
                "AccountBank", card ? s(st, "BankTypeName") : "", "Acquirer", "合作收单机构",
                "TradingType", s(t, "PayTypeName") + "消费", "ChannelSerialNo", s(t, "OrderNo"), "BatchNumber", "000001",
                "ReferenceNo", s(t, "TraceNo") + s(t, "AddTime").replaceAll("\\D", "").substring(8, 14),
                "AuthorizationNo", card ? s(t, "TraceNo") : "", "PayTime", s(t, "AddTime"),
                "SettlementState", s(t, "AddTime").startsWith(Api.today()) ? "未结算" : "已结算 (" + (no.length() > 4 ? "尾号" + no.substring(no.length() - 4) : "结算账户") + ")",
                "PayAmount", s(t, "Amount"), "Remarks", "", "Signature", "");
    }

    // ---------------------------------------------------------------- reports

    /** Day ("yyyy-MM-dd") or month ("yyyy-M[M][-dd]") asked, today when empty. */
    private static LocalDate date(String text) {
        String[] p = text.trim().split("\\D+");
        try {
            return p.length >= 2 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 1)
                    : LocalDate.now();
        } catch (RuntimeException e) {
            throw fail("日期格式不正确");
        }
    }

    private static JsonObject payMethods(List<JsonObject> items) {
        String[][] groups = {{"WeChat", "2"}, {"Alipay", "1"}, {"UnionPay", "32"}, {"NFC", "8"}, {"PayCard", "32,11"}};
        JsonObject o = new JsonObject();
        for (String[] g : groups) {
            List<String> types = Arrays.asList(g[1].split(","));
            List<JsonObject> mine = Api.filter(items, t -> types.contains(s(t, "PayType")));
            Set<String> who = new HashSet<>();
            for (JsonObject t : mine) {
                who.add(s(t, "OpenId"));
            }
            o.addProperty(g[0], money(Api.sum(mine, "Amount")));
            o.addProperty(g[0] + "CustomerCount", String.valueOf(who.size()));
        }
        return o;
    }

    /** Daily (hourly trend) or monthly (daily trend) report of a store or all the caller's stores; every option gets the whole report. */
    private static Object report(Req q, boolean month) {
        LocalDate day = date(q.str("date"));
        String cur = month ? day.toString().substring(0, 7) : day.toString();
        String prev = month ? day.minusMonths(1).toString().substring(0, 7) : day.minusDays(1).toString();
        List<JsonObject> stores = scope(q, q.str("storeid"));
        List<JsonObject> all = paid(q, stores);
        List<JsonObject> now = in(all, cur);
        List<JsonObject> before = in(all, prev);
        double amount = Api.sum(now, "Amount");
        double amountBefore = Api.sum(before, "Amount");
        int slots = month ? day.lengthOfMonth() : 24;
        double[] trend = new double[slots];
        for (JsonObject t : now) {
            String at = s(t, "AddTime");
            trend[month ? Integer.parseInt(at.substring(8, 10)) - 1 : Integer.parseInt(at.substring(11, 13))] += d(t, "Amount");
        }
        int peak = 0;
        List<JsonObject> trends = new ArrayList<>();
        for (int i = 0; i < slots; i++) {
            peak = trend[i] > trend[peak] ? i : peak;
            trends.add(obj("Time", String.valueOf(month ? i + 1 : i), "Income", money(trend[i])));
        }
        Set<String> ids = new HashSet<>();
        for (JsonObject st : stores) {
            ids.add(s(st, "ID"));
        }
        List<JsonObject> refunds = Api.filter(q.transactions(cur, cur), t -> ids.contains(s(t, "StoreID")) && "2".equals(s(t, "PayState")));
        int[] c = customers(all, cur);
        int[] cb = customers(all, prev);
        return obj("QueryDate", month ? cur + "-01" : cur, "Month", String.valueOf(day.getMonthValue()),
                "AmountPaid", money(amount), "YesterdayAmountPaid", money(amountBefore),
                "TransactionToday", count(now), "TransactionYesterday", count(before),
                "TodayAverage", money(now.isEmpty() ? 0 : amount / now.size()),
                "YesterdayAverage", money(before.isEmpty() ? 0 : amountBefore / before.size()),
                "RealIncome", money(Api.sum(refunds, "Amount")),
                "MaximumTime", String.valueOf(month ? peak + 1 : peak), "MaximumAmount", money(trend[peak]),
                "PaymentMethod", payMethods(now), "YesterdayPaymentMethod", payMethods(before),
                "TheCustomer", obj("DayTotal", "" + c[0], "DayNew", "" + c[1], "DayOld", "" + (c[0] - c[1]),
                        "YesterdayTotal", "" + cb[0], "YesterdayNew", "" + cb[1], "YesterdayOld", "" + (cb[0] - cb[1])),
                "IncomeTrends", trends);
    }

    /**
     * The pickers: years, their months and (for days) each day up to today with its takings, from the
     * first month with a transaction (at least the last three months); DayBooks limits to the last N days.
     */
    private static Object periodSelect(Req q, boolean month) {
        List<JsonObject> all = paid(q, scope(q, q.str("storeid")));
        LocalDate today = LocalDate.now();
        LocalDate from = today.minusMonths(2).withDayOfMonth(1);
        if (!all.isEmpty()) {
            LocalDate first = LocalDate.parse(s(all.get(all.size() - 1), "AddTime").substring(0, 10)).withDayOfMonth(1);
            from = first.isBefore(from) ? first : from;
        }
        int books = q.num("DayBooks", 0);
        if (books > 0 && from.isBefore(today.minusDays(books - 1))) {
            from = today.minusDays(books - 1);
        }
        Map<String, Double> volume = new HashMap<>();
        for (JsonObject t : all) {
            volume.merge(s(t, "AddTime").substring(0, month ? 7 : 10), d(t, "Amount"), Double::sum);
        }
        JsonArray years = new JsonArray();
        JsonObject year = null;
        JsonObject mon = null;
        for (LocalDate dd = from; !dd.isAfter(today); dd = month ? dd.plusMonths(1).withDayOfMonth(1) : dd.plusDays(1)) {
            String y = String.valueOf(dd.getYear());
            if (year == null || !y.equals(s(year, "Year"))) {
                year = obj("Year", y, "Months", new JsonArray());
                years.add(year);
                mon = null;
            }
            String key = dd.toString().substring(0, month ? 7 : 10);
            String vol = money(volume.getOrDefault(key, 0.0));
            if (month) {
                year.getAsJsonArray("Months").add(obj("Year", y, "Month", String.valueOf(dd.getMonthValue()), "TradingVolume", vol));
                continue;
            }
            if (mon == null || !String.valueOf(dd.getMonthValue()).equals(s(mon, "Month"))) {
                mon = obj("Year", y, "Month", String.valueOf(dd.getMonthValue()), "Days", new JsonArray());
                year.getAsJsonArray("Months").add(mon);
            }
            mon.getAsJsonArray("Days").add(obj("Day", String.valueOf(dd.getDayOfMonth()), "DayDate", key, "TradingVolume", vol));
        }
        return obj("Items", years);
    }

    // ---------------------------------------------------------------- channel authorisation and settlement

    /** Seed settings "dataAuth": the channel rows a store starts with (Defaults + Items), rate types, settlement times, D0 image. */
    private static JsonObject auth(Store db) {
        return db.setting("dataAuth");
    }

    /** The store's channel rows, created from the seed's template the first time. */
    private static List<JsonObject> channels(Req q, JsonObject st) {
        List<JsonObject> rows = q.db.where("dataAuths", "StoreID", s(st, "ID"));
        if (rows.isEmpty()) {
            for (JsonElement e : auth(q.db).getAsJsonArray("Items")) {
                JsonObject row = auth(q.db).getAsJsonObject("Defaults").deepCopy();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    row.add(f.getKey(), f.getValue());
                }
                row.addProperty("StoreID", s(st, "ID"));
                rows.add(q.db.insert("dataAuths", row));
            }
        }
        return rows;
    }

    private static JsonObject channel(Req q, String field, String value) {
        for (JsonObject row : channels(q, store(q, q.str("storeId")))) {
            if (s(row, field).equals(value)) {
                return row;
            }
        }
        throw fail("未找到该通道，请刷新后重试");
    }

    private static JsonObject time(Store db, String index) {
        for (JsonElement e : auth(db).getAsJsonArray("Times")) {
            if (s(e.getAsJsonObject(), "TimeIndex").equals(index)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object dataAuth(Req q) {
        JsonObject st = store(q, q.str("storeId"));
        JsonObject time = time(q.db, s(st, "TimeingLement").isEmpty() ? "2" : s(st, "TimeingLement"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : channels(q, st)) {
            JsonObject item = Api.without(row, "ID", "StoreID");
            item.addProperty("DuctionText", "时间：" + s(time, "ShowList"));
            items.add(item);
        }
        String routing = s(st, "PayRouting").isEmpty() ? "1" : s(st, "PayRouting");
        String value = "";
        for (JsonElement e : auth(q.db).getAsJsonArray("RateTypes")) {
            if (s(e.getAsJsonObject(), "PayRouting").equals(routing)) {
                value = s(e.getAsJsonObject(), "RateSlected");
            }
        }
        return obj("getTheStoreRateType", obj("ClickPayRouting", routing, "ClickPayRoutingValue", value, "Prompt", "",
                        "getStoreRateTypeLists", auth(q.db).get("RateTypes")),
                "getTheDataAuthOutput", obj("FuYouDataAuthState", "1", "FuFeiTongDataAuthState", "1", "inPartType", s(st, "MerchType"),
                        "Item", items));
    }

    /**
     * Applies for / submits a channel row (identified by its ChannelState and DataAuthState), changes the
     * settlement type (ChannelState "3" + PayRouting) or time (DataAuthState "16" + TimeingLement), or
     * takes the micro-merchant's selfie (SelfieHeadImg).
     */
    private static Object addDataAuth(Req q) {
        JsonObject st = store(q, q.str("storeId"));
        if (q.has("SelfieHeadImg")) {
            st.addProperty("SelfieHeadImg", q.str("SelfieHeadImg"));
            st.addProperty("TraDing", q.str("TraDing"));
            return ok(null, "提交成功，请等待审核");
        }
        String state = q.str("DataAuthState");
        String channelState = q.str("ChannelState");
        if ("3".equals(channelState)) {
            for (JsonElement e : auth(q.db).getAsJsonArray("RateTypes")) {
                if (s(e.getAsJsonObject(), "PayRouting").equals(q.str("PayRouting"))) {
                    st.addProperty("PayRouting", q.str("PayRouting"));
                    return ok(null, "结算类型已修改为" + s(e.getAsJsonObject(), "RateTitle") + "，次日生效");
                }
            }
            throw fail("请选择结算类型");
        }
        if ("16".equals(state)) {
            JsonObject time = time(q.db, q.str("TimeingLement"));
            if (time == null) {
                throw fail("请选择结算时间");
            }
            st.addProperty("TimeingLement", q.str("TimeingLement"));
            return ok(null, "结算时间已修改为" + s(time, "ShowList") + "，次日生效");
        }
        Map<String, String> next = new HashMap<>();
        next.put("0", "2");
        next.put("7", "8");
        next.put("9", "8");
        next.put("12", "15");
        next.put("14", "15");
        for (JsonObject row : channels(q, st)) {
            if (s(row, "ChannalState").equals(channelState) && s(row, "DataAuthState").equals(state) && next.containsKey(state)) {
                row.addProperty("DataAuthState", next.get(state));
                return ok(null, "15".equals(next.get(state)) ? "D0秒到开通成功" : "提交成功，请等待审核");
            }
        }
        throw fail("当前状态不能提交，请刷新后重试");
    }

    private static Object confirmAlipay(Req q) {
        JsonObject row = channel(q, "ChannelType", q.need("channelType", "通道为空"));
        if (!"2".equals(s(row, "AlipayCreditState")) && !"3".equals(s(row, "AlipayCreditState"))) {
            throw fail("无需确认");
        }
        row.addProperty("AlipayCreditState", "1");
        return ok(null, "支付宝免密代扣已确认");
    }

    // ---------------------------------------------------------------- bill records

    /**
     * The user's wallet records: seed "incomeRecords" plus withdrawals. A store owner's withdrawal is
     * LogType "3" with a negative amount and a returned one also gives a LogType "4" row; an agent's is
     * LogType "0" with a positive amount (its screens' codes). Newest first.
     */
    private static Object incomeRecords(Req q) {
        boolean agent = "2".equals(q.u("UserType"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : q.db.where("incomeRecords", "UserID", q.userId())) {
            rows.add(Api.pick(l, "Title", "Money", "Addtime", "Remarks", "Reject", "LogType"));
        }
        for (JsonObject w : q.db.where("withdrawals", "UserID", q.userId())) {
            String st = s(w, "State");
            rows.add(obj("Title", "0".equals(st) ? "提现审核中" : "1".equals(st) ? "提现成功" : "提现失败",
                    "Money", (agent ? "" : "-") + s(w, "Amount"), "Addtime", s(w, "AddTime"), "Remarks", s(w, "BankName"),
                    "Reject", s(w, "FailReason"), "LogType", agent ? "0" : "3"));
            if ("2".equals(st) && !agent) {
                rows.add(obj("Title", "提现退还", "Money", s(w, "Amount"), "Addtime", s(w, "AddTime"),
                        "Remarks", s(w, "BankName"), "Reject", s(w, "FailReason"), "LogType", "4"));
            }
        }
        String type = q.str("logType");
        String min = q.str("minMoney");
        String max = q.str("maxMoney");
        rows = Api.filter(rows, l -> {
            double m = Math.abs(d(l, "Money"));
            return (type.isEmpty() || type.equals(s(l, "LogType"))) && s(l, "Remarks").contains(q.str("number"))
                    && Api.inPeriod(s(l, "Addtime"), q.str("dateTime"), q.str("dateTime"))
                    && (!min.matches("[\\d.]+") || m >= Double.parseDouble(min)) && (!max.matches("[\\d.]+") || m <= Double.parseDouble(max));
        });
        double total = 0;
        for (JsonObject l : rows) {
            total += agent && "0".equals(s(l, "LogType")) ? -d(l, "Money") : d(l, "Money");
        }
        return obj("Title", "合计", "Total", money(total), "Items", Api.page(Api.newestFirst(rows, "Addtime"), q));
    }

    // ---------------------------------------------------------------- messages and notices

    private static Object messages(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : Api.page(Api.newestFirst(q.db.where("messages", "UserID", q.userId()), "AddTime"), q)) {
            items.add(obj("ID", s(m, "ID"), "Title", s(m, "Title"), "Content", s(m, "Content"), "SendingTime", s(m, "AddTime"),
                    "MessageState", "1".equals(s(m, "IsRead")) ? "2" : "1", "TransactionRecordID", "", "MsgType", s(m, "Type"),
                    "SuccessStatus", true, "AddTime", s(m, "AddTime"), "Icon", "", "Remarks", ""));
        }
        return obj("Items", items);
    }

    private static Object message(Req q) {
        JsonObject m = q.db.byId("messages", q.need("msgId", "消息不存在"));
        if (m == null || !s(m, "UserID").equals(q.userId())) {
            throw fail("消息不存在");
        }
        m.addProperty("IsRead", "1");
        return obj("Items", Arrays.asList(obj("Align", "center", "Title", s(m, "Title"), "Content", ""),
                obj("Align", "left", "Title", "", "Content", s(m, "Content")),
                obj("Align", "right", "Title", "", "Content", s(m, "AddTime"))));
    }



    private static Object notices(Req q) {
        List<JsonObject> all = Api.newestFirst(q.db.all("notices"), "AddTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : Api.page(all, q)) {
            items.add(obj("ID", s(n, "ID"), "Title", s(n, "Title"), "Content", "<p>" + s(n, "Content") + "</p>",
                    "TitleMap", s(n, "Picture"), "LinkUrl", "", "Remarks", "", "MessageType", s(n, "Type"),
                    "AddTime", s(n, "AddTime"), "Thumbnail", s(n, "Content")));
        }
        return obj("TotalCount", count(all), "PageCount", Api.pageCount(all.size(), q), "Items", items);
    }

    // ---------------------------------------------------------------- cloud printers

    /** A cloud printer (terminal type "4") of the caller's stores. */
    private static JsonObject printer(Req q) {
        JsonObject p = q.db.byId("terminals", q.need("terminalId", "请选择云打印机"));
        if (p == null || !"4".equals(s(p, "TerminalType"))) {
            throw fail("云打印机不存在");
        }
        store(q, s(p, "StoreID"));
        return p;
    }

    private static List<String> linked(JsonObject printer) {
        return Api.filter(Arrays.asList(s(printer, "RelatedTerminals").split(",")), id -> !id.isEmpty());
    }

    private static Object printers(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : q.stores()) {
            for (JsonObject p : q.db.where("terminals", "StoreID", s(st, "ID"))) {
                if ("4".equals(s(p, "TerminalType"))) {
                    items.add(obj("ID", s(p, "ID"), "Name", s(p, "TerminalName") + " " + s(p, "SN"), "CountNum", count(linked(p))));
                }
            }
        }
        return obj("Items", items);
    }

    /** The terminals of the printer's store that may print on it (not printers). */
    private static List<JsonObject> printable(Req q, JsonObject printer) {
        return Api.filter(q.db.where("terminals", "StoreID", s(printer, "StoreID")), t -> !"4".equals(s(t, "TerminalType")));
    }

    private static Object printerLinks(Req q) {
        JsonObject p = printer(q);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : printable(q, p)) {
            items.add(obj("ID", s(t, "ID"), "TableCodeNO", s(t, "TableCodeNo"), "TerminalTypeId", s(t, "TerminalTypeID"),
                    "TerminalTypeName", s(t, "TerminalTypeName"), "Name", s(t, "TerminalName") + " " + s(t, "SN"),
                    "AssociationStatus", linked(p).contains(s(t, "ID")) ? "1" : "0"));
        }
        return obj("Items", items);
    }

    private static Object setPrinterLinks(Req q) {
        JsonObject p = printer(q);
        List<String> allowed = new ArrayList<>();
        for (JsonObject t : printable(q, p)) {
            allowed.add(s(t, "ID"));
        }
        List<String> ids = new ArrayList<>();
        for (String id : q.str("ToTerminals").split(",")) {
            if (!id.trim().isEmpty()) {
                if (!allowed.contains(id.trim())) {
                    throw fail("终端不属于该门店");
                }
                ids.add(id.trim());
            }
        }
        p.addProperty("RelatedTerminals", String.join(",", ids));
        return ok(null, ids.isEmpty() ? "已取消全部关联" : "关联成功，已关联" + ids.size() + "台终端");
    }
}
