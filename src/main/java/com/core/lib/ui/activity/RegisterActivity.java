/*
 * Collects a nickname, gender, age and province for a new account, then submits a registration
 * request. Each input handler stores its value in a field and calls updateUserInfo. That method
 * enables the start button only once all four values are known, and copies the changed value into
 * the application's current user. The nickname is seeded from the view model's LiveData. The
 * province can be filled from a stored location fix, which hides its picker. Pressing start builds
 * a RegisterRequest from the fields; on success it opens MainActivity and finishes the other
 * activities.
 */
package com.core.lib.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.base.lib.http.Api.ApiException;
import com.base.lib.util.ActivityUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Province;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.RegisterRequest;
import com.core.lib.http.repository.SysRepository;
import com.core.lib.ui.widget.MyRadioGroup;
import com.core.lib.util.Tools;

import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.DeviceUtils;
import unnamed.LoadingDialogManager;
import unnamed.NicknameInputFilter;
import unnamed.PermissionCallback;
import unnamed.PermissionUtils;
import unnamed.RegisterViewModel;
import unnamed.Resource;
import unnamed.SelectDialog;
import androidx.lifecycle.ViewModelProviders;

public class RegisterActivity extends BaseActivity {

    @BindView(AppResources.id.btn_name)
    EditText inputName;
    @BindView(AppResources.id.btn_age)
    TextView btnAge;
    @BindView(AppResources.id.btn_start_dating)
    TextView btnStartDating;
    @BindView(AppResources.id.btn_province)
    TextView btnProvince;
    @BindView(AppResources.id.rg_gender_layout)
    MyRadioGroup rgGenderLayout;

    /**
     * 性別 0男 1女
     */
    int gender = -1;
    /**
     * 年龄
     */
    private int age = -1;
    /**
     * 省份ID
     */
    private int provinceId = -1;
    /**
     * 昵称
     */
    String nickName = "";
    /**
     * Set either from the location fix's province or from the province dialog. A non-empty value
     * satisfies the location requirement in updateUserInfo even while provinceId stays -1.
     */
    private String city = "";

