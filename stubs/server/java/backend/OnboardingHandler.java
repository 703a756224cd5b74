package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static backend.Api.fail;
import static backend.Api.obj;
import static backend.Api.ok;
import static backend.Api.s;

/**
 * Stand-in for the app's backend, area 3 (opening stores and the store records): the opening
 * wizards' steps (/Store/OpenStore, UpdateStore, RegisterStore), the checks of names, phones, SMS
 * codes and ID numbers, the OCR endpoints, the store details the store screens show, the short-name
 * change, card and T0 applications, and the legal person's hand-held ID photos and face check.
 * <p>
 * Each wizard step sends the whole form collected so far; the stand-in keeps it as the caller's
 * application ("storeApplications", one per caller and store the form names) and checks what the
 * step adds. The last step (Step "6") files it: a new store under review (StoreState "2") or, for a
 * modification, the rejected store back under review. Step "0" checks the swipe terminal's SN.
 * <p>
 * No OCR engine runs here: a picture is recognised when its size in pixels is that of one of the
 * seed's sample pictures (setting "onboarding", OcrSamples), whose stored fields are the answer;
 * any other picture gets an error saying nothing was recognised. Written from the app's callers and
 * beans.
 */
public final class OnboardingHandler {

    /** Form fields a wizard step may carry, as the store record keeps them (request names differ for a few, see SAVED_AS). */
    private static final String[] FORM = {"TraDing", "StoreType", "InPartType", "BizLicenseImg", "BizLicense",
            "BizLicenseStartExp", "BizLicenseExp", "BizScope", "BizAreaId", "BizAddress", "IdentityFrontImg",
            "IdentityBackImg", "LegalName", "IdentityCard", "LegalStartExp", "LegalExp", "Mobile", "TimeingLement",
            "TerminalNo", "RegType", "FullName", "StoreName", "AreaId", "StoreAddress", "MCCId", "AccountImg",
            "AccountName", "AccountNo", "AccountBankId", "BankAccountMobile", "CrediCardRation", "WechatRation",
            "AlipayRation", "UnionRation", "D0Ration", "TimingRate", "PayCardRation", "AccountType", "CapValue",
            "BizAccountImg", "BizAccountName", "BizAccountNo", "BizAccountBankId", "BizBankMobile",
            "AccountIdentity1Img", "AccountIdentity2Img", "AccountIdentityCard", "AccountIdentityExp",
            "ElectronicSignature", "StoreSource", "rentalImg"};
    private static final List<String> SAVED_AS = Arrays.asList("IdentityFrontImg", "IdentityFrontPhotoImg",
            "IdentityBackImg", "IdentityBackPhotoImg", "MCCId", "MccId", "InPartType", "MerchType", "rentalImg", "RentalPhotoImg");

    private OnboardingHandler() {
    }

    public static void register(Router r) {
        r.add("/Store/GetInPartPlusMess", q -> Api.pick(conf(q.db), "Text", "isPorated", "CardState"));
        r.add("/Store/GetTlInpartPlusSwitch", q -> obj("TlPlusSwitch", s(conf(q.db), "TlPlusSwitch")));
        r.add("/Store/GetStoreInfo", q -> detail(q.db, store(q, q.str("storeId"))));
        r.add("/Store/GetStoreAttConfigList", q -> obj("Items", attachments(q.db, q.str("inPartType"), q.str("accountType"), null)));
        r.add("/Common/GetMccList", OnboardingHandler::mccList);
        r.add("/Store/OpenStore", q -> submit(q, false));
        r.add("/Store/RegisterStore", q -> submit(q, false));
        r.add("/Store/UpdateStore", q -> submit(q, true));
        r.add("/Store/UpdateStoreInfo", OnboardingHandler::rename);
        r.add("/Store/ApplyCardStore", OnboardingHandler::applyCard);
        r.add("/Store/SetStoreCardT0Apply", OnboardingHandler::cardT0Apply);
        r.add("/Verification/PhoneNumber", q -> {
            phone(q, q.str("Mobile"), family(q.db, q.str("storeID")), null);
            return ok(null, "手机号可用");
        });
        r.add("/Verification/Sms", OnboardingHandler::checkSms);
        r.add("/Verification/StoreName", q -> {
            storeName(q.db, q.str("StoreName"), q.str("storeID"));
            return ok(null, "简称可用");
        });
        r.add("/Verification/FullName", OnboardingHandler::fullName);
        r.add("/Verification/IdentityCard", OnboardingHandler::identityCard);
        r.add("/Common/BizLicenseOCR", q -> ocr(q, "BizLicense", "未识别到营业执照信息，请拍摄完整清晰的营业执照"));
        r.add("/Common/IDCardOCR", q -> ocr(q, "IDCard", "BACK".equalsIgnoreCase(q.str("cardSide"))
                ? "未识别到身份证国徽面信息，请重新拍摄" : "未识别到身份证人像面信息，请重新拍摄"));
        r.add("/Common/BankOCR", q -> ocr(q, "Bank", "未识别到银行卡号，请重新拍摄银行卡正面"));
        r.add("/User/GetFaceSdk", q -> obj("License", s(conf(q.db), "FaceSdkLicense")));
        r.add("/User/StoreFaceVerification", OnboardingHandler::faceIds);
        r.add("/User/StoreFaceRejected", OnboardingHandler::faceIds);
        r.add("/User/GetStoreFace", OnboardingHandler::storeFace);
        r.add("/User/ComPareFace", OnboardingHandler::compareFace);
    }

