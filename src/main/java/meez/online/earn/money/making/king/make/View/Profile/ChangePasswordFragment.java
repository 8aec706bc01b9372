/*
 * Shows a change-password form with old, new and repeated-new fields. Update runs local checks,
 * hides the keyboard and sends the stored user id with the old and new passwords. Back hands
 * control to the host activity. A successful reply shows the server message and clears all three
 * fields while the screen stays open. The host must be HomeActivity, because init casts the
 * context to it to set the header title.
 */
package meez.online.earn.money.making.king.make.View.Profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import meez.online.earn.money.making.king.make.Custom.CustomEditText;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

@SuppressLint("ValidFragment")
public class ChangePasswordFragment extends Fragment implements View.OnClickListener, ApiResponseListener {

    /**
     * Set by the two-arg constructor and again in onAttach, so it holds the host activity in
     * either construction path.
     */
    private Context mContext;
    private AppCompatActivity appCompatActivity;
    private View view;
    private CustomEditText etOldPassword, etNewPassword, etReEnterPassword;
    private CustomTextView tvBtnUpdate, tvBtnBack;
    /**
     * Filled by validation and read by makeRequestChangePassword, so validation must run before
     * any request.
     */
    private String mOldPassword, mNewPassword, mConfirmPassword, mUserId;
    private CustomProgressDialog customProgressDialog;
    private ApiController apiController;
    private CommonSharedPref commonSharedPref;

    public ChangePasswordFragment() {
    }

    @SuppressLint("ValidFragment")
    public ChangePasswordFragment(Context context, AppCompatActivity appCompatActivity) {
        this.mContext = context;
        this.appCompatActivity = appCompatActivity;
    }

    // Set here too, for the fragment that the system rebuilds through the no-arg constructor.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.change_password_fragment, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (tvBtnUpdate == v) {
            validation();
        } else if (v == tvBtnBack) {
            appCompatActivity.onBackPressed();
        }
    }

    private void initView(View view) {
        etOldPassword = view.findViewById(R.id.etOldPassword);
        etNewPassword = view.findViewById(R.id.etNewPassword);
        etReEnterPassword = view.findViewById(R.id.etReEnterPassword);

        tvBtnBack = view.findViewById(R.id.tvBtnBack);
        tvBtnBack.setOnClickListener(this);

        tvBtnUpdate = view.findViewById(R.id.tvBtnUpdate);
        tvBtnUpdate.setOnClickListener(this);

        init();
    }


    /**
     * Builds the dialog, preferences and API controller used by the request and callbacks. It sets
     * header title 6 through the HomeActivity cast, then reads the user id, which stays null
     * without stored login data.
     */
    private void init() {
        customProgressDialog = new CustomProgressDialog(mContext);
        commonSharedPref = new CommonSharedPref(mContext);
        apiController = new ApiController(this);
        ((HomeActivity) mContext).setHeaderTitle(6);
        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
        if (beanLoginSignUp != null) {
            mUserId = beanLoginSignUp.getResult().getUserid();
        }
    }

    /**
     * Checks stop at the first failure and show one toast. Only the new password has a minimum
     * length, and the old one needs only to be non-empty. For example, new "12345" fails the
     * 6-character check, and new "secret1" with confirm "secret2" fails the match. Trimming means
     * surrounding spaces are ignored in both length and comparison.
     */
    private void validation() {
        mOldPassword = etOldPassword.getText().toString().trim();
        mNewPassword = etNewPassword.getText().toString().trim();
        mConfirmPassword = etReEnterPassword.getText().toString().trim();

        if (mOldPassword == null || mOldPassword.length() == 0) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_old_password));
        } else if (mNewPassword == null || mNewPassword.length() == 0) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_new_password));
        } else if (mNewPassword.length() < 6) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_mini_6_char));
        } else if (mConfirmPassword == null || mConfirmPassword.length() == 0) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_confirm_password));
        } else if (!mNewPassword.equals(mConfirmPassword)) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_confirm_password_not_match));
        } else {
            Util.hideKeyboard(appCompatActivity, view);
            makeRequestChangePassword();
        }
    }

    /**
     * With no network nothing is sent and the progress dialog is not shown.
     */
    private void makeRequestChangePassword() {
        if (Util.isNetworkAvaliable(mContext)) {
            customProgressDialog.showDialoge();
            apiController.changePassword(mUserId, mOldPassword, mNewPassword);
        }
    }

    /**
     * Clearing the fields only on this tag leaves the entries in place after a failure so the user
     * can correct them.
     */
    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        customProgressDialog.dismiss();
        if (tag.matches("BEAN_CHANGE_PASSWORD_TAG")) {
            BeanUpdatePassword beanUpdatePassword = (BeanUpdatePassword) superClassCastBean;
            Util.showToast(mContext, beanUpdatePassword.getMessage());
            etOldPassword.setText("");
            etNewPassword.setText("");
            etReEnterPassword.setText("");
        }
    }

    /**
     * Both error callbacks close the dialog and show the message; the fields are kept.
     */
    @Override
    public void onFailure(String message) {
        customProgressDialog.dismiss();
        Util.showToast(mContext, message);
    }

    @Override
    public void onError(String message) {
        customProgressDialog.dismiss();
        Util.showToast(mContext, message);
    }
}
