/*
 * Loads one verification record from the server and fills a detail screen whose visible rows
 * depend on the kind of record. initView reads the "orderId" extra, which is 0 when absent, and
 * getOrderInfo requests that record through ValidateOrderApi while the loading layout shows
 * progress. A successful response is stored in mValidateOrderInfoModel before refreshView copies
 * its fields into the item bars. The reload action on the loading layout repeats the same request
 * with the stored id. The activity also keeps itself in MainActivity.activities for as long as it
 * exists.
 */
package com.melralin.merchant.manage.main.view.validate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.ValidateOrderApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.PosBookingDetail;
import com.melralin.merchant.manage.main.model.PosVerifyRecord;
import com.melralin.merchant.manage.main.model.ValidateOrderInfoModel;
import com.melralin.merchant.manage.main.widget.ItemBar;

public class ValidateOrderInfoActivity extends BaseActivity implements View.OnClickListener ,SimpleLoadingLayout.OnReloadClickListener{

    private ItemBar mVerfiyNo;
    private ItemBar mVerfiyTime;
    private ItemBar mTerminalNo;
    private ItemBar mOperator;
    private ItemBar mPrice;
    private ItemBar mProductName;
    private ItemBar mRemainTimes;
    private ItemBar mType;
    private ItemBar mShopName;
    private ItemBar mStadiumAdress;
    private ItemBar mMobile;
    private ItemBar mOrderNo;
    private ItemBar mPayTime;
    private ItemBar mProductType;
    private ItemBar mVerfiyNum;
    private ItemBar mValidDate;
    private ItemBar mBookingDate;
    private ItemBar mBookDetails;
    private TextView mStadiumName;

    private SimpleLoadingLayout mLoadingLayout;

    /**
     * Last successful response; it is null until one arrives, and refreshView does nothing while
     * it is null.
     */
    private ValidateOrderInfoModel mValidateOrderInfoModel;

    private Button mValidateOrderInfoPrint;

