package com.zd.latte.ec.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zd.latte.app.Latte;
import com.zd.latte.delegates.LatteDelegate;
import com.zd.latte.ec.R;
import com.zd.latte.ec.R2;
import com.zd.latte.ec.main.AgentWebFragment;
import com.zd.latte.net.RestClient;
import com.zd.latte.net.callback.IError;
import com.zd.latte.net.callback.IFailure;
import com.zd.latte.net.callback.ISuccess;
import com.zd.latte.util.timer.BaseTimerTask;
import com.zd.latte.util.timer.ITimerListener;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Confirms a payment for one order: it shows the amount, fetches a QR code for the order and polls
 * the server until the payment reports success. Data comes in through the fragment arguments in
 * onLazyInitView, goes to getPayImage, and the pay flow number from that reply drives the timer,
 * whose ticks call checkPayIsSuccess on the UI thread. mTimer and mQueryByPayFlowNo are shared by
 * the request callbacks and the visibility callbacks, which stop polling when the screen is hidden
 * and restart it on return. Three radio buttons are kept exclusive by hand, and they switch
 * between a pay button and the QR image.
 */
public class PayDelegate extends LatteDelegate implements View.OnClickListener ,ITimerListener{
  @BindView(R2.id.weChatRb)
  AppCompatRadioButton wechatRb;
  @BindView(R2.id.alipayRb)
  AppCompatRadioButton alipayRb;
  @BindView(R2.id.daifuRb)
  AppCompatRadioButton daifuRb;
  @BindView(R2.id.pay_button)
  AppCompatButton pay_button;
  @BindView(R2.id.pay_amount)
  TextView payAmount;
  @BindView(R2.id.nav_title)
  TextView navTitle;
  @BindView(R2.id.QR_code)
  AppCompatImageView QR_code;
  /**
   * Non-null only while polling runs; it is cancelled and cleared when the screen is hidden and on
   * payment success, and onSupportVisible reads null as "no poll running".
   */
  private Timer mTimer;
  private String mOrderId;
  private String mPrice;
  /**
   * Set from the QR-code reply and sent with every status poll; while it is empty, no polling
   * starts or restarts.
   */
  private String mQueryByPayFlowNo;
  private static final String TAG ="PayDelegate";
  /**
   * Bound to the back view; pop closes this screen and leaves the timer to onSupportInvisible.
   */
  @OnClick(R2.id.back)
    public void onclick(){
      pop();
  }


  /**
   * Filled in onBindView; resetStatus walks it to keep only the clicked option checked.
   */
  private final ArrayList<AppCompatRadioButton> RADIOS = new ArrayList<>();

    /**
     * Callers pass a bundle with string entries price and orderId, which onLazyInitView reads.
     */
    public static PayDelegate newInstance(Bundle bundle){
        PayDelegate payDelegate = new PayDelegate();
        payDelegate.setArguments(bundle);
        return payDelegate;
    }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
    @Override
    public Object setLayout() {
        return R.layout.delegate_pay;
    }

