/*
 * Collects a sign-up form and checks email, mobile number and password in a fixed order, then
 * sends the form together with the device id and the stored push token. A tap on the sign-up card
 * runs the checks. Only when all of them pass and the network is up does it show the progress
 * dialog and call signup. The reply comes back through one of the three listener methods, and each
 * of them dismisses that dialog. On success the reply is saved as the session and the app restarts
 * from its launch screen.
 */
package meez.online.earn.money.making.king.make.View.WellComeView;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import meez.online.earn.money.making.king.make.Application.MyApplication;
import meez.online.earn.money.making.king.make.Custom.CustomEditText;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.FCM.MyFirebaseInstanceIDService;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

/**
 * Sign-up form; checks as Login and the Paytm number screen do, then stores the reply like a login.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, ApiResponseListener {

    private ImageView ivBtnBack;
    private CustomTextView tvTitle;
    private CustomEditText etFirstName, etLastName, etEmail, etMobileNumber, etPassword, etReferCode;
    private CardView cvBtnSignUp;
    private ApiController apiController;
    private CommonSharedPref commonSharedPref;
    private CustomProgressDialog customProgressDialog;
    /**
     * Push token sent with the signup; it is read from preferences when the form is submitted, not
     * when the screen is created.
     */
    private String mDiviceToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ivBtnBack = findViewById(R.id.ivBtnBack);
        ivBtnBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        etPassword = findViewById(R.id.etPassword);
        etReferCode = findViewById(R.id.etReferCode);
        cvBtnSignUp = findViewById(R.id.cvBtnSignUp);
        cvBtnSignUp.setOnClickListener(this);

        apiController = new ApiController(this);
        commonSharedPref = new CommonSharedPref(this);
        customProgressDialog = new CustomProgressDialog(this);
        tvTitle.setText("Sign up");
        // A refer code held statically by the login screen is copied into the field, where the
        // user can still edit it before submitting.
        if (LoginActivity.referCode != null) {
            etReferCode.setText(LoginActivity.referCode);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cvBtnSignUp) {
            signUpValidation();
        } else if (v == ivBtnBack) {
            onBackPressed();
        }
    }

    /**
     * Stops at the first failing check and shows one toast. For example, a mobile of "98765"
     * passes the empty check but fails length < 10 and shows the valid-number toast; numbers
     * longer than 10 characters are not rejected. First name, last name and refer code are not
     * checked and may be sent empty.
     */
    private void signUpValidation() {
        Util.hideKeyboard(SignUpActivity.this, getCurrentFocus());
        String email = etEmail.getText().toString().trim();
        String mobile = etMobileNumber.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (email.length() == 0) {
            Util.showToast(this, getResources().getString(R.string.please_enter_email));
        } else if (!Util.isEmailValid(email)) {
            Util.showToast(this, getResources().getString(R.string.please_enter_valid_email));
        } else if (mobile.length() == 0) {
            Util.showToast(this, getResources().getString(R.string.please_enter_mobile_no));
        } else if (mobile.length() < 10) {
            Util.showToast(this, getResources().getString(R.string.please_enter_valid_mobile_no));
        } else if (password.length() == 0) {
            Util.showToast(this, getResources().getString(R.string.please_enter_password));
        } else if (password.length() < 6) {
            Util.showToast(this, getResources().getString(R.string.please_enter_password_more_then_6_char));
        } else if (Util.isNetworkAvaliable(this)) {
            customProgressDialog.showDialoge();
            // As Login does: one refresh when no push token is stored yet.
            mDiviceToken = commonSharedPref.getFcmToken();
            // If the refresh still leaves no stored token, the null or empty value is sent as it
            // is.
            if (mDiviceToken == null || mDiviceToken.length() == 0) {
                new MyFirebaseInstanceIDService().onTokenRefresh();
                mDiviceToken = commonSharedPref.getFcmToken();
            }
            // The platform ANDROID_ID identifies the device to the server alongside the push
            // token.
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            apiController.signup(etFirstName.getText().toString().trim(), etLastName.getText().toString().trim(), email,
                    password, mobile, etReferCode.getText().toString().trim(), deviceId, mDiviceToken);
        }
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean result) {
        customProgressDialog.dismiss();
        // String.matches treats the tag as a regex; this tag has no special characters, so it acts
        // as an exact comparison.
        if (tag.matches("SIGNUP_TAG")) {
            BeanLoginSignUp beanLoginSignUp = (BeanLoginSignUp) result;
            Util.showToast(this, beanLoginSignUp.getMessage());
            // The reply is stored whatever its status; on restart the launcher reads it and opens
            // Home only when the status is "1".
            commonSharedPref.setLoginSignUpData(beanLoginSignUp);
            // Restarts from the app's launch intent instead of opening Home directly, so the
            // launcher runs again, fetches settings and then routes; finish() removes this form
            // from the back stack.
            Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(MyApplication.getAppContext()
                    .getPackageName());
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mStartActivity);
            finish();
        }
    }

    @Override
    public void onFailure(String message) {
        // Failure and error only dismiss the dialog and toast, leaving the form filled so the user
        // can try again.
        customProgressDialog.dismiss();
        Util.showToast(this, message);
    }

    @Override
    public void onError(String message) {
        customProgressDialog.dismiss();
        Util.showToast(this, message);
    }
}
