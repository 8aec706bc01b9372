/*
 * Shows a paged list of social report rows for the logged-in user between two dates picked on
 * screen. onCreateView finds the views and then runs init, which fills in default dates and, when
 * login data exists, requests page 1 through ApiController. Replies arrive in onSuccess, onFailure
 * or onError. Page 1 builds a new AdapterSocialReport, and later pages are appended to it. The
 * adapter calls onPagination when its last row is bound, and the next page is requested while
 * mPageNo stays within the total page count.
 */
package meez.online.earn.money.making.king.make.View.Report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import meez.online.earn.money.making.king.make.Custom.CustomBottomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomDatePicker;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

public class SocialReportFragment extends Fragment implements View.OnClickListener, ApiResponseListener, SocialReportListener {

    private CardView cvBtnStartDate, cvBtnEndDate, cvBtnView;
    private CustomTextView tvStartDate, tvEndDate;
    private View view;
    private LinearLayout llSetDate;
    private CustomProgressDialog customProgressDialog;
    private CustomBottomProgressDialog customBottomProgressDialog;
    private CommonSharedPref commonSharedPref;
    private String mUserId, mStartDate, mEndDate;
    private BeanReportSocial beanReportSocial;
    private int mPageNo;
    private ApiController apiController;
    private AdapterSocialReport adapterSocialReport;
    private RecyclerView rvReportsSocial;
    private Context mContext;
    private AppCompatActivity appCompatActivity;
    private CustomDatePicker customDatePicker;

    @SuppressLint("ValidFragment")
    public SocialReportFragment() {
    }

    /**
     * Keeps the given context and activity; onAttach later overwrites both with the attached
     * context.
     */
    @SuppressLint("ValidFragment")
    public SocialReportFragment(Context mContext, AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        this.mContext = mContext;
    }

