/*
 * Declares the server API as a Retrofit interface: each method is one POST whose path and form
 * field names come from ApiConstant through the static import, and whose JSON response Gson turns
 * into the named bean. Retrofit builds the implementation at run time from a Retrofit instance
 * such as the one APIClientMain.getClient() returns, so every path is resolved against the stored
 * base path. Every method sends form-encoded fields except uploadImage, which is multipart. Each
 * method returns an unexecuted Call that the caller must run with execute or enqueue.
 */
package meez.online.earn.money.making.king.make.Retrofit;

import java.util.List;

import meez.online.earn.money.making.king.make.Util.BeanSendEmailsAddress;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetBankDetail;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetOTPPaytmNumber;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanPayTmNumberVerify;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanReSendPaytmOTP;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanSendBankDetail;
import meez.online.earn.money.making.king.make.View.Profile.BeanUpdatePassword;
import meez.online.earn.money.making.king.make.View.Profile.BeanUplaodImage;
import meez.online.earn.money.making.king.make.View.Profile.BeanUserDetail;
import meez.online.earn.money.making.king.make.View.ReferEarn.BeanReferAFriend;
import meez.online.earn.money.making.king.make.View.ReferEarn.BeanReferMyNetwork;
import meez.online.earn.money.making.king.make.View.Report.BeanReportSocial;
import meez.online.earn.money.making.king.make.View.SocialTask.BeanSocialTask;
import meez.online.earn.money.making.king.make.View.TodayTask.BeanSpecialTaskTracking;
import meez.online.earn.money.making.king.make.View.TodayTask.BeanTodayTask;
import meez.online.earn.money.making.king.make.View.TodayTask.BeanTodayTaskTracking;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanForgotPassword;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanSetting;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import static meez.online.earn.money.making.king.make.Retrofit.ApiConstant.*;

public interface APIInterface {


    @POST(settingApi)
    @FormUrlEncoded
    Call<BeanSetting> setting(@Field(ApiConstant.nothing) String nothing);

    /**
     * Unlike the other methods, this path is a literal that carries a file extension; it is still
     * relative, so it lands under the base path.
     */
    @POST("service.php")
    @FormUrlEncoded
    Call<ServiceBean> service(@Field(ApiConstant.nothing) String nothing);


    /**
     * The bare email here is ApiConstant.email through the static import, so the field is named
     * email as in the other methods; deviceid and token are sent together with the credentials.
     */
    @POST(loginApi)
    @FormUrlEncoded
    Call<BeanLoginSignUp> login(@Field(email) String userEMail,
                                @Field(ApiConstant.password) String password,
                                @Field(ApiConstant.deviceid) String deviceid,
                                @Field(ApiConstant.token) String token);


    @POST(signupApi)
    @FormUrlEncoded
    Call<BeanLoginSignUp> signup(@Field(ApiConstant.firstname) String firstname,
                                 @Field(ApiConstant.lastname) String lastname,
                                 @Field(ApiConstant.email) String email,
                                 @Field(ApiConstant.mobileno) String mobileno,
                                 @Field(ApiConstant.password) String password,
                                 @Field(ApiConstant.deviceid) String deviceid,
                                 @Field(ApiConstant.referrerid) String referrerid,
                                 @Field(ApiConstant.token) String token);


    /**
     * There is no password field; type is sent alongside the token instead.
     */
    @POST(socialloginApi)
    @FormUrlEncoded
    Call<BeanLoginSignUp> sociallogin(@Field(ApiConstant.firstname) String firstname,
                                      @Field(ApiConstant.lastname) String lastname,
                                      @Field(ApiConstant.email) String email,
                                      @Field(ApiConstant.token) String token,
                                      @Field(ApiConstant.type) String type,
                                      @Field(ApiConstant.referrerid) String referrerid);


    /**
     * The literal email equals ApiConstant.email, so renaming that constant would not rename this
     * field.
     */
    @POST(forgetPassworddApi)
    @FormUrlEncoded
    Call<BeanForgotPassword> forget_password(@Field("email") String email
    );

    /**
     * Returns BeanLoginSignUp like login, not a separate profile bean.
     */
    @POST(updateProfileApi)
    @FormUrlEncoded
    Call<BeanLoginSignUp> update_profile(@Field(ApiConstant.userid) String userid,
                                         @Field(ApiConstant.firstname) String firstname,
                                         @Field(ApiConstant.lastname) String lastname,
                                         @Field(ApiConstant.email) String email,
                                         @Field(ApiConstant.mobileno) String mobileno
    );

    /**
     * Retrofit wraps each part name as form-data; name="…" in the Content-Disposition header, so
     * the appended text yields name="uploaded_file"; filename=".png" and gives the image a
     * filename. Both parts are raw RequestBody values, so the caller sets their media types,
     * userid included.
     */
    @POST(uploadProfilImgeApi)
    @Multipart
    Call<BeanUplaodImage> uploadImage(@Part(uploaded_file + "\"; filename=\".png\" ") RequestBody imageUpload,
                                      @Part(userid) RequestBody uerId);

