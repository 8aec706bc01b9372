/*
 * Holds the strings the networking code is built from: endpoint paths posted relative to the base
 * URL, form field names the server reads, a few integer codes and keys, and tag strings.
 * APIInterface reads the paths and field names through a static import inside its Retrofit
 * annotations, so every value here must stay a compile-time constant. A non-final field or a value
 * computed at run time would stop that interface from compiling. Changing a field-name value
 * renames that form field in every request that uses it.
 */
package meez.online.earn.money.making.king.make.Retrofit;

public class ApiConstant {

    /**
     * Endpoint paths have no leading slash, so Retrofit resolves each one under the base URL's
     * path. A base ending in /api/ plus login gives /api/login, whereas /login would replace the
     * /api/ segment.
     */
    public static final String userCheckApi = "user_check";
    public static final String loginApi = "login";
    public static final String signupApi = "signup";
    public static final String socialloginApi = "sociallogin";
    public static final String mobileNumberOtpVerifyApi = "mobile_number_otp_verify";
    public static final String resendotpformobileApi = "resendotpformobile";
    /**
     * The doubled d is part of the Java name only; the path sent is forget_password.
     */
    public static final String forgetPassworddApi = "forget_password";
    public static final String updateProfileApi = "update_profile";
    public static final String uploadProfilImgeApi = "uploadprofile";
    public static final String userDtailApi = "user_detail";
    public static final String changePasswordApi = "change_password";
    public static final String notificationApi = "usernotification";
    public static final String notificationDetailApi = "notification_detail";
    public static final String dashboardApi = "dashboard";
    public static final String offerTaskApi = "offers";
    public static final String leadsTaskApi = "leads";
    /**
     * appInstallTaskApi and apps share the value apps, and leadsTaskApi and leads share leads.
     * Changing one member of a pair leaves the other as it was, so requests built from the two
     * names could diverge.
     */
    public static final String appInstallTaskApi = "apps";
    public static final String apps = "apps";
    public static final String leads = "leads";
    public static final String couponsandoffers = "couponsandoffers";
    public static final String tasks = "tasks";
    public static final String todayTaskApi = "today_tasks";
    public static final String socialTaskApi = "social_task";
    public static final String specialTaskApi = "special_task";
    public static final String specialTaskTrackingApi = "special_task_tracking";
    public static final String reportApi = "report";
    public static final String reportAppApi = "report_app";
    public static final String reportLeadsApi = "report_leads";
    public static final String reportOffersApi = "report_offers";
    public static final String reportTasksApi = "report_tasks";
    public static final String reportSocialLinksApi = "social_report";
    public static final String reportReferEarnApi = "report_referearn";
    public static final String transactionApi = "transaction";
    /**
     * The setting request returns a BeanSetting, the same type from which APIClientMain takes its
     * base path.
     */
    public static final String settingApi = "setting";
    /**
     * From here on the values are mostly form field names, with a few paths such as email_addApi
     * mixed in. Each field constant's Java name equals its value, and the value must match the
     * parameter name the server reads.
     */
    public static final String deviceid = "deviceid";
    public static final String token = "token";
    /**
     * The field name for the placeholder parameter of setting and service, which carry no real
     * input.
     */
    public static final String nothing = "nothing";
    public static final String firstname = "firstname";
    public static final String lastname = "lastname";
    public static final String email = "email";
    public static final String mobileno = "mobileno";
    public static final String otp = "otp";
    public static final String userid = "userid";
    public static final String password = "password";
    /**
     * Also used as a multipart part name with a filename clause appended in APIInterface, so the
     * value must not contain a double quote or the header would break.
     */
    public static final String uploaded_file = "uploaded_file";
    public static final String pageno = "pageno";
    public static final String countryname = "countryname";
    public static final String type = "type";
    public static final String currentpassword = "currentpassword";
    public static final String newpassword = "newpassword";
    public static final String referrerid = "referrerid";
    public static final String startdate = "startdate";
    public static final String enddate = "enddate";
    public static final String countryisindia = "countryisindia";
    public static final String email_addApi = "email_add";
    /**
     * Sent once per list element by sendEamilAddress, so the server receives repeated emailarr
     * pairs rather than one joined value.
     */
    public static final String emailarr = "emailarr";
    public static final String sociallinks = "sociallinks";
    public static final String addPaytmNumberAndGetOTPApi = "add_paytm_number_nd_send_otp";
    public static final String paypalid = "paypalid";
    public static final String leadid = "leadid";
    public static final String couponid = "couponid";
    public static final String taskid = "taskid";
    public static final String recordid = "recordid";
    public static final String paytm_number = "paytm_number";
    public static final String ip = "ip";
    public static final String bankname = "bankname";
    public static final String accountholdername = "accountholdername";
    public static final String accountno = "accountno";
    public static final String ifsccode = "ifsccode";
    public static final String swift_code = "swift_code";
    public static final String branch = "branch";
    /**
     * Here the names differ from the values: todayTaskTrackingApi posts to start_task_tracking and
     * todayTaskTrackingCompletedApi posts to taskstracking.
     */
    public static final String todayTaskTrackingApi = "start_task_tracking";
    public static final String todayTaskTrackingCompletedApi = "taskstracking";
    public static final String paytmNumberOTPVerifyApi = "paytmnumber_otp_verify";
    public static final String reSendPaytmOTPApi = "resendotpforpaytm";
    public static final String referAndEarnApi = "refer_and_earn";
    public static final String addPaypalDetailApi = "add_paypal_details";
    public static final String addBankDetailApi = "add_bank_detail";
    public static final String getBankDeatilApi = "getbankdetail";
    /**
     * The constant name and the path value differ: filter_referearn posts to
     * reffered_earning_report.
     */
    public static final String fliterReferEarnApi = "reffered_earning_report";
    public static final String genrateCouponUrlApi = "generatecouponurl";
    public static final String genrateLeadUrlApi = "generateleadurl";
    /**
     * The two codes are different ints (1 and 2), so a check against one never matches the other.
     */
    public static final int TASK_COMPLETE_REQUEST_CODE = 1;
    public static final int TASK_COMPLETE_RESULT_CODE = 2;
    /**
     * The key string equals the constant's own name.
     */
    public static final String IS_TASK_COMPLETE = "IS_TASK_COMPLETE";