    /**
     * Kept so that onReload can repeat the request for the same record.
     */
    private int orderDetailId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Added here and removed in onDestroy, so the shared list holds this activity only while
        // it exists.
        MainActivity.activities.add(this);
        orderDetailId = getIntent().getIntExtra("orderId", 0);
        getOrderInfo(orderDetailId);
    }

    @Override
    protected int loadView() {
        return R.layout.validateorder_info_layout;
    }

    @Override
    protected void findView() {
        mStadiumName = (TextView)this.findViewById(R.id.validateOrderInfoStadiumName);
        mOrderNo = (ItemBar)this.findViewById(R.id.validateOrderInfoOrderNo);
        mPayTime = (ItemBar)this.findViewById(R.id.validateOrderInfoPayTime);
        mProductType = (ItemBar)this.findViewById(R.id.validateOrderInfoProductType);
        mVerfiyNum = (ItemBar)this.findViewById(R.id.validateOrderInfoVerfiyNum);

        mValidDate = (ItemBar)this.findViewById(R.id.validateOrderInfoValidDate);
        mStadiumAdress = (ItemBar)this.findViewById(R.id.validateOrderInfoStadiumAdress);
        mMobile = (ItemBar)this.findViewById(R.id.validateOrderInfoMobile);
        mVerfiyNo = (ItemBar)this.findViewById(R.id.validateOrderInfoVerfiyNo);
        mVerfiyTime = (ItemBar)this.findViewById(R.id.validateOrderInfoVerfiyTime);

        mTerminalNo = (ItemBar)this.findViewById(R.id.validateOrderInfoTerminalNo);
        mOperator = (ItemBar)this.findViewById(R.id.validateOrderInfoOperator);
        mProductName = (ItemBar)this.findViewById(R.id.validateOrderInfoProductName);
        mBookingDate = (ItemBar)this.findViewById(R.id.validateOrderInfoBookingDate);
        mBookDetails = (ItemBar)this.findViewById(R.id.validateOrderInfoBookDetails);

        mRemainTimes = (ItemBar)this.findViewById(R.id.validateOrderInfoRemainTimes);
        mType = (ItemBar)this.findViewById(R.id.validateOrderInfoType);
        mShopName = (ItemBar)this.findViewById(R.id.validateOrderInfoShopName);
        mPrice = (ItemBar)this.findViewById(R.id.validateOrderInfoPrice);
        mLoadingLayout = (SimpleLoadingLayout)this.findViewById(R.id.validateOrderInfoLoadingLayout);
        mValidateOrderInfoPrint= (Button)this.findViewById(R.id.validateOrderInfoPrint);
        mValidateOrderInfoPrint.setVisibility(View.GONE);
        this.setViewsClick(this,mValidateOrderInfoPrint);
        mLoadingLayout.setOnReloadClickListener(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.activities.remove(this);
    }

    private void getOrderInfo(int orderId) {
        ValidateOrderApi validateOrderApi = new ValidateOrderApi(this);
        validateOrderApi._showLoadingLayout(mLoadingLayout);
        // Only a response whose isSuccess is true is stored and shown; an unsuccessful one leaves
        // the earlier model and the views as they were.
        validateOrderApi.getOrderInfo(this,new BaseApi.ApiCallback<ValidateOrderInfoModel>() {
            @Override
            protected void onSuccess(ValidateOrderInfoModel validateOrderInfoModel) {
                super.onSuccess(validateOrderInfoModel);
                if (validateOrderInfoModel.isSuccess()) {
                    mValidateOrderInfoModel = validateOrderInfoModel;
                    refreshView();
                }
            }
        },orderId);
    }

    private void refreshView() {
        try {
            // All the filling below is inside the try, so any exception, such as calling equals or
            // size on a null field, stops filling at that point and is only printed. The rows not
            // yet reached keep their earlier content.
            if (mValidateOrderInfoModel != null && mValidateOrderInfoModel.isSuccess()) {
                    PosVerifyRecord data = mValidateOrderInfoModel.getData();
                    // These rows are filled for every kind of record, before the branching below.
                    mStadiumName.setText(data.getStadiumName());
                    mVerfiyNo.setContentText(data.getVerifySeq());
                    mVerfiyTime.setContentText(data.getVerifyTime());
                    mTerminalNo.setContentText(data.getMachineNo());
                    mOperator.setContentText(data.getLoginName());
                    mPrice.setContentText(data.getPrice());
                    // An issActivityId of "1" marks a code verification and is checked before
                    // productClassType. This branch shows the product name, the remaining times, a
                    // fixed type label and the stadium as shop name. It hides the order, payment,
                    // address, mobile, booking and validity rows.
                    if (data.getIssActivityId().equals("1")) {
                        mVerfiyNum.setContentText("1");
                        mProductName.setContentText(data.getProductName());
                        mRemainTimes.setContentText(data.getRemainTimes() + "");
                        mType.setContentText("验码");
                        mShopName.setContentText(data.getStadiumName());

                        mOrderNo.setVisibility(View.GONE);
                        mPayTime.setVisibility(View.GONE);
                        mProductType.setVisibility(View.GONE);
                        mStadiumAdress.setVisibility(View.GONE);
                        mMobile.setVisibility(View.GONE);
                        mBookingDate.setVisibility(View.GONE);
                        mBookDetails.setVisibility(View.GONE);
                        mValidDate.setVisibility(View.GONE);
                    } else if (data.getProductClassType() == 1 || data.getProductClassType() == 3) {
                        mOrderNo.setContentText(data.getOrderNo());
                        mPayTime.setContentText(data.getPayTime());
                        mProductType.setContentText(data.getProductName());
                        mStadiumAdress.setContentText(data.getStadiumAddress());
                        mMobile.setContentText(data.getBookingMobile());

                        mProductName.setVisibility(View.GONE);
                        mRemainTimes.setVisibility(View.GONE);
                        mType.setVisibility(View.GONE);
                        mShopName.setVisibility(View.GONE);
                        // Type 1 shows a verify count of 1 and the expiry date, and hides both
                        // booking rows.
                        if (data.getProductClassType() == 1) {
                            mVerfiyNum.setContentText("1");
                            mValidDate.setContentText(data.getExpiryDate());
                            mBookingDate.setVisibility(View.GONE);
                            mBookDetails.setVisibility(View.GONE);
                        }
                        // Type 3 is a ground booking: it hides the count and validity rows,
                        // retitles the product row, and lists each booked slot.
                        if (data.getProductClassType() == 3) {
                            mVerfiyNum.setVisibility(View.GONE);
                            mValidDate.setVisibility(View.GONE);
                            mProductType.setTitleText("场 地 种 类");
                            mBookingDate.setContentText(data.getBookingDate());
                            String text = "";
                            // Each slot becomes "ground start~end", with a newline between slots
                            // but none after the last. Two slots give "A 09:00~10:00\nB
                            // 10:00~11:00", and an empty list gives an empty string.
                            for (int i = 0; i < data.getBookDetailList().size(); i++) {
                                PosBookingDetail detail = data.getBookDetailList().get(i);
                                text = text + detail.getValidateDetailGroundName() + " " + detail.getStartTime() + "~" + detail.getEndTime() + (i == data.getBookDetailList().size() - 1 ? "" : "\n");
                            }
                            mBookDetails.setContentText(text);
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onReload() {
        // Repeats the request with the id read in initView; getOrderInfo shows the loading layout
        // again.
        getOrderInfo(orderDetailId);
    }

}
