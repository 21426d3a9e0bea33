/*
 * Shows a one-page ViewPager holding a Recharge_Bill_Fragment and colours the status bar from a
 * theme colour saved in shared preferences. onCreate reads the stored colour, works out two
 * lighter shades from it, builds the pager and then tints the status bar with the middle shade. On
 * back press, the action bar title and back icon are reset before the default back handling runs.
 * The static colorPreferences is set on each onCreate and is visible to any other code that reads
 * it.
 */
package com.ixrinex.a4gsolutions.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.fragment.Recharge_Bill_Fragment;
import com.ixrinex.a4gsolutions.helper.BaseActivity;

import java.util.ArrayList;

public class Action_Bar_Activity extends BaseActivity {


   public static final String MyPREFERENCES = "MyPrefs" ;
   public static SharedPreferences colorPreferences;

   RelativeLayout relativeLayout;
   int themeColor,themeColorLight,themeColorLighter;
   Action_Bar_Pageradapter action_bar_pageradapter;
   ViewPager viewPager;
   String  title;
   /**
    * A separate instance from the fragment put into the pager. onBackPressed uses only its
    * title_text and imageButton fields to reach this activity's action bar views.
    */
   Recharge_Bill_Fragment rechargeBillFragment = new Recharge_Bill_Fragment();
   ImageButton imageButton;
   TextView title_text ;


   @Override
   @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_action__bar);


        colorPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        themeColor = colorPreferences.getInt("Name", 0);
        // Adding 30 to a packed ARGB int changes only the low (blue) byte, with a carry into green
        // past 255. For example, 0xFF7D2890 + 30 gives 0xFF7D28AE.
        themeColorLight = themeColor+30;
        themeColorLighter = themeColorLight+30;
        // 0 is the default when the "Name" key is absent, so both a missing entry and a stored
        // value of 0 fall back to the fixed three shades.
        if(themeColor==0){

            themeColor = Color.parseColor("#7d2890");
            themeColorLight = Color.parseColor("#a04eb2");
            themeColorLighter = Color.parseColor("#bf79ce");
        }
      title = getIntent().getStringExtra("title");

        viewPager = (ViewPager)findViewById(R.id.action_view_pager);
        setupviewpager(viewPager);

        Window window = this.getWindow();
        // The translucent flag must be cleared and the system-bar-backgrounds flag added for
        // setStatusBarColor to take effect. That call needs API 21, whose lint check the
        // annotation on onCreate suppresses.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(themeColorLight);

    }

    private void setupviewpager(ViewPager viewPager) {

        action_bar_pageradapter = new Action_Bar_Pageradapter(getSupportFragmentManager());
        action_bar_pageradapter.addFrag(new Recharge_Bill_Fragment(),"Login");
        viewPager.setAdapter(action_bar_pageradapter);
    }


    /**
     * Keeps fragments and their titles in two parallel lists, so index i in one matches index i in
     * the other.
     */
    public class Action_Bar_Pageradapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> FragList =new ArrayList<>();
        private final ArrayList<String> TitleList =new ArrayList<>();

        public Action_Bar_Pageradapter(FragmentManager fm) {
            super(fm);
        }

        public void addFrag(Fragment fragment, String title){
            FragList.add(fragment);
            TitleList.add(title);
        }
        @Override
        public Fragment getItem(int position) {
            return FragList.get(position);
        }

        @Override
        public int getCount() {
            // A fixed count of 1 means only the first fragment added is ever shown, however many
            // addFrag calls are made.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {

        // findViewById here searches the activity's own layout, so these are the action bar views,
        // not views inside the fragment.
        rechargeBillFragment.title_text = (TextView)findViewById(R.id.action_bar_title) ;
        rechargeBillFragment.title_text.setText("Select Operator");

        rechargeBillFragment.imageButton =  (ImageButton)findViewById(R.id.action_bar_back);
        rechargeBillFragment.imageButton.setImageResource(R.drawable.ic_launcher_back_white);

        // Runs after the title and icon are reset, so they are already updated when the back stack
        // pops or the activity finishes.
        super.onBackPressed();
    }
}
