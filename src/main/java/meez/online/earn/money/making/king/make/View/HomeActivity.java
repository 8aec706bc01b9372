/*
 * Hosts the screens reached after login. onCreate reads the views and the menu titles, opens a
 * notification link if there is one, and shows menu item 0. openMenu drives all navigation: it
 * sets the title from menuTitles, closes the drawer, and either swaps a fragment into the
 * container or shows the two-page refer and earn pager. Item positions are shared between the
 * drawer list, the switch in openMenu and the pager titles, so the order of R.array.home_menu must
 * match them. setHomeTotalPayment keeps a running wallet total in the header.
 */
package meez.online.earn.money.making.king.make.View;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.math.BigDecimal;

import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.View.PaymentSetting.PaymentSettingFragment;
import meez.online.earn.money.making.king.make.View.Profile.ChangePasswordFragment;
import meez.online.earn.money.making.king.make.View.ReferEarn.ReferAFriendFragment;
import meez.online.earn.money.making.king.make.View.ReferEarn.ReferMyNetworkFragment;
import meez.online.earn.money.making.king.make.View.Report.SocialReportFragment;
import meez.online.earn.money.making.king.make.View.SocialTask.SocialTaskFragment;
import meez.online.earn.money.making.king.make.View.TodayTask.TodayTaskFragment;

/**
 * Main screen after login: a header with the title and the wallet total, and a drawer menu whose
 * items open each screen; the two refer & earn items share one ViewPager.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Public, so code holding the activity can set it directly; setHomeTotalPayment also adds to
     * it.
     */
    public CustomTextView tvTotalAmount;
    private CustomTextView tvTitle;
    private ImageView ivBtnMenu;
    private DrawerLayout drawerLayout;
    private ListView lvMenu;
    private FrameLayout homeContainer;
    private LinearLayout llReferEarn;
    private TabLayout tabLayoutReferEarn;
    private ViewPager vpReferEarn;
    /**
     * Indexed by drawer position; entries 3 and 4 also serve as the pager tab titles.
     */
    private String[] menuTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();

        // A push notification puts its url here.
        String link = getIntent().getStringExtra("link");
        // A missing or empty extra is ignored, and the home screen still opens under the link
        // view.
        if (link != null && link.length() > 0) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
        // Position 0 falls to the default case in openMenu.
        openMenu(0);
    }

    private void initView() {
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvTitle = findViewById(R.id.tvTitle);
        ivBtnMenu = findViewById(R.id.ivBtnMenu);
        ivBtnMenu.setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawerLayout);
        homeContainer = findViewById(R.id.homeContainer);
        llReferEarn = findViewById(R.id.llReferEarn);
        tabLayoutReferEarn = findViewById(R.id.tabLayoutReferEarn);
        vpReferEarn = findViewById(R.id.vpReferEarn);
        menuTitles = getResources().getStringArray(R.array.home_menu);
        lvMenu = findViewById(R.id.lvMenu);
        lvMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, menuTitles));
        lvMenu.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the menu button opens the drawer; other clicks are ignored.
        if (v == ivBtnMenu) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openMenu(position);
    }

    /**
     * Items 3 and 4 are the two pages of the refer & earn pager; the others replace the container.
     */
    public void openMenu(int position) {
        // Run before either branch, so both the pager pages and the fragments get their title.
        setHeaderTitle(position);
        drawerLayout.closeDrawers();
        if (position == 3 || position == 4) {
            // The container is only hidden, so the fragment already in it stays attached.
            homeContainer.setVisibility(View.INVISIBLE);
            llReferEarn.setVisibility(View.VISIBLE);
            // A new adapter starts on page 0, so turning to page 1 afterwards tells My Network it
            // is shown, which is when it loads.
            vpReferEarn.setAdapter(new ReferEarnPagerAdapter(getSupportFragmentManager()));
            tabLayoutReferEarn.setupWithViewPager(vpReferEarn);
            // Position 3 gives page 0 (refer a friend) and position 4 gives page 1 (my network).
            vpReferEarn.setCurrentItem(position - 3);
            return;
        }
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new SocialTaskFragment(this, this);
                break;
            case 2:
                fragment = new SocialReportFragment(this, this);
                break;
            case 5:
                fragment = new PaymentSettingFragment(this, this);
                break;
            case 6:
                fragment = new ChangePasswordFragment(this, this);
                break;
            // Also catches position 0 and any number not listed above.
            default:
                fragment = new TodayTaskFragment(this, this);
                break;
        }
        llReferEarn.setVisibility(View.INVISIBLE);
        homeContainer.setVisibility(View.VISIBLE);
        // replace removes the fragment that was in the container. Nothing is added to the back
        // stack, so Back does not return to the previous item.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, fragment).commit();
    }

    public void setHeaderTitle(int position) {
        // The position must be inside menuTitles, or this throws ArrayIndexOutOfBoundsException.
        tvTitle.setText(menuTitles[position]);
    }

    /**
     * Adds the rate of a just completed task to the total shown.
     */
    public void setHomeTotalPayment(String rate) {
        String total = tvTotalAmount.getText().toString().trim();
        // An empty header counts as 0. For example, "12.50" plus "0.75" gives 13.25; a rate that
        // is not a decimal string throws NumberFormatException.
        BigDecimal sum = new BigDecimal(total.length() == 0 ? "0" : total).add(new BigDecimal(rate));
        // toPlainString never uses exponent form, so 1000 shows as "1000" rather than "1E+3".
        tvTotalAmount.setText(sum.toPlainString());
    }

    /**
     * Serves the refer and earn tabs; a new instance is set every time openMenu shows the pager.
     */
    private class ReferEarnPagerAdapter extends FragmentPagerAdapter {

        private ReferEarnPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is refer a friend; every other page is my network.
            if (position == 0) {
                return new ReferAFriendFragment(HomeActivity.this, HomeActivity.this);
            }
            return new ReferMyNetworkFragment(HomeActivity.this, HomeActivity.this);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages 0 and 1 take titles 3 and 4, the same menu items that open them.
            return menuTitles[position + 3];
        }
    }
}
