package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Api.d;
import static backend.Api.fail;
import static backend.Api.obj;
import static backend.Api.ok;
import static backend.Api.s;

/**
 * Stand-in for the app's backend, area 6 (the agent's terminals, merchants, sub-agents,
 * transactions and bank cards): the terminal menu, terminal lists and details, unbinding by SMS,
 * deposits, issuing and calling back terminals between an agent and its direct sub-agents (the
 * holder, "AgentID", changes and a transfer record is kept), merchant lists, direct sub-agents and
 * their rates, transactions of the team, bank cards. Written from the app's callers and beans.
 * Paths that other roles' screens call too are added only when no earlier handler has them, and
 * answer every role (an agent sees its team's, others their stores'); an earlier handler may hand
 * them to the public methods here.
 */
public final class AgentTerminalHandler {

    /** Rates and switches an agent record may lack, with the value used then (as AgentHandler shows them). */
    private static final String[] RATES = {"CashbackPer", "0", "CrediCardRation", "0.55", "NfcMinRation", "0.38",
            "NfcMaxRation", "0.55", "PayCardRation", "0.60", "CapValue", "20", "D0Ration", "0.03",
            "DistributionState", "1", "OpenCashback", "0"};
    /** Rates a sub-agent confirms when its upper agent changes them (field, name shown). */
    private static final String[] CHANGES = {"CrediCardRation", "扫码费率", "PayCardRation", "刷卡费率",
            "CapValue", "刷卡封顶值", "NfcMinRation", "NFC小额费率", "NfcMaxRation", "NFC大额费率", "CashbackPer", "押金返现比例"};

    private AgentTerminalHandler() {
    }

    public static void register(Router r) {
        shared(r, "/Store/GetStoreList", AgentTerminalHandler::storeList);
        shared(r, "/Terminal/GetTerminalList", AgentTerminalHandler::terminalList);
        shared(r, "/Terminal/GetTerminal", AgentTerminalHandler::terminal);
        shared(r, "/Terminal/GetTerminalTypeList", AgentTerminalHandler::typeList);
        shared(r, "/Terminal/TerminalUnbind", AgentTerminalHandler::unbind);
        shared(r, "/Common/GetRateConfig", q -> rateConfig(q, q.str("openingType", "1")));
        shared(r, "/User/GetBankList", AgentTerminalHandler::bankCards);
        r.add("/Terminal/GetTerminalTypeCategoriesMenu", AgentTerminalHandler::menu);
        r.add("/Terminal/GetDevDeposit", AgentTerminalHandler::deposits);
        r.add("/Terminal/UpDevDeposit", AgentTerminalHandler::setDeposit);
        r.add("/Terminal/UpdateTeminalType", AgentTerminalHandler::setType);
        r.add("/Terminal/GetTerminalCount", withData(AgentTerminalHandler::rangeCount));
        r.add("/Terminal/TerminalAllocation", q -> transfer(q, false, false));
        r.add("/Terminal/TerminalCallback", q -> transfer(q, true, false));
        r.add("/Terminal/TerminalIntervalAllocation", q -> transfer(q, false, true));
        r.add("/Terminal/TerminalIntervalCallback", q -> transfer(q, true, true));
        r.add("/Terminal/TransferRecord", AgentTerminalHandler::transferRecords);
        r.add("/Terminal/TransferRecordDetail", AgentTerminalHandler::transferRecord);
        r.add("/Agent/GetDirectAgentList", AgentTerminalHandler::directAgents);
        r.add("/Agent/GetAgent", AgentTerminalHandler::agent);
        r.add("/Agent/SetAgent", q -> setAgent(q, false));
        r.add("/Agent/AgentRateSetting", q -> setAgent(q, true));
        r.add("/Agent/OpenAgentApp", AgentTerminalHandler::openAgent);
        r.add("/Transaction/TransactionList", AgentTerminalHandler::transactions);
        r.add("/Transaction/TransactionDetail", AgentTerminalHandler::transaction);
        r.add("/Currency/GetBank.ashx", q -> {
            List<JsonObject> banks = new ArrayList<>();
            for (JsonObject b : q.db.all("bankTypes")) {
                banks.add(obj("Bankno", s(b, "ID"), "Bank_name", s(b, "BankName")));
            }
            return obj("BankList", banks);
        });
        r.add("/Agent/BankCard/AddingBankCards.ashx", AgentTerminalHandler::addCard);
        r.add("/Agent/UpdateBank", withData(AgentTerminalHandler::updateCard));
    }

    private static void shared(Router r, String path, Router.Handler h) {
        if (r.find(path) == null) {
            r.add(path, h);
        }
    }

    /** A refusal still carrying an empty Data, for screens that print Data before they look at Code. */
    private static Router.Handler withData(Router.Handler h) {
        return q -> {
            try {
                return h.handle(q);
            } catch (Api.Refused e) {
                return new Api.Reply(e.code, e.getMessage(), new JsonObject());
            }
        };
    }

    // ---------------------------------------------------------------- agents and teams

    private static boolean isAgent(Req q) {
        return "2".equals(q.u("UserType"));
    }

