/*
 * Shows the splash layout while one settings request runs, and moves on only when that request
 * replies. A settings reply is stored first, then the stored session decides between Home and
 * Login. On failure or error it only shows a toast, so the splash stays on screen with no retry.
 */
package meez.online.earn.money.making.king.make.View.WellComeView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Retrofit.ApiController;
import meez.online.earn.money.making.king.make.Retrofit.ApiResponseListener;
import meez.online.earn.money.making.king.make.Retrofit.CommonSharedPref;
import meez.online.earn.money.making.king.make.Retrofit.SuperClassCastBean;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.HomeActivity;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanLoginSignUp;
import meez.online.earn.money.making.king.make.View.WellComeView.Bean.BeanSetting;

/**
 * Launcher: fetches the settings (which hold the base path of every other call), stores them, then
 * opens Home for a stored login with status "1", else Login.
 */
public class SplashActivity extends AppCompatActivity implements ApiResponseListener {

    private CommonSharedPref commonSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        commonSharedPref = new CommonSharedPref(this);
        new ApiController(this).setting();
    }

    @Override
    public void onSuccess(String tag, SuperClassCastBean result) {
        if (tag.matches("SETTING_TAG")) {
            // Stored through a static setter before either next screen starts, so the requests of
            // that screen can read the base path.
            CommonSharedPref.setBeanSetting((BeanSetting) result);
            BeanLoginSignUp beanLoginSignUp = commonSharedPref.getLoginSignUpData();
            // A missing session, or one whose status is anything other than "1", leads to Login.
            if (beanLoginSignUp != null && beanLoginSignUp.getStatus().matches("1")) {
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Finishing means back from the opened screen does not return to the splash.
            finish();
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
}
