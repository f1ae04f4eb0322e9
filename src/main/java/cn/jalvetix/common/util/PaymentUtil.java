/*
 * Fetches payment details for an order from a service, parses the XML reply into a PaymentAdapter,
 * then starts one of several payment flows chosen by the channel code in that reply. pay() stores
 * the order fields and sends the request. The network layer calls back into onDataParse, which
 * fills the adapter and returns "Success", and onHttpDownLoadDone, which dispatches by channel
 * only when its result equals that string. Results return by three routes: mHandler for the
 * channel-3 payer's message, yidaComplete after the UPOMP flow, and dallaNexComplete from the
 * caller's onActivityResult with request code 8888. Each success shows a toast and launches
 * PayCompleteActivity with the "tid" extra of the current activity's intent.
 */
package cn.jalvetix.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.activity.PayCompleteActivity;
import cn.jalvetix.moviefinder.alipay.BaseHelper;
import cn.jalvetix.moviefinder.alipay.MobileSecurePayHelper;
import cn.jalvetix.moviefinder.alipay.MobileSecurePayer;
import cn.jalvetix.moviefinder.alipay.ResultChecker;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.param.MFGetPaymentInformationParam;
import cn.jalvetix.moviefinder.model.parser.MFPaymentInformationParser;
import cn.jalvetix.moviefinder.model.parser.adapter.PaymentAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import com.dallanex.creditcard.android.WelcomeActivity;
import com.unionpay.upomp.yidatec.controller.UPOMP;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;

