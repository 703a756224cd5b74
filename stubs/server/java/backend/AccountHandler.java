package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static backend.Api.d;
import static backend.Api.fail;
import static backend.Api.obj;
import static backend.Api.ok;
import static backend.Api.s;

/**
 * Stand-in for the app's backend, area 1 (start, login, account screens, shared pickers): start
 * images, login, registration, opening a shop by SMS, SMS codes, forgotten/reset login password,
 * account name, phone, transaction password, withdrawal, about us, FAQ, banks and branches, terminal
 * types, dictionaries, uploads. Written from the app's callers and beans.
 */
public final class AccountHandler {

    private AccountHandler() {
    }

    public static void register(Router r) {
        r.add("/Message/GetNoticeLoginList", AccountHandler::noticeLoginList).open();
        r.add("/User/Login", AccountHandler::login).open();
        r.add("/User/GetHideRegister", q -> obj("IosIsHide", q.db.setting("app").get("IosIsHide"))).open();
        r.add("/User/Register", AccountHandler::registerUser).open();
        r.add("/Common/SendSmsCode", q -> sms(q, q.str("PhoneNumber"), q.str("SmsCodeType"))).open();
        r.add("/Shop/System/SendMessages.ashx", q -> sms(q, q.str("phonenumber"), q.str("type"))).open();
        r.add("/Shop/User/ShopOpening.ashx", AccountHandler::shopOpening).open();
        r.add("/User/ForgetLoginPassword", AccountHandler::forgetPassword).open();
        r.add("/User/ResetPassword", AccountHandler::resetPassword).open();
        r.add("/Shop/User/ResetPassword.ashx", AccountHandler::resetPasswordStep1);
        r.add("/Cashier/My/ResetPassword.ashx", AccountHandler::resetPasswordStep1);
        r.add("/User/UpdatePassword", AccountHandler::updatePassword);
        r.add("/User/UpdateUserName", AccountHandler::updateUserName);
        r.add("/User/ChangePhoneNumber", AccountHandler::changePhone);
        r.add("/User/ResetPayPassword", AccountHandler::resetPayPassword);
        r.add("/User/UpdatePayPassword", AccountHandler::updatePayPassword);
        r.add("/User/GetWithdrawalsHomePage", AccountHandler::withdrawalsHome);
        r.add("/User/Withdrawals", AccountHandler::withdraw);
        r.add("/User/GetAboutUs", q -> q.db.setting("aboutUs")).open();
        r.add("/Currency/Common_Problem.ashx", AccountHandler::faq);
        r.add("/Common/GetBankTypeList", q -> obj("Items",
                Api.search(q.db.all("bankTypes"), q.str("keyword"), "BankName", "BankNo")));
        r.add("/Common/GetBankList", AccountHandler::bankBranches);
        r.add("/Terminal/GetTerminalTypeCategoList", AccountHandler::terminalTypeCategories);
        r.add("/Shop/System/GetDictionaries.ashx", AccountHandler::dictionaries);
        r.add("/Common/Upload", AccountHandler::upload);
    }

    // ---------------------------------------------------------------- start and login