    /** The agent and every agent under it (ParentID chain). */
    static Set<String> team(Store db, String agentId) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(agentId);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject u : db.where("users", "UserType", "2")) {
                grew |= ids.contains(s(u, "ParentID")) && ids.add(s(u, "ID"));
            }
        }
        return ids;
    }

    /** The caller's team; only agents have one. */
    private static Set<String> team(Req q) {
        if (!isAgent(q)) {
            throw fail("仅代理商可用");
        }
        return team(q.db, q.userId());
    }

    /** A direct sub-agent of the caller, or a refusal. */
    private static JsonObject subAgent(Req q, String id) {
        JsonObject a = q.db.byId("users", id);
        if (id.isEmpty() || a == null || !"2".equals(s(a, "UserType")) || !q.userId().equals(s(a, "ParentID"))) {
            throw fail("请选择直属下级代理商");
        }
        return a;
    }

    private static String name(JsonObject agent) {
        return s(agent, "AgentName").isEmpty() ? s(agent, "NickName") : s(agent, "AgentName");
    }

    /** An agent's rate or switch (see RATES). */
    private static String rate(JsonObject agent, String field) {
        for (int i = 0; i < RATES.length; i += 2) {
            if (RATES[i].equals(field) && s(agent, field).isEmpty()) {
                return RATES[i + 1];
            }
        }
        return s(agent, field);
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The period a picked date stands for: its day for type "3", else its month; "" without a date. */
    private static String period(String date, String type) {
        if (date.isEmpty()) {
            return "";
        }
        String[] p = date.split("\\D+");
        if (p.length < 2) {
            return date;
        }
        String month = p[0] + "-" + String.format("%02d", Integer.parseInt(p[1]));
        return "3".equals(type) && p.length > 2 ? month + "-" + String.format("%02d", Integer.parseInt(p[2])) : month;
    }

    // ---------------------------------------------------------------- terminals

    private static boolean bound(JsonObject t) {
        return "1".equals(s(t, "BindState"));
    }

    private static String logo(Req q, JsonObject t) {
        return q.db.baseUrl + "/img/terminal-type-" + s(t, "TerminalTypeID") + ".png";
    }

    /** A terminal the caller sees: its team holds it or serves its store (agent), or one of its stores has it. */
    private static JsonObject visibleTerminal(Req q, String id) {
        JsonObject t = q.db.byId("terminals", id);
        boolean seen;
        if (t == null) {
            seen = false;
        } else if (isAgent(q)) {
            Set<String> team = team(q);
            seen = team.contains(s(t, "AgentID"))
                    || team.contains(s(q.db.byId("stores", s(t, "StoreID")), "AgentID"));
        } else {
            seen = ids(q.stores()).contains(s(t, "StoreID"));
        }
        if (!seen) {
            throw fail("终端不存在");
        }
        return t;
    }

    /** A terminal the calling agent holds itself (direct terminal). */
    private static JsonObject ownTerminal(Req q, String id) {
        JsonObject t = q.db.byId("terminals", id);
        if (t == null || !isAgent(q) || !q.userId().equals(s(t, "AgentID"))) {
            throw fail("只能操作自己的直属终端");
        }
        return t;
    }

    private static Set<String> ids(List<JsonObject> records) {
        Set<String> out = new HashSet<>();
        for (JsonObject o : records) {
            out.add(s(o, "ID"));
        }
        return out;
    }

    /** True when the number lies in [from, to]: as numbers when both bounds are digits, else as codes of equal form. */
    private static boolean inRange(String no, String from, String to) {
        if (from.matches("\\d+") && to.matches("\\d+")) {
            String digits = no.replaceAll("\\D", "");
            return !digits.isEmpty() && new BigInteger(digits).compareTo(new BigInteger(from)) >= 0
                    && new BigInteger(digits).compareTo(new BigInteger(to)) <= 0;
        }
        return !no.isEmpty() && compareNo(no, from) >= 0 && compareNo(no, to) <= 0;
    }

    private static int compareNo(String a, String b) {
        return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
    }

    private static boolean inRange(JsonObject t, String from, String to) {
        return inRange(s(t, "TableCodeNo"), from, to) || inRange(s(t, "SN"), from, to);
    }

    /**
     * GET /Terminal/GetTerminalList (Terminal_List): an agent's terminals of one holder (IsDirect,
     * AgentId default the caller) or of its sub-agents' teams, or a store's terminals (StoreId); a
     * store user's terminals of its stores. Filters: TerminalTypeId (TerminalCategoriesTypeId
     * narrows it), Keyword, SingleNo, StartNo..EndNo, BindState 1 bound / 2 unbound; counts of both.
     */
    public static Object terminalList(Req q) {
        String storeId = q.str("StoreId");
        List<JsonObject> list;
        if (isAgent(q)) {
            Set<String> team = team(q);
            String agentId = q.str("AgentId");
            if (!agentId.isEmpty() && !team.contains(agentId)) {
                throw fail("代理商不存在");
            }
            if (!storeId.isEmpty()) {
                if (!team.contains(s(q.db.byId("stores", storeId), "AgentID"))) {
                    throw fail("商户不存在");
                }
                list = q.db.where("terminals", "StoreID", storeId);
            } else {
                Set<String> holders;
                if ("true".equalsIgnoreCase(q.str("IsDirect"))) {
                    holders = Collections.singleton(agentId.isEmpty() ? q.userId() : agentId);
                } else if (agentId.isEmpty()) {
                    holders = new HashSet<>(team);
                    holders.remove(q.userId());
                } else {
                    holders = team(q.db, agentId);
                }
                list = Api.filter(q.db.all("terminals"), t -> holders.contains(s(t, "AgentID")));
            }
        } else {
            Set<String> mine = ids(q.stores());
            list = Api.filter(q.db.all("terminals"), t -> mine.contains(s(t, "StoreID"))
                    && (storeId.isEmpty() || storeId.equals(s(t, "StoreID"))));
        }
        String type = q.str("TerminalCategoriesTypeId", q.str("TerminalTypeId"));
        String single = q.str("SingleNo");
        String from = q.str("StartNo");
        String to = q.str("EndNo");
        list = Api.filter(Api.search(list, q.str("Keyword"), "TableCodeNo", "SN", "TerminalName"), t ->
                (type.isEmpty() || "0".equals(type) || type.equals(s(t, "TerminalTypeID")))
                        && (single.isEmpty() || single.equals(s(t, "TableCodeNo")) || single.equals(s(t, "SN")))
                        && (from.isEmpty() || to.isEmpty() || inRange(t, from, to)));
        int boundCount = Api.filter(list, AgentTerminalHandler::bound).size();
        int unboundCount = list.size() - boundCount;
        String state = q.str("BindState");
        if ("1".equals(state) || "2".equals(state)) {
            list = Api.filter(list, t -> bound(t) == "1".equals(state));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : Api.page(list, q)) {
            JsonObject st = q.db.byId("stores", s(t, "StoreID"));
            items.add(obj("ID", s(t, "ID"), "Name", s(t, "TerminalName"), "SN", s(t, "SN"),
                    "TableCodeUrl", logo(q, t), "TableCodeNo", s(t, "TableCodeNo"),
                    "TerminalTypeId", s(t, "TerminalTypeID"), "TerminalTypeName", s(t, "TerminalTypeName"),
                    "BindState", bound(t) ? "1" : "2", "BindTime", s(t, "BindTime"), "StoreName", s(st, "StoreName"),
                    "CodeUrl", s(t, "CodeUrl"), "Time", s(t, "AddTime")));
        }
        return obj("BindCount", String.valueOf(boundCount), "UnBindCount", String.valueOf(unboundCount),
                "TotalCount", String.valueOf(list.size()), "PageCount", Api.pageCount(list.size(), q), "Items", items);
    }

    /** GET /Terminal/GetTerminal {terminalId} (Terminal_Detail), with the deposit and the activation rewards of its type. */
    public static Object terminal(Req q) {
        JsonObject t = visibleTerminal(q, q.need("terminalId", "终端ID为空"));
        JsonObject type = q.db.byId("terminalTypes", s(t, "TerminalTypeID"));
        JsonObject st = q.db.byId("stores", s(t, "StoreID"));
        boolean deposit = type != null && type.has("Deposits");
        JsonArray regular = new JsonArray();
        if (bound(t) && s(t, "BindTime").length() >= 10 && type != null && type.has("Regular")) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(s(t, "BindTime").substring(0, 10)), LocalDate.now());
            for (JsonElement e : type.getAsJsonArray("Regular")) {
                JsonObject r = e.getAsJsonObject();
                regular.add(obj("StartDay", s(r, "StartDay"), "EndDay", s(r, "EndDay"),
                        "RegularState", days > d(r, "EndDay") ? "1" : "0", "CommMoney", (int) d(r, "CommMoney")));
            }
        }
        return obj("ID", Integer.parseInt(s(t, "ID")), "Name", s(t, "TerminalName"), "LogoUrl", logo(q, t),
                "TerminalBackgImage", logo(q, t), "TableCodeUrl", logo(q, t), "TableCodeNo", s(t, "TableCodeNo"),
                "CodeUrl", s(t, "CodeUrl"), "SN", s(t, "SN"), "TerminalTypeId", s(t, "TerminalTypeID"),
                "TerminalTypeName", s(t, "TerminalTypeName"), "BindState", bound(t) ? "1" : "2",
                "BindTime", s(t, "BindTime"), "StoreName", s(st, "StoreName"), "StoreMobile", s(st, "Mobile"),
                "SendAgentName", name(q.db.byId("users", s(t, "AgentID"))),
                "DirectReport", q.userId().equals(s(t, "AgentID")), "InventoryFlag", deposit ? "1" : "0",
                "DevEdition", deposit ? "1" : "0", "Money", deposit(t, type), "Bundling", "0", "RegularData", regular);
    }

    /** The terminal's deposit: as set, else its type's price when that is one of the type's deposits, else the first. */
    private static String deposit(JsonObject t, JsonObject type) {
        if (!s(t, "Money").isEmpty() || type == null || !type.has("Deposits")) {
            return s(t, "Money").isEmpty() ? "0.00" : s(t, "Money");
        }
        JsonArray list = type.getAsJsonArray("Deposits");
        for (JsonElement e : list) {
            if (num(e.getAsString()) == d(type, "Price")) {
                return e.getAsString();
            }
        }
        return list.size() > 0 ? list.get(0).getAsString() : "0.00";
    }

    /** GET /Terminal/GetTerminalTypeList: the types of the category of terminalTypeId, or all types. */
    public static Object typeList(Req q) {
        JsonObject of = q.db.byId("terminalTypes", q.str("terminalTypeId"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : q.db.all("terminalTypes")) {
            if (of == null || s(of, "TypeCategories").equals(s(t, "TypeCategories"))) {
                items.add(Api.pick(t, "ID", "Name", "PayType", "Price", "TerminalType"));
            }
        }
        return obj("Items", items);
    }

    /** POST /Terminal/TerminalUnbind {TerminalId, StoreMobile, VerificationCode (SMS type 13 to the store's phone)}. */
    public static Object unbind(Req q) {
        JsonObject t = visibleTerminal(q, q.need("TerminalId", "终端ID为空"));
        if (!bound(t)) {
            throw fail("该终端未绑定商户");
        }
        String mobile = s(q.db.byId("stores", s(t, "StoreID")), "Mobile");
        if (!mobile.equals(q.str("StoreMobile"))) {
            throw fail("商户手机号不正确");
        }
        q.db.needSms(mobile, "13", q.str("VerificationCode"));
        t.addProperty("BindState", "0");
        t.addProperty("StoreID", "");
        t.addProperty("BindTime", "");
        return ok(null, "解绑成功");
    }

    /** GET /Terminal/GetTerminalTypeCategoriesMenu {Type 0 own terminals, 1 the sub-agents'}: types by category with counts. */
    private static Object menu(Req q) {
        Set<String> holders = new HashSet<>(team(q));
        if ("1".equals(q.str("Type"))) {
            holders.remove(q.userId());
        } else {
            holders = Collections.singleton(q.userId());
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject type : q.db.all("terminalTypes")) {
            JsonObject g = groups.computeIfAbsent(s(type, "TypeCategories"),
                    c -> obj("TypeCategories", c, "TerminalTypeCategoriesId", String.valueOf(groups.size() + 1), "Menu", new JsonArray()));
            Set<String> h = holders;
            int count = Api.filter(q.db.where("terminals", "TerminalTypeID", s(type, "ID")),
                    t -> h.contains(s(t, "AgentID"))).size();
            g.getAsJsonArray("Menu").add(obj("ID", s(type, "ID"), "Name", s(type, "Name"), "OmitName", s(type, "Name"),
                    "LogoUrl", q.db.baseUrl + "/img/terminal-type-" + s(type, "ID") + ".png",
                    "SumCount", String.valueOf(count), "TerminalTypeCategoriesId", s(g, "TerminalTypeCategoriesId")));
        }
        return obj("Items", new ArrayList<>(groups.values()));
    }

    /** GET /Terminal/GetDevDeposit {TerminalId}: the deposits a direct terminal's type allows. */
    private static Object deposits(Req q) {
        JsonObject t = ownTerminal(q, q.str("TerminalId"));
        JsonObject type = q.db.byId("terminalTypes", s(t, "TerminalTypeID"));
        JsonArray list = type != null && type.has("Deposits") ? type.getAsJsonArray("Deposits") : new JsonArray();
        return obj("TerminalTypeId", (int) d(type, "ID"), "TerminalTypeName", s(type, "Name"), "DepositList", list);
    }

    /** POST /Terminal/UpDevDeposit {TerminalId, TerminalName, Money}: a deposit of the type's list on an unbound direct terminal. */
    private static Object setDeposit(Req q) {
        JsonObject t = ownTerminal(q, q.str("TerminalId"));
        if (bound(t)) {
            throw fail("已绑定的终端不能修改押金");
        }
        double money = num(q.need("Money", "请选择押金金额"));
        JsonObject type = q.db.byId("terminalTypes", s(t, "TerminalTypeID"));
        boolean allowed = false;
        if (type != null && type.has("Deposits")) {
            for (JsonElement e : type.getAsJsonArray("Deposits")) {
                allowed |= num(e.getAsString()) == money;
            }
        }
        if (!allowed) {
            throw fail("押金金额不正确");
        }
        t.addProperty("Money", Api.money(money));
        return ok(null, "押金修改成功");
    }

    /** POST /Terminal/UpdateTeminalType {TerminalTypeId, TerminalId}: another type of the same category. */
    private static Object setType(Req q) {
        JsonObject t = ownTerminal(q, q.str("TerminalId"));
        JsonObject old = q.db.byId("terminalTypes", s(t, "TerminalTypeID"));
        JsonObject type = q.db.byId("terminalTypes", q.need("TerminalTypeId", "请选择终端类型"));
        if (type == null || !s(type, "TypeCategories").equals(s(old, "TypeCategories"))) {
            throw fail("终端类型不正确");
        }
        if (s(t, "TerminalName").equals(s(old, "Name"))) {
            t.addProperty("TerminalName", s(type, "Name"));
        }
        t.addProperty("TerminalTypeID", s(type, "ID"));
        t.addProperty("TerminalTypeName", s(type, "Name"));
        t.addProperty("TerminalType", s(type, "TerminalType"));
        return ok(null, "终端类型修改成功");
    }

    /** Unbound terminals of a type that an agent holds, numbered within [from, to]. */
    private static List<JsonObject> inRange(Req q, String holder, String type, String from, String to) {
        return Api.filter(q.db.where("terminals", "AgentID", holder), t -> !bound(t)
                && (type.isEmpty() || type.equals(s(t, "TerminalTypeID"))) && inRange(t, from, to));
    }

    /** GET /Terminal/GetTerminalCount {TerminalTypeId, startNo, endNo, [agentId: a sub-agent's for callback]}. */
    private static Object rangeCount(Req q) {
        team(q);
        String holder = q.has("agentId") ? s(subAgent(q, q.str("agentId")), "ID") : q.userId();
        return obj("TerminalCount", String.valueOf(inRange(q, holder, q.str("TerminalTypeId"),
                q.need("startNo", "请输入开始编号"), q.need("endNo", "请输入结束编号")).size()));
    }

    /**
     * POST TerminalAllocation / TerminalCallback {TerminalIds, Type, ReceiveAgentId | BackAgentID} and
     * their Interval forms {Type, StartNo, EndNo, agent}: unbound terminals move from the caller to a
     * direct sub-agent (issue) or back (callback); a transfer record keeps them.
     */
    private static Object transfer(Req q, boolean back, boolean range) {
        team(q);
        String verb = back ? "回拨" : "下发";
        JsonObject sub = subAgent(q, back ? q.str("BackAgentID") : q.str("ReceiveAgentId"));
        String from = back ? s(sub, "ID") : q.userId();
        String to = back ? q.userId() : s(sub, "ID");
        String type = q.str("Type");
        List<JsonObject> moving;
        if (range) {
            moving = inRange(q, from, type, q.need("StartNo", "请输入开始编号"), q.need("EndNo", "请输入结束编号"));
            if (moving.isEmpty()) {
                throw fail("该区间内没有可" + verb + "的终端");
            }
        } else {
            moving = new ArrayList<>();
            for (String id : q.need("TerminalIds", "请选择终端").split(",")) {
                JsonObject t = q.db.byId("terminals", id.trim());
                if (t == null || !from.equals(s(t, "AgentID")) || bound(t)
                        || !type.isEmpty() && !type.equals(s(t, "TerminalTypeID"))) {
                    throw fail("终端" + (t == null ? id : s(t, "TableCodeNo")) + "不能" + verb);
                }
                moving.add(t);
            }
        }
        JsonArray moved = new JsonArray();
        for (JsonObject t : moving) {
            t.addProperty("AgentID", to);
            moved.add(s(t, "ID"));
        }
        q.db.insert("terminalTransfers", obj("Type", back ? "2" : "1", "AgentID", q.userId(),
                "TargetAgentID", s(sub, "ID"), "TerminalTypeID", type.isEmpty() ? s(moving.get(0), "TerminalTypeID") : type,
                "TerminalIDs", moved, "AddTime", Api.now()));
        return ok(obj("Count", moving.size()), verb + "成功，共" + moving.size() + "台");
    }

    /** GET /Terminal/TransferRecord {type 1 issued, 2 called back, terminalTypeId}: the caller's transfers, newest first. */
    private static Object transferRecords(Req q) {
        team(q);
        String type = q.str("terminalTypeId");
        List<JsonObject> list = Api.newestFirst(Api.filter(q.db.where("terminalTransfers", "AgentID", q.userId()),
                r -> s(r, "Type").equals(q.str("type", "1")) && (type.isEmpty() || type.equals(s(r, "TerminalTypeID")))),
                "AddTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : Api.page(list, q)) {
            JsonObject a = q.db.byId("users", s(r, "TargetAgentID"));
            items.add(obj("Id", s(r, "ID"), "AgentName", name(a), "AvatarUrl", s(a, "PhotoUrl"),
                    "Count", String.valueOf(r.getAsJsonArray("TerminalIDs").size()), "Time", s(r, "AddTime")));
        }
        return obj("TotalCount", String.valueOf(list.size()), "PageCount", Api.pageCount(list.size(), q), "Items", items);
    }

    /** GET /Terminal/TransferRecordDetail {id, type}: the terminals of one of the caller's transfers. */
    private static Object transferRecord(Req q) {
        team(q);
        JsonObject r = q.db.byId("terminalTransfers", q.need("id", "记录ID为空"));
        if (r == null || !q.userId().equals(s(r, "AgentID"))) {
            throw fail("记录不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("TerminalIDs")) {
            JsonObject t = q.db.byId("terminals", e.getAsString());
            if (t != null) {
                list.add(t);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : Api.page(list, q)) {
            items.add(obj("Id", s(t, "ID"), "TermianlNo", s(t, "TableCodeNo"), "TerminalName", s(t, "TerminalName"),
                    "LogoUrl", logo(q, t)));
        }
        return obj("TotalCount", String.valueOf(list.size()), "PageCount", Api.pageCount(list.size(), q), "Items", items);
    }

    // ---------------------------------------------------------------- stores

    /**
     * GET /Store/GetStoreList (Agent_ApplyMerchantsBean): the caller's stores (see Req.stores) by
     * StoreState, Keywords, storeType (1 main, 2 independent, 3 dependent branch; micro ones too),
     * Date/DateType of opening, StoreId (its branches; itself too with isContainsItself), newest first.
     */
    public static Object storeList(Req q) {
        String state = q.str("StoreState");
        String type = q.str("storeType");
        String parent = q.str("StoreId");
        boolean self = "true".equalsIgnoreCase(q.str("isContainsItself"));
        String day = period(q.str("Date"), q.str("DateType"));
        List<JsonObject> list = Api.filter(Api.search(q.stores(), q.str("Keywords"), "StoreName", "StoreCode",
                "FullName", "StoreContactName", "Mobile"), st ->
                (state.isEmpty() || state.equals(s(st, "StoreState")))
                        && (type.isEmpty() || "0".equals(type) || type.equals(s(st, "StoreType"))
                        || ("1" + type).equals(s(st, "StoreType")))
                        && (parent.isEmpty() || parent.equals(s(st, "ParentID")) || self && parent.equals(s(st, "ID")))
                        && Api.inPeriod(s(st, "AddTime"), day, day));
        Api.newestFirst(list, "AddTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject st : Api.page(list, q)) {
            items.add(obj("ID", s(st, "ID"), "StoreName", s(st, "StoreName"), "StoreCode", s(st, "StoreCode"),
                    "StoreType", s(st, "StoreType"), "StoreContacts", s(st, "StoreContactName"),
                    "StoreState", s(st, "StoreState"), "InPartState", s(st, "StoreState"), "InPartType", s(st, "MerchType"),
                    "InPartPlusDesc", s(st, "RejectReason"), "RejectReason", s(st, "RejectReason"),
                    "StoreAbbreviation", s(st, "StoreAbbreviation").isEmpty() ? s(st, "StoreName") : s(st, "StoreAbbreviation"),
                    "AddTime", s(st, "AddTime")));
        }
        return obj("TotalCount", String.valueOf(list.size()), "PageCount", Api.pageCount(list.size(), q), "Items", items);
    }

    // ---------------------------------------------------------------- sub-agents and rates

    /**
     * GET /Agent/GetDirectAgentList {keyword, agentActivate 1 registered / 2 not, time + timeType,
     * isContainsItself}: the caller's direct sub-agents (and itself first), newest first.
     */
    private static Object directAgents(Req q) {
        team(q);
        String active = q.str("agentActivate");
        String day = period(q.str("time"), q.str("timeType"));
        List<JsonObject> list = Api.filter(Api.search(q.db.where("users", "ParentID", q.userId()), q.str("keyword"),
                "AgentName", "NickName", "UserName", "UserMobile", "ContactName"), a -> "2".equals(s(a, "UserType"))
                && (active.isEmpty() || "1".equals(active) == "1".equals(s(a, "AgentActivate")))
                && Api.inPeriod(s(a, "AddTime"), day, day));
        Api.newestFirst(list, "AddTime");
        if ("true".equalsIgnoreCase(q.str("isContainsItself"))) {
            list.add(0, q.user);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : Api.page(list, q)) {
            items.add(obj("ID", s(a, "ID"), "Name", name(a), "AgentName", name(a), "AvatarUrl", s(a, "PhotoUrl"),
                    "AgentMobile", s(a, "UserMobile"), "AgentContacts", s(a, "ContactName"),
                    "AgentActivate", s(a, "AgentActivate"), "CreateTime", s(a, "AddTime")));
        }
        return obj("TotalCount", String.valueOf(list.size()), "PageCount", Api.pageCount(list.size(), q), "Items", items);
    }

    /**
     * GET /Common/GetRateConfig {openingType 0 opening an agent, 1 a merchant} (RateBean) from the
     * seed's "rateConfig"; an agent's sub-agents get no lower rates than the agent's own.
     */
    public static Object rateConfig(Req q, String openingType) {
        JsonElement set = q.db.setting("rateConfig").get(openingType);
        if (set == null || !set.isJsonObject()) {
            throw fail("暂无费率配置");
        }
        JsonObject c = set.getAsJsonObject().deepCopy();
        if ("0".equals(openingType) && isAgent(q)) {
            String[] floors = {"MinWechatRation", "CrediCardRation", "MinAlipayRation", "CrediCardRation",
                    "MinUnionRation", "CrediCardRation", "MinPayCardRation", "PayCardRation",
                    "MinNFCMinRation", "NfcMinRation", "MinNFCMaxRation", "NfcMaxRation", "MinDoRation", "D0Ration"};
            for (int i = 0; i < floors.length; i += 2) {
                c.addProperty(floors[i], Math.max(d(c, floors[i]), num(rate(q.user, floors[i + 1]))));
            }
        }
        return c;
    }

    /** GET /Agent/GetAgent {agentID} (Agent_Management_InfoBean): a direct sub-agent, its rates with their bounds, its card. */
    private static Object agent(Req q) {
        team(q);
        JsonObject a = subAgent(q, q.need("agentID", "代理商ID为空"));
        JsonObject c = (JsonObject) rateConfig(q, "0");
        JsonObject card = q.db.find("bankCards", "UserID", s(a, "ID"));
        double scan = num(rate(a, "CrediCardRation"));
        JsonObject o = obj("ID", s(a, "ID"), "AgentName", name(a), "AgentCode", code(a),
                "AgentContacts", s(a, "ContactName"), "AgentMobile", s(a, "UserMobile"), "CreateTime", s(a, "AddTime"),
                "AgentActivate", s(a, "AgentActivate"), "OwnerOfAccount", s(card, "AccountName"),
                "BankCardNo", s(card, "BankCardNO"), "BankName", s(card, "BankName"),
                "WechatT1Ration", scan, "AlipayT1Ration", scan, "UnionT1Ration", scan,
                "MinWechatRation", d(c, "MinWechatRation"), "MaxWechatRation", d(c, "MaxWechatRation"),
                "MinAlipayRation", d(c, "MinAlipayRation"), "MaxAlipayRation", d(c, "MaxAlipayRation"),
                "MinUnionRation", d(c, "MinUnionRation"), "MaxUnionRation", d(c, "MaxUnionRation"),
                "MinPayCardRation", d(c, "MinPayCardRation"), "MaxPayCardRation", d(c, "MaxPayCardRation"),
                "MinNfcMinRation", d(c, "MinNFCMinRation"), "MaxNfcMinRation", d(c, "MaxNFCMinRation"),
                "MinNfcMaxRation", d(c, "MinNFCMaxRation"), "MaxNfcMaxRation", d(c, "MaxNFCMaxRation"),
                "MinD0Ration", d(c, "MinDoRation"), "MaxD0Ration", d(c, "MaxDoRation"), "MaxCapValue", s(c, "MaxCapValue"),
                "ParentDistributionState", rate(q.user, "DistributionState"), "ParentOpenCashback", rate(q.user, "OpenCashback"));
        for (int i = 0; i < RATES.length; i += 2) {
            o.addProperty(RATES[i], rate(a, RATES[i]));
        }
        return o;
    }

    private static String code(JsonObject a) {
        return s(a, "AgentCode").isEmpty() ? String.format("DL%06d", (int) d(a, "ID")) : s(a, "AgentCode");
    }

    /** The rates of a request, checked against the bounds the caller may give (RATES fields to values). */
    private static Map<String, String> rates(Req q, String scanKey, String cardKey, String nfcMinKey, String nfcMaxKey) {
        JsonObject c = (JsonObject) rateConfig(q, "0");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("CrediCardRation", bounded(q.str(scanKey), d(c, "MinWechatRation"), d(c, "MaxWechatRation"), "扫码结算费率"));
        m.put("PayCardRation", bounded(q.str(cardKey), d(c, "MinPayCardRation"), d(c, "MaxPayCardRation"), "刷卡结算费率"));
        m.put("CapValue", bounded(q.str("CapValue"), d(c, "MinCapValue"), d(c, "MaxCapValue"), "刷卡封顶值"));
        m.put("CashbackPer", bounded(q.str("CashbackPer", "0"), 0, 100, "押金返现百分比"));
        m.put("NfcMinRation", bounded(q.str(nfcMinKey), d(c, "MinNFCMinRation"), d(c, "MaxNFCMinRation"), "NFC小额费率"));
        m.put("NfcMaxRation", bounded(q.str(nfcMaxKey), d(c, "MinNFCMaxRation"), d(c, "MaxNFCMaxRation"), "NFC大额费率"));
        m.put("D0Ration", bounded(q.str("D0Ration"), 0, d(c, "MaxDoRation"), "D0费率"));
        return m;
    }

    private static String bounded(String value, double min, double max, String what) {
        double v = num(value);
        if (value.isEmpty() || v < 0) {
            throw fail("请输入" + what);
        }
        if (v < min || v > max) {
            throw fail(what + "应在" + min + "至" + max + "之间");
        }
        return value;
    }

    /**
     * POST /Agent/SetAgent (registered sub-agent: details now, rate changes for it to confirm, see
     * AgentHandler's /Agent/AgentRate) and /Agent/AgentRateSetting (unregistered one: rates set and
     * registered); reply RateSettingBean, whose Data is a notice to show.
     */
    private static Object setAgent(Req q, boolean register) {
        team(q);
        JsonObject a = subAgent(q, q.str("agentID"));
        String agentName = q.need("agentName", "请输入代理商名称");
        String mobile = q.str("agentMobile", s(a, "UserMobile"));
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        JsonObject other = q.db.find("users", "UserMobile", mobile);
        if (other != null && other != a) {
            throw fail("该手机号已被注册");
        }
        Map<String, String> rates = rates(q, "CrediCardRation", "PayCardRation", "NfcMinRation", "NfcMaxRation");
        rates.put("DistributionState", q.str("distributionState", rate(a, "DistributionState")));
        rates.put("OpenCashback", q.str("openCashback", rate(a, "OpenCashback")));
        a.addProperty("AgentName", agentName);
        a.addProperty("UserMobile", mobile);
        a.addProperty("ContactName", q.str("agentContacts", s(a, "ContactName")));
        a.addProperty("AgentCode", q.str("agentCode", code(a)));
        a.addProperty("DistributionState", rates.get("DistributionState"));
        a.addProperty("OpenCashback", rates.get("OpenCashback"));
        String notice = "";
        if (register || !"1".equals(s(a, "AgentActivate"))) {
            for (Map.Entry<String, String> e : rates.entrySet()) {
                a.addProperty(e.getKey(), e.getValue());
            }
            a.addProperty("AgentActivate", "1");
        } else {
            JsonArray changes = new JsonArray();
            for (int i = 0; i < CHANGES.length; i += 2) {
                String old = rate(a, CHANGES[i]);
                if (num(old) != num(rates.get(CHANGES[i]))) {
                    changes.add(obj("ChiName", CHANGES[i + 1], "Name", CHANGES[i],
                            "Value", obj("Old", old, "New", rates.get(CHANGES[i]))));
                }
            }
            if (changes.size() > 0) {
                for (JsonObject c : q.db.where("rateChanges", "UserID", s(a, "ID"))) {
                    if ("0".equals(s(c, "State"))) {
                        c.addProperty("State", "3");
                    }
                }
                q.db.insert("rateChanges", obj("UserID", s(a, "ID"), "State", "0", "AddTime", Api.now(), "Rate", changes));
                notice = "费率调整已提交，待下级代理确认后生效";
            }
        }
        return ok(obj("Code", Api.OK, "Message", "保存成功", "Data", notice), "保存成功");
    }

    /** POST /Agent/OpenAgentApp: a registered sub-agent with its rates, after an SMS code (type 11) to its phone. */
    private static Object openAgent(Req q) {
        team(q);
        if (!"1".equals(q.u("AgentActivate"))) {
            throw fail("请联系上级完善自己的结算信息");
        }
        String agentName = q.need("AgentName", "请输入代理昵称");
        String name = q.need("UserName", "请输入登录账号");
        String mobile = q.need("AgentMobile", "请输入手机号码");
        String pw = q.need("UserPassword", "请输入登录密码");
        AgentHandler.checkNewAgent(q, name, mobile, pw);
        Map<String, String> rates = rates(q, "CrediCardRation", "PayCardQR", "NfcMin", "NfcMax");
        q.db.needSms(mobile, "11", q.str("VerificationCode"));
        JsonObject a = q.db.insert("users", obj("UserName", name, "Password", pw, "UserMobile", mobile, "UserType", "2",
                "NickName", agentName, "ShopID", "", "LoginRole", "", "DayBooks", "1", "IsRealName", "0", "UserState", "1",
                "PushState", "1", "VoiceState", "1", "AssociatedState", "1", "MissedOrders", "0", "Type", "0",
                "PhotoUrl", "", "IDCardState", "0", "AgentActivate", "1", "StoreType", "", "StoreState", "",
                "PayPassword", "", "Balance", "0.00", "AddTime", Api.now(), "ParentID", q.userId(),
                "AgentName", agentName, "ContactName", "", "AgentLevel", String.valueOf((int) d(q.user, "AgentLevel") + 1),
                "DistributionState", "1", "OpenCashback", "0"));
        for (Map.Entry<String, String> e : rates.entrySet()) {
            a.addProperty(e.getKey(), e.getValue());
        }
        return ok(null, "代理商开通成功");
    }

    // ---------------------------------------------------------------- transactions

    /** The agents whose merchants an agent filter covers: none picked the team, the caller itself, or a member's team. */
    private static Set<String> scope(Req q, String agentId) {
        Set<String> team = team(q);
        if (agentId.isEmpty()) {
            return team;
        }
        if (!team.contains(agentId)) {
            throw fail("代理商不存在");
        }
        return agentId.equals(q.userId()) ? Collections.singleton(agentId) : team(q.db, agentId);
    }

    /**
     * GET /Transaction/TransactionList (Trade_List): paid transactions of the merchants of AgentID's
     * scope, by QueryStr (store, order, SN), Date/DateType, MinTotal..MaxTotal, PayType (3 = UnionPay),
     * RateType; count and sum of all matches, newest first.
     */
    private static Object transactions(Req q) {
        Set<String> agents = scope(q, q.str("AgentID"));
        Map<String, JsonObject> stores = new LinkedHashMap<>();
        for (JsonObject st : q.db.all("stores")) {
            if (agents.contains(s(st, "AgentID"))) {
                stores.put(s(st, "ID"), st);
            }
        }
        String word = q.str("QueryStr");
        String day = period(q.str("Date"), q.str("DateType"));
        double min = q.has("MinTotal") ? num(q.str("MinTotal")) : Double.NEGATIVE_INFINITY;
        double max = q.has("MaxTotal") ? num(q.str("MaxTotal")) : Double.POSITIVE_INFINITY;
        String pay = q.str("PayType");
        String rateType = q.str("RateType");
        List<JsonObject> list = Api.filter(q.db.all("transactions"), t -> stores.containsKey(s(t, "StoreID"))
                && "1".equals(s(t, "PayState")) && Api.inPeriod(s(t, "AddTime"), day, day)
                && (word.isEmpty() || s(stores.get(s(t, "StoreID")), "StoreName").contains(word)
                || s(t, "OrderNo").contains(word) || s(t, "SN").contains(word))
                && d(t, "Amount") >= min && d(t, "Amount") <= max
                && (pay.isEmpty() || pay.equals(s(t, "PayType")) || "3".equals(pay) && "32".equals(s(t, "PayType")))
                && (rateType.isEmpty() || rateType.equals(s(t, "RateType"))));
        Api.newestFirst(list, "AddTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : Api.page(list, q)) {
            items.add(obj("ID", s(t, "ID"), "StoreName", s(stores.get(s(t, "StoreID")), "StoreName"),
                    "Amount", s(t, "Amount"), "SN", s(t, "SN"), "AddTime", s(t, "AddTime"), "RateType", s(t, "RateType")));
        }
        return obj("TotalCount", String.valueOf(list.size()), "TotalAmount", Api.money(Api.sum(list, "Amount")),
                "PageCount", Api.pageCount(list.size(), q), "Items", items);
    }

    /** GET /Transaction/TransactionDetail {ID} (MerchantTransactionDetailsBean), with the caller's profit on it. */
    private static Object transaction(Req q) {
        Set<String> team = team(q);
        JsonObject t = q.db.byId("transactions", q.need("ID", "交易ID为空"));
        JsonObject st = t == null ? null : q.db.byId("stores", s(t, "StoreID"));
        if (st == null || !team.contains(s(st, "AgentID"))) {
            throw fail("交易不存在");
        }
        // the rate just below the caller on the way to the store: the store's own, or the caller's sub-agent's
        String below = s(st, "Rate");
        for (JsonObject a = q.db.byId("users", s(st, "AgentID")); a != null && !q.userId().equals(s(a, "ID"));
             a = q.db.byId("users", s(a, "ParentID"))) {
            below = rate(a, "CrediCardRation");
        }
        double profit = Math.max(0, d(t, "Amount") * (num(below) - num(rate(q.user, "CrediCardRation"))) / 100);
        return obj("StoreName", s(st, "StoreName"), "StoreCode", s(st, "StoreCode"), "PayModeName", s(t, "PayTypeName"),
                "TerminalName", s(q.db.byId("terminals", s(t, "TerminalID")), "TerminalName"), "SN", s(t, "SN"),
                "Total", s(t, "Amount"), "AgentProfit", Api.money(profit), "OrderNo", s(t, "OrderNo"),
                "AddTime", s(t, "AddTime"), "RateType", s(t, "RateType"));
    }

    // ---------------------------------------------------------------- bank cards

    /** GET /User/GetBankList (GetBankCardsBean): the caller's bank cards. */
    public static Object bankCards(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : q.db.where("bankCards", "UserID", q.userId())) {
            items.add(obj("ID", s(c, "ID"), "BankName", s(c, "BankName"), "BankCardNo", s(c, "BankCardNO"),
                    "BankLogo", q.db.baseUrl + "/img/bank-" + s(c, "BankTypeID") + ".png"));
        }
        return obj("Items", items, "UserBankList", items);
    }

    private static String cardNo(Req q) {
        String no = q.need("bankCardNO", "请输入银行卡号").replace(" ", "");
        if (!no.matches("\\d{12,19}")) {
            throw fail("银行卡格式错误");
        }
        return no;
    }

    /** POST /Agent/BankCard/AddingBankCards.ashx {bankID, bankCardNO, verificationCode (SMS type 2 to the user's phone)}. */
    private static Object addCard(Req q) {
        JsonObject type = q.db.byId("bankTypes", q.need("bankID", "请选择开户银行"));
        if (type == null) {
            throw fail("请选择开户银行");
        }
        String no = cardNo(q);
        for (JsonObject c : q.db.where("bankCards", "UserID", q.userId())) {
            if (no.equals(s(c, "BankCardNO"))) {
                throw fail("该银行卡已绑定");
            }
        }
        q.db.needSms(q.u("UserMobile"), "2", q.str("verificationCode"));
        JsonObject real = q.db.find("realNames", "UserID", q.userId());
        String holder = !s(real, "RealName").isEmpty() ? s(real, "RealName")
                : !q.u("ContactName").isEmpty() ? q.u("ContactName") : q.u("NickName");
        JsonObject card = q.db.insert("bankCards", obj("UserID", q.userId(), "BankTypeID", s(type, "ID"),
                "BankName", s(type, "BankName"), "BankNoId", "", "AccountName", holder, "BankCardNO", no,
                "Mobile", q.u("UserMobile")));
        return ok(obj("UserBankId", s(card, "ID")), "银行卡绑定成功");
    }

    /**
     * POST /Agent/UpdateBank {UserBankId (none: the user's first card), BankTypeId, BankId (branch),
     * bankCardNO, Mobile, Code (SMS type 3 to that phone)}.
     */
    private static Object updateCard(Req q) {
        JsonObject card = q.has("UserBankId") ? q.db.byId("bankCards", q.str("UserBankId"))
                : q.db.find("bankCards", "UserID", q.userId());
        if (card == null || !q.userId().equals(s(card, "UserID"))) {
            throw fail("请先绑定银行卡");
        }
        JsonObject type = q.db.byId("bankTypes", q.need("BankTypeId", "请选择开户银行"));
        if (type == null) {
            throw fail("请选择开户银行");
        }
        JsonObject branch = q.db.byId("banks", q.str("BankId"));
        if (branch != null && !s(type, "ID").equals(s(branch, "BankTypeID"))) {
            throw fail("开户支行与开户银行不符");
        }
        String no = cardNo(q);
        String mobile = q.need("Mobile", "请输入手机号");
        q.db.needSms(mobile, "3", q.str("Code"));
        card.addProperty("BankTypeID", s(type, "ID"));
        card.addProperty("BankName", s(type, "BankName"));
        card.addProperty("BankNoId", s(branch, "ID"));
        card.addProperty("BankCardNO", no);
        card.addProperty("Mobile", mobile);
        return ok(obj("UserBankId", s(card, "ID")), "银行卡修改成功");
    }
}
