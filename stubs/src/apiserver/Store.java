// Stands in for the request logic of the app's PHP API server (appVersion.php, login.php,
// userMaster.php, dropDownValues.php, entryMaster.php, entryMasterDetails.php), for tests and the
// launcher: every request the app sends, answered from the master data and from the entries
// posted during the run, which are kept here in memory.
package apiserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static apiserver.ApiServer.answer;
import static apiserver.ApiServer.json;
import static apiserver.ApiServer.row;

final class Store {

    /** One posted record: its server id, owner, day of saving, the params as posted and its photos. */
    static final class Entry {
        final int id;
        final String user;
        final String created;
        final Map<String, String> f;
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Entry(int id, String user, String created, Map<String, String> f) {
            this.id = id;
            this.user = user;
            this.created = created;
            this.f = f;
        }
    }

    static final class Otp {
        String code;
        long expires;
    }

    private static final String U = "userMaster/", D = "dropDownValues/", E = "entryMaster/", M = "entryMasterDetails/";
    private static final String MONTHS = "JANFEBMARAPRMAYJUNJULAUGSEPOCTNOVDEC";
    private static final long OTP_LIFE = 15 * 60_000L;
    private static final Set<String> NUMERIC = Set.of("ROUTE_ID", "LEAVE_ID", "CONVERSION_RATE", "PRICE");
    private static final Set<String> DATES = Set.of("farmerDob", "demoDate", "followUpDate", "demoPlotVisitDate",
            "fieldDayDate", "meetingDate", "visitDate", "leaveDate");
    private static final String PLACE = "PIN_CODE=pinCode,STATE=state,CITY=city,TERRITORY=territory,REGION=region,ZONE=zone";

    private final ApiServer s;
    private final Map<String, List<Entry>> entries = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(ApiServer s) {
        this.s = s;
    }

    private void on(String key, Function<Map<String, String>, String> handler) {
        s.requests.put(key, handler);
    }

