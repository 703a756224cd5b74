package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Api.fail;
import static backend.Api.obj;
import static backend.Api.ok;
import static backend.Api.s;

/**
 * Stand-in for the app's backend, area 4 (merchant management and settings): the merchant's stores
 * and application records, cashiers and their terminals, terminals (list, bind by QR, details,
 * rename, unbind, apply), clerk sub-accounts with roles and book days, NFC labels, voice switches and
 * speaker links, store address and region trees, reconciliation cycle, T0 application, members,
 * bank cards and the older phone change. Endpoints that other areas call too are
 * added with share(): skipped when a handler registered before this one already answers them. The
 * area's screens also call endpoints answered for every role elsewhere: store and terminal lists,
 * terminal details, types and unbinding (AgentTerminalHandler), voice switch, avatar and nickname,
 * logout (AgentHandler), my info (MerchantHandler), SMS and uploads (AccountHandler), store details,
 * bank card OCR, settlement card and card service (OnboardingHandler).
 * Written from the app's callers and beans.
 */
public final class ManageHandler {

    private ManageHandler() {
    }

    public static void register(Router r) {
        // stores and their application records
        share(r, "/Shop/Shop/GetShop.ashx", ManageHandler::shopInfo);
        r.add("/Shop/Shop/GetShops.ashx", ManageHandler::shops);
        r.add("/Shop/Shop/UpShop.ashx", ManageHandler::upShop);
        // cashiers and cashier terminals
        r.add("/Shop/Shop/GetCashiers.ashx", ManageHandler::cashiers);
        r.add("/Shop/Shop/AddCashier.ashx", ManageHandler::addCashier);
        r.add("/Shop/Shop/LogoutCashier.ashx", ManageHandler::logoutCashier);
        r.add("/Shop/Shop/GetCashierTerminal.ashx", ManageHandler::cashierTerminals);
        r.add("/Shop/Shop/GetTerminal.ashx", ManageHandler::terminalBrief);
        r.add("/Shop/Shop/UpTerminals.ashx", ManageHandler::moveTerminal);
        // terminals
        r.add("/Terminal/TerminalBind", ManageHandler::bind);
        r.add("/Terminal/UpTerminals", ManageHandler::renameTerminal);
        r.add("/Currency/GetTerminalType.ashx", ManageHandler::terminalTypesOld);
        r.add("/Shop/Shop/ApplicationTerminal.ashx", ManageHandler::applyTerminal);
        r.add("/Shop/Shop/StoreReceivingAddresss.ashx", ManageHandler::receivingAddresses);
        r.add("/Shop/Shop/AddedReceivingAddress.ashx", ManageHandler::addReceivingAddress);
        r.add("/Shop/Shop/StoreArea.ashx", ManageHandler::storeArea);
        // clerk sub-accounts (LoginName carries the login password, Password/UserPass the transaction password)
        r.add("/Shop/GetShopList", ManageHandler::clerkList);
        r.add("/Shop/GetRoleList", ManageHandler::roles);
        r.add("/Shop/GetDayBooksList", q -> obj("Items", q.db.setting("clerk").get("dayBooks")));
        r.add("/Shop/AddShop", q -> saveClerk(q, true));
        r.add("/Shop/EditShop", q -> saveClerk(q, false));
        r.add("/Shop/DeleteShop", ManageHandler::deleteClerk);
        // NFC labels
        r.add("/NfcLabel/GetTerminalList", q -> obj("Items", Api.newestFirst(nfcLabels(q), "AddTime")));
        r.add("/Common/GetInPartPlusMccList", q -> obj("Items", q.db.all("mcc")));
        r.add("/NfcLabel/CreateNfcLabel", ManageHandler::createNfcLabel);
        r.add("/NfcLabel/UpdateNfcLabel", ManageHandler::updateNfcLabel);
        // voice
        r.add("/User/SetMissedOrders", q -> onOff(q, "MissedOrders", "漏单提醒"));
        r.add("/User/SetAssociatedState", q -> onOff(q, "AssociatedState", "关联播报"));
        r.add("/Terminal/GetVoiceSoundList", ManageHandler::speakers);
        r.add("/Terminal/VoiceSoundRelatedList", ManageHandler::relatedTerminals);
        r.add("/Terminal/SetRelatedList", ManageHandler::setRelated);
        // address and region trees
        r.add("/Store/GetStoreAddress", ManageHandler::storeAddress);
        r.add("/Store/UpdatePayAddress", ManageHandler::updateAddress);
        share(r, "/Common/GetAllAreaList", q -> obj("Items", areaTree(q.db, "")));
        share(r, "/Common/GetInPartPlusAllAreaList", q -> obj("Items", areaTree(q.db, "")));
        // T0 application, reconciliation cycle
        share(r, "/Store/SetStoreT0Apply", ManageHandler::t0Apply);
        r.add("/Transaction/GetStoreBooksTimeList", ManageHandler::bookTimes);
        r.add("/Transaction/SetStoreBooks", ManageHandler::setBookTime);
        // members, bank cards, older phone change
        r.add("/Shop/Shop/GetShopMemberss.ashx", ManageHandler::memberList);
        r.add("/Shop/Shop/UpdateShopMemberss.ashx", ManageHandler::updateMember);
        r.add("/Shop/BankCard/GetBankCards.ashx", ManageHandler::bankCards);
        r.add("/Shop/System/GetBank.ashx", q -> obj("UserBankList", pickAll(q.db.all("bankTypes"), "ID", "BankName")));
        r.add("/Shop/User/ChangePhone.ashx", ManageHandler::changePhone);
    }

