/*
 * Fetches the address of the help page from a service and then shows that page in an embedded
 * browser. onCreate starts the request with the user id. The network layer calls onDataParse to
 * parse the XML reply into a QAAdapter, and then calls onHttpDownLoadDone with the result. Only a
 * "Success" result with code "0" leads to initView, which loads the URL; any other outcome hides
 * the loading view and shows the error tip. The stored task id keeps callbacks for other tasks
 * from being handled.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.param.MFQAParams;
import cn.jalvetix.moviefinder.model.parser.MFQAParser;
import cn.jalvetix.moviefinder.model.parser.adapter.QAAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

//常见问题问答
public class QuestionAndAnswerActivity extends Activity implements NetworkManager.OnDataParseListener, 
                                            NetworkManager.OnHttpDownloadListener {
    private MovieFinderApp mApp;
    private TextView headTitle;
    private WebView webView;
    private View loadingView;
    private TextView errNotice;
    private String uid;
    private BasicSimpleService QAService;
    private QAAdapter adapter;
    
    /**
     * Stays -1 until getQAUrl stores the id returned by the service; callbacks with a different id
     * are ignored.
     */
    private int QuestionAndAnswerTaskId = -1;
    /**
     * Set only from the parsed reply, so initView must not run before onHttpDownLoadDone has
     * filled it.
     */
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        mApp = (MovieFinderApp) getApplication();
        uid = mApp.getUID();
        
        headTitle = (TextView) findViewById(R.id.more_head_title);
        headTitle.setText(R.string.normal_qa);
        
        loadingView = findViewById(R.id.loading);
        errNotice = (TextView)findViewById(R.id.error_tip);
        errNotice.setVisibility(View.GONE);
        getQAUrl();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if ("release".equals("release")) {
            UmengUtil.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        if ("release".equals("release")) {
            UmengUtil.onPause(this);
        }
    }
    
    private void initView() {
        errNotice.setVisibility(View.GONE);
        // The web view is set up only once the URL is known.
        webView = (WebView)findViewById(R.id.web_browser);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps followed links inside this view.
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingView.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });
    }
    
    private void getQAUrl() {
        if(QAService == null) {
            // Argument 8 yields the service that the cast expects; it is created once and kept.
            QAService = (BasicSimpleService)ServiceFactory.instant().
                           createService(8);
        }
        MFQAParams params = new MFQAParams(uid);
        // This activity is passed in both listener roles, so both parsing and completion come back
        // here.
        QuestionAndAnswerTaskId = QAService.getDataFromService(params, this, this);
    }

    @Override
    public void onHttpDownLoadDone(int taskid, String result) {
        if(QuestionAndAnswerTaskId == taskid) {
            if("Success".equals(result)) {
                // adapter was filled by onDataParse for this task; a "Success" result relies on
                // that parse having run first, and adapter would be null here otherwise.
                if("0".equals(adapter.getCode())) {
                    url = adapter.getQAUrl();
                    initView();
                }else {
                    loadingView.setVisibility(View.GONE);
                    errNotice.setVisibility(View.VISIBLE);
                }
            }else {
                loadingView.setVisibility(View.GONE);
                errNotice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String onDataParse(int id, InputStream stream) {
        String parseResult = null;
        
        if(QuestionAndAnswerTaskId == id) {
            // A new adapter is made for each parse, so values from an earlier reply do not carry
            // over.
            adapter = new QAAdapter();
            try {
                Xml.parse(stream, Xml.Encoding.UTF_8,
                        new MFQAParser(adapter));

                parseResult = "Success";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        return parseResult;
    }

}
