/*
 * Hosts a ViewPager of feature pages whose tabs depend on the cached config and the stored VIP
 * flag: nearby anchors, then star (VIP only), then dating, each added when its module status is 1.
 * initTabs builds the lists, the pager adapter and the title navigator, and it wires a page
 * listener that records selectedPosition and switches the shared static tab colour and star flag.
 * clearTabs empties the lists and pager listeners before each rebuild. onVisible, which onResume
 * also reruns while this page is user-visible, rebuilds the tabs whenever VIP status no longer
 * matches the presence of the star page, then posts a FragmentRefreshEvent so the current child
 * reloads.
 */
package com.core.lib.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.ui.activity.DatingPluginRouter;
import com.core.lib.ui.widget.magicindicator.MagicIndicator;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.BaseFragment;
import unnamed.DynamicPagerAdapter;
import unnamed.FragmentRefreshEvent;
import unnamed.IndicatorPageChangeListener;
import unnamed.TabNavigator;
import unnamed.TabNavigatorAdapter;
import unnamed.TabStyleEvent;
import unnamed.ViewPagerBinder;
import unnamed.WebUrls;

public class DynamicFragment extends BaseFragment {
    /**
     * Static and exposed through isStarTabSelected(); the page listener sets it, and onVisible
     * resets it when VIP is lost.
     */
    private static boolean isStarTabSelected = false;
    /*标题TAB的亮出*/
    int selectedPosition = 0;
    @BindView(AppResources.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(AppResources.id.view_pager)
    ViewPager viewPager;
    @BindView(AppResources.id.fl_open_live)
    FrameLayout flOpenLive;
    /*标签适配器*/
    private TabNavigatorAdapter titleAdapter;
    /*标签导航*/
    private TabNavigator navigatorAdapter;
    /*Tab标题*/
    private List<String> titles;
    /*Fragment列表*/
    private List<Fragment> fragments;
    /*联动适配*/
    private DynamicPagerAdapter dynamicAdapter;
    private ConfigResponse config;
    /*星播的模块的开关*/
    private int starModuleStatus;
    /*是否是当前显示页*/
    private boolean isUserVisible;
    /**
     * Static colour resource that DynamicTitleAdapter.getIndicator reads; the page listener
     * updates it before calling navigatorAdapter.refresh().
     */
    static int tabColor = AppResources.color.colorFF7D41;
    /*空布局,展开后仍可通过它隐藏*/
    private ViewStub emptyLayout;

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    public static boolean isStarTabSelected() {
        return isStarTabSelected;
    }

    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_dynamic;
    }

