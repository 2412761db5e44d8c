// Stand-in for the welcome-screen library (com.stephentuso:welcome), which the registry does not serve:
// only the members the first-run tutorial calls. Shows the configured pages in a ViewPager.
package com.stephentuso.welcome;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class WelcomeActivity extends AppCompatActivity {
    protected ViewPager viewPager;
    private WelcomeConfiguration configuration;

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = configuration();
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        viewPager.setBackgroundColor(configuration.backgroundColor.color);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return configuration.pages.get(position).fragment();
            }

            @Override
            public int getCount() {
                return configuration.pages.size();
            }
        });
        setContentView(viewPager);
    }

    /** Index of the last page. */
    protected int lastPageIndex() {
        return configuration.pages.size() - 1;
    }
}
