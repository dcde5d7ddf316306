/*
 * Shows a verification ticket for a result passed in the intent extra "posValidateDataModel".
 * initView adds the activity to MainActivity.activities, reads the extra and calls showsView;
 * onDestroy removes the activity from that list again. showsView fills the ItemBar rows and hides
 * rows based on getYimaMark and getProductClassType. When the mark is 1, the code-verification
 * rows are used. Otherwise, class types 1 and 3 show order rows, with type 1 adding an expiry date
 * and type 3 adding a booking date and session list.
 */
package com.melralin.merchant.manage.main.view.validate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.model.PosBookingDetail;
import com.melralin.merchant.manage.main.model.PosValidateDataModel;
import com.melralin.merchant.manage.main.model.PosValidateResultModel;
import com.melralin.merchant.manage.main.widget.ItemBar;

/**
 * mobile核销二维码小票
 */
public class ValidateTicketActivity extends BaseActivity implements View.OnClickListener {
	private ItemBar mOrderNo,mPayTime,mValidDate,mTerminalNo,mOperator,mBookingDate,mRemainTimes,mShopName,mMobile,mVerfiyTime
	,mBookDetails ,mStadiumAdress,mVerfiyNum,mProductType,mPrice,mType;
	/**
	 * These two rows are also filled in the getYimaMark() == 1 branch.
	 */
	private ItemBar mVerfiyNo,mProductName//二维码用的
	;
	private TextView mStadiumName;//验证小票的名字
	private Button mValidateTicketPrint;
	
	private PosValidateDataModel mPosValidateDataModel;
	@Override
	protected void initView(Bundle savedInstanceState) {
		// Added here and removed in onDestroy, so the shared list holds this instance only while
		// it is alive.
		MainActivity.activities.add(this);
		mPosValidateDataModel = (PosValidateDataModel) getIntent().getSerializableExtra("posValidateDataModel");
		// showsView writes to the row fields, so they must already have been set by findView.
		showsView();
	}

    @Override
    protected int loadView() {// 填充布局文件
        return R.layout.validate_ticket_layout;
    }

    @Override
    protected void findView() {// 获取控件
    	mStadiumName = (TextView) findViewById(R.id.validateTicketStadiumName);
    	mOrderNo = (ItemBar) findViewById(R.id.validateTicketOrderNo);
    	mPayTime = (ItemBar) findViewById(R.id.validateTicketPayTime);
    	mProductType = (ItemBar) findViewById(R.id.validateTicketProductType);
    	mVerfiyNum = (ItemBar) findViewById(R.id.validateTicketVerfiyNum);
    	mValidDate = (ItemBar) findViewById(R.id.validateTicketValidDate);
    	mStadiumAdress = (ItemBar) findViewById(R.id.validateTicketStadiumAdress);
    	mMobile = (ItemBar) findViewById(R.id.validateTicketMobile);
    	mVerfiyNo = (ItemBar) findViewById(R.id.validateTicketVerfiyNo);
    	mVerfiyTime = (ItemBar) findViewById(R.id.validateTicketVerfiyTime);
    	mTerminalNo = (ItemBar) findViewById(R.id.validateTicketTerminalNo);
    	mOperator = (ItemBar) findViewById(R.id.validateTicketOperator);
    	mProductName = (ItemBar) findViewById(R.id.validateTicketProductName);
    	mBookingDate = (ItemBar) findViewById(R.id.validateTicketBookingDate);
    	mBookDetails = (ItemBar) findViewById(R.id.validateTicketBookDetails);
    	mRemainTimes = (ItemBar) findViewById(R.id.validateTicketRemainTimes);
    	mType = (ItemBar) findViewById(R.id.validateTicketType);
    	mShopName = (ItemBar) findViewById(R.id.validateTicketShopName);
    	mPrice = (ItemBar) findViewById(R.id.validateTicketPrice);
    	
    	mValidateTicketPrint = (Button) findViewById(R.id.validateTicketPrint);
    	// The print button is hidden, even though its click listener is registered.
    	mValidateTicketPrint.setVisibility(View.GONE);
    	setViewsClick(this,mValidateTicketPrint);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activities.remove(this);
	}
    
    private void showsView(){
		try {
			// If the model is null or unsuccessful, the rows stay exactly as the layout defines
			// them.
			if(mPosValidateDataModel!=null&&mPosValidateDataModel.isSuccess()){
				PosValidateResultModel result = mPosValidateDataModel.getData();
				mStadiumName.setText(result.getStadiumName());
				mVerfiyNo.setContentText(result.getVerifySeq());
				mVerfiyTime.setContentText(result.getVerifyTime());
				mTerminalNo.setContentText(result.getMachineNo());
				mOperator.setContentText(result.getLoginName());
				mPrice.setContentText(result.getPrice());
				
				// A mark of 1 fixes the count at 1, shows the store as the stadium name and hides
				// every order and booking row.
				if(result.getYimaMark() == 1){//衣码
					mVerfiyNum.setContentText("1");
					mProductName.setContentText(result.getProductName());
					mRemainTimes.setContentText(""+result.getRemainTimes());//剩余次数
					mType.setContentText("验码");
					mShopName.setContentText(result.getStadiumName());//门店名称等于场馆名称
					mOrderNo.setVisibility(View.GONE);
					mPayTime.setVisibility(View.GONE);
					mProductType.setVisibility(View.GONE);
					mStadiumAdress.setVisibility(View.GONE);
					mMobile.setVisibility(View.GONE);
					mBookingDate.setVisibility(View.GONE);
					mBookDetails.setVisibility(View.GONE);
					mValidDate.setVisibility(View.GONE);
				}else{//不是衣码，分次卡和时段卡
					// Any other class type gets only the common rows set above, and no row is
					// hidden.
					if(result.getProductClassType() == 1
							||result.getProductClassType() == 3){
						mOrderNo.setContentText(result.getOrderNo());
						mPayTime.setContentText(result.getPayTime());
						mProductType.setContentText(result.getProductName());
						mStadiumAdress.setContentText(result.getStadiumAddress());
						mMobile.setContentText(result.getBookingMobile());
						mProductName.setVisibility(View.GONE);
						mRemainTimes.setVisibility(View.GONE);
						mType.setVisibility(View.GONE);
						mShopName.setVisibility(View.GONE);
						
						if(result.getProductClassType() == 1){//次卡
							mVerfiyNum.setContentText("1");
							mValidDate.setContentText(result.getExpiryDate());
							mBookingDate.setVisibility(View.GONE);
							mBookDetails.setVisibility(View.GONE);
						}
						if(result.getProductClassType() == 3)//时段卡
						{
							// Type 3 relabels the product row and shows the booking date and
							// sessions in place of the count and validity rows.
							mVerfiyNum.setVisibility(View.GONE);
							mValidDate.setVisibility(View.GONE);
							mProductType.setTitleText("场 地 种 类");
							mBookingDate.setContentText(result.getBookingDate());
							// i tracks the index so that no newline follows the last session; for
							// example, two details give "A 08:00~09:00\nB 09:00~10:00".
							int i = 0;
							String bookDetails = "";
							for (PosBookingDetail bookingDetail : result.getBookDetailList()) {
								bookDetails += bookingDetail.getValidateDetailGroundName()+" "//场地名称
								+bookingDetail.getStartTime()+"~"+bookingDetail.getEndTime()//消费时段
								+(i==result.getBookDetailList().size()-1?"":"\n");
							i++;
							}
							mBookDetails.setContentText(bookDetails);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception stops filling at that point, and rows set before it keep their values.
			e.printStackTrace();
		}
	}
    
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