    @Override
    public final void afterCreate(Bundle savedInstanceState) {
        if (ILogger.DEBUG) {
            ILogger.d(" init afterCreate " + this + ", savedInstanceState " + savedInstanceState);
        }
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        /*初始化相关设置*/
        config = Tools.getConfig();
        // A module status of 1 turns a tab on, and the tab order follows the checks below.
        int nearbyModuleStatus = config.getNearbyAnchorModuleStatus();
        int datingModuleStatus = config.getDatingModuleStatus();
        starModuleStatus = config.getStarHostModuleStatus();
        // The lists are reused and appended to, so a rebuild must call clearTabs first or the tabs
        // would repeat.
        if (titles == null) {
            titles = new ArrayList<>();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (nearbyModuleStatus == 1) {
            /*打开了附近的开关*/
            titles.add(getString(AppResources.string.str_module_title_nearby_anchor));
            fragments.add(NearbyAnchorFragment.newInstance());
        }

        boolean vip = PreferencesTools.getInstance().getBoolean("userIsVip", false);
        // The star tab also needs the stored VIP flag; onVisible rebuilds the tabs when this flag
        // stops matching.
        if (starModuleStatus == 1 && vip) {
            /*打开了star的开关*/
            titles.add(getString(AppResources.string.str_module_title_star));
            fragments.add(StarAppearanceFragment.newInstance());
        }
        if (datingModuleStatus == 1) {
            /*打开了相亲的开关*/
            titles.add(getString(AppResources.string.str_module_title_dating));
            fragments.add(DatingFragment.newInstance());
        }
        ViewStub stub = rootView.findViewById(AppResources.id.empty_layout);
        if (stub != null) {
            emptyLayout = stub;
        }
        // With no pages, a single placeholder title fills the tab bar and the empty layout is
        // shown, while fragments stays empty.
        if (fragments.isEmpty()) {
            titles.add(getString(AppResources.string.str_module_null));
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        dynamicAdapter = new DynamicPagerAdapter(getChildFragmentManager(), fragments);
        try {
            viewPager.setAdapter(dynamicAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        navigatorAdapter = new TabNavigator(getContext());
        // Receives the same titles list object, so DynamicTitleAdapter sees later additions and
        // clears.
        titleAdapter = new DynamicTitleAdapter(this, titles);
        navigatorAdapter.setAdapter(titleAdapter);
        magicIndicator.setNavigator(navigatorAdapter);
        ViewPagerBinder.OnPageSelectListener pageSelectListener = new ViewPagerBinder.OnPageSelectListener() {
            @Override
            public void onSelect(int position) {
                // Stored before the refresh so the title adapter draws this tab enlarged and bold.
                selectedPosition = position;
                if (ILogger.DEBUG) {
                    ILogger.i("CommonNavigatorAdapter", "onSelectPosition: " + position);
                }
                //判断有没有数据集的存在,如果存在,则进行颜色的判断
                if (titles == null || titles.isEmpty()) {
                    return;
                }
                // Guards against positions past the list; for example, with 2 titles, position 2
                // returns without changing the style.
                if (titles.size() - 1 < position) {
                    return;
                }
                String title = titles.get(position);
                //如果现在是星播的位置的话
                if (title.equals(getString(AppResources.string.str_module_title_star))) {
                    isStarTabSelected = true;
                    tabColor = AppResources.color.color_star;
                    navigatorAdapter.refresh();
                    magicIndicator.onPageSelected(position);
                    EventUtils.getInstance().postEvent(null, new TabStyleEvent(AppResources.color.tab_text_star_color_selector, AppResources.drawable.shape_tab_bottom_star_icon_bg));

                } else {
                    isStarTabSelected = false;
                    tabColor = AppResources.color.colorFF7D41;
                    navigatorAdapter.refresh();
                    magicIndicator.onPageSelected(position);
                    EventUtils.getInstance().postEvent(null, new TabStyleEvent(AppResources.color.tab_text_color_selector, AppResources.drawable.shape_tab_bottom_icon_bg));
                }
            }
        };
        // 让指示器跟随ViewPager的翻页
        IndicatorPageChangeListener pageChangeListener = new IndicatorPageChangeListener(magicIndicator, pageSelectListener);
        // Each initTabs adds another listener; clearTabs removes them before the rebuilds in
        // onVisible.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Checks by type rather than by title whether the star page is in the list; a null or empty
     * list counts as absent.
     */
    private static boolean containsStarFragment(List<Fragment> fragmentList) {
        if (fragmentList == null || fragmentList.isEmpty()) return false;
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof StarAppearanceFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏开播按钮
     */
    private void hideOpenLiveButton() {
        flOpenLive.setVisibility(View.GONE);
    }

    @OnClick(AppResources.id.fl_open_live)
    public void onClick(View view) {
        // userType 2 goes straight to room creation. Other users follow applicationStatus: 1 opens
        // the application web page, 2 shows the in-review toast, and any other value does nothing.
        if (view.getId() == AppResources.id.fl_open_live) {
            UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
            if (userDetail != null) {
                UserBase userBase = userDetail.getUserBase();
                if (userBase != null) {
                    int applicationStatus = userBase.getApplicationStatus();
                    int userType = userBase.getUserType();
                    if (userType == 2) {
                        DatingPluginRouter.createDatingRoomActivity(getActivity(), getChildFragmentManager());
                        return;
                    }
                    /*申请*/
                    if (applicationStatus == 1) {
                        int sex;
                        // Gender comes from the current user, or else from the stored
                        // currentGender preference with a default of 0; the two branches differ
                        // only in the page title string.
                        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
                        if (currentUser != null && currentUser.getUserBase() != null) {
                            sex = currentUser.getUserBase().getGender();
                        } else {
                            sex = PreferencesTools.getInstance().getInt("currentGender", 0);
                        }
                        if (sex == 0) {
                            DatingPluginRouter.showWebViewActivity(WebUrls.getMatchmakerApplyUrl(),
                                    getString(AppResources.string.applay_yuelao));
                            LogMonitoringUtil.getInstance().onEvent("applayMatchmaker");
                        } else {
                            DatingPluginRouter.showWebViewActivity(WebUrls.getMatchmakerApplyUrl(),
                                    getString(AppResources.string.applay_hongniang));
                            LogMonitoringUtil.getInstance().onEvent("applayMatchmaker");
                        }
                    } else if (applicationStatus == 2) {
                        /*审核中*/
                        String applyInfo = getString(AppResources.string.audit_in_progress);
                        Tools.showToast(applyInfo);
                    }


                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isUserVisible comes from setUserVisibleHint, so returning to this screen reruns
        // onVisible only when this page is the one being shown.
        if (isUserVisible) {
            onVisible(false);
        }
    }

    @Override
    public final void onVisible(boolean isInit) {
        if (ILogger.DEBUG) {
            ILogger.e(" onVisible " + this + ", isInit " + isInit + ", fragments " + fragments + ", dynamicAdapter " + dynamicAdapter);
        }

        // Tabs are built on the first show, or when no list exists yet.
        if (isInit || fragments == null) {
            initTabs();
        }
        // The open-live button is hidden on every visibility pass.
        hideOpenLiveButton();
        boolean isVip = PreferencesTools.getInstance().getBoolean("userIsVip", false);
        // Two cases trigger a rebuild. If there is no star page while the star module is 1 and the
        // user is VIP, the star page is added. If a star page exists and the user is not VIP, it
        // is removed, after first resetting the star styling if that tab was selected. For
        // example, a user who becomes VIP and comes back gets the star tab through onResume.
        if (!containsStarFragment(fragments)) {
            if (starModuleStatus == 1 && isVip) {
                clearTabs();
                initTabs();
            }
        } else {
            if (!isVip) {
                if (isStarTabSelected) {
                    isStarTabSelected = false;
                    tabColor = AppResources.color.colorFF7D41;
                    EventUtils.getInstance().postEvent(null, new TabStyleEvent(AppResources.color.tab_text_color_selector, AppResources.drawable.shape_tab_bottom_icon_bg));
                }
                clearTabs();
                initTabs();
            }
        }
        if (dynamicAdapter != null) {
            dynamicAdapter.refresh();
        }
        if (fragments != null && !fragments.isEmpty()) {

            if (ILogger.DEBUG) {
                ILogger.d(" onVisible " + this + ", fragments size " + fragments.size());
            }

            // The current child gets a FragmentRefreshEvent with its simple class name;
            // DatingFragment.refreshDatingOrNearby matches that name and reloads.
            int pagerPosition = viewPager.getCurrentItem();
            if (pagerPosition >= 0) {
                Fragment childFragment = fragments.get(pagerPosition);

                if (ILogger.DEBUG) {
                    ILogger.d(" onVisible " + this + ", child Fragment " + childFragment);
                }

                EventUtils.getInstance().postEvent("refreshDatingOrNearby",
                        new FragmentRefreshEvent(childFragment.getClass().getSimpleName(), isInit));
            }

            //vip刷新
            boolean isRefreshVipNearbyAnchor = MyApplication.getInstance().isRefreshVipNearbyAnchor();

            if (ILogger.DEBUG) {
                ILogger.d("DynamicFragment vipRefresh isVip  " + isVip + ", isRefreshVipNearbyAnchor " + isRefreshVipNearbyAnchor + ", getCurrentItem " + pagerPosition);
            }
            // When the VIP refresh flag is set, a VIP user who is not on the first tab is moved to
            // position 0.
            if (pagerPosition != 0 && isVip && isRefreshVipNearbyAnchor) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Removes pager views and page listeners and empties the shared lists; initTabs must follow to
     * set a new adapter.
     */
    private void clearTabs() {
        if (null != viewPager) {
            viewPager.removeAllViewsInLayout();
            viewPager.removeAllViews();
            viewPager.clearOnPageChangeListeners();
        }
        if (null != fragments) {
            fragments.clear();
        }
        if (null != titles) {
            titles.clear();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded for onResume, which reruns onVisible only when this is true.
        isUserVisible = isVisibleToUser;
    }
}
