package com.dalrilix.kedaimaster.activitys;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.fragments.CartFragment;
import com.dalrilix.kedaimaster.fragments.DashboardFragment;
import com.dalrilix.kedaimaster.fragments.ProfileFragment;
import com.dalrilix.kedaimaster.fragments.StockFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen: the bottom bar switches the dashboard, cart, stock and profile tabs. Each tab's
 * fragment is made once and then hidden or shown, so it keeps its state while another is open.
 */
public class MainActivity extends AppCompatActivity {
    private Fragment activeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // Opens the dashboard tab at start; unknown ids also fall back to it in newTab.
        showTab(R.id.channel_fragment);
    }

    private void showTab(int itemId) {
        // The menu id doubles as the fragment tag, so coming back to a tab finds the same instance
        // instead of making a new one.
        String tag = String.valueOf(itemId);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (activeFragment != null) transaction.hide(activeFragment);
        if (fragment == null) {
            fragment = newTab(itemId);
            transaction.add(R.id.content, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // Committed synchronously, so the tag lookup on the next tap already sees this fragment.
        transaction.commitNow();
        activeFragment = fragment;
    }

    private Fragment newTab(int itemId) {
        if (itemId == R.id.history_fragment) return CartFragment.newInstance();
        if (itemId == R.id.history_stock) return StockFragment.newInstance();
        if (itemId == R.id.profile_fragment) return new ProfileFragment();
        return DashboardFragment.newInstance();
    }

    /**
     * Results of screens started from this activity (such as EditMenuActivity from the category
     * list) go on to the fragments that wait for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every fragment receives every result and must check the request code itself.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launch intent.
        setIntent(intent);
    }
}