  @Override
  public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
    RADIOS.add(wechatRb);
    RADIOS.add(alipayRb);
    RADIOS.add(daifuRb);
    navTitle.setText("确认付款");
    wechatRb.setOnClickListener(this);
    alipayRb.setOnClickListener(this);
    daifuRb.setOnClickListener(this);
    // setChecked does not fire the click listener, so this start state sets the buttons directly
    // to match the third option: pay button hidden.
    pay_button.setVisibility(View.GONE);
    daifuRb.setChecked(true);
  }

  /**
   * Compares view ids, so clicking alipayRb unchecks wechatRb and daifuRb and leaves the clicked
   * button as the click set it.
   */
  private void resetStatus(View b){
      for (AppCompatRadioButton radioButton :
              RADIOS) {
        if (radioButton.getId()!= b.getId()) {
          radioButton.setChecked(false);
        }
      }
    }

  @Override
  public void onClick(View v){
    resetStatus(v);
    int viewId = v.getId();
    // The first two options show the pay button and hide the QR image; the third does the reverse.
    if (viewId == R.id.weChatRb) {
      pay_button.setVisibility(View.VISIBLE);
      QR_code.setVisibility(View.GONE);
    } else if (viewId == R.id.alipayRb) {
      pay_button.setVisibility(View.VISIBLE);
      QR_code.setVisibility(View.GONE);
    } else if (viewId == R.id.daifuRb) {
      pay_button.setVisibility(View.GONE);
      QR_code.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    Bundle arguments = getArguments();
    // A missing price skips the whole setup, so no QR request is made and polling never starts.
    if (arguments !=null&& arguments.get("price")!=null){
      mPrice = (String) arguments.get("price");
      mOrderId = (String) arguments.get("orderId");
      if (mPrice !=null) {
        // A price of 12.50 shows as the label, 12.50 and the currency suffix.
        payAmount.setText("支付金额:" + arguments.get("price") + "元");
      }

      // Without an order id nothing is requested, so the screen shows only the amount.
      if (!TextUtils.isEmpty(mOrderId)){
        Log.d(TAG, "onLazyInitView: mOrderId = "+mOrderId);
        getPayImage(mOrderId);
      }else {
        Log.e(TAG, "mOrderId = null");
      }
    }else {
      Log.e(TAG, "onLazyInitView: args = null");
    }

  }


  /**
   * 获取二维码图片
   * @param orderID 传递的订单ID
   */
  public void getPayImage(String orderID){
    Log.d(TAG, "getPayImage() called with: orderID = [" + orderID + "]");
    // GET with the order id as a query parameter, with a loader shown on this fragment's context
    // while it runs.
    RestClient.builder()
        .url("https://pay-service.example/PharmacistAppservice/wxpay/unifiedorder?"+ "orderId=" + orderID)
        .loader(getContext())
        .success(new ISuccess() {
          @Override public void onSuccess(String response) {
            Log.d(TAG, "onSuccess: "+response);
            // A reply that comes after the screen was closed has no view to show and must not
            // start polling.
            if (!isAdded()) {
              return;
            }
            //将返回信息进行json解析
            JSONObject jsonObject = (JSONObject)JSON.parse(response);
            // The reply carries two strings: the key for the QR image and the pay flow number used
            // later for polling.
            String qrcodeKey = jsonObject.getString("qrcodekey");
             mQueryByPayFlowNo = jsonObject.getString("payFlowNo");
            if (!TextUtils.isEmpty(qrcodeKey)){
              // The image is fetched by Glide from a URL built from the key and shown in QR_code.
              String url = "https://pay-service.example/PharmacistAppservice/wxpay/unifiedorder/image?"+"qrcodekey="+qrcodeKey;
              Glide.with(getContext()).load(url).into(QR_code);
              QR_code.setVisibility(View.VISIBLE);
            }else {
              Log.e(TAG, "qrcodekey = null");
            }

            if (!TextUtils.isEmpty(mQueryByPayFlowNo)) {
              initTimer();
            }else {
              Log.e(TAG, "mQueryByPayFlowNo = null");
            }
          }
        }).failure(new IFailure() {
          // Failure and error show the same toast and make no retry, so the user must reopen the
          // screen.
          @Override public void onFailure() {
            Toast.makeText(Latte.getApplicationContext(), "二维码获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
          }
        }).error(new IError() {
          @Override public void onError(int code, String msg) {
            Toast.makeText(Latte.getApplicationContext(), "二维码获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
          }
        }).build().get();

  }

  /**
   * 查询是否已经支付完成
   * @param queryByPayFlowNo 流水号
   */
  public void checkPayIsSuccess(String queryByPayFlowNo){
    Log.d(TAG, "checkPayIsSuccess: ");
    RestClient.builder()
        .url(
        "https://pay-service.example/PharmacistAppservice/wxpay/unifiedorder/queryByPayFlowNo?"+"payFlowNo="+queryByPayFlowNo)
        .loader(getContext(),null)
        .success(new ISuccess() {
          @Override public void onSuccess(String response) {
            Log.d(TAG, "onSuccess: "+response);
            // The result field holds JSON as a string, so it is parsed a second time to read
            // trade_state.
            JSONObject object = (JSONObject)JSON.parse(response);
            String result = object.getString("result");
            JSONObject object2 = (JSONObject)JSON.parse(result);
            String tradeState = object2.getString("trade_state");
            Log.d(TAG, "onSuccess: tradeState = "+tradeState);
            // The mTimer check means a success reply that comes after the timer was already
            // cleared, by an earlier success or by hiding the screen, does not start a second
            // navigation.
            if(!TextUtils.isEmpty(tradeState)&& tradeState.equals("SUCCESS") && mTimer!=null){
                mTimer.cancel();
                mTimer = null;
                Bundle bundle = new Bundle();
                bundle.putString("url_key","https://pay-service.example/H5/views/orders/paySuccess.jsp?fromType=app_android");
                // startWithPop removes this screen as it opens the success page, so back does not
                // return to the payment.
                startWithPop(AgentWebFragment.getInstance(bundle));
            }

          }
        }).failure(new IFailure() {
          // Poll failures are ignored; the next timer tick simply asks again.
          @Override public void onFailure() {

          }
        }).error(new IError() {
          @Override public void onError(int code, String msg) {

          }
        }).build().get();
  }

  private void initTimer() {
    mTimer = new Timer();
    final BaseTimerTask timerTask = new BaseTimerTask(this);
    // The first check runs after 5000 ms and then every 3000 ms, so at about 5 s, 8 s and 11 s.
    mTimer.schedule(timerTask,5000,3000);

  }

  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    // Polling stops when the screen is hidden, and onSupportVisible restarts it on return.
    if (mTimer != null){
      mTimer.cancel();
      mTimer = null;
    }
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // Restarts polling on return only when none is running and the QR reply already gave a flow
    // number.
    if (mTimer == null && !TextUtils.isEmpty(mQueryByPayFlowNo)) {
      initTimer();
    }
  }

  @Override
  public void onTimer() {
    // Timer ticks run on the timer's own thread, so the request and any navigation it leads to are
    // moved to the UI thread.
    getProxyActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        checkPayIsSuccess(mQueryByPayFlowNo);
      }
    });
  }
}
