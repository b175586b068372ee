/*
 * Shows the fixed donation agreement text in a padded TextView built in code, with no layout
 * resource and no intent extras read.
 */
package com.example.appv03;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

// 捐赠协议
public class DonationAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(20, 20, 20, 20);
        textView.setText("捐赠协议\n\n捐赠人自愿将捐赠金额从账户余额中捐出，用于绿色公益的森林碳汇项目，捐赠后不予退还。");
        setContentView(textView);
    }
}
