/*
 * Holds a single PayPal id field for the user. The field is filled from the cached bank detail
 * response when the view is built, and from any response passed to onSetPaymentData. On save the
 * input is trimmed and checked for blankness. After the server confirms an add, the fragment asks
 * its parent PaymentSettingFragment to refetch the details, and that response then flows back to
 * the registered listeners.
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

import meez.online.earn.money.making.king.make.Custom.CustomEditText;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanAddPaypal;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetBankDetail;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

@SuppressLint("ValidFragment")
public class PayPalDetailsFragment extends Fragment implements ApiResponseListener,  View.OnClickListener, PaymentSettingListener {
    private Context mContext;
    private ApiController apiController;
    private CustomProgressDialog customProgressDialog;
    private CommonSharedPref commonSharedPref;
    private String mUserId;
    private CustomEditText etPayPalId;
    private CustomTextView tvBtnSave;
    private String mPayPalId;
    private View view;
    private AppCompatActivity appCompatActivity;

    public PayPalDetailsFragment(){

    }

    @SuppressLint("ValidFragment")
    public PayPalDetailsFragment(Context context, AppCompatActivity appCompatActivity){
        mContext = context;
        this.appCompatActivity = appCompatActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paypal_details_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        etPayPalId = view.findViewById(R.id.etPayPalId);
        tvBtnSave = view.findViewById(R.id.tvBtnSave);
        // Here the save control is the text view itself, not a surrounding card.
        tvBtnSave.setOnClickListener(this);
        init();
    }

    /**
     * Called after the view field is assigned, so setData's view check passes and the cached
     * PayPal id appears immediately. mUserId stays null when no login data is stored.
     */
    private void init(){
        customProgressDialog = new CustomProgressDialog(mContext);
        commonSharedPref = new CommonSharedPref(mContext);
        apiController = new ApiController(this);
        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
        BeanGetBankDetail beanGetBankDetail=commonSharedPref.getBankDetail();
        if(beanLoginSignUp != null){
            mUserId = beanLoginSignUp.getResult().getUserid();
        }
        if (beanGetBankDetail != null){
            setData(beanGetBankDetail);
        }

    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean response) {
        customProgressDialog.dismiss();
        // Only the add-PayPal tag is handled; responses with any other tag just close the dialog.
        if(tag.matches("BEAN_ADD_PAYPAL_DETAIL_TAG")){
            BeanAddPaypal beanAddPaypal = (BeanAddPaypal) response;
            Util.showToast(mContext, beanAddPaypal.getMessage());
            ((PaymentSettingFragment)getParentFragment()).makeRqeusetGetBankDetail();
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
    public void onClick(View view) {
        if (view == tvBtnSave){
            makeRequestSavePaypalDetail();
        }
    }


    /**
     * Network is checked before the field is read, so offline the input is not validated at all.
     * trim() turns "  " into "", which triggers the empty-id toast.
     */
    private void makeRequestSavePaypalDetail(){
        if(Util.isNetworkAvaliable(mContext)){
            mPayPalId = etPayPalId.getText().toString().trim();
            if(mPayPalId == null || mPayPalId.length() == 0){
                Util.showToast(mContext, mContext.getResources().getString(R.string.please_enter_paypal_id));
            }else {
                customProgressDialog.showDialoge();
            }
        }
    }

    @Override
    public void onSetPaymentData(BeanGetBankDetail response) {
        setData(response);
    }

    /**
     * The result, its PayPal id and the view must all be non-null. Otherwise the field keeps its
     * current text, so a response without an id never clears what the user typed.
     */
    private void setData(BeanGetBankDetail response){
        BeanGetBankDetail.ResultBean resultBean = response.getResult();
        if (resultBean != null && resultBean.getPaypalemailid() != null){
            if (view != null){
                etPayPalId.setText(resultBean.getPaypalemailid());
            }
        }
    }
}
