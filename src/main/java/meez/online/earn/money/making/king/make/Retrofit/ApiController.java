/*
 * Wraps each server endpoint in a method that sends its request asynchronously through Retrofit
 * and reports the outcome to one ApiResponseListener. For most endpoints, a parsed body whose
 * status equals 1 goes to onSuccess with a fixed tag naming the endpoint, and a parsed body with
 * any other status goes to onFailure with the server's message. A missing body or a transport
 * failure goes to onError with fixed text. The setting and getbankdetail methods skip the status
 * check and pass any parsed body to onSuccess. Every method except setting sends through the
 * interface built once in the constructor.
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
import retrofit2.Callback;
import retrofit2.Response;

public class ApiController {

    /**
     * Set once and shared by every callback below. Several requests started on one controller all
     * report here, in the order their replies arrive rather than the order of the calls, so the
     * listener must route results by tag.
     */
    private ApiResponseListener apiResponseListener;
    /**
     * Created in the constructor from APIClientMain and left null when that client is null. Every
     * request method except setting calls through this field, so those methods need the client to
     * exist when the controller is constructed.
     */
    private APIInterface apiInterface;

    /**
     * Nothing is sent here. Each later method call creates a fresh Retrofit Call, so a method may
     * be called again without reusing an already executed request.
     */
    public ApiController(ApiResponseListener apiResponseListener) {
        this.apiResponseListener = apiResponseListener;
        // getClient is called twice: once for the check and once to build the interface. When it
        // returns null, construction still succeeds and only the interface is missing.
        if (APIClientMain.getClient() != null) {
            this.apiInterface = APIClientMain.getClient().create(APIInterface.class);
        }
    }

    /**
     * Builds its own interface from APIClientSetting on every call instead of using the field, so
     * it does not depend on APIClientMain having had a client at construction.
     */
    public void setting() {
        APIInterface apiInterface = APIClientSetting.getClient().create(APIInterface.class);
        Call<BeanSetting> call = apiInterface.setting("");
        call.enqueue(new Callback<BeanSetting>() {
            @Override
            public void onResponse(Call<BeanSetting> call, Response<BeanSetting> response) {
                // Retrofit returns a null body for a non-2xx HTTP status or an empty reply. Both
                // cases land in the else branch and are reported through onError, never through
                // onFailure.
                BeanSetting beanSetting = response.body();
                // No status field is read. Any settings body that parsed counts as success and is
                // delivered under SETTING_TAG.
                if (beanSetting != null) {
                    apiResponseListener.onSuccess("SETTING_TAG", beanSetting);
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }

            @Override
            public void onFailure(Call<BeanSetting> call, Throwable t) {
                // Retrofit calls this for network errors and for exceptions raised while building
                // the request or parsing the reply. The Throwable is discarded, so the listener
                // only ever sees this fixed text.
                apiResponseListener.onError("Server Error");
            }
        });
    }

    /**
     * Parameter order here differs from the order passed to the interface below.
     */
    public void signup(String firstname, String lastname, String email, String password, String mobile, String referralCode, String device_id, String firebase_token) {

        // Arguments follow the interface method's order: mobile comes before password, and
        // device_id comes before referralCode. Editing either signature without keeping this
        // mapping would silently send values in the wrong fields, because all of them are Strings.
        Call<BeanLoginSignUp> call = apiInterface.signup(firstname, lastname, email, mobile, password, device_id, referralCode, firebase_token);
        call.enqueue(new Callback<BeanLoginSignUp>() {
            @Override
            public void onResponse(Call<BeanLoginSignUp> call, Response<BeanLoginSignUp> response) {
                BeanLoginSignUp beanLoginSignUp = response.body();
                if (beanLoginSignUp != null) {
                    // matches treats "1" as a regular expression that must cover the whole status
                    // string. A status of "1" succeeds, while "01", " 1" or "10" all fall to
                    // onFailure.
                    if (beanLoginSignUp.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("SIGNUP_TAG", beanLoginSignUp);
                    } else {
                        // A parsed reply with a non-success status counts as a server rejection.
                        // Its message goes to onFailure unchanged, which keeps it separate from
                        // the onError path used when there is no body at all.
                        apiResponseListener.onFailure(beanLoginSignUp.getMessage());
                    }
                } else {
                    // Same null-body handling as every other method: the listener gets a fixed
                    // text, not the HTTP code or error body.
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanLoginSignUp> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Sends the picture as a Base64 String in the same request as the text fields. uploadImage, by
     * contrast, sends prebuilt RequestBody parts.
     */
    public void updateProfile(String user_id, String name, String mobile_number, String email, String image_base64) {

        // Argument order matches this method's own parameters, so fields pass straight through.
        Call<BeanLoginSignUp> call = apiInterface.update_profile(user_id, name, mobile_number, email, image_base64);
        call.enqueue(new Callback<BeanLoginSignUp>() {
            @Override
            public void onResponse(Call<BeanLoginSignUp> call, Response<BeanLoginSignUp> response) {
                BeanLoginSignUp beanLoginSignUp = response.body();
                if (beanLoginSignUp != null) {
                    if (beanLoginSignUp.getStatus().matches("1")) {
                        // Uses the same response type as signup and login but a tag of its own.
                        // The listener can therefore tell a profile update from a login even
                        // though the body class is identical.
                        apiResponseListener.onSuccess("UPDATE_PROFILE_TAG", beanLoginSignUp);
                    } else {
                        apiResponseListener.onFailure(beanLoginSignUp.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanLoginSignUp> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Old and new passwords are forwarded exactly as given, with no local comparison. Whether the
     * old password is right is known only from the reply's status and message.
     */
    public void changePassword(String user_id, String old_password, String new_password) {
        Call<BeanUpdatePassword> call = apiInterface.changePassword(user_id, old_password, new_password);
        call.enqueue(new Callback<BeanUpdatePassword>() {
            @Override
            public void onResponse(Call<BeanUpdatePassword> call, Response<BeanUpdatePassword> response) {
                BeanUpdatePassword beanUpdatePassword = response.body();
                if (beanUpdatePassword != null) {
                    if (beanUpdatePassword.getStatus().matches("1")) {
                        // A status of exactly "1" is reported under BEAN_CHANGE_PASSWORD_TAG.
                        apiResponseListener.onSuccess("BEAN_CHANGE_PASSWORD_TAG", beanUpdatePassword);
                    } else {
                        apiResponseListener.onFailure(beanUpdatePassword.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanUpdatePassword> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }

    /**
     * A social sign-in is answered like a login, under "LOGIN_TAG".
     */
    public void sociallogin(String firstname, String lastname, String email, String token, String type, String referrerid) {

        // Arguments pass straight through in the same order as the parameters, including the type
        // and referrerid strings.
        Call<BeanLoginSignUp> call = apiInterface.sociallogin(firstname, lastname, email, token, type, referrerid);
        call.enqueue(new Callback<BeanLoginSignUp>() {
            @Override
            public void onResponse(Call<BeanLoginSignUp> call, Response<BeanLoginSignUp> response) {
                BeanLoginSignUp beanLoginSignUp = response.body();
                if (beanLoginSignUp != null) {
                    if (beanLoginSignUp.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("LOGIN_TAG", beanLoginSignUp);
                    } else {
                        apiResponseListener.onFailure(beanLoginSignUp.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }

            @Override
            public void onFailure(Call<BeanLoginSignUp> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }

    /**
     * Only the email is sent. Whether a reset proceeds is reported by the server through status
     * and message.
     */
    public void forgotPassword(String email) {

        Call<BeanForgotPassword> call = apiInterface.forget_password(email);
        call.enqueue(new Callback<BeanForgotPassword>() {
            @Override
            public void onResponse(Call<BeanForgotPassword> call, Response<BeanForgotPassword> response) {
                BeanForgotPassword beanForgotPassword = response.body();
                if (beanForgotPassword != null) {
                    // Unlike most replies here, this bean's status is compared numerically with
                    // ==, so the value 1 succeeds and any other number goes to onFailure. There is
                    // no string matching involved.
                    if (beanForgotPassword.getStatus() == 1) {
                        apiResponseListener.onSuccess("BEAN_FORGOT_PASSWORD_TAG", beanForgotPassword);
                    } else {
                        apiResponseListener.onFailure(beanForgotPassword.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanForgotPassword> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }

    /**
     * device_id and firebase_token are sent with the credentials in one request, so the server
     * receives them on every login.
     */
    public void login(String email, String password, String device_id, String firebase_token) {

        // Argument order matches the parameter order: email, password, device_id, firebase_token.
        Call<BeanLoginSignUp> call = apiInterface.login(email, password,device_id, firebase_token);
        call.enqueue(new Callback<BeanLoginSignUp>() {
            @Override
            public void onResponse(Call<BeanLoginSignUp> call, Response<BeanLoginSignUp> response) {
                BeanLoginSignUp beanLoginSignUp = response.body();
                if (beanLoginSignUp != null) {
                    if (beanLoginSignUp.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("LOGIN_TAG", beanLoginSignUp);
                    } else {
                        apiResponseListener.onFailure(beanLoginSignUp.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }

            @Override
            public void onFailure(Call<BeanLoginSignUp> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }

    /**
     * Fetches one page of tasks per call. page_num and task_type are sent as Strings, and each
     * page's reply arrives as a separate BEAN_TODAY_TASK_TAG result.
     */
    public void today_tasks(String user_id, String page_num, String task_type) {
        Call<BeanTodayTask> call = apiInterface.today_tasks(user_id, page_num, task_type);
        call.enqueue(new Callback<BeanTodayTask>() {
            @Override
            public void onResponse(Call<BeanTodayTask> call, Response<BeanTodayTask> response) {
                BeanTodayTask beanTodayTask = response.body();
                if (beanTodayTask != null) {
                    // This bean's status is numeric and compared with ==, like forgotPassword,
                    // rather than through String.matches.
                    if (beanTodayTask.getStatus() == 1) {
                        apiResponseListener.onSuccess("BEAN_TODAY_TASK_TAG", beanTodayTask);
                    } else {
                        apiResponseListener.onFailure(beanTodayTask.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanTodayTask> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Sends start_time exactly as the caller formatted it. The reply is reported under
     * BEAN_TODAY_TASK_TRACKING_TAG.
     */
    public void start_task_tracking(String user_id, String task_id, String start_time, String task_type) {
        Call<BeanTodayTaskTracking> call = apiInterface.start_task_tracking(user_id, task_id, start_time, task_type);
        call.enqueue(new Callback<BeanTodayTaskTracking>() {
            @Override
            public void onResponse(Call<BeanTodayTaskTracking> call, Response<BeanTodayTaskTracking> response) {
                BeanTodayTaskTracking beanTodayTaskTracking = response.body();
                if (beanTodayTaskTracking != null) {
                    if (beanTodayTaskTracking.getStatus().matches("1")) {
                        // This tag differs from the completion call's tag even though the bean
                        // type is shared. That lets a listener that receives both replies tell
                        // them apart.
                        apiResponseListener.onSuccess("BEAN_TODAY_TASK_TRACKING_TAG", beanTodayTaskTracking);
                    } else {
                        apiResponseListener.onFailure(beanTodayTaskTracking.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanTodayTaskTracking> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Takes the same arguments as start_task_tracking, with end_time in place of start_time, and
     * answers with the same bean type. Its distinct tag is what separates the two replies when
     * they arrive out of order.
     */
    public void start_task_tracking_completed(String user_id, String task_id, String end_time, String task_type) {
        Call<BeanTodayTaskTracking> call = apiInterface.start_task_tracking_completed(user_id, task_id, end_time, task_type);
        call.enqueue(new Callback<BeanTodayTaskTracking>() {
            @Override
            public void onResponse(Call<BeanTodayTaskTracking> call, Response<BeanTodayTaskTracking> response) {
                BeanTodayTaskTracking beanTodayTaskTracking = response.body();
                if (beanTodayTaskTracking != null) {
                    if (beanTodayTaskTracking.getStatus().matches("1")) {
                        // The listener relies on this exact string. Renaming it breaks any
                        // listener that compares tags as literals.
                        apiResponseListener.onSuccess("BEAN_TODAY_TASK_TRACKING_COMPLETED_TAG", beanTodayTaskTracking);
                    } else {
                        apiResponseListener.onFailure(beanTodayTaskTracking.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanTodayTaskTracking> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Tracks a task that opens in the browser; the reply's id goes into the link's utm values.
     */
    public void special_task_tracking(String user_id, String task_id, String ip, String country_name) {
        // ip and country_name come from the caller. Nothing here looks them up, so they reach the
        // server exactly as passed.
        Call<BeanSpecialTaskTracking> call = apiInterface.special_task_tracking(user_id, task_id, ip, country_name);
        call.enqueue(new Callback<BeanSpecialTaskTracking>() {
            @Override
            public void onResponse(Call<BeanSpecialTaskTracking> call, Response<BeanSpecialTaskTracking> response) {
                BeanSpecialTaskTracking beanSpecialTaskTracking = response.body();
                if (beanSpecialTaskTracking != null) {
                    if (beanSpecialTaskTracking.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_SPECIAL_TASK_TRACKING_TAG", beanSpecialTaskTracking);
                    } else {
                        apiResponseListener.onFailure(beanSpecialTaskTracking.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanSpecialTaskTracking> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Works like today_tasks but takes no task type. Each call fetches one page of social tasks
     * and reports it under BEAN_SOCIAL_TASK_TAG.
     */
    public void social_task(String user_id, String page_num) {
        Call<BeanSocialTask> call = apiInterface.social_task(user_id, page_num);
        call.enqueue(new Callback<BeanSocialTask>() {
            @Override
            public void onResponse(Call<BeanSocialTask> call, Response<BeanSocialTask> response) {
                BeanSocialTask beanSocialTask = response.body();
                if (beanSocialTask != null) {
                    // String status, matched as the whole-string regular expression "1", as in
                    // signup.
                    if (beanSocialTask.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_SOCIAL_TASK_TAG", beanSocialTask);
                    } else {
                        apiResponseListener.onFailure(beanSocialTask.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanSocialTask> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Only the user id is sent. The reply is reported under BEAN_REFER_A_FRIEND_TAG.
     */
    public void refer_and_earn(String user_id) {
        Call<BeanReferAFriend> call = apiInterface.refer_and_earn(user_id);
        call.enqueue(new Callback<BeanReferAFriend>() {
            @Override
            public void onResponse(Call<BeanReferAFriend> call, Response<BeanReferAFriend> response) {
                BeanReferAFriend beanReferAFriend = response.body();
                if (beanReferAFriend != null) {
                    if (beanReferAFriend.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_REFER_A_FRIEND_TAG", beanReferAFriend);
                    } else {
                        apiResponseListener.onFailure(beanReferAFriend.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanReferAFriend> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * The type string is forwarded unchanged to select the server-side filter.
     */
    public void filter_referearn(String user_id, String type) {
        Call<BeanReferMyNetwork> call = apiInterface.filter_referearn(user_id, type);
        call.enqueue(new Callback<BeanReferMyNetwork>() {
            @Override
            public void onResponse(Call<BeanReferMyNetwork> call, Response<BeanReferMyNetwork> response) {
                BeanReferMyNetwork beanReferMyNetwork = response.body();
                if (beanReferMyNetwork != null) {
                    if (beanReferMyNetwork.getStatus().matches("1")) {
                        // Reported under a tag separate from refer_and_earn, so both can be
                        // requested at once and routed by tag.
                        apiResponseListener.onSuccess("BEAN_REFER_MY_NETWORK_TAG", beanReferMyNetwork);
                    } else {
                        apiResponseListener.onFailure(beanReferMyNetwork.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanReferMyNetwork> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Bank fields, amount and password travel in one request. A single reply therefore reports
     * success or rejection for the whole submission, not for each part.
     */
    public void addbankdetailandwithdraw(String user_id, String name, String account_number, String ifsc_code, String bank_name, String amount, String password) {
        // Argument order matches the parameter order exactly, and amount is sent as a String.
        Call<BeanSendBankDetail> call = apiInterface.addbankdetailandwithdraw(user_id, name, account_number, ifsc_code, bank_name, amount, password);
        call.enqueue(new Callback<BeanSendBankDetail>() {
            @Override
            public void onResponse(Call<BeanSendBankDetail> call, Response<BeanSendBankDetail> response) {
                BeanSendBankDetail beanSendBankDetail = response.body();
                if (beanSendBankDetail != null) {
                    if (beanSendBankDetail.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_SEND_BANK_DETAIL_TAG", beanSendBankDetail);
                    } else {
                        apiResponseListener.onFailure(beanSendBankDetail.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanSendBankDetail> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }

    /**
     * Only the user id is sent.
     */
    public void getbankdetail(String user_id) {
        Call<BeanGetBankDetail> call = apiInterface.getbankdetail(user_id);
        call.enqueue(new Callback<BeanGetBankDetail>() {
            @Override
            public void onResponse(Call<BeanGetBankDetail> call, Response<BeanGetBankDetail> response) {
                BeanGetBankDetail beanGetBankDetail = response.body();
                // No status check is made: any parsed body is delivered as success under
                // BEAN_GET_BANK_DETAIL_TAG. The listener has to read the bean itself to learn
                // whether details exist.
                if (beanGetBankDetail != null) {
                    apiResponseListener.onSuccess("BEAN_GET_BANK_DETAIL_TAG", beanGetBankDetail);
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanGetBankDetail> call, Throwable t) {
                // This text ends with a space, unlike the other methods' "Server Error". A
                // listener comparing error text exactly will see a different string here.
                apiResponseListener.onError("Server Error ");
            }
        });
    }

    /**
     * Calls the interface's add_paytm_number_nd_send_otp. The reply is reported under
     * BEAN_ADD_PAYTM_NUMBER_TAG, not under a tag named after the interface method.
     */
    public void add_paytm_number(String user_id, String paytm_number) {
        Call<BeanGetOTPPaytmNumber> call = apiInterface.add_paytm_number_nd_send_otp(user_id, paytm_number);
        call.enqueue(new Callback<BeanGetOTPPaytmNumber>() {
            @Override
            public void onResponse(Call<BeanGetOTPPaytmNumber> call, Response<BeanGetOTPPaytmNumber> response) {
                BeanGetOTPPaytmNumber beanGetOTPPaytmNumber = response.body();
                if (beanGetOTPPaytmNumber != null) {
                    if (beanGetOTPPaytmNumber.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_ADD_PAYTM_NUMBER_TAG", beanGetOTPPaytmNumber);
                    } else {
                        apiResponseListener.onFailure(beanGetOTPPaytmNumber.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanGetOTPPaytmNumber> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Takes the same user_id and paytm_number as add_paytm_number. Its reply uses its own tag,
     * BEAN_RESEND_OTP_TAG.
     */
    public void resend_paytm_otp(String user_id, String paytm_number) {
        Call<BeanReSendPaytmOTP> call = apiInterface.resend_paytm_otp(user_id, paytm_number);
        call.enqueue(new Callback<BeanReSendPaytmOTP>() {
            @Override
            public void onResponse(Call<BeanReSendPaytmOTP> call, Response<BeanReSendPaytmOTP> response) {
                BeanReSendPaytmOTP beanReSendPaytmOTP = response.body();
                if (beanReSendPaytmOTP != null) {
                    if (beanReSendPaytmOTP.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_RESEND_OTP_TAG", beanReSendPaytmOTP);
                    } else {
                        apiResponseListener.onFailure(beanReSendPaytmOTP.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanReSendPaytmOTP> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }

    /**
     * Sends the code the user entered along with the same number. The server decides whether it
     * matches, and a mismatch arrives as onFailure with the server's message.
     */
    public void paytm_number_verify(String user_id, String paytm_number, String otp) {
        Call<BeanPayTmNumberVerify> call = apiInterface.paytmnumber_otp_verify(user_id, paytm_number, otp);
        call.enqueue(new Callback<BeanPayTmNumberVerify>() {
            @Override
            public void onResponse(Call<BeanPayTmNumberVerify> call, Response<BeanPayTmNumberVerify> response) {
                BeanPayTmNumberVerify beanPayTmNumberVerify = response.body();
                if (beanPayTmNumberVerify != null) {
                    if (beanPayTmNumberVerify.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_PAYTM_NUMBER_VERIFY_TAG", beanPayTmNumberVerify);
                    } else {
                        apiResponseListener.onFailure(beanPayTmNumberVerify.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanPayTmNumberVerify> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * userId, taskId, message and reason are forwarded in parameter order with no local
     * validation.
     */
    public void reportSocial(String userId, String taskId, String message, String reason) {
        Call<BeanReportSocial> call = apiInterface.reportSocial(userId, taskId, message, reason);
        call.enqueue(new Callback<BeanReportSocial>() {
            @Override
            public void onResponse(Call<BeanReportSocial> call, Response<BeanReportSocial> response) {
                BeanReportSocial beanReportSocial = response.body();
                if (beanReportSocial != null) {
                    if (beanReportSocial.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_REPORTS_SOCIAL_TAG", beanReportSocial);
                    } else {
                        apiResponseListener.onFailure(beanReportSocial.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }

            }

            @Override
            public void onFailure(Call<BeanReportSocial> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });

    }

    /**
     * Fetches the user's record by id. A status of exactly "1" delivers it under
     * BEAN_USER_DETAIL_TAG.
     */
    public void userDtail(String userId) {
        Call<BeanUserDetail> call = apiInterface.userDtail(userId);
        call.enqueue(new Callback<BeanUserDetail>() {
            @Override
            public void onResponse(Call<BeanUserDetail> call, Response<BeanUserDetail> response) {
                BeanUserDetail beanUserDetail = response.body();
                if (beanUserDetail != null) {
                    if (beanUserDetail.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_USER_DETAIL_TAG", beanUserDetail);
                    } else {
                        apiResponseListener.onFailure(beanUserDetail.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }

            @Override
            public void onFailure(Call<BeanUserDetail> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }

    /**
     * The caller builds both RequestBody parts, including their media types. This method only
     * forwards them and reports the reply under BEAN_UPLOAD_IMAGE_TAG.
     */
    public void uploadImage(RequestBody user_id, RequestBody file) {
        Call<BeanUplaodImage> call = apiInterface.uploadImage(user_id, file);
        call.enqueue(new Callback<BeanUplaodImage>() {
            @Override
            public void onResponse(Call<BeanUplaodImage> call, Response<BeanUplaodImage> response) {
                BeanUplaodImage beanUplaodImage = response.body();
                if (beanUplaodImage != null) {
                    if (beanUplaodImage.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_UPLOAD_IMAGE_TAG", beanUplaodImage);
                    } else {
                        apiResponseListener.onFailure(beanUplaodImage.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }

            @Override
            public void onFailure(Call<BeanUplaodImage> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }

    /**
     * The list is passed to the interface as given, including when it is empty. Status is then
     * checked like the other String-status endpoints.
     */
    public void sendEmailAddresses(String user_id, List<String> emails) {
        Call<BeanSendEmailsAddress> call = apiInterface.sendEamilAddress(user_id,emails);
        call.enqueue(new Callback<BeanSendEmailsAddress>() {
            @Override
            public void onResponse(Call<BeanSendEmailsAddress> call, Response<BeanSendEmailsAddress> response) {
                BeanSendEmailsAddress beanSendEmailsAddress = response.body();
                if (beanSendEmailsAddress != null) {
                    if (beanSendEmailsAddress.getStatus().matches("1")) {
                        apiResponseListener.onSuccess("BEAN_SEND_EMAIL_ADDRESSES_TAG", beanSendEmailsAddress);
                    } else {
                        apiResponseListener.onFailure(beanSendEmailsAddress.getMessage());
                    }
                } else {
                    apiResponseListener.onError("Server Error ReStart App");
                }
            }

            @Override
            public void onFailure(Call<BeanSendEmailsAddress> call, Throwable t) {
                apiResponseListener.onError("Server Error");
            }
        });
    }
}
