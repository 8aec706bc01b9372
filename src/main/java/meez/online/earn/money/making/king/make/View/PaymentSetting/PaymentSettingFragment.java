/*
 * Hosts the payment settings screen: two tabs that swap the bank and Paytm detail fragments into a
 * child container, plus wallet amount and payment terms text. On view creation it reads the stored
 * user id, builds both child fragments, adds the tabs and fetches the bank detail record. A fetch
 * with status "1" is pushed to the children through static PaymentSettingListener fields and
 * cached in CommonSharedPref, so a child whose view is built later still starts filled. Child
 * fragments call makeRqeusetGetBankDetail on this parent to refresh everything.
 */
package meez.online.earn.money.making.king.make.View.PaymentSetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.PaymentSetting.Bean.BeanGetBankDetail;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

@SuppressLint("ValidFragment")
public class PaymentSettingFragment extends Fragment implements ApiResponseListener, TabLayout.OnTabSelectedListener {

    /**
     * bankSettingListener is written by BankDetailsFragment's constructor. onSuccess calls both
     * listener fields directly, so each must hold a listener before a status "1" response arrives.
     */
    public static PaymentSettingListener paytmSettingListener;
    public static PaymentSettingListener bankSettingListener;
    public static PaymentSettingFragment paymentSettingFragment;
    private CommonSharedPref commonSharedPref;
    private ApiController apiController;
    private CustomProgressDialog customProgressDialog;
    private String mUserId;
    private Context mContext;
    private BankDetailsFragment bankDetailsFragment;
    private PaytmDetailsFragment paytmDetailsFragment;
    private PayPalDetailsFragment payPalDetailsFragment;
    private TabLayout tabLayout;
    private CustomTextView tvWalletAmountText, tvWalletAmount, tvPaymentCondition;
    private ViewPagerAdapter viewPagerAdapter;
    private View view;
    private int mSelectedNavMenuFragmentPosition = 0;
    private AppCompatActivity appCompatActivity;
    private List<Integer> tabIconsList;

    public PaymentSettingFragment() {
    }

    @SuppressLint("ValidFragment")
    public PaymentSettingFragment(Context context, AppCompatActivity appCompatActivity) {
        mContext = context;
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
        view = inflater.inflate(R.layout.payment_setting_fragment, container, false);
        init();
        return view;
    }


    /**
     * If the login data or its user id is missing, no tabs are added and no fetch is made, so the
     * screen stays empty apart from its layout.
     */
    private void init() {
        tabLayout = view.findViewById(R.id.tabLayoutPaymentSetting);
        tabLayout.addOnTabSelectedListener(this);
        tvWalletAmountText = view.findViewById(R.id.tvWalletAmountText);
        tvWalletAmount = view.findViewById(R.id.tvWalletAmount);
        tvPaymentCondition = view.findViewById(R.id.tvPaymentCondition);
        customProgressDialog = new CustomProgressDialog(mContext);
        commonSharedPref = new CommonSharedPref(mContext);
        apiController = new ApiController(this);
        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
        // Constructing the bank fragment sets bankSettingListener. That must happen before
        // makeRqeusetGetBankDetail runs so that onSuccess has a target.
        bankDetailsFragment = new BankDetailsFragment(mContext, appCompatActivity);
        paytmDetailsFragment = new PaytmDetailsFragment(mContext, appCompatActivity);
        if (beanLoginSignUp != null) {
            mUserId = beanLoginSignUp.getResult().getUserid();
            if (mUserId != null) {
                setupTabView();
                makeRqeusetGetBankDetail();

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the child fragments when this fragment is destroyed.
        bankDetailsFragment = null;
        paytmDetailsFragment = null;
    }

    /**
     * The order in which tabs are added fixes the positions that onTabSelected uses: 0 is bank and
     * 1 is Paytm. Selecting tab 0 shows the bank form first.
     */
    private void setupTabView() {
        tabLayout.addTab(tabLayout.newTab().setText(mContext.getResources().getString(R.string.bank_detail)));
        tabLayout.addTab(tabLayout.newTab().setText(mContext.getResources().getString(R.string.paytm_detail)));
        tabLayout.getTabAt(0).select();
    }

    /**
     * Public so that child fragments can trigger a refresh. The dialog is shown only when a
     * network is available and is dismissed by the callbacks.
     */
    public void makeRqeusetGetBankDetail() {
        if (Util.isNetworkAvaliable(mContext)) {
            customProgressDialog.showDialoge();
            apiController.getbankdetail(mUserId);
        }
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean response) {
        customProgressDialog.dismiss();
        if (tag.matches("BEAN_GET_BANK_DETAIL_TAG")) {
            BeanGetBankDetail beanGetBankDetail = (BeanGetBankDetail) response;
            if (beanGetBankDetail.getStatus().matches("1")) {
                paytmSettingListener.onSetPaymentData(beanGetBankDetail);
                bankSettingListener.onSetPaymentData(beanGetBankDetail);
                // The cache is written after the listeners run. Children whose views don't exist
                // yet skip the push, but they read this cache when their view is built.
                commonSharedPref.setBankDetailData(beanGetBankDetail);
                tvPaymentCondition.setText(beanGetBankDetail.getPaymentterms());
                tvWalletAmountText.setText("Wallet Amount :");
                // Appending "" turns the amount into text whatever its type.
                tvWalletAmount.setText(beanGetBankDetail.getTotalamount()+"");
            } else {
                tvPaymentCondition.setText(beanGetBankDetail.getPaymentterms());
                tvWalletAmountText.setText("Wallet Amount :");
                tvWalletAmount.setText(beanGetBankDetail.getTotalamount()+"");
            }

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
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Positions other than 0 and 1 change nothing in the container.
        switch (position) {
            case 0:
                paymentSettingChangeFragment(bankDetailsFragment);
                break;

            case 1:
                paymentSettingChangeFragment(paytmDetailsFragment);
                break;

            default:
                break;
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        FragmentManager manager;

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);

        }

        @Override
        public int getCount() {
            return mFragmentList.size();

        }

        private void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);

        }
    }

    /**
     * replace removes whatever fragment is in the container and adds the given one, so only one
     * detail form is shown at a time. commit schedules the change rather than applying it
     * immediately.
     */
    public void paymentSettingChangeFragment(Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.paymentSettingContainer, fragment);
        ft.commit();
    }
}
