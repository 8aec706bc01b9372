/*
 * Shows a horizontal carousel of social tasks built from a BeanSocialTask handed to the
 * constructor, and reloads it from the server on a swipe. onCreateView inflates the layout and
 * initView looks up the views before calling init, which builds the dialogs, preferences,
 * ApiController and adapter. onRefresh resets the page to 1 and asks ApiController.social_task for
 * it. The reply reaches onSuccess, onFailure or onError, and each of them first dismisses both
 * progress dialogs. A successful reply updates the total shown in HomeActivity and passes the new
 * task list to the adapter together with the current page number.
 */
package meez.online.earn.money.making.king.make.View.SocialTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.FragmentAnimationLib.CircleRecyclerView;
import meez.online.earn.money.making.king.make.FragmentAnimationLib.ItemViewMode;
import meez.online.earn.money.making.king.make.FragmentAnimationLib.ScaleXViewMode;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

@SuppressLint("ValidFragment")
public class SocialTaskAnimationFragment extends Fragment implements ApiResponseListener,
        SocialTaskAdapterListener,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in init with this fragment as its listener, so every API reply comes back to
     * onSuccess, onFailure or onError below.
     */
    private ApiController apiController;
    private CustomProgressDialog customProgressDialog;
    private CustomBottomProgressDialog customBottomProgressDialog;
    private CommonSharedPref commonSharedPref;

    private CircleRecyclerView rvSocialTask;
    private AdapterSocialTask adapterSocialTask;

    private CustomTextView tvProcessMsg;
    private View view;
    /**
     * Set by the three-argument constructor; init reads it for the first list contents and
     * message, and onSuccess replaces it with each server reply.
     */
    private BeanSocialTask beanSocialTask;
    private AppCompatActivity appCompatActivity;
    /**
     * Only assigned by the three-argument constructor; init uses it for the dialogs, preferences,
     * adapter and ad, and onSuccess casts it to HomeActivity.
     */
    private Context mContext;
    private String mUserId;
    /**
     * Page number sent with each request and handed to the adapter with the results; init and
     * onRefresh both set it to 1.
     */
    private int mPageNo;
    private ItemViewMode mItemViewMode;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;

    public SocialTaskAnimationFragment() {
    }

    /**
     * Supplies the context and the task data that init depends on, so the fragment must be built
     * through this constructor for init to have them.
     */
    @SuppressLint("ValidFragment")
    public SocialTaskAnimationFragment(Context mContext, AppCompatActivity appCompatActivity,
                                       BeanSocialTask beanSocialTask) {
        this.mContext = mContext;
        this.appCompatActivity = appCompatActivity;
        this.beanSocialTask = beanSocialTask;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.social_task_animation_fragment, container, false);
        initView(view);

        return view;
    }

    /**
     * Must run after initView has found rvSocialTask and tvProcessMsg, since it configures both
     * and fills the message text.
     */
    private void init() {

        // CustomProgressDialog initialization
        customProgressDialog = new CustomProgressDialog(mContext);
        customBottomProgressDialog = new CustomBottomProgressDialog(mContext);

        // CommonSharedPref initialization
        commonSharedPref = new CommonSharedPref(mContext);

        // ApiController initialization
        apiController = new ApiController(this);

        // View Mode type initialization
        mItemViewMode = new ScaleXViewMode();

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvSocialTask.setLayoutManager(mLayoutManager);
        rvSocialTask.setViewMode(mItemViewMode);
        rvSocialTask.setNeedCenterForce(true);
        rvSocialTask.setNeedLoop( false);

        // Social Task List adapter
        adapterSocialTask = new AdapterSocialTask(mContext, beanSocialTask, this);
        rvSocialTask.setAdapter(adapterSocialTask);

        tvProcessMsg.setText(beanSocialTask.getProcessMsg());

        // Get Login USer Id
        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();

        // Page Number
        mPageNo = 1;

        // The user id comes from the stored login data; it stays null when nothing is stored, and
        // it is the user sent with every refresh request.
        if (beanLoginSignUp != null) {
            mUserId = beanLoginSignUp.getResult().getUserid();
            if (mUserId != null) {
                Util.isNetworkAvaliable(mContext);
            }
        }

        // ADMOB
        adMob();
    }

    /**
     * Builds a banner AdView in code, adds it to the adContainer layout and then loads an ad into
     * it.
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
        // The cast works only after addView: the RelativeLayout parent gives the added child
        // RelativeLayout.LayoutParams, and the rule then centres the banner in its container.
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

            // Setup View Response
            setupView(beanSocialTask);
        }
    }

    private void setupView(BeanSocialTask beanSocialTask) {
        tvProcessMsg.setText(beanSocialTask.getProcessMsg());

        // The adapter receives the page number along with the list, so after onRefresh it gets
        // page 1 with the fresh results.
        adapterSocialTask.addNewData(beanSocialTask.getResult(), mPageNo);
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

        Util.isNetworkAvaliable(mContext);
    }

    /**
     * Stops the swipe spinner before sending, so the progress dialog shown by onRefresh is the
     * busy indicator while the request runs.
     */
    private void makeRequestSocialTask() {

        // Swipe Refresh layout false
        swipeRefreshLayout.setRefreshing(false);

        // API Request
        apiController.social_task(mUserId, mPageNo + "");
    }

    /**
     * Looks up the views and registers this fragment for swipe refreshes, then hands over to init,
     * which relies on these fields being set.
     */
    private void initView(View view) {
        // CircleRecyclerView
        rvSocialTask = view.findViewById(R.id.rvSocialTask);

        // SwipeRefreshLayout
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // CustomTextView
        tvProcessMsg = view.findViewById(R.id.tvProcessMsg);

        init();
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner is switched off at once so it does not stay on screen;
        // with one, the page resets to 1 and the dialog stays up until a reply reaches one of the
        // three callbacks.
        if (Util.isNetworkAvaliable(mContext)) {
            mPageNo = 1;
            // API Request
            makeRequestSocialTask();
            customProgressDialog.showDialoge();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
