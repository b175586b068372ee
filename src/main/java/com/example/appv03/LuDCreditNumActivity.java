/*
 * Shows the user's credit score on a dial sized for the screen width while the page background
 * cycles through colours. A delayed handler message, timed by the score, stops the colour
 * animation and unlocks the credit and loan buttons, so the background ends on a colour that
 * depends on the score. The credit button reads that final colour and passes it to
 * MobCreditFragment; the loan button opens LoanAppFragment. Both fragments replace the mainac
 * container and are added to the back stack.
 */
package com.example.appv03;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.appv03.customview.NewArcView;
import com.example.appv03.customview.NewArcView_480;
import com.example.appv03.customview.NewArcView_768;
import com.example.appv03.fragment.LoanAppFragment;
import com.example.appv03.fragment.MobCreditFragment;
import com.example.appv03.utils.DateTimeUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LuDCreditNumActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView img_back;
    private ImageView mLoan;
    private ImageView mCredit;
    private LinearLayout ll;
    GradientDrawable gradientDrawable;
    int[] colors={0xff960a23,0xff203186};
    private ObjectAnimator backgroundColorAnimator;

    /**
     * Message 0 ends the colour cycle and is the only thing that makes the two buttons clickable
     * again.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    backgroundColorAnimator.cancel();
                    mCredit.setClickable(true);
                    mLoan.setClickable(true);
                    break;
                default:
                    break;
            }
        };
    };


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display=getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        //  获取信息
        Intent intent=getIntent();
        Bundle extras=intent.getExtras();
        int num=extras.getInt("num");
        long ludnum_ms=extras.getLong("time");
        //  分数异常时给默认分
        if (num<250) {
            num=300;
        }
        String tl_time=DateTimeUtils.GetSystemTimeBefore();
        // Widths up to 500 use the 480 layout, 501 to 1079 use the 768 layout, and 1080 and above
        // use the default layout; each dial gets the same score and time.
        if (width<=500) {
            setContentView(R.layout.activity_credit_ludnum_480);
            NewArcView_480 arcview=(NewArcView_480) findViewById(R.id.arcview_480);
            arcview.setGrade(num);
            arcview.setTime(tl_time);
        }else if (width>500&&width<1080) {
            setContentView(R.layout.activity_credit_ludnum_768);
            NewArcView_768 arcview=(NewArcView_768) findViewById(R.id.arcview_768);
            arcview.setGrade(num);
            arcview.setTime(tl_time);
        }else {
            setContentView(R.layout.activity_credit_ludnum);
            NewArcView arcview=(NewArcView) findViewById(R.id.arcview);
            arcview.setGrade(num);
            arcview.setTime(tl_time);
        }

        ll=(LinearLayout) findViewById(R.id.ll);

        //  loan 和 我的信用
        mCredit= (ImageView) findViewById(R.id.bt_creidt);
        mCredit.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it
        // to lock the button until the handler fires.
        mCredit.setClickable(false);
        mLoan= (ImageView) findViewById(R.id.bt_loan);
        mLoan.setOnClickListener(this);
        mLoan.setClickable(false);
        //  返回
        img_back= (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // Maps the score onto the 5000 ms animation in integer maths: 550 gives 300*5000/600 =
        // 2500 ms, 850 gives 5000 ms, and 300 gives 416 ms. Scores above 850 give a delay longer
        // than the animation, so it finishes on its last colour before the stop message arrives.
        int timesGo=(num-250)*5000/600;
        Log.e("timesGo",timesGo+"----"+num);
        //  按分数算出的时间后停止变色并让按钮可点击
        handler.sendEmptyMessageDelayed(0, timesGo);

        //  5秒的背景变色动画
        backgroundColorAnimator = ObjectAnimator.ofObject(ll.getParent(),
                "backgroundColor", new ArgbEvaluator(),
                0xffff2d60,0xffffef00,0xff5dc70b,0xff5964b1);
        // The animator sets backgroundColor on the parent of ll, so its background becomes a
        // ColorDrawable that onClick later reads.
        backgroundColorAnimator.setDuration(5000);
        backgroundColorAnimator.start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_creidt:
                //  把当前背景色传给信用页面
                ColorDrawable cd = (ColorDrawable) ((View) ll.getParent()).getBackground();
                int nowColor = cd.getColor();
                MobCreditFragment mobF=new MobCreditFragment();
                Log.e("color",nowColor+"");
                Bundle  b=new Bundle();
                b.putInt("color", nowColor);
                mobF.setArguments(b);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainac,mobF).addToBackStack(null).commit();
                break;

            case R.id.bt_loan:
                LoanAppFragment loanFr=new LoanAppFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.mainac,loanFr).addToBackStack(null).commit();
                break;

            case R.id.img_back:
                LuDCreditNumActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Interpolates two-element integer arrays linearly: with fraction 0.5, start [0,100] and end
     * [10,200] give [5,150]; values are truncated to int.
     */
    public class MyEvaluator implements TypeEvaluator<Integer[]> {

        @Override
        public Integer[] evaluate(float fraction, Integer[] startValue, Integer[] endValue) {
            Integer[] value = new Integer[]{
                    (int)(startValue[0] + (endValue[0] - startValue[0]) * fraction),
                    (int)(startValue[1] + (endValue[1] - startValue[1]) * fraction)
            };
            return value;
        }
    }

}
