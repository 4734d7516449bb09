/*
 * Runs the second registration step. The user picks a gender with a radio group and an age on a
 * horizontal picker, and a nickname supplied by the view model fills in the rest before the
 * register request is sent. Each choice is written at once into the cached current user through
 * updateUserInfo. Meanwhile the gender, age, nickName and address fields hold what the request
 * will use. If location permissions are granted, the location service can supply a province for
 * address. Loading states show and hide a shared dialog, and a successful registration opens
 * MainActivity.
 */
package com.core.lib.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.base.lib.http.Api.ApiException;
import com.base.lib.util.ActivityUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.RegisterRequest;
import com.core.lib.http.repository.SysRepository;
import com.core.lib.ui.widget.MyRadioGroup;
import com.core.lib.ui.widget.pickerView.PickerHorizontalLayoutManager;
import com.core.lib.util.Tools;

import java.util.ArrayList;

import unnamed.AgeAdapter;
import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.DeviceUtils;
import unnamed.LoadingDialogManager;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.RegisterViewModel;
import unnamed.Resource;

public class Register2Activity extends BaseActivity {

    @BindView(AppResources.id.btn_start_dating)
    TextView btnStartDating;
    @BindView(AppResources.id.logo_text)
    TextView logoText;
    @BindView(AppResources.id.tv_reg_protocol)
    TextView tvRegProtocol;
    @BindView(AppResources.id.rg_gender_layout)
    MyRadioGroup rgGenderLayout;
    @BindView(AppResources.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * These defaults are what the request sends if the user changes nothing. scrollToAge also uses
     * the age to find the picker's starting position.
     */
    private int gender = 0;//0是男，1是女
    private int age = 24;//年龄类似 24
    /**
     * address stays empty unless a cached location with non-zero coordinates and a province is
     * available.
     */
    private String nickName = "";
    private String address = "";
    //绑定ViewModel
    private RegisterViewModel viewModel;
    /**
     * DeviceUtils.shouldUseStorageOnly() decides which of the two arrays is requested. Only
     * locationPermissions contains the location pair.
     */
    private String[] locationPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Static, so the one-second click window is shared by every instance of this activity within
     * the process.
     */
    private static long lastClickTime;//上次点击时间

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_register2_layout;
    }

    @Override
    public int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        viewModel.init();
        requestPermissions(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Re-checks the location permissions because the storage-only set may have been
                // the one requested. Only then is the location service started and the cached
                // location read.
                if (PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    MyApplication.getInstance().getLocationService().start();//开启定位
                    BDLocation location = MyApplication.getInstance().getLocation();
                    if (location == null) return;
                    double mylatitude = location.getLatitude();
                    double mylongitude = location.getLongitude();
                    String mAddress = location.getProvince();
                    // A zero latitude or longitude, or an empty province, is treated as no fix,
                    // and address keeps its earlier value.
                    if (mylatitude != 0 && mylongitude != 0 && !StringUtils.isEmpty(mAddress)) {
                        address = mAddress;
                    }
                }
            }

