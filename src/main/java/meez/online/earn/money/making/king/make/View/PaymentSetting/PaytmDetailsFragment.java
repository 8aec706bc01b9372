/*
 * Lets the user register a Paytm mobile number by confirming a one-time password. Save sends the
 * number to the server. A successful reply swaps the number panel for the OTP panel. Resend asks
 * for the code again, and Verify sends the number together with the code. An SMS caught by
 * OTPReceiver fills the code field and verifies at once. After a successful verify the parent
 * PaymentSettingFragment reloads bank details, which come back through onSetPaymentData to prefill
 * the number. mPaytmMobileNo is written by Save and Resend and read by Verify, so Verify uses the
 * number last submitted, not the one now typed.
 */
package meez.online.earn.money.making.king.make.View.PaymentSetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import meez.online.earn.money.making.king.make.AutoReadSMS.OTPListener;
import meez.online.earn.money.making.king.make.AutoReadSMS.OTPReceiver;
import meez.online.earn.money.making.king.make.Custom.CustomEditText;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetBankDetail;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetOTPPaytmNumber;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanPayTmNumberVerify;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanReSendPaytmOTP;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

@SuppressLint("ValidFragment")
public class PaytmDetailsFragment extends Fragment implements ApiResponseListener, View.OnClickListener, PaymentSettingListener {
    private CustomProgressDialog customProgressDialog;
    private ApiController apiController;
    private CommonSharedPref commonSharedPref;
    private AppCompatActivity appCompatActivity;
    private Context mContext;
    private CustomTextView tvBtnSave, tvBtnReSend, tvBtnVerifyOtp, tvEditMobileNo;
    private CustomEditText etMobileNumber, etOtp;
    private View view;
    private String mPaytmMobileNo, mUserId, mOTP;
    private RelativeLayout rlMobileNo, rlOTP;

    public PaytmDetailsFragment() {
    }