    /**
     * Requested at start-up. The shorter storagePermissions set is used instead when
     * DeviceUtils.shouldSkipPhoneState() returns true.
     */
    private String[] phoneAndStoragePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RegisterViewModel viewModel;


    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_register_layout;
    }

    @Override
    public final int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    @Override
    public final void onInit(Bundle savedInstanceState) {
        ToolBarFragment toolbar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_fragment);
        toolbar.setTitle(AppResources.string.str_complete_info);

        // The view model must be created and initialised before getNickName() is observed below.
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        viewModel.init();

        requestPermissions(new PermissionCallback.Listener() {
            @Override
            public void onGranted() {
                // Location permission is not part of the request above; the location service is
                // started only if that permission is already held.
                if (PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // 初始化定位
                    MyApplication.getInstance().getLocationService().start();

                    BDLocation location = MyApplication.getInstance().getLocation();
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        String province = location.getProvince();
                        // The stored location counts only with non-zero coordinates and a
                        // non-empty province. That province becomes city, and the picker's parent
                        // row is hidden so no manual choice is needed.
                        if (latitude != 0 && longitude != 0 && !StringUtils.isEmpty(province)) {
                            if (btnProvince != null) {
                                city = province;
                                ((ViewGroup) btnProvince.getParent()).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onDenied() {

            }
        }, DeviceUtils.shouldSkipPhoneState() ? storagePermissions : phoneAndStoragePermissions);

        // Shows the loading dialog while the nickname is pending. On success it fills in the
        // suggested nickname, also as the hint.
        viewModel.getNickName().observe(this, this::onViewModelResult);

        // Runs once straight away with whatever location the application already holds,
        // independent of the permission callback.
        updateLocation();

        inputName.setFilters(new InputFilter[]{new NicknameInputFilter()});
        inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field falls back to the hint, which holds the suggested nickname, so
                // clearing the text keeps the suggestion as nickName.
                String input = s.toString();
                if (StringUtils.isEmpty(input)) {
                    input = inputName.getHint().toString();
                }
                nickName = input;

                // nickName is assigned before this length check. For example, typing "A" shows the
                // toast and skips the user update, yet nickName becomes "A", which the start
                // button's non-empty check still accepts.
                if (nickName.length() > 1) {
                    updateNickName(nickName);
                } else {
                    Tools.showToast("昵称必须大于1个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rgGenderLayout.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Any checked id other than the two known buttons leaves gender unchanged. Type 3
                // selects the gender branch in updateUserInfo.
                int id = group.getCheckedRadioButtonId();
                if (id == AppResources.id.rb_male) {
                    gender = 0;
                } else if (id == AppResources.id.rb_female) {
                    gender = 1;
                }
                updateUserInfo(3, gender, null);
            }
        });
    }

    private void onViewModelResult(Resource resource) {
        switch (resource.status) {
            case Resource.LOADING:
                LoadingDialogManager.getInstance().show(getSupportFragmentManager());
                // Returning here skips the dismiss at the end, so the loading dialog stays up
                // until a later status arrives.
                return;
            case Resource.SUCCESS: {
                // The data is cast to String as the nickname. Setting it as the hint also makes it
                // the text watcher's fallback.
                String nickaname = (String) resource.data;
                nickName = nickaname;
                updateNickName(nickName);
                inputName.setHint(nickName);
            }

            break;

            default:
                break;
        }

        // Reached for SUCCESS and for every status other than LOADING, so the dialog is closed in
        // each of those cases.
        LoadingDialogManager.getInstance().dismiss();
    }

    /**
     * Uses the same location test as the permission callback, on whatever location is stored when
     * the screen initialises.
     */
    private void updateLocation() {
        BDLocation location = MyApplication.getInstance().getLocation();
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String province = location.getProvince();
            if (latitude != 0 && longitude != 0 && !StringUtils.isEmpty(province)) {
                city = province;
                ((ViewGroup) btnProvince.getParent()).setVisibility(View.GONE);
            }
        }
    }

    @OnClick({AppResources.id.btn_age, AppResources.id.btn_start_dating, AppResources.id.btn_province})
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.btn_age) {
            // The dialog type is passed back to the selection callback and then to updateUserInfo.
            // There, 2 picks the age branch and 22 picks the province branch.
            SelectDialog.newInstance(2, this::onAgeSelected).show(getSupportFragmentManager(), "dialog");
        } else if (id == AppResources.id.btn_province) {
            SelectDialog.newInstance(22, this::onProvinceSelected).show(getSupportFragmentManager(), "dialog");
        } else if (id == AppResources.id.btn_start_dating) {
            // Only emptiness is checked here; length and the other fields are enforced through the
            // button's enabled state.
            if (StringUtils.isEmpty(nickName)) {
                Tools.showToast("请设置昵称");
                return;
            }

            // A click within 1000 ms of the previous one is rejected with a toast.
            if (Tools.isFastDoubleClick(1000)) {
                Tools.showToast("点击太频繁了，休息一下稍后再试");
                return;
            }

            // The activation call is made only while the stored flag is false. It is not awaited
            // before registering.
            boolean activation = PreferencesTools.getInstance().getBoolean("activation", false);
            if (!activation) {
                SysRepository.getInstance().activation();
            }
            String mobile = MyApplication.getInstance().getMobile();
            int os = 0;
            // If the province came from the location fix, provinceId is still -1 here and only
            // city carries it.
            RegisterRequest request = new RegisterRequest(mobile, nickName, gender, age, os, provinceId, city, 0);
            viewModel.register(request).observe(this, this::onRegisterResult);
        }
    }

    /**
     * The dialog value is a numeric string. For example, "25" sets age to 25 and shows "25"
     * followed by the age unit string.
     */
    private void onAgeSelected(int type, Object value) {
        if (value instanceof String) {
            age = Integer.valueOf((String) value);
            StringBuilder sb = new StringBuilder((String) value);
            sb.append(getString(AppResources.string.str_age_unit));
            btnAge.setText(sb.toString());

            updateUserInfo(type, age, null);
        }
    }

    private void onProvinceSelected(int type, Object value) {
        if (value instanceof Province) {
            Province province = (Province) value;
            // The id is cast down to int, which is the type kept in provinceId and in the user's
            // state.
            provinceId = (int) province.getId();

            // Matches when the id is one of the four listed ids, or when the province name is a
            // prefix of one of the four listed names. For example, a name of "上海" makes city "上海";
            // otherwise city comes from the dict entry's name.
            if (provinceId == 1341 || "北京".startsWith(province.getName())
                    || provinceId == 1363 || "上海".startsWith(province.getName())
                    || provinceId == 1366 || "天津".startsWith(province.getName())
                    || provinceId == 1342 || "重庆".startsWith(province.getName())) {
                city = province.getName();
            } else {
                city = province.getDict().getName();
            }

            // The button label joins the province name and the dict name with no separator.
            String name = new StringBuilder(province.getName()).append(province.getDict().getName()).toString();
            btnProvince.setText(name);

            updateUserInfo(type, provinceId, null);
        }
    }

    private void onRegisterResult(Resource resource) {
        switch (resource.status) {
            case Resource.LOADING:
                // Returning skips the rest, so the dialog stays shown until SUCCESS or another
                // status dismisses it.
                LoadingDialogManager.getInstance().show(getSupportFragmentManager());
                return;
            case Resource.SUCCESS:
                LoadingDialogManager.getInstance().dismiss();

                // The stored flag and the intent extra both record that MainActivity was entered
                // from registration.
                PreferencesTools.getInstance().putBoolean("regfrom", true);
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("regfrom", "RegisterActivity");
                startActivity(intent);
                finish();
                // Closes the remaining activities except the newest, so back navigation cannot
                // return to registration.
                ActivityUtils.finishAllActivitiesExceptNewest();

                break;

            default:
                LoadingDialogManager.getInstance().dismiss();
                Exception e = resource.exception;
                if (e != null) {
                    Throwable cause = e.getCause();
                    if (cause instanceof ApiException) {
                        ApiException apiException = (ApiException) cause;
                        // A failure whose cause is an ApiException with code 1001 ends silently.
                        // Any other non-null exception shows its message, and a null exception
                        // shows nothing.
                        if (apiException.getCode() == 1001) {
                            return;
                        }
                    }
                    Tools.showToast(e.getMessage());
                }
                break;
        }
    }

    private void updateNickName(String nickname) {
        // Type -1 and param -1 with a non-empty nickname route the call into the nickname branch
        // only.
        updateUserInfo(-1, -1, nickname);
    }

    /**
     * 更新本地用户信息
     *
     * @param type     更新类型
     * @param param    参数
     * @param nickName 昵称
     */
    private void updateUserInfo(int type, long param, String nickName) {
        // The button state reads the fields, not the parameters, so every call re-evaluates all
        // inputs. The nickName parameter shadows the field.
        if (StringUtils.isEmpty(this.nickName) || gender == -1 || age == -1 || (provinceId == -1 && StringUtils.isEmpty(city))) {
            btnStartDating.setEnabled(false);
        } else {
            btnStartDating.setEnabled(true);
        }

        UserDetail user = MyApplication.getInstance().getCurrentUser();
        // With no current user, a blank UserDetail with an empty UserBase is created so the value
        // is still kept.
        if (user == null) {
            user = new UserDetail();
            user.setUserBase(new UserBase());
        }
        UserBase userBase = user.getUserBase();
        // A non-empty nickname wins and type and param are then ignored. Each call therefore
        // changes exactly one property; a province sets both state and city.
        if (!StringUtils.isEmpty(nickName)) {
            userBase.setNickName(nickName);
        } else {
            if (type == 3) {
                userBase.setGender((int) param);
            } else if (type == 2) {
                userBase.setAge((int) param);
            } else if (type == 22) {
                userBase.setState((int) param);
                userBase.setCity(city);
            }
        }
        user.setUserBase(userBase);
        MyApplication.getInstance().setCurrentUser(user);
    }

    @Override
    public void onStop() {
        // The service is stopped only under the same permission condition that allowed it to be
        // started.
        if (PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 停止定位
            MyApplication.getInstance().getLocationService().stop();
        }
        super.onStop();
    }

}
