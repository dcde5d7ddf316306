/*
 * Hosts five tab fragments and keeps mNavigator and the bottom bar on the same index. The bottom
 * bar is hidden. findView fills the fragment list and builds mNavigator from the fragment manager,
 * a TabAdapter and the container id. initView then sets position 4 as the default, hands over the
 * saved state and shows the resulting tab. Activity results either send a scanned code to
 * PosValidateApi or store a stadium and sport item selection, which fragments can read through the
 * getters. The Back key returns to the default tab, and a second press within two seconds exits.
 */
package com.melralin.merchant.manage.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.melralin.library.util.DeviceUtil;
import com.melralin.library.util.DownLoadManageUtil;
import com.melralin.library.util.ToastUtil;
import com.melralin.merchant.manage.main.api.PosValidateApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.PosValidateDataModel;
import com.melralin.merchant.manage.main.view.index.IndexFragment;
import com.melralin.merchant.manage.main.view.manage.ManageVenuesFragment;
import com.melralin.merchant.manage.main.view.order.OrderListFragment;
import com.melralin.merchant.manage.main.view.user.UserFragment;
import com.melralin.merchant.manage.main.view.validate.ValidateFragment;
import com.melralin.merchant.manage.main.view.validate.ValidateTicketActivity;
import com.melralin.merchant.manage.main.widget.BottomNavigatorView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BottomNavigatorView.OnBottomNavigatorViewItemClickListener {
    /**
     * The list is static, so it outlives any single instance. Each instance adds itself in
     * initView and removes itself in onDestroy.
     */
    public static List<Activity> activities = new ArrayList<>();
    /**
     * Index 4 is the fifth entry in both fragments and TABS: IndexFragment, labelled "首页" (home).
     * It is the starting tab and the tab Back returns to.
     */
    private static final int DEFAULT_POSITION = 4;
    private List<Fragment> fragments = new ArrayList<>();
    private BottomNavigatorView bottomNavigatorView;
    /**
     * Stays null until findView assigns it, so initView, setCurrentTab and onKeyDown depend on
     * that assignment having happened.
     */
    private com.b.a.a mNavigator;//底部导航栏控制fragment切换
    private String stadiumId;
    private String sportItemId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        activities.add(this);
        DownLoadManageUtil.register(getContext());
        // The default position is passed before the saved state, and the tab to show is then read
        // back from 驶().
        mNavigator.始(DEFAULT_POSITION);
        mNavigator.驶(savedInstanceState);
        setCurrentTab(mNavigator.驶());
    }

    @Override
    protected int loadView() {
        // Android accepts requestFeature only before the window content is set, so this has to run
        // ahead of that step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Fade fade = new Fade(Fade.IN);
            getWindow().setEnterTransition(fade);
        }
        return R.layout.main;
    }

    @Override
    protected void findView() {
        // The fragments must exist before TabAdapter is created. Their order fixes which position
        // each tab takes, and it must line up with TABS.
        initFragments();
        bottomNavigatorView = (BottomNavigatorView) findViewById(R.id.bottomNavigatorView);
        // Although hidden, the bar still receives select() from both setCurrentTab overloads and
        // still reports clicks through the listener.
        bottomNavigatorView.setVisibility(View.GONE);
        mNavigator = new com.b.a.a(getSupportFragmentManager(), new TabAdapter(), R.id.container);
        if (null != bottomNavigatorView)
            bottomNavigatorView.setOnBottomNavigatorViewItemClickListener(this);
    }

    private void initFragments() {
        fragments.add(Fragment.instantiate(this, ManageVenuesFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, ValidateFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, OrderListFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, UserFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, IndexFragment.class.getName()));
    }

    /**
     * Both overloads move mNavigator and the bottom bar together so they never show different
     * indexes.
     */
    public void setCurrentTab(int index, boolean smoothScroll) {
        mNavigator.驶(index, smoothScroll);
        bottomNavigatorView.select(index);
    }

    public void setCurrentTab(int index) {
        mNavigator.驶(index);
        bottomNavigatorView.select(index);
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public String getSportItemId() {
        return sportItemId;
    }

    @Override
    public void onBottomNavigatorViewItemClick(int position, View oldView) {
        setCurrentTab(position);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mNavigator.始(outState);
    }

    /**
     * A position indexes both fragments and TABS, so the two must keep the same length and order.
     * getCount reports TABS.length, so an extra label without a matching fragment would make
     * onCreateFragment throw.
     */
    public class TabAdapter implements com.b.a.b {
        private final String[] TABS = {"管理", "验证", "订单", "账户", "首页"};

        @Override
        public Fragment onCreateFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public String getTag(int position) {
            // The tag joins the class name with the label. For example, position 0 gives
            // "ManageVenuesFragment管理".
            return fragments.get(position).getClass().getSimpleName() + TABS[position];
        }

        @Override
        public int getCount() {
            return TABS.length;
        }
    }

    /**
     * Holds the time of the last Back press that showed the exit toast. It starts at 0, so the
     * first press always counts as more than 2000 ms ago.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On the default tab, a press at time t shows "press again to exit". A second press
            // before t+2000 ms finishes and calls System.exit(0); a later one shows the toast
            // again. On any other tab, Back just switches to tab 4. Returning true consumes the
            // key in both cases.
            if (mNavigator.驶() == DEFAULT_POSITION) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtil.show(getApplicationContext(), "再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    supportFinishAfterTransition();
                    System.exit(0);
                }
            } else setCurrentTab(DEFAULT_POSITION);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownLoadManageUtil.unregister(this);
        activities.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with result 601 sends the "result" extra, together with the device id, for
        // verification. Request 2 with result 601 stores the chosen stadium and sport item ids.
        // Any other combination is ignored.
        if (1 == requestCode && resultCode == 601)
            validateCode(data.getStringExtra("result"), DeviceUtil.getDeviceId(getContext()));

        if (2 == requestCode && resultCode == 601) {
            setStadiumId(data.getStringExtra("stadiumId"));
            setSportItemId(data.getStringExtra("sportItemId"));
        }
    }

    /**
     * Shows "验证中" (verifying) while the request runs. On a success flag, ValidateTicketActivity
     * opens with the whole model as an extra, which requires the model to be Serializable or
     * Parcelable. Otherwise the server's errMsg is shown through mHud.
     */
    private void validateCode(String code, String deviceId) {
        PosValidateApi posValidateApi = new PosValidateApi(getContext());
        posValidateApi._showLoadingProgress("验证中");
        posValidateApi.verifyPos(MainActivity.this, new BaseApi.ApiCallback<PosValidateDataModel>() {
            @Override
            protected void onSuccess(PosValidateDataModel posValidateDataModel) {
                super.onSuccess(posValidateDataModel);
                if (posValidateDataModel.isSuccess()) {
                    Intent intent = new Intent(MainActivity.this.getContext(), ValidateTicketActivity.class);
                    intent.putExtra("posValidateDataModel", posValidateDataModel);
                    startActivity(intent);
                } else mHud.showInfo(posValidateDataModel.getErrMsg());
            }
        }, code, deviceId);
    }
}
