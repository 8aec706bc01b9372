/*
 * Edits the user's bank account details and submits them through ApiController. The fields are
 * filled from the bank detail response cached in CommonSharedPref when the view is built. They are
 * filled again whenever PaymentSettingFragment pushes a fresh response through
 * PaymentSettingListener, which the constructor registers by writing itself into a static field of
 * that fragment. Pressing the save card checks the required fields in order and then sends them.
 * The progress dialog shown for that request is closed by whichever of onSuccess, onFailure or
 * onError the controller calls back.
 */
package meez.online.earn.money.making.king.make.View.PaymentSetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetBankDetail;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanSendBankDetail;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

@SuppressLint("ValidFragment")
public class BankDetailsFragment extends Fragment implements View.OnClickListener, ApiResponseListener, PaymentSettingListener {

    private Context mContext;
    private CustomProgressDialog customProgressDialog;
    private ApiController apiController;
    private String mUserId;
    private CommonSharedPref commonSharedPref;

    /**
     * mSwiftCode is the one value that validation never checks, so an empty swift code is sent as
     * it is.
     */
    private String mBankName, mAccountHoldername, mAccountNumber, mIfscCode,mSwiftCode="", mBranchName;

    private CustomEditText etBankName, etAccountHolderName, etAccountNumber, etIfscCode, etSwiftCode, etBranch;
    private CustomTextView tvBtnSave;
    private CardView cvBtnSave;
    private View view;

    private AppCompatActivity appCompatActivity;

    public BankDetailsFragment() {
    }

    /**
     * Context and activity come in through this constructor, and again in onAttach for a fragment
     * rebuilt by the system through the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public BankDetailsFragment(Context context, AppCompatActivity appCompatActivity) {
        mContext = context;
        this.appCompatActivity = appCompatActivity;
        // Registering at construction means the static field holds the most recently constructed
        // instance. PaymentSettingFragment can therefore push data to it before its view exists.
        PaymentSettingFragment.bankSettingListener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bank_details_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        etBankName = view.findViewById(R.id.etBankName);
        etAccountHolderName = view.findViewById(R.id.etAccountHolderName);
        etAccountNumber = view.findViewById(R.id.etAccountNumber);
        etIfscCode = view.findViewById(R.id.etIfscCode);
        etSwiftCode = view.findViewById(R.id.etSwiftCode);
        etBranch = view.findViewById(R.id.etBranch);
        tvBtnSave = view.findViewById(R.id.tvBtnSave);
        cvBtnSave = view.findViewById(R.id.cvBtnSave);
        cvBtnSave.setOnClickListener(this);
        init();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        appCompatActivity = (AppCompatActivity) context;
    }

    /**
     * Runs from onCreateView after the view field has been assigned, so setData's view check
     * passes and cached details appear at once. mUserId stays null when no login data is stored.
     */
    private void init() {
        customProgressDialog = new CustomProgressDialog(mContext);
        commonSharedPref = new CommonSharedPref(mContext);
        apiController = new ApiController(this);
        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
        BeanGetBankDetail beanGetBankDetail=commonSharedPref.getBankDetail();
        if (beanLoginSignUp != null){
            mUserId = beanLoginSignUp.getResult().getUserid();
        }
        if (beanGetBankDetail != null){
            setData(beanGetBankDetail);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the save card is wired to this listener. The parameter shadows the view field, so
        // the keyboard is hidden through the fragment's root view (this.view), and that happens
        // whether or not validation passed.
        if (view == cvBtnSave) {
            validation();
            Util.hideKeyboard(appCompatActivity, this.view);
        }

    }

    /**
     * Reads all six fields, then checks them in a fixed order and stops at the first empty one
     * with a toast naming it. For example, bank name "A" with an empty holder name shows only the
     * holder-name message and sends nothing.
     */
    private void validation() {
        mBankName = etBankName.getText().toString();
        mAccountHoldername = etAccountHolderName.getText().toString();
        mAccountNumber = etAccountNumber.getText().toString();
        mIfscCode = etIfscCode.getText().toString();
        mSwiftCode = etSwiftCode.getText().toString();
        mBranchName = etBranch.getText().toString();

        if (mBankName == null || mBankName.length() == 0) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_bank_name));
        } else if (mAccountHoldername == null || mAccountHoldername.length() == 0) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_account_holder_name));
        } else if (mAccountNumber == null || mAccountNumber.length() == 0) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_account_number));
        } else if (mIfscCode == null || mIfscCode.length() == 0) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_ifcs_code));
        } else if (mBranchName == null || mBranchName.length() == 0) {
            Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_branch_name));
        } else {
            makeRequestSaveBankDetail();
        }
    }

    /**
     * Without a network nothing happens and no dialog appears. Otherwise the dialog is shown
     * before the call so that the response callbacks can dismiss it.
     */
    private void makeRequestSaveBankDetail() {
        if (Util.isNetworkAvaliable(mContext)) {
            customProgressDialog.showDialoge();
            apiController.addbankdetailandwithdraw(mUserId, mBankName, mAccountHoldername, mAccountNumber, mIfscCode, mSwiftCode, mBranchName);
        }
    }

    private  void makeRqeusetGetBankDetail(){
        if(Util.isNetworkAvaliable(mContext)){
            apiController.getbankdetail(mUserId);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onSuccess(String tag, SuperClassCastBean response) {
        customProgressDialog.dismiss();
        if (tag.matches("BEAN_GET_BANK_DETAIL_TAG")) {
            BeanGetBankDetail beanGetBankDetail = (BeanGetBankDetail) response;
            if ( beanGetBankDetail.getStatus().matches("1")){
                ((PaymentSettingFragment)getParentFragment()).makeRqeusetGetBankDetail();
                setData(beanGetBankDetail);

            }else {
                Util.showToast(mContext, beanGetBankDetail.getMessage());
            }

        }else if (tag.matches("BEAN_SEND_BANK_DETAIL_TAG")) {
            // A save response only shows the server's message, and the fields keep what the user
            // typed.
            BeanSendBankDetail beanSendBankDetail = (BeanSendBankDetail) response;
            Util.showToast(mContext, beanSendBankDetail.getMessage());

        }

    }

    /**
     * The view check matters because the edit texts are null until onCreateView runs. Data pushed
     * before then is dropped here, but it is read back from the shared-preference cache when the
     * view is created.
     */
    private void setData(BeanGetBankDetail beanGetBankDetail){
        BeanGetBankDetail.ResultBean resultBean = beanGetBankDetail.getResult();
        if (view != null){
            etBankName.setText(resultBean.getBankname());
            etAccountHolderName.setText(resultBean.getAccountname());
            etAccountNumber.setText(resultBean.getAccountno());
            etIfscCode.setText(resultBean.getIfsccode());
            etSwiftCode.setText(resultBean.getSwiftCode());
            etBranch.setText(resultBean.getBranch());
        }

    }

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

    @Override
    public void onSetPaymentData(BeanGetBankDetail response) {
        setData(response);
    }
}