    @POST(userDtailApi)
    @FormUrlEncoded
    Call<BeanUserDetail> userDtail(@Field(ApiConstant.userid) String userid
    );

    /**
     * Both passwords travel as plain form fields in the request body.
     */
    @POST(changePasswordApi)
    @FormUrlEncoded
    Call<BeanUpdatePassword> changePassword(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.currentpassword) String currentpassword,
            @Field(ApiConstant.newpassword) String newpassword
    );


    /**
     * pageno is a String, so callers convert page numbers themselves; for example, 2 is sent as
     * "2".
     */
    @POST(todayTaskApi)
    @FormUrlEncoded
    Call<BeanTodayTask> today_tasks(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.pageno) String pageno,
            @Field(ApiConstant.type) String type
    );

    @POST(socialTaskApi)
    @FormUrlEncoded
    Call<BeanSocialTask> social_task(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.pageno) String pageno

    );

    /**
     * Sends the same four fields as start_task_tracking_completed and special_task_tracking; only
     * the path and the response type tell them apart.
     */
    @POST(todayTaskTrackingApi)
    @FormUrlEncoded
    Call<BeanTodayTaskTracking> start_task_tracking(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.taskid) String taskid,
            @Field(ApiConstant.ip) String ip,
            @Field(ApiConstant.countryname) String countryname

    );

    @POST(specialTaskTrackingApi)
    @FormUrlEncoded
    Call<BeanSpecialTaskTracking> special_task_tracking(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.taskid) String taskid,
            @Field(ApiConstant.ip) String ip,
            @Field(ApiConstant.countryname) String countryname
    );

    /**
     * Posts to taskstracking rather than start_task_tracking, yet returns the same
     * BeanTodayTaskTracking as the start call.
     */
    @POST(todayTaskTrackingCompletedApi)
    @FormUrlEncoded
    Call<BeanTodayTaskTracking> start_task_tracking_completed(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.taskid) String taskid,
            @Field(ApiConstant.ip) String ip,
            @Field(ApiConstant.countryname) String countryname

    );

    /**
     * startdate and enddate are free strings; nothing here checks their format, so it is whatever
     * the caller and the server agree on.
     */
    @POST(reportSocialLinksApi)
    @FormUrlEncoded
    Call<BeanReportSocial> reportSocial(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.startdate) String startdate,
            @Field(ApiConstant.enddate) String enddate,
            @Field(ApiConstant.pageno) String pageno

    );

    @POST(referAndEarnApi)
    @FormUrlEncoded
    Call<BeanReferAFriend> refer_and_earn(
            @Field(ApiConstant.userid) String userid

    );

    /**
     * Retrofit sends one emailarr pair per list element, so ["p","q"] becomes
     * emailarr=p&emailarr=q. An empty list sends only userid, and null elements are skipped.
     */
    @POST(email_addApi)
    @FormUrlEncoded
    Call<BeanSendEmailsAddress> sendEamilAddress(
            @Field(ApiConstant.userid) String userid,
            @Field(emailarr) List<String> emails

    );

    /**
     * This method and the next two all send userid and paytm_number; only the verify call adds
     * otp.
     */
    @POST(addPaytmNumberAndGetOTPApi)
    @FormUrlEncoded
    Call<BeanGetOTPPaytmNumber> add_paytm_number_nd_send_otp(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.paytm_number) String paytm_number

    );

    @POST(paytmNumberOTPVerifyApi)
    @FormUrlEncoded
    Call<BeanPayTmNumberVerify> paytmnumber_otp_verify(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.paytm_number) String paytm_number,
            @Field(ApiConstant.otp) String otp
    );

    @POST(reSendPaytmOTPApi)
    @FormUrlEncoded
    Call<BeanReSendPaytmOTP> resend_paytm_otp(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.paytm_number) String paytm_number
    );

    @POST(getBankDeatilApi)
    @FormUrlEncoded
    Call<BeanGetBankDetail> getbankdetail(
            @Field(ApiConstant.userid) String userid
    );


    /**
     * All seven values, including the account number and IFSC code, are sent as plain strings with
     * no format check on this side.
     */
    @POST(addBankDetailApi)
    @FormUrlEncoded
    Call<BeanSendBankDetail> addbankdetailandwithdraw(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.bankname) String bankname,
            @Field(ApiConstant.accountholdername) String accountholdername,
            @Field(ApiConstant.accountno) String accountno,
            @Field(ApiConstant.ifsccode) String ifsccode,
            @Field(ApiConstant.swift_code) String swift_code,
            @Field(ApiConstant.branch) String branch
    );


    /**
     * The path value is reffered_earning_report, whatever the constant's name suggests; paging
     * works as in today_tasks.
     */
    @POST(fliterReferEarnApi)
    @FormUrlEncoded
    Call<BeanReferMyNetwork> filter_referearn(
            @Field(ApiConstant.userid) String userid,
            @Field(ApiConstant.pageno) String pageno
    );


}
