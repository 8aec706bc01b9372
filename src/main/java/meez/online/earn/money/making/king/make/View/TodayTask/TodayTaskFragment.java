/*
 * Loads the signed-in user's task list for today and hands it to a child screen. When the view is
 * created, init reads the stored login. If a user id exists and the network is up, it shows a
 * progress dialog and asks ApiController for page 1 with an empty type, and the reply comes back
 * through this fragment as ApiResponseListener. On success the total points go into the host
 * HomeActivity's header, and a TodayTaskAnimationFragment carrying the reply is added under this
 * fragment; failures dismiss the dialogs and show a toast.
 */
package meez.online.earn.money.making.king.make.View.TodayTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import meez.online.earn.money.making.king.make.Custom.CustomBottomProgressDialog;
import meez.online.earn.money.making.king.make.Custom.CustomProgressDialog;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;

/**
 * The extra constructor below takes arguments, which Android lint flags for fragments; this
 * annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class TodayTaskFragment extends Fragment implements ApiResponseListener {
    private ApiController apiController;
    private CustomProgressDialog customProgressDialog;
    private CustomBottomProgressDialog customBottomProgressDialog;
    private View view;
    private CommonSharedPref commonSharedPref;
    private Context mContext;
    private String mUserId;
    /**
     * Page number for the task request; init resets it to 1 on every view creation, and it is sent
     * as text, so 1 becomes "1".
     */
    private int mPageNo;
    /**
     * Task type filter; it is left empty, so the request carries an empty string.
     */
    private String mType = "";
    private BeanTodayTask beanTodayTask;
    private AppCompatActivity appCompatActivity;
    private FragmentManager fragmentManager;


    public TodayTaskFragment() {

        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public TodayTaskFragment(Context context, AppCompatActivity appCompatActivity) {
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

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.today_task_fragment, container, false);
        init();
        return view;


    }

    /**
     * Builds the helpers from mContext, so a constructor or onAttach must set mContext first. With
     * no stored login, no user id or no network, nothing is requested and no dialog is shown,
     * which leaves the child container empty. getResult() is dereferenced without a check, so
     * stored login data is expected to hold a result.
     */
    private void init() {
        customProgressDialog = new CustomProgressDialog(mContext);
        customBottomProgressDialog = new CustomBottomProgressDialog(mContext);
        commonSharedPref = new CommonSharedPref(mContext);
        apiController = new ApiController(this);
        BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
        mPageNo = 1;
        if (beanLoginSignUp != null) {
            mUserId = beanLoginSignUp.getResult().getUserid();

            if (mUserId != null) {
                if (Util.isNetworkAvaliable(mContext)) {
                    customProgressDialog.showDialoge();
                    makeRequestTodayTask();
                }
            }
        }

    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean superClassCastBean) {
        // Both dialogs are dismissed on every outcome, though init only ever shows the centered
        // one.
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();

        // A reply that comes after this fragment was replaced has no screen left to show in.
        if (tag.matches("BEAN_TODAY_TASK_TAG") && isAdded()) {
            beanTodayTask = (BeanTodayTask) superClassCastBean;
            ((HomeActivity) mContext).tvTotalAmount.setText(beanTodayTask.getTotalpoint());
            // The child manager nests the animation screen inside this fragment's own container,
            // so the child goes away when this fragment does.
            fragmentManager = getChildFragmentManager();
            FragmentTransaction fr = fragmentManager.beginTransaction();
            fr.add(R.id.childFragmentContainer, new TodayTaskAnimationFragment(mContext, appCompatActivity,beanTodayTask));
            // commitAllowingStateLoss lets the transaction run even if the reply lands after the
            // activity saved its state; the cost is that the child is not restored.
            fr.commitAllowingStateLoss();
        }


    }

    @Override
    public void onFailure(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        // onFailure and onError are handled the same way: the message from the API layer is shown
        // as a toast.
        Util.showToast(mContext, message);
    }

    @Override
    public void onError(String message) {
        customProgressDialog.dismiss();
        customBottomProgressDialog.dismiss();
        Util.showToast(mContext, message);
    }

    private void makeRequestTodayTask() {
        apiController.today_tasks(mUserId, "" + mPageNo, mType);
    }
}
