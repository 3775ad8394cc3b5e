// Stand-in for the app's tab activity library: a small working replacement written from this app's calls.
package de.appetites.android.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity whose action bar tabs each keep their own back stack of fragments, all shown in
 * android.R.id.content. Fragments under the top of a stack, and the tops of unselected tabs, stay
 * detached, so their tags still resolve.
 */
public class TabActivity extends Activity {
    private static int tagCount;

    /** Listeners by tab name. */
    protected HashMap<String, TabListener> tabListeners;
    /** Tag of the selected tab's listener; null until a tab is selected. */
    protected String currentTabTag;
    protected int menuTabIndex;

    /** Shows the fragment on top of the current tab's stack. */
    public void pushFragment(Fragment fragment) {
        TabListener listener = tabListeners == null ? null : tabListeners.get(currentTabTag);
        if (listener != null) listener.push(fragment);
    }

    public void pushFragment(Class<? extends Fragment> cls, Bundle args) {
        pushFragment(Fragment.instantiate(this, cls.getName(), args));
    }

    public static class TabListener implements ActionBar.TabListener {
        private final TabActivity activity;
        private final String tag;
        private final Fragment root;
        private final String rootTag = "tab" + ++tagCount;
        private final ArrayList<String> tags = new ArrayList<>();
        private final ArrayList<Fragment> fragments = new ArrayList<>();
        private boolean rootAdded;

        public TabListener(TabActivity activity, String tag, Fragment rootFragment) {
            this(activity, tag, rootFragment, null);
        }

        /** backStack: tags of fragments pushed earlier (may be null); those still in the manager are kept. */
        public TabListener(TabActivity activity, String tag, Fragment rootFragment, ArrayList<String> backStack) {
            this.activity = activity;
            this.tag = tag;
            this.root = rootFragment;
            if (backStack != null) {
                for (String t : backStack) {
                    Fragment f = activity.getFragmentManager().findFragmentByTag(t);
                    if (f != null) {
                        tags.add(t);
                        fragments.add(f);
                    }
                }
            }
        }

        private Fragment top() {
            return fragments.isEmpty() ? root : fragments.get(fragments.size() - 1);
        }

        void push(Fragment fragment) {
            FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction().detach(top());
            String t = "pushed" + ++tagCount;
            tags.add(t);
            fragments.add(fragment);
            ft.add(android.R.id.content, fragment, t).commit();
        }

        /** Removes the top fragment and shows the one below; false when only the root is left. */
        public boolean pop() {
            if (fragments.isEmpty()) return false;
            Fragment f = fragments.remove(fragments.size() - 1);
            tags.remove(tags.size() - 1);
            activity.getFragmentManager().beginTransaction().remove(f).attach(top()).commit();
            return true;
        }

        /** Tags of the pushed fragments, oldest first; the root is not included. */
        public ArrayList<String> getBackStackArray() {
            return tags;
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            activity.currentTabTag = tag;
            if (!rootAdded) {
                rootAdded = true;
                ft.add(android.R.id.content, root, rootTag);
            } else {
                ft.attach(top());
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            ft.detach(top());
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    }
}
