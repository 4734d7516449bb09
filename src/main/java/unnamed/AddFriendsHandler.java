package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.lib.util.EventUtils;
import com.core.lib.ui.fragment.MyFriendsFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The friends list page: shows the contact list of the given type and reloads it when a
 * friend-related push ("pushAddFriends") arrives while the page is visible.
 */
public class AddFriendsHandler extends Fragment {

    private MyFriendsFragment friendsFragment;

    /** @param type the contact list type (0 opens the plain chat on a click) */
    public static AddFriendsHandler newInstance(int type) {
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
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(R.id.add_friends_container);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment existing = getChildFragmentManager().findFragmentByTag("friends");
        if (existing instanceof MyFriendsFragment) {
            friendsFragment = (MyFriendsFragment) existing;
        } else {
            int type = getArguments() != null ? getArguments().getInt("type", 0) : 0;
            friendsFragment = MyFriendsFragment.newInstance(type);
            getChildFragmentManager().beginTransaction().replace(view.getId(), friendsFragment, "friends").commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventUtils.getInstance().register(this);
    }

    @Override
    public void onStop() {
        EventUtils.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushAddFriends(PushAddFriendsEvent event) {
        if (friendsFragment != null && friendsFragment.isAdded()) {
            friendsFragment.onRefresh();
        }
    }
}
