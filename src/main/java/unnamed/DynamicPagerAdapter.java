package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the dynamic tab: one fragment per sub-tab, in the fragment list's order.
 */
public class DynamicPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public DynamicPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** Rebuilds the pages after the fragment list changed in place. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Fragments are told apart by identity, so a changed list gets its new pages. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