    // ---------------------------------------------------------------- stores

    /** Seed settings "onboarding": trade-type text, switches, face SDK licence, attachment lists, OCR samples. */
    private static JsonObject conf(Store db) {
        return db.setting("onboarding");
    }

    /** One of the caller's stores (see Req.stores) by ID; empty = the caller's own store. */
    private static JsonObject store(Req q, String id) {
        String want = id.isEmpty() ? q.u("ShopID") : id;
        for (JsonObject st : q.stores()) {
            if (s(st, "ID").equals(want)) {
                return st;
            }
        }
        throw fail("门店不存在");
    }

    /** The main store a store belongs to ("" for none): a store's family is its main store and the branches. */
    private static String family(Store db, String storeId) {
        JsonObject st = db.byId("stores", storeId);
        return st == null ? "" : s(st, "ParentID").isEmpty() ? s(st, "ID") : s(st, "ParentID");
    }

    /** True when a store outside the family (and not the store itself) has the value in the field. */
    private static boolean usedElsewhere(Store db, String field, String value, String family, String self) {
        for (JsonObject st : db.where("stores", field, value)) {
            if (!s(st, "ID").equals(self) && (family.isEmpty() || !family.equals(family(db, s(st, "ID"))))) {
                return true;
            }
        }
        return false;
    }

    /** District, city and province names of an area ID: {province, city, area, cityId}. */
    private static String[] place(Store db, String areaId) {
        JsonObject area = db.byId("areas", areaId);
        JsonObject city = area == null ? null : db.byId("areas", s(area, "ParentID"));
        JsonObject prov = city == null ? null : db.byId("areas", s(city, "ParentID"));
        return new String[]{s(prov, "Name"), s(city, "Name"), s(area, "Name"), s(city, "ID")};
    }

    /** The store as Agent_BranchShopInfoBean reads it: names looked up, states and switches never null. */
    private static JsonObject detail(Store db, JsonObject st) {
        JsonObject o = st.deepCopy();
        String cardOpenable = "1".equals(s(st, "StoreState")) && s(st, "CardApplyState").isEmpty()
                && !"1".equals(s(st, "FuYouCardState")) ? "1" : "0";
        String[] defaults = {"MerchType", "1", "RegType", "1", "RateType", "1", "CardRateType", "1", "AccountType", "",
                "TraDing", s(st, "AccountType"), "FuYouCardState", "0", "IsOpenFuYouCard", cardOpenable,
                "T0ApplyState", "0", "CardT0ApplyState", "0", "D0Ration", "0", "TimingRate", "0", "CapValue", "0",
                "CrediCardRation", s(st, "Rate"), "NfcRation", s(st, "Rate"), "PayCardRation", "",
                "InPartState", s(st, "StoreState"), "InpartDesc", s(st, "RejectReason"), "StoreAbbreviation", s(st, "StoreName"),
                "TerminalCount", String.valueOf(db.where("terminals", "StoreID", s(st, "ID")).size()), "BillingTime", "0",
                "BizLicense", "", "BizLicenseImg", "", "BizLicenseStartExp", "", "BizLicenseExp", "", "LegalStartExp", "",
                "LegalExp", "", "LegalName", "", "IdentityCard", "", "IdentityFrontPhotoImg", "", "IdentityBackPhotoImg", "",
                "WechatOpenId", "", "TimeingLement", "", "BizScope", ""};
        for (int i = 0; i < defaults.length; i += 2) {
            if (s(o, defaults[i]).isEmpty()) {
                o.addProperty(defaults[i], defaults[i + 1]);
            }
        }
        String[] p = place(db, s(st, "BizAreaId"));
        o.addProperty("BizProvince", p[0]);
        o.addProperty("BizCity", p[1]);
        o.addProperty("BizArea", p[2]);
        bank(db, o, s(st, "AccountBankId"), "BankTypeId", "BankTypeName", "BankName", "AccountProvince", "AccountCity", "AccountBankAreaId");
        bank(db, o, s(st, "BizAccountBankId"), "BizBankTypeId", "BizBankTypeName", "BizBankName", "BizAccountProvince",
                "BizAccountCity", "BizAccountBankAreaId");
        o.addProperty("isDis", !"1".equals(s(o, "AccountType")));
        o.addProperty("StoreStock", false);
        o.add("getStoreAttConfigList", attachments(db, s(o, "MerchType"), s(o, "AccountType"), st));
        o.add("getChangeOrderImgJson", withImages(conf(db).getAsJsonArray("ChangeOrder"), st));
        return o;
    }