public class PaymentUtil
        implements NetworkManager.OnHttpDownloadListener, NetworkManager.OnDataParseListener {

    /**
     * Returns a new object on every call, so each payment has its own state; the caller must keep
     * this object to route later results to yidaComplete or dallaNexComplete, since those use the
     * activity stored by pay().
     */
    public static PaymentUtil instance() {
        return new PaymentUtil();
    }

    /**
     * Must run before any completion method, because they dereference mContext set here; all
     * arguments go into fields that getPayInformation puts into the request along with the app's
     * UID.
     */
    public void pay(Activity context, OnPayListener listener,
                    MovieFinderApp application, String point, String price, String oid,
                    String payChannel) {// 支付操作配置入口
        mContext = context;
        mListener = listener;
        mApp = application;
        mPoint = point;
        mPrice = price;
        this.oid = oid;
        mChannel = payChannel;
        getPayInformation();
    }


    /**
     * Interface to notify the context to update the progress
     *
     */
    public interface OnPayListener {
        /**
         * showLoading is called as the request starts, endLoading when any download finishes
         * whatever its outcome, and payComplete only when the reply names channel "0", which
         * starts no outside payment flow.
         */
        void showLoading();

        void endLoading();

        void payComplete();

    }

    private Activity mContext;

    /**
     * Turns a dialog cancel into a back-key press on the activity, passing a null KeyEvent, so the
     * activity's onKeyDown must accept a null event.
     */
    public static class AlixOnCancelListener implements
            DialogInterface.OnCancelListener {
        Activity mcontext;

        public AlixOnCancelListener(Activity context) {
            mcontext = context;
        }

        public void onCancel(DialogInterface dialog) {
            mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }

    private OnPayListener mListener;
    private MovieFinderApp mApp;

    /**
     * Stays -1 until a request is sent; both network callbacks compare their id with it and ignore
     * other tasks reported to this listener.
     */
    private int mGetPaymentInformationTaskId = -1;
    private BasicSimpleService paymentService;
    private String mPoint;
    private String mPrice;
    private String oid;
    private PaymentAdapter mPaymentAdapter;
    /**
     * -1 until a reply is dispatched, then 0 to 3 by the channel the server returned; mChannel
     * below is only the channel the caller asked for.
     */
    private int mPayChannel = -1;
    private String mChannel = null;

    /**
     * Shown while the channel-3 payer runs and closed when mHandler receives its result.
     */
    private ProgressDialog mProgress = null;
    /**
     * Created when PaymentUtil is constructed, so it runs on that thread's looper; it handles only
     * what == 1, the code aliPay passes to MobileSecurePayer.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    // 处理支付结果
                    case 1: {
                        closeProgress();

                        try {
                            // 获取交易状态码，具体状态代码请参看文档
                            String memo = "memo="; // 描述信息的key
                            String resultStatus = "resultStatus={";
                            // Cuts the text between "resultStatus={" and "};memo="; for
                            // "resultStatus={9000};memo={ok};result={x}" this gives "9000", and
                            // the memo cut below gives "{ok}" with its braces kept.
                            int imemoStart = strRet.indexOf(resultStatus);
                            imemoStart += resultStatus.length();
                            int imemoEnd = strRet.indexOf("};memo=");
                            resultStatus = strRet.substring(imemoStart, imemoEnd);

                            // 解析描述值
                            memo = "memo=";
                            imemoStart = strRet.indexOf(memo);
                            imemoStart += memo.length();
                            imemoEnd = strRet.indexOf(";result=");
                            memo = strRet.substring(imemoStart, imemoEnd);

                            // 通过ResultChecker对象获取支付结果，判断交易状态
                            ResultChecker resultChecker = new ResultChecker(
                                    strRet);

                            // Success needs both the status "9000" and a "true" from
                            // ResultChecker, compared without case; any other pair shows the
                            // check_sign_failed dialog.
                            if ("9000".equals(resultStatus)
                                    && "true".equalsIgnoreCase(resultChecker.getSuccess()))// 交易成功
                            {
                                Toast.makeText(mContext, memo, Toast.LENGTH_LONG)
                                        .show();
								// The order id is read from the intent of the activity passed to
								// pay(), not from any field of this class.
								String tid = mContext.getIntent().getStringExtra("tid");
								PayCompleteActivity.launch(mContext,tid);

                            } else // 支付失败
                            {
                                BaseHelper.showDialog(
                                        mContext,
                                        "提示",
                                        mContext.getResources()
                                                .getString(R.string.check_sign_failed),
                                        android.R.drawable.ic_dialog_alert);
                            }
                        } catch (Exception e) {
                            // Any failure while cutting the string, such as a missing marker
                            // making substring throw, shows the raw result text in a dialog
                            // instead.
                            e.printStackTrace();
                            BaseHelper.showDialog(mContext, "提示", strRet,
                                    R.drawable.infoicon);
                        }
                    }
                    break;
                }

                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Reads the result XML that UPOMP holds after its flow and takes its respCode; only "0000"
     * counts as success. If parsing throws, respCode stays "" and the failure toast is shown.
     */
    public void yidaComplete() {
        String result = UPOMP.getPayResult();
        String respCode = "";
        try {
            respCode = parseXML(new ByteArrayInputStream(result.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (respCode.equals("0000")) {
            Toast.makeText(mContext, R.string.trade_success, Toast.LENGTH_SHORT)
                    .show();
			String tid = mContext.getIntent().getStringExtra("tid");
			PayCompleteActivity.launch(mContext,tid);

        } else {
            Toast.makeText(mContext, R.string.trade_fail, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void dallaNexComplete(int requestCode, int resultCode) {
        // 8888 matches the request code used by dallanex(); resultCode 0 is success, 1 is failure,
        // and any other value shows nothing.
        if (requestCode == 8888) {

            if (resultCode == 0) {
                Toast.makeText(mContext, R.string.trade_success,
                        Toast.LENGTH_SHORT).show();
				String tid = mContext.getIntent().getStringExtra("tid");
				PayCompleteActivity.launch(mContext,tid);

            } else if (resultCode == 1) {
                Toast.makeText(mContext, R.string.trade_fail, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /**
     * Starts the UPOMP SplashActivity with the reply's XML message under "xml" and a constant
     * "sign" string; the result is collected later through yidaComplete.
     */
    private void yidaPay() {

        Intent intent = new Intent(mContext,
                SplashActivity.class);
        Bundle mBundle = new Bundle();
        String xml = mPaymentAdapter.getXmlMessage();
        mBundle.putString("xml", xml);
        mBundle.putString(
                "sign",
                "358E9DA900BBB4E0673F96643BD07FB38921E9099AAC493C27B9B18CFDFA725E737CB92A20129858A4E1E6DDC767E197FB102485ECBC8C81120C34AB4A91B62A285B05523B8711DDF5A9C1E868AEAA19F865AD98F4C6EF288ACDA1DBF162E7B24271577D0902468B666998D799B6B1C29B6C784AFCCF7BA817912F5C21A096A7D62DDBFCEB451B8F19A7BC78735130CB656D4DB854DA32488ABFB98D8F6ACE2ECBC84E6C00C20F0D7F39DC0784FB3E3EF42634537DF4241EE379F83212C9C12F1E42120D3FF6F1DC6587BD0BF4334E7CDF73D62F1C5DBECE3B1D74879038924A94F062E9ECC80BDF854FEE8F46FD631746A38098EBD88C99BE69D8BCC449BF129EB7ADBD39ED0EBDC00D864F7FA3DF18D8D3022F08063BB359C3B0B208456A6F6C8177FF86FC039C8C973EC4844A1F66A424517DD439933DE3B1487E507BDCA3D4375D22F6055735FD4762CC7C9A2F8A6DC69BD1B42C3F0C");
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    /**
     * 联动优势
     *
     */
    private void dallanex() {
        // Hands the reply's token and trade number to the external activity; its result reaches
        // this class only if the caller forwards onActivityResult to dallaNexComplete.
        Intent intent = new Intent(mContext,
                WelcomeActivity.class);
        intent.putExtra("token", mPaymentAdapter.getToken());
        intent.putExtra("tradNo", mPaymentAdapter.getTradeNo());
        mContext.startActivityForResult(intent, 8888);

    }

    /**
     * 阿里支付
     */
    private void aliPay() {
        // Proceeds only when detectMobile_sp reports the payer present, otherwise nothing happens
        // and no message is shown; any exception here shows remote_call_failed.
        try {
            MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
                    mContext);
            boolean isMobile_spExist = mspHelper.detectMobile_sp();

            if (isMobile_spExist) {
                MobileSecurePayer msp = new MobileSecurePayer();
                boolean bRet = msp.pay(mPaymentAdapter.getAlipayContent(),
                        mHandler, 1, mContext);
                if (bRet) {
                    // Closes any earlier dialog before the field is replaced, so no dialog is left
                    // showing without a reference; the new one appears only when pay() accepted
                    // the request.
                    closeProgress();
                    mProgress = BaseHelper.showProgress(mContext, null, "正在支付",
                            false, true);
                }
            }
        } catch (Exception e) {
            Toast.makeText(mContext,
                    R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calling it twice is harmless: the field is nulled after dismiss, so the second call does
     * nothing, and dismiss errors are only printed.
     */
    void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步支付信息 请求
     */
    private void getPayInformation() {
        mListener.showLoading();
        // The service is created once with id 8 and reused by later requests on the same instance.
        if (paymentService == null) {
            paymentService = (BasicSimpleService) ServiceFactory
                    .instant().createService(8);
        }
        // The returned task id is kept so both callbacks can recognise the reply to this request.
        mGetPaymentInformationTaskId = paymentService.getDataFromService(
                new MFGetPaymentInformationParam(mApp.getUID(), oid, mChannel,
                        mPrice, mPoint), this, this);
    }

    private void getPayInformationFailed() {

        Toast.makeText(mContext, R.string.pay_failed,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the text of the last respCode element, matched without case, seen before the closing
     * upomp tag, or "" if there is none; "<upomp><respCode>0000</respCode></upomp>" gives "0000".
     */
    private static String parseXML(InputStream is) throws Exception {

        String respCode = "";

        XmlPullParser parser = Xml.newPullParser();	//由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(is, "utf-8");	//设置输入流 并指明编码方式

        int eventType = parser.getEventType();

        boolean out = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (out)
                break;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("respCode")) {
                        respCode = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String name1 = parser.getName();
                    // Stopping here means nothing after the upomp element is read, even a later
                    // respCode.
                    if (name1.equalsIgnoreCase("upomp")) {
                        out = true;// 当到upomp结束的时候，已不需要后面的数据
                    }
                    break;
            }
            eventType = parser.next();
        }

        return respCode;
    }

    /**
     * Handles only the payment task: a fresh adapter is filled on each call, and an IO or SAX
     * error leaves the result null, which onHttpDownLoadDone treats as a failure.
     */
    @Override
    public String onDataParse(int id, InputStream is) {
        String result = null;
        if (id == mGetPaymentInformationTaskId) {
            mPaymentAdapter = new PaymentAdapter();
            try {
                Xml.parse(is, Xml.Encoding.UTF_8, new MFPaymentInformationParser(mPaymentAdapter));
                result = "Success";

            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onHttpDownLoadDone(int taskId, String result) {
        // Runs for every task id, before the id check, so the loading state always ends.
        mListener.endLoading();
        if (taskId == mGetPaymentInformationTaskId) {
            if ("Success".equals(result)) {
                // Code "0" marks a usable reply; channel "0" completes at once, "1" to "3" start
                // an outside flow, and any other channel with code "0" starts nothing, shows no
                // error and leaves mPayChannel as it was.
                if (mPaymentAdapter.getCode().equals("0")) {
                    if (mPaymentAdapter.getChannel().equals("0")) {
                        mPayChannel = 0;
                        mListener.payComplete();
                    } else if (mPaymentAdapter.getChannel().equals("1")) {
                        mPayChannel = 1;
                        dallanex();
                    } else if (mPaymentAdapter.getChannel().equals("2")) {
                        mPayChannel = 2;
                        yidaPay();
                    }
                    // A separate if rather than else-if, but the channel strings differ, so at
                    // most one branch runs.
                    if (mPaymentAdapter.getChannel().equals("3")) {
                        mPayChannel = 3;
                        aliPay();
                    }
                } else {
                    // 数据请求错误
                    getPayInformationFailed();
                }
            } else {
                // 当返回的result不为Success时
                getPayInformationFailed();
            }
        }
    }

    /**
     * Returns -1 until a reply with code "0" and a known channel has been dispatched.
     */
    public int getPayChannel() {
        return mPayChannel;
    }
}