    // Set here too, for the fragment that the system rebuilds through the no-arg constructor.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.reports_social, container, false);
        initView(view);
        return view;
    }

    /**
     * Must run after initView has found tvStartDate and tvEndDate, because it writes their default
     * texts. Without stored login data no request is made and mUserId stays null.
     */
    private void init() {
        commonSharedPref = new CommonSharedPref(mContext);
        customProgressDialog = new CustomProgressDialog(mContext);
        customBottomProgressDialog = new CustomBottomProgressDialog(mContext);
        apiController = new ApiController(this);
        customDatePicker = new CustomDatePicker(mContext);
        // The start field gets the value of getAgoMonthsDate(-6) and the end field gets the
        // picker's getCurrentDate value; together they form the range of the first request.
        tvStartDate.setText(CustomDatePicker.getAgoMonthsDate(-6));
        tvEndDate.setText(customDatePicker.getCurrentDate());
        mPageNo = 1;
        BeanLoginSignUp beanLoginData = commonSharedPref.getLoginSignUpData();
        if (beanLoginData != null) {
            mUserId = beanLoginData.getResult().getUserid();
            //region"Method For Make Request For Reports Social
            customProgressDialog.showDialoge();
            makeRequestReportSocial();
            //endregion
        }

    }

    @Override
    public void onClick(View view) {
        // Each date card opens the picker on its own text view, so the chosen date is held only as
        // that view's text.
        if (view == cvBtnStartDate) {
            customDatePicker.showDatePicker(tvStartDate);
        } else if (view == cvBtnEndDate) {
            customDatePicker.showDatePicker(tvEndDate);
        }
        else if (view==cvBtnView){
            // Resetting mPageNo to 1 makes setupView build a fresh adapter instead of appending,
            // so the new range replaces the old rows.
            if (dateDifference()){
                customProgressDialog.showDialoge();
                mPageNo=1;
                makeRequestReportSocial();
            }

        }

    }

    //region"Method For Make Request For Report Social
    private void makeRequestReportSocial() {
        // The dates are read from the text views at request time, so later pages use whatever
        // range is shown then, even if it changed after View was pressed. With no network, nothing
        // is sent and only the full-screen dialog is closed.
        if (Util.isNetworkAvaliable(mContext)) {
            mStartDate = tvStartDate.getText().toString();
            mEndDate = tvEndDate.getText().toString();

            apiController.reportSocial(mUserId, mStartDate, mEndDate, mPageNo+"");

        } else {
            customProgressDialog.dismiss();
        }
    }

    //endregion
    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {

        // Both dialogs are dismissed because either one may be showing: the full-screen one for a
        // first page, the bottom one for a later page.
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();

        if (tag.matches("BEAN_REPORTS_SOCIAL_TAG")) {
            beanReportSocial = (BeanReportSocial) superClassCastBean;
            if (beanReportSocial != null && beanReportSocial.getResult() != null && beanReportSocial.getResult().size() > 0) {
                setupView(beanReportSocial);
            } else {
                Util.showToast(mContext, beanReportSocial.getMessage());
                if (adapterSocialReport != null) {
                    adapterSocialReport.clearAllData();
                }
            }
        }
    }

    @Override
    public void onFailure(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        Util.showToast(mContext, message);
        // Any failure clears the rows, whichever page was requested.
        if (adapterSocialReport != null) {
            adapterSocialReport.clearAllData();
        }
    }

    @Override
    public void onError(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        Util.showToast(mContext, message);
        if (adapterSocialReport != null) {
            adapterSocialReport.clearAllData();
        }
    }

    @Override
    public void onPagination(int position) {
        if (Util.isNetworkAvaliable(mContext)) {
            // The number is advanced before the check. Example: with getTotalPage() 3 and mPageNo
            // 3, mPageNo becomes 4, the check 3 >= 4 fails, and no request goes out. The adapter
            // then asks no more, because only addNewData re-arms it.
            ++mPageNo;
            if (beanReportSocial != null && beanReportSocial.getTotalPage() >= mPageNo) {
                customBottomProgressDialog.showDialoge();
                makeRequestReportSocial();

            }
        }
    }

    private void setupView(BeanReportSocial beanReportSocial) {
        // Page 1 hands the response's own list to a new adapter, which keeps that list and later
        // appends to it. Any other page expects the adapter to exist already.
        if (mPageNo == 1) {
            final LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvReportsSocial.setLayoutManager(manager);
            adapterSocialReport = new AdapterSocialReport(mContext, beanReportSocial.getResult(), this);
            rvReportsSocial.setAdapter(adapterSocialReport);
        } else {
            adapterSocialReport.addNewData(beanReportSocial.getResult());
        }
    }

    //region"Initialize View"
    private void initView(View view) {
        tvStartDate = view.findViewById(R.id.tvStartDate);
        cvBtnStartDate = view.findViewById(R.id.cvBtnStartDate);
        cvBtnStartDate.setOnClickListener(this);

        tvEndDate = view.findViewById(R.id.tvEndDate);
        cvBtnEndDate = view.findViewById(R.id.cvBtnEndDate);
        cvBtnEndDate.setOnClickListener(this);

        cvBtnView = view.findViewById(R.id.cvBtnView);
        cvBtnView.setOnClickListener(this);

        llSetDate = view.findViewById(R.id.llSetDate);
        rvReportsSocial = view.findViewById(R.id.rvReportsSocial);

        init();
    }
    //endregion

    private boolean dateDifference() {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        String mFDate = tvStartDate.getText().toString();
        String mEDate = tvEndDate.getText().toString();
        Date mfrmDate = null, meDate = null;
        try {
            mfrmDate = myFormat.parse(mFDate);
            meDate = myFormat.parse(mEDate);
            long diff = meDate.getTime() - mfrmDate.getTime();
            System.out.println("Days: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));

            if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) >= 0) {
               return true;
            } else {
                Util.showToast(mContext, mContext.getResources().getString(R.string.please_seletct_startdate_lessthen_to_enddate));
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
