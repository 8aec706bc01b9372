/*
 * Shows the user's referral offer and code and lets them share the referral message. Once the view
 * is inflated, init reads the stored login. If there is one and the network is up, it shows a
 * progress dialog and asks ApiController for the refer data. This fragment is the listener, so
 * onSuccess, onFailure and onError each dismiss the dialog. A successful reply is kept in
 * beanReferAFriend, filled into the three text views, and later read by the share button.
 */
package meez.online.earn.money.making.king.make.View.ReferEarn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

/**
 * Built with a Context and an activity; a fragment the system rebuilds through the empty
 * constructor takes both in onAttach.
 */
@SuppressLint("ValidFragment")
public class ReferAFriendFragment extends Fragment implements ApiResponseListener, View.OnClickListener {

    /* *****************************
     ******** Variable Declaration
     ***************************** */
    private View view;
    /**
     * Replaced in onAttach by the attaching context, so any value from the constructor is
     * overwritten.
     */
    private Context mContext;
    private AppCompatActivity appCompatActivity;
    private CardView cvBtnRefer;
    private ApiController apiController;
    private CommonSharedPref commonSharedPref;
    private CustomProgressDialog customProgressDialog;
    private String mUserId;
    private CustomTextView tvMoney, tvCouponCode, tvContent;
    /**
     * Null until the refer request succeeds; onClick checks it before sharing.
     */
    private BeanReferAFriend beanReferAFriend;

    public ReferAFriendFragment() {
    }

    @SuppressLint("ValidFragment")
    public ReferAFriendFragment(Context context, AppCompatActivity appCompatActivity) {
        mContext = context;
        this.appCompatActivity = appCompatActivity;
    }

    // Set here too, for the fragment that the system rebuilds through the no-arg constructor.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        appCompatActivity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.refer_a_friend_fragment, container, false);
        initView(view);
        return view;
    }

    // Initialization View
    private void initView(View view) {
        tvMoney = view.findViewById(R.id.tvMoney);
        tvCouponCode = view.findViewById(R.id.tvCouponCode);
        cvBtnRefer = view.findViewById(R.id.cvBtnRefer);
        cvBtnRefer.setOnClickListener(this);
        tvContent = view.findViewById(R.id.tvContent);

        // Runs last so the text views are already set when the refer reply fills them.
        init();
    }

    // initialization for global variable
    private void init() {
        apiController = new ApiController(this);
        commonSharedPref = new CommonSharedPref(mContext);
        customProgressDialog = new CustomProgressDialog(mContext);

        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
        // Without stored login data no request is made and the views keep their layout defaults.
        if (beanLoginSignUp != null) {
            mUserId = beanLoginSignUp.getResult().getUserid();
            makeRequestReferCode(mUserId);
        }
    }

    // make request
    private void makeRequestReferCode(String userId) {
        // When offline, neither the dialog nor the request starts, and no message is shown.
        if (Util.isNetworkAvaliable(mContext)) {
            customProgressDialog.showDialoge();
            apiController.refer_and_earn(userId);
        }
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        customProgressDialog.dismiss();
        // matches takes a regex, but this literal has no special characters, so it acts as an
        // exact comparison.
        if (tag.matches("BEAN_REFER_A_FRIEND_TAG")) {
            beanReferAFriend = (BeanReferAFriend) superClassCastBean;
            setupView(beanReferAFriend);
        }
    }

    private void setupView(BeanReferAFriend beanReferAFriend) {
        // Two string resources are joined and the server's referral amount is appended, so an
        // amount of 10 is placed right after the R.string.Rs text.
        tvMoney.setText(mContext.getResources().getString(R.string.friends_joins_you_earn_10_rupee) + mContext.getResources().getString(R.string.Rs) + beanReferAFriend.getResult().getReferralAmount());
        tvCouponCode.setText(beanReferAFriend.getResult().getReffercode());
        // FROM_HTML_MODE_LEGACY needs API 24 (N); older devices use the one-argument fromHtml.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(beanReferAFriend.getResult().getMessage(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvContent.setText(Html.fromHtml(beanReferAFriend.getResult().getMessage()));
        }
    }

    @Override
    public void onFailure(String message) {
        customProgressDialog.dismiss();
        // The failure message also replaces the content text, unlike onError, which only shows a
        // toast.
        tvContent.setText(message);
        Util.showToast(mContext, message);
    }

    @Override
    public void onError(String message) {
        customProgressDialog.dismiss();
        Util.showToast(mContext, message);
    }


    @Override
    public void onClick(View view) {
        if (view == cvBtnRefer) {
            // Sharing needs a non-empty message; otherwise the user is told there is no refer
            // code.
            if (beanReferAFriend != null && beanReferAFriend.getResult() != null && beanReferAFriend.getResult().getMessage() != null && beanReferAFriend.getResult().getMessage().length() != 0) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The raw message string is shared, not the HTML-parsed text shown in tvContent.
                sendIntent.putExtra(Intent.EXTRA_TEXT, beanReferAFriend.getResult().getMessage());
                sendIntent.setType("text/plain");
                // The chooser's title is whatever tvMoney currently shows.
                mContext.startActivity(Intent.createChooser(sendIntent, tvMoney.getText().toString()));
            } else {
                Util.showToast(mContext, mContext.getResources().getString(R.string.sorry_you_dont_have_refer_code));
            }
        }

    }
}
