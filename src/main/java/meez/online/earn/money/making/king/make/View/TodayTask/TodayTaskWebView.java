/*
 * Shows one task's web page, counts down the task time, and reports start and completion to the
 * server. init reads the task (id, time, link, rate) from the launching intent, asks ApiController
 * to start tracking, and loads the link; the first finished page load starts a CountDownTimer of
 * the task's seconds. When about five seconds remain, the completion request is sent, but only
 * once the start request has succeeded. The title text doubles as timer state: onPause saves the
 * remaining seconds from tvTimer, and onResume restarts the timer from them. Leaving through back
 * returns, as the activity result, whether completion was confirmed.
 */
package meez.online.earn.money.making.king.make.View.TodayTask;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiConstant;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

public class TodayTaskWebView extends AppCompatActivity implements View.OnClickListener, ApiResponseListener, SwipeRefreshLayout.OnRefreshListener {
    private WebView webViewTodayTask;
    private ImageView ivBtnBack;
    private RelativeLayout rlHeader;
    private CustomTextView tvTitle, tvExtraContent,tvTimer;
    private LinearLayout progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String mTaskUrl, mTaskTime, mTaskId;
    private ApiController apiController;
    private CustomProgressDialog customProgressDialog;
    private CommonSharedPref commonSharedPref;
    private String mUserId;
    private LinearLayout llBtnBack;
    private RelativeLayout webViewTodayTaskMainView;
    private CountDownTimer countDownTimer;


    /**
     * Stays true until the first finished page load starts the timer. After that, onResume reloads
     * the page, and later loads never start a second timer.
     */
    private boolean isTimerStartOneTime = true;
    /**
     * Set by a successful start-tracking reply; the completion request is sent only after that.
     */
    private boolean isTrackingStart = false;
    /**
     * Set once any page finishes loading; taps only count after that.
     */
    private boolean isLoadWebSite = false;
    private boolean isClockShowOneTime = true;
    /**
     * Set when the completion request succeeds, and returned to the caller as IS_TASK_COMPLETE
     * when this screen closes.
     */
    private boolean isTaskComplete = false;
    private GestureDetector mTapDetector;
    private String mIp;

