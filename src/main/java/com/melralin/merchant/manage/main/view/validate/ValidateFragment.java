/*
 * Lets the user enter a verification code on an on-screen keypad or by scanning, sends it to the
 * server, and shows the booking details when it is accepted. The keypad grid and the click handler
 * both read the same string array resource, so a grid position maps to the same label in each:
 * digits append to the code, the delete entry trims one character, and the verify entry submits.
 * The scanner activity opens only once camera permission is held. Scanned codes come back through
 * a MessageCenter observer that is registered in initView and removed in onDestroyView, and that
 * observer calls validateCode directly.
 */
package com.melralin.merchant.manage.main.view.validate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melralin.library.observer.MessageCenter;
import com.melralin.library.observer.Observer;
import com.melralin.library.util.DialogUtils;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.ValidateCodeApi;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.base.BaseFragment;
import com.melralin.merchant.manage.main.base.BaseListAdapter;
import com.melralin.merchant.manage.main.model.BookingRecord;
import com.melralin.merchant.manage.main.model.OrderDetail;
import com.melralin.merchant.manage.main.model.ValidateDataModel;

/**
 * 验证二维码
 */
public class ValidateFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Request code passed to requestPermissions, so that onRequestPermissionsResult can tell the
     * camera request apart from other requests.
     */
    private static final int ZBAR_CAMERA_PERMISSION = 1;
    private TextView mCode;
    private GridView mGridView;
    /**
     * Holds the activity to open when permission has to be asked for first; it stays null until a
     * launch is deferred, and the grant branch skips starting anything while it is null.
     */
    private Class<?> mClss;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ValidateItemAdapter adapter = new ValidateItemAdapter(getActivity());
        mGridView.setAdapter(adapter);

        // Paired with removeObserver in onDestroyView; without that removal the observer would
        // keep calling validateCode after this fragment's view is gone.
        MessageCenter.get(SimpleScannerActivity.NOTICE_VALIDATE_CODE).addObserver(mObserver);
    }

    @Override
    protected int loadView() {
        return R.layout.validate_layout;
    }

    @Override
    protected void findView(View contentView) {
        mCode = (TextView) contentView.findViewById(R.id.validateCodeText);
        mGridView = (GridView) contentView.findViewById(R.id.validateGridView);
        // The clear and scanner buttons both route to onClick below, which tells them apart by
        // view id.
        setViewsClick(this, contentView.findViewById(R.id.validateClear), contentView.findViewById(R.id.validateScanner));
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validateScanner:
                launchActivity(SimpleScannerActivity.class);
                break;
            case R.id.validateClear:
                mCode.setText("");
                break;
            default:
                break;
        }
    }

    private void launchActivity(Class<?> clss) {
        // When permission is missing, the target class is saved and the launch waits for the
        // permission result instead of starting now.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mClss = clss;
            requestPermissions(new String[] { Manifest.permission.CAMERA }, ZBAR_CAMERA_PERMISSION);
        } else {
            // 已经获得该权限
            startActivity(new Intent(getActivity(), clss));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ZBAR_CAMERA_PERMISSION:
                // Only the camera was requested, so only the first result is checked; the length
                // test keeps an empty result array from being indexed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 获得该权限
                    if (mClss != null) {
                        startActivity(new Intent(getActivity(), mClss));
                    }
                } else {
                    // 拒绝了该权限
                    DialogUtils.showConfirmDialog(getContext(), "", true, "请授权打开相机以便扫码！", "取消", "确定", null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-read on every click from the array the adapter displays, so the position indexes the
        // label the user actually tapped.
        final String[] items = getResources().getStringArray(R.array.validate_item_array);
        if (TextUtils.isDigitsOnly(items[position])) {
            mCode.append(items[position]);
        }
        // Removes the last character, for example "1234" becomes "123"; an empty code is left
        // unchanged so substring never gets a negative end.
        if ("删除".equals(items[position])) {
            String code = mCode.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                mCode.setText(code.substring(0, code.length() - 1));
            }
        }
        if ("验证".equals(items[position])) {
            // An empty code is never submitted.
            if (!TextUtils.isEmpty(mCode.getText())) {
                validateCode(mCode.getText().toString());
            }
        }
    }

    /**
     * Shared by the verify key and the scan observer; it shows a loading message, then the
     * callback either clears the field and shows the details or shows the server's error text.
     */
    private void validateCode(String code) {
        ValidateCodeApi api = new ValidateCodeApi(getContext());
        api._showLoadingProgress("验证中");
        api.validateCode(this, new BaseApi.ApiCallback<ValidateDataModel>() {
            @Override
            protected void onSuccess(ValidateDataModel response) {
                super.onSuccess(response);
                if (response.isSuccess()) {
                    mCode.setText("");
                    showValidateAlertDialog(response);
                } else {
                    mHud.show(response.getErrMsg());
                }
            }
        }, code);
    }

    private void showValidateAlertDialog(ValidateDataModel response) {
        // With no data no dialog appears, even though the field has already been cleared.
        if (response.getData() != null) {
            BookingRecord bookingRecord = response.getData();
            // Each empty booking field is shown as the placeholder "无" instead of a blank.
            String person = TextUtils.isEmpty(bookingRecord.getBookingPerson()) ? "无" : bookingRecord.getBookingPerson();
            String mobile = TextUtils.isEmpty(bookingRecord.getBookingMobile()) ? "无" : bookingRecord.getBookingMobile();
            String date = TextUtils.isEmpty(bookingRecord.getBookingDate()) ? "无" : bookingRecord.getBookingDate();
            String item = TextUtils.isEmpty(bookingRecord.getBookingItem()) ? "无" : bookingRecord.getBookingItem();
            String productName = TextUtils.isEmpty(bookingRecord.getProductName()) ? "无" : bookingRecord.getProductName();
            String info = "预订人姓名或会员号：".concat(person).concat("\n").concat("手机号码：")
                    .concat(mobile).concat("\n").concat("预订项目：").concat(item).concat("\n")
                    .concat("有效期(预订日期)：").concat(date.concat("\n"));
            // With a detail list, one line per session (ground name, start—end) is appended and
            // the product name is left out; without a list, the product-name line is added
            // instead. Two details give two session lines.
            if (bookingRecord.getBookDetailList() != null) {
                for (OrderDetail detail : bookingRecord.getBookDetailList()) {
                    info += "场次：".concat(detail.getValidateDetailGroundName()).concat(" ")
                            .concat(detail.getStartTime().concat("—")).concat(detail.getEndTime()).concat("\n");
                }
            } else {
                info += "产品名称：".concat(productName);
            }
            DialogUtils.showAlertDialog(getContext(), "验证成功", true, info, "确定", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageCenter.get(SimpleScannerActivity.NOTICE_VALIDATE_CODE).removeObserver(mObserver);
    }

    /**
     * Only non-empty String messages trigger validation; any other message is ignored.
     */
    private final Observer mObserver = new Observer() {
        @Override
        public void update(Object msg) {
            if (msg instanceof String) {
                String code = (String) msg;
                if (!TextUtils.isEmpty(code)) {
                    validateCode(code);
                }
            }
        }
    };

    /**
     * Draws each keypad label from the resource array, and its count equals that array's length,
     * so the grid and onItemClick stay aligned.
     */
    private class ValidateItemAdapter extends BaseListAdapter {

        public ValidateItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.validate_gridview_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            String[] items = getResources().getStringArray(R.array.validate_item_array);
            TextView textView = holder.obtainView(convertView, R.id.validate_item_textview);
            textView.setText(items[position]);
            return convertView;
        }

        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.validate_item_array).length;
        }

        @Override
        public Object getItem(int position) {
            // Returns null and an id of 0; click handling looks labels up by position, not through
            // these methods.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
