// Stand-in for ZBar's camera scanner view: with no camera here, the code is typed in and confirmed.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private ResultHandler resultHandler;
    private final EditText input;
    private final Button confirm;

    public ZBarScannerView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        input.setId(View.generateViewId());
        input.setHint("输入码");
        confirm = new Button(context);
        confirm.setId(View.generateViewId());
        confirm.setText("确定");
        confirm.setEnabled(false);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resultHandler.handleResult(new Result(input.getText().toString(), BarcodeFormat.TEXT));
            }
        });
        layout.addView(input);
        layout.addView(confirm);
        addView(layout);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** 开始“扫描”：可以确认输入 */
    public void startCamera() {
        // Only enables the confirm button, while the real view opens the camera and starts
        // decoding its frames.
        confirm.setEnabled(true);
    }

    public void stopCamera() {
        confirm.setEnabled(false);
    }
}