    /**
     * Set when the user leaves by back, so a timer tick can no longer send the completion request.
     */
    boolean isTimerFinish = false;
    /**
     * True from init. onPause clears it while a timer is running, which tells onResume to restart
     * the timer from the saved seconds.
     */
    private boolean isFirstTimeCreateActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_task_web_view);
        initView();
    }

    private void initView() {

        webViewTodayTask = findViewById(R.id.webViewTodayTask);
        ivBtnBack = findViewById(R.id.ivBtnBack);
        ivBtnBack.setOnClickListener(this);

        rlHeader = findViewById(R.id.rlHeader);
        rlHeader.setOnClickListener(this);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setOnClickListener(this);

        tvExtraContent = findViewById(R.id.tvExtraContent);
        tvExtraContent.setOnClickListener(this);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setOnClickListener(this);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        llBtnBack = findViewById(R.id.llBtnBack);
        llBtnBack.setOnClickListener(this);


        tvTimer = findViewById(R.id.tvTimer);
        tvTimer.setOnClickListener(this);


        webViewTodayTaskMainView = findViewById(R.id.webViewTodayTaskMainView);
        webViewTodayTaskMainView.setOnClickListener(this);

        init();
    }

    private void init() {
        isFirstTimeCreateActivity = true;
        mIp = Util.getLocalIpAddress();
        tvTitle.setText(getResources().getString(R.string.today_task));
        customProgressDialog = new CustomProgressDialog(this);
        commonSharedPref = new CommonSharedPref(this);
        apiController = new ApiController(this);


        // The launching intent must carry the task under this key. Without it, id, time and link
        // stay null, so no tracking request goes out and the timer never starts.
        BeanTodayTask.ResultBean beanTodayTask = (BeanTodayTask.ResultBean) getIntent().getSerializableExtra("BEAN_TODAY_TASK_TAG");

        if (beanTodayTask != null) {

            mTaskId = beanTodayTask.getTaskid();
            mTaskTime = beanTodayTask.getTasktime();
            mTaskUrl = beanTodayTask.getLink();
            tvExtraContent.setText(getResources().getString(R.string.Rs)+beanTodayTask.getRate());
        }




        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
        if (beanLoginSignUp != null) {
            mUserId = beanLoginSignUp.getResult().getUserid();
            if (mUserId != null) {
                if (Util.isNetworkAvaliable(this)) {
                    // Tracking starts right away, before the page loads; its success sets
                    // isTrackingStart, which the completion request needs later.
                    makeRequestTaskTracking();
                }
            }
        }


        // Offline, the progress bar is just hidden: no page loads, so no timer starts until a
        // refresh or resume with network.
        if (Util.isNetworkAvaliable(this)) {
            openWebView(mTaskUrl);

        } else {
            progressBar.setVisibility(View.GONE);
        }

        mTapDetector = new GestureDetector(this, new GestureTap());

        // The detector only watches taps; returning false lets the web view still scroll and
        // handle clicks as usual.
        webViewTodayTask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTapDetector.onTouchEvent(event);
                return false;
            }
        });


    }


    /**
     * taskTime is a count of whole seconds as text; for example, "30" gives a 30000 ms timer
     * ticking each second. Null, empty or non-numeric text starts no timer and leaves the title as
     * it was.
     */
    private void startTimer(String taskTime) {

        if (taskTime != null) {
            if (taskTime.length() != 0) {
                try {

                    long timeLong = Long.parseLong(taskTime) * 1000;
                    countDownTimer = new CountDownTimer(timeLong, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvTitle.setText("Timer :" + millisUntilFinished / 1000);
                            tvTimer.setText(""+millisUntilFinished / 1000);
                            // Remaining milliseconds are divided down to whole seconds, so the
                            // check is met near 5000 ms left; for example, at 5400 ms, 5400 / 1000
                            // is 5.
                            if (5 == millisUntilFinished / 1000) {
                                if (!isTimerFinish) {
                                    makeRequestTaskTrackingCompleted();
                                }
                            }

                        }

                        @Override
                        public void onFinish() {
                            // "done!" is the marker that onPause and onResume read to know the
                            // timer has finished.
                            tvTitle.setText("done!");

                        }
                    }.start();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // A title other than "done!" and the initial task title means the timer is counting.
            // For example, with 18 shown in tvTimer, mTaskTime becomes "18" and the timer is
            // cancelled so it does not run in the background.
            if (!tvTitle.getText().toString().matches("done!")) {
                if (!tvTitle.getText().toString().matches(getResources().getString(R.string.today_task))) {
                    mTaskTime = tvTimer.getText().toString();
                    if (countDownTimer!=null)
                    {

                        countDownTimer.cancel();
                    }
                    isFirstTimeCreateActivity= false;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Util.isNetworkAvaliable(this)) {
            // Once the first load has started the timer, coming back reloads the task page; on the
            // first resume after onCreate, init has already loaded it.
            if (!isTimerStartOneTime)
            {
                openWebView(mTaskUrl);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // Only a pause that interrupted a running timer clears this flag, so the timer is rebuilt
        // here from the saved seconds; for example, 18 s left gives a new 18000 ms countdown.
        if (!isFirstTimeCreateActivity)
        {
            if (!tvTitle.getText().toString().matches("done!")){
                startTimer(mTaskTime);
            }
        }

    }

    /**
     * Each call enables JavaScript, starts loading the link and installs a fresh client; a null
     * link is passed straight to loadUrl.
     */
    private void openWebView(String mTaskUrl) {
        webViewTodayTask.getSettings().setJavaScriptEnabled(true);
        webViewTodayTask.loadUrl(mTaskUrl);
        webViewTodayTask.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the link in this view and returning true keeps every navigation inside
                // the app rather than handing it to a browser.
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view,
                                       String url) {


                // The first 46 characters are compared with the Play Store app-details prefix; a
                // shorter URL throws in substring, and the catch ignores it.
                try {
                    // Play Store links are opened outside the web view
                    if (url.substring(0, 46).equalsIgnoreCase(
                            "https://play.google.com/store/apps/details?id=")) {
                        Uri mUri = Uri.parse(url);
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    // Every finished load, including later ones, hides the progress bar, but only
                    // the first one starts the timer.
                    progressBar.setVisibility(View.GONE);
                    isLoadWebSite = true;
                    if (isTimerStartOneTime) {
                        isTimerStartOneTime = false;
                        startTimer(mTaskTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {


                super.onReceivedError(view, req, rerr);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


                super.onReceivedError(view, errorCode, description, failingUrl);
                try {
                    // The failing link is also handed, through an ACTION_VIEW intent, to whatever
                    // app handles it.
                    Uri mUri = Uri.parse(failingUrl);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                    // The task page is loaded again only when another link failed; reloading the
                    // failing task page itself would fail again, over and over.
                    if (!mTaskUrl.equals(failingUrl) && Util.isNetworkAvaliable(TodayTaskWebView.this)) {
                        openWebView(mTaskUrl);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        });

    }


    /**
     * Needs both a network and a task id; its reply arrives in onSuccess under the tracking tag.
     */
    private void makeRequestTaskTracking() {
        if (Util.isNetworkAvaliable(this) && mTaskId != null) {
            apiController.start_task_tracking(mUserId, mTaskId, mIp, ApiConstant.COUNTRY_NAME);
        }
    }

    private void makeRequestTaskTrackingCompleted() {
        if (Util.isNetworkAvaliable(this) && mTaskId != null) {
            // Without a successful start request there is nothing to complete, so the call is
            // skipped.
            if (isTrackingStart)
                apiController.start_task_tracking_completed(mUserId, mTaskId, mIp, ApiConstant.COUNTRY_NAME);
        }
    }


    @Override
    public void onClick(View v) {


        // Only the back icon is acted on; the other views registered with this listener have no
        // effect here.
        if (v == ivBtnBack) {
            if (countDownTimer != null) {
                // The timer is cancelled and its onFinish run by hand, so the title reads "done!"
                // before the result is set.
                mTaskTime = tvTimer.getText().toString();
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }

            isTimerFinish = true;
            Intent intent = new Intent();
            intent.putExtra(ApiConstant.IS_TASK_COMPLETE, isTaskComplete);
            setResult(ApiConstant.TASK_COMPLETE_RESULT_CODE, intent);
            finish();

        }


    }

    @Override
    public void onBackPressed() {


        // Same exit steps as the back icon, so both ways out report isTaskComplete with
        // TASK_COMPLETE_RESULT_CODE.
        if (countDownTimer != null) {
            mTaskTime = tvTimer.getText().toString();
            countDownTimer.cancel();
            countDownTimer.onFinish();

        }
        isTimerFinish = true;
        Intent intent = new Intent();
        intent.putExtra(ApiConstant.IS_TASK_COMPLETE, isTaskComplete);
        setResult(ApiConstant.TASK_COMPLETE_RESULT_CODE, intent);


        super.onBackPressed();
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {

        customProgressDialog.dismiss();
        // Tags are matched as regular expressions; these tag names hold only letters and
        // underscores, so the match is exact.
        if (tag.matches("BEAN_TODAY_TASK_TRACKING_TAG")) {

            isTrackingStart = true;

        } else if (tag.matches("BEAN_TODAY_TASK_TRACKING_COMPLETED_TAG")) {

            BeanTodayTaskTracking beanTodayTaskTracking = (BeanTodayTaskTracking) superClassCastBean;
            isTaskComplete = true;
            Util.showToast(this, beanTodayTaskTracking.getMessage());

        }
    }

    @Override
    public void onFailure(String message) {

        Util.showToast(this, message);
    }

    @Override
    public void onError(String message) {

        Util.showToast(this, message);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webViewTodayTask.canGoBack()) {
            webViewTodayTask.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRefresh() {
        if (Util.isNetworkAvaliable(this)) {

            // The swipe spinner is stopped at once, and the page's own progress bar shows the
            // reload instead.
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.VISIBLE);
            openWebView(mTaskUrl);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    class GestureTap extends GestureDetector.SimpleOnGestureListener {
        public boolean onDoubleTap(MotionEvent e) {


            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap only flips isClockShowOneTime, and only the first time after a page has
            // loaded; returning false leaves the tap to the web view.
            if (isLoadWebSite) {
                if (isClockShowOneTime) {
                    isClockShowOneTime = false;

                }

            }

            return false;
        }
    }

}