    private static Object noticeLoginList(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : q.db.all("startImages")) {
            items.add(Api.pick(n, "ID", "URL", "Link"));
        }
        return obj("Items", items);
    }

    private static Object login(Req q) {
        String name = q.need("UserName", "请输入账号");
        String password = q.need("password", "请输入密码");
        JsonObject u = q.db.userByName(name);
        if (u == null) {
            throw fail("账号不存在");
        }
        if (!Store.samePassword(s(u, "Password"), password)) {
            throw fail("账号或密码错误");
        }
        if (q.has("deviceID")) {
            u.addProperty("DeviceID", q.str("deviceID"));
        }
        String token = q.db.newToken(u);
        return obj("UserInfo", userInfo(q.db, u),
                "Token", obj("access_token", token, "expires_in", "604800", "token_type", "bearer",
                        "refresh_token", Store.md5(token)));
    }

    /**
     * The user's store state as the app keeps it for the logged-in user (MainFragment0, MerchantCenterActivity and
     * the submit screens): 3 = under review, 2 = rejected; a store's own record, as the lists read it, has these two
     * the other way round.
     */
    static String userStoreState(JsonObject store) {
        String state = s(store, "StoreState");
        return "2".equals(state) ? "3" : "3".equals(state) ? "2" : state;
    }

    /** The user as the app's LoginBean.UserInfo reads it (no passwords; store state from the user's store). */
    static JsonObject userInfo(Store db, JsonObject u) {
        JsonObject info = Api.without(u, "Password", "PayPassword", "Balance", "DeviceID");
        info.addProperty("IsSetPayPassword", !s(u, "PayPassword").isEmpty());
        JsonObject store = db.byId("stores", s(u, "ShopID"));
        if (store != null) {
            info.addProperty("StoreState", userStoreState(store));
            info.addProperty("StoreType", s(store, "StoreType"));
            info.add("StoreTlAgreement", obj("StoreId", s(store, "ID"), "ChannelType", "1", "ContractState", "1",
                    "AgreementUrl", db.baseUrl + "/img/agreement.png", "Prompt", ""));
        }
        return info;
    }

    private static Object registerUser(Req q) {
        String name = q.need("UserName", "请输入用户名");
        String pw = q.need("Password", "请输入密码");
        if (name.length() < 6 || name.length() > 15) {
            throw fail("用户名为6-15位");
        }
        if (pw.length() < 6) {
            throw fail("密码至少6位");
        }
        if (!pw.equals(q.str("ConfirmPassword"))) {
            throw fail("两次输入的密码不一致");
        }
        if (q.db.userByName(name) != null) {
            throw fail("该用户名已被注册");
        }
        q.db.insert("users", obj("UserName", name, "Password", pw, "UserMobile", "", "UserType", "3",
                "NickName", name, "ShopID", "", "StoreType", "", "StoreState", "0", "LoginRole", "",
                "UserState", "1", "IsRealName", "0", "IDCardState", "0", "PushState", "1", "VoiceState", "1",
                "PayPassword", "", "Balance", "0.00", "AddTime", Api.now()));
        return ok(null, "注册成功");
    }

    // ---------------------------------------------------------------- SMS

    private static Object sms(Req q, String phone, String type) {
        if (phone.isEmpty()) {
            throw fail("请输入手机号");
        }
        if ("1".equals(type) && q.db.userByName(phone) == null) {
            throw fail("该账号不存在");
        }
        String to = q.db.smsPhone(phone);
        if (!to.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        q.db.sendSms(phone, type);
        return ok(null, "验证码已发送");
    }

    private static Object shopOpening(Req q) {
        String name = q.need("name", "请输入姓名");
        String phone = q.need("userMobile", "请输入手机号");
        q.db.needSms(phone, "0", q.str("verificationCode"));
        q.db.insert("shopApplications", obj("Name", name, "UserMobile", phone,
                "ShopName", q.need("shopName", "请输入店铺名称"), "ShopAddress", q.str("shopAddress"),
                "State", "0", "AddTime", Api.now()));
        return ok(null, "提交成功，工作人员将尽快与您联系");
    }

    // ---------------------------------------------------------------- passwords, name, phone

    private static Object forgetPassword(Req q) {
        String name = q.need("UserName", "请输入账号");
        JsonObject u = q.db.userByName(name);
        if (u == null) {
            throw fail("该账号不存在");
        }
        q.db.needSms(name, "1", q.str("Code"));
        setPassword(q, u, q.need("NewsPassword", "请输入新密码"));
        return ok(null, "密码重置成功");
    }

    private static Object resetPassword(Req q) {
        String mobile = q.need("Mobile", "手机号为空");
        JsonObject u = q.user != null ? q.user : q.db.find("users", "UserMobile", mobile);
        if (u == null || !mobile.equals(s(u, "UserMobile"))) {
            throw fail("该手机号未绑定账号");
        }
        q.db.needSms(mobile, "10", q.str("VerificationCode"));
        if ("1".equals(q.str("Step"))) {
            return ok(null, "验证成功");
        }
        setPassword(q, u, q.need("NewPassword", "请输入新密码"));
        return ok(null, "密码修改成功，请重新登录");
    }

    /** Step 1 of the SMS reset of the login password (code type "10" sent to the user's phone); step 2 is /User/ResetPassword. */
    private static Object resetPasswordStep1(Req q) {
        q.db.needSms(q.u("UserMobile"), "10", q.str("verificationCode"));
        return ok(null, "验证成功");
    }

    /** Change of the login password with the old one: {OldPassword, NewsPassword}. */
    private static Object updatePassword(Req q) {
        if (!Store.samePassword(q.u("Password"), q.str("OldPassword"))) {
            throw fail("原密码错误");
        }
        setPassword(q, q.user, q.need("NewsPassword", "请输入新密码"));
        return ok(null, "密码修改成功，请重新登录");
    }

    private static void setPassword(Req q, JsonObject u, String pw) {
        if (pw.length() < 6) {
            throw fail("密码至少6位");
        }
        u.addProperty("Password", pw);
        q.db.dropTokens(u);
    }

    private static Object updateUserName(Req q) {
        String name = q.need("UserName", "请输入新账号");
        if (!name.equals(q.str("ConfirmUserName"))) {
            throw fail("两次输入的账号不一致");
        }
        if (name.length() < 6 || name.length() > 15) {
            throw fail("账号为6-15位");
        }
        JsonObject other = q.db.userByName(name);
        if (other != null && other != q.user) {
            throw fail("该账号已被使用");
        }
        q.db.needSms(q.u("UserMobile"), "5", q.str("Code"));
        q.user.addProperty("UserName", name);
        q.db.dropTokens(q.user);
        return ok(null, "修改成功，请重新登录");
    }

    private static Object changePhone(Req q) {
        if (!Store.samePassword(q.u("Password"), q.str("Password"))) {
            throw fail("登录密码错误");
        }
        String step = q.str("step");
        if (!step.isEmpty()) {
            if (!q.str("OldMobile").equals(q.u("UserMobile"))) {
                throw fail("原手机号不正确");
            }
            q.db.needSms(q.str("OldMobile"), "4", q.str("OldCode"));
            if ("1".equals(step)) {
                return ok(null, "验证成功");
            }
        }
        String mobile = q.need("NewsMobile", "请输入新手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        JsonObject other = q.db.find("users", "UserMobile", mobile);
        if (other != null && other != q.user) {
            throw fail("该手机号已被绑定");
        }
        q.db.needSms(mobile, step.isEmpty() ? "4" : "5", q.str("NewsCode"));
        q.user.addProperty("UserMobile", mobile);
        if (step.isEmpty()) {
            return ok(null, "手机号修改成功");
        }
        q.db.dropTokens(q.user);
        return ok(null, "手机号修改成功，请重新登录");
    }

    private static Object resetPayPassword(Req q) {
        q.db.needSms(q.str("Mobile", q.u("UserMobile")), "6", q.str("VerificationCode"));
        String pw = q.need("NewPayPassword", "请输入交易密码");
        if (!pw.matches("\\d{6}|[0-9a-fA-F]{32}")) {
            throw fail("交易密码为6位数字");
        }
        boolean wasSet = !q.u("PayPassword").isEmpty();
        q.user.addProperty("PayPassword", pw);
        return ok(null, wasSet ? "交易密码重置成功" : "交易密码设置成功");
    }

    private static Object updatePayPassword(Req q) {
        if (q.u("PayPassword").isEmpty()) {
            throw fail("请先设置交易密码");
        }
        if (!Store.samePassword(q.u("PayPassword"), q.str("OldPayPassword"))) {
            throw fail("原交易密码错误");
        }
        String pw = q.need("NewsPayPassword", "请输入新交易密码");
        if (!pw.matches("\\d{6}|[0-9a-fA-F]{32}")) {
            throw fail("交易密码为6位数字");
        }
        q.user.addProperty("PayPassword", pw);
        return ok(null, "交易密码修改成功");
    }

    // ---------------------------------------------------------------- withdrawal

    private static Object withdrawalsHome(Req q) {
        JsonObject set = q.db.setting("withdrawal");
        JsonObject card = q.db.find("bankCards", "UserID", q.userId());
        JsonObject o = obj("MinMoney", d(set, "MinMoney"), "MaxMoney", d(set, "MaxMoney"),
                "Rate", d(set, "Rate"), "HandlingFee", d(set, "HandlingFee"),
                "WithdrawableCash", d(q.user, "Balance"),
                "IsSetpayPassword", q.u("PayPassword").isEmpty() ? "0" : "1",
                "Tips", s(set, "Tips"), "WithdrawalsTitle", s(set, "WithdrawalsTitle"),
                "IsBankCard", card != null);
        if (card != null) {
            String no = s(card, "BankCardNO");
            o.addProperty("UserBankId", s(card, "ID"));
            o.addProperty("BankID", s(card, "BankTypeID"));
            o.addProperty("BankName", s(card, "BankName"));
            o.addProperty("BankCardNOTop", no.substring(0, Math.min(4, no.length())));
            o.addProperty("BankCardNOAfter", no.substring(Math.max(0, no.length() - 4)));
        }
        return o;
    }

    private static Object withdraw(Req q) {
        JsonObject set = q.db.setting("withdrawal");
        JsonObject card = q.db.byId("bankCards", q.str("UserBankId"));
        if (card == null || !s(card, "UserID").equals(q.userId())) {
            throw fail("请先绑定结算银行卡");
        }
        double amount;
        try {
            amount = Double.parseDouble(q.need("CashWithdrawal", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw fail("提现金额不正确");
        }
        if (q.u("PayPassword").isEmpty()) {
            throw fail("请先设置交易密码");
        }
        if (!Store.samePassword(q.u("PayPassword"), q.str("PayPassword"))) {
            throw fail("交易密码错误");
        }
        double balance = d(q.user, "Balance");
        if (amount <= 0 || amount < d(set, "MinMoney")) {
            throw fail("提现金额不能低于" + Api.money(d(set, "MinMoney")) + "元");
        }
        if (amount > balance || (d(set, "MaxMoney") > 0 && amount > d(set, "MaxMoney"))) {
            throw fail("提现金额超出可提现金额");
        }
        double fee = d(set, "HandlingFee") + Math.round(amount * d(set, "Rate")) / 100.0;
        q.user.addProperty("Balance", Api.money(balance - amount));
        q.db.insert("withdrawals", obj("UserID", q.userId(), "UserBankId", s(card, "ID"),
                "BankName", s(card, "BankName"), "Amount", Api.money(amount), "HandlingFee", Api.money(fee),
                "ActualAmount", Api.money(Math.max(0, amount - fee)), "State", "0", "AddTime", Api.now()));
        return ok(null, "提现申请已提交");
    }

    // ---------------------------------------------------------------- FAQ, banks, types, dictionaries

    private static Object faq(Req q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : Api.search(q.db.all("faq"), q.str("searchField"), "Problem", "Answer")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + s(f, "Problem") + "</title></head><body><h3>"
                    + s(f, "Problem") + "</h3><p>" + s(f, "Answer") + "</p></body></html>";
            String url = q.db.putFile("faq-" + s(f, "ID") + ".html", "text/html; charset=utf-8",
                    html.getBytes(StandardCharsets.UTF_8));
            JsonObject o = Api.pick(f, "ID", "Problem", "Answer");
            o.addProperty("Url", url);
            items.add(o);
        }
        return obj("ProxyList", items);
    }

    private static Object bankBranches(Req q) {
        String type = q.str("bankTypeId");
        String area = q.str("areaId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject b : Api.search(q.db.all("banks"), q.str("keyword"), "BankName", "BankCode")) {
            if (!type.isEmpty() && !type.equals(s(b, "BankTypeID"))) {
                continue;
            }
            if (!area.isEmpty() && !inArea(q.db, s(b, "AreaID"), area)) {
                continue;
            }
            items.add(b);
        }
        return obj("Items", items);
    }

    /** True when the area or one of its parents (district, city, province) is the one asked for. */
    static boolean inArea(Store db, String areaId, String wanted) {
        for (int i = 0; i < 4 && !areaId.isEmpty(); i++) {
            if (areaId.equals(wanted)) {
                return true;
            }
            areaId = s(db.byId("areas", areaId), "ParentID");
        }
        return false;
    }

    private static Object terminalTypeCategories(Req q) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject t : q.db.all("terminalTypes")) {
            JsonObject g = null;
            for (JsonObject x : groups) {
                if (s(x, "TypeCategories").equals(s(t, "TypeCategories"))) {
                    g = x;
                }
            }
            if (g == null) {
                g = obj("TypeCategories", s(t, "TypeCategories"), "Type", new JsonArray());
                groups.add(g);
            }
            g.getAsJsonArray("Type").add(Api.pick(t, "ID", "Name", "PayType", "Price", "TerminalType"));
        }
        return obj("Items", groups);
    }

    /**
     * Filter lists by type, in the order asked ("1,2,3,4,5"): 1 pay methods, 2 trade states, 3 the
     * store's terminals, 4 the user's stores, 5 the store's clerks, 6 MCC codes; other types come
     * from the seed's "dictionaries" object. Entries are {Id, Name}, as GetDictionaries reads them.
     */
    private static Object dictionaries(Req q) {
        List<JsonObject> stores = q.stores();
        String storeId = q.str("storeID");
        List<JsonObject> out = new ArrayList<>();
        for (String type : q.str("type").split(",")) {
            type = type.trim();
            JsonArray details = new JsonArray();
            switch (type) {
                case "3":
                    for (JsonObject t : q.db.all("terminals")) {
                        if (storeId.isEmpty() ? contains(stores, s(t, "StoreID")) : storeId.equals(s(t, "StoreID"))) {
                            details.add(obj("Id", s(t, "ID"), "Name", s(t, "TerminalName") + " " + s(t, "SN")));
                        }
                    }
                    break;
                case "4":
                    for (JsonObject st : stores) {
                        details.add(obj("Id", s(st, "ID"), "Name", s(st, "StoreName")));
                    }
                    break;
                case "5":
                    for (JsonObject c : q.db.where("users", "UserType", "5")) {
                        if (storeId.isEmpty() ? contains(stores, s(c, "ShopID")) : storeId.equals(s(c, "ShopID"))) {
                            details.add(obj("Id", s(c, "ID"), "Name", s(c, "NickName")));
                        }
                    }
                    break;
                case "6":
                    for (JsonObject m : q.db.all("mcc")) {
                        details.add(obj("Id", s(m, "ID"), "Name", s(m, "MccCode") + " " + s(m, "MccMemo")));
                    }
                    break;
                default:
                    JsonElement fixed = q.db.setting("dictionaries").get(type);
                    if (fixed != null && fixed.isJsonArray()) {
                        for (JsonElement e : fixed.getAsJsonArray()) {
                            details.add(obj("Id", s(e.getAsJsonObject(), "id"), "Name", s(e.getAsJsonObject(), "name")));
                        }
                    }
            }
            out.add(obj("Type", type, "DictionaryDetailss", details));
        }
        return obj("Dictionaries", out);
    }

    private static boolean contains(List<JsonObject> records, String id) {
        for (JsonObject o : records) {
            if (s(o, "ID").equals(id)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- uploads

    private static Object upload(Req q) {
        if (q.files.isEmpty()) {
            throw fail("请选择图片");
        }
        List<String> urls = new ArrayList<>();
        for (Req.Upload f : q.files) {
            urls.add(f.url);
        }
        return obj("Url", urls.get(0), "Urls", urls);
    }
}