    /** Bank type, branch name and the branch's province, city and city ID into the given fields. */
    private static void bank(Store db, JsonObject o, String branchId, String... f) {
        JsonObject b = db.byId("banks", branchId);
        if (b != null) {
            String[] p = place(db, s(b, "AreaID"));
            String[] v = {s(b, "BankTypeID"), s(db.byId("bankTypes", s(b, "BankTypeID")), "BankName"), s(b, "BankName"), p[0], p[1], p[3]};
            for (int i = 0; i < f.length; i++) {
                o.addProperty(f[i], v[i]);
            }
        }
    }

    /** The attachment list for a merchant type (InPartType) and account type, each item with the store's picture (ImgUrl) when given. */
    private static JsonArray attachments(Store db, String inPartType, String accountType, JsonObject st) {
        JsonArray out = new JsonArray();
        for (JsonElement e : conf(db).getAsJsonArray("Attachments")) {
            JsonObject a = e.getAsJsonObject();
            if ((!a.has("InPartTypes") || s(a, "InPartTypes").contains(inPartType))
                    && (!a.has("AccountTypes") || s(a, "AccountTypes").contains(accountType))) {
                out.add(Api.without(a, "InPartTypes", "AccountTypes"));
            }
        }
        return st == null ? out : withImages(out, st);
    }