    void register() {
        on("login", this::login);
        table("appVersion", "app_version", "NO_APP_DATA_FOUND", "APP_NAME=appName",
                "APP_VERSION_CODE", "APP_VERSION_NAME", "FORCE_UPDATE", "UNDER_MAINTENANCE");

        on(U + "CHECK_IN_OUT_STATUS", p -> user(p) == null ? "CHECK_IN_OUT_STATUS_DATA_NF" : json(List.of(status(user(p).get("USER_ID")))));
        on(U + "CHECK_IN", this::checkIn);
        on(U + "CHECK_OUT", this::checkOut);
        on(U + "MDO_CHECK_IN_AND_ROUTE_MAP_DATA", this::activity);
        table(U + "MDO_PROFILE_DETAILS", "users", "MDO_PROFILE_DETAILS_NF", "USER_ID=userId", "MDO_NAME", "MOBILE_NUMBER",
                "EMAIL", "DOB", "ANNIVERSARY_DATE", "BANK_NAME", "BANK_ACCOUNT_NUMBER", "IFSC_CODE", "ADDRESS", "TERRITORY",
                "HEAD_QUARTER", "REPORTING_MANAGER");
        on(U + "ATTENDANCE_DETAILS", this::attendance);
        on(U + "USER_OTP_NUMBER_VERIFICATION", this::verifyOtp);
        on(U + "CHECK_USER_MOBILE_NUMBER", p -> {
            Map<String, String> u = find("users", "MOBILE_NUMBER", p.get("mobileNumber"));
            if (u == null) return "NO_USER_FOUND_WITH_THIS_MOBILE_NUMBER";
            sendOtp(u);
            return json(row("userId", u.get("USER_ID"), "mobileNumber", u.get("MOBILE_NUMBER")));
        });
        on(U + "CHANGE_USER_PASSWORD", this::changePassword);
        on(U + "SEND_OTP", p -> {
            Map<String, String> u = user(p);
            if (u == null) return "OTP_NOT_GENERATED";
            sendOtp(u);
            return "OTP_SENT";
        });

        table(D + "PIN_CODE_WISE_DETAILS", "pin_codes", "PIN_CODE_WISE_DETAILS_NF", "PIN_CODE=pinCode", "COL_FLAG", "COL_VALUE");
        table(D + "TERRITORY_REGION_ZONE_DET", "territories", "TERRITORY_REGION_ZONE_DET_NF", "TERRITORY=territory", "REGION", "ZONE");
        table(D + "CROP_NAME_LIST", "crops", "CROP_NAME_LIST_DATA_NF", null, "CROP_NAME");
        table(D + "PRODUCT_LIST", "products", "PRODUCT_LIST_DATA_NF", null, "PRODUCT_GROUP");
        table(D + "MDO_ASSOCIATED_WITH_DISTRIBUTOR_DET", "distributors", "MDO_ASSOCIATED_WITH_DISTRIBUTOR_DET_NF", "USER_ID=userId",
                "DISTRIBUTOR_CODE", "DISTRIBUTOR_NAME");
        on(D + "FARMER_NAME_LIST", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Entry e : mine("farmer", p))
                out.add(fields(row("FARMER_ID", e.id), e, "FARMER_NAME=farmerName,CITY=city,MOBILE_NUMBER=mobileNumber"));
            return answer(out, "FARMER_NAME_LIST_DATA_NF");
        });
        table(D + "FARMER_MEETING_PROBLEM_LIST", "crop_problems", "FARMER_MEETING_PROBLEM_LIST_DATA_NF",
                "CROP_NAME=crop,cropTwo,cropThree", "COL_TYPE", "VALUE", "CATEGORY");
        table(D + "PRODUCT_AND_TANK_MIX_LIST", "tank_mix_products", "PRODUCT_AND_TANK_MIX_LIST_DATA_NF", null, "PRODUCT");
        on(D + "FARMER_WISE_DEMO_LIST", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Entry e : mine("demo", p))
                if (same(e.f.get("farmerId"), p.get("farmerId")) && !"Y".equals(e.f.get("followUpFlag")))
                    out.add(fields(row("DEMO_ID", e.id), e, "DEMO_NAME=demoName,DEMO_DATE=demoDate"));
            return answer(out, "FARMER_WISE_DEMO_LIST_NF");
        });
        on(D + "FARMER_MASTER_LIST_DATA", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> r : s.rows("crops")) out.add(row("COL_FLAG", "CROP_VALUES", "COL_VALUE", cell(r, "CROP_NAME")));
            for (Map<String, String> r : s.rows("farmer_lookups")) out.add(row("COL_FLAG", cell(r, "COL_FLAG"), "COL_VALUE", cell(r, "COL_VALUE")));
            return answer(out, "FARMER_MASTER_LIST_DATA_NF");
        });
        table(D + "CHECK_IN_OUT_ATTENDANCE_TYPE_LIST", "attendance_types", "CHECK_IN_OUT_ATTENDANCE_TYPE_LIST_DATA_NF", null,
                "TYPE_NAME", "LEAVE_NAME", "TYPE_FLAG");
        on(D + "ATTENDANCE_SHEET_YEAR_LIST", this::years);
        table(D + "ATTENDANCE_LEAVE_TYPE_LIST", "leave_types", "ATTENDANCE_LEAVE_TYPE_LIST_DATA_NF", "EMPLOYEE_TYPE=employeeType",
                "LEAVE_ID", "LEAVE_NAME");
        table(D + "ROUTE_NAME_LIST", "routes", "ROUTE_NAME_LIST_DATA_NF", "USER_ID=userId", "ROUTE_ID", "ROUTE_NAME");
        table(D + "COMPETITOR_ACTIVITY_LIST", "competitor_activities", "COMPETITOR_ACTIVITY_LIST_DATA_NF", null, "ACTIVITY");
        table(D + "COMPETITORS_LIST", "competitors", "COMPETITORS_LIST_DATA_NF", null, "COMPETITOR_NAME");
        table(D + "DEMO_ACTIVITY_LIST_DATA", "demo_lookups", "DEMO_ACTIVITY_LIST_DATA_NF", null, "COL_TYPE", "VALUE");
        table(D + "DEMO_RESULT_TAG_LIST", "demo_result_tags", "DEMO_RESULT_TAG_LIST_NF", "DEMO_STATUS=demoStatus", "LOOKUP_VALUE");
        table(D + "PRODUCT_GROUP_WISE_PRODUCT_LIST", "products", "PRODUCT_GROUP_WISE_PRODUCT_LIST_NF", "PRODUCT_GROUP=productGroup",
                "PRODUCT_CODE", "PRODUCT_DESCRIPTION", "CONVERSION_RATE", "UOM", "PRICE");
        on(D + "DLR_MONTH_OPENING_STOCK", this::openingStock);
        on(D + "PROMOTIONAL_PRODUCT_LIST", p -> {
            String base = "http://" + s.host + "/MDO_API/promo/";
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> r : s.rows("promotional_products")) {
                String file = cell(r, "FILE");
                out.add(row("PRODUCT_NAME", cell(r, "PRODUCT_NAME"), "IMAGE_URL", base + file.replaceAll("\\.[^.]*$", "") + ".png",
                        "FILE_URL", base + file));
            }
            return answer(out, "PROMOTIONAL_PRODUCT_LIST_DATA_NF");
        });

        on(E + "RETAILER_MASTER_ENTRY_WITH_ATULMITRA", this::retailer);
        on(E + "RETAILER_MASTER_UPDATE_WITH_ATULMITRA", this::retailerUpdate);
        on(E + "FARMER_MASTER_ENTRY", p -> create("farmer", p, "FARMER_CREATED", "FARMER_NOT_CREATED", "farmerName", "mobileNumber"));
        on(E + "DEMO_MASTER_ENTRY", this::demo);
        on(E + "FIELD_DAY_MASTER_ENTRY", p -> entry("farmer", p.get("farmerId")) == null || !known("retailer", p.get("dealerAttachedTo"))
                ? "FIELD_DAY_NOT_CREATED" : create("fieldDay", p, "FIELD_DAY_CREATED", "FIELD_DAY_NOT_CREATED", "fieldDayDate"));
        on(E + "FARMER_MEETING_MASTER_ENTRY", p -> !known("retailer", p.get("retailer"))
                || (!v(p, "distributor").isEmpty() && find("distributors", "DISTRIBUTOR_CODE", p.get("distributor")) == null)
                ? "FARMER_MEETING_NOT_CREATED"
                : create("meeting", p, "FARMER_MEETING_CREATED", "FARMER_MEETING_NOT_CREATED", "meetingDate"));
        // COMPETITOR_NOT_CREATED is not tested by the screen; COMPETITOR_NOT_UPDATED is.
        on(E + "COMPETITOR_MASTER_ENTRY", p -> create("competitor", p, "COMPETITOR_CREATED", "COMPETITOR_NOT_UPDATED", "competitor"));
        on(E + "DLR", this::dlr);
        on(E + "MDO_LEAVE_APPLICATION", this::leave);
        on(E + "RETAILER_VISIT_MASTER_ENTRY", p -> entry("retailer", p.get("retailerId")) == null ? "RETAILER_VISIT_NOT_CREATED"
                : create("retailerVisit", p, "RETAILER_VISIT_CREATED", "RETAILER_VISIT_NOT_CREATED", "visitDate"));
        on(E + "FARMER_VISIT_MASTER_ENTRY", p -> entry("farmer", p.get("farmerId")) == null ? "FARMER_VISIT_NOT_CREATED"
                : create("farmerVisit", p, "FARMER_VISIT_CREATED", "FARMER_VISIT_NOT_CREATED", "visitDate"));

        on(M + "RETAILER_MASTER_ENTRY_WITH_ATULMITRA_LIST_RET_VISIT", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Entry e : mine("retailer", p)) out.add(fields(row("RETAILER_ID", e.id), e, "OUTLET_NAME=outletName,RETAILER_NAME=ownerName"));
            return answer(out, "MDO_WISE_RETAILER_LIST_DATA_NF");
        });
        report("RETAILER_MASTER_ENTRY_WITH_ATULMITRA", "retailer", null, this::retailerDet, "RETAILER_ID,OUTLET_NAME,RETAILER_NAME,CITY");
        report("FARMER_MASTER_ENTRY", "farmer", null, e -> List.of(farmerRow(e)), "FARMER_ID,FARMER_NAME");
        report("FIELD_DAY_MASTER_ENTRY", "fieldDay", "fieldDayDate", e -> List.of(fieldDayRow(e)), "FIELD_DAY_ID,LOCATION_NAME,FIELD_DAY_DATE");
        report("COMPETITOR_MASTER_ENTRY", "competitor", null, e -> List.of(competitorRow(e)), "COMPETITOR_ID,COMPETITOR_NAME");
        report("FARMER_MEETING_MASTER_ENTRY", "meeting", "meetingDate", e -> List.of(meetingRow(e)), "FARMER_MEETING_ID,CITY,MEETING_DATE");
        report("DEMO_MASTER_ENTRY", "demo", "demoDate", e -> List.of(demoRow(e)),
                "DEMO_ID,LOCATION_NAME,DEMO_DATE,FOLLOW_UP_DEMO_FLAG,FOLLOW_UP_DATE");
        report("DLR_MASTER_ENTRY", "dlr", null, this::dlrLines, "HEADER_ID,PRODUCT_GROUP");
        report("RETAILER_VISIT_MASTER_ENTRY", "retailerVisit", "visitDate",
                e -> List.of(visited(retailerRow(entry("retailer", e.f.get("retailerId"))), e)), "VISIT_ID,OUTLET_NAME,RETAILER_NAME,VISIT_DATE,CITY");
        report("FARMER_VISIT_MASTER_ENTRY", "farmerVisit", "visitDate",
                e -> List.of(visited(farmerRow(entry("farmer", e.f.get("farmerId"))), e)), "VISIT_ID,FARMER_NAME,VISIT_DATE,CITY");
        on(M + "SEARCH_RETAILER_BY_MOBILE_NUMBER", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Entry e : of("retailer"))
                if (same(e.f.get("mobileNumber"), p.get("mobileNumber")))
                    out.add(fields(row("RETAILER_ID", e.id), e, "RETAILER_NAME=ownerName,OUTLET_NAME=outletName,MOBILE_NUMBER=mobileNumber,"
                            + "TERRITORY=territory,STATE=state"));
            return answer(out, "ACTIVITY_DATA_NF");
        });
        on(M + "ATULMITRA_RETAILER_POINT_DET", this::schemePoints);
    }

    // ---- master-data lists: rows of a table, filtered by "COLUMN=param[,param…]", in the given columns ----

    private void table(String key, String table, String nf, String filter, String... cols) {
        on(key, p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> r : s.rows(table)) {
                if (filter != null) {
                    String col = filter.substring(0, filter.indexOf('='));
                    boolean hit = false;
                    for (String param : filter.substring(col.length() + 1).split(",")) hit |= same(r.get(col), p.get(param));
                    if (!hit) continue;
                }
                Map<String, Object> o = new LinkedHashMap<>();
                for (String c : cols) o.put(c, NUMERIC.contains(c) && num(cell(r, c)) != null ? num(cell(r, c)) : cell(r, c));
                if (!out.contains(o)) out.add(o);
            }
            return answer(out, nf);
        });
    }

    // ---- sign-in, attendance, profile and OTP (userMaster.php) ----

    private String login(Map<String, String> p) {
        for (Map<String, String> u : s.rows("users"))
            if (same(u.get("LOGIN_NAME"), p.get("userName")) && cell(u, "PASSWORD").equals(p.get("password"))) {
                Map<String, String> t = find("territories", "TERRITORY", u.get("TERRITORY"));
                Map<String, Object> st = status(u.get("USER_ID"));
                return json(row("USER_ID", u.get("USER_ID"), "USER_NAME", cell(u, "USER_NAME"), "USER_TYPE", cell(u, "USER_TYPE"),
                        "CHECK_IN_STATUS", st.get("CHECK_IN_STATUS"), "CHECK_IN_OUT_STATUS", st.get("CHECK_IN_OUT_STATUS"),
                        "EMPLOYEE_TYPE", cell(u, "EMPLOYEE_TYPE"), "MDO_NAME", cell(u, "MDO_NAME"), "TERRITORY", cell(u, "TERRITORY"),
                        "REGION", t == null ? "" : cell(t, "REGION"), "ZONE", t == null ? "" : cell(t, "ZONE")));
            }
        return "LOGIN_FAILED";
    }

    private Entry checkedIn(String user, String day) {
        for (Entry e : of("checkIn")) if (same(e.user, user) && e.created.equals(day)) return e;
        return null;
    }

    private Map<String, Object> status(String user) {
        Entry c = checkedIn(user, today());
        return row("CHECK_IN_STATUS", c == null ? "CHECK_IN_NOT_DONE" : "CHECK_IN_DONE",
                "CHECK_IN_OUT_STATUS", c != null && !v(c, "checkOutTime").isEmpty() ? "CHECK_IN_OUT_DONE" : "CHECK_IN_OUT_NOT_DONE");
    }

    private String checkIn(Map<String, String> p) {
        Map<String, String> u = user(p);
        if (u == null) return "CHECK_IN_MDO_NF";
        boolean typeKnown = false;
        for (Map<String, String> t : s.rows("attendance_types"))
            typeKnown |= same(t.get("TYPE_FLAG"), "PRESENT_TYPE") && same(t.get("LEAVE_NAME"), p.get("presentType"));
        if (!typeKnown) return "CHECK_IN_NOT_DONE";
        if (checkedIn(u.get("USER_ID"), today()) == null) {
            Entry e = save("checkIn", p, u);
            e.f.put("checkInTime", now());
            e.f.put("checkOutTime", "");
        }
        return "CHECK_IN_DONE";
    }

    private String checkOut(Map<String, String> p) {
        Map<String, String> u = user(p);
        if (u == null) return "CHECK_OUT_MDO_NF";
        Entry c = checkedIn(u.get("USER_ID"), today());
        if (c == null || !v(c, "checkOutTime").isEmpty()) return "CHECK_OUT_NOT_DONE";
        c.f.put("checkOutTime", now());
        for (String k : new String[]{"latitude", "longitude", "geoLocation", "geoPinCode"}) c.f.put("out_" + k, p.get(k));
        return "CHECK_OUT_DONE";
    }

    /** The check-ins of the last seven days and the routes planned for the day. */
    private String activity(Map<String, String> p) {
        Map<String, String> u = user(p);
        if (u == null) return "MDO_CHECK_IN_AND_ROUTE_MAP_DATA_NF";
        List<Map<String, Object>> out = new ArrayList<>();
        String weekAgo = LocalDate.now().minusDays(6).toString();
        for (Entry e : of("checkIn"))
            if (same(e.user, u.get("USER_ID")) && e.created.compareTo(weekAgo) >= 0)
                out.add(0, row("COL_FLAG", "IN_OUT", "CHECK_IN_DATE", e.created, "CHECK_IN_TIME", v(e, "checkInTime"),
                        "CHECK_OUT_TIME", v(e, "checkOutTime"), "ROUTE_NAME", "", "YEAR", "", "MONTH_NAME", "", "DAY_OF_WEEK", ""));
        String day = v(p, "dayName");
        LocalDate now = LocalDate.now();
        for (Map<String, String> plan : s.rows("route_plans")) {
            Map<String, String> route = find("routes", "ROUTE_ID", plan.get("ROUTE_ID"));
            if (same(plan.get("USER_ID"), u.get("USER_ID")) && route != null && day.length() >= 3 && same(cell(plan, "DAY_OF_WEEK")
                    .substring(0, Math.min(3, cell(plan, "DAY_OF_WEEK").length())), day.substring(0, 3)))
                out.add(row("COL_FLAG", "TODAY_ROUTE", "CHECK_IN_DATE", "", "CHECK_IN_TIME", "", "CHECK_OUT_TIME", "",
                        "ROUTE_NAME", cell(route, "ROUTE_NAME"), "YEAR", String.valueOf(now.getYear()),
                        "MONTH_NAME", now.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                        "DAY_OF_WEEK", cell(plan, "DAY_OF_WEEK")));
        }
        return answer(out, "MDO_CHECK_IN_AND_ROUTE_MAP_DATA_NF");
    }

    /** One row per day of the month with a check-in or a leave; PRODUCTIVE_DAY = entries saved that day. */
    private String attendance(Map<String, String> p) {
        Map<String, String> u = user(p);
        int month = month(v(p, "monthName"));
        if (u == null || month < 1 || !v(p, "year").matches("\\d{4}"))
            return "ATTENDANCE_DETAILS_NF";
        String prefix = String.format("%s-%02d-", v(p, "year"), month), uid = u.get("USER_ID");
        TreeMap<String, Map<String, Object>> days = new TreeMap<>();
        for (Entry e : of("checkIn"))
            if (same(e.user, uid) && e.created.startsWith(prefix))
                days.put(e.created, row("CHECK_IN_DATE", e.created, "CHECK_IN_TIME", v(e, "checkInTime"),
                        "CHECK_OUT_TIME", v(e, "checkOutTime"), "PRESENT_TYPE", v(e, "presentType"), "PRODUCTIVE_DAY", productive(uid, e.created)));
        for (Entry e : of("leave"))
            if (same(e.user, uid) && v(e, "leaveDate").startsWith(prefix) && !days.containsKey(v(e, "leaveDate"))) {
                Map<String, String> type = find("leave_types", "LEAVE_ID", e.f.get("leaveTypeId"));
                days.put(v(e, "leaveDate"), row("CHECK_IN_DATE", v(e, "leaveDate"), "CHECK_IN_TIME", "", "CHECK_OUT_TIME", "",
                        "PRESENT_TYPE", type == null ? "Leave" : cell(type, "LEAVE_NAME"), "PRODUCTIVE_DAY", productive(uid, v(e, "leaveDate"))));
            }
        return answer(new ArrayList<>(days.values()), "ATTENDANCE_DETAILS_NF");
    }

    private int productive(String user, String day) {
        int n = 0;
        for (String kind : new String[]{"retailer", "farmer", "demo", "fieldDay", "meeting", "competitor", "dlrLine", "retailerVisit", "farmerVisit"})
            for (Entry e : of(kind)) if (same(e.user, user) && e.created.equals(day)) n++;
        return n;
    }

    private String years(Map<String, String> p) {
        Map<String, String> u = user(p);
        if (u == null) return "DEMO_ACTIVITY_LIST_DATA_NF";
        TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
        years.add(today().substring(0, 4));
        for (Entry e : of("checkIn")) if (same(e.user, u.get("USER_ID"))) years.add(e.created.substring(0, 4));
        for (Entry e : of("leave"))
            if (same(e.user, u.get("USER_ID")) && v(e, "leaveDate").length() >= 4) years.add(v(e, "leaveDate").substring(0, 4));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String y : years) out.add(row("YEAR", y));
        return answer(out, "DEMO_ACTIVITY_LIST_DATA_NF");
    }

    /** Makes a 6-digit OTP valid 15 minutes and logs the SMS that a gateway would send. */
    private void sendOtp(Map<String, String> u) {
        Otp o = new Otp();
        o.code = String.format("%06d", random.nextInt(1_000_000));
        o.expires = System.currentTimeMillis() + OTP_LIFE;
        otps.put(u.get("USER_ID"), o);
        ApiServer.log("SMS to " + cell(u, "MOBILE_NUMBER") + ": " + o.code + " is your OTP to verify your account."
                + " It is valid for 15 minutes.");
    }

    private String verifyOtp(Map<String, String> p) {
        Map<String, String> u = user(p);
        if (u == null) return "OTP_STATUS_NOT_UPDATED";
        Otp o = otps.get(u.get("USER_ID"));
        if (o == null || o.code == null || System.currentTimeMillis() > o.expires) return "OTP_EXPIRED";
        if (!o.code.equals(v(p, "otp"))) return "OTP_EXPIRED";
        o.code = null;
        return "OTP_VERIFIED";
    }

    private String changePassword(Map<String, String> p) {
        Map<String, String> u = user(p);
        if (u == null || v(p, "newPassword").isEmpty()) return "USER_DET_NOT_UPDATED";
        u.put("PASSWORD", p.get("newPassword"));
        return "PASSWORD_CHANGED";
    }

    // ---- entries (entryMaster.php) ----

    /** Saves the entry when the user is known and the required params are given, with its photos decoded. */
    private String create(String kind, Map<String, String> p, String ok, String fail, String... required) {
        Map<String, String> u = user(p);
        if (u == null) return fail;
        for (String r : required) if (v(p, r).isEmpty()) return fail;
        Map<String, byte[]> photos = new LinkedHashMap<>();
        for (String n : new String[]{"", "2"}) {
            String file = p.remove("attachmentFile" + n);
            if (!"Y".equals(p.get("attachmentFlag" + n)) || file == null || file.equals("NA")) continue;
            try {
                photos.put(p.getOrDefault("attachmentName" + n, "photo" + n + ".jpg"), Base64.getDecoder().decode(file.replaceAll("\\s", "")));
            } catch (IllegalArgumentException x) { // e.g. FARMER_NOT_CREATED_IMG
                return fail.replace("_NOT_UPDATED", "_NOT_CREATED") + "_IMG";
            }
        }
        save(kind, p, u).files.putAll(photos);
        return ok;
    }

    private Entry save(String kind, Map<String, String> p, Map<String, String> u) {
        Map<String, String> f = new HashMap<>(p);
        for (String k : DATES) if (f.containsKey(k)) f.put(k, date(f.get(k)));
        List<Entry> l = of(kind);
        Entry e = new Entry(l.size() + 1, u.get("USER_ID"), today(), f);
        l.add(e);
        return e;
    }

    private String retailer(Map<String, String> p) {
        if (!v(p, "mobileNumber").matches("\\d{10}")) return "RETAILER_NOT_CREATED";
        for (Entry e : of("retailer")) if (same(e.f.get("mobileNumber"), p.get("mobileNumber"))) return "MOBILE_NUMBER_ALREADY_REGISTER";
        Set<String> codes = new LinkedHashSet<>();
        Matcher m = Pattern.compile("\"DISTRIBUTOR_CODE\"\\s*:\\s*\"([^\"]*)\"").matcher(p.getOrDefault("distributorDet", ""));
        while (m.find()) {
            if (find("distributors", "DISTRIBUTOR_CODE", m.group(1)) == null) return "RET_DIS_MAPPING_NOT_CREATED";
            codes.add(m.group(1).trim().toUpperCase(Locale.ROOT));
        }
        p.put("distributorCodes", String.join(",", codes));
        return create("retailer", p, "RETAILER_CREATED", "RETAILER_NOT_CREATED", "outletName", "ownerName");
    }

    private String retailerUpdate(Map<String, String> p) {
        Entry r = entry("retailer", p.get("retailerId"));
        if (r == null || user(p) == null || v(p, "outletName").isEmpty()) return "RETAILER_MASTER_NOT_UPDATE";
        for (String k : new String[]{"territory", "region", "zone", "outletName", "ownerName"}) if (p.containsKey(k)) r.f.put(k, p.get(k));
        return "RETAILER_MASTER_UPDATED";
    }

    /** A new demo, or a follow-up of one (which also brings the parent's status, result and next date up to date). */
    private String demo(Map<String, String> p) {
        Entry parent = "Y".equals(p.get("followUpFlag")) ? entry("demo", p.get("followUpDemoId")) : null;
        if (parent == null && "Y".equals(p.get("followUpFlag"))) return "DEMO_DATA_NF";
        if (entry("farmer", p.get("farmerId")) == null) return "DEMO_NOT_CREATED";
        String r = create("demo", p, "DEMO_CREATED", "DEMO_NOT_CREATED", "demoName");
        if (parent != null && r.equals("DEMO_CREATED"))
            for (String k : new String[]{"demoStatus", "resultTag", "followUpDate", "visitPurpose", "infestation"})
                if (!v(p, k).isEmpty()) parent.f.put(k, k.equals("followUpDate") ? date(p.get(k)) : p.get(k));
        return r;
    }

    /** A DLR line under its header (user, retailer, product group, month, year). */
    private String dlr(Map<String, String> p) {
        Map<String, String> u = user(p), prod = find("products", "PRODUCT_CODE", p.get("productCode"));
        if (u == null || entry("retailer", p.get("retailerId")) == null || v(p, "productGroup").isEmpty()) return "DLR_HEADER_DATA_NOT_CREATED";
        if (prod == null || !same(prod.get("PRODUCT_GROUP"), p.get("productGroup")) || num(v(p, "liquidatedQuantity")) == null
                || num(v(p, "closingQuantity")) == null) return "DLR_NOT_CREATED_LINE_NOT_CREATED";
        Entry h = null;
        for (Entry e : of("dlr"))
            if (same(e.user, u.get("USER_ID")) && same(e.f.get("retailerId"), p.get("retailerId"))
                    && same(e.f.get("productGroup"), p.get("productGroup")) && same(e.f.get("monthName"), p.get("monthName"))
                    && e.created.startsWith(today().substring(0, 4))) h = e;
        if (h == null) h = save("dlr", p, u);
        p.put("headerId", String.valueOf(h.id));
        save("dlrLine", p, u);
        return "DLR_CREATED";
    }

    private String leave(Map<String, String> p) {
        Map<String, String> u = user(p);
        if (u == null) return "MDO_LEAVE_APPLICATION_MDO_NF";
        boolean typeKnown = false;
        for (Map<String, String> t : s.rows("leave_types"))
            typeKnown |= same(t.get("LEAVE_ID"), p.get("leaveTypeId")) && same(t.get("EMPLOYEE_TYPE"), u.get("EMPLOYEE_TYPE"));
        String day = date(p.get("leaveDate"));
        for (Entry e : of("leave")) if (same(e.user, u.get("USER_ID")) && v(e, "leaveDate").equals(day)) typeKnown = false;
        if (!typeKnown || !day.matches("\\d{4}-\\d{2}-\\d{2}")) return "MDO_LEAVE_APPLICATION_NOT_SUBMITTED";
        save("leave", p, u);
        return "MDO_LEAVE_APPLICATION_SUBMITTED";
    }

    // ---- lists and details (entryMasterDetails.php) ----

    /** NAME_LIST: the user's entries of a day (saved that day or dated it), in the list's columns; NAME_DET: the rows of one entry. */
    private void report(String name, String kind, String dateParam, Function<Entry, List<Map<String, Object>>> view, String listCols) {
        on(M + name + "_LIST", p -> {
            String day = date(p.get("currentDate"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Entry e : mine(kind, p)) {
                boolean dated = e.created.equals(day) || dateParam != null && v(e, dateParam).equals(day);
                if (kind.equals("dlr")) for (Entry l : of("dlrLine")) dated |= same(l.f.get("headerId"), "" + e.id) && l.created.equals(day);
                if (!dated) continue;
                Map<String, Object> r = view.apply(e).get(0), o = new LinkedHashMap<>();
                for (String k : listCols.split(",")) o.put(k, r.get(k));
                out.add(o);
            }
            return answer(out, "ACTIVITY_DATA_NF");
        });
        on(M + name + "_DET", p -> { // a retailer may be any user's (the search finds all); the rest only the user's own
            Entry e = entry(kind, p.get("rowId"));
            boolean visible = e != null && (kind.equals("retailer") || same(e.user, p.get("userId")));
            return visible ? answer(view.apply(e), "ACTIVITY_DATA_NF") : "ACTIVITY_DATA_NF";
        });
    }

    private Map<String, Object> retailerRow(Entry e) {
        return fields(row("RETAILER_ID", e.id), e, "OUTLET_NAME=outletName,RETAILER_NAME=ownerName,MOBILE_NUMBER=mobileNumber,"
                + "EMAIL=email,ROUTE_NAME=routeName,ADDRESS=address," + PLACE);
    }

    /** One row per linked distributor (one row with a blank distributor when there is none). */
    private List<Map<String, Object>> retailerDet(Entry e) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String code : v(e, "distributorCodes").split(",")) {
            Map<String, String> d = find("distributors", "DISTRIBUTOR_CODE", code);
            Map<String, Object> r = retailerRow(e);
            r.put("DISTRIBUTOR_CODE", code);
            r.put("DISTRIBUTOR_NAME", d == null ? "" : cell(d, "DISTRIBUTOR_NAME"));
            out.add(r);
        }
        return out;
    }

    private Map<String, Object> farmerRow(Entry e) {
        return fields(row("FARMER_ID", e.id, "CROP", join(e, "crop")), e, "FARMER_NAME=farmerName,FATHER_NAME=fatherName,DOB=farmerDob,"
                + "MOBILE_NUMBER=mobileNumber,DECISION_MAKER_NAME=decisionMakerName,DECISION_MAKER_MOBILE=decisionMakerNumber,"
                + "VILLAGE=villageName,LAND=land,IRRIGATED_LAND=irrigatedLand,DRY_LAND=dryLand,ATUL_PRODUCT_USE=atulProductUse,"
                + "ACTIVITY_DONE=activityDone,REMARKS=remark,DECISION_MAKER_SELF=decisionMakerSelf," + PLACE);
    }

    private Map<String, Object> demoRow(Entry e) {
        return fields(row("DEMO_ID", e.id, "FARMER_NAME", farmerName(e), "CROP", join(e, "crop"), "PROBLEM", join(e, "problem")), e,
                "LOCATION_NAME=village,CROP_DESCRIPTION=otherCrop,PROBLEM_STAGE=problemStage,DEMO_TYPE=demoType,DEMO_DATE=demoDate,"
                        + "FOLLOW_UP_DATE=followUpDate,FIELD_DAY_PLAN=fieldDayPlan,NO_OF_FIELD_DAYS=noOfFieldDay,PRODUCT_NAME=product,"
                        + "VISIT_PURPOSE=visitPurpose,DEMO_STATUS=demoStatus,DEMO_NAME=demoName,RESULT_TAG=resultTag,"
                        + "FOLLOW_UP_DEMO_FLAG=followUpFlag,REMARKS=remarks,INFESTATION=infestation," + PLACE);
    }

    private Map<String, Object> fieldDayRow(Entry e) {
        return fields(row("FIELD_DAY_ID", e.id, "FARMER_NAME", farmerName(e),
                "ATTACHED_DEALER", retailerName(entry("retailer", e.f.get("dealerAttachedTo")))), e,
                "DEMO_DATE=demoDate,LOCATION_NAME=village,NO_OF_DEALERS=noOfDealers,NO_OF_FARMERS=noOfFarmers,CROP=crop,"
                        + "CROP_DESCRIPTION=cropDescription,DEMO_PRODUCT=demoProduct,DEMO_PLOT_LAST_VISIT_DATE=demoPlotVisitDate,"
                        + "FIELD_DAY_DATE=fieldDayDate,FARMERS_FEEDBACK=farmersFeedback," + PLACE);
    }

    private Map<String, Object> meetingRow(Entry e) {
        Set<String> categories = new LinkedHashSet<>();
        for (String problem : join(e, "problem").split(" \\| "))
            for (Map<String, String> r : s.rows("crop_problems"))
                if (same(r.get("COL_TYPE"), "PROBLEM") && same(r.get("VALUE"), problem)) categories.add(cell(r, "CATEGORY"));
        Map<String, String> d = find("distributors", "DISTRIBUTOR_CODE", e.f.get("distributor"));
        return fields(row("FARMER_MEETING_ID", e.id, "CROP", join(e, "crop"), "PROBLEM", join(e, "problem"),
                "DISTRIBUTOR_NAME", d == null ? "" : cell(d, "DISTRIBUTOR_NAME"),
                "RETAILER_NAME", retailerName(entry("retailer", e.f.get("retailer"))), "PROBLEM_CATEGORY", String.join(" | ", categories)), e,
                "MEETING_DATE=meetingDate,NO_OF_DEALERS=noOfDealers,CROP_DESCRIPTION=otherCrop,PROBLEM_STAGE=problemStage,"
                        + "PRODUCT=product,NO_OF_FARMER=noOfFarmers,REMARKS=remarks," + PLACE);
    }

    private Map<String, Object> competitorRow(Entry e) {
        return fields(row("COMPETITOR_ID", e.id, "CROP_DESCRIPTION", ""), e,
                "COMPETITOR_NAME=competitor,CROP=crop,PRODUCT=product,ACTIVITY=activity,REMARKS=remarks,OTHER_COMPETITOR_NAME=otherCompetitor");
    }

    private List<Map<String, Object>> dlrLines(Entry h) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Entry l : of("dlrLine"))
            if (same(l.f.get("headerId"), "" + h.id)) {
                Map<String, String> prod = find("products", "PRODUCT_CODE", l.f.get("productCode"));
                out.add(row("HEADER_ID", h.id, "PRODUCT_GROUP", v(h, "productGroup"), "LINE_ID", l.id, "PRODUCT_CODE", v(l, "productCode"),
                        "PRODUCT_NAME", prod == null ? "" : cell(prod, "PRODUCT_DESCRIPTION"), "UOM", prod == null ? "" : cell(prod, "UOM"),
                        "LIQUIDATED_QUANTITY", num(v(l, "liquidatedQuantity"))));
            }
        return out;
    }

    private static Map<String, Object> visited(Map<String, Object> r, Entry visit) {
        r.put("VISIT_ID", visit.id);
        r.put("VISIT_DATE", v(visit, "visitDate"));
        return r;
    }

    /** The last closing quantity reported for this retailer and product group, as a bare number. */
    private String openingStock(Map<String, String> p) {
        Object last = null;
        for (Entry l : of("dlrLine"))
            if (same(l.f.get("retailerId"), p.get("retailerId")) && same(l.f.get("productGroup"), p.get("productGroup")))
                last = num(v(l, "closingQuantity"));
        return last == null ? "DLR_MONTH_OPENING_STOCK_NF" : last.toString();
    }

    /** Per retailer and product group over the financial year: quantity in UOM × points per UOM. */
    private String schemePoints(Map<String, String> p) {
        String from = v(p, "fromYear") + "-04-01", to = v(p, "toYear") + "-03-31";
        Map<String, Double> sums = new LinkedHashMap<>();
        for (Entry l : mine("dlrLine", p))
            if (l.created.compareTo(from) >= 0 && l.created.compareTo(to) <= 0) {
                Entry h = entry("dlr", l.f.get("headerId"));
                Map<String, String> prod = find("products", "PRODUCT_CODE", l.f.get("productCode"));
                Number rate = prod == null ? null : num(cell(prod, "CONVERSION_RATE"));
                double qty = num(v(l, "liquidatedQuantity")).doubleValue() * (rate == null ? 1 : rate.doubleValue());
                sums.merge(v(h, "retailerId") + "\t" + v(h, "productGroup"), qty, Double::sum);
            }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Double> sum : sums.entrySet()) {
            String[] key = sum.getKey().split("\t");
            Map<String, String> scheme = find("scheme_points", "PRODUCT_GROUP", key[1]);
            Number points = scheme == null ? null : num(cell(scheme, "POINT_PER_UOM"));
            double per = points == null ? 0 : points.doubleValue();
            out.add(row("RETAILER_NAME", retailerName(entry("retailer", key[0])), "PRODUCT_GROUP", key[1],
                    "LIQUIDATED_QUANTITY", number(sum.getValue()), "POINT_PER_UOM", number(per), "TOTAL_POINT", number(sum.getValue() * per)));
        }
        return answer(out, "SCHEME_POINT_DETAILS_NF");
    }

    // ---- small helpers ----

    private List<Entry> of(String kind) {
        return entries.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    List<Map<String, String>> posted(String kind) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Entry e : of(kind)) l.add(e.f);
        return l;
    }

    private List<Entry> mine(String kind, Map<String, String> p) {
        List<Entry> l = new ArrayList<>();
        for (Entry e : of(kind)) if (same(e.user, p.get("userId"))) l.add(e);
        return l;
    }

    private Entry entry(String kind, String id) {
        for (Entry e : of(kind)) if (id != null && id.trim().equals(String.valueOf(e.id))) return e;
        return null;
    }

    /** True for "NA"/blank or the id of a stored entry of that kind. */
    private boolean known(String kind, String id) {
        return id == null || id.trim().isEmpty() || id.trim().equals("NA") || entry(kind, id) != null;
    }

    private Map<String, String> find(String table, String col, String value) {
        for (Map<String, String> r : s.rows(table)) if (same(r.get(col), value)) return r;
        return null;
    }

    private Map<String, String> user(Map<String, String> p) {
        return find("users", "USER_ID", p.get("userId"));
    }

    private String farmerName(Entry e) {
        Entry f = entry("farmer", e.f.get("farmerId"));
        return f == null ? "" : v(f, "farmerName");
    }

    private static String retailerName(Entry r) {
        return r == null ? "" : v(r, "outletName").isEmpty() ? v(r, "ownerName") : v(r, "outletName");
    }

    /** Puts "KEY=param,…" into the row: each key gets the entry's stored param. */
    private static Map<String, Object> fields(Map<String, Object> r, Entry e, String spec) {
        for (String pair : spec.split(",")) r.put(pair.substring(0, pair.indexOf('=')), v(e, pair.substring(pair.indexOf('=') + 1)));
        return r;
    }

    /** The used slots PREFIXOne..Three, trimmed, joined with " | ". */
    private static String join(Entry e, String prefix) {
        List<String> l = new ArrayList<>();
        for (String n : new String[]{"One", "Two", "Three"}) if (!v(e, prefix + n).isEmpty()) l.add(v(e, prefix + n));
        return String.join(" | ", l);
    }

    private static String v(Entry e, String k) {
        return v(e.f, k);
    }

    /** A stored value, trimmed, with "NA" and missing read back as "". */
    private static String v(Map<String, String> m, String k) {
        String x = m.get(k);
        return x == null || x.trim().equals("NA") ? "" : x.trim();
    }

    private static String cell(Map<String, String> r, String c) {
        return r.get(c) == null ? "" : r.get(c);
    }

    private static boolean same(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    static Number num(String x) {
        try {
            return Long.valueOf(x.trim());
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(x.trim());
                return Double.isFinite(d) ? number(d) : null;
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    private static Number number(double d) {
        double r = Math.round(d * 1000) / 1000.0;
        return r == Math.rint(r) && Math.abs(r) < 1e15 ? (Number) (long) r : (Number) r;
    }

    /** 1..12 for a month name (Jan, january, …), 0 for anything else. */
    private static int month(String name) {
        int i = name.length() < 3 ? -1 : MONTHS.indexOf(name.substring(0, 3).toUpperCase(Locale.ROOT));
        return i < 0 || i % 3 != 0 ? 0 : i / 3 + 1;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    /** A posted date as yyyy-MM-dd (from yyyy-M-d, d-M-yyyy, d/M/yyyy or with a month name); "" for NA or a zero date. */
    static String date(String x) {
        String t = x == null ? "" : x.trim();
        Matcher m = Pattern.compile("^(\\d{4})[-/ ]([A-Za-z]+|\\d{1,2})[-/ ](\\d{1,2})").matcher(t);
        Matcher m2 = Pattern.compile("^(\\d{1,2})[-/ ]([A-Za-z]+|\\d{1,2})[-/ ](\\d{4})").matcher(t);
        String y = null, mo = null, d = null;
        if (m.find()) {
            y = m.group(1); mo = m.group(2); d = m.group(3);
        } else if (m2.find()) {
            y = m2.group(3); mo = m2.group(2); d = m2.group(1);
        }
        if (y == null) return t.equals("NA") ? "" : t;
        int month = mo.matches("\\d+") ? Integer.parseInt(mo) : month(mo);
        return y.equals("0000") ? "" : String.format("%s-%02d-%02d", y, month, Integer.parseInt(d));
    }
}