    /**
     * Ends with a slash, which Retrofit's baseUrl requires of any URL with a path. APIClientMain
     * builds its client from the stored setting's base path, not from this constant.
     */
    public static final String baseUrlApi = "https://www.service-host.example/api/";


    /**
     * Each tag's value is its own name, so no two tags hold the same string; none of them appears
     * in APIInterface's requests.
     */
    public static final String SERVICE_TAG = "SERVICE_TAG";
    public static final String SETTING_TAG = "SETTING_TAG";
    public static final String LOGIN_TAG = "LOGIN_TAG";
    public static final String SIGNUP_TAG = "SIGNUP_TAG";
    public static final String UPDATE_PROFILE_TAG = "UPDATE_PROFILE_TAG";
    public static final String BEAN_USER_ACTIVE_OR_NOT_TAG = "BEAN_USER_ACTIVE_OR_NOT_TAG";
    public static final String BEAN_UPLOAD_IMAGE_TAG = "BEAN_UPLOAD_IMAGE_TAG";
    public static final String BEAN_USER_DETAIL_TAG = "BEAN_USER_DETAIL_TAG";
    public static final String BEAN_CHANGE_PASSWORD_TAG = "BEAN_CHANGE_PASSWORD_TAG";
    public static final String BEAN_OTP_VERIFY_TAG = "BEAN_OTP_VERIFY_TAG";
    public static final String BEAN_RESEND_OTP_TAG = "BEAN_RESEND_OTP_TAG";
    public static final String BEAN_NOTIFICATION_TAG = "BEAN_NOTIFICATION_TAG";
    public static final String BEAN_NOTIFICATION_APP_DETAIL_TAG = "BEAN_NOTIFICATION_APP_DETAIL_TAG";
    public static final String BEAN_NOTIFICATION_LEAD_DETAIL_TAG = "BEAN_NOTIFICATION_LEAD_DETAIL_TAG";
    public static final String BEAN_NOTIFICATION_COUPON_DETAIL_TAG = "BEAN_NOTIFICATION_COUPON_DETAIL_TAG";
    public static final String BEAN_NOTIFICATION_TASK_DETAIL_TAG = "BEAN_NOTIFICATION_TASK_DETAIL_TAG";
    public static final String BEAN_NOTIFICATION_SOCIAL_DETAIL_TAG = "BEAN_NOTIFICATION_SOCIAL_DETAIL_TAG";

    public static final String BEAN_HOME_FRAGMENT_TAG = "BEAN_HOME_FRAGMENT_TAG";
    public static final String BEAN_OFFER_AND_DEAL_TASK_TAG = "BEAN_OFFER_AND_DEAL_TASK_TAG";
    /**
     * The lowercase l in BEAN_lEADS_TASK_TAG is in the value too, so an all-caps spelling would
     * not match it.
     */
    public static final String BEAN_lEADS_TASK_TAG = "BEAN_lEADS_TASK_TAG";
    public static final String BEAN_APPINSTALL_TASK_TAG = "BEAN_APPINSTALL_TASK_TAG";
    public static final String BEAN_TODAY_TASK_TAG = "BEAN_TODAY_TASK_TAG";
    public static final String BEAN_SOCIAL_TASK_TAG = "BEAN_SOCIAL_TASK_TAG";
    public static final String BEAN_SPECIAL_TASK_TAG = "BEAN_SPECIAL_TASK_TAG";