    /** Adds an endpoint unless a handler registered earlier (areas 1-3) already answers it. */
    private static void share(Router r, String path, Router.Handler h) {
        if (r.find(path) == null) {
            r.add(path, h);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String or(String v, String def) {
        return v.isEmpty() ? def : v;
    }

    private static List<JsonObject> pickAll(List<JsonObject> items, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            out.add(Api.pick(o, fields));
        }
        return out;
    }

    private static List<String> ids(List<JsonObject> items) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : items) {
            out.add(s(o, "ID"));
        }
        return out;
    }

    /** One of the caller's stores (see Req.stores), by ID; empty = the caller's own store. */
    private static JsonObject store(Req q, String id) {
        String want = id.isEmpty() ? q.u("ShopID") : id;
        for (JsonObject st : q.stores()) {
            if (s(st, "ID").equals(want)) {
                return st;
            }
        }
        throw fail("门店不存在");
    }

    /** Store owners and shop managers (LoginRole "1") manage; clerks and cashiers (2, 3) may not. */
    private static void manager(Req q) {
        if ("2".equals(q.u("LoginRole")) || "3".equals(q.u("LoginRole"))) {
            throw fail("您没有权限进行此操作");
        }
    }

    private static JsonObject newUser(String name, String password, String mobile, String type, String shop) {
        return obj("UserName", name, "Password", password, "UserMobile", mobile, "UserType", type, "NickName", name,
                "ShopID", shop, "LoginRole", "", "DayBooks", "1", "IsRealName", "0", "UserState", "1", "PushState", "1",
                "VoiceState", "1", "AssociatedState", "1", "MissedOrders", "0", "IDCardState", "0", "PhotoUrl", "",
                "StoreType", "", "StoreState", "", "PayPassword", "", "Balance", "0.00", "AddTime", Api.now());
    }

    // ---------------------------------------------------------------- stores

    private static JsonObject storeDetail(Req q, JsonObject st) {
        JsonObject o = st.deepCopy();
        String[] defaults = {"T0ApplyState", "0", "CardT0ApplyState", "0", "InPartState", s(st, "StoreState"),
                "InpartDesc", s(st, "RejectReason"), "StoreAbbreviation", s(st, "StoreName"), "AccountType", "",
                "BillingTime", "0", "TerminalCount", String.valueOf(q.db.where("terminals", "StoreID", s(st, "ID")).size())};
        for (int i = 0; i < defaults.length; i += 2) {
            if (!o.has(defaults[i])) {
                o.addProperty(defaults[i], defaults[i + 1]);
            }
        }
        return o;
    }

    /** The store as MyShopInfoActivity's ShopInfoActivityBean0 reads it. */
    private static Object shopInfo(Req q) {
        JsonObject st = store(q, q.str("storeID"));
        JsonObject o = storeDetail(q, st);
        String[] alias = {"Id", "ID", "MerchName", "StoreName", "MerchantContactName", "StoreContactName",
                "CustomerNO", "StoreCode", "StoreProvince", "Province", "StoreCity", "City", "StoreArea", "Area",
                "MerchAddress", "StoreAddress", "MCCName", "MccName", "MCC", "MccCode", "BranchBankName", "BankName",
                "BankName", "BankTypeName", "Address", "StoreAddress", "AddressProvince", "Province", "AddressCity", "City",
                "AddressArea", "Area"};
        for (int i = 0; i < alias.length; i += 2) {
            o.addProperty(alias[i], s(st, alias[i + 1]));
        }
        for (String rate : new String[]{"WxT1Rate", "ZfbT1Rate", "UnionT1Rate"}) {
            o.addProperty(rate, String.valueOf(Api.d(st, "Rate") / 100)); // a fraction: "0.38" (%) is 0.0038
        }
        o.addProperty("cashierCount", String.valueOf(cashierUsers(q, st).size()));
        o.addProperty("terminalManagementMerContactTypeCount", o.get("TerminalCount").getAsString());
        return o;
    }

    /** Open stores of the caller for a shop picker (all of them when no page size is sent). */
    private static Object shops(Req q) {
        List<JsonObject> list = Api.filter(Api.search(q.stores(), q.str("storeNameORstoreCode"), "StoreName", "StoreCode"),
                st -> "1".equals(s(st, "StoreState")));
        int total = list.size();
        if (q.has("pageSize")) {
            list = Api.page(list, q);
        }
        return obj("StoreList", pickAll(list, "ID", "StoreName", "StoreCode"), "TotalCount", total);
    }

    private static Object upShop(Req q) {
        manager(q);
        JsonObject st = store(q, q.str("storeID"));
        st.addProperty("StoreName", q.need("storeName", "请输入门店名称"));
        if (q.has("storeAddress")) {
            st.addProperty("StoreAddress", q.str("storeAddress"));
        }
        return ok(null, "修改成功");
    }

    // ---------------------------------------------------------------- cashiers

    private static List<JsonObject> cashierUsers(Req q, JsonObject st) {
        return Api.filter(q.db.where("users", "ShopID", s(st, "ID")), u -> "5".equals(s(u, "UserType")));
    }

    private static Object cashiers(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject u : Api.search(cashierUsers(q, store(q, q.str("storeID"))), q.str("query"), "NickName", "UserName", "UserMobile")) {
            items.add(obj("ID", s(u, "ID"), "NickName", s(u, "NickName"), "Sex", s(u, "Sex"), "CashierName", s(u, "UserName")));
        }
        return obj("CashierList", items);
    }

    private static Object addCashier(Req q) {
        manager(q);
        JsonObject st = store(q, q.str("storeID"));
        String nick = q.need("nickName", "请输入收银员昵称");
        String phone = q.str("cashierName").replaceAll("[\\s-]", "");
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        if (q.db.userByName(phone) != null) {
            throw fail("该手机号已注册");
        }
        JsonObject u = newUser(phone, q.need("cashierPassword", "请输入登录密码"), phone, "5", s(st, "ID"));
        u.addProperty("NickName", nick);
        u.addProperty("Sex", q.str("sex"));
        q.db.insert("users", u);
        return ok(null, "添加成功");
    }

    private static Object logoutCashier(Req q) {
        manager(q);
        JsonObject u = q.db.byId("users", q.str("cashierID"));
        if (u == null || !"5".equals(s(u, "UserType")) || !ids(q.stores()).contains(s(u, "ShopID"))) {
            throw fail("收银员不存在");
        }
        q.db.dropTokens(u);
        q.db.delete("users", u);
        return ok(null, "注销成功");
    }

    private static Object cashierTerminals(Req q) {
        JsonObject st = store(q, q.str("storeID"));
        List<JsonObject> list = Api.search(q.db.where("terminals", "StoreID", s(st, "ID")), q.str("searchContent"),
                "TerminalName", "SN", "TableCodeNo");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : Api.page(list, q)) {
            items.add(obj("ID", s(t, "ID"), "Name", s(t, "TerminalName"), "CodeNO", s(t, "TableCodeNo"),
                    "CodeUrl", s(t, "CodeUrl"), "TableCodeUrl", typeImage(q, t), "StoreName", s(st, "StoreName"),
                    "Time", s(t, "BindTime")));
        }
        return obj("Datas", items, "TotalCount", list.size());
    }

    private static Object terminalBrief(Req q) {
        JsonObject t = terminal(q, q.str("terminalID"));
        JsonObject type = q.db.byId("terminalTypes", s(t, "TerminalTypeID"));
        return obj("terminalID", s(t, "ID"), "terminalName", s(t, "TerminalName"),
                "storeID", s(t, "StoreID"), "storeName", s(q.db.byId("stores", s(t, "StoreID")), "StoreName"),
                "terminalModel", s(t, "TerminalTypeName"), "terminalType", s(t, "TerminalType"),
                "terminalTypeName", s(type, "TypeCategories"), "createTime", or(s(t, "BindTime"), s(t, "AddTime")));
    }

    /** Renames a terminal and, when a store is sent, moves it to that (open) store of the caller. */
    private static Object moveTerminal(Req q) {
        manager(q);
        JsonObject t = terminal(q, q.str("terminalID"));
        String name = q.need("terminalName", "请输入终端名称");
        if (q.has("storeID")) {
            JsonObject st = store(q, q.str("storeID"));
            if (!"1".equals(s(st, "StoreState"))) {
                throw fail("该门店尚未开通");
            }
            t.addProperty("StoreID", s(st, "ID"));
        }
        t.addProperty("TerminalName", name);
        return ok(null, "修改成功");
    }

    // ---------------------------------------------------------------- terminals

    /** The caller's terminals: an agent's stock (AgentID), otherwise those bound to the caller's stores. */
    private static List<JsonObject> myTerminals(Req q) {
        if ("2".equals(q.u("UserType"))) {
            return q.db.where("terminals", "AgentID", q.userId());
        }
        List<String> stores = ids(q.stores());
        return Api.filter(q.db.all("terminals"), t -> stores.contains(s(t, "StoreID")));
    }

    private static JsonObject terminal(Req q, String id) {
        for (JsonObject t : myTerminals(q)) {
            if (s(t, "ID").equals(id)) {
                return t;
            }
        }
        throw fail("终端不存在");
    }

    /** The picture of the terminal's type (a placeholder image of the server). */
    private static String typeImage(Req q, JsonObject t) {
        return q.db.baseUrl + "/img/terminal-type-" + s(t, "TerminalTypeID") + ".png";
    }

    /** The text of the terminal's code plate QR (a pay address carrying the plate number as "codeno"). */
    private static String codeText(Req q, JsonObject t) {
        return q.db.baseUrl + "/Pay/Code?codeno=" + s(t, "TableCodeNo");
    }

    private static JsonObject terminalItem(Req q, JsonObject t) {
        return obj("ID", s(t, "ID"), "Name", s(t, "TerminalName"), "SN", s(t, "SN"), "TableCodeNo", s(t, "TableCodeNo"),
                "TableCodeUrl", typeImage(q, t), "CodeUrl", s(t, "CodeUrl"), "TerminalTypeId", s(t, "TerminalTypeID"),
                "TerminalTypeName", s(t, "TerminalTypeName"), "TerminalType", s(t, "TerminalType"),
                "StoreID", s(t, "StoreID"), "StoreName", s(q.db.byId("stores", s(t, "StoreID")), "StoreName"),
                "BindState", s(t, "BindState"), "BindTime", s(t, "BindTime"), "Time", or(s(t, "BindTime"), s(t, "AddTime")));
    }

    private static Object terminalTypesOld(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : q.db.all("terminalTypes")) {
            items.add(obj("ID", s(t, "ID"), "name", s(t, "Name"), "dataFlag", "1", "AddTime", "", "UpTime", ""));
        }
        return obj("terminalTypes", items);
    }

    /** Binds the terminal whose code plate number (or SN) was scanned to the caller's open store. */
    private static Object bind(Req q) {
        manager(q);
        String code = q.need("CodeNO", "未识别到终端编号");
        JsonObject st = q.db.byId("stores", q.u("ShopID"));
        if (st == null) {
            throw fail("当前账号没有门店，不能绑定终端");
        }
        if (!"1".equals(s(st, "StoreState"))) {
            throw fail("门店尚未开通，暂不能绑定终端");
        }
        JsonObject t = null;
        for (JsonObject x : q.db.all("terminals")) {
            if (code.equalsIgnoreCase(s(x, "TableCodeNo")) || code.equalsIgnoreCase(s(x, "SN"))) {
                t = x;
            }
        }
        if (t == null) {
            throw fail("终端不存在，请核对后重试");
        }
        if ("1".equals(s(t, "BindState"))) {
            throw fail(s(st, "ID").equals(s(t, "StoreID")) ? "该终端已绑定本门店" : "该终端已被其他商户绑定");
        }
        if (!s(t, "AgentID").equals(s(st, "AgentID"))) {
            throw fail("该终端不属于您的服务商，不能绑定");
        }
        t.addProperty("StoreID", s(st, "ID"));
        t.addProperty("BindState", "1");
        t.addProperty("BindTime", Api.now());
        return ok(terminalItem(q, t), "绑定成功");
    }

    private static Object renameTerminal(Req q) {
        JsonObject t = terminal(q, q.str("TerminalId"));
        String name = q.need("TerminalName", "请输入终端名称");
        if (name.length() > 20) {
            throw fail("终端名称不能超过20个字");
        }
        t.addProperty("TerminalName", name);
        return ok(null, "修改成功");
    }

    private static Object applyTerminal(Req q) {
        JsonObject st = store(q, q.str("storeID"));
        JsonObject type = q.db.byId("terminalTypes", q.str("terminalType"));
        if (type == null) {
            throw fail("请选择终端类型");
        }
        if (!q.str("payMode").matches("[012]")) {
            throw fail("请选择支付方式");
        }
        if (!q.str("applicantMobile").matches("1\\d{10}")) {
            throw fail("请输入正确的联系电话");
        }
        q.db.insert("terminalApplications", obj("StoreID", s(st, "ID"), "TerminalTypeID", s(type, "ID"),
                "Price", s(type, "Price"), "PayMode", q.str("payMode"), "Mobile", q.str("applicantMobile"),
                "Address", q.need("applicantAddress", "请选择收货地址"), "State", "0", "AddTime", Api.now()));
        return ok(null, "申请已提交");
    }

    private static Object receivingAddresses(Req q) {
        JsonObject st = store(q, q.str("storeID"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : q.db.where("receivingAddresses", "StoreID", s(st, "ID"))) {
            items.add(obj("ID", s(a, "ID"), "address", s(a, "ProvinceName") + s(a, "CityName"), "userAddress", s(a, "UserAddress")));
        }
        return obj("receivingAddressList", items);
    }

    private static Object addReceivingAddress(Req q) {
        JsonObject st = store(q, q.str("storeID"));
        JsonObject city = q.db.byId("areas", q.str("cityID"));
        if (city == null || !s(city, "ParentID").equals(q.str("provinceID"))) {
            throw fail("请选择所属省市");
        }
        q.db.insert("receivingAddresses", obj("StoreID", s(st, "ID"), "ProvinceID", q.str("provinceID"),
                "CityID", s(city, "ID"), "ProvinceName", s(q.db.byId("areas", q.str("provinceID")), "Name"),
                "CityName", s(city, "Name"), "UserAddress", q.need("userAddress", "请输入详细地址")));
        return ok(null, "添加成功");
    }

    /** Provinces (type 1) or the cities of a province (type 2). */
    private static Object storeArea(Req q) {
        String parent = "1".equals(q.str("type")) ? "" : q.str("regionId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : q.db.where("areas", "ParentID", parent)) {
            list.add(obj("Id", s(a, "ID"), "Name", s(a, "Name")));
        }
        return obj("List", list);
    }

    // ---------------------------------------------------------------- clerk sub-accounts

    /** Sub-accounts (UserType "4" with a LoginRole) of the caller's stores, the caller excluded. */
    private static List<JsonObject> clerks(Req q) {
        List<String> stores = ids(q.stores());
        return Api.filter(q.db.all("users"), u -> "4".equals(s(u, "UserType")) && !s(u, "LoginRole").isEmpty()
                && stores.contains(s(u, "ShopID")) && !s(u, "ID").equals(q.userId()));
    }

    private static JsonObject option(Req q, String list, String index) {
        JsonElement e = q.db.setting("clerk").get(list);
        for (JsonElement o : e == null ? new JsonArray() : e.getAsJsonArray()) {
            if (s(o.getAsJsonObject(), "Index").equals(index)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object clerkList(Req q) {
        List<JsonObject> list = Api.newestFirst(clerks(q), "AddTime");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject u : Api.page(list, q)) {
            items.add(obj("ID", s(u, "ID"), "UserName", s(u, "UserName"), "LoginName", s(u, "Password"),
                    "Password", s(u, "PayPassword"), "LoginRole", s(option(q, "roles", s(u, "LoginRole")), "Name"),
                    "LoginRoleId", s(u, "LoginRole"), "DayBooks", s(u, "DayBooks"),
                    "DayBooksLower", s(option(q, "dayBooks", s(u, "DayBooks")), "Name"), "DayBooksId", s(u, "DayBooks")));
        }
        return obj("TotalCount", list.size(), "Items", items);
    }

    private static int level(String role) {
        return role.matches("[123]") ? Integer.parseInt(role) : 0;
    }

    /** The roles below the caller's own (all for the owner). */
    private static Object roles(Req q) {
        int own = level(q.u("LoginRole").isEmpty() ? q.str("LoginRole") : q.u("LoginRole"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement o : q.db.setting("clerk").getAsJsonArray("roles")) {
            if (level(s(o.getAsJsonObject(), "Index")) > own) {
                items.add(o.getAsJsonObject());
            }
        }
        return obj("Items", items);
    }

    /** Adds or edits a sub-account: its name is its login account, LoginName its login password. */
    private static Object saveClerk(Req q, boolean add) {
        manager(q);
        JsonObject u = null;
        if (!add) {
            u = q.db.byId("users", q.str("ID"));
            if (u == null || !clerks(q).contains(u)) {
                throw fail("店员不存在");
            }
        }
        String role = q.need("LoginRole", "请选择店员身份");
        if (option(q, "roles", role) == null || level(role) <= level(q.u("LoginRole"))) {
            throw fail("店员身份不正确");
        }
        String name = q.need("UserName", "请输入店员名");
        String days = q.need("DayBooks", "请选择查询天数");
        if (option(q, "dayBooks", days) == null) {
            throw fail("查询天数不正确");
        }
        String password = q.str("LoginName");
        if (password.length() < 6) {
            throw fail("登录密码至少6位");
        }
        String pay = q.str(add ? "UserPass" : "Password");
        if (!pay.matches("\\d{6}")) {
            throw fail("交易密码为6位数字");
        }
        JsonObject other = q.db.userByName(name);
        if (other != null && other != u) {
            throw fail("该店员名已被使用");
        }
        if (add) {
            u = q.db.insert("users", newUser(name, password, "", "4", q.u("ShopID")));
        } else if (!password.equals(s(u, "Password")) || !name.equals(s(u, "UserName"))) {
            q.db.dropTokens(u);
        }
        u.addProperty("UserName", name);
        u.addProperty("NickName", name);
        u.addProperty("Password", password);
        u.addProperty("PayPassword", pay);
        u.addProperty("LoginRole", role);
        u.addProperty("DayBooks", days);
        return ok(null, add ? "店员添加成功" : "店员信息已修改");
    }

    private static Object deleteClerk(Req q) {
        manager(q);
        JsonObject u = q.db.byId("users", q.str("ID"));
        if (u == null || !clerks(q).contains(u)) {
            throw fail("店员不存在");
        }
        q.db.dropTokens(u);
        q.db.delete("users", u);
        return ok(null, "店员已删除");
    }

    // ---------------------------------------------------------------- NFC labels

    private static List<JsonObject> nfcLabels(Req q) {
        List<String> stores = ids(q.stores());
        return Api.filter(q.db.all("nfcLabels"), l -> stores.contains(s(l, "StoreID")));
    }

    /**
     * A label for a code plate bound to the caller's store; its NfcTag is what the app writes to the
     * tag, its NfcTagId the UID (hex) of the NFC sticker issued for it, which the app checks the tag against.
     */
    private static Object createNfcLabel(Req q) {
        String name = q.need("MerchName", "请输入商户名称");
        if (!q.has("Province") || !q.has("City") || !q.has("Area")) {
            throw fail("请选择所在地区");
        }
        JsonObject mcc = q.db.byId("mcc", q.str("MccId"));
        if (mcc == null) {
            throw fail("请选择标签类别");
        }
        String code = q.need("TableCodeNO", "请扫描收款码牌");
        JsonObject t = null;
        for (JsonObject x : myTerminals(q)) {
            if ("1".equals(s(x, "BindState")) && (code.equalsIgnoreCase(s(x, "TableCodeNo")) || code.equalsIgnoreCase(s(x, "SN")))) {
                t = x;
            }
        }
        if (t == null) {
            throw fail("该码牌未绑定本商户，请先在终端管理中绑定");
        }
        JsonObject label = null;
        for (JsonObject l : nfcLabels(q)) {
            if (s(l, "TerminalID").equals(s(t, "ID"))) {
                if ("01".equals(s(l, "ModFlag"))) {
                    throw fail("该码牌已绑定NFC标签");
                }
                label = l;
            }
        }
        if (label == null) {
            String id = q.db.nextId("nfcLabels");
            label = q.db.insert("nfcLabels", obj("ID", id, "NfcOrderNo", q.str("NfcOrderNo",
                    "NFC" + Api.now().replaceAll("\\D", "") + id), "NfcTagId", String.format("04A1%010X", Integer.parseInt(id)),
                    "AddTime", Api.now()));
        }
        label.addProperty("merchName", name);
        label.addProperty("Province", q.str("Province"));
        label.addProperty("City", q.str("City"));
        label.addProperty("Area", q.str("Area"));
        label.addProperty("Mcc", s(mcc, "MccMemo"));
        label.addProperty("MccId", s(mcc, "ID"));
        label.addProperty("StoreID", s(t, "StoreID"));
        label.addProperty("TerminalID", s(t, "ID"));
        label.addProperty("TableCodeNo", s(t, "TableCodeNo"));
        label.addProperty("NfcTag", codeText(q, t) + "&nfc=" + s(label, "NfcTagId"));
        label.addProperty("ModFlag", "00");
        label.addProperty("Remarks", "");
        return ok(label, "标签已生成，请滴卡写入");
    }

    /** The tag was written and read back: the value read must be the label's NfcTag. */
    private static Object updateNfcLabel(Req q) {
        JsonObject label = null;
        for (JsonObject l : nfcLabels(q)) {
            if (s(l, "NfcTagId").equals(q.str("nfcTagId"))) {
                label = l;
            }
        }
        if (label == null) {
            throw fail("标签不存在");
        }
        if (!s(label, "NfcTag").equals(q.str("nfcTag"))) {
            throw fail("标签写入内容校验失败，请重新滴卡");
        }
        label.addProperty("ModFlag", "01");
        label.addProperty("BindTime", Api.now());
        return ok(label, "标签绑定成功");
    }

    // ---------------------------------------------------------------- voice

    private static Object onOff(Req q, String field, String what) {
        String state = q.str("OnOffState");
        if (!state.matches("[01]")) {
            throw fail("参数错误");
        }
        q.user.addProperty(field, state);
        return ok(null, what + ("1".equals(state) ? "已开启" : "已关闭"));
    }

    private static List<String> related(JsonObject speaker) {
        List<String> out = new ArrayList<>();
        for (String id : s(speaker, "RelatedTerminals").split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** Cloud speakers (terminal type 1) of the caller's stores with the number of terminals linked to each. */
    private static Object speakers(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : myTerminals(q)) {
            if ("1".equals(s(t, "TerminalType")) && "1".equals(s(t, "BindState"))) {
                items.add(obj("ID", s(t, "ID"), "Name", s(t, "TerminalName") + " " + s(t, "SN"),
                        "CountNum", String.valueOf(related(t).size())));
            }
        }
        return obj("Items", items);
    }

    private static JsonObject speaker(Req q) {
        JsonObject t = terminal(q, q.str("terminalId"));
        if (!"1".equals(s(t, "TerminalType"))) {
            throw fail("该终端不是云喇叭");
        }
        return t;
    }

    /** Terminals of the speaker's store that take payments (not speakers or printers). */
    private static List<JsonObject> linkable(Req q, JsonObject speaker) {
        return Api.filter(q.db.where("terminals", "StoreID", s(speaker, "StoreID")),
                t -> !s(t, "TerminalType").matches("[14]"));
    }

    private static Object relatedTerminals(Req q) {
        JsonObject sp = speaker(q);
        List<String> on = related(sp);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : linkable(q, sp)) {
            items.add(obj("ID", s(t, "ID"), "Name", s(t, "TerminalName"), "TableCodeNO", s(t, "TableCodeNo"),
                    "TerminalTypeId", s(t, "TerminalTypeID"), "TerminalTypeName", s(t, "TerminalTypeName"),
                    "AssociationStatus", on.contains(s(t, "ID")) ? "1" : "0"));
        }
        return obj("Items", items);
    }

    private static Object setRelated(Req q) {
        JsonObject sp = speaker(q);
        List<String> allowed = ids(linkable(q, sp));
        StringBuilder ids = new StringBuilder();
        for (String id : q.str("ToTerminals").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            if (!allowed.contains(id.trim())) {
                throw fail("终端不属于该门店");
            }
            ids.append(id.trim()).append(',');
        }
        sp.addProperty("RelatedTerminals", ids.toString());
        return ok(null, "设置成功");
    }

    // ---------------------------------------------------------------- address and regions

    private static Object storeAddress(Req q) {
        JsonObject st = store(q, q.str("storeId"));
        return obj("StoreProvince", s(st, "Province"), "StoreCity", s(st, "City"), "StoreArea", s(st, "Area"),
                "StoreAreaId", s(st, "AreaId"), "StoreAddress", s(st, "StoreAddress"), "Lat", s(st, "Lat"), "Lng", s(st, "Lng"));
    }

    /** Saves the caller's store address: district (AreaId), street address, map position. */
    private static Object updateAddress(Req q) {
        manager(q);
        JsonObject st = store(q, "");
        JsonObject area = q.db.byId("areas", q.need("AreaId", "请选择所在地区"));
        JsonObject city = q.db.byId("areas", s(area, "ParentID"));
        if (area == null || city == null || !"3".equals(s(area, "Level"))) {
            throw fail("所在地区不正确");
        }
        st.addProperty("StoreAddress", q.need("StoreAddress", "详细地址不能为空"));
        st.addProperty("AreaId", s(area, "ID"));
        st.addProperty("Area", s(area, "Name"));
        st.addProperty("City", s(city, "Name"));
        st.addProperty("Province", s(q.db.byId("areas", s(city, "ParentID")), "Name"));
        st.addProperty("Lat", q.str("lat"));
        st.addProperty("Lng", q.str("lng"));
        return ok(null, "修改成功");
    }

    /** Provinces with their cities and districts: {ID, Name, Ground (level), ChildItems}. */
    private static List<JsonObject> areaTree(Store db, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : db.where("areas", "ParentID", parent)) {
            out.add(obj("ID", s(a, "ID"), "Name", s(a, "Name"), "Ground", s(a, "Level"), "ChildItems", areaTree(db, s(a, "ID"))));
        }
        return out;
    }

    // ---------------------------------------------------------------- T0 application, cycle

    private static Object t0Apply(Req q) {
        JsonObject st = store(q, q.str("StoreId"));
        if ("1".equals(s(st, "T0ApplyState"))) {
            throw fail("已提交申请，请等待审核");
        }
        st.addProperty("T0ApplyState", "1");
        return ok(null, "申请已提交，请等待审核");
    }

    /** The 24 day boundaries a book day can start at (TimeIndex = hour). */
    private static Object bookTimes(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            items.add(obj("TimeIndex", String.valueOf(h),
                    "Title", h == 0 ? "00:00-23:59" : String.format("%02d:00-次日%02d:00", h, h)));
        }
        return obj("Items", items);
    }

    private static Object setBookTime(Req q) {
        manager(q);
        String cycle = q.need("cycle", "请选择对账周期");
        if (!cycle.matches("\\d{1,2}") || Integer.parseInt(cycle) > 23) {
            throw fail("对账周期不正确");
        }
        store(q, "").addProperty("BillingTime", cycle);
        return ok(null, "设置成功");
    }

    // ---------------------------------------------------------------- members, bank cards, phone

    /** Paying customers (OpenId) of the caller's stores with their count, total and last visit; names from "members". */
    private static List<JsonObject> members(Req q) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject t : q.transactions("", "")) {
            String id = s(t, "OpenId");
            if (!"1".equals(s(t, "PayState")) || id.isEmpty()) {
                continue;
            }
            JsonObject m = byId.get(id);
            if (m == null) {
                JsonObject saved = q.db.find("members", "OpenId", id);
                m = obj("ID", id, "userPhoto", "", "userName", saved == null ? "顾客" + id.substring(Math.max(0, id.length() - 4))
                        : s(saved, "userName"), "userPhone", s(saved, "userPhone"), "numberConsumptions", "0",
                        "recentArrival", s(t, "AddTime"), "totalAmount", "0.00");
                byId.put(id, m);
            }
            m.addProperty("numberConsumptions", String.valueOf(Integer.parseInt(s(m, "numberConsumptions")) + 1));
            m.addProperty("totalAmount", Api.money(Api.d(m, "totalAmount") + Api.d(t, "Amount")));
        }
        return new ArrayList<>(byId.values());
    }

    private static boolean within(double v, String min, String max) {
        try {
            return (min.isEmpty() || v >= Double.parseDouble(min)) && (max.isEmpty() || v <= Double.parseDouble(max));
        } catch (NumberFormatException e) {
            throw fail("筛选条件不正确");
        }
    }

    private static Object memberList(Req q) {
        List<JsonObject> list = Api.filter(Api.search(members(q), q.str("userPhoneOrUserName"), "userName", "userPhone"),
                m -> within(Api.d(m, "totalAmount"), q.str("shoppingAmountMin"), q.str("shoppingAmountMax"))
                        && within(Api.d(m, "numberConsumptions"), q.str("shoppingNumberMin"), q.str("shoppingNumberMax")));
        return obj("pageCount", Api.pageCount(list.size(), q), "shopUserList", Api.page(list, q));
    }

    private static Object updateMember(Req q) {
        String id = q.str("shopUserID");
        if (Api.filter(members(q), m -> s(m, "ID").equals(id)).isEmpty()) {
            throw fail("会员不存在");
        }
        String name = q.need("userName", "请输入会员名称");
        String phone = q.str("userPhone");
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        JsonObject m = q.db.find("members", "OpenId", id);
        if (m == null) {
            m = q.db.insert("members", obj("OpenId", id));
        }
        m.addProperty("userName", name);
        m.addProperty("userPhone", phone);
        return ok(null, "修改成功");
    }

    private static Object bankCards(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : q.db.where("bankCards", "UserID", q.userId())) {
            items.add(obj("ID", s(c, "ID"), "BankName", s(c, "BankName"), "BankCardNo", s(c, "BankCardNO"), "BankLogo", ""));
        }
        return obj("Items", items, "UserBankList", items);
    }

    /** Change of phone in two steps: old phone + login password + code (type 4), then new phone + code (type 5). */
    private static Object changePhone(Req q) {
        String old = q.str("primaryMobile");
        if (!old.equals(q.u("UserMobile"))) {
            throw fail("原手机号不正确");
        }
        if (!Store.samePassword(q.u("Password"), q.str("password"))) {
            throw fail("登录密码错误");
        }
        q.db.needSms(old, "4", q.str("verificationCode"));
        if (!"2".equals(q.str("step"))) {
            return ok(null, "验证成功");
        }
        String mobile = q.str("newMobile");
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
}
