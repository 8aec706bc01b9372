/*
 * Shows a screen for asking for a password reset by email. Submit trims and checks the input, then
 * shows a progress dialog, hides the keyboard and calls ApiController.forgotPassword. Each
 * listener callback dismisses the dialog; a BEAN_FORGOT_PASSWORD_TAG success shows the server
 * message and closes the screen. Because the class extends LoginActivity, super.onCreate first
 * runs all of LoginActivity's setup before this layout replaces the content.
 */
package meez.online.earn.money.making.king.make.View.WellComeView;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import meez.online.earn.money.making.king.make.Custom.CustomEditText;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanForgotPassword;

public class ForgotPasswordActivity extends LoginActivity implements View.OnClickListener, ApiResponseListener {

    private ImageView ivBtnBack;
    private CustomTextView tvTitle;
    private CustomTextView tvExtraContent;
    private RelativeLayout rlHeader;
    private CustomEditText etEmail;
    private Button btnSubmit;
    private CustomProgressDialog customProgressDialog;
    private ApiController apiController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // LoginActivity's private initView and init are not overridden by the same-named methods
        // here, so they bind its own fields and also clear the stored login data.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        initView();
    }

    private void initView() {
        ivBtnBack = findViewById(R.id.ivBtnBack);
        ivBtnBack.setOnClickListener(this);

        tvTitle = findViewById(R.id.tvTitle);
        tvExtraContent = findViewById(R.id.tvExtraContent);
        rlHeader = findViewById(R.id.rlHeader);
        etEmail = findViewById(R.id.etEmail);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        init();
    }

    private void init() {
        customProgressDialog = new CustomProgressDialog(this);
        // This controller is separate from the one LoginActivity.init built; it gets this
        // activity, whose listener overrides below replace LoginActivity's.
        apiController = new ApiController(this);

        tvTitle.setText(getResources().getString(R.string.forgot_password));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.ivBtnBack:
                onBackPressed();
                break;
        }
    }

    private void submit() {
        String email = etEmail.getText().toString().trim();
        // trim always returns a non-null string, so only the length test matters; input of only
        // spaces trims to length 0 and gets the enter-email toast.
        if (email == null || email.length() == 0) {
            Util.showToast(ForgotPasswordActivity.this, getResources().getString(R.string.please_enter_email));
        } else if (!Util.isEmailValid(email)) {
            Util.showToast(ForgotPasswordActivity.this, getResources().getString(R.string.please_enter_valid_email));
        } else {
            makeRequestForgotPassword(email);
        }
    }

    private void makeRequestForgotPassword(String email) {

        customProgressDialog.showDialoge();
        Util.hideKeyboard(ForgotPasswordActivity.this, getCurrentFocus());
        apiController.forgotPassword(email);
    }

    @Override
    public void onSuccess(String apiTag, SuperClassCastBean superClassCastBean) {
        customProgressDialog.dismiss();
        // matches takes a regular expression, but this tag has no special characters, so it acts
        // as an exact comparison; any other tag only dismisses the dialog.
        if (apiTag.matches("BEAN_FORGOT_PASSWORD_TAG")) {
            BeanForgotPassword beanForgotPassword = (BeanForgotPassword) superClassCastBean;
            // Prefixing "" turns a null message into the text "null" rather than failing.
            Toast.makeText(ForgotPasswordActivity.this, "" + beanForgotPassword.getMessage(), Toast.LENGTH_LONG).show();
            // Default back handling finishes this activity once the message is queued.
            onBackPressed();
        }
    }

    @Override
    public void onFailure(String msg) {
        customProgressDialog.dismiss();
        // Failure and error are handled the same way: dismiss the dialog, then toast the given
        // text.
        Util.showToast(this, msg);
    }

    @Override
    public void onError(String errorMsg) {
        customProgressDialog.dismiss();
        Util.showToast(this, errorMsg);
    }
}
