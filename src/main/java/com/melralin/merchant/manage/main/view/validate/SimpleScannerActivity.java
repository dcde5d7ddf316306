/*
 * Shows a camera barcode scanner inside the layout's content frame, publishes the decoded contents
 * to observers registered with MessageCenter under NOTICE_VALIDATE_CODE, then closes itself.
 * findView must run before initView, because initView reads the title view and content frame that
 * findView looks up. initView must run before onResume, which uses the scanner view that initView
 * creates. The camera is started on each resume and stopped on each pause.
 */
package com.melralin.merchant.manage.main.view.validate;

import android.os.Bundle;
import android.view.ViewGroup;

import com.a.a.d;
import com.melralin.library.observer.MessageCenter;
import com.melralin.library.widget.titleview.TitleView;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.base.BaseActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class SimpleScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler
{
    /**
     * Key under which scan results are published; a screen that wants the scanned code must
     * observe MessageCenter with this same key.
     */
    public static final String NOTICE_VALIDATE_CODE = "validateCode";

    private ZBarScannerView mScannerView;

    private TitleView mTitleView;

    private ViewGroup contentFrame;

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // The toolbar is installed only when the title view was found in the layout.
        if (mTitleView != null)
        {
            this.setSupportActionBar(mTitleView.getToolBar());
            this.getSupportActionBar().驶(true);
        }
        mScannerView = new ZBarScannerView(this);    // Programmatically initialize the scanner view
        contentFrame.addView(mScannerView);
    }

    @Override
    protected int loadView()
    {
        return R.layout.simple_scanner_layout;
    }

    @Override
    protected void findView(){
        mTitleView = (TitleView)findViewById(R.id.scannerTitleView);
        contentFrame = (ViewGroup)findViewById(R.id.scannerContentFrame);
    }


    @Override
    public void handleResult(Result result)
    {
        d.驶( "Contents = " + result.getContents() + ", Format = " + result.getBarcodeFormat().getName());
        // Only the contents string is published, not the format, and the screen then finishes, so
        // one scan ends the scanning session.
        MessageCenter.get(NOTICE_VALIDATE_CODE).notifyObservers(result.getContents());
        supportFinishAfterTransition();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();         // Start camera on resume
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }
}
