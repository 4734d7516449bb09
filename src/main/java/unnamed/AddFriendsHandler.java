/*
 * Builds its view in code as a tab strip above a pager. onViewCreated then fills three page
 * fragments whose order matches the three titles and the pager positions. Tab clicks and swipes
 * both move the pager, and each selection refreshes the chosen page once its view exists. Between
 * onStart and onStop the fragment is registered on the event bus, so a push reaches it only while
 * started.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.lib.util.EventUtils;
import com.base.lib.util.ResourceHelper;
import com.core.lib.MyApplication;
import com.core.lib.ui.fragment.FriendsApplyFragment;
import com.core.lib.ui.fragment.MyApplyFragment;
import com.core.lib.ui.fragment.MyFriendsFragment;
import com.core.lib.ui.widget.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends page: my friends (the contact list of the given type), the applications to me (with
 * accept) and my applications, as tabs over a pager; the pages shown reload when a friend-related
 * push ("pushAddFriends") arrives while the page is visible.
 */
public class AddFriendsHandler extends Fragment {

    /**
     * Index 0 is my friends, 1 the applications to me, 2 my applications; the titles array and the
     * pager positions use the same order.
     */
    private final List<Fragment> pages = new ArrayList<>();

    /** @param type the contact list type (0 opens the plain chat on a click) */
    public static AddFriendsHandler newInstance(int type) {
        // The type goes into the arguments so it is still there when the framework recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putInt("type", type);
        AddFriendsHandler fragment = new AddFriendsHandler();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The indicator must stay child 0: onViewCreated finds it by that index.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new MagicIndicator(context, null), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, 48)));
        ViewPager pager = new ViewPager(context);
        // The id lets onViewCreated find the pager again.
        pager.setId(R.id.add_friends_container);
        // Height 0 with weight 1 gives the pager all the height left under the 48 dp strip.
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or no stored type, the type falls back to 0.
        int type = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        // Clearing first keeps a recreated view from appending a second set of three pages, which
        // would break the match between index, title and page.
        pages.clear();
        pages.add(MyFriendsFragment.newInstance(type));
        pages.add(new FriendsApplyFragment());
        pages.add(new MyApplyFragment());
        String[] titles = {getString(R.string.str_my_friends_title), getString(R.string.str_friends_apply_title),
                getString(R.string.str_my_apply_title)};
        ViewPager pager = view.findViewById(R.id.add_friends_container);
        // The child fragment manager makes the pages children of this fragment.
        pager.setAdapter(new DynamicPagerAdapter(getChildFragmentManager(), pages));
        // Relies on the layout from onCreateView, where the indicator is the first child.
        MagicIndicator indicator = (MagicIndicator) ((ViewGroup) view).getChildAt(0);
        TabNavigator navigator = new TabNavigator(getContext());
        navigator.setAdapter(new TabNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IndicatorTitleView getTitleView(int position) {
                ColorTitleView titleView = new ColorTitleView(getContext());
                titleView.setText(titles[position]);
                titleView.setNormalColor(ResourceHelper.getColor(getContext(), R.color.colorA7A7A7));
                titleView.setSelectedColor(ResourceHelper.getColor(getContext(), R.color.colorFF7D41));
                // False jumps straight to the page without a smooth scroll.
                titleView.setOnClickListener(v -> pager.setCurrentItem(position, false));
                return titleView;
            }

            @Override
            public IndicatorView getIndicator(Context context) {
                // No indicator view is supplied for the tabs.
                return null;
            }
        });
        indicator.setNavigator(navigator);
        // Keeps the tab strip in step when the user swipes the pager.
        pager.addOnPageChangeListener(new IndicatorPageChangeListener(indicator, null));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            /** A page shown again reloads (a friend accepted meanwhile); the applications shown clear their count from the badges. */
            @Override
            public void onPageSelected(int position) {
                // Position 1 is the applications-to-me page.
                if (position == 1) {
                    MyApplication.getInstance().clearApplyFriendCount();
                    EventUtils.getInstance().postEvent("seeMeRead", new SeeMeReadEvent());
                }
                // A page not yet created has no view and is skipped; the cast assumes every page
                // implements OnRefreshListener.
                if (pages.get(position).getView() != null) {
                    ((OnRefreshListener) pages.get(position)).onRefresh();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits push delivery to the started state.
        EventUtils.getInstance().register(this);
    }

    @Override
    public void onStop() {
        EventUtils.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread because the refresh works on page views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushAddFriends(PushAddFriendsEvent event) {
        // Every page that has a view refreshes, not only the selected one.
        for (Fragment page : pages) {
            if (page.getView() != null) {
                ((OnRefreshListener) page).onRefresh();
            }
        }
    }
}
