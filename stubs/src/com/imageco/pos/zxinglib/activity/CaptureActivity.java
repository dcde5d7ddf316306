// Stand-in for the POS scanner screen: with no camera here, the code is typed in; it answers 601
// with extras "result" (the code) and "terminalId".
package com.imageco.pos.zxinglib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    private static final int RESULT_CODE = 601;

    /** 以requestCode打开扫码页；context须为Activity。没有相机，flag不起作用 */
    public static void start(Context context, int requestCode, String title, boolean flag, int terminalId) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("terminalId", terminalId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setId(View.generateViewId());
        input.setHint("输入码");
        Button confirm = new Button(this);
        confirm.setId(View.generateViewId());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("result", input.getText().toString());
                data.putExtra("terminalId", getIntent().getIntExtra("terminalId", 0));
                setResult(RESULT_CODE, data);
                finish();
            }
        });
        layout.addView(input);
        layout.addView(confirm);
        setContentView(layout);
    }
}
