/*
 * Shows a donation result built from the starting intent's string extras: a header with typeFlag
 * in brackets, then money followed by 元.
 */
package com.example.appv03;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

// 捐赠结果, 显示捐赠的金额
public class GreenflowFinancialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String money = getIntent().getStringExtra("money");
        String typeFlag = getIntent().getStringExtra("typeFlag");
        TextView textView = new TextView(this);
        textView.setPadding(20, 20, 20, 20);
        textView.setText("捐赠成功 (" + typeFlag + ")\n" + money + "元");
        setContentView(textView);
    }
}
