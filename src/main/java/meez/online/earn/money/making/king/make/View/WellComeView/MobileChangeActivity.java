/*
 * Shows a screen with a mobile-number field and a submit button, the only view given a click
 * listener. The back icon and header views are looked up but get no text or listener here. A
 * submit tap goes through onClick's id switch to makeRequestChangeMobileNo. That method calls
 * Util.isNetworkAvaliable and goes no further, and the entered number is not read.
 */
package meez.online.earn.money.making.king.make.View.WellComeView;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import meez.online.earn.money.making.king.make.Custom.CustomEditText;
import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Util.Util;

public class MobileChangeActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBtnBack;
    private CustomTextView tvTitle;
    private CustomTextView tvExtraContent;
    private RelativeLayout rlHeader;
    private CustomEditText etMobileNumber;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_change);

        initView();
    }

    private void initView() {
        ivBtnBack = findViewById(R.id.ivBtnBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvExtraContent = findViewById(R.id.tvExtraContent);
        rlHeader = findViewById(R.id.rlHeader);
        etMobileNumber = findViewById(R.id.etMobileNumber);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switches on the view id; btnSubmit is the only case, which matches the one listener set
        // in initView.
        switch (v.getId()) {
            case R.id.btnSubmit:makeRequestChangeMobileNo();
                break;
        }
    }

    private void makeRequestChangeMobileNo() {
        Util.isNetworkAvaliable(MobileChangeActivity.this);
    }
}
