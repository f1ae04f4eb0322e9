package com.unionpay.upomp.yidatec.transactionmanage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.Base64;
import com.unionpay.upomp.yidatec.CancelTaskListener;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.FormBuilder;
import com.unionpay.upomp.yidatec.HttpInitializer;
import com.unionpay.upomp.yidatec.InitDispatcher;
import com.unionpay.upomp.yidatec.InitListener;
import com.unionpay.upomp.yidatec.InitRequest;
import com.unionpay.upomp.yidatec.OrderInfo;
import com.unionpay.upomp.yidatec.ResponseDispatcher;
import com.unionpay.upomp.yidatec.ResponseListener;
import com.unionpay.upomp.yidatec.SimpleInfoXmlRequest;
import com.unionpay.upomp.yidatec.StringCodec;
import com.unionpay.upomp.yidatec.SettingsStore;
import com.unionpay.upomp.yidatec.SplashErrorDialogTask;
import com.unionpay.upomp.yidatec.SplashErrorRunnable;
import com.unionpay.upomp.yidatec.SplashFinishTask;
import com.unionpay.upomp.yidatec.SplashHandler;
import com.unionpay.upomp.yidatec.SplashMessageDialogTask;
import com.unionpay.upomp.yidatec.SplashRunnable;
import com.unionpay.upomp.yidatec.SplashStatusRunnable;
import com.unionpay.upomp.yidatec.SubmitOrderDispatcher;
import com.unionpay.upomp.yidatec.SubmitOrderRequest;
import com.unionpay.upomp.yidatec.TradeListener;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

public class SplashActivity extends ActivityController implements View.OnClickListener, InitListener, TradeListener, ResponseListener
{
  private static Handler splashHandler;
  private static OrderInfo orderInfo = new OrderInfo();
  public static boolean isActive = true;
  public static boolean isFinished = false;
  public static String sign = "";
  private InitDispatcher initDispatcher;
  private String[] orderDetails = { Base64.decodeString(""), "80290193", "0.01元", "2011-08-29 14:00:00", "人民币", "直接消费" };

  public static void performLogout(SplashActivity paramSplashActivity)
  {
    paramSplashActivity.logout();
  }

  public static Handler getHandler()
  {
    return handler;
  }

  public static OrderInfo getOrderInfo()
  {
    if (orderInfo == null)
    {
      orderInfo = new OrderInfo();
      if (splashHandler != null)
        splashHandler.sendEmptyMessage(17185);
    }
    return orderInfo;
  }

