/*
 * Loads terminals through TerminalListApi into terminalList and lets the user check one row, with
 * the first row preselected. The select button opens CaptureActivity with request code 1 and the
 * checked terminal's id. When that screen returns result code 601, the scanned string and terminal
 * id go to PosValidateApi.tixoneVerify, and a successful reply opens ValidateTicketActivity
 * carrying the response. checkIndex is the selection shared by the click handler, the adapter's
 * check marks and the select button.
 */
package com.melralin.merchant.manage.main.view.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.PosValidateApi;
import com.melralin.merchant.manage.main.api.TerminalListApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.base.BaseListAdapter;
import com.melralin.merchant.manage.main.base.BaseListAdapter.ViewHolder;
import com.melralin.merchant.manage.main.model.PosValidateDataModel;
import com.melralin.merchant.manage.main.model.Terminal;
import com.melralin.merchant.manage.main.model.TerminalListModel;
import com.melralin.merchant.manage.main.view.validate.ValidateTicketActivity;
import com.imageco.pos.zxinglib.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class TerminalListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SimpleLoadingLayout.OnReloadClickListener {

    private ListView mListView;
    private SimpleLoadingLayout mLoadingLayout;
    private Button mTerminalSelect;
    private TerminalAdapter adapter;
    /**
     * Shared with the adapter; replies are appended with addAll rather than replacing the
     * contents.
     */
    private final List<Terminal> terminalList = new ArrayList<>();
    /**
     * Index into terminalList of the checked row; 0 preselects the first terminal.
     */
    private int checkIndex = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered so the logout path can finish this screen; onDestroy removes it.
        MainActivity.activities.add(this);
        adapter = new TerminalAdapter(getContext());
        mListView.setAdapter(adapter);
        getTerminalList();
    }

    @Override
    protected int loadView() {
        return R.layout.terminal_layout;
    }

    @Override
    protected void findView() {
        mLoadingLayout = ((SimpleLoadingLayout) findViewById(R.id.terminalListLoadingView));
        mListView = ((ListView) findViewById(R.id.terminalListView));
        mTerminalSelect = ((Button) findViewById(R.id.termianlSelect));

        mListView.setOnItemClickListener(this);
        mLoadingLayout.setOnReloadClickListener(this);
        setViewsClick(this, mTerminalSelect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.activities.remove(this);
    }

    // Result of the scan started from onClick
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one passed to CaptureActivity.start in onClick, and only
        // result code 601 triggers verification.
        if (1 == requestCode) {
            if (resultCode == 601) {
                String result = data.getStringExtra("result");
                // Falls back to 0 when the result carries no terminalId extra.
                int terminalId = data.getIntExtra("terminalId",0);

                tixoneVerify(result,terminalId);
            }
        }
    }

    private void tixoneVerify(String result,int terminalId) {
        PosValidateApi api = new PosValidateApi(getContext());
        api._showLoadingProgress("验证中");
        // On a non-success reply only the error text is shown through mHud and the user stays on
        // this screen.
        api.tixoneVerify(this, new BaseApi.ApiCallback<PosValidateDataModel>() {
            @Override
            protected void onSuccess(PosValidateDataModel response) {
                super.onSuccess(response);
                if (response.isSuccess()) {
                    Intent intent = new Intent(getContext(),ValidateTicketActivity.class);
                    intent.putExtra("posValidateDataModel",response);
                    startActivity(intent);
                } else {
                    mHud.showMessage(response.getErrMsg());
                }
            }
        },result,terminalId);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already checked does nothing; otherwise, e.g. moving from 0 to
        // 2, the full refresh unchecks row 0 and checks row 2.
        if (position != checkIndex) {
            checkIndex = position;
            adapter.notifyDataSetChanged();
        }
    }

    private void getTerminalList() {
        TerminalListApi api = new TerminalListApi(getContext());
        api._showLoadingLayout(mLoadingLayout);
        api.getTerminalList(this, new BaseApi.ApiCallback<TerminalListModel>() {
            @Override
            protected void onSuccess(TerminalListModel response) {
                super.onSuccess(response);
                if (response.isSuccess()) {
                    // The local variable shadows the field, which is why the field is reached
                    // through TerminalListActivity.this.
                    List<Terminal> terminalList = response.getData().getTerminalList();
                    TerminalListActivity.this.terminalList.addAll(terminalList);
                    // The button is shown first and hidden again, with the empty state 2 set, when
                    // the accumulated list is empty, so it stays visible only while at least one
                    // terminal exists for onClick to read at checkIndex.
                    mTerminalSelect.setVisibility(View.VISIBLE);
                    if (TerminalListActivity.this.terminalList.isEmpty()) {
                        mLoadingLayout.setViewState(2);
                        mTerminalSelect.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                // A failed request hides the button, so no scan can start without a loaded list.
                mTerminalSelect.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onReload() {
        getTerminalList();
    }

    private class TerminalAdapter extends BaseListAdapter {

        public TerminalAdapter(Context context) {
            super(context);
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.terminal_list_item_layout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            ImageView terminalItemImage = holder.obtainView(convertView, R.id.terminal_list_item_image);
            TextView terminalName = holder.obtainView(convertView, R.id.terminal_list_item_terminalName);
            TextView terminalNo = holder.obtainView(convertView, R.id.termianl_list_item_terminalNo);
            CheckedTextView terminalItemCheck = holder.obtainView(convertView, R.id.termianlItemCheck);

            Terminal terminal = terminalList.get(position);
            terminalItemImage.setImageResource(R.mipmap.icon_terminal);
            terminalName.setText(terminal.getTerminalName());
            terminalNo.setText(terminal.getTerminalNo());
            // Both branches set the state because recycled rows keep the previous row's check mark
            // otherwise.
            if (position == checkIndex) {
                terminalItemCheck.setChecked(true);
            } else {
                terminalItemCheck.setChecked(false);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return terminalList.size();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.termianlSelect:
                 // Request code 1 is the one onActivityResult checks, and the checked terminal's
                 // id goes with the scan; onActivityResult expects the result intent to carry
                 // terminalId back.
                 CaptureActivity.start(getContext(), 1,"验证扫码",false,
                         terminalList.get(checkIndex).getTerminalId());
                break;
        }
    }
}
