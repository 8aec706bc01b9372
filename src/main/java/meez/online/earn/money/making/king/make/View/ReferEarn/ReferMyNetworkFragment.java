/*
 * Shows the user's referral network as a paged list, with the pending-referral count and total
 * referral earnings. Becoming visible or a swipe refresh resets mPageNo to 1, shows the
 * full-screen progress dialog and requests that page. The adapter calls onPagination when its last
 * row is bound, which requests the next page under the bottom progress dialog. Every reply comes
 * back to this fragment. onSuccess dismisses both dialogs, updates the totals, and either builds a
 * new adapter for page 1 or appends later pages. onFailure and onError also empty the list.
 */
package meez.online.earn.money.making.king.make.View.ReferEarn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import meez.online.earn.money.making.king.make.Custom.CustomBottomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

@SuppressLint("ValidFragment")
public class ReferMyNetworkFragment extends Fragment implements ApiResponseListener, View.OnClickListener, ReferAndEarnFragmentListener, SwipeRefreshLayout.OnRefreshListener {

    /* *****************************
     ******** Variable Declaration
     ***************************** */
    private View view;
    private Context mContext;
    private AppCompatActivity appCompatActivity;
    private ApiController apiController;
    private String mUserId;
    private CommonSharedPref commonSharedPref;
    private CustomProgressDialog customProgressDialog;
    private CustomTextView tvPendingUser;
    /**
     * Shown while a further page loads, as opposed to customProgressDialog, which is used for page
     * 1.
     */
    private CustomBottomProgressDialog customBottomProgressDialog;
    private RecyclerView rvMyNetWorkContact;
    private AdapterReferMyNetwork adapterReferMyNetwork;
    private BeanLoginSignUp beanLoginSignUp;
    /**
     * Latest successful reply; onPagination reads its total page count, so it must be set before
     * paging starts.
     */
    private BeanReferMyNetwork beanReferMyNetwork;
    /**
     * One-based page number sent with each request; 1 means the list is rebuilt rather than
     * appended.
     */
    private int mPageNo;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CustomTextView tvTotalReferAmount;

    public ReferMyNetworkFragment() {
    }

    @SuppressLint("ValidFragment")
    public ReferMyNetworkFragment(Context mContext, AppCompatActivity appCompatActivity) {
        this.mContext = mContext;
        this.appCompatActivity = appCompatActivity;
    }

    // Set here too, for the fragment that the system rebuilds through the no-arg constructor.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        appCompatActivity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.refer_my_network_fragment, container, false);

        initView(view);

        return view;
    }

    /*
     * Initialization view
     */
    private void initView(View view) {
        tvPendingUser = view.findViewById(R.id.tvPendingUser);
        tvTotalReferAmount = view.findViewById(R.id.tvTotalReferAmount);
        rvMyNetWorkContact = view.findViewById(R.id.rvMyNetWorkContact);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        init();
    }

    /*
     * Initialization for global variables
     */
    private void init() {
        commonSharedPref = new CommonSharedPref(mContext);
        customProgressDialog = new CustomProgressDialog(mContext);
        customBottomProgressDialog = new CustomBottomProgressDialog(mContext);
        apiController = new ApiController(this);
        mPageNo = 1;
        // Read once here; a login saved later is not seen until the view is created again.
        beanLoginSignUp = commonSharedPref.getLoginSignUpData();
    }

    @Override
    public void onClick(View view) {

    }

    /*
     Load the first page of the network list when the fragment becomes visible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the list restarts from page 1; without stored
        // login nothing is requested.
        if (isVisibleToUser) {
            if (beanLoginSignUp != null) {
                mUserId = beanLoginSignUp.getResult().getUserid();
                mPageNo = 1;
                customProgressDialog.showDialoge();
                makeRequestMyNetwork();
            }
        }
    }

    private void makeRequestMyNetwork() {
        if (Util.isNetworkAvaliable(mContext)) {
            // The page number goes out as text, so page 2 is sent as "2".
            apiController.filter_referearn(mUserId, mPageNo + "");
        } else {
            // Callers show a dialog before calling this, so both are dismissed when offline to
            // avoid leaving a dialog open.
            customProgressDialog.dismiss();
            customBottomProgressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        // The regex match on this plain literal behaves as an exact tag comparison.
        if (tag.matches("BEAN_REFER_MY_NETWORK_TAG")) {
            beanReferMyNetwork = (BeanReferMyNetwork) superClassCastBean;

            tvPendingUser.setText(beanReferMyNetwork.getTotalpendingref());
            tvTotalReferAmount.setText(beanReferMyNetwork.getTotalearningbyreffer());

            setupView(beanReferMyNetwork.getResult());
        }
    }

    private void setupView(final List<BeanReferMyNetwork.ResultBean> usersList) {
        if (usersList.size() > 0) {
            // Page 1 gets a new layout manager and an adapter built on the reply's own list, so
            // later pages are appended to that list.
            if (mPageNo == 1) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                rvMyNetWorkContact.setLayoutManager(layoutManager);

                adapterReferMyNetwork = new AdapterReferMyNetwork(mContext, usersList, this);
                rvMyNetWorkContact.setAdapter(adapterReferMyNetwork);
            } else {
                adapterReferMyNetwork.addNewData(usersList);
            }
        } else {
            // An empty page leaves the current adapter and its items untouched and only shows a
            // toast.
            Util.showToast(mContext, mContext.getResources().getString(R.string.record_not_found));
        }
    }

    @Override
    public void onFailure(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        Util.showToast(mContext, message);
        // Null until the first non-empty page; after that the whole list is emptied so stale rows
        // are not shown after a failed load.
        if (adapterReferMyNetwork != null) {
            adapterReferMyNetwork.clearAllData();
        }
    }

    @Override
    public void onError(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        Util.showToast(mContext, message);
        if (adapterReferMyNetwork != null) {
            adapterReferMyNetwork.clearAllData();
        }
    }

    // required by ReferAndEarnFragmentListener, not used here
    @Override
    public void onReferAndEarnFragmentPosition(int position) {

    }

    @Override
    public void onPagination(int position) {
        if (Util.isNetworkAvaliable(mContext)) {
            // The page is incremented before the check. With total pages "3" and mPageNo 3, it
            // becomes 4, 3 >= 4 fails, and since 3 > 1 the no-more-data toast appears.
            mPageNo++;
            if (Integer.parseInt(beanReferMyNetwork.getTotalPage()) >= mPageNo) {
                makeRequestMyNetwork();
                // The bottom dialog is shown after the request call and is dismissed by any of the
                // three callbacks.
                customBottomProgressDialog.showDialoge();
            } else if (Integer.parseInt(beanReferMyNetwork.getTotalPage()) > 1) {
                Util.showToast(mContext, mContext.getResources().getString(R.string.no_more_data));
            }
        }
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        // The swipe spinner is hidden at once; the progress dialog stands in while page 1 reloads.
        swipeRefreshLayout.setRefreshing(false);
        customProgressDialog.showDialoge();
        makeRequestMyNetwork();
    }
}
