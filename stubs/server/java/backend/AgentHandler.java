package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static backend.Api.d;
import static backend.Api.fail;
import static backend.Api.obj;
import static backend.Api.ok;
import static backend.Api.s;

/**
 * Stand-in for the app's backend, area 5 (the agent's home and account): rankings of the agent and
 * its sub-agents and charts over the transactions of their merchants (stores whose AgentID is the
 * agent), merchant analysis, rate changes, registering a sub-agent, promotion materials, real-name
 * verification, my info, voice switch, logout, terminal orders, system and money messages. The
 * agent's home and "mine" info (with pendingRate and storedRates from here), bill records and
 * notices are MerchantHandler's. Written from the app's callers and beans.
 */
public final class AgentHandler {

    /** Rates and switches of an agent that a rate change or its upper agent may set on its record. */
    private static final String[] RATES = {"CashbackPer", "CrediCardRation", "NfcMinRation", "NfcMaxRation",
            "PayCardRation", "CapValue", "D0Ration", "DistributionState", "OpenCashback"};
    private static final String[] ANALYSIS = {"优质商户", "近30天交易不少于10笔", "活跃商户", "近7天有交易",
            "预流失商户", "近7天无交易，30天内有交易", "沉睡商户", "30天以上无交易"};

    private AgentHandler() {
    }

