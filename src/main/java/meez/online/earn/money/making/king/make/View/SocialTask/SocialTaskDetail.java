/*
 * Displays one social task passed in the launching Intent: its image, title, HTML content, click
 * count, points earned and a note. It also lets the user share or copy the task link. onCreate
 * sets the layout and calls initView, which finds the views and registers this activity as their
 * click listener before init fills them from the extras. onClick sends each button to its action,
 * and leaving goes through onBackPressed, which plays a slide-down animation.
 */
package meez.online.earn.money.making.king.make.View.SocialTask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Util.Util;

public class SocialTaskDetail extends AppCompatActivity implements View.OnClickListener {
    /**
     * The task shown, read from the Intent extra BEAN_SOCIAL_TASK_TAG in init and used again by
     * the share and copy buttons.
     */
    private BeanSocialTask.ResultBean resultBean;
    private ImageView ivTagImage;
    private RelativeLayout layoutSocialHeader;
    private CustomTextView tvTitle, tvContent, tvBtnShare, tvBtnCopyLink, tvTotalPoint, tvTotalView, tvMsg;
    private ImageView ivBtnCancel;
    private String mNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_social_task_detail);

        initView();
    }

    private void initView() {
        tvTotalView = SocialTaskDetail.this.findViewById(R.id.tvTotalView);
        tvTotalPoint = SocialTaskDetail.this.findViewById(R.id.tvTotalPoint);
        tvMsg = SocialTaskDetail.this.findViewById(R.id.tvMsg);

        layoutSocialHeader = SocialTaskDetail.this.findViewById(R.id.layoutSocialHeader);
        ivTagImage = SocialTaskDetail.this.findViewById(R.id.ivTagImage);

        ivBtnCancel = SocialTaskDetail.this.findViewById(R.id.ivBtnCancel);
        ivBtnCancel.setOnClickListener(this);
        tvTitle = SocialTaskDetail.this.findViewById(R.id.tvTitle);
        tvContent = SocialTaskDetail.this.findViewById(R.id.tvContent);

        tvBtnShare = SocialTaskDetail.this.findViewById(R.id.tvBtnShare);
        tvBtnShare.setOnClickListener(this);

        tvBtnCopyLink = SocialTaskDetail.this.findViewById(R.id.tvBtnCopyLink);
        tvBtnCopyLink.setOnClickListener(this);

        init();
    }

    private void init() {

        // Getting Intent Extras
        Intent intent = getIntent();
        // The Intent must carry extras holding a serializable ResultBean under
        // BEAN_SOCIAL_TASK_TAG and a string under mNote, since getExtras returns null for an
        // Intent without extras.
        resultBean = (BeanSocialTask.ResultBean) intent.getExtras().getSerializable("BEAN_SOCIAL_TASK_TAG");
        mNote = intent.getExtras().getString("mNote");

        tvMsg.setText( mNote );

        // Check for Click
        if( resultBean.getNoofclicks().matches("") ) {
            tvTotalView.setText( "0" );
        } else {
            tvTotalView.setText( resultBean.getNoofclicks() );
        }

        // Check for Total Earned
        if( resultBean.getTotaltaskpoint().matches("") ) {
            tvTotalPoint.setText( "0" );
        } else {
            tvTotalPoint.setText( resultBean.getTotaltaskpoint() );
        }

        Util.setGlideImage(SocialTaskDetail.this, ivTagImage, resultBean.getImageurl());
        tvTitle.setText(resultBean.getTitle());

        // TextView Support HTML
        Util.setHtmlText(tvContent, resultBean.getContent());

        // ADMOB
        adMob();
    }

    private void adMob() {

        // BANNER
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        AdView mAdView = new AdView(SocialTaskDetail.this);
        // Uses the medium rectangle size, with the same ad unit id resource as the banners.
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_ads_id));
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The cast relies on addView having given the AdView RelativeLayout.LayoutParams from its
        // parent; the rule centres the ad in its container.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mAdView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if (v == tvBtnShare) {
            // A null or empty link skips sharing and shows the url_error message instead; the copy
            // button is guarded by the same check.
            if (resultBean.getLinkurl() != null && resultBean.getLinkurl().length() != 0) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, resultBean.getLinkurl());
                intent.setType("text/html");
                // The chooser lets the user pick which app receives the link as EXTRA_TEXT; the
                // chooser title is empty.
                startActivity(Intent.createChooser(intent, ""));
            } else {
                Util.showToast(SocialTaskDetail.this, getResources().getString(R.string.url_error));
            }
        } else if (v == tvBtnCopyLink) {
            if (resultBean.getLinkurl() != null && resultBean.getLinkurl().length() != 0) {
                Util.setClipboard(SocialTaskDetail.this, resultBean.getLinkurl());
            } else {
                Util.showToast(SocialTaskDetail.this, getResources().getString(R.string.url_error));
            }
        } else if (v == ivBtnCancel) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition applies to the closing activity when it follows finish, so the
        // screen exits with the slide-down animation.
        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }
}
