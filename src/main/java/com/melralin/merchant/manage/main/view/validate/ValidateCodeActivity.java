/*
 * Provides a numeric keypad for typing a verification code and sends the code to the server. The
 * grid's cells come from the validatecode_item_array resource, and tapping them edits the code
 * text: digits append, "C" clears, and the last cell deletes one character. The validate button
 * sends the code with the terminal id when the launching intent supplied a positive terminalId,
 * and with the device MAC address otherwise. A successful response clears the code and opens
 * ValidateTicketActivity with the returned model. The activity adds itself to
 * MainActivity.activities in initView and removes itself in onDestroy.
 */
package com.melralin.merchant.manage.main.view.validate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melralin.library.util.NetworkUtil;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.PosValidateApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.base.BaseListAdapter;
import com.melralin.merchant.manage.main.model.PosValidateDataModel;

public class ValidateCodeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private GridView mGridView;

    private TextView mCode;

    /**
     * Terminal id from the launching intent; it defaults to 0 when the extra is absent, which
     * selects the MAC-address request path.
     */
    private int terminalId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        MainActivity.activities.add(this);
        terminalId = getIntent().getIntExtra("terminalId",0);
        ValidateCodeAdapter validateCodeAdapter = new ValidateCodeAdapter(this.getContext());
        mGridView.setAdapter(validateCodeAdapter);
    }

    @Override
    protected int loadView() {
        return R.layout.validatecode_layout;
    }

    @Override
    protected void findView() {
        mCode = (TextView)this.findViewById(R.id.codeText);
        mGridView = (GridView)this.findViewById(R.id.validateGridView);
        this.setViewsClick(this,this.findViewById(R.id.validate),this.findViewById(R.id.validateCodeBackBtn)
                ,this.findViewById(R.id.scanCode));
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.validate:
                // Nothing is sent while the code is empty, and there is no other length check, so
                // a single digit is sent as it is.
                if (!TextUtils.isEmpty(mCode.getText())) {
                    if (terminalId > 0) {
                        tixoneVerify(mCode.getText().toString(), terminalId);
                    } else {
                        validateCode(mCode.getText().toString(), NetworkUtil.getMacAddress(getContext()));
                    }
                }
                break;
            // The back button and the scan button both only finish this screen.
            case R.id.validateCodeBackBtn:
                supportFinishAfterTransition();
                break;
            case R.id.scanCode:
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The labels come from the same array the adapter draws, so position always matches
        // items[position].
        String[] items = getResources().getStringArray(R.array.validatecode_item_array);
        // Digit labels are appended, so with "12" shown, tapping "3" gives "123".
        if (TextUtils.isDigitsOnly(items[position])){
            mCode.append(items[position]);
        }

        if ("C".equals(items[position])) {
            mCode.setText("");
        }
        // The last key of the pad is backspace
        if (position == items.length-1) {
            // Backspace on "123" keeps substring(0, 2), giving "12"; on an empty code nothing
            // changes.
            String code = mCode.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                mCode.setText(code.substring(0, code.length() - 1));
            }
        }

    }

    /**
     * Sends the code and the MAC address through PosValidateApi.verifyPos while a loading
     * indicator is shown. Only onSuccess is overridden here, so a rejection reported in the
     * response is shown through mHud and the typed code stays on screen for editing.
     */
    private void validateCode(String code,String macCode) {
        PosValidateApi validateApi = new PosValidateApi(this.getContext());
        validateApi._showLoadingProgress("验证中");
        validateApi.verifyPos(this, new BaseApi.ApiCallback<PosValidateDataModel>() {
            @Override
            protected void onSuccess(final PosValidateDataModel posValidateDataModel) {
                super.onSuccess(posValidateDataModel);
                // The code is cleared before the next screen opens, so coming back here starts
                // with an empty field.
                if (posValidateDataModel.isSuccess()) {
                    mCode.setText("");
                    Intent intent = new Intent(ValidateCodeActivity.this.getContext(),ValidateTicketActivity.class);
                    intent.putExtra("posValidateDataModel",posValidateDataModel);
                    ValidateCodeActivity.this.startActivity(intent);
                } else {
                    mHud.showError(posValidateDataModel.getErrMsg());
                }
            }
        },code,macCode);
    }

    /**
     * Same flow as validateCode, but it identifies the device by terminal id instead of MAC
     * address and calls tixoneVerify.
     */
    private  void tixoneVerify(String code,int terminalId) {
        PosValidateApi validateApi = new PosValidateApi(this.getContext());
        validateApi._showLoadingProgress("验证中");
        validateApi.tixoneVerify(this, new BaseApi.ApiCallback<PosValidateDataModel>() {
            @Override
            protected void onSuccess(final PosValidateDataModel posValidateDataModel) {
                super.onSuccess(posValidateDataModel);
                if (posValidateDataModel.isSuccess()) {
                    mCode.setText("");
                    Intent intent = new Intent(ValidateCodeActivity.this.getContext(),ValidateTicketActivity.class);
                    intent.putExtra("posValidateDataModel",posValidateDataModel);
                    ValidateCodeActivity.this.startActivity(intent);
                } else {
                    mHud.showError(posValidateDataModel.getErrMsg());
                }
            }
        },code,terminalId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainActivity.activities.remove(this);
    }

    /**
     * Adapter for the keypad grid; it holds no data and reads the label array from resources on
     * each call, so getItem and getItemId carry nothing and onItemClick resolves taps against the
     * array.
     */
    private class ValidateCodeAdapter extends BaseListAdapter {

        public ValidateCodeAdapter(Context context) {
            super(context);
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.validatecode_gridview_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            // A fresh cell is inflated on every call and convertView is not reused; each cell is a
            // quarter of the grid's current height, so four rows fill the grid.
            convertView = LayoutInflater.from(ValidateCodeActivity.this.getContext()).inflate(R.layout.validatecode_gridview_item,null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    parent.getHeight()/4));
            String[] items = ValidateCodeActivity.this.getResources().getStringArray(R.array.validatecode_item_array);
            TextView keyText = (TextView)convertView.findViewById(R.id.item_validatebtn);
            // The last cell shows the backspace icon at 40 by 40 pixels instead of a text label,
            // which matches the backspace handling in onItemClick.
            if (position == items.length-1) {
                keyText.setBackgroundResource(R.mipmap.icon_backspace);
                keyText.setHeight(40);
                keyText.setWidth(40);
            }else {
                keyText.setText(items[position]);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return ValidateCodeActivity.this.getResources().getStringArray(R.array.validatecode_item_array).length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }


}