  public static void clearOrderInfo()
  {
    orderInfo = null;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(1);
    sign = getIntent().getStringExtra("sign");
    getOrderInfo().sign = sign;
    splashHandler = new SplashHandler(this);
    RelativeLayout localRelativeLayout = new RelativeLayout(this);
    localRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    localRelativeLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_loading.png"));
    ProgressBar localProgressBar = new ProgressBar(this);
    localRelativeLayout.addView(localProgressBar);
    localProgressBar.setId(4369);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
    localLayoutParams.addRule(14);
    localLayoutParams.addRule(15);
    localProgressBar.setLayoutParams(localLayoutParams);
    TextView localTextView1 = new TextView(this);
    localTextView1.setText(UiConstants.loadingText);
    localTextView1.setTextSize(18.0F);
    localTextView1.setTextColor(-1);
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
    localLayoutParams2.addRule(14);
    localLayoutParams2.addRule(3, localProgressBar.getId());
    localTextView1.setLayoutParams(localLayoutParams2);
    localRelativeLayout.addView(localTextView1);
    LinearLayout localLinearLayout = new LinearLayout(this);
    localLinearLayout.setOrientation(1);
    RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-1, -2));
    localLayoutParams3.addRule(12);
    localLayoutParams3.bottomMargin = UiConstants.largeMargin;
    localLinearLayout.setLayoutParams(localLayoutParams3);
    TextView localTextView2 = new TextView(this);
    localTextView2.setText(UiConstants.footerLabel + UiConstants.footerValue);
    localTextView2.setTextSize(16.0F);
    localTextView2.setTextColor(-1);
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams4.gravity = 81;
    localLayoutParams4.topMargin = UiConstants.smallMargin;
    localTextView2.setLayoutParams(localLayoutParams4);
    TextView localTextView3 = new TextView(this);
    localTextView3.setText(UiConstants.footerText);
    localTextView3.setTextSize(16.0F);
    localTextView3.setTextColor(-1);
    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams5.gravity = 81;
    localLayoutParams5.topMargin = UiConstants.largeMargin;
    localTextView3.setLayoutParams(localLayoutParams5);
    TextView localTextView4 = new TextView(this);
    localTextView4.setText("©2002-2011");
    localTextView4.setTextSize(16.0F);
    localTextView4.setTextColor(-1);
    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams6.gravity = 81;
    localLayoutParams6.topMargin = UiConstants.smallMargin;
    localTextView4.setLayoutParams(localLayoutParams6);
    localLinearLayout.addView(localTextView2);
    localLinearLayout.addView(localTextView3);
    localLinearLayout.addView(localTextView4);
    localRelativeLayout.addView(localLinearLayout);
    setContentView(localRelativeLayout);
    new Thread(new SplashRunnable(this)).start();
  }

  // Builds a fixed order and submits it
  public static void createAndSubmitOrder(SplashActivity paramSplashActivity)
  {
    UserSession.setEnabled(false);
    UserSession.setAccountNo("");
    if (getInstance() == null)
    {
      SplashActivity.handler.post(new SplashErrorRunnable(paramSplashActivity));
      return;
    }
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    String str1 = localSimpleDateFormat.format(new Date(Calendar.getInstance().getTimeInMillis()));
    if (orderInfo == null)
      orderInfo = new OrderInfo();
    orderInfo.merchantId = "YOUR_MERCHANT_ID";
    orderInfo.merchantOrderId = (str1 + "6747");
    orderInfo.merchantOrderTime = str1;
    orderInfo.displayName = UiConstants.defaultDisplayName;
    orderInfo.orderAmount = "1";
    // Expires three hours from now
    String str2 = localSimpleDateFormat.format(new Date(Calendar.getInstance().getTimeInMillis() + 3600000L * 3L));
    orderInfo.expireTime = str2;
    orderInfo.remark = "";
    FormBuilder localFormBuilder = new FormBuilder();
    localFormBuilder.appendParam("merchantId", orderInfo.merchantId);
    localFormBuilder.appendParam("merchantOrderId", orderInfo.merchantOrderId);
    localFormBuilder.appendParam("merchantOrderTime", orderInfo.merchantOrderTime);
    String str3 = localFormBuilder.toString();
    try
    {
      orderInfo.sign = StringCodec.signWithCert(str3);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      SplashActivity.handler.post(new SplashErrorRunnable(paramSplashActivity));
      return;
    }
    paramSplashActivity.orderDetails[1] = orderInfo.merchantOrderId;
    String str4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Calendar.getInstance().getTimeInMillis()));
    paramSplashActivity.orderDetails[3] = str4;
    orderInfo.userData = "";
    orderInfo.orderCode = "472561";
    new HttpInitializer(appContext);
    SubmitOrderDispatcher localSubmitOrderDispatcher = new SubmitOrderDispatcher(paramSplashActivity);
    localSubmitOrderDispatcher.order = getOrderInfo();
    localSubmitOrderDispatcher.request = new SubmitOrderRequest(localSubmitOrderDispatcher, localSubmitOrderDispatcher.order);
    localSubmitOrderDispatcher.execute(localSubmitOrderDispatcher.request);
  }

  // Reads the order from the "xml" intent extra, then starts initialization
  public static void loadOrderFromIntent(SplashActivity paramSplashActivity)
  {
    UserSession.setEnabled(false);
    UserSession.setAccountNo("");
    try
    {
      byte[] arrayOfByte = paramSplashActivity.getIntent().getStringExtra("xml").getBytes();
      XmlPullParser localXmlPullParser = Xml.newPullParser();
      InputStream localInputStream = null;
      boolean bool = false;
      try
      {
        localInputStream = new ByteArrayInputStream(arrayOfByte);
        localXmlPullParser.setInput(localInputStream, "utf-8");
        for (int k = localXmlPullParser.getEventType(); (k != 1) && (!bool); k = localXmlPullParser.next())
        {
          switch (k)
          {
          case 2:
            String str = localXmlPullParser.getName();
            if (str.equalsIgnoreCase(UserSession.TAG_ROOT))
            {
              if (orderInfo == null)
                orderInfo = new OrderInfo();
            }
            else if (str.equalsIgnoreCase(UserSession.TAG_DISPLAY_NAME))
              orderInfo.displayName = localXmlPullParser.nextText();
            else if (str.equalsIgnoreCase(UserSession.TAG_MERCHANT_ID))
              orderInfo.merchantId = localXmlPullParser.nextText();
            else if (str.equalsIgnoreCase(UserSession.TAG_MERCHANT_ORDER_ID))
              orderInfo.merchantOrderId = localXmlPullParser.nextText();
            else if (str.equalsIgnoreCase(UserSession.TAG_MERCHANT_ORDER_TIME))
              orderInfo.merchantOrderTime = localXmlPullParser.nextText();
            else if (str.equalsIgnoreCase(UserSession.TAG_ORDER_AMOUNT))
              orderInfo.orderAmount = localXmlPullParser.nextText();
            else if (str.equalsIgnoreCase(UserSession.TAG_ORDER_CODE))
              orderInfo.orderCode = localXmlPullParser.nextText();
            else if (str.equalsIgnoreCase(UserSession.TAG_EXPIRE_TIME))
              orderInfo.expireTime = localXmlPullParser.nextText();
            else if (str.equalsIgnoreCase(UserSession.TAG_REMARK))
              orderInfo.remark = localXmlPullParser.nextText();
            else if (str.equalsIgnoreCase(UserSession.TAG_ATTACHMENT))
              orderInfo.attachment = localXmlPullParser.nextText();
            else if (str.equalsIgnoreCase(UserSession.TAG_USER_DATA))
              orderInfo.userData = localXmlPullParser.nextText();
            break;
          case 3:
            String str1 = localXmlPullParser.getName();
            if (str1.equalsIgnoreCase(UserSession.TAG_ROOT))
              bool = true;
            break;
          default:
            break;
          }
        }
      }
      catch (Exception localException)
      {
        throw new RuntimeException(localException);
      }
      finally
      {
        paramSplashActivity.orderDetails[0] = orderInfo.displayName;
        paramSplashActivity.orderDetails[1] = orderInfo.merchantOrderId;
        paramSplashActivity.orderDetails[2] = CommonUtil.formatAmount(orderInfo.orderAmount);
        paramSplashActivity.orderDetails[3] = CommonUtil.formatDateTime(orderInfo.merchantOrderTime);
        if (localInputStream != null)
        {
          try
          {
            localInputStream.close();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
        }
      }
    }
    catch (Exception localException3)
    {
      SplashActivity.handler.post(new SplashFinishTask(paramSplashActivity));
      return;
    }
    if (getInstance() == null)
    {
      SplashActivity.handler.post(new SplashErrorDialogTask(paramSplashActivity));
      return;
    }
    new HttpInitializer(appContext);
    paramSplashActivity.showConfirm();
  }

  public static void showConfirm(SplashActivity paramSplashActivity)
  {
    paramSplashActivity.showConfirm();
  }

  private void showConfirm()
  {
    if (this.initDispatcher == null)
      this.initDispatcher = new InitDispatcher(this);
    InitDispatcher localInitDispatcher = this.initDispatcher;
    localInitDispatcher.request = new InitRequest(localInitDispatcher);
    localInitDispatcher.execute(localInitDispatcher.request);
  }

  @Override
  protected void onStart()
  {
    selectedTab = 1;
    super.onStart();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131034130:
      ResponseDispatcher localResponseDispatcher = new ResponseDispatcher(this);
      showProgressDialog("", true, new CancelTaskListener(this, localResponseDispatcher));
      localResponseDispatcher.info = orderInfo;
      localResponseDispatcher.request2 = new SimpleInfoXmlRequest(localResponseDispatcher, localResponseDispatcher.info);
      localResponseDispatcher.execute(localResponseDispatcher.request2);
      break;
    case 2131034131:
      String str = UiConstants.cancelMessage;
      runOnUiThread(new SplashMessageDialogTask(this, str));
      break;
    default:
      break;
    }
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramKeyEvent.getKeyCode() == 4)
    {
      showDialog(0);
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  protected void onDestroy()
  {
    splashHandler = null;
    super.onDestroy();
  }

  @Override
  public final void onResult(UserSession paramSingleResponse)
  {
    InitRequest localInitRequest = (InitRequest)paramSingleResponse;
    SplashActivity.handler.post(new SplashStatusRunnable(this, localInitRequest));
    File localFile = new File(getDir("yde_" + UiConstants.markerName, 0).getAbsolutePath() + "/" + UiConstants.markerName);
    try
    {
      localFile.createNewFile();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  @Override
  public final void onResponse(UserSession paramSingleResponse)
  {
    dismissDialogs();
    startActivity(new Intent(this, CertificationActivity.class));
  }

  // Shows the order details page with the confirm and cancel buttons
  public static void buildOrderView(SplashActivity paramSplashActivity)
  {
    if (orderInfo == null)
      orderInfo = new OrderInfo();
    paramSplashActivity.orderDetails[0] = orderInfo.displayName;
    paramSplashActivity.orderDetails[1] = orderInfo.merchantOrderId;
    paramSplashActivity.orderDetails[2] = CommonUtil.formatAmount(orderInfo.orderAmount);
    paramSplashActivity.orderDetails[3] = CommonUtil.formatDateTime(orderInfo.merchantOrderTime);
    LinearLayout localLinearLayout1 = new LinearLayout(paramSplashActivity);
    localLinearLayout1.setOrientation(1);
    localLinearLayout1.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    localLinearLayout1.setBackgroundColor(UiConstants.pageBackgroundColor);
    localLinearLayout1.addView(ViewFactory.createTitleBar(paramSplashActivity, UiConstants.orderPageTitle));

    ScrollView localScrollView = new ScrollView(paramSplashActivity);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams1.bottomMargin = UiConstants.scrollBottomMargin;
    localScrollView.setLayoutParams(localLayoutParams1);
    localScrollView.setBackgroundColor(UiConstants.pageBackgroundColor);
    localScrollView.setVerticalFadingEdgeEnabled(false);

    LinearLayout localLinearLayout2 = new LinearLayout(paramSplashActivity);
    localLinearLayout2.setOrientation(1);
    localLinearLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

    LinearLayout localLinearLayout3 = new LinearLayout(paramSplashActivity);
    localLinearLayout3.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, UiConstants.cardTitleHeight);
    localLayoutParams2.setMargins(UiConstants.contentLeftMargin, 0, UiConstants.contentRightMargin, 0);
    localLayoutParams2.topMargin = CommonUtil.dpToPx(10.0F);
    localLinearLayout3.setLayoutParams(localLayoutParams2);
    TextView localTextView2 = new TextView(paramSplashActivity);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -1);
    localLayoutParams3.leftMargin = UiConstants.cardTitleTextMargin;
    localTextView2.setLayoutParams(localLayoutParams3);
    localTextView2.setText(UiConstants.orderPageTitle);
    localTextView2.setGravity(16);
    localTextView2.setTextColor(UiConstants.titleTextColor);
    localTextView2.setTextSize(20.0F);
    localLinearLayout3.addView(localTextView2);

    LinearLayout localLinearLayout4 = new LinearLayout(paramSplashActivity);
    localLinearLayout4.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams4.setMargins(UiConstants.contentLeftMargin, 0, UiConstants.contentRightMargin, 0);
    localLinearLayout4.setLayoutParams(localLayoutParams4);
    localLinearLayout4.setOrientation(1);
    int k = Color.rgb(64, 64, 65);
    // One row per order field: label and value
    for (int m = 0; m < 6; m++)
    {
      LinearLayout localLinearLayout5 = new LinearLayout(paramSplashActivity);
      LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-1, -2);
      localLinearLayout5.setLayoutParams(localLayoutParams5);
      localLinearLayout5.setOrientation(0);
      TextView localTextView4 = new TextView(paramSplashActivity);
      String str = UiConstants.orderFieldLabels[m] + ":";
      localTextView4.setText(str);
      localTextView4.setGravity(16);
      localTextView4.setSingleLine();
      localTextView4.setTextColor(k);
      localTextView4.setTextSize(15.0F);
      LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-2, CommonUtil.dpToPx(25.0F));
      localLayoutParams6.leftMargin = UiConstants.mediumMargin;
      localTextView4.setLayoutParams(localLayoutParams6);
      localLinearLayout5.addView(localTextView4);
      TextView localTextView3 = new TextView(paramSplashActivity);
      if (m == 2)
        localTextView3.setTextColor(-65536);
      else
        localTextView3.setTextColor(k);
      localTextView3.setText(paramSplashActivity.orderDetails[m]);
      localTextView3.setGravity(16);
      localTextView3.setTextSize(15.0F);
      LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-2, -2);
      localLayoutParams8.leftMargin = UiConstants.valueLeftMargin;
      localTextView3.setLayoutParams(localLayoutParams8);
      localLinearLayout5.addView(localTextView3);
      localLinearLayout4.addView(localLinearLayout5);
    }
    LinearLayout localLinearLayout6 = new LinearLayout(paramSplashActivity);
    localLinearLayout6.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
    LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams9.setMargins(UiConstants.contentLeftMargin, 0, UiConstants.contentRightMargin, 0);
    localLinearLayout6.setLayoutParams(localLayoutParams9);

    localLinearLayout2.addView(localLinearLayout3);
    localLinearLayout2.addView(localLinearLayout4);
    localLinearLayout2.addView(localLinearLayout6);
    LinearLayout localLinearLayout7 = new LinearLayout(paramSplashActivity);
    LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(-1, -1);
    localLayoutParams10.setMargins(UiConstants.contentLeftMargin, 0, UiConstants.contentRightMargin, 0);
    localLayoutParams10.topMargin = CommonUtil.dpToPx(10.0F);
    localLinearLayout7.setLayoutParams(localLayoutParams10);
    Drawable localDrawable4 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
    Drawable localDrawable5 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
    UpompButton localUpompButton2 = new UpompButton(paramSplashActivity, localDrawable5, localDrawable4, localDrawable4);
    localUpompButton2.setId(2131034130);
    localUpompButton2.setOnClickListener(paramSplashActivity);
    localUpompButton2.setTextColor(UiConstants.titleTextColor);
    localUpompButton2.setText(UiConstants.confirmButtonText);
    localUpompButton2.setTextSize(18.0F);
    LinearLayout.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(-1, UiConstants.buttonHeight, 1.0F);
    localLayoutParams11.rightMargin = UiConstants.buttonSpacing;
    localUpompButton2.setLayoutParams(localLayoutParams11);

    Drawable localDrawable6 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
    Drawable localDrawable7 = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
    UpompButton localUpompButton3 = new UpompButton(paramSplashActivity, localDrawable7, localDrawable6, localDrawable6);
    localUpompButton3.setOnClickListener(paramSplashActivity);
    localUpompButton3.setText(UiConstants.cancelButtonText);
    localUpompButton3.setTextColor(UiConstants.titleTextColor);
    localUpompButton3.setId(2131034131);
    LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(-1, UiConstants.buttonHeight, 1.0F);
    localLayoutParams12.leftMargin = UiConstants.buttonSpacing;
    localUpompButton3.setLayoutParams(localLayoutParams12);
    localUpompButton3.setTextSize(18.0F);

    localLinearLayout7.addView(localUpompButton2);
    localLinearLayout7.addView(localUpompButton3);

    localLinearLayout2.addView(localLinearLayout7);
    LinearLayout localLinearLayout8 = new LinearLayout(paramSplashActivity);
    LinearLayout.LayoutParams localLayoutParams13 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams13.setMargins(UiConstants.contentLeftMargin, UiConstants.mediumMargin, UiConstants.contentRightMargin, 0);
    localLinearLayout8.setLayoutParams(localLayoutParams13);
    localLinearLayout8.setOrientation(1);
    ImageView localImageView1 = new ImageView(paramSplashActivity);
    localImageView1.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
    localImageView1.setLayoutParams(new LinearLayout.LayoutParams(-1, UiConstants.tipsTitleHeight));
    localLinearLayout8.addView(localImageView1);

    LinearLayout localLinearLayout10 = new LinearLayout(paramSplashActivity);
    localLinearLayout10.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));
    TextView localTextView8 = new TextView(paramSplashActivity);
    localTextView8.setTextSize(14.0F);
    localTextView8.setTextColor(Color.rgb(102, 102, 102));
    LinearLayout.LayoutParams localLayoutParams16 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams16.setMargins(UiConstants.mediumMargin, 0, UiConstants.mediumMargin, 0);
    localTextView8.setLayoutParams(localLayoutParams16);
    localTextView8.setText("        " + UiConstants.tipsText);
    localLinearLayout10.addView(localTextView8);
    localLinearLayout8.addView(localLinearLayout10);

    ImageView localImageView2 = new ImageView(paramSplashActivity);
    localImageView2.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
    localLinearLayout8.addView(localImageView2);
    localLinearLayout2.addView(localLinearLayout8);
    localScrollView.addView(localLinearLayout2);
    localLinearLayout1.addView(localScrollView);
    paramSplashActivity.setContentView(localLinearLayout1);
    paramSplashActivity.addContentView(paramSplashActivity.rootLayout, new ViewGroup.LayoutParams(-1, -2));
  }

  @Override
  public final void onTrade(UserSession paramSingleResponse)
  {
    showConfirm();
  }

  @Override
  public final void postStatus(String paramString1, String paramString2)
  {
    if (paramString1.equals("3008"))
    {
      SettingsStore.setPreference(UserSession.ATTR_KEYBOARD, "");
      UserSession.clearKeyboardData();
      showConfirm();
      return;
    }
    super.postStatus(paramString1, paramString2);
  }

}