    private static JsonArray withImages(JsonArray items, JsonObject st) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("ImgUrl", s(st, s(a, "Param")));
            out.add(a);
        }
        return out;
    }

    /** MCC codes (type "6"); the other dictionary types of the seed as {ID, MccMemo}. */
    private static Object mccList(Req q) {
        String type = q.str("type", "6");
        List<JsonObject> items = new ArrayList<>();
        if ("6".equals(type)) {
            for (JsonObject m : q.db.all("mcc")) {
                items.add(Api.pick(m, "ID", "MccCode", "MccMemo"));
            }
        } else if (q.db.setting("dictionaries").has(type)) {
            for (JsonElement e : q.db.setting("dictionaries").getAsJsonArray(type)) {
                items.add(obj("ID", s(e.getAsJsonObject(), "id"), "MccCode", "", "MccMemo", s(e.getAsJsonObject(), "name")));
            }
        }
        return obj("Items", items);
    }

    // ---------------------------------------------------------------- checks

    /** An 11-digit mobile that no store outside the family uses. */
    private static void phone(Req q, String mobile, String family, JsonObject target) {
        if (!mobile.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        if (usedElsewhere(q.db, "Mobile", mobile, family, target == null ? "" : s(target, "ID"))) {
            throw fail("该手机号已被其他商户使用");
        }
    }

    /** The mobile of a form was verified by this caller's SMS code (type 7 for a new store, 8 for a changed number). */
    private static void verified(Req q, String mobile, JsonObject target) {
        if (target != null && mobile.equals(s(target, "Mobile"))) {
            return;
        }
        String type = target == null ? "7" : "8";
        if (!q.userId().equals(s(q.db.setting("smsVerified"), mobile + "#" + type))) {
            throw fail("请先获取并验证手机验证码");
        }
    }

    /** Checks an SMS code {PhoneNumber, Code, SmsCodeCtype} and remembers the number as verified by the caller. */
    private static Object checkSms(Req q) {
        String mobile = q.need("PhoneNumber", "请输入手机号");
        String type = q.str("SmsCodeCtype", "7");
        q.db.needSms(mobile, type, q.str("Code"));
        q.db.setting("smsVerified").addProperty(mobile + "#" + type, q.userId());
        return ok(null, "验证成功");
    }

    /** A short name of two or more characters that no other store has. */
    private static void storeName(Store db, String name, String self) {
        if (name.length() < 2) {
            throw fail("请输入两位以上的简称");
        }
        for (JsonObject st : db.where("stores", "StoreName", name)) {
            if (!s(st, "ID").equals(self)) {
                throw fail("该商户简称已存在，请更换");
            }
        }
    }

    private static Object fullName(Req q) {
        String name = q.str("FullName");
        if (name.length() < 2) {
            throw fail("请输入商户全称");
        }
        if (usedElsewhere(q.db, "FullName", name, family(q.db, q.str("storeID")), q.str("storeID"))) {
            throw fail("该商户名称已被其他商户使用");
        }
        return ok(null, "商户名称可用");
    }

    private static void idNumber(String no, String message) {
        if (!no.matches("\\d{17}[\\dXx]")) {
            throw fail(message);
        }
    }

    /** A 小微 merchant's ID number: well formed, and not that of another 小微 merchant. */
    private static Object identityCard(Req q) {
        String no = q.str("IdentityCarde", q.str("IdentityCard"));
        idNumber(no, "身份证号码格式不正确");
        String family = family(q.db, q.str("StoreId"));
        for (JsonObject st : q.db.where("stores", "MerchType", "3")) {
            if ((no.equalsIgnoreCase(s(st, "IdentityCard")) || no.equalsIgnoreCase(s(st, "AccountIdentityCard")))
                    && (family.isEmpty() || !family.equals(family(q.db, s(st, "ID"))))) {
                throw fail("该身份证已开通小微商户");
            }
        }
        return ok(null, "身份证可用");
    }

    private static String need(JsonObject f, String field, String message) {
        String v = s(f, field);
        if (v.isEmpty()) {
            throw fail(message);
        }
        return v;
    }

    private static void area(Store db, JsonObject f, String field, String message) {
        if (db.byId("areas", s(f, field)) == null) {
            throw fail(message);
        }
    }

    /** A rate (or cap) within the seed's merchant rate config ("rateConfig" 1), when sent. */
    private static void range(Store db, JsonObject f, String field, String config, String label) {
        JsonObject c = db.setting("rateConfig").getAsJsonObject("1");
        if (s(f, field).isEmpty() || c == null || Api.d(c, "Max" + config) <= 0) {
            return;
        }
        double v = Api.d(f, field);
        if (!s(f, field).matches("\\d+(\\.\\d+)?") || v < Api.d(c, "Min" + config) || v > Api.d(c, "Max" + config)) {
            throw fail(label + "需在" + s(c, "Min" + config) + "-" + s(c, "Max" + config) + "之间");
        }
    }

    // ---------------------------------------------------------------- the wizards

    private static boolean small(JsonObject f) {
        return "3".equals(s(f, "InPartType")) || s(f, "StoreType").matches("1[123]");
    }

    /**
     * One step of an application: "0" checks the swipe terminal (and, registering, the service
     * number); "1" starts the form afresh; "1", "3", "2", "4" keep and check it; "6" files it (a
     * dependent branch's one-step form: StoreType 3/13 without a signature). On UpdateStore the form
     * is for the caller's rejected store ID/StoreId; otherwise for a new store under the main store
     * StoreId (none: "0" for an agent's new merchant, the caller's own store for a merchant). A
     * Step "2" with neither ID nor StoreType is the merchant centre's settlement card.
     */
    private static Object submit(Req q, boolean update) {
        String step = q.need("Step", "提交步骤为空");
        String key = q.str("StoreId", q.str("ID"));
        boolean registering = q.path.toLowerCase().endsWith("registerstore");
        String agent = "2".equals(q.u("UserType")) ? q.userId() : "";
        if (registering) {
            JsonObject a = q.db.find("users", "UserName", q.need("AgentUserName", "请输入服务号"));
            if (a == null || !"2".equals(s(a, "UserType"))) {
                throw fail("服务号不存在");
            }
            agent = s(a, "ID");
        }
        if ("0".equals(step)) {
            if (!key.isEmpty() && !"0".equals(key)) {
                store(q, key);
            }
            if (!registering || q.has("TerminalNo")) {
                terminal(q, q.need("TerminalNo", "请输入SN编号"), key);
            }
            return ok(null, "校验通过");
        }
        if ("2".equals(step) && !update && !q.params.containsKey("ID") && !q.params.containsKey("StoreType")) {
            return settlementCard(q, store(q, key));
        }
        JsonObject target = null;
        String parent = "";
        if (update) {
            target = store(q, key);
            if (!s(target, "StoreState").matches("[35]")) {
                throw fail("当前状态不能修改进件信息");
            }
        } else if (!"0".equals(key) || agent.isEmpty()) {
            JsonObject main = store(q, "0".equals(key) ? "" : key);
            if (!s(main, "StoreType").matches("1|11") || !"1".equals(s(main, "StoreState"))) {
                throw fail("该店铺不能开通分店");
            }
            parent = s(main, "ID");
        }
        String family = target != null ? family(q.db, s(target, "ID")) : parent;
        JsonObject app = application(q, update, target != null ? s(target, "ID") : parent.isEmpty() ? "0" : parent);
        boolean dependent = "6".equals(step) && q.str("StoreType").matches("1?3") && !q.has("ElectronicSignature");
        if ("1".equals(step) || dependent) {
            app.add("Form", new JsonObject());
            app.addProperty("Steps", "");
        }
        JsonObject f = app.getAsJsonObject("Form");
        for (String name : FORM) {
            if (q.has(name)) {
                f.addProperty(name, q.str(name));
            }
        }
        if (q.has("AttCinfigParam")) {
            try {
                for (JsonElement e : new JsonParser().parse(q.str("AttCinfigParam")).getAsJsonArray()) {
                    f.addProperty("Att." + s(e.getAsJsonObject(), "Param"), s(e.getAsJsonObject(), "ImgUrl"));
                }
            } catch (RuntimeException e) {
                throw fail("附件资料格式不正确");
            }
        }
        String self = target == null ? "" : s(target, "ID");
        switch (step) {
            case "1":
                if (small(f)) {
                    storeName(q.db, s(f, "StoreName"), self);
                    contact(q, f, family, target);
                    if (q.db.byId("mcc", s(f, "MCCId")) == null) {
                        throw fail("请选择经营类目");
                    }
                } else {
                    need(f, "BizLicenseImg", "请上传营业执照");
                    if (!s(f, "BizLicense").matches("[0-9A-Za-z]{15}|[0-9A-Za-z]{18}")) {
                        throw fail("营业执照编号格式不正确");
                    }
                    if (usedElsewhere(q.db, "BizLicense", s(f, "BizLicense"), family, self)) {
                        throw fail("该营业执照已被其他商户使用");
                    }
                    need(f, "BizLicenseExp", "请选择执照结束日期");
                    area(q.db, f, "BizAreaId", "请选择营业执照地址");
                    need(f, "BizAddress", "请输入营业执照详细地址");
                    need(f, "IdentityFrontImg", "请上传法人身份证正面照片");
                    need(f, "IdentityBackImg", "请上传法人身份证反面照片");
                    need(f, "LegalName", "请输入法人姓名");
                    idNumber(s(f, "IdentityCard"), "法人身份证号码格式不正确");
                    need(f, "LegalExp", "请选择法人身份证结束日期");
                    phone(q, s(f, "Mobile"), family, target);
                    verified(q, s(f, "Mobile"), target);
                }
                break;
            case "3":
                need(f, "FullName", "请输入商户全称");
                if (usedElsewhere(q.db, "FullName", s(f, "FullName"), family, self)) {
                    throw fail("该商户名称已被其他商户使用");
                }
                storeName(q.db, s(f, "StoreName"), self);
                area(q.db, f, "AreaId", "请选择商户地址");
                need(f, "StoreAddress", "请输入商户详细地址");
                if (q.db.byId("mcc", s(f, "MCCId")) == null) {
                    throw fail("请选择MCC");
                }
                break;
            case "2":
                account(q.db, f);
                if (small(f)) {
                    need(f, "AccountImg", "请上传银行卡照片");
                    need(f, "AccountIdentity1Img", "请上传身份证正面照片");
                    need(f, "AccountIdentity2Img", "请上传身份证反面照片");
                    idNumber(s(f, "AccountIdentityCard"), "身份证号码格式不正确");
                }
                range(q.db, f, "WechatRation", "WechatRation", "微信费率");
                range(q.db, f, "AlipayRation", "AlipayRation", "支付宝费率");
                range(q.db, f, "D0Ration", "DoRation", "D0费率");
                range(q.db, f, "PayCardRation", "PayCardRation", "刷卡费率");
                range(q.db, f, "TimingRate", "TimingRation", "定时结算费率");
                range(q.db, f, "CapValue", "CapValue", "封顶值");
                break;
            case "4":
                for (JsonElement e : attachments(q.db, s(f, "InPartType"), s(f, "AccountType"), null)) {
                    JsonObject a = e.getAsJsonObject();
                    if ("true".equals(s(a, "Mandatory")) && s(f, "Att." + s(a, "Param")).isEmpty()) {
                        throw fail("请上传" + s(a, "Name"));
                    }
                }
                break;
            case "6":
                if (dependent) {
                    storeName(q.db, s(f, "StoreName"), self);
                    contact(q, f, family, target);
                } else {
                    for (String done : (small(f) ? "1,2,4" : "1,3,2,4").split(",")) {
                        if (!("," + s(app, "Steps") + ",").contains("," + done + ",")) {
                            throw fail("进件资料不完整，请从第一步重新提交");
                        }
                    }
                    need(f, "ElectronicSignature", "请先签名");
                }
                JsonObject st = file(q, f, target, parent, agent);
                q.db.delete("storeApplications", app);
                return ok(obj("ID", s(st, "ID"), "StoreCode", s(st, "StoreCode")), "提交成功，请等待审核");
            default:
                throw fail("不支持的提交步骤");
        }
        if (!("," + s(app, "Steps") + ",").contains("," + step + ",")) {
            app.addProperty("Steps", s(app, "Steps").isEmpty() ? step : s(app, "Steps") + "," + step);
        }
        return ok(null, "保存成功");
    }

    /** The settlement account: holder, 12-19 digit number, type 1-3, a known branch, the bank's 11-digit mobile. */
    private static void account(Store db, JsonObject f) {
        need(f, "AccountName", "请填写结算账户名称");
        if (!s(f, "AccountNo").replace(" ", "").matches("\\d{12,19}")) {
            throw fail("结算账户号码不正确");
        }
        if (!s(f, "AccountType").matches("[123]")) {
            throw fail("请选择结算账户类型");
        }
        if (db.byId("banks", s(f, "AccountBankId")) == null) {
            throw fail("请选择开户支行");
        }
        if (!s(f, "BankAccountMobile").matches("1\\d{10}")) {
            throw fail("银行预留手机号格式不正确");
        }
    }

    /** The store's address and phone of a 小微 or dependent-branch form (the SMS check included). */
    private static void contact(Req q, JsonObject f, String family, JsonObject target) {
        area(q.db, f, "AreaId", "请选择营业地址");
        need(f, "StoreAddress", "请输入营业详细地址");
        phone(q, s(f, "Mobile"), family, target);
        verified(q, s(f, "Mobile"), target);
    }

    /** The caller's open application for the store (new: under the main store key), created on the first step. */
    private static JsonObject application(Req q, boolean update, String key) {
        for (JsonObject a : q.db.where("storeApplications", "ApplicantID", q.userId())) {
            if (s(a, "Target").equals(key) && s(a, "Update").equals(String.valueOf(update))) {
                return a;
            }
        }
        return q.db.insert("storeApplications", obj("ApplicantID", q.userId(), "Target", key, "Update", String.valueOf(update),
                "Steps", "", "Form", new JsonObject(), "AddTime", Api.now()));
    }

    /** The swipe terminal (a POS, TerminalType "3") of an SN, bound to no store but this one. */
    private static void terminal(Req q, String sn, String storeId) {
        JsonObject t = q.db.find("terminals", "SN", sn);
        if (t == null) {
            throw fail("终端不存在，请核对SN编号");
        }
        if (!"3".equals(s(t, "TerminalType"))) {
            throw fail("该终端不支持刷卡交易，请输入刷卡终端SN");
        }
        if (!s(t, "StoreID").isEmpty() && !s(t, "StoreID").equals(storeId)) {
            throw fail("该终端已绑定其他商户");
        }
    }

    /** Files the form: the store under review, new (under the main store, or an agent's new merchant) or the modified one. */
    private static JsonObject file(Req q, JsonObject f, JsonObject target, String parent, String agent) {
        JsonObject st = target;
        if (st == null) {
            JsonObject main = q.db.byId("stores", parent);
            st = obj("ID", q.db.nextId("stores"), "ParentID", parent, "OwnerID", s(main, "OwnerID"),
                    "AgentID", main == null ? agent : s(main, "AgentID"), "AddTime", Api.now());
            if (s(f, "StoreType").isEmpty()) {
                f.addProperty("StoreType", parent.isEmpty() ? "1" : "2");
            }
        }
        for (String name : FORM) {
            if (f.has(name)) {
                int i = SAVED_AS.indexOf(name);
                st.addProperty(i >= 0 && i % 2 == 0 ? SAVED_AS.get(i + 1) : name, s(f, name));
            }
        }
        for (String name : f.keySet()) {
            if (name.startsWith("Att.")) {
                st.addProperty(name.substring(4), s(f, name));
            }
        }
        if (s(st, "MerchType").isEmpty()) {
            st.addProperty("MerchType", s(st, "StoreType").length() == 2 ? "3" : "1");
        }
        if (!s(st, "AccountType").isEmpty()) {
            st.addProperty("TraDing", s(st, "AccountType"));
        }
        String[] p = place(q.db, s(st, "AreaId"));
        JsonObject mcc = q.db.byId("mcc", s(st, "MccId"));
        JsonObject main = q.db.byId("stores", s(st, "ParentID"));
        String[] more = {"Province", p[0], "City", p[1], "Area", p[2], "MccCode", s(mcc, "MccCode"), "MccName", s(mcc, "MccMemo"),
                "StoreContactName", !s(st, "LegalName").isEmpty() ? s(st, "LegalName")
                        : !s(st, "AccountName").isEmpty() ? s(st, "AccountName") : s(main, "StoreContactName"),
                "FullName", s(st, "FullName").isEmpty() ? s(main, "FullName") : s(st, "FullName"),
                "Rate", s(st, "WechatRation").isEmpty() ? s(main, "Rate") : s(st, "WechatRation"),
                "StoreState", "2", "UpdateTime", Api.now()};
        for (int i = 0; i < more.length; i += 2) {
            st.addProperty(more[i], more[i + 1]);
        }
        if (s(st, "StoreCode").isEmpty()) {
            String city = p[3].isEmpty() ? "0000" : p[3];
            st.addProperty("StoreCode", "M" + city + "00" + String.format("%03d", Integer.parseInt(s(st, "ID"))));
        }
        st.remove("RejectReason");
        if (target == null) {
            q.db.insert("stores", st);
        }
        return st;
    }

    /** The merchant centre's settlement card (Step "2" without a wizard form): the store's account changes at once. */
    private static Object settlementCard(Req q, JsonObject st) {
        JsonObject f = new JsonObject();
        for (String name : new String[]{"AccountName", "AccountNo", "AccountType", "AccountBankId", "BankAccountMobile", "AccountImg"}) {
            f.addProperty(name, q.str(name));
        }
        account(q.db, f);
        for (String name : f.keySet()) {
            st.add(name, f.get(name));
        }
        return ok(null, "结算信息已提交");
    }

    // ---------------------------------------------------------------- store records

    /** The short name (StoreName) with the change-order photo when the screen sends one. */
    private static Object rename(Req q) {
        JsonObject st = store(q, q.str("storeID"));
        String name = q.need("StoreName", "昵称不能为空");
        storeName(q.db, name, s(st, "ID"));
        if (q.params.containsKey("ChangeOrderImg")) {
            if (!q.has("ChangeOrderImg")) {
                throw fail("请上传变更申请单");
            }
            st.addProperty("ChangeOrderImg", q.str("ChangeOrderImg"));
        }
        st.addProperty("StoreName", name);
        return ok(null, "修改成功");
    }

    private static JsonObject cardResult(Req q, boolean done, String content) {
        return obj("Code", done ? Api.OK : Api.REFUSED, "Message", "", "Title", done ? "申请已提交" : "申请失败",
                "Content", content, "IconUrl", q.db.baseUrl + (done ? "/img/apply-ok.png" : "/img/apply-fail.png"));
    }

    /**
     * Card (swipe) trading for the store whose code is CustomerNo, with the terminal SN and the
     * corporate account when sent (a company settling to a private account needs one); the
     * answer's own Code tells the outcome.
     */
    private static Object applyCard(Req q) {
        JsonObject st = null;
        for (JsonObject x : q.stores()) {
            if (s(x, "StoreCode").equals(q.str("CustomerNo"))) {
                st = x;
            }
        }
        if (st == null) {
            throw fail("商户不存在");
        }
        if (!"1".equals(s(st, "StoreState"))) {
            return cardResult(q, false, "商户审核通过后才能申请刷卡交易");
        }
        if (!s(st, "CardApplyState").isEmpty()) {
            return cardResult(q, false, "已提交过刷卡交易申请，请等待审核");
        }
        if (q.has("TerminalNo")) {
            terminal(q, q.str("TerminalNo"), s(st, "ID"));
            st.addProperty("CardTerminalNo", q.str("TerminalNo"));
        }
        if (q.has("BizAccountNo") || q.has("BizAccountBankId")) {
            if (q.db.byId("banks", q.str("BizAccountBankId")) == null) {
                throw fail("请选择开户支行");
            }
            if (!q.str("BizBankMobile").matches("1\\d{10}")) {
                throw fail("手机格式不正确");
            }
            for (String name : new String[]{"BizAccountName", "BizAccountNo", "BizAccountImg", "BizAccountBankId", "BizBankMobile"}) {
                st.addProperty(name, q.need(name, "请填写完整的对公账户信息"));
            }
        } else if ("1".equals(s(st, "MerchType")) && s(st, "AccountType").matches("[23]") && s(st, "BizAccountNo").isEmpty()) {
            return cardResult(q, false, "刷卡交易需绑定对公结算账户，请联系服务商提交");
        }
        st.addProperty("CardApplyState", "1");
        return cardResult(q, true, "刷卡交易申请已提交，审核结果将通过消息通知您");
    }

    private static Object cardT0Apply(Req q) {
        JsonObject st = store(q, q.str("StoreId"));
        if ("1".equals(s(st, "CardT0ApplyState"))) {
            throw fail("已提交申请，请等待审核");
        }
        st.addProperty("CardT0ApplyState", "1");
        return ok(null, "申请已提交，请等待审核");
    }

    // ---------------------------------------------------------------- OCR

    /** Width x height of a picture, or "" when it is none. */
    private static String size(byte[] bytes) {
        try {
            BufferedImage img = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            return img == null ? "" : img.getWidth() + "x" + img.getHeight();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** The stored fields of the seed's sample picture of that kind (and ID card side) and size, with the kept picture's URL. */
    private static Object ocr(Req q, String kind, String nothing) {
        if (q.files.isEmpty()) {
            throw fail("请上传图片");
        }
        Req.Upload f = q.files.get(0);
        String side = "IDCard".equals(kind) ? q.str("cardSide", "FRONT").toUpperCase() : "";
        String size = size(q.db.file(f.id));
        for (JsonElement e : conf(q.db).getAsJsonArray("OcrSamples")) {
            JsonObject o = e.getAsJsonObject();
            if (kind.equals(s(o, "Kind")) && side.equals(s(o, "Side")) && !size.isEmpty() && size.equals(s(o, "Size"))) {
                JsonObject data = Api.without(o, "Kind", "Side", "Size");
                data.addProperty("RequestId", f.id);
                return obj("ImageUrl", f.url, "data", data);
            }
        }
        throw fail(nothing);
    }

    // ---------------------------------------------------------------- hand-held ID photos

    /**
     * The legal person's hand-held ID photos of the caller's store; its channels awaiting them
     * (face check "19"/"20" with no face scans, FaceNum 0) go under review ("21").
     */
    private static Object faceIds(Req q) {
        JsonObject st = store(q, "");
        st.addProperty("FaceFrontImg", q.need("FrontImg", "请上传法人手持身份证正面"));
        st.addProperty("FaceBackImg", q.need("BackImg", "请上传法人手持身份证反面"));
        st.addProperty("FaceState", "3");
        return underReview(q, st, false);
    }

    /**
     * The legal person's face check of the store uId {sName, sId, sPhoto, uId, sGh (liveness data,
     * Base64), sType}: refused with "202" unless name and ID number are the store's legal person's and
     * the liveness data is there; the store's channels awaiting it (face check "19"/"20" with face
     * scans, FaceNum above 0) go under review ("21").
     */
    private static Object compareFace(Req q) {
        JsonObject st = store(q, q.str("uId"));
        if (!q.str("sName").equals(s(st, "LegalName")) || !q.str("sId").equalsIgnoreCase(s(st, "IdentityCard"))) {
            throw fail("202", "姓名或身份证号与门店法人不符");
        }
        if (!q.has("sGh")) {
            throw fail("202", "未获取到活体检测数据，请重新识别");
        }
        return underReview(q, st, true);
    }

    /** The store's channels awaiting the face check ("19"/"20"), with face scans (FaceNum above 0) or without, go under review ("21"). */
    private static Object underReview(Req q, JsonObject st, boolean faceScans) {
        for (JsonObject row : q.db.where("dataAuths", "StoreID", s(st, "ID"))) {
            if (s(row, "DataAuthState").matches("19|20") && Api.d(row, "FaceNum") > 0 == faceScans) {
                row.addProperty("DataAuthState", "21");
            }
        }
        return ok(null, "提交成功，请等待审核");
    }

    private static Object storeFace(Req q) {
        JsonObject st = store(q, "");
        List<JsonObject> items = new ArrayList<>();
        if (!s(st, "FaceFrontImg").isEmpty()) {
            items.add(obj("FaceImg", "", "FrontImg", s(st, "FaceFrontImg"), "BackImg", s(st, "FaceBackImg"), "faceState", s(st, "FaceState")));
        }
        return obj("Desc", s(st, "FaceRejectReason"), "Items", items);
    }
}