    public static void register(Router r) {
        shared(r, "/User/SetVoiceFunctionState", AgentHandler::voice);
        shared(r, "/User/UpdateMyInfo", AgentHandler::updateMyInfo);
        shared(r, "/User/Logout", AgentHandler::logout);
        r.add("/Agent/AgentRate", AgentHandler::agentRate);
        r.add("/Transaction/TransactionAmountStatistics", q -> rank(q, "Total",
                (st, p) -> Api.sum(paid(q.db, st, p), "Amount"), "MoneyTotal"));
        r.add("/Transaction/TransactionNumberStatistics", q -> rank(q, "Count",
                (st, p) -> paid(q.db, st, p).size(), "TotalCount"));
        r.add("/HomePage/OpenStoreStatistics", q -> rank(q, "Number",
                (st, p) -> Api.inPeriod(st, "AddTime", p[0], p[1]).size(), "StoreNumberTotal"));
        r.add("/HomePage/StoreListFromOpenStoreStatistics", AgentHandler::openedStores);
        r.add("/HomePage/BusinessStatistics", q -> chart(q, "Number", 0));
        r.add("/HomePage/TransactionAmount", q -> chart(q, "Total", 1));
        r.add("/HomePage/TransactionCount", q -> chart(q, "TxCount", 2));
        r.add("/HomePage/GetDataAnalysis", AgentHandler::dataAnalysis);
        r.add("/HomePage/GetStoreDataAnalysisList", AgentHandler::dataAnalysisList);
        r.add("/Agent/OpenAgent", AgentHandler::openAgent);
        r.add("/Agent/GetAgentPropaganda", q -> {
            List<JsonObject> all = q.db.all("propaganda");
            return obj("TotalCount", String.valueOf(all.size()), "PageCount", Api.pageCount(all.size(), q),
                    "Items", Api.page(all, q));
        });
        r.add("/Agent/CheckBankBranchCode", AgentHandler::checkBranch);
        r.add("/User/GetRealNameDetails", q -> {
            JsonObject rec = q.db.find("realNames", "UserID", q.userId());
            if (rec == null) {
                throw fail("暂无实名认证信息");
            }
            return Api.without(rec, "UserID");
        });
        r.add("/User/RealNameVerification", AgentHandler::realName);
        r.add("/User/UpdateRealNameVerification", AgentHandler::realName);
        r.add("/Message/GetSystemMessages", AgentHandler::systemMessages);
        r.add("/Agent/nsg/GetCapitalFlowsMessage.ashx", q -> flowMessages(q, "withdrawals"));
        r.add("/Agent/nsg/Message_Revenue.ashx", q -> flowMessages(q, "incomeRecords"));
        r.add("/Agent/nsg/MessageOneKeyRead.ashx", q -> {
            for (JsonObject m : q.db.where("3".equals(q.str("type")) ? "incomeRecords" : "withdrawals", "UserID", q.userId())) {
                m.addProperty("IsRead", "1");
            }
            return ok(null, "已全部标为已读");
        });
        r.add("/Agent/nsg/CapitalFlowsMessageRead.ashx", AgentHandler::revenueMessage);
        r.add("/TerminalBuy/GetOrderList", q -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : Api.newestFirst(q.db.where("orders", "UserID", q.userId()), "CreateTime")) {
                mine.add(Api.without(o, "UserID"));
            }
            return obj("TotalCount", mine.size(), "Items", Api.page(mine, q));
        });
        r.add("/TerminalBuy/GetOrderInfo", q -> {
            String id = q.need("OrderId", "订单号为空");
            for (JsonObject o : q.db.where("orders", "UserID", q.userId())) {
                if (id.equals(s(o, "ID")) || id.equals(s(o, "OrderNo"))) {
                    return Api.without(o, "UserID");
                }
            }
            throw fail("订单不存在");
        });
    }

    /** A path that screens of other roles call too: added here unless a handler registered before this one serves it. */
    private static void shared(Router r, String path, Router.Handler h) {
        if (r.find(path) == null) {
            r.add(path, h);
        }
    }

    // ---------------------------------------------------------------- merchants, periods, sums

    /** The agent's merchants. */
    private static List<JsonObject> storesOf(Store db, String agentId) {
        return db.where("stores", "AgentID", agentId);
    }

    /** Successful transactions of the stores in the period {start, end}, newest first. */
    private static List<JsonObject> paid(Store db, List<JsonObject> stores, String[] period) {
        Set<String> ids = new HashSet<>();
        for (JsonObject st : stores) {
            ids.add(s(st, "ID"));
        }
        return Api.newestFirst(Api.filter(db.all("transactions"), t -> ids.contains(s(t, "StoreID"))
                && "1".equals(s(t, "PayState")) && Api.inPeriod(s(t, "AddTime"), period[0], period[1])), "AddTime");
    }

    /** "yyyy-MM" of this month plus offset months. */
    private static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime());
    }

    /** The period of an option: "0" today, "1" this month, "2" last month, else all time. */
    private static String[] period(String option) {
        switch (option) {
            case "0":
                return new String[]{Api.today(), Api.today()};
            case "1":
                return new String[]{month(0), month(0)};
            case "2":
                return new String[]{month(-1), month(-1)};
            default:
                return new String[]{"", ""};
        }
    }

    private static String[] day(int offset) {
        return new String[]{Api.day(offset), Api.day(offset)};
    }

    private static String agentName(JsonObject u) {
        return s(u, "AgentName").isEmpty() ? s(u, "NickName") : s(u, "AgentName");
    }

    private interface Measure {
        double of(List<JsonObject> stores, String[] period);
    }

    /**
     * Ranking of the agent and its direct sub-agents by a measure of their merchants over the period
     * of "option", largest first, paged; the total of all rows under totalField.
     */
    private static Object rank(Req q, String field, Measure m, String totalField) {
        String[] p = period(q.str("option"));
        List<JsonObject> members = new ArrayList<>();
        members.add(q.user);
        members.addAll(q.db.where("users", "ParentID", q.userId()));
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (JsonObject a : members) {
            double v = m.of(storesOf(q.db, s(a, "ID")), p);
            total += v;
            rows.add(obj("Id", s(a, "ID"), "AgentName", agentName(a), "Picture", s(a, "PhotoUrl"),
                    field, "Total".equals(field) ? Api.money(v) : String.valueOf((long) v)));
        }
        rows.sort((x, y) -> Double.compare(d(y, field), d(x, field)));
        return obj("Items", Api.page(rows, q), totalField, "Total".equals(field) ? Api.money(total) : String.valueOf((long) total));
    }

    /** The stores that the agent or one of its direct sub-agents (agentID) opened in the period of "option". */
    private static Object openedStores(Req q) {
        String agentId = q.str("agentID", q.userId());
        if (!agentId.equals(q.userId()) && !q.userId().equals(s(q.db.byId("users", agentId), "ParentID"))) {
            throw fail("无权查看该代理商的商户");
        }
        String[] p = period(q.str("option"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : Api.newestFirst(Api.inPeriod(storesOf(q.db, agentId), "AddTime", p[0], p[1]), "AddTime")) {
            items.add(obj("Id", s(st, "ID"), "StoreName", s(st, "StoreName"),
                    "AgentName", agentName(q.db.byId("users", s(st, "AgentID"))), "StoreState", s(st, "StoreState"),
                    "StoreType", s(st, "StoreType"), "AddTime", s(st, "AddTime")));
        }
        return obj("Items", Api.page(items, q));
    }

    /**
     * Figures of the agent's merchants for today, this month, last month and all time, and the last 7 days:
     * kind 0 new merchants (Agent_DataStatBean), 1 amount (Agent_DataDealBean), 2 count (TransactionCountBean).
     */
    private static Object chart(Req q, String dayField, int kind) {
        List<JsonObject> stores = storesOf(q.db, q.userId());
        String[][] periods = {period("0"), period("1"), period("2"), period("3")};
        String[] f = kind == 0 ? new String[]{"DayNumber", "MonthNumber", "LastmonthCumulative", "TotalNumber", "MaxNumber"}
                : kind == 1 ? new String[]{"DayTotal", "MonthTotal", "LastMonthTotal", "TotalTotal", null}
                : new String[]{"DayTxCount", "MonthTxCount", "LastMonthTxCount", "TotalTxCount", "MaxTxCount"};
        JsonObject o = new JsonObject();
        for (int i = 0; i < 4; i++) {
            o.addProperty(f[i], figure(q.db, stores, periods[i], kind));
        }
        List<JsonObject> days = new ArrayList<>();
        long max = 0;
        for (int i = -6; i <= 0; i++) {
            String v = figure(q.db, stores, day(i), kind);
            max = Math.max(max, (long) Double.parseDouble(v));
            days.add(obj("Day", Api.day(i).substring(5), dayField, kind == 0 ? v : kind == 1 ? (Object) Double.parseDouble(v) : Integer.valueOf(v)));
        }
        if (f[4] != null) {
            o.addProperty(f[4], String.valueOf(max));
        }
        if (kind == 2) {
            o.addProperty("TodayDate", Api.today());
            o.addProperty("ThisMonthDate", month(0));
            o.addProperty("LastMontDate", month(-1));
        }
        o.add("Days", Api.arr(days));
        return o;
    }

    private static String figure(Store db, List<JsonObject> stores, String[] p, int kind) {
        if (kind == 0) {
            return String.valueOf(Api.inPeriod(stores, "AddTime", p[0], p[1]).size());
        }
        List<JsonObject> tx = paid(db, stores, p);
        return kind == 1 ? Api.money(Api.sum(tx, "Amount")) : String.valueOf(tx.size());
    }

    /** The classes (0-3, see ANALYSIS) of a store by its successful transactions of the last 30 days. */
    private static List<Integer> classes(Store db, JsonObject store) {
        List<JsonObject> tx = paid(db, Collections.singletonList(store), new String[]{Api.day(-29), Api.today()});
        String last = tx.isEmpty() ? "" : s(tx.get(0), "AddTime");
        List<Integer> out = new ArrayList<>();
        if (tx.size() >= 10) {
            out.add(0);
        }
        out.add(tx.isEmpty() ? 3 : last.compareTo(Api.day(-6)) >= 0 ? 1 : 2);
        return out;
    }

    private static List<JsonObject> analysed(Req q, int type) {
        return Api.filter(storesOf(q.db, q.userId()),
                st -> "1".equals(s(st, "StoreState")) && classes(q.db, st).contains(type));
    }

    private static Object dataAnalysis(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            items.add(obj("DataCount", analysed(q, t).size(), "DataTitle", ANALYSIS[2 * t],
                    "DataViceTitle", ANALYSIS[2 * t + 1], "DataAnalysisType", t,
                    "DataIcon", q.db.baseUrl + "/img/data-analysis-" + t + ".png"));
        }
        return obj("Items", items);
    }

    private static Object dataAnalysisList(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : Api.newestFirst(analysed(q, q.num("DataAnalysisType", 0)), "AddTime")) {
            items.add(obj("AgentID", (int) d(st, "AgentID"), "AgentName", agentName(q.db.byId("users", s(st, "AgentID"))),
                    "StoreId", (int) d(st, "ID"), "StoreName", s(st, "StoreName"), "CreateTime", s(st, "AddTime")));
        }
        return obj("thisAgentID", (int) d(q.user, "ID"), "getStoreDataAnalysisLists", Api.page(items, q));
    }

    // ---------------------------------------------------------------- rates, "me"

    /** The user's rate change waiting for an answer, or null. */
    private static JsonObject rateChange(Req q) {
        for (JsonObject c : q.db.where("rateChanges", "UserID", q.userId())) {
            if ("0".equals(s(c, "State"))) {
                return c;
            }
        }
        return null;
    }

    /** The agent home's "AgentRate" ({ID, Rate: [{ChiName, Name, Value {Old, New}}]}): the user's rate change waiting for an answer, or null. */
    public static JsonObject pendingRate(Req q) {
        JsonObject c = rateChange(q);
        return c == null ? null : obj("ID", d(c, "ID"), "Rate", c.get("Rate"));
    }

    /** Puts the rates and switches stored on the agent's record (see RATES) into its "AgentInfo". */
    public static void storedRates(JsonObject user, JsonObject agentInfo) {
        for (String k : RATES) {
            if (!s(user, k).isEmpty()) {
                agentInfo.addProperty(k, s(user, k));
            }
        }
    }

    /** GET /Agent/AgentRate {State 1 accept, 2 decline} the pending rate change shown on the home page. */
    private static Object agentRate(Req q) {
        JsonObject rate = rateChange(q);
        if (rate == null) {
            throw fail("没有待确认的费率调整");
        }
        String state = q.str("State");
        if ("1".equals(state)) {
            for (JsonElement e : rate.getAsJsonArray("Rate")) {
                JsonObject item = e.getAsJsonObject();
                q.user.addProperty(s(item, "Name"), s(item.getAsJsonObject("Value"), "New"));
            }
        } else if (!"2".equals(state)) {
            throw fail("参数错误");
        }
        rate.addProperty("State", state);
        return ok(null, "1".equals(state) ? "已同意费率调整" : "已拒绝费率调整");
    }

    private static Object checkBranch(Req q) {
        JsonObject card = q.db.find("bankCards", "UserID", q.userId());
        if (card == null || s(card, "BankNoId").isEmpty() && s(card, "BankId").isEmpty()) {
            throw fail("请完善结算卡开户支行信息");
        }
        return ok(null, "已完善开户支行信息");
    }

    private static Object voice(Req q) {
        String state = q.str("OnOffState");
        if (!state.matches("[01]")) {
            throw fail("参数错误");
        }
        q.user.addProperty("VoiceState", state);
        return ok(null, "1".equals(state) ? "语音播报已开启" : "语音播报已关闭");
    }

    private static Object updateMyInfo(Req q) {
        String nick = q.need("NickName", "请输入昵称");
        if (nick.length() > 20) {
            throw fail("昵称不能超过20个字");
        }
        q.user.addProperty("NickName", nick);
        if (q.has("PictureUrl")) {
            q.user.addProperty("PhotoUrl", q.str("PictureUrl"));
        }
        return ok(null, "修改成功");
    }

    private static Object logout(Req q) {
        if (s(q.user, "DeviceID").equals(q.str("DeviceId"))) {
            q.user.addProperty("DeviceID", "");
        }
        q.db.dropTokens(q.user);
        return ok(null, "退出成功");
    }

    // ---------------------------------------------------------------- sub-agents

    /** The rules a new agent's login name, phone and password meet, wherever an agent registers one. */
    static void checkNewAgent(Req q, String name, String mobile, String pw) {
        if (name.length() < 6 || name.length() > 15) {
            throw fail("登录账号为6-15位");
        }
        if (q.db.userByName(name) != null) {
            throw fail("该账号已被注册");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        if (q.db.find("users", "UserMobile", mobile) != null) {
            throw fail("该手机号已被注册");
        }
        if (pw.length() < 6) {
            throw fail("密码长度不得小于六位");
        }
    }

    /** POST /Agent/OpenAgent: a new agent under the caller (not activated until its upper agent sets its rates). */
    private static Object openAgent(Req q) {
        if (!"1".equals(q.u("AgentActivate"))) {
            throw fail("请联系上级完善自己的结算信息");
        }
        String name = q.need("UserName", "请输入登录账号");
        String mobile = q.need("AgentMobile", "请输入手机号");
        String agentName = q.need("AgentName", "请输入代理名称");
        String pw = q.need("UserPassword", "请输入密码");
        checkNewAgent(q, name, mobile, pw);
        q.db.needSms(mobile, "11", q.str("VerificationCode"));
        q.db.insert("users", obj("UserName", name, "Password", pw, "UserMobile", mobile, "UserType", "2",
                "NickName", agentName, "ShopID", "", "LoginRole", "", "DayBooks", "1", "IsRealName", "0", "UserState", "1",
                "PushState", "1", "VoiceState", "1", "AssociatedState", "1", "MissedOrders", "0", "Type", "0",
                "PhotoUrl", "", "IDCardState", "0", "AgentActivate", "0", "StoreType", "", "StoreState", "",
                "PayPassword", "", "Balance", "0.00", "AddTime", Api.now(), "ParentID", q.userId(),
                "AgentName", agentName, "ContactName", "", "AgentLevel", String.valueOf((int) d(q.user, "AgentLevel") + 1)));
        return ok(null, "注册成功");
    }

    // ---------------------------------------------------------------- real name

    /**
     * Real-name verification (or its correction after a refusal): Step "1" checks the details and the
     * SMS code (type "12"); Step "2" also takes the three ID photos and puts the user under review (IDCardState "2").
     */
    private static Object realName(Req q) {
        String state = q.u("IDCardState");
        if ("1".equals(state) || "2".equals(state)) {
            throw fail("1".equals(state) ? "您已完成实名认证" : "实名认证审核中，请耐心等待");
        }
        String name = q.need("RealName", "请输入姓名");
        String id = q.need("IDcardNo", "请输入身份证号");
        if (!id.matches("\\d{17}[\\dXx]")) {
            throw fail("身份证号格式不正确");
        }
        JsonObject bank = q.db.byId("banks", q.str("BankId"));
        if (bank == null) {
            throw fail("请选择开户支行");
        }
        String card = q.need("BankCardNO", "请输入银行卡号");
        if (!card.matches("\\d{12,19}")) {
            throw fail("银行卡号格式不正确");
        }
        String mobile = q.need("UserMobile", "请输入手机号");
        q.db.needSms(mobile, "12", q.str("VerificationCode"));
        if (!"2".equals(q.str("Step"))) {
            return ok(null, "验证成功");
        }
        String[] photos = {q.str("FrontIDCard"), q.str("ReverseIDCard"), q.str("HandHeldIDCard")};
        for (String p : photos) {
            if (p.isEmpty()) {
                throw fail("请上传身份证照片");
            }
        }
        JsonObject city = q.db.byId("areas", s(q.db.byId("areas", s(bank, "AreaID")), "ParentID"));
        JsonObject province = q.db.byId("areas", s(city, "ParentID"));
        JsonObject rec = q.db.find("realNames", "UserID", q.userId());
        if (rec == null) {
            rec = q.db.insert("realNames", obj("UserID", q.userId()));
        }
        JsonObject set = obj("Id", s(rec, "ID"), "RealName", name, "IdCardNo", id, "FrontIdCard", photos[0],
                "ReverseIDCard", photos[1], "HandHeldIDCard", photos[2], "RejectReason", "", "IdCardState", "2",
                "BankTypeId", s(bank, "BankTypeID"), "BankTypeName", s(q.db.byId("bankTypes", s(bank, "BankTypeID")), "BankName"),
                "BankId", s(bank, "ID"), "BankName", s(bank, "BankName"), "BankCardNo", card, "Mobile", mobile,
                "ProvinceId", s(province, "ID"), "ProvinceName", s(province, "Name"), "CityId", s(city, "ID"),
                "CityName", s(city, "Name"), "AddTime", Api.now());
        for (String k : set.keySet()) {
            rec.add(k, set.get(k));
        }
        q.user.addProperty("IDCardState", "2");
        return ok(null, "提交成功，请耐心等待审核");
    }

    // ---------------------------------------------------------------- messages

    /**
     * The agent's money messages, newest first, paged: its withdrawals ("资金动态") or its income
     * records ("收益消息"); MessageState "1" unread, "2" read. Both spellings of the list key are
     * read by the app's beans.
     */
    private static Object flowMessages(Req q, String collection) {
        boolean cash = "withdrawals".equals(collection);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : Api.newestFirst(q.db.where(collection, "UserID", q.userId()), cash ? "AddTime" : "Addtime")) {
            String card = s(q.db.byId("bankCards", s(m, "UserBankId")), "BankCardNO");
            String state = s(m, "State");
            items.add(obj("ID", s(m, "ID"), "Title", cash ? ("0".equals(state) ? "提现审核中" : "1".equals(state) ? "提现成功" : "提现失败") : s(m, "Title"),
                    "Money", cash ? s(m, "Amount") : s(m, "Money"), "BankName", s(m, cash ? "BankName" : "Remarks"),
                    "BankCardNO", card.length() > 4 ? card.substring(card.length() - 4) : card,
                    "OperatingTime", cash ? s(m, "AddTime") : s(m, "Addtime"), "FailReason", s(m, "FailReason"),
                    "MessageState", "1".equals(s(m, "IsRead")) ? "2" : "1"));
        }
        List<JsonObject> page = Api.page(items, q);
        return obj("pageCount", Api.pageCount(items.size(), q), "MessageList", page, "messageList", page);
    }

    /** One income message, marked read: {title, money, content, ...} as Agent_News_CashActivity reads them. */
    private static Object revenueMessage(Req q) {
        JsonObject m = q.db.byId("incomeRecords", q.need("messageID", "消息不存在"));
        if (m == null || !q.userId().equals(s(m, "UserID"))) {
            throw fail("消息不存在");
        }
        m.addProperty("IsRead", "1");
        return obj("title", s(m, "Title"), "money", s(m, "Money"), "bankName", "", "bankCardNO", "",
                "operatingTime", s(m, "Addtime"), "capitalState", "1", "transactionRecordID", "",
                "content", s(m, "Title") + " " + s(m, "Money") + "元" + (s(m, "Remarks").isEmpty() ? "" : "（" + s(m, "Remarks") + "）"));
    }

    private static Object systemMessages(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : Api.newestFirst(q.db.where("messages", "UserID", q.userId()), "AddTime")) {
            items.add(obj("ID", s(m, "ID"), "Title", s(m, "Title"), "Content", s(m, "Content"),
                    "SendingTime", s(m, "AddTime"), "MessageState", "1".equals(s(m, "IsRead")) ? "2" : "1",
                    "TransactionRecordID", "", "MsgType", s(m, "Type"), "SuccessStatus", "true", "AddTime", s(m, "AddTime")));
        }
        return obj("TotalCount", items.size(), "Items", Api.page(items, q));
    }
}
