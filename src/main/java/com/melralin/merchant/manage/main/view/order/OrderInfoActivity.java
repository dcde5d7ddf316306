/*
 * Shows one order's details as a single block of text. initView reads the order id from the
 * launching intent, registers the activity in MainActivity.activities and starts the request;
 * onDestroy removes the activity from that list again. The request's success callback passes the
 * model to refreshView, which builds multi-line text from the order and its sessions. onReload
 * repeats the request with the stored id.
 */
package com.melralin.merchant.manage.main.view.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.melralin.library.util.DateUtil;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.library.widget.titleview.TitleView;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.OrderInfoApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.model.OrderDetail;
import com.melralin.merchant.manage.main.model.OrderInfoModel;
import com.melralin.merchant.manage.main.model.StadiumOrder;

import java.util.List;

public class OrderInfoActivity extends BaseActivity implements SimpleLoadingLayout.OnReloadClickListener {

    private SimpleLoadingLayout mLoadingLayout;
    private String orderDetailId;
    private TextView mInfoText;

    @Override protected void initView(Bundle bundle) {
        MainActivity.activities.add(this);
        orderDetailId = getIntent().getStringExtra("orderId");
        // A missing or empty extra becomes an empty string, so both the first request and every
        // retry get a non-null id.
        orderDetailId = TextUtils.isEmpty( orderDetailId ) ? ""  : orderDetailId ;
        getOrderInfo( orderDetailId );
    }

    @Override protected int loadView() {
        return R.layout.order_info_layout;
    }

    @Override protected void findView() {
        TitleView titleView             = (TitleView) findViewById( R.id.orderInfoTitleView );
        mLoadingLayout                  = (SimpleLoadingLayout) findViewById( R.id.orderInfoLoadingLayout );

        // The toolbar becomes the action bar only when the title view exists in the layout.
        if (titleView != null ) {
            setSupportActionBar( titleView.getToolBar() );
        }

        getSupportActionBar().驶(true );
        mLoadingLayout.setOnReloadClickListener( this );

        mInfoText = (TextView) findViewById( R.id.orderInfoTextView );

    }


    private void getOrderInfo(String orderId ){

        OrderInfoApi   api = new OrderInfoApi( this );
        // Passing the loading layout lets the API show its loading state while the request runs.
        api._showLoadingLayout( mLoadingLayout );
        api.getOrderInfo(this, new BaseApi.ApiCallback<OrderInfoModel>() {
            @Override protected void onSuccess(OrderInfoModel model) {
                super.onSuccess(model);
                // A response that is not successful leaves the text view as it was.
                if(model.isSuccess() ){
                    refreshView( model );
                }
            }
        }, orderId );
    }

    /**
     * Fields are written in a fixed order: booker and phone, a blank gap, then stadium, sport,
     * order number, product and booking date, then the sessions, then amount, order time and
     * status. Null data leaves the view untouched.
     */
    private void refreshView( OrderInfoModel infoModel ){
        if( infoModel.getData() != null ){
            StadiumOrder  order = infoModel.getData() ;
            String  infoText = "预订人姓名或会员号：".concat( order. getUserName() )
                    .concat("\n手机号码：").concat(order. getMobilePhone() ).concat("\n\n\n")
                    .concat("场馆名称：").concat(order. getStadiumName() ).concat("\n")
                    .concat("预订项目：").concat(order. getSportName() ).concat("\n")
                    .concat("订单号：").concat(order. getOrderId() ).concat("\n")
                    .concat("产品名称：").concat(order. getSalesGoodsName() ).concat("\n")
                    .concat("有效期(预订时间)：").concat(order. getBookingDate() ).concat("\n")  ;

            // With no detail list the session header is left out; with an empty list only the
            // header is written.
            List<OrderDetail> details =order.getDetailList();
            if( details != null ){
                infoText = infoText.concat("场次：").concat("\n") ;
                for (OrderDetail detail: details) {
                    // Each session line is indented and holds the ground name plus start and end
                    // times reformatted from "HH:mm:ss" to "HH:mm ". For example, "08:00:00"
                    // becomes "08:00 ".
                    infoText = infoText
                            .concat( "         " ).concat(detail.getGroundName( ).concat(" "))
                            .concat( DateUtil.formatTime( "HH:mm ",  "HH:mm:ss" , detail.getStartTime() ) ).concat("—")
                            .concat(DateUtil.formatTime( "HH:mm ",  "HH:mm:ss" , detail.getEndTime() ).concat("\n") );
                }
            }

            infoText = infoText.concat("金额：").concat(order. getPrice() ).concat("RMB\n")
                    .concat("下单时间：").concat(order. getOrderTime() ).concat("\n")
                    .concat("状态：").concat(order. getValidateStatus() );

            mInfoText.setText( infoText );
        }
    }

    /**
     * Retries with the same id that initView read.
     */
    @Override public void onReload() {
        getOrderInfo( orderDetailId );
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        MainActivity.activities.remove( this );
    }
}
