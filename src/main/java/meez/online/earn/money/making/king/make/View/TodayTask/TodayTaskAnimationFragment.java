/*
 * Shows paged task results in a horizontal, center-snapping list under four filter tabs and ties
 * that list to server requests. Tabs, pull-to-refresh and end-of-list pagination set the shared
 * mType and mPageNo and then call makeRequestTodayTask. Replies come back through onSuccess, which
 * updates the home total and passes the page to setupView. A task opened in TodayTaskWebView
 * returns through onActivityResult into the adapter's setTaskCompleted. A browser task first sends
 * a tracking request and, once that succeeds, opens its stored link with tracking parameters,
 * while onFailure and onError hide the list and show the message.
 */
package meez.online.earn.money.making.king.make.View.TodayTask;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import meez.online.earn.money.making.king.make.Custom.CustomBottomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.FragmentAnimationLib.CircleRecyclerView;
import meez.online.earn.money.making.king.make.FragmentAnimationLib.ItemViewMode;
import meez.online.earn.money.making.king.make.FragmentAnimationLib.ScaleXViewMode;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiConstant;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

/**
 * Takes its context, activity and first page through the constructor; a fragment the system
 * rebuilds through the empty constructor takes the context in onAttach and has no first page.
 */
@SuppressLint("ValidFragment")
public class TodayTaskAnimationFragment extends Fragment implements ApiResponseListener, TodayTaskAdapterListener, TabLayout.OnTabSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private CircleRecyclerView rvTodayTask;
    private TabLayout tabLayoutTaskType;
    /**
     * mType is the filter sent with each page request, "" meaning all. mIp goes with the tracking
     * request, and mSpecialTaskLink is stored when a browser task is clicked and read when the
     * tracking reply arrives.
     */
    private String mType = "", mUserId, mIp, mSpecialTaskLink;
    private CustomProgressDialog customProgressDialog;
    private CustomBottomProgressDialog customBottomProgressDialog;
    private ApiController apiController;
    /**
     * onTabSelected only clears this on its first call and sends no request then.
     */
    private boolean isFirstTime = true;
    private CommonSharedPref commonSharedPref;
    private AdapterTodayTask adapterTodayTask;
    private LinearLayoutManager mLayoutManager;
    private ItemViewMode mItemViewMode;
    private Context mContext;
    private AppCompatActivity appCompatActivity;
    /**
     * Page for the next request; tab changes and refresh set it to 1, and pagination adds one
     * before each request.
     */
    private int mPageNo;
    /**
     * Latest page reply; its total page count bounds pagination.
     */
    private BeanTodayTask beanTodayTask;
    private SwipeRefreshLayout swipeRefreshLayout;

    public TodayTaskAnimationFragment() {
    }

    @SuppressLint("ValidFragment")
    public TodayTaskAnimationFragment(Context mContext, AppCompatActivity appCompatActivity, BeanTodayTask beanTodayTask) {
        this.mContext = mContext;
        this.appCompatActivity = appCompatActivity;
        this.beanTodayTask = beanTodayTask;
    }

    // Set here too, for the fragment that the system rebuilds through the no-arg constructor.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity; any other host throws a ClassCastException here.
        appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.today_task_animation_fragment, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        rvTodayTask = view.findViewById(R.id.rvTodayTask);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        tabLayoutTaskType = view.findViewById(R.id.tabLayoutTaskType);
        tabLayoutTaskType.addOnTabSelectedListener(this);
        init();
    }

    private void init() {
        this.customProgressDialog = new CustomProgressDialog(mContext);
        this.customBottomProgressDialog = new CustomBottomProgressDialog(mContext);
        this.commonSharedPref = new CommonSharedPref(mContext);
        this.apiController = new ApiController(this);
        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
        this.mIp = Util.getLocalIpAddress();
        // Starts at 2 here; onRefresh and the tab handlers reset it to 1, after which each
        // pagination call requests 2, 3 and so on.
        mPageNo = 2;
        // Without stored login data, a user id or a network connection no tabs or adapter are
        // built; a page that comes in later starts the adapter in setupView.
        if (beanLoginSignUp != null) {
            this.mUserId = beanLoginSignUp.getResult().getUserid();

            if (mUserId != null) {
                if (Util.isNetworkAvaliable(mContext)) {
                    setupTabView();
                }
            }
        }
    }

    /**
     * Builds four tabs whose order matches the tab handlers: 0 is all, 1 bounce, 2 pending and 3
     * complete. The adapter starts with the constructor's page. For a fragment rebuilt without
     * one, the NullPointerException is caught, which leaves the adapter null for setupView to
     * create later. The banner is added in either case.
     */
    private void setupTabView() {
        try {
            tabLayoutTaskType.addTab(tabLayoutTaskType.newTab().setText(mContext.getResources().getString(R.string.all)));
            tabLayoutTaskType.addTab(tabLayoutTaskType.newTab().setText(mContext.getResources().getString(R.string.bounce)));
            tabLayoutTaskType.addTab(tabLayoutTaskType.newTab().setText(mContext.getResources().getString(R.string.pending)));
            tabLayoutTaskType.addTab(tabLayoutTaskType.newTab().setText(mContext.getResources().getString(R.string.completed)));
            tabLayoutTaskType.getTabAt(0).select();


            mItemViewMode = new ScaleXViewMode();
            mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvTodayTask.setLayoutManager(mLayoutManager);
            rvTodayTask.setViewMode(mItemViewMode);
            rvTodayTask.setNeedCenterForce(true);
            rvTodayTask.setNeedLoop(false);
            adapterTodayTask = new AdapterTodayTask(mContext, mType, beanTodayTask.getResult(), this);
            rvTodayTask.setAdapter(adapterTodayTask);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        adMob();
    }

    /**
     * Creates the banner in code and adds it to adContainer before reading its layout params.
     * Adding it first is what gives it RelativeLayout.LayoutParams, so the cast and the centering
     * rule work.
     */
    private void adMob() {
        RelativeLayout adContainer = view.findViewById(R.id.adContainer);
        AdView mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        mAdView.setAdUnitId(mContext.getResources().getString(R.string.banner_ads_id));
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mAdView.setLayoutParams(rllp);
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        // Both dialogs are dismissed first, whichever request this reply belongs to.
        customBottomProgressDialog.dismiss();
        customProgressDialog.dismiss();
        // matches is a regex check, but these tags contain only letters and underscores, so it
        // works as an exact match.
        if (tag.matches("BEAN_TODAY_TASK_TAG")) {
            beanTodayTask = (BeanTodayTask) superClassCastBean;
            ((HomeActivity) mContext).tvTotalAmount.setText(beanTodayTask.getTotalpoint());
            setupView(beanTodayTask);
        } else if (tag.matches("BEAN_SPECIAL_TASK_TRACKING_TAG")) {
            // The tracking reply supplies the insert id that goes into the link stored by
            // onOpenChrome.
            openChrome((BeanSpecialTaskTracking) superClassCastBean);
        }

    }

    /**
     * A null or empty result hides the list but leaves the adapter's rows as they were.
     */
    private void setupView(BeanTodayTask beanTodayTask) {
        if (beanTodayTask.getResult() != null) {
            if (beanTodayTask.getResult().size() != 0) {
                // mPageNo decides replace (1) or append (other) in the adapter. A fragment set up
                // offline or rebuilt by the system has no adapter yet, so this page starts it.
                if (adapterTodayTask == null) {
                    adapterTodayTask = new AdapterTodayTask(mContext, mType, beanTodayTask.getResult(), this);
                    rvTodayTask.setAdapter(adapterTodayTask);
                } else {
                    adapterTodayTask.addNewData(beanTodayTask.getResult(), mPageNo);
                }
                rvTodayTask.setVisibility(View.VISIBLE);
            } else {
                rvTodayTask.setVisibility(View.GONE);
            }
        } else {

            rvTodayTask.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the link as the stored link plus four tracking parameters; for link L, user U and
     * insert id T it becomes L?utm_source=U&utm_content=T&utm_medium=T&utm_campaign=1. It first
     * targets the fixed browser component named below. Any exception, such as that app being
     * absent, falls back to a plain view intent that the system resolves.
     */
    private void openChrome(BeanSpecialTaskTracking beanSpecialTaskTracking) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setData(Uri.parse(mSpecialTaskLink + "?utm_source=" + mUserId + "&utm_content=" + beanSpecialTaskTracking.getTastinstertid() + "&utm_medium=" + beanSpecialTaskTracking.getTastinstertid() + "&utm_campaign=1"));
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mSpecialTaskLink + "?utm_source=" + mUserId + "&utm_content=" + beanSpecialTaskTracking.getTastinstertid() + "&utm_medium=" + beanSpecialTaskTracking.getTastinstertid() + "&utm_campaign=1")));
        }
    }

    /**
     * Dismisses both dialogs, shows the message and hides the list, leaving the adapter's data in
     * place.
     */
    @Override
    public void onFailure(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        Util.showToast(mContext, message);
        rvTodayTask.setVisibility(View.GONE);
    }

    /**
     * Handled the same way as onFailure.
     */
    @Override
    public void onError(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        Util.showToast(mContext, message);
        rvTodayTask.setVisibility(View.GONE);
    }

    @Override
    public void onTodayTaskClickListener(BeanTodayTask.ResultBean resultBean) {
        Intent intent = new Intent(mContext, TodayTaskWebView.class);
        intent.putExtra("BEAN_TODAY_TASK_TAG", resultBean);
        // The request and result codes are matched in onActivityResult.
        startActivityForResult(intent, ApiConstant.TASK_COMPLETE_REQUEST_CODE);
    }

    /**
     * Called by the adapter when its last row binds. Offline, nothing happens and the page number
     * stays as it is. Otherwise the number goes up first, and the request is sent only while it is
     * within the latest reply's total. For example, with 3 total pages and mPageNo at 3, it
     * becomes 4 and no request is made; the adapter's flag stays cleared, so the list asks for no
     * more pages.
     */
    @Override
    public void onPagination(int position) {
        if (Util.isNetworkAvaliable(mContext)) {
            mPageNo++;
            if (beanTodayTask.getTotalPage() >= mPageNo) {
                makeRequestTodayTask();
                customProgressDialog.showDialoge();
            }
        }
    }

    @Override
    public void onOpenChrome(String taskId,String link) {
        // Stored before the request because openChrome reads it only when the tracking reply
        // arrives; a second click before that reply replaces it.
        this.mSpecialTaskLink = link;
        makeRequestStartSpecialTaskTracking(taskId,mSpecialTaskLink);
    }

    /**
     * Sends the user id, the task id, the local IP from init and the country constant; with no
     * network or a null task id, nothing is sent and no dialog is shown.
     */
    private void makeRequestStartSpecialTaskTracking(String taskId, String link) {

        if (Util.isNetworkAvaliable(mContext)) {
            if (taskId != null) {
                customProgressDialog.showDialoge();
                apiController.special_task_tracking(mUserId, taskId, mIp, ApiConstant.COUNTRY_NAME);
            }
        }
    }

    /**
     * Stops the pull-to-refresh spinner and requests page mPageNo, as a string, with filter mType;
     * every caller sets both of these first.
     */
    private void makeRequestTodayTask() {
        swipeRefreshLayout.setRefreshing(false);
        apiController.today_tasks(mUserId, "" + mPageNo, mType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ApiConstant.TASK_COMPLETE_REQUEST_CODE) {
            // Only the task-complete result code with data carries IS_TASK_COMPLETE; other results
            // leave the list unchanged.
            if (resultCode == ApiConstant.TASK_COMPLETE_RESULT_CODE) {
                if (data != null) {
                    // A missing extra reads as false, so the task is then marked as failed.
                    boolean isTaskComplete = data.getBooleanExtra(ApiConstant.IS_TASK_COMPLETE, false);
                    adapterTodayTask.setTaskCompleted(isTaskComplete, mType);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (Util.isNetworkAvaliable(mContext)) {
            mPageNo = 1;
            makeRequestTodayTask();
            customProgressDialog.showDialoge();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each tab sets its filter and resets to page 1, then sends a request when online;
        // clearAllData is called only when an adapter exists. Offline, the filter still changes,
        // so the next refresh loads that filter.
        if (!isFirstTime) {
            switch (tab.getPosition()) {
                case 0:

                    if (adapterTodayTask != null) {
                        adapterTodayTask.clearAllData();
                        mType = "";
                        mPageNo = 1;
                        if (Util.isNetworkAvaliable(mContext)) {
                            customProgressDialog.showDialoge();
                            makeRequestTodayTask();
                        }
                    } else {
                        mType = "";
                        mPageNo = 1;
                        if (Util.isNetworkAvaliable(mContext)) {
                            customProgressDialog.showDialoge();
                            makeRequestTodayTask();
                        }
                    }

                    break;
                case 1:

                    if (adapterTodayTask != null) {
                        adapterTodayTask.clearAllData();
                        mType = "bounce";
                        mPageNo = 1;
                        if (Util.isNetworkAvaliable(mContext)) {
                            customProgressDialog.showDialoge();
                            makeRequestTodayTask();
                        }
                    } else {
                        mType = "bounce";
                        mPageNo = 1;
                        if (Util.isNetworkAvaliable(mContext)) {
                            customProgressDialog.showDialoge();
                            makeRequestTodayTask();
                        }
                    }

                    break;
                case 2:

                    if (adapterTodayTask != null) {
                        adapterTodayTask.clearAllData();
                        mType = "pending";
                        mPageNo = 1;
                        if (Util.isNetworkAvaliable(mContext)) {
                            customProgressDialog.showDialoge();
                            makeRequestTodayTask();
                        }
                    } else {
                        mType = "pending";
                        mPageNo = 1;
                        if (Util.isNetworkAvaliable(mContext)) {
                            customProgressDialog.showDialoge();
                            makeRequestTodayTask();
                        }
                    }

                    break;
                case 3:
                    if (adapterTodayTask != null) {
                        adapterTodayTask.clearAllData();
                        mType = "complete";
                        mPageNo = 1;
                        if (Util.isNetworkAvaliable(mContext)) {
                            customProgressDialog.showDialoge();
                            makeRequestTodayTask();
                        }
                    } else {
                        mType = "complete";
                        mPageNo = 1;
                        if (Util.isNetworkAvaliable(mContext)) {
                            customProgressDialog.showDialoge();
                            makeRequestTodayTask();
                        }
                    }

                    break;

            }
        } else {
            // The first call only clears the flag and sends no request.
            isFirstTime = false;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Does the same filter and page reset as onTabSelected but without the first-call skip, so
     * tapping the current tab reloads its first page.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:

                if (adapterTodayTask != null) {
                    adapterTodayTask.clearAllData();
                    mType = "";
                    mPageNo = 1;
                    if (Util.isNetworkAvaliable(mContext)) {
                        customProgressDialog.showDialoge();
                        makeRequestTodayTask();
                    }
                } else {
                    mType = "";
                    mPageNo = 1;
                    if (Util.isNetworkAvaliable(mContext)) {
                        customProgressDialog.showDialoge();
                        makeRequestTodayTask();
                    }
                }

                break;
            case 1:

                if (adapterTodayTask != null) {
                    adapterTodayTask.clearAllData();
                    mType = "bounce";
                    mPageNo = 1;
                    if (Util.isNetworkAvaliable(mContext)) {
                        customProgressDialog.showDialoge();
                        makeRequestTodayTask();
                    }
                } else {
                    mType = "bounce";
                    mPageNo = 1;
                    if (Util.isNetworkAvaliable(mContext)) {
                        customProgressDialog.showDialoge();
                        makeRequestTodayTask();
                    }
                }

                break;
            case 2:

                if (adapterTodayTask != null) {
                    adapterTodayTask.clearAllData();
                    mType = "pending";
                    mPageNo = 1;
                    if (Util.isNetworkAvaliable(mContext)) {
                        customProgressDialog.showDialoge();
                        makeRequestTodayTask();
                    }
                } else {
                    mType = "pending";
                    mPageNo = 1;
                    if (Util.isNetworkAvaliable(mContext)) {
                        customProgressDialog.showDialoge();
                        makeRequestTodayTask();
                    }
                }

                break;
            case 3:
                if (adapterTodayTask != null) {
                    adapterTodayTask.clearAllData();
                    mType = "complete";
                    mPageNo = 1;
                    if (Util.isNetworkAvaliable(mContext)) {
                        customProgressDialog.showDialoge();
                        makeRequestTodayTask();
                    }
                } else {
                    mType = "complete";
                    mPageNo = 1;
                    if (Util.isNetworkAvaliable(mContext)) {
                        customProgressDialog.showDialoge();
                        makeRequestTodayTask();
                    }
                }

                break;

        }
    }
}