    @SuppressLint("ValidFragment")
    public PaytmDetailsFragment(Context mContext, AppCompatActivity appCompatActivity) {
        this.mContext = mContext;
        this.appCompatActivity = appCompatActivity;
        // Registers this instance as the parent's static listener so bank details the parent loads
        // reach onSetPaymentData; a fragment built through the no-arg constructor does not
        // register itself here.
        PaymentSettingFragment.paytmSettingListener = this;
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
        view = inflater.inflate(R.layout.paytm_details_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs from initView after every view is looked up, because setData and the OTP listener both
     * write into the edit texts. mUserId stays null when no login data is stored.
     */
    private void init() {
        customProgressDialog = new CustomProgressDialog(mContext);
        commonSharedPref = new CommonSharedPref(mContext);
        apiController = new ApiController(this);
        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
        BeanGetBankDetail beanGetBankDetail = commonSharedPref.getBankDetail();
        if (beanLoginSignUp != null) {
            mUserId = beanLoginSignUp.getResult().getUserid();
        }
        if (beanGetBankDetail != null) {
            setData(beanGetBankDetail);
        }
        // Writes the incoming message straight into the OTP field and verifies without a tap; that
        // verify still needs mPaytmMobileNo from an earlier Save or Resend, else it only shows the
        // enter-mobile toast.
        OTPReceiver.bindListener(new OTPListener() {
            @Override
            public void otpReceiver(String message) {
                etOtp.setText(message);
                makeRequestVerifyOtp();
            }
        });
    }

    /**
     * The dialog is dismissed before the tag is checked, so it closes even for an unknown tag. The
     * tags contain no regex metacharacters, so matches behaves as an exact string comparison.
     */
    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        customProgressDialog.dismiss();
        if (tag.matches("BEAN_ADD_PAYTM_NUMBER_TAG")) {
            BeanGetOTPPaytmNumber beanGetOTPPaytmNumber = (BeanGetOTPPaytmNumber) superClassCastBean;
            Util.showToast(mContext, beanGetOTPPaytmNumber.getMessage());
            rlMobileNo.setVisibility(View.GONE);
            rlOTP.setVisibility(View.VISIBLE);
        } else if (tag.matches("BEAN_RESEND_OTP_TAG")) {
            BeanReSendPaytmOTP beanResendPaytmOTP = (BeanReSendPaytmOTP) superClassCastBean;
            Util.showToast(mContext, beanResendPaytmOTP.getMessage());
            rlMobileNo.setVisibility(View.GONE);
            rlOTP.setVisibility(View.VISIBLE);
        } else if (tag.matches("BEAN_PAYTM_NUMBER_VERIFY_TAG")) {
            // After verification the OTP is cleared and the number panel returns. The parent is
            // then asked to reload bank details, which arrive later through onSetPaymentData.
            BeanPayTmNumberVerify beanPayTmNumberVerify = (BeanPayTmNumberVerify) superClassCastBean;
            Util.showToast(mContext, beanPayTmNumberVerify.getMessage());
            etOtp.setText("");
            rlMobileNo.setVisibility(View.VISIBLE);
            rlOTP.setVisibility(View.GONE);
            ((PaymentSettingFragment) getParentFragment()).makeRqeusetGetBankDetail();
        }
    }

    /**
     * Both failure paths close the dialog and show the message, leaving whichever panel is visible
     * unchanged.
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

    /**
     * Buttons are told apart by reference against the fields set in initView. Edit only swaps
     * panels and keeps the typed number and OTP.
     */
    @Override
    public void onClick(View v) {
        if (v == tvBtnSave) {
            makeRequestGetOtp();
        } else if (v == tvBtnReSend) {
            makeRequestResendOTP();
        } else if (v == tvBtnVerifyOtp) {
            makeRequestVerifyOtp();
        } else if (v == tvEditMobileNo) {
            rlOTP.setVisibility(View.GONE);
            rlMobileNo.setVisibility(View.VISIBLE);
        }
    }

    /*
      this method is used to resend the OTP
    */
    private void makeRequestResendOTP() {
        // With no network the method returns without sending anything.
        if (Util.isNetworkAvaliable(mContext)) {
            mPaytmMobileNo = etMobileNumber.getText().toString().trim();
            // Only length is checked, with no digit or upper-bound test. For example, "  98765 "
            // trims to "98765", which has length 5, and gets the invalid-number toast.
            if (mPaytmMobileNo == null || mPaytmMobileNo.length() == 0) {
                Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_mobile_no));
            } else if (mPaytmMobileNo.length() < 10) {
                Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_valid_mobile_no));
            } else {
                customProgressDialog.showDialoge();
                apiController.resend_paytm_otp(mUserId, mPaytmMobileNo);
            }
        }
    }

    /*
      this method is used to verify the OTP
    */
    private void makeRequestVerifyOtp() {
        if (Util.isNetworkAvaliable(mContext)) {
            // The number comes from mPaytmMobileNo, not from etMobileNumber. If the field was
            // edited without pressing Save or Resend, the older number is sent.
            mOTP = etOtp.getText().toString().trim();
            if (mPaytmMobileNo == null || mPaytmMobileNo.length() == 0) {
                Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_mobile_no));
            } else if (mPaytmMobileNo.length() < 10) {
                Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_valid_mobile_no));
            } else if (mOTP == null || mOTP.length() == 0) {
                Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_otp));
            } else {
                customProgressDialog.showDialoge();
                apiController.paytm_number_verify(mUserId, mPaytmMobileNo, mOTP);
            }
        }
    }

    /*
       this method is used to get the otp for adding the paytm number
    */
    private void makeRequestGetOtp() {
        if (Util.isNetworkAvaliable(mContext)) {
            // Kept in the field so that a later verify, manual or SMS-driven, sends the same
            // number.
            mPaytmMobileNo = etMobileNumber.getText().toString().trim();
            if (mPaytmMobileNo == null || mPaytmMobileNo.length() == 0) {
                Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_mobile_no));
            } else if (mPaytmMobileNo.length() < 10) {
                Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_valid_mobile_no));
            } else {
                customProgressDialog.showDialoge();
                apiController.add_paytm_number(mUserId, mPaytmMobileNo);
            }
        }
    }

    /**
     * The OTP panel starts hidden so the number entry shows first. init is called last because it
     * needs these views.
     */
    private void initView(View view) {
        etMobileNumber = view.findViewById(R.id.etMobileNumber);

        tvBtnSave = view.findViewById(R.id.tvBtnSave);
        tvBtnSave.setOnClickListener(this);

        tvBtnReSend = view.findViewById(R.id.tvBtnReSend);
        tvBtnReSend.setOnClickListener(this);

        rlMobileNo = view.findViewById(R.id.rlMobileNo);

        etOtp = view.findViewById(R.id.etOtp);

        tvBtnVerifyOtp = view.findViewById(R.id.tvBtnVerifyOtp);
        tvBtnVerifyOtp.setOnClickListener(this);

        tvEditMobileNo = view.findViewById(R.id.tvEditMobileNo);
        tvEditMobileNo.setOnClickListener(this);

        rlOTP = view.findViewById(R.id.rlOTP);
        rlOTP.setVisibility(View.GONE);
        init();
    }

    /**
     * Entry point the parent uses to push freshly loaded bank details into this form.
     */
    @Override
    public void onSetPaymentData(BeanGetBankDetail beanGetBankDetail) {
        setData(beanGetBankDetail);
    }

    private void setData(BeanGetBankDetail beanGetBankDetail) {
        BeanGetBankDetail.ResultBean result = beanGetBankDetail.getResult();
        // The length check of more than 9 matches the 10-character minimum used when submitting,
        // so shorter stored numbers are not shown.
        if (result != null && result.getPaytmmobileno() != null && result.getPaytmmobileno().length() > 9) {
            // view is null until onCreateView has run, so this guards a call from the parent that
            // arrives before the layout exists.
            if (view != null)
                etMobileNumber.setText(result.getPaytmmobileno());
        }
    }
}
