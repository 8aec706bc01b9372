/*
 * Runs the sign-in screen: email and password login, Google sign-in, and links to the sign-up and
 * forgot-password screens. onCreate starts the FCM topic subscription service while preferences
 * say it has not subscribed. initView then binds views, and init builds the Google client, dialog
 * and ApiController, reads the device id and token, clears stored login data and asks for
 * permissions. Both login paths read the FCM token from CommonSharedPref, refresh it once if empty
 * and send it. A LOGIN_TAG success stores the user and restarts the app from its launch activity.
 */
package meez.online.earn.money.making.king.make.View.WellComeView;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;

import meez.online.earn.money.making.king.make.Application.MyApplication;
import meez.online.earn.money.making.king.make.Custom.CustomEditText;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.FCM.MyFirebaseInstanceIDService;
import meez.online.earn.money.making.king.make.FCM.SubscribeFCMTopicService;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ApiResponseListener,
        GoogleApiClient.OnConnectionFailedListener {

    private CardView cvBtnLogin;
    private CustomTextView tvBtnForgotPassword;
    private CustomTextView tvBtnSingUp;
    private ImageView ivLogo;
    private CustomEditText etEmailOrPhone, etPassword;
    private String mEmail, mPassword;
    private String mDiviceId, mDiviceToken;
    private ApiController apiController;
    private CustomProgressDialog customProgressDialog;
    private CommonSharedPref commonSharedPref;
    private AppCompatImageView ivBtnGoogleLogin;
    private ImageView ivBtnBack;
    private CustomTextView tvTitle;
    private RelativeLayout rlHeader;
    private CustomTextView tvExtraContent;
    /**
     * Request code tying googleSignIn's startActivityForResult to the check in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int MY_PERMISSIONS_REQUEST_RECEIVE_SMS = 119;
    public static final int RequestPermissionCode = 1;
    /**
     * Code sent with the permission request in runTimeAndroidPermissions.
     */
    private final int MY_PERMISSIONS_REQUEST = 10;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Static, so it is held by the class rather than an instance; whatever it holds when Google
     * sign-in returns is sent as the last sociallogin argument, and it is null if nothing assigned
     * it.
     */
    public static String referCode;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_activiy);

        commonSharedPref = new CommonSharedPref(this);
        //FireBase
        if (!commonSharedPref.isSubscribe()) {
            Intent subscribeService = new Intent(this, SubscribeFCMTopicService.class);
            subscribeService.putExtra("token", FirebaseInstanceId.getInstance().getToken());
            startService(subscribeService);
        }

        // Must come after commonSharedPref is assigned, because init reads the FCM token and
        // clears login data through it.
        initView();

    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity, so only these four registered views trigger anything.
        if (v == cvBtnLogin) {
            loginValidation();
        } else if (v == tvBtnSingUp) {
            Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
            startActivity(intent);
        } else if (v == tvBtnForgotPassword) {
            startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
        } else if (v == ivBtnGoogleLogin) {
            googleSignIn();
        }

    }

    private void loginValidation() {
        Util.hideKeyboard(LoginActivity.this, getCurrentFocus());
        mEmail = etEmailOrPhone.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();

        // Checks run in order and stop at the first failure with one toast; for example, an
        // address Util accepts with password "12345" (5 characters, below 6) gets the too-short
        // toast and nothing is sent.
        if (mEmail == null || mEmail.length() == 0) {
            Util.showToast(LoginActivity.this, getResources().getString(R.string.please_enter_email));
        } else if (!Util.isEmailValid(mEmail)) {
            Util.showToast(LoginActivity.this, getResources().getString(R.string.please_enter_valid_email));
        } else if (mPassword == null || mPassword.length() == 0) {
            Util.showToast(LoginActivity.this, getResources().getString(R.string.please_enter_password));
        } else if (mPassword.length() < 6) {
            Util.showToast(LoginActivity.this, getResources().getString(R.string.please_enter_password_more_then_6_char));
        } else if (Util.isNetworkAvaliable(LoginActivity.this)) {
            makeRequestLogin();
        }
    }

    /**
     * Login sends the FCM token. If none is stored yet, a refresh is asked for once and the
     * preference read again; the request is sent with whatever token that gives.
     */
    private void makeRequestLogin() {

        // The dialog stays up until one of the ApiResponseListener callbacks dismisses it.
        customProgressDialog.showDialoge();
        mDiviceToken = commonSharedPref.getFcmToken();
        if(mDiviceToken == null || mDiviceToken.length() == 0){
            // Called from a click on the UI thread, so runOnUiThread runs this at once on that
            // same thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mDiviceToken==null || mDiviceToken.length() == 0){
                        MyFirebaseInstanceIDService myFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
                        myFirebaseInstanceIDService.onTokenRefresh();
                        mDiviceToken = commonSharedPref.getFcmToken();
                    }
                    apiController.login(mEmail, mPassword, mDiviceId, mDiviceToken);
                }
            });
        }else {
            apiController.login(mEmail, mPassword, mDiviceId, mDiviceToken);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initView() {
        ivLogo = findViewById(R.id.ivLogo);
        etEmailOrPhone = findViewById(R.id.etEmailOrPhone);
        etPassword = findViewById(R.id.etPassword);

        cvBtnLogin = findViewById(R.id.cvBtnLogin);
        cvBtnLogin.setOnClickListener(this);
        tvBtnForgotPassword = findViewById(R.id.tvBtnForgotPassword);
        tvBtnForgotPassword.setOnClickListener(this);
        tvBtnSingUp = findViewById(R.id.tvBtnSingUp);
        tvBtnSingUp.setOnClickListener(this);
        ivBtnGoogleLogin = findViewById(R.id.ivBtnGoogleLogin);
        ivBtnGoogleLogin.setOnClickListener(this);

        ivBtnBack = findViewById(R.id.ivBtnBack);
        ivBtnBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        // tvTitle, tvExtraContent and rlHeader get this listener but have no branch in onClick, so
        // taps on them do nothing.
        tvTitle.setOnClickListener(this);
        tvExtraContent = findViewById(R.id.tvExtraContent);
        tvExtraContent.setOnClickListener(this);
        rlHeader = findViewById(R.id.rlHeader);
        rlHeader.setOnClickListener(this);

        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void init() {

        ivBtnBack.setVisibility(View.GONE);

        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestEmail().build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this).
                enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API,
                googleSignInOptions).build();
        customProgressDialog = new CustomProgressDialog(this);
        apiController = new ApiController(LoginActivity.this);

        // ANDROID_ID is read once here and sent with every email login.
        mDiviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mDiviceToken = commonSharedPref.getFcmToken();
        // Any stored login is cleared whenever this screen is created, so in this class the
        // session is saved again only by a LOGIN_TAG success.
        commonSharedPref.setLoginSignUpData(null);

        // Runs on every creation; the system request appears only while at least one of the six
        // permissions is missing.
        runTimeAndroidPermissions();
    }

    @Override
    public void onSuccess(String apiTag, SuperClassCastBean superClassCastBean) {
        customProgressDialog.dismiss();
        if (apiTag.matches("LOGIN_TAG")) {
            BeanLoginSignUp beanLoginSignUp = (BeanLoginSignUp) superClassCastBean;
            Util.showToast(LoginActivity.this, beanLoginSignUp.getMessage());
            // Stored before the restart below, so the preferences already hold it when the launch
            // activity starts.
            commonSharedPref.setLoginSignUpData(beanLoginSignUp);

            // getLaunchIntentForPackage gives the app's launcher entry. NEW_TASK with CLEAR_TOP
            // removes activities above an existing instance of it in the task, and NO_HISTORY
            // keeps it off the back stack once the user leaves; finish then removes this screen.
            Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(MyApplication.getAppContext()
                    .getPackageName());
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mStartActivity);
            finish();
        }
    }

    @Override
    public void onFailure(String msg) {
        customProgressDialog.dismiss();
        Util.showToast(LoginActivity.this, msg);
    }

    @Override
    public void onError(String errorMsg) {
        customProgressDialog.dismiss();
        Util.showToast(LoginActivity.this, errorMsg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case RequestPermissionCode:

                if (grantResults.length > 0) {

                    boolean ReadSMSPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReceiveSMSPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (ReadSMSPermission && ReceiveSMSPermission) {

                        Toast.makeText(LoginActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();

                    } else {

                        Toast.makeText(LoginActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case MY_PERMISSIONS_REQUEST_RECEIVE_SMS:
                if (grantResults.length > 0) {
                    boolean value = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                }
                break;
        }
    }

    public void googleSignIn() {
        // Uses the client built in init; the chosen account comes back to onActivityResult under
        // RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RC_SIGN_IN results are parsed here; every other request code is left to super.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            setGoogleData(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
        }
    }

    private void setGoogleData(GoogleSignInResult googleSignInResult) {

        // An unsuccessful result, such as a cancelled chooser, ends here with no message; the
        // try-again toast covers only a success with no account.
        if (googleSignInResult.isSuccess()) {
            GoogleSignInAccount googleSignInAccount = googleSignInResult.getSignInAccount();
            if (googleSignInAccount != null) {
                String name = googleSignInAccount.getDisplayName();
                String email = googleSignInAccount.getEmail();

                customProgressDialog.showDialoge();
                mDiviceToken = commonSharedPref.getFcmToken();
                // Same as in makeRequestLogin: one refresh when no FCM token is stored yet.
                if(mDiviceToken == null || mDiviceToken.length() == 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mDiviceToken==null || mDiviceToken.length() == 0){
                                MyFirebaseInstanceIDService myFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
                                myFirebaseInstanceIDService.onTokenRefresh();
                                mDiviceToken = commonSharedPref.getFcmToken();
                            }
                        }
                    });
                }
                // onActivityResult runs on the UI thread, so the Runnable above has already run
                // and any refreshed token is included. The password argument is empty and the
                // provider is passed as "google".
                apiController.sociallogin(name, "", email, mDiviceToken, "google", referCode);

                // Runs straight after the sociallogin call, regardless of which listener callback
                // reports the server result.
                mGoogleApiClient.maybeSignOut();

            } else {
                Util.showToast(this, getResources().getString(R.string.try_again));
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Reached through enableAutoManage when the Google client cannot connect; the
        // ConnectionResult error text is shown as is.
        Util.showToast(this, connectionResult.getErrorMessage());
    }

    public void runTimeAndroidPermissions() {

        // The checks are joined with ||, so a single missing permission is enough to pass all six
        // to requestPermissions.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission
                (this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission
                (this, Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission
                (this, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .CAMERA, Manifest.permission
                    .READ_EXTERNAL_STORAGE, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE, Manifest
                            .permission.ACCESS_FINE_LOCATION, Manifest.permission
                            .RECEIVE_SMS, Manifest
                            .permission.READ_SMS},
                    MY_PERMISSIONS_REQUEST);
        }
    }

}
