/*
 * Shows a green-charity donation page: it loads the user's donation totals and cash balance, lets
 * the user pick an amount, and posts a donation. Two GETs start during setup: init asks for the
 * donation summary and fills the totals, and initView asks for the balance into allCash. The
 * amount tiles and the edit box go through onClick and selectDonateCount, which keep donateCount
 * at 20, 50 or 0, where 0 means the typed amount. The donate button checks the agreement box and
 * the balance, builds donateUrl and money, confirms in a dialog, then posts through
 * getDataFromNetDonate, which opens the result screen when the reply code is "1".
 */
package com.example.appv03;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.appv03.bean.DonatedListBean;
import com.example.appv03.bean.GoldenTicketBean;
import com.example.appv03.bean.PublicBean;
import com.example.appv03.popwin.PublicWelfarePopWin;
import com.example.appv03.utils.AlertDialogUtil;
import com.example.appv03.utils.PropUtil;
import com.example.appv03.utils.SPUtil;
import com.example.appv03.utils.TwoDecimalPlaces;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class GoldenWelfareActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout iv_leftback;
    private TextView tv_golden_donatedMoney;
    private TextView tv_golden_donatedTimes;

    private LinearLayout ll_welfare_qd1;

    private PublicWelfarePopWin donateWindow;
    private LinearLayout ll_welfare_qd;
    private View view;
    private View view_blank;

    private RelativeLayout rlDonate20;
    private RelativeLayout rlDonate50;
    private RelativeLayout rlDonateOther;

    private EditText etDonateCount;
    private Button btDonate;
    private CheckBox cbItem;

    /**
     * Selected amount in yuan: 20 or 50 for the fixed tiles, 0 when the user is typing a custom
     * amount, so the donate button then reads the edit box instead.
     */
    private double donateCount;
    private Activity context;
    private TextView tv_dialog_money;
    private TextView tv_dialog_redemption;
    private TextView tv_dialog_text;
    private TextView tv_dialog_ok;
    private TextView tv_dialog_cancel;
    private AlertDialog showGoldenDialog;

    /**
     * Cash balance from the summary request. It stays 0.0 until that reply arrives, so until then
     * the balance check refuses every positive amount.
     */
    private double allCash;
    private View parentView;
    private TextView golden_welfare;
    private TextView tv_pop_agr;
    /**
     * Amount string sent to the server and passed to the result screen, for example 20.0 becomes
     * "20.0".
     */
    private String money;
    /**
     * Donation type passed to the result screen with money; set to "lsgy" just before the confirm
     * dialog.
     */
    private String typeFlag;
    private int flag;
    private TextView tv_welfare_jz;
    String donateUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        setContentView(R.layout.activity_golden_welfare);
        context = this;
        // init runs before initView because init also wires ll_welfare_qd and the totals views,
        // and starts the summary request.
        init();
        initData();
        initView();
    }

    /**
     * Converts full-width characters to half-width so the description text wraps evenly. U+3000
     * becomes an ASCII space, and anything from 65281 to 65374 is shifted down by 65248, so '！'
     * (65281) becomes '!' (33). All other characters pass through unchanged.
     */
    public String ToDBC(String input) {   
        char[] c = input.toCharArray();   
        for (int i = 0; i < c.length; i++) {   
            if (c[i] == 12288) //全角空格
            {   
                c[i] = (char) 32;       
                continue;  
            }  
              
            // The strict bounds take in exactly 65281..65374, the full-width forms of ASCII
            // 33..126.
            if (c[i] > 65280 && c[i] < 65375) 
                c[i] = (char) (c[i] - 65248);   
        } 
        
        return new String(c);   
    }

    /**
     * The 20 tile is the default, matching the amount used if the user never taps a tile.
     */
    private void initData() {
        donateCount = 20;
    }

    private void initView() {
        String description = "用户用手机创造流量的同时，也消耗了一定的电能，我们主张绿色流量的概念是希望用户通过流量便利生活的同时能够为力所能及的环保作出努力，节约流量就是节约能源，树立绿色流量的理念。对已经使用的流量通过参与森林碳汇项目给予补偿。";

        // The balance request starts before any view is looked up; its callback only writes
        // allCash, so it does not depend on the views below.
        String url = PropUtil.getProperty("getSummarizing")
                + "?method=liujinsuo.getSummarizing"
                + "&userId=" + SPUtil.getInstance(context).read("USERID", "");
        Log.e("TAG", "url" + url);
        getDataFromNetallCash(url);

        tv_pop_agr = (TextView) findViewById(R.id.tv_pop_agr);

        rlDonate20 = (RelativeLayout) findViewById(R.id.rl_donate_20);// 捐20
        rlDonate50 = (RelativeLayout) findViewById(R.id.rl_donate_50);// 捐50
        rlDonateOther = (RelativeLayout) findViewById(R.id.rl_donate_other);// 其他
        btDonate = (Button) findViewById(R.id.bt_donate_now);// 立即捐
        cbItem = (CheckBox) findViewById(R.id.cb_item);// 满足条件
        etDonateCount = (EditText) findViewById(R.id.et_donate_count);//其他金额
        golden_welfare= (TextView) findViewById(R.id.golden_welfare);//森林碳汇项目说明
        golden_welfare.setText(ToDBC(description));

        etDonateCount.setOnClickListener(this);
        // The edit box starts non-focusable, so a tap only reaches onClick, and selectDonateCount
        // enables editing and shows the keyboard.
        etDonateCount.setFocusable(false); // 首先不允许编辑
        etDonateCount.setFocusableInTouchMode(false);

        rlDonate20.setOnClickListener(this);
        rlDonate50.setOnClickListener(this);
        rlDonateOther.setOnClickListener(this);
        cbItem.setOnCheckedChangeListener(this);
        // Applies the TwoDecimalPlaces input rule to the custom amount box.
        TwoDecimalPlaces.setPricePoint(etDonateCount);
        tv_pop_agr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DonationAgreementActivity.class);
                context.startActivity(intent);
            }
        });
        btDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while the agreement box is unchecked; the checkbox only
                // recolours the button in onCheckedChanged.
                if (cbItem.isChecked()) {
                    double count = donateCount; // 为0时是其他金额, 每次重读输入框
                    // A zero here means the custom tile is selected. Only the exact strings "",
                    // "0", "0.0" and "0.00" are refused as zero; any other text is parsed as the
                    // amount.
                    if (count == 0) { // 判断其他捐赠情况
                        if (etDonateCount.getText().toString().equals("")
                                || etDonateCount.getText().toString()
                                .equals("0")
                                || etDonateCount.getText().toString()
                                .equals("0.0")
                                || etDonateCount.getText().toString()
                                .equals("0.00")) {
                            Toast.makeText(context, "金额不能为零",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            count = Double.valueOf(etDonateCount.getText()
                                    .toString());
                        }
                    }
                    Log.e("TAG","allCash"+allCash);
                    Log.e("TAG","donateCount"+count);
                    // The amount is compared against the cached balance; for example a balance of
                    // 30.0 with the 50 tile chosen shows the toast and stops.
                    if (allCash < count) {
                        Log.e("TAG", "捐的钱不能大于账户余额");
                        Toast.makeText(context, "捐的钱不能大于账户余额",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    money = count + "";
                    // The donation goes out as query parameters with a fixed subject id 1 and a
                    // fixed description; money carries the amount string built above.
                    donateUrl = PropUtil.getProperty("donate")
                            + "?method=liujinsuo.donate"
                            + "&userId=" + SPUtil.getInstance(context).read("USERID", "")
                            + "&donateSubjectId=" + 1
                            + "&describe=" + "绿色公益"
                            + "&money=" + money;
                    typeFlag="lsgy";

                    new AlertDialogUtil(GoldenWelfareActivity.this).builder()
                            .setTitle("温馨提示")
                            .setMsg("确认捐赠" + count + "元")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The activity is finished before the post is sent. The
                                    // callback still uses context to start the result screen or
                                    // show the server's message.
                                    finish();
                                    getDataFromNetDonate(donateUrl);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }

            }
        });
    }


    /**
     * Builds a full-screen confirm dialog; lButton is reused for the ok and cancel views. Ok posts
     * whatever donateUrl currently holds, so donateUrl must be built first.
     */
    private void showCustomMessage(String pTitle, String pMsg) {
        final Dialog lDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.r_okcanceldialogview);
        TextView lTitle = (TextView) lDialog.findViewById(R.id.dialog_title);
        lTitle.setText(pTitle);
        TextView lMessage = (TextView) lDialog.findViewById(R.id.dialog_message);
        lMessage.setText(pMsg);
        Button lButton = (Button) lDialog.findViewById(R.id.ok);
        lButton.setText("确认");
        lButton = (Button) lDialog.findViewById(R.id.cancel);
        lButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
            }
        });
        lButton = (Button) lDialog.findViewById(R.id.ok);
        lButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromNetDonate(donateUrl);
                finish();
                lDialog.dismiss();
            }
        });
        lDialog.show();
    }

    /**
     * Builds a confirm dialog showing donateCount, with ok and cancel routed to this activity's
     * onClick, which does nothing for those ids beyond selectDonateCount.
     */
    private void showDialog() {
        View view = View.inflate(this, R.layout.dialog_flow_campbel, null);
        tv_dialog_money = (TextView) view.findViewById(R.id.tv_dialog_money);
        tv_dialog_redemption = (TextView) view
                .findViewById(R.id.tv_dialog_redemption);
        tv_dialog_text = (TextView) view
                .findViewById(R.id.tv_dialog_text);
        tv_dialog_ok = (TextView) view.findViewById(R.id.tv_dialog_ok);
        tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_ok.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_money.setText(donateCount + "");
        tv_dialog_redemption.setText("确认捐赠");
        tv_dialog_text.setText("元");
        showGoldenDialog = new AlertDialog.Builder(this).create();
        showGoldenDialog.setView(view, 0, 0, 0, 0);
        showGoldenDialog.show();
    }

    private void init() {
        // Inflates the popup content with the application context and passes it to
        // PublicWelfarePopWin together with the flag 1.
        view = View.inflate(getApplicationContext(), R.layout.popwin_withdraw, null);
        ll_welfare_qd = (LinearLayout) findViewById(R.id.ll_welfare_qd);
        ll_welfare_qd.setOnClickListener(this);
        ll_welfare_qd1 = (LinearLayout) findViewById(R.id.ll_welfare_qd1);
        tv_golden_donatedMoney = (TextView) findViewById(R.id.tv_golden_donatedMoney);
        tv_golden_donatedTimes = (TextView) findViewById(R.id.tv_golden_donatedTimes);
        view_blank = findViewById(R.id.view_blank);
        iv_leftback = (LinearLayout) findViewById(R.id.iv_leftback);
        iv_leftback.setOnClickListener(this);
        donateWindow = new PublicWelfarePopWin(this, view,1);
        String url = PropUtil.getProperty("getDonateSubjectList")
                + "?method=liujinsuo.getDonateSubjectList";
        Log.e("TAG", "url" + url);
        getDataFromNet(url);
    }

    /**
     * Fetches the donation summary with a new Volley queue on each call. The totals shown come
     * from the first element of bean.data only; a failed request is only logged and leaves the
     * totals as laid out.
     */
    private void getDataFromNet(String url) {
        RequestQueue requestQueue = Volley
                .newRequestQueue(getApplicationContext());

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "成功 -> " + response);
                        Gson gson = new Gson();
                        DonatedListBean bean = gson.fromJson(response,
                                DonatedListBean.class);

                        double donatedMoney = bean.data.get(0).donatedMoney; // 已捐赠总金额
                        int donatedTimes = bean.data.get(0).donatedTimes; // 已捐赠次数
                        tv_golden_donatedMoney.setText(donatedMoney + "");
                        tv_golden_donatedTimes.setText(donatedTimes + "");

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "失败 ->" + error.getMessage());
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        // Every click except the expand row runs through selectDonateCount first, so tapping back
        // also resets the amount tiles to unselected before finishing.
        if (v.getId() != R.id.ll_welfare_qd) {
            selectDonateCount(v);
        }
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;

            case R.id.ll_welfare_qd:
                // Expands the donation section: the collapsed row hides, the full block shows and
                // the spacer is removed.
                ll_welfare_qd.setVisibility(View.GONE);
                ll_welfare_qd1.setVisibility(View.VISIBLE);
                view_blank.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only recolours the donate button; whether a donation is allowed is checked again by
        // isChecked when the button is pressed.
        if (isChecked) {
            btDonate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_rec_pink_withdraw));
        } else {
            btDonate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_rec_gray_withdraw));
        }
    }

    /**
     * The three checks are independent: each tile is either marked selected or reset to normal, so
     * exactly one tile is highlighted after a tile tap. Taps on other views reset all three
     * backgrounds without changing donateCount.
     */
    private void selectDonateCount(View v) {
        if (v.getId() == R.id.rl_donate_20) {
            rlDonate20.setBackgroundDrawable(context
                    .getResources().getDrawable(
                            R.drawable.withdraw_bts_select));
            donateCount = 20;
        } else {
            rlDonate20.setBackgroundDrawable(context
                    .getResources().getDrawable(
                            R.drawable.withdraw_bts_nor));
        }

        if (v.getId() == R.id.rl_donate_50) {
            rlDonate50.setBackgroundDrawable(context
                    .getResources().getDrawable(
                            R.drawable.withdraw_bts_select));
            donateCount = 50;
        } else {
            rlDonate50.setBackgroundDrawable(context
                    .getResources().getDrawable(
                            R.drawable.withdraw_bts_nor));
        }

        // Tapping either the custom tile or the box itself makes the box editable, focuses it and
        // opens the keyboard, then sets donateCount to 0 so the typed value is used.
        if (v.getId() == R.id.et_donate_count
                || v.getId() == R.id.rl_donate_other) {

            etDonateCount.setFocusable(true);
            etDonateCount.setFocusableInTouchMode(true);
            etDonateCount.requestFocus();// 获取焦点 光标出现
            InputMethodManager inputManager = (InputMethodManager) etDonateCount.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etDonateCount, 0);

            rlDonateOther.setBackgroundDrawable(context
                    .getResources().getDrawable(
                            R.drawable.withdraw_btl_select));
            donateCount = 0;
        } else {
            rlDonateOther.setBackgroundDrawable(context
                    .getResources().getDrawable(
                            R.drawable.withdraw_btl_nor));
        }
    }

    /**
     * Posts the donation. A reply code of "1" opens GreenflowFinancialActivity with money and
     * typeFlag; any other code shows the server's msg, and a network failure shows a generic
     * toast.
     */
    private void getDataFromNetDonate(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TAG", responseInfo.result);
                Gson gson = new Gson();
                PublicBean bean = gson.fromJson(responseInfo.result,
                        PublicBean.class);
                Log.e("TAG", "22222" + bean.toString());
                if ("1".equals(bean.code)) {
                    Intent intent = new Intent(context,GreenflowFinancialActivity.class);
                    intent.putExtra("money",money);
                    intent.putExtra("typeFlag",typeFlag);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, bean.msg, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TAG", "请求失败" + msg);
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the user's balance into allCash, which the donate button reads. A failure leaves
     * allCash at its previous value and shows a toast.
     */
    private void getDataFromNetallCash(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TAG", responseInfo.result);
                Gson gson = new Gson();
                GoldenTicketBean bean = gson.fromJson(responseInfo.result,
                        GoldenTicketBean.class);
                allCash = bean.data.cash;

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TAG", "请求失败" + msg);
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        //友盟进入计时
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟结束计时
        MobclickAgent.onPause(this);
    }

}