    /**
     * The BEAN_HOME_ variants are separate strings from the plain task tags above, so the two sets
     * never compare equal.
     */
    public static final String BEAN_HOME_OFFER_AND_DEAL_TASK_TAG = "BEAN_HOME_OFFER_AND_DEAL_TASK_TAG";
    public static final String BEAN_HOME_lEADS_TASK_TAG = "BEAN_HOME_lEADS_TASK_TAG";
    public static final String BEAN_HOME_APPINSTALL_TASK_TAG = "BEAN_HOME_APPINSTALL_TASK_TAG";
    public static final String BEAN_HOME_TODAY_TASK_TAG = "BEAN_HOME_TODAY_TASK_TAG";
    public static final String BEAN_HOME_SOCIAL_TASK_TAG = "BEAN_HOME_SOCIAL_TASK_TAG";

    /**
     * A single tag for special task tracking; the today-task tracking tags come further down.
     */
    public static final String BEAN_SPECIAL_TASK_TRACKING_TAG = "BEAN_SPECIAL_TASK_TRACKING_TAG";

    public static final String BEAN_REPORTS_APP_TAG = "BEAN_REPORTS_APP_TAG";
    public static final String BEAN_REPORTS_OFFERS_TAG = "BEAN_REPORTS_OFFERS_TAG";
    public static final String BEAN_REPORTS_LEADS_TAG = "BEAN_REPORTS_LEADS_TAG";
    public static final String BEAN_REPORTS_TASK_TAG = "BEAN_REPORTS_TASK_TAG";
    public static final String BEAN_REPORTS_SOCIAL_TAG = "BEAN_REPORTS_SOCIAL_TAG";
    public static final String BEAN_REPORTS_REFER_EARN_TAG = "BEAN_REPORTS_REFER_EARN_TAG";
    public static final String BEAN_MY_REPORTS_TAG = "BEAN_MY_REPORTS_TAG";
    public static final String BEAN_MY_TRANSACTION_TAG = "BEAN_MY_TRANSACTION_TAG";
    public static final String BEAN_TODAY_TASK_TRACKING_TAG = "BEAN_TODAY_TASK_TRACKING_TAG";
    public static final String BEAN_SEND_EMAIL_ADDRESSES_TAG = "BEAN_SEND_EMAIL_ADDRESSES_TAG";
    public static final String BEAN_ADD_PAYTM_NUMBER_TAG = "BEAN_ADD_PAYTM_NUMBER_TAG";
    public static final String BEAN_PAYTM_NUMBER_VERIFY_TAG = "BEAN_PAYTM_NUMBER_VERIFY_TAG";
    public static final String BEAN_REFER_A_FRIEND_TAG = "BEAN_REFER_A_FRIEND_TAG";
    public static final String BEAN_SEND_BANK_DETAIL_TAG = "BEAN_SEND_BANK_DETAIL_TAG";
    public static final String BEAN_GET_BANK_DETAIL_TAG = "BEAN_GET_BANK_DETAIL_TAG";
    public static final String BEAN_REFER_MY_NETWORK_TAG = "BEAN_REFER_MY_NETWORK_TAG";
    public static final String BEAN_ADD_PAYPAL_DETAIL_TAG = "BEAN_ADD_PAYPAL_DETAIL_TAG";
    public static final String BEAN_GENERATE_COUPON_TAG = "BEAN_GENERATE_COUPON_TAG";
    public static final String BEAN_GENERATE_LEAD_URL_TAG = "BEAN_GENERATE_LEAD_URL_TAG";
    /**
     * Distinct from BEAN_TODAY_TASK_TRACKING_TAG, matching the separate start and completed
     * tracking requests.
     */
    public static final String BEAN_TODAY_TASK_TRACKING_COMPLETED_TAG = "BEAN_TODAY_TASK_TRACKING_COMPLETED_TAG";
    public static final String BEAN_FORGOT_PASSWORD_TAG = "BEAN_FORGOT_PASSWORD_TAG";


    /**
     * A fixed country string, unlike the countryname constant, whose value is the form key
     * countryname rather than a country.
     */
    public static final String COUNTRY_NAME = "India";


}
