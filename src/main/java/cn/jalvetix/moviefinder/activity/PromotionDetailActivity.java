/*
 * Shows one promotion's title, text, banner image and link, and lets the user share it. launch
 * copies the fields of a NoticeItem into intent extras under PromotionListActivity's key
 * constants. onCreate reads them back in intiData, and intiView binds them to the views. The share
 * button sends the promotion text and link together through the social sharing service.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ImageLoader;
import cn.jalvetix.moviefinder.model.item.NoticeItem;

import com.umeng.api.sns.UMSnsService;

public class PromotionDetailActivity extends Activity implements View.OnClickListener {
     
    private TextView promotionName;
    private TextView promotionContent;
    private ImageView promotionImage;
    private TextView promotionLink;

    private Button sharePromotionButton;
    
    private String mPromotionName;
    private String mPromotionContent;
    private String mPromotionImageUrl;
    private String mPromotionLink;
    private ImageLoader mImageLoader;
    
    /**
     * Only plain strings travel in the intent, so this screen shows the values as they were at
     * launch and never sees later changes to the item.
     */
    public static void launch(Activity startingActivity, NoticeItem item) {
        Intent intent = new Intent(startingActivity, PromotionDetailActivity.class);
        intent.putExtra(PromotionListActivity.TAG_NOTICETITLE, item.getName());
        intent.putExtra(PromotionListActivity.TAG_NOTICECONTENT, item.getDescription());
        intent.putExtra(PromotionListActivity.TAG_NOTICEBANNERURL, item.getBannerUrl());
        intent.putExtra(PromotionListActivity.TAG_NOTICELINK, item.getLink());
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.promotion_detail_view);

        // intiView calls intiData first, because the image loader and the four strings must be set
        // before any view is filled.
        intiView();
    }
    
    @Override
    public void onResume() {
        super.onResume();

        if ("release".equals("release")) {
            UmengUtil.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if ("release".equals("release")) {
            UmengUtil.onPause(this);
        }
    }

    private void intiView() {
        intiData();

        promotionName = (TextView) findViewById(R.id.promotion_head_title);
        promotionName.setText(mPromotionName);
        promotionContent = (TextView) findViewById(R.id.promotion_content);
        promotionContent.setText(mPromotionContent);
        promotionImage = (ImageView) findViewById(R.id.promotion_banner_imageview);
        // The image view is tagged with the URL it is about to receive before the load is
        // requested, which ties that view to this URL.
        promotionImage.setTag(mPromotionImageUrl);
        mImageLoader.imageLoad(mPromotionImageUrl, promotionImage, false, false);
        promotionLink = (TextView) findViewById(R.id.promotion_link);
        promotionLink.setText(mPromotionLink);
        sharePromotionButton = (Button) findViewById(R.id.share_promotion_button);
        sharePromotionButton.setOnClickListener(this);
    }

    private void intiData() {
        mImageLoader = ImageLoader.getInstance(this.getApplicationContext());

        // An extra is null when the item field was null or the activity was started some other
        // way; setText shows null as empty text.
        mPromotionName = getIntent().getStringExtra(PromotionListActivity.TAG_NOTICETITLE);
        mPromotionContent = getIntent().getStringExtra(PromotionListActivity.TAG_NOTICECONTENT);
        mPromotionImageUrl = getIntent().getStringExtra(PromotionListActivity.TAG_NOTICEBANNERURL);
        mPromotionLink = getIntent().getStringExtra(PromotionListActivity.TAG_NOTICELINK);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.share_promotion_button:
            // Example: content "Half price" and link "x" share as "Half price", a newline, then
            // "x"; string concatenation turns a missing value into the text "null".
            String sharedContent = mPromotionContent + "\n" + mPromotionLink;
            UMSnsService.share(this, sharedContent, null);
            break;

        default:
            break;
        }
    }
}
