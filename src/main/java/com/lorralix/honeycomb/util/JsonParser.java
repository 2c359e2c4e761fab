/*
 * Turns JSON text from server responses into the app's bean objects, with one static method per
 * response shape. Most methods parse a JSON array, build one bean per element through its setters
 * and return a list. The single-record methods instead fill one bean from the rows, so with
 * several rows the last row's values remain. A few methods write into static fields of UserClass,
 * StateClass, CityClass and TerritoryClass instead of returning a value, so their results are
 * shared across the program. Each method catches Exception itself and prints the stack trace, so a
 * bad response gives a partial or empty result rather than an error.
 */
package com.lorralix.honeycomb.util;

import com.lorralix.honeycomb.bean.AppClass;
import com.lorralix.honeycomb.bean.AttendanceClass;
import com.lorralix.honeycomb.bean.CityClass;
import com.lorralix.honeycomb.bean.CompetitorClass;
import com.lorralix.honeycomb.bean.CropClass;
import com.lorralix.honeycomb.bean.DemoClass;
import com.lorralix.honeycomb.bean.DistributorClass;
import com.lorralix.honeycomb.bean.DlrClass;
import com.lorralix.honeycomb.bean.FarmerClass;
import com.lorralix.honeycomb.bean.FarmerMeetingClass;
import com.lorralix.honeycomb.bean.FieldDayClass;
import com.lorralix.honeycomb.bean.MdoActivityClass;
import com.lorralix.honeycomb.bean.MdoClass;
import com.lorralix.honeycomb.bean.ProductClass;
import com.lorralix.honeycomb.bean.RetailerClass;
import com.lorralix.honeycomb.bean.RouteClass;
import com.lorralix.honeycomb.bean.SchemePointClass;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.bean.StateClass;
import com.lorralix.honeycomb.bean.TerritoryClass;
import com.lorralix.honeycomb.bean.UserClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own; every member is static, so callers use the class directly without
 * making an instance.
 */
public class JsonParser {