            @Override
            public void onDenied() {
            }
        }, DeviceUtils.shouldUseStorageOnly() ? storagePermissions : locationPermissions);

        // handleNicknameResponse receives the nickname result and updates nickName when it
        // arrives.
        viewModel.getResult().observe(this, resource -> handleNicknameResponse(resource));
        // Reads any location already cached, whether or not onGranted has run, so address may be
        // filled from an earlier fix.
        BDLocation location = MyApplication.getInstance().getLocation();
        if (location != null) {
            double mylatitude = location.getLatitude();
            double mylongitude = location.getLongitude();
            String mAddress = location.getProvince();
            if (mylatitude != 0 && mylongitude != 0 && !StringUtils.isEmpty(mAddress)) {
                address = mAddress;
            }
        }
        // Seeds the cached user's gender with the default before any radio button is touched.
        updateUserInfo(3, gender, null);
        rgGenderLayout.setOnCheckedChangeListener((group, checkedId) -> onGenderChanged(group, checkedId));
        PickerHorizontalLayoutManager manager = new PickerHorizontalLayoutManager(this);
        AgeAdapter adapter = new AgeAdapter(this, manager);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        manager.onItemSelectedListener = view -> onAgeSelected((View) view);
        // Posted 200 ms later to move the picker to the position of the current age.
        recyclerView.postDelayed(() -> scrollToAge(adapter, manager), 200);
        // Failures while formatting the logo or protocol text are printed and do not stop setup.
        try {
            String appName = MyApplication.getInstance().getString(AppResources.string.app_name);
            String regLogoText = ResourceHelper.format(context, AppResources.string.str_reg_logo_text, appName);
            logoText.setText(Html.fromHtml(regLogoText));
            tvRegProtocol.setText(ResourceHelper.format(context, AppResources.string.str_reg_protocol, appName, appName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNicknameResponse(Resource resource) {
        switch (resource.status) {
            // 2：获取昵称成功，随后关闭加载框
            case Resource.SUCCESS: {
                nickName = (String) resource.data;
                updateUserInfo(-1, -1L, nickName);
            }
            default: {
                LoadingDialogManager.getInstance().dismiss();
                break;
            }
            // 1：加载中
            case Resource.LOADING: {
                LoadingDialogManager.getInstance().show(getSupportFragmentManager());
                break;
            }
        }
    }

    private void onGenderChanged(MyRadioGroup group, int checkedId) {
        int maleRadioId = AppResources.id.rb_male;
        int genderRadioId = group.getCheckedRadioButtonId();
        // An id matching neither button leaves gender unchanged, but the cached user is still
        // rewritten with it.
        if (genderRadioId == maleRadioId) {
            gender = 0;
        } else if (genderRadioId == AppResources.id.rb_female) {
            gender = 1;
        }
        updateUserInfo(3, gender, null);
    }

    private void onAgeSelected(View view) {
        TextView itemView = (TextView) view;
        if (itemView != null) {
            // The item's text must be a plain integer such as "24"; otherwise Integer.valueOf
            // throws.
            age = Integer.valueOf(itemView.getText().toString());
        }
        updateUserInfo(2, age, null);
    }

    private void scrollToAge(AgeAdapter adapter, PickerHorizontalLayoutManager manager) {
        // Returns without acting if the view or adapter is gone when the delayed call runs.
        if (recyclerView == null || adapter == null) return;
        String seleteItem = String.valueOf(age);
        ArrayList<String> items = AgeAdapter.getAges();
        int position = 0;
        if (!items.isEmpty()) {
            // Looks up the age as text: age 24 finds "24" in the age list. If the text is absent,
            // the picker goes to position 0.
            int index = items.indexOf(seleteItem);
            if (index != -1) {
                position = index;
            }
        }
        if (manager != null) {
            manager.selectPosition(position, 500);
        }
    }

    @OnClick(AppResources.id.btn_start_dating)
    public void onClick(View view) {
        if (view.getId() == AppResources.id.btn_start_dating) {
            long currentClickTime = System.currentTimeMillis();//获取本次点击时间
            // Example: an accepted click at 10,000 ms stores that time. A click at 10,600 gives an
            // interval of 600 and is rejected without updating lastClickTime. A click at 11,200
            // gives 1,200 and is accepted. The first click ever compares against 0 and passes.
            long interval = currentClickTime - lastClickTime;
            boolean isFrequentlyClick = 0 < interval && interval < 1000;
            if (!isFrequentlyClick) {
                lastClickTime = currentClickTime;//记录上次点击时间，为下次点击做准备
            }
            if (isFrequentlyClick) {//如果1秒内点击
                Tools.showToast("点击太频繁了，休息一下稍后再试");
                return;
            }
            // The activation call is made only while the "activation" preference is false; this
            // method does not set that preference.
            boolean isActivationSend = PreferencesTools.getInstance().getBoolean("activation", false);
            if (!isActivationSend) {
                SysRepository.getInstance().activation();
            }
            int deviceType = 0;
            String mobile = MyApplication.getInstance().getMobile();
            // deviceType is fixed at 0, and the request also carries the literals -1 and 0.
            // address may still be the empty string.
            viewModel.register(new RegisterRequest(mobile, nickName, gender, age, deviceType, -1, address, 0)).observe(this, resource -> handleRegisterResponse(resource));
        }
    }

    private void handleRegisterResponse(Resource resource) {
        // Cases are matched by value, so default handles every status except SUCCESS and LOADING,
        // even though it is written first.
        switch (resource.status) {
            default: {
                LoadingDialogManager.getInstance().dismiss();
                Exception exception = resource.error;
                if (exception != null) {
                    Throwable throwable = exception.getCause();
                    // An error whose cause is an ApiException with code 1001 returns without a
                    // toast; other errors show their message.
                    if (throwable != null && throwable instanceof ApiException && ((ApiException) throwable).getCode() == 1001) {
                        return;
                    }
                    Tools.showToast(exception.getMessage());
                }
                break;
            }
            case Resource.SUCCESS: {//注册成功
                LoadingDialogManager.getInstance().dismiss();
                // The "regfrom" flag is saved to preferences and also passed as an extra.
                // MainActivity is then started with FLAG_ACTIVITY_CLEAR_TOP before this activity
                // finishes.
                PreferencesTools.getInstance().putBoolean("regfrom", true);//来自注册
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//向下找到最近的一个叫MainActivity的Activity并回到它
                intent.putExtra("regfrom", "RegisterActivity");
                startActivity(intent);
                finish();
                ActivityUtils.finishAllActivitiesExceptNewest();
                break;
            }
            // 1：加载中
            case Resource.LOADING: {
                LoadingDialogManager.getInstance().show(getSupportFragmentManager());
                break;
            }
        }
    }

    /**
     * icon decides what icon_id means: 3 writes it as gender and 2 writes it as age. A non-empty
     * nickName takes priority, and icon is then ignored. If no user is cached, a new UserDetail
     * with an empty UserBase is created and stored.
     */
    private void updateUserInfo(int icon, long icon_id, String nickName) {
        // The button is enabled unless gender or age is -1.
        if (gender != -1 && age != -1) {
            btnStartDating.setEnabled(true);
        } else {
            btnStartDating.setEnabled(false);
        }
        UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
        if (userDetail == null) {
            userDetail = new UserDetail();
            UserBase userBase = new UserBase();
            userDetail.setUserBase(userBase);
        }
        UserBase userBase = userDetail.getUserBase();
        if (!StringUtils.isEmpty(nickName)) {
            userBase.setNickName(nickName);
        } else {
            // 3：性别，2：年龄
            if (icon == 3) {
                userBase.setGender((int) icon_id);
            } else if (icon == 2) {
                userBase.setAge((int) icon_id);
            }
        }
        userDetail.setUserBase(userBase);
        MyApplication.getInstance().setCurrentUser(userDetail);
    }

    @Override
    public void onStop() {
        // The location service is stopped only when the location permissions are held, the same
        // condition under which onGranted starts it. This happens before super.onStop().
        if (PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            MyApplication.getInstance().getLocationService().stop();//停止定位
        }
        super.onStop();
    }
}
