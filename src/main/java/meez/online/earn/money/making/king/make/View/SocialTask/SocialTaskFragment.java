/*
 * Loads the user's social tasks from the server once its view is created and shows them in a
 * DiscreteScrollView with the wallet amount. onCreateView inflates the layout and calls initView,
 * which finds the views and calls init. init builds the dialogs, preferences and ApiController and
 * requests page 1 when a user id is stored and the network is available. Replies reach onSuccess,
 * onFailure or onError, which dismiss both progress dialogs first. A successful reply fills the
 * wallet texts and the HomeActivity total, then setupView builds a new adapter from it; a swipe
 * asks for page 1 again.
 */
package meez.online.earn.money.making.king.make.View.SocialTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import meez.online.earn.money.making.king.make.Custom.CustomBottomProgressDialog;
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

/**
 * Keeps its context in a field set by the constructor, and again in onAttach when the system
 * rebuilds it.
 */
@SuppressLint("ValidFragment")
public class SocialTaskFragment extends Fragment implements ApiResponseListener,
        SocialTaskAdapterListener,SwipeRefreshLayout.OnRefreshListener,
        DiscreteScrollView.ScrollListener<RecyclerView.ViewHolder>, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
    /**
     * Created in init with this fragment as its listener, so replies to social_task come back to
     * the callbacks in this class.
     */
    private ApiController apiController;
    private CustomProgressDialog customProgressDialog;
    private CustomBottomProgressDialog customBottomProgressDialog;
    private CommonSharedPref commonSharedPref;

    /**
     * Holds no adapter until the first successful reply, when setupView attaches one.
     */
    private DiscreteScrollView rvSocialTask;
    private AdapterSocialTask adapterSocialTask;

    private CustomTextView tvProcessMsg;
    private View view;
    private BeanSocialTask beanSocialTask;
    private AppCompatActivity appCompatActivity;
    private Context mContext;
    private String mUserId;
    /**
     * Page number sent with each request; init and onRefresh both set it to 1 before asking.
     */
    private int mPageNo;

    private SwipeRefreshLayout swipeRefreshLayout;
    private CustomTextView tvWalletAmount;
    private CustomTextView tvWalletAmountText;
    private FragmentManager fragmentManager;
    private RelativeLayout adContainer;

    public SocialTaskFragment() {
    }

    @SuppressLint("ValidFragment")
    public SocialTaskFragment(Context mContext, AppCompatActivity appCompatActivity) {
        this.mContext = mContext;
        this.appCompatActivity = appCompatActivity;
    }

    // Set here too, for the fragment that the system rebuilds through the no-arg constructor.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity, or this cast throws ClassCastException while the
        // fragment attaches.
        appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.social_task_animation_fragment, container, false);
        initView(view);

        // getDeviceDensity is called with the context set by the constructor or by onAttach.
        Log.d(ImageLoader.TAG, "onCreateView:>>>>" + getDeviceDensity(mContext));

        return view;
    }

    /**
     * Runs from initView, so the views exist when it starts. The first request goes out only when
     * login data is stored, its user id is non-null and Util.isNetworkAvaliable returns true; in
     * any other case no request is made here.
     */
    private void init() {

        // CustomProgressDialog initialization
        customProgressDialog = new CustomProgressDialog(mContext);
        customBottomProgressDialog = new CustomBottomProgressDialog(mContext);

        // CommonSharedPref initialization
        commonSharedPref = new CommonSharedPref(mContext);

        // ApiController initialization
        apiController = new ApiController(this);

        // Get Login USer Id
        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();

        // Page Number
        mPageNo = 1;

        if (beanLoginSignUp != null) {
            mUserId = beanLoginSignUp.getResult().getUserid();
            if (mUserId != null) {
                if (Util.isNetworkAvaliable(mContext)) {
                    // The dialog is shown before the request is sent, and every reply callback
                    // dismisses it.
                    customProgressDialog.showDialoge();

                    // API Request
                    makeRequestSocialTask();
                }
            }
        }

        // ADMOB
        adMob();
    }

    /**
     * Adds a banner AdView to adContainer and loads an ad; the RelativeLayout.LayoutParams cast
     * below works because addView has already given the view params from its RelativeLayout
     * parent, and the rule centres it.
     */
    private void adMob() {

        // BANNER
        RelativeLayout adContainer = view.findViewById(R.id.adContainer);
        AdView mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(mContext.getResources().getString(R.string.banner_ads_id));
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mAdView.setLayoutParams(params);
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();

        // Response Casted based on tag
        if (tag.matches("BEAN_SOCIAL_TASK_TAG")) {

            // BeanSocialTask casted for response
            beanSocialTask = (BeanSocialTask) superClassCastBean;

            ((HomeActivity) mContext).tvTotalAmount.setText(beanSocialTask.getTotalpoint());
            // The same point total goes to the HomeActivity header, which needs mContext to be a
            // HomeActivity, and to the wallet amount, labelled with the wallet_amount text
            // followed by " :".
            tvWalletAmountText.setText(mContext.getResources().getString(R.string.wallet_amount) + " :");
            tvWalletAmount.setText(beanSocialTask.getTotalpoint());

            // Setup View Response
            setupView(beanSocialTask);
        }
    }

    @Override
    public void onFailure(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        Util.showToast(mContext, message);
    }

    @Override
    public void onError(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        Util.showToast(mContext, message);
    }

    @Override
    public void onSocialTaskClickListener(int position) {

    }

    @Override
    public void onPagination(int position) {

    }

    /**
     * Sends the current user id and the page number as a string, so page 1 goes out as "1"; the
     * reply comes back to onSuccess, onFailure or onError.
     */
    private void makeRequestSocialTask() {

        // API Request
        apiController.social_task(mUserId, mPageNo + "");
    }

    /**
     * Each reply replaces the adapter with a new one built from the whole response rather than
     * adding to the old list. It also sets three off-screen items and a 100 ms item transition on
     * the scroll view.
     */
    private void setupView(BeanSocialTask beanSocialTask) {
        tvProcessMsg.setText(beanSocialTask.getProcessMsg());

        adapterSocialTask = new AdapterSocialTask(mContext, beanSocialTask, this);
        rvSocialTask.setAdapter(adapterSocialTask);
        rvSocialTask.setOffscreenItems(3);
        rvSocialTask.setItemTransitionTimeMillis(100);

        rvSocialTask.addScrollListener(this);
        rvSocialTask.addOnItemChangedListener(this);
    }

    /**
     * Finds the views and registers this fragment for swipe refreshes, then runs init, which uses
     * the text views and scroll view found here.
     */
    private void initView(View view) {

        adContainer = view.findViewById(R.id.adContainer);

        // CustomTextView
        tvProcessMsg = view.findViewById(R.id.tvProcessMsg);

        // CustomTextView
        tvWalletAmountText = view.findViewById(R.id.tvWalletAmountText);
        tvWalletAmount = view.findViewById(R.id.tvWalletAmount);

        // DiscreteScrollView
        rvSocialTask = view.findViewById(R.id.rvSocialTask);

        // SwipeRefreshLayout
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        init();
    }

    @Override
    public void onRefresh() {
        // With a network the page resets to 1, the request goes out and the progress dialog takes
        // over from the swipe spinner; without one only the spinner is stopped.
        if (Util.isNetworkAvaliable(mContext)) {
            mPageNo = 1;
            // API Request
            makeRequestSocialTask();
            customProgressDialog.showDialoge();

            // Swipe Refresh layout false
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable final RecyclerView.ViewHolder currentViewHolder, @Nullable final RecyclerView.ViewHolder newViewHolder) {
        if (currentViewHolder != null && newViewHolder != null) {
            Math.abs(currentPosition);
        }
    }

    /**
     * Maps the screen's densityDpi to a scale label, and only the six listed buckets have a name.
     * A device at 480 dpi (DENSITY_XXHIGH) gets "3.0 xxhdpi", while one at 420 dpi matches no case
     * and gets "Not found".
     */
    public static String getDeviceDensity(Context context) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                return "0.75 ldpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "1.0 mdpi";
            case DisplayMetrics.DENSITY_HIGH:
                return "1.5 hdpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "2.0 xhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "3.0 xxhdpi";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "4.0 xxxhdpi";
            default:
                return "Not found";

        }
    }
}