    /**
     * Returns null only when strValue does not parse as a JSON array, because clsObj is created
     * after the parse succeeds. An empty array gives an AppClass on which no setter was called.
     * With several rows, every row overwrites the same four fields, so the last row's values are
     * returned.
     */
    public static AppClass appVersionParser(String strValue) {
        AppClass clsObj = null;
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            // Creating the bean here, after the array parsed, is what separates the null result
            // (unparseable text) from the empty one (zero rows).
            clsObj = new AppClass();
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                // If a later row lacks one of these keys, getString throws and the bean keeps a
                // mix: values from earlier rows plus whatever this row set before the missing key.
                clsObj.setAppVersionCode(jsonObj.getString("APP_VERSION_CODE"));
                clsObj.setAppVersionName(jsonObj.getString("APP_VERSION_NAME"));
                clsObj.setForceUpdate(jsonObj.getString("FORCE_UPDATE"));
                clsObj.setUnderMaintenance(jsonObj.getString("UNDER_MAINTENANCE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clsObj;
    }

    /**
     * Expects a single JSON object, not an array, and stores the login data in static UserClass
     * fields instead of returning it. Fields are assigned in order, so a failure part-way (a
     * missing key or a non-numeric USER_ID) leaves the earlier fields updated and the later ones
     * holding whatever they held before.
     */
    public static void loginParser(String strValue) {
        try {
            JSONObject jsonObj = new JSONObject(strValue);
            // Integer.valueOf works on the string form; a value such as "12a" throws
            // NumberFormatException, which is caught below and skips every assignment in this
            // method, userId included.
            UserClass.userId = Integer.valueOf(jsonObj.getString("USER_ID"));
            UserClass.userName = jsonObj.getString("USER_NAME");
            UserClass.userType = jsonObj.getString("USER_TYPE");
            UserClass.checkInStatus = jsonObj.getString("CHECK_IN_STATUS");
            UserClass.checkInOutStatus = jsonObj.getString("CHECK_IN_OUT_STATUS");
            UserClass.employeeType = jsonObj.getString("EMPLOYEE_TYPE");
            // The name and location fields from here on go through StringMethod.inItCap, while the
            // id and the status and type flags above are stored as received.
            UserClass.mdoName = StringMethod.inItCap(jsonObj.getString("MDO_NAME"));
            UserClass.territory = StringMethod.inItCap(jsonObj.getString("TERRITORY"));
            UserClass.region = StringMethod.inItCap(jsonObj.getString("REGION"));
            UserClass.zone = StringMethod.inItCap(jsonObj.getString("ZONE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one RouteClass per element with a numeric ROUTE_ID and the raw ROUTE_NAME. A route is
     * added only after both setters succeed, so a bad row ends the loop: for three rows where the
     * second has ROUTE_ID "x", the list holds only the first route.
     */
    public static List<RouteClass> routeNameListParser(String strValue){
        List<RouteClass> routeList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                RouteClass clsObj = new RouteClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setiRouteId(Integer.valueOf(jsonObj.getString("ROUTE_ID")));
                clsObj.setsRouteName(jsonObj.getString("ROUTE_NAME"));
                routeList.add(clsObj);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return routeList;
    }

    /**
     * Sorts each row by its COL_FLAG into the shared static state name, city list and territory
     * list, and returns nothing. COL_FLAG is compared ignoring case, and rows with any other flag
     * are skipped. STATE rows overwrite StateClass.sStateName, so with several the last one
     * stands, while CITY and TERRITORY rows append. This method appends to the static lists
     * without clearing them first.
     */
    public static void pinCodeWiseDetParser(String strValue) {
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                String tempValue = jsonObj.getString("COL_FLAG");
                if(tempValue.equalsIgnoreCase("STATE")) {
                    StateClass.sStateName = StringMethod.inItCap(jsonObj.getString("COL_VALUE"));
                }
                else if(tempValue.equalsIgnoreCase("CITY")) {
                    CityClass clsObj = new CityClass();
                    clsObj.setCityName(StringMethod.inItCap(jsonObj.getString("COL_VALUE")));
                    // Each CITY row becomes a new bean appended to the static CityClass.cityList,
                    // with its value passed through StringMethod.inItCap.
                    CityClass.cityList.add(clsObj);
                }
                else if(tempValue.equalsIgnoreCase("TERRITORY")) {
                    TerritoryClass clsObj = new TerritoryClass();
                    clsObj.setTerritoryName(StringMethod.inItCap(jsonObj.getString("COL_VALUE")));
                    TerritoryClass.territoryList.add(clsObj);
                }
            }
            // The checks use the lists' total size, which includes entries already present before
            // this call. With no city at all, one "Other" city is added. The territory check sits
            // in the else branch, so it runs only when the city list is not empty. If the loop
            // throws, neither check runs.
            if (CityClass.cityList.size() == 0) {
                CityClass clsObj = new CityClass();
                clsObj.setCityName("Other");
                CityClass.cityList.add(clsObj);
            }
            else if(TerritoryClass.territoryList.size() == 0) {
                TerritoryClass clsObj = new TerritoryClass();
                clsObj.setTerritoryName("Other");
                TerritoryClass.territoryList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each TerritoryClass gets only REGION and ZONE, both through StringMethod.inItCap; no
     * territory name is set on these beans.
     */
    public static List<TerritoryClass> territoryRegionZoneParser(String strValue){
        List<TerritoryClass> territoryList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                TerritoryClass clsObj = new TerritoryClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setRegion(StringMethod.inItCap(jsonObj.getString("REGION")));
                clsObj.setZone(StringMethod.inItCap(jsonObj.getString("ZONE")));
                territoryList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return territoryList;
    }

    /**
     * The distributor code is stored raw and the name goes through StringMethod.inItCap.
     * distributorAssociatedWithMdoParser2 reads the same two keys into SpinnerValuesClass.
     */
    public static List<DistributorClass> distributorAssociatedWithMdoParser(String strValue){
        List<DistributorClass> distributorList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                DistributorClass clsObj = new DistributorClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setDistributorCode(jsonObj.getString("DISTRIBUTOR_CODE"));
                clsObj.setDistributorName(StringMethod.inItCap(jsonObj.getString("DISTRIBUTOR_NAME")));
                distributorList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return distributorList;
    }

    /**
     * Reads a JSON object whose keys are camel-case, unlike the upper-case keys used elsewhere
     * here, and writes only userId and mobileNumber into UserClass. A non-numeric userId throws
     * before anything is assigned, so both fields keep their previous values.
     */
    public static void userParser(String strValue) {
        try {
            JSONObject jsonObj = new JSONObject(strValue);
            UserClass.userId = Integer.valueOf(jsonObj.getString("userId"));
            UserClass.mobileNumber = jsonObj.getString("mobileNumber");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each FarmerClass carries two forms of the name. valueFlag holds FARMER_NAME after
     * StringMethod.inItCap, and farmerName is a display string built from it. For a row whose
     * transformed name is N, mobile is M and transformed city is C, farmerName becomes "N | M |
     * C".
     */
    public static List<FarmerClass> farmerListParser(String strValue) {
        List<FarmerClass> farmerList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                FarmerClass clsObj = new FarmerClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setFarmerId(Integer.valueOf(jsonObj.getString("FARMER_ID")));
                clsObj.setValueFlag(StringMethod.inItCap(jsonObj.getString("FARMER_NAME")));
                clsObj.setCity(StringMethod.inItCap(jsonObj.getString("CITY")));
                clsObj.setMobileNumber(jsonObj.getString("MOBILE_NUMBER"));
                // Reads back the three values just set through the getters, so this line has to
                // stay after those setters.
                clsObj.setFarmerName(clsObj.getValueFlag() + " | " + clsObj.getMobileNumber() + " | " + clsObj.getCity());
                farmerList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return farmerList;
    }

    /**
     * Only CROP_NAME is read, through StringMethod.inItCap. The variable is declared outside the
     * loop, but a new CropClass is made on each pass, so the list entries are distinct objects.
     */
    public static List<CropClass> cropListParser(String strValue) {
        List<CropClass> cropList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            CropClass clsObj = null;
            for(int i = 0; i < jsonArr.length(); i++) {
                clsObj = new CropClass();
                clsObj.setCropName(StringMethod.inItCap(jsonArr.getJSONObject(i).getString("CROP_NAME")));
                cropList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return cropList;
    }

    /**
     * Stores the PRODUCT_GROUP value as the product name, so each entry is a group name.
     * productGroupWiseProductListParser, by contrast, reads code, description, rate, unit and
     * price.
     */
    public static List<ProductClass> productListParser(String strValue) {
        List<ProductClass> productList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                ProductClass clsObj = new ProductClass();
                clsObj.setProductName(StringMethod.inItCap(jsonArr.getJSONObject(i).getString("PRODUCT_GROUP")));
                productList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * One SpinnerValuesClass per row, with only valueName set from ACTIVITY. No trailing "Other"
     * entry is appended here, unlike competitorListParser.
     */
    public static List<SpinnerValuesClass> competitorActivityListParser(String strValue) {
        List<SpinnerValuesClass> activityList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            SpinnerValuesClass clsObj = null;
            for(int i = 0; i < jsonArr.length(); i++) {
                clsObj = new SpinnerValuesClass();
                clsObj.setValueName(StringMethod.inItCap(jsonArr.getJSONObject(i).getString("ACTIVITY")));
                activityList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return activityList;
    }

    /**
     * Each row fills three slots, all through StringMethod.inItCap: COL_TYPE into valueFlag, VALUE
     * into valueName and CATEGORY into attribute. Because valueFlag carries the type, one response
     * can hold several kinds of value in a single list.
     */
    public static List<SpinnerValuesClass> problemAndStageListParser(String strValue) {
        List<SpinnerValuesClass> problemAndStageList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            SpinnerValuesClass clsObj = null;
            for(int i = 0; i < jsonArr.length(); i++) {
                clsObj = new SpinnerValuesClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setValueFlag(StringMethod.inItCap(jsonObj.getString("COL_TYPE")));
                clsObj.setValueName(StringMethod.inItCap(jsonObj.getString("VALUE")));
                clsObj.setAttribute(StringMethod.inItCap(jsonObj.getString("CATEGORY")));
                problemAndStageList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return problemAndStageList;
    }

    /**
     * Uses the same mapping as problemAndStageListParser but without CATEGORY, so attribute stays
     * unset on these entries.
     */
    public static List<SpinnerValuesClass> activityValueListParser(String strValue) {
        List<SpinnerValuesClass> activityValueList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                SpinnerValuesClass clsObj = new SpinnerValuesClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setValueFlag(StringMethod.inItCap(jsonObj.getString("COL_TYPE")));
                clsObj.setValueName(StringMethod.inItCap(jsonObj.getString("VALUE")));
                activityValueList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return activityValueList;
    }

    /**
     * Builds summary rows for a demo list: id, LOCATION_NAME stored as village, demo date,
     * follow-up flag and a follow-up date that is blanked or formatted. demoMasterDetailsParser
     * stores FOLLOW_UP_DATE as received instead.
     */
    public static List<DemoClass> demoMasterDetailsListParser(String strValue) {
        List<DemoClass> demoList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                DemoClass clsObj = new DemoClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setRowId(jsonObj.getString("DEMO_ID"));
                clsObj.setVillage(jsonObj.getString("LOCATION_NAME"));
                clsObj.setDemoDate(jsonObj.getString("DEMO_DATE"));
                clsObj.setFollowUpDemoFlag(jsonObj.getString("FOLLOW_UP_DEMO_FLAG"));
                // A follow-up date that contains the all-zero timestamp text, or is empty, becomes
                // "", so only other values reach StringMethod.getFormatDate. The test uses
                // contains, so a value with extra text around the zero timestamp is blanked as
                // well.
                if(jsonObj.getString("FOLLOW_UP_DATE").contains("0000-00-00 00:00:00")
                        || jsonObj.getString("FOLLOW_UP_DATE").equals("")) {
                    clsObj.setFollowUpDate("");
                }
                else {
                    clsObj.setFollowUpDate(StringMethod.getFormatDate(jsonObj.getString("FOLLOW_UP_DATE")));
                }
                demoList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return demoList;
    }

    /**
     * Expects an array but returns one DemoClass. Every row overwrites the same object, so with
     * several rows the last row's values remain. For an empty array, the bean comes back with no
     * setter called. If a row fails part-way, the fields set earlier in that row and the later
     * fields from previous rows stay. Values are stored as received except DEMO_NAME, which goes
     * through StringMethod.inItCap.
     */
    public static DemoClass demoMasterDetailsParser(String strValue) {
        DemoClass clsObj = new DemoClass();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setRowId(jsonObj.getString("DEMO_ID"));
                clsObj.setVillage(jsonObj.getString("LOCATION_NAME"));
                clsObj.setFarmerName(jsonObj.getString("FARMER_NAME"));
                clsObj.setCrop(jsonObj.getString("CROP"));
                clsObj.setCropDescription(jsonObj.getString("CROP_DESCRIPTION"));
                clsObj.setProblem(jsonObj.getString("PROBLEM"));
                clsObj.setProblemStage(jsonObj.getString("PROBLEM_STAGE"));
                clsObj.setDemoType(jsonObj.getString("DEMO_TYPE"));
                clsObj.setDemoDate(jsonObj.getString("DEMO_DATE"));
                clsObj.setFollowUpDate(jsonObj.getString("FOLLOW_UP_DATE"));
                clsObj.setFieldDayPlan(jsonObj.getString("FIELD_DAY_PLAN"));
                clsObj.setNoOfFieldDay(jsonObj.getString("NO_OF_FIELD_DAYS"));
                clsObj.setProduct(jsonObj.getString("PRODUCT_NAME"));
                clsObj.setPinCode(jsonObj.getString("PIN_CODE"));
                clsObj.setState(jsonObj.getString("STATE"));
                clsObj.setCity(jsonObj.getString("CITY"));
                clsObj.setTerritory(jsonObj.getString("TERRITORY"));
                clsObj.setRegion(jsonObj.getString("REGION"));
                clsObj.setZone(jsonObj.getString("ZONE"));
                clsObj.setVisitPurpose(jsonObj.getString("VISIT_PURPOSE"));
                clsObj.setDemoStatus(jsonObj.getString("DEMO_STATUS"));
                clsObj.setDemoName(StringMethod.inItCap(jsonObj.getString("DEMO_NAME")));
                clsObj.setResultTag(jsonObj.getString("RESULT_TAG"));
                clsObj.setFollowUpDemoFlag(jsonObj.getString("FOLLOW_UP_DEMO_FLAG"));
                clsObj.setRemarks(jsonObj.getString("REMARKS"));
                clsObj.setInfestation(jsonObj.getString("INFESTATION"));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return clsObj;
    }

    /**
     * Summary rows only: the id, LOCATION_NAME stored as village, and the field day date, all kept
     * as received strings.
     */
    public static List<FieldDayClass> fieldDayMasterDetailsListParser(String strValue) {
        List<FieldDayClass> fieldDayList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                FieldDayClass clsObj = new FieldDayClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setFieldDayId(jsonObj.getString("FIELD_DAY_ID"));
                clsObj.setVillage(jsonObj.getString("LOCATION_NAME"));
                clsObj.setFieldDayDate(jsonObj.getString("FIELD_DAY_DATE"));
                fieldDayList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return fieldDayList;
    }

    /**
     * Follows the same single-bean pattern as demoMasterDetailsParser: one FieldDayClass is reused
     * for every row, so the last row wins and an empty array gives a bean with nothing set. Every
     * value, counts included, is stored as a received string with no conversion.
     */
    public static FieldDayClass fieldDayMasterDetailsParser(String strValue) {
        FieldDayClass clsObj = new FieldDayClass();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setFieldDayId(jsonObj.getString("FIELD_DAY_ID"));
                clsObj.setDemoDate(jsonObj.getString("DEMO_DATE"));
                clsObj.setFarmerName(jsonObj.getString("FARMER_NAME"));
                clsObj.setVillage(jsonObj.getString("LOCATION_NAME"));
                // Key and setter names differ in several places: ATTACHED_DEALER feeds
                // dealerAttachedTo, DEMO_PLOT_LAST_VISIT_DATE feeds demoLastVisitDate and
                // FARMERS_FEEDBACK feeds farmerFeedback. Check both sides when the response
                // changes.
                clsObj.setDealerAttachedTo(jsonObj.getString("ATTACHED_DEALER"));
                clsObj.setNoOfDealers(jsonObj.getString("NO_OF_DEALERS"));
                clsObj.setNoOfFarmers(jsonObj.getString("NO_OF_FARMERS"));
                clsObj.setCrop(jsonObj.getString("CROP"));
                clsObj.setCropDescription(jsonObj.getString("CROP_DESCRIPTION"));
                clsObj.setDemoProduct(jsonObj.getString("DEMO_PRODUCT"));
                clsObj.setDemoLastVisitDate(jsonObj.getString("DEMO_PLOT_LAST_VISIT_DATE"));
                clsObj.setFieldDayDate(jsonObj.getString("FIELD_DAY_DATE"));
                clsObj.setFarmerFeedback(jsonObj.getString("FARMERS_FEEDBACK"));
                clsObj.setPinCode(jsonObj.getString("PIN_CODE"));
                clsObj.setState(jsonObj.getString("STATE"));
                clsObj.setCity(jsonObj.getString("CITY"));
                clsObj.setTerritory(jsonObj.getString("TERRITORY"));
                clsObj.setRegion(jsonObj.getString("REGION"));
                clsObj.setZone(jsonObj.getString("ZONE"));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return clsObj;
    }

    /**
     * Summary rows with id, city and meeting date. Here the city is stored without
     * StringMethod.inItCap.
     */
    public static List<FarmerMeetingClass> farmerMeetingMasterDetailsListParser(String strValue) {
        List<FarmerMeetingClass> farmerMeetingList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                FarmerMeetingClass clsObj = new FarmerMeetingClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setFarmerMeetingId(jsonObj.getString("FARMER_MEETING_ID"));
                clsObj.setCity(jsonObj.getString("CITY"));
                clsObj.setMeetingDate(jsonObj.getString("MEETING_DATE"));
                farmerMeetingList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return farmerMeetingList;
    }

    /**
     * Single-bean pattern: the last row wins, and an empty array gives an unfilled bean. Some keys
     * here differ from the other detail parsers, such as NO_OF_FARMER and PRODUCT where others
     * read NO_OF_FARMERS or PRODUCT_NAME. A row missing any key stops parsing at that key.
     */
    public static FarmerMeetingClass farmerMeetingMasterDetailsParser(String strValue) {
        FarmerMeetingClass clsObj = new FarmerMeetingClass();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setFarmerMeetingId(jsonObj.getString("FARMER_MEETING_ID"));
                clsObj.setMeetingDate(jsonObj.getString("MEETING_DATE"));
                clsObj.setNoOfDealers(jsonObj.getString("NO_OF_DEALERS"));
                clsObj.setCrop(jsonObj.getString("CROP"));
                clsObj.setCropDescription(jsonObj.getString("CROP_DESCRIPTION"));
                clsObj.setProblem(jsonObj.getString("PROBLEM"));
                clsObj.setProblemStage(jsonObj.getString("PROBLEM_STAGE"));
                clsObj.setProduct(jsonObj.getString("PRODUCT"));
                clsObj.setNoOfFarmers(jsonObj.getString("NO_OF_FARMER"));
                clsObj.setRemarks(jsonObj.getString("REMARKS"));
                clsObj.setPinCode(jsonObj.getString("PIN_CODE"));
                clsObj.setState(jsonObj.getString("STATE"));
                clsObj.setCity(jsonObj.getString("CITY"));
                clsObj.setTerritory(jsonObj.getString("TERRITORY"));
                clsObj.setRegion(jsonObj.getString("REGION"));
                clsObj.setZone(jsonObj.getString("ZONE"));
                // Distributor and retailer are kept as plain name strings on the meeting.
                // retailerMasterDetailsParser builds a nested DistributorClass instead.
                clsObj.setDistributor(jsonObj.getString("DISTRIBUTOR_NAME"));
                clsObj.setRetailer(jsonObj.getString("RETAILER_NAME"));
                clsObj.setProblemCategory(jsonObj.getString("PROBLEM_CATEGORY"));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return clsObj;
    }

    /**
     * Reads id and name per row, both unformatted.
     */
    public static List<CompetitorClass> competitorsMasterDetailsListParser(String strValue) {
        List<CompetitorClass> competitorList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                CompetitorClass clsObj = new CompetitorClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setCompetitorId(jsonObj.getString("COMPETITOR_ID"));
                clsObj.setCompetitorName(jsonObj.getString("COMPETITOR_NAME"));
                competitorList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return competitorList;
    }

    /**
     * Single-bean pattern over an array, so the last row wins. OTHER_COMPETITOR_NAME is read on
     * every row, so a response without that key fails at the final setter even when the other
     * fields are present. The fields already set stay on the returned bean.
     */
    public static CompetitorClass competitorsMasterDetailsParser(String strValue) {
        CompetitorClass clsObj = new CompetitorClass();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setCompetitorId(jsonObj.getString("COMPETITOR_ID"));
                clsObj.setCompetitorName(jsonObj.getString("COMPETITOR_NAME"));
                clsObj.setCrop(jsonObj.getString("CROP"));
                clsObj.setCropDescription(jsonObj.getString("CROP_DESCRIPTION"));
                clsObj.setProduct(jsonObj.getString("PRODUCT"));
                clsObj.setActivity(jsonObj.getString("ACTIVITY"));
                clsObj.setRemarks(jsonObj.getString("REMARKS"));
                clsObj.setOtherCompetitorName(jsonObj.getString("OTHER_COMPETITOR_NAME"));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return clsObj;
    }

    /**
     * Summary per retailer: RETAILER_NAME becomes ownerName and OUTLET_NAME is kept separately. No
     * fallback for an empty outlet name is applied here, unlike mdoWiseRetailerListParser.
     */
    public static List<RetailerClass> retailerMasterDetailsListParser(String strValue){
        List<RetailerClass> retailerList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                RetailerClass clsObj = new RetailerClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setRetailerId(jsonObj.getString("RETAILER_ID"));
                clsObj.setOutletName(jsonObj.getString("OUTLET_NAME"));
                clsObj.setOwnerName(jsonObj.getString("RETAILER_NAME"));
                clsObj.setCity(jsonObj.getString("CITY"));
                retailerList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return retailerList;
    }

    /**
     * Returns a list even though each row is a full detail record. Every row gets its own
     * RetailerClass and its own DistributorClass.
     */
    public static List<RetailerClass> retailerMasterDetailsParser(String strValue){
        List<RetailerClass> retailerList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                RetailerClass clsObj = new RetailerClass();
                DistributorClass distributorObj = new DistributorClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setRetailerId(jsonObj.getString("RETAILER_ID"));
                clsObj.setOutletName(jsonObj.getString("OUTLET_NAME"));
                clsObj.setOwnerName(jsonObj.getString("RETAILER_NAME"));
                clsObj.setMobileNumber(jsonObj.getString("MOBILE_NUMBER"));
                clsObj.setEmail(jsonObj.getString("EMAIL"));
                clsObj.setRouteName(jsonObj.getString("ROUTE_NAME"));
                clsObj.setAddress(jsonObj.getString("ADDRESS"));
                clsObj.setPinCode(jsonObj.getString("PIN_CODE"));
                clsObj.setState(jsonObj.getString("STATE"));
                clsObj.setCity(jsonObj.getString("CITY"));
                clsObj.setTerritory(jsonObj.getString("TERRITORY"));
                clsObj.setRegion(jsonObj.getString("REGION"));
                clsObj.setZone(jsonObj.getString("ZONE"));

                // The distributor code and name from the same row go into the nested
                // DistributorClass rather than onto the retailer itself.
                distributorObj.setDistributorCode(jsonObj.getString("DISTRIBUTOR_CODE"));
                distributorObj.setDistributorName(jsonObj.getString("DISTRIBUTOR_NAME"));

                // The distributor is attached before the retailer is added. A row that throws
                // earlier is never added, so every retailer in the list has had its distributor
                // set.
                clsObj.setDistributor(distributorObj);
                retailerList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return retailerList;
    }

    /**
     * Like farmerListParser, but farmerName is the raw FARMER_NAME, with no composite display
     * string and no StringMethod.inItCap.
     */
    public static List<FarmerClass> farmerMasterDetailsListParser(String strValue){
        List<FarmerClass> farmerList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                FarmerClass clsObj = new FarmerClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setFarmerId(Integer.valueOf(jsonObj.getString("FARMER_ID")));
                clsObj.setFarmerName(jsonObj.getString("FARMER_NAME"));
                farmerList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return farmerList;
    }

    /**
     * Single-bean pattern: the last row wins, and an empty array leaves the bean unfilled.
     * FARMER_ID is the only numeric conversion and the first setter, so a non-numeric id stops
     * parsing before anything from that row is stored.
     */
    public static FarmerClass farmerMasterDetailsParser(String strValue){
        FarmerClass farmerObj = new FarmerClass();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                farmerObj.setFarmerId(Integer.valueOf(jsonObj.getString("FARMER_ID")));
                farmerObj.setFarmerName(jsonObj.getString("FARMER_NAME"));
                farmerObj.setFatherName(jsonObj.getString("FATHER_NAME"));
                farmerObj.setDob(jsonObj.getString("DOB"));
                farmerObj.setMobileNumber(jsonObj.getString("MOBILE_NUMBER"));
                farmerObj.setDecisionMakerName(jsonObj.getString("DECISION_MAKER_NAME"));
                farmerObj.setDecisionMakerNumber(jsonObj.getString("DECISION_MAKER_MOBILE"));
                farmerObj.setVillage(jsonObj.getString("VILLAGE"));
                farmerObj.setPinCode(jsonObj.getString("PIN_CODE"));
                farmerObj.setState(jsonObj.getString("STATE"));
                farmerObj.setCity(jsonObj.getString("CITY"));
                farmerObj.setTerritory(jsonObj.getString("TERRITORY"));
                farmerObj.setRegion(jsonObj.getString("REGION"));
                farmerObj.setZone(jsonObj.getString("ZONE"));
                farmerObj.setLand(jsonObj.getString("LAND"));
                farmerObj.setIrrigatedLand(jsonObj.getString("IRRIGATED_LAND"));
                farmerObj.setDryLand(jsonObj.getString("DRY_LAND"));
                farmerObj.setCrop(jsonObj.getString("CROP"));
                farmerObj.setAtulProductUse(jsonObj.getString("ATUL_PRODUCT_USE"));
                // ACTIVITY_DONE feeds activity and, just below, DECISION_MAKER_SELF feeds
                // decisionMaker; the decision maker's mobile number went into decisionMakerNumber
                // above.
                farmerObj.setActivity(jsonObj.getString("ACTIVITY_DONE"));
                farmerObj.setRemarks(jsonObj.getString("REMARKS"));
                farmerObj.setDecisionMaker(jsonObj.getString("DECISION_MAKER_SELF"));
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return farmerObj;
    }

    /**
     * Keeps only the id and a display name for each retailer.
     */
    public static List<RetailerClass> mdoWiseRetailerListParser(String strValue) {
        List<RetailerClass> retailerList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                RetailerClass clsObj = new RetailerClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setRetailerId(jsonObj.getString("RETAILER_ID"));

                // Falls back to RETAILER_NAME only when OUTLET_NAME is exactly the empty string; a
                // value made of spaces is kept as the outlet name. Either way, the chosen value
                // goes through StringMethod.inItCap.
                if(!jsonObj.getString("OUTLET_NAME").equals("")){
                    clsObj.setOutletName(StringMethod.inItCap(jsonObj.getString("OUTLET_NAME")));
                }
                else{
                    clsObj.setOutletName(StringMethod.inItCap(jsonObj.getString("RETAILER_NAME")));
                }
                retailerList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return retailerList;
    }

    /**
     * Maps TYPE_NAME to attendanceType, LEAVE_NAME to presentType and TYPE_FLAG to valueFlag, each
     * through StringMethod.inItCap. As a result, valueFlag holds the transformed flag, not the raw
     * one.
     */
    public static List<AttendanceClass> attendanceTypeListParser(String strValue){
        List<AttendanceClass> attendanceList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                AttendanceClass clsObj = new AttendanceClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setAttendanceType(StringMethod.inItCap(jsonObj.getString("TYPE_NAME")));
                clsObj.setPresentType(StringMethod.inItCap(jsonObj.getString("LEAVE_NAME")));
                clsObj.setValueFlag(StringMethod.inItCap(jsonObj.getString("TYPE_FLAG")));
                attendanceList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return attendanceList;
    }

    /**
     * CHECK_IN_STATUS goes to valueName and CHECK_IN_OUT_STATUS to valueFlag, both raw. These are
     * the same two keys that loginParser stores on UserClass.
     */
    public static List<SpinnerValuesClass> checkInOutStatusParser(String strValue){
        List<SpinnerValuesClass> statusList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                SpinnerValuesClass clsObj = new SpinnerValuesClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setValueName(jsonObj.getString("CHECK_IN_STATUS"));
                clsObj.setValueFlag(jsonObj.getString("CHECK_IN_OUT_STATUS"));
                statusList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return statusList;
    }

    /**
     * One MdoActivityClass per row: COL_FLAG as valueFlag, plus date, times, route and calendar
     * parts, all as received strings. DAY_OF_WEEK is stored as dayName.
     */
    public static List<MdoActivityClass> mdoActivityParser(String strValue){
        List<MdoActivityClass> activityList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                MdoActivityClass clsObj = new MdoActivityClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setValueFlag(jsonObj.getString("COL_FLAG"));
                clsObj.setCheckInDate(jsonObj.getString("CHECK_IN_DATE"));
                clsObj.setCheckInTime(jsonObj.getString("CHECK_IN_TIME"));
                clsObj.setCheckOutTime(jsonObj.getString("CHECK_OUT_TIME"));
                clsObj.setRouteName(jsonObj.getString("ROUTE_NAME"));
                clsObj.setYear(jsonObj.getString("YEAR"));
                clsObj.setMonthName(jsonObj.getString("MONTH_NAME"));
                clsObj.setDayName(jsonObj.getString("DAY_OF_WEEK"));
                activityList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return activityList;
    }

    /**
     * Reuses MdoActivityClass for attendance rows: PRESENT_TYPE goes to attendanceType and
     * PRODUCTIVE_DAY to productiveDay. valueFlag, route and the calendar fields stay unset.
     */
    public static List<MdoActivityClass> attendanceDetailsParser(String strValue){
        List<MdoActivityClass> activityList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                MdoActivityClass clsObj = new MdoActivityClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setCheckInDate(jsonObj.getString("CHECK_IN_DATE"));
                clsObj.setCheckInTime(jsonObj.getString("CHECK_IN_TIME"));
                clsObj.setCheckOutTime(jsonObj.getString("CHECK_OUT_TIME"));
                clsObj.setAttendanceType(jsonObj.getString("PRESENT_TYPE"));
                clsObj.setProductiveDay(jsonObj.getString("PRODUCTIVE_DAY"));
                activityList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return activityList;
    }

    /**
     * LEAVE_ID becomes an integer valueId. A non-numeric id ends the loop, so for ids "1", "2",
     * "x" only two leave types come back.
     */
    public static List<SpinnerValuesClass> leaveTypeListParser(String strValue){
        List<SpinnerValuesClass> leaveList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                SpinnerValuesClass clsObj = new SpinnerValuesClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setValueId(Integer.valueOf(jsonObj.getString("LEAVE_ID")));
                clsObj.setValueName(StringMethod.inItCap(jsonObj.getString("LEAVE_NAME")));
                leaveList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return leaveList;
    }

    /**
     * Unlike the other single-record parsers, this one makes a fresh MdoClass per row. An empty
     * array, or a failure before the first row, returns null; several rows return the last. A
     * failure inside a row returns that row's partly filled bean, not the previous complete one.
     */
    public static MdoClass mdoProfileDetailParser(String strValue){
        MdoClass clsObj = null;
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                clsObj = new MdoClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setUserName(StringMethod.inItCap(jsonObj.getString("MDO_NAME")));
                clsObj.setMobileNumber(jsonObj.getString("MOBILE_NUMBER"));
                clsObj.setEmail(jsonObj.getString("EMAIL"));
                clsObj.setDob(jsonObj.getString("DOB"));
                clsObj.setAnniversaryDate(jsonObj.getString("ANNIVERSARY_DATE"));
                clsObj.setBankName(StringMethod.inItCap(jsonObj.getString("BANK_NAME")));
                clsObj.setBankAccountNumber(jsonObj.getString("BANK_ACCOUNT_NUMBER"));
                clsObj.setIfscCode(jsonObj.getString("IFSC_CODE"));
                clsObj.setAddress(jsonObj.getString("ADDRESS"));
                clsObj.setTerritory(StringMethod.inItCap(jsonObj.getString("TERRITORY")));
                clsObj.setHeadQuarter(StringMethod.inItCap(jsonObj.getString("HEAD_QUARTER")));
                clsObj.setReportingManager(StringMethod.inItCap(jsonObj.getString("REPORTING_MANAGER")));
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return clsObj;
    }

    /**
     * CONVERSION_RATE and PRICE arrive as strings and are parsed with Double.valueOf. A value such
     * as "" or "12,5" throws NumberFormatException, so the list ends at the product before it.
     * PRODUCT_DESCRIPTION, through StringMethod.inItCap, becomes the product name.
     */
    public static List<ProductClass> productGroupWiseProductListParser(String strValue){
        List<ProductClass> productList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                ProductClass clsObj = new ProductClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setProductCode(jsonObj.getString("PRODUCT_CODE"));
                clsObj.setProductName(StringMethod.inItCap(jsonObj.getString("PRODUCT_DESCRIPTION")));
                clsObj.setConversionRate(Double.valueOf(jsonObj.getString("CONVERSION_RATE")));
                clsObj.setUom(jsonObj.getString("UOM"));
                clsObj.setPrice(Double.valueOf(jsonObj.getString("PRICE")));
                productList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Uses the same COL_FLAG and COL_VALUE layout as pinCodeWiseDetParser, but returns every row
     * as a SpinnerValuesClass instead of sorting them into static lists. The flag is stored raw;
     * only the value goes through StringMethod.inItCap.
     */
    public static List<SpinnerValuesClass> farmerMasterListParser(String strValue){
        List<SpinnerValuesClass> valueList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            SpinnerValuesClass clsObj = null;
            for(int i = 0; i < jsonArr.length(); i++) {
                clsObj = new SpinnerValuesClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setValueFlag(jsonObj.getString("COL_FLAG"));
                clsObj.setValueName(StringMethod.inItCap(jsonObj.getString("COL_VALUE")));
                valueList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return valueList;
    }

    /**
     * Header-level rows: HEADER_ID plus PRODUCT_GROUP after StringMethod.inItCap.
     */
    public static List<DlrClass> dlrDetailsListParser(String strValue){
        List<DlrClass> dlrList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                DlrClass clsObj = new DlrClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setHeaderId(jsonObj.getString("HEADER_ID"));
                clsObj.setProductGroup(StringMethod.inItCap(jsonObj.getString("PRODUCT_GROUP")));
                dlrList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return dlrList;
    }

    /**
     * Line-level rows: each DlrClass carries both HEADER_ID and LINE_ID, which links it to the
     * header ids read by dlrDetailsListParser. LIQUIDATED_QUANTITY stays a string.
     */
    public static List<DlrClass> dlrDetailsParser(String strValue){
        List<DlrClass> dlrList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                DlrClass clsObj = new DlrClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setHeaderId(jsonObj.getString("HEADER_ID"));
                clsObj.setLineId(jsonObj.getString("LINE_ID"));
                clsObj.setProductCode(jsonObj.getString("PRODUCT_CODE"));
                clsObj.setProductName(jsonObj.getString("PRODUCT_NAME"));
                clsObj.setUom(jsonObj.getString("UOM"));
                clsObj.setLiquidatedQty(jsonObj.getString("LIQUIDATED_QUANTITY"));
                dlrList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return dlrList;
    }

    /**
     * Quantity, per-unit point and total are stored as received strings. Nothing is multiplied or
     * checked here, so TOTAL_POINT is exactly what the server sent. Only PRODUCT_GROUP goes
     * through StringMethod.inItCap.
     */
    public static List<SchemePointClass> schemePointDetailsParser(String strValue){
        List<SchemePointClass> resultList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                SchemePointClass clsObj = new SchemePointClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setRetailerName(jsonObj.getString("RETAILER_NAME"));
                clsObj.setProductGroup(StringMethod.inItCap(jsonObj.getString("PRODUCT_GROUP")));
                clsObj.setLiquidatedQty(jsonObj.getString("LIQUIDATED_QUANTITY"));
                clsObj.setPerUnitPoint(jsonObj.getString("POINT_PER_UOM"));
                clsObj.setTotalPoints(jsonObj.getString("TOTAL_POINT"));
                resultList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return resultList;
    }

    public static void sendJson(){
        JSONArray jsonArr = new JSONArray();
        try{
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("name", "123");
            jsonObj.put("division", "1");
            jsonArr.put(jsonObj);
            JSONObject jsonObj2 = new JSONObject();
            jsonObj2.put("name", "1234");
            jsonObj2.put("division", "1");
            jsonArr.put(jsonObj2);
            System.out.println("json output : " + jsonArr.toString());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only PRODUCT from each row, through StringMethod.inItCap.
     */
    public static List<ProductClass> productAndTankMixListParser(String strValue){
        List<ProductClass> productList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                ProductClass clsObj = new ProductClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setProductName(StringMethod.inItCap(jsonObj.getString("PRODUCT")));
                productList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * The name goes through StringMethod.inItCap, while IMAGE_URL and FILE_URL are stored
     * unchanged. A row missing either URL key ends parsing there.
     */
    public static List<ProductClass> promotionalProductListParser(String strValue){
        List<ProductClass> productList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                ProductClass clsObj = new ProductClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setProductName(StringMethod.inItCap(jsonObj.getString("PRODUCT_NAME")));
                clsObj.setImageUrl(jsonObj.getString("IMAGE_URL"));
                clsObj.setFileUrl(jsonObj.getString("FILE_URL"));
                productList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Returns competitor names as spinner values, followed by one fixed "Other" entry.
     */
    public static List<SpinnerValuesClass> competitorListParser(String strValue) {
        List<SpinnerValuesClass> competitorList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                SpinnerValuesClass clsObj = new SpinnerValuesClass();
                clsObj.setValueName(StringMethod.inItCap(jsonArr.getJSONObject(i).getString("COMPETITOR_NAME")));
                competitorList.add(clsObj);
            }
            // This runs only after the loop finishes, so "Other" is last whenever parsing succeeds
            // and absent when the array or any row fails. Reusing the name clsObj is legal because
            // the loop's variable is out of scope here.
            SpinnerValuesClass clsObj = new SpinnerValuesClass();
            clsObj.setValueName("Other");
            competitorList.add(clsObj);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return competitorList;
    }

    /**
     * When activityFlag is 0, a "New Demo" entry with demo id "0" goes first. It is added before
     * parsing starts, so it is present even when strValue is invalid. Any other flag gives only the
     * server demos.
     */
    public static List<DemoClass> farmerWiseDemoListParser(String strValue, int activityFlag) {
        List<DemoClass> farmerWiseDemoList = new ArrayList<>();
        if(activityFlag == 0){
            DemoClass clsObj = new DemoClass();
            clsObj.setDemoId("0");
            clsObj.setDemoSpinnerValue("New Demo");
            farmerWiseDemoList.add(clsObj);
        }
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                DemoClass clsObj = new DemoClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setDemoId(jsonObj.getString("DEMO_ID"));
                clsObj.setDemoName(StringMethod.inItCap(jsonObj.getString("DEMO_NAME")));
                clsObj.setDemoDate(jsonObj.getString("DEMO_DATE"));
                // Builds the spinner text from the getters, so it reads the name after
                // StringMethod.inItCap. For name N and date T, the text is "N | T". It must come
                // after both setters.
                clsObj.setDemoSpinnerValue(clsObj.getDemoName() + " | " + clsObj.getDemoDate());
                farmerWiseDemoList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return farmerWiseDemoList;
    }

    /**
     * LOOKUP_VALUE is stored raw, without StringMethod.inItCap, unlike most of the spinner lists
     * here.
     */
    public static List<SpinnerValuesClass> demoResultTagListParser(String strValue){
        List<SpinnerValuesClass> demoResultTagList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                SpinnerValuesClass clsObj = new SpinnerValuesClass();
                clsObj.setValueName(jsonArr.getJSONObject(i).getString("LOOKUP_VALUE"));
                demoResultTagList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return demoResultTagList;
    }

    /**
     * Visit rows are keyed by VISIT_ID, not RETAILER_ID. The display name uses the same
     * empty-outlet fallback as mdoWiseRetailerListParser, while date and city stay raw.
     */
    public static List<RetailerClass> retailerVisitDetailsListParser(String strValue){
        List<RetailerClass> retailerList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                RetailerClass clsObj = new RetailerClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setVisitId(jsonObj.getString("VISIT_ID"));

                if(!jsonObj.getString("OUTLET_NAME").equals("")){
                    clsObj.setOutletName(StringMethod.inItCap(jsonObj.getString("OUTLET_NAME")));
                }
                else{
                    clsObj.setOutletName(StringMethod.inItCap(jsonObj.getString("RETAILER_NAME")));
                }

                clsObj.setVisitDate(jsonObj.getString("VISIT_DATE"));
                clsObj.setCity(jsonObj.getString("CITY"));
                retailerList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return retailerList;
    }

    /**
     * Visit rows are keyed by VISIT_ID; only the farmer name goes through StringMethod.inItCap.
     */
    public static List<FarmerClass> farmerVisitDetailsListParser(String strValue){
        List<FarmerClass> farmerList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++){
                FarmerClass clsObj = new FarmerClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setVisitId(jsonObj.getString("VISIT_ID"));
                clsObj.setFarmerName(StringMethod.inItCap(jsonObj.getString("FARMER_NAME")));
                clsObj.setVisitDate(jsonObj.getString("VISIT_DATE"));
                clsObj.setCity(jsonObj.getString("CITY"));
                farmerList.add(clsObj);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return farmerList;
    }

    /**
     * Returns an empty RetailerClass for an empty or unparseable array. Otherwise it returns the
     * retailer from the last row.
     */
    public static RetailerClass retailerVisitMasterDetailsParser(String strValue) {
        RetailerClass clsObj = new RetailerClass();
        try {
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                // A new bean per row replaces the previous one. So a failure part-way through a
                // row returns that row's partial bean rather than the last complete one.
                clsObj = new RetailerClass();
                DistributorClass distributorObj = new DistributorClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setVisitDate(jsonObj.getString("VISIT_DATE"));
                clsObj.setRetailerId(jsonObj.getString("RETAILER_ID"));
                clsObj.setOutletName(jsonObj.getString("OUTLET_NAME"));
                clsObj.setOwnerName(jsonObj.getString("RETAILER_NAME"));
                clsObj.setMobileNumber(jsonObj.getString("MOBILE_NUMBER"));
                clsObj.setEmail(jsonObj.getString("EMAIL"));
                clsObj.setRouteName(jsonObj.getString("ROUTE_NAME"));
                clsObj.setPinCode(jsonObj.getString("PIN_CODE"));
                clsObj.setState(jsonObj.getString("STATE"));
                clsObj.setCity(jsonObj.getString("CITY"));
                clsObj.setTerritory(jsonObj.getString("TERRITORY"));
                clsObj.setRegion(jsonObj.getString("REGION"));
                clsObj.setZone(jsonObj.getString("ZONE"));

                clsObj.setDistributor(distributorObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return clsObj;
    }

    /**
     * Unlike retailerVisitMasterDetailsParser, this reuses the same FarmerClass across rows. A
     * failure part-way through a row therefore leaves a blend: the failing row's earlier fields
     * and the previous row's later ones. A non-numeric FARMER_ID stops parsing right after
     * VISIT_DATE is set.
     */
    public static FarmerClass farmerVisitMasterDetailsParser(String strValue){
        FarmerClass clsObj = new FarmerClass();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setVisitDate(jsonObj.getString("VISIT_DATE"));
                clsObj.setFarmerId(Integer.valueOf(jsonObj.getString("FARMER_ID")));
                clsObj.setFarmerName(jsonObj.getString("FARMER_NAME"));
                clsObj.setFatherName(jsonObj.getString("FATHER_NAME"));
                clsObj.setMobileNumber(jsonObj.getString("MOBILE_NUMBER"));
                clsObj.setDecisionMakerName(jsonObj.getString("DECISION_MAKER_NAME"));
                clsObj.setDecisionMakerNumber(jsonObj.getString("DECISION_MAKER_MOBILE"));
                clsObj.setVillage(jsonObj.getString("VILLAGE"));
                clsObj.setPinCode(jsonObj.getString("PIN_CODE"));
                clsObj.setState(jsonObj.getString("STATE"));
                clsObj.setCity(jsonObj.getString("CITY"));
                clsObj.setTerritory(jsonObj.getString("TERRITORY"));
                clsObj.setRegion(jsonObj.getString("REGION"));
                clsObj.setZone(jsonObj.getString("ZONE"));
                clsObj.setDecisionMaker(jsonObj.getString("DECISION_MAKER_SELF"));
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return clsObj;
    }

    /**
     * Spinner form of the distributor list: DISTRIBUTOR_NAME goes raw into valueName, and
     * DISTRIBUTOR_CODE goes through StringMethod.inItCap into attribute. This is the opposite of
     * which field is transformed in distributorAssociatedWithMdoParser.
     */
    public static List<SpinnerValuesClass> distributorAssociatedWithMdoParser2(String strValue){
        List<SpinnerValuesClass> distributorList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                SpinnerValuesClass clsObj = new SpinnerValuesClass();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                clsObj.setValueName(jsonObj.getString("DISTRIBUTOR_NAME"));
                clsObj.setAttribute(StringMethod.inItCap(jsonObj.getString("DISTRIBUTOR_CODE")));
                distributorList.add(clsObj);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return distributorList;
    }

    /**
     * Reads only the first array element and ignores any further rows. An empty array makes
     * getJSONObject(0) throw, which is caught, so the caller gets an unfilled RetailerClass rather
     * than null.
     */
    public static RetailerClass retailerParser(String strValue){
        RetailerClass clsObj = new RetailerClass();
        try{

            JSONArray jsonArr = new JSONArray(strValue);
            JSONObject jsonObj = jsonArr.getJSONObject(0);
            clsObj.setRetailerId(jsonObj.getString("RETAILER_ID"));
            clsObj.setOwnerName(jsonObj.getString("RETAILER_NAME"));
            clsObj.setOutletName(jsonObj.getString("OUTLET_NAME"));
            clsObj.setMobileNumber(jsonObj.getString("MOBILE_NUMBER"));
            clsObj.setTerritory(jsonObj.getString("TERRITORY"));
            clsObj.setState(jsonObj.getString("STATE"));

        }
        catch(Exception e){
            e.printStackTrace();
        }
        return clsObj;
    }

    /**
     * Returns the YEAR values as plain strings in array order, without removing duplicates or
     * sorting. A row missing YEAR ends the list at that row.
     */
    public static List<String> attendanceSheetYearListParser(String strValue){
        List<String> valueList = new ArrayList<>();
        try{
            JSONArray jsonArr = new JSONArray(strValue);
            for(int i = 0; i < jsonArr.length(); i++) {
                valueList.add(jsonArr.getJSONObject(i).getString("YEAR"));
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return valueList;
    }
}
