/*
 * Builds one fragment per tab and switches between them by hiding and showing, not by replacing,
 * so a hidden tab keeps its views and state. A fragment the fragment manager already holds under
 * the tag "tab" plus its index is reused instead of the new one. A tap maps the tab view's id back
 * to its index through TABS. showTab adds a fragment under that tag the first time it is shown,
 * which is how it is found again after the activity is recreated.
 */
package com.evdatix.self_tours;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdatix.self_tours.selfFragment.NewSelfTwoFragment1;
import com.evdatix.self_tours.selfFragment.NewSelfTwoFragment2;
import com.evdatix.self_tours.selfFragment.SelfFourFragment;
import com.evdatix.self_tours.selfFragment.SelfOneFragment;
import com.evdatix.self_tours.selfFragment.SelfThereFragment;

/**
 * Home screen: five tabs, one fragment each, shown one at a time in main_container.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int[] TABS = {R.id.tab_one, R.id.tab_two1, R.id.tab_two2, R.id.tab_there, R.id.tab_four};
    private final Fragment[] fragments = new Fragment[TABS.length];
    /**
     * Starts at -1, matching no tab, so the first showTab(0) is never skipped.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Fragment[] created = {SelfOneFragment.newInstance("", ""), NewSelfTwoFragment1.newInstance("", ""),
                NewSelfTwoFragment2.newInstance("", ""), SelfThereFragment.newInstance("", ""),
                SelfFourFragment.newInstance("", "")};
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < TABS.length; i++) {
            // A recreated activity gets its fragments back from the manager.
            Fragment restored = manager.findFragmentByTag("tab" + i);
            // Index i ties together the TABS entry, the fragment and its tag, so the order of TABS
            // and created must match.
            fragments[i] = restored != null ? restored : created[i];
            findViewById(TABS[i]).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // A second tap on the visible tab does nothing and commits no empty transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
            // The first show adds the fragment with its tag. Later shows only unhide it, and tabs
            // that were never added are left alone when another tab is shown.
            if (i == index && !fragments[i].isAdded()) {
                transaction.add(R.id.main_container, fragments[i], "tab" + i);
            } else if (i == index) {
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the transaction at once, so isAdded is already true on the next call
        // and the same fragment is never added twice.
        transaction.commitNow();
        current = index;
    }
}
