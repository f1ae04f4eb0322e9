/*
 * Lists recommended apps under two tab buttons and lets the user download one after a confirmation
 * dialog. onCreate builds the views, shows a loading view and starts a request through a service
 * from ServiceFactory; onDataParse fills two ItemAdapters from the XML response, and
 * onHttpDownLoadDone hides the loading view and either calls initializeData or shows a notice.
 * initializeData copies each item into a HashMap row keyed by the TAG_ constants and binds both
 * lists, with only the first visible at first. Confirming a row's dialog hands its name and URL to
 * UpdateApp, whose updateEnd callback closes that dialog.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.UpdateApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ImageLoader;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.AppRecommendationItem;
import cn.jalvetix.moviefinder.model.item.adapter.ListviewAdapter;
import cn.jalvetix.moviefinder.model.param.MFAppRecommendationParams;
import cn.jalvetix.moviefinder.model.parser.MFAppRecommendationParser;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.SAXException;

public class AppRecommendationActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetworkManager.OnDataParseListener,
        NetworkManager.OnHttpDownloadListener, UpdateApp.OnUpdateAppListener {

	/**
	 * Keys of each row HashMap; four of them are bound to views through from/to, while TAG_APPURL
	 * is only read back when a download is confirmed.
	 */
	public static final String TAG_APPLOGO = "Applogo";

	public static final String TAG_APPNAME = "AppName";

	public static final String TAG_APPDESC = "AppDesc";

	public static final String TAG_APPPRICE = "AppPrice";

	public static final String TAG_APPURL = "AppUrl";

	private TextView appRecommendationHeadTitle;

	private Button darenAppButton;

	private Button otherAppButton;

	private ListView darenAppListview;

	private ListView otherAppListview;

	private TextView noAppNoticeInfo;

	private View noDataShowView;

    private View downloadAppDataView;

	private BasicSimpleService mAppRecommendationService;

	/**
	 * Parallel to to: the key at index i fills the view id at index i, e.g. TAG_APPPRICE fills
	 * R.id.app_price, so both arrays must keep the same length and order.
	 */
	private String[] from =  { TAG_APPLOGO, TAG_APPNAME, TAG_APPPRICE, TAG_APPDESC};

	private int[] to = { R.id.app_mark, R.id.app_name, R.id.app_price, R.id.app_desc };

	private ItemAdapter<AppRecommendationItem> mDarenAppAdapter;

	/**
	 * Item counts cached by initializeData; they stay 0 until a successful response, so a tab
	 * click before then shows the no-content notice.
	 */
	private int mDarenAppAdapterSize;

	private ItemAdapter<AppRecommendationItem> mOtherAppAdapter;

	private int mOtherAppAdapterSize;

	private ListviewAdapter mDarenListAdapter;

	private ListviewAdapter mOtherListAdapter;

	/**
	 * Id returned by getDataFromService; both network callbacks ignore any id that does not match
	 * it, and -1 means no request has been made.
	 */
	private int downloadAppTaskId = -1;

	private UpdateApp mUpdateApp;
		
	/**
	 * Rows are added in the same order as the adapters' item lists, so a ListView position indexes
	 * straight into these when a download is confirmed.
	 */
	private List<HashMap<String, Object>> mDarenAppList = new ArrayList<HashMap<String, Object>>();

	private List<HashMap<String, Object>> mOtherAppList = new ArrayList<HashMap<String, Object>>();

	private ImageLoader mImageLoader;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_recommendation_listview);

		initializeView();

		showLoadingView();

		downloadAppData();
	}

    @Override
    public void onResume() {
        super.onResume();
        if("release".equals("release")) {
        	UmengUtil.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if("release".equals("release")) {
        	UmengUtil.onPause(this);
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only this activity's reference to the loader.
		mImageLoader = null;
	}

	private void initializeView() {
		Context context = getApplicationContext();
		mImageLoader = ImageLoader.getInstance(context);

        noDataShowView = this.findViewById(R.id.no_app_info_view);
        noDataShowView.setVisibility(View.GONE);

		appRecommendationHeadTitle = (TextView) this.findViewById(R.id.more_head_title);
		appRecommendationHeadTitle.setText(R.string.app_recommend_bar_title_text);

        downloadAppDataView = this.findViewById(R.id.loading_app_recommendation_data);

        darenAppListview = (ListView) this.findViewById(R.id.daren_app_listview);
		darenAppListview.setDividerHeight(0);
		
		otherAppListview = (ListView) this.findViewById(R.id.other_app_listview);
		otherAppListview.setDividerHeight(0);
	    // Only the first tab's list starts visible; the second shows when its button is clicked.
	    otherAppListview.setVisibility(View.GONE);

		darenAppButton = (Button) this.findViewById(R.id.daren_app_list_button);
		darenAppButton.setOnClickListener(this);

		otherAppButton = (Button) this.findViewById(R.id.other_app_list_button);
		otherAppButton.setOnClickListener(this);

		noAppNoticeInfo = (TextView) this.findViewById(R.id.no_app_content);
	}

	private void initializeData() {		    
		// Needs both adapters created by onDataParse; onHttpDownLoadDone calls this only when
		// parsing returned "Success" and both codes are "0".
		mDarenAppAdapterSize = mDarenAppAdapter.size();
		mOtherAppAdapterSize = mOtherAppAdapter.size();

		if (mDarenAppAdapterSize != 0) {
			for (int i = 0; i < mDarenAppAdapterSize; i++) {
				AppRecommendationItem darenItem = (AppRecommendationItem) mDarenAppAdapter.getList().get(i);
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				hashmap.put(TAG_APPLOGO, darenItem.getLogoUrl());
				hashmap.put(TAG_APPNAME, darenItem.getName());
				hashmap.put(TAG_APPDESC, darenItem.getDescription());
				hashmap.put(TAG_APPURL, darenItem.getAppUrl());
				// A price of exactly "0" shows the localized free text; any other string, e.g.
				// "1.99", is shown as given, and a null price also takes the else branch.
				if ("0".equals(darenItem.getPrice())) {
				    hashmap.put(TAG_APPPRICE, getText(R.string.free).toString());
				} else {
				    hashmap.put(TAG_APPPRICE, darenItem.getPrice());
				}
				mDarenAppList.add(hashmap);
			}
			mDarenListAdapter = new ListviewAdapter(this,
					mDarenAppList, R.layout.app_recommendation_item,
					from, to, mImageLoader);
			darenAppListview.setAdapter(mDarenListAdapter);
			darenAppListview.setOnItemClickListener(this);		
			darenAppListview.setVisibility(View.VISIBLE);
			noDataShowView.setVisibility(View.GONE);
		} else {
		    // The visibility check keeps the notice from being set again when it is already shown.
		    if (noDataShowView.getVisibility() == View.GONE) {
		        noDataShowView.setVisibility(View.VISIBLE);
		        noAppNoticeInfo.setText(R.string.no_app_content_notice);
		        darenAppListview.setVisibility(View.GONE);
			    otherAppListview.setVisibility(View.GONE);
		    }
		}

		// No else here: an empty second list leaves its ListView without an adapter, and a click
		// on its tab shows the notice because mOtherAppAdapterSize is 0.
		if (mOtherAppAdapterSize != 0) {
			for (int i = 0; i < mOtherAppAdapterSize; i++) {
				AppRecommendationItem OtherItem = (AppRecommendationItem) mOtherAppAdapter
						.getList().get(i);
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				hashmap.put(TAG_APPLOGO, OtherItem.getLogoUrl());
				hashmap.put(TAG_APPNAME, OtherItem.getName());
				hashmap.put(TAG_APPDESC, OtherItem.getDescription());
				hashmap.put(TAG_APPURL, OtherItem.getAppUrl());
                if ("0".equals(OtherItem.getPrice())) {
                    hashmap.put(TAG_APPPRICE, getText(R.string.free).toString());
                } else {
                    hashmap.put(TAG_APPPRICE, OtherItem.getPrice());
                }
				mOtherAppList.add(hashmap);
			}
			mOtherListAdapter = new ListviewAdapter(this,
					mOtherAppList, R.layout.app_recommendation_item,
					from, to, mImageLoader);
			otherAppListview.setAdapter(mOtherListAdapter);
			otherAppListview.setOnItemClickListener(this);
		}
	}

	private void downloadAppData() {
		if (mAppRecommendationService == null) {
			// Created once and reused if another request is made.
			mAppRecommendationService = (BasicSimpleService) ServiceFactory.instant()
					.createService(8);
		}
		MFAppRecommendationParams params = new MFAppRecommendationParams();
		// The activity passes itself as both parse and download listener, so onDataParse and
		// onHttpDownLoadDone both see this task id.
		downloadAppTaskId = mAppRecommendationService.getDataFromService(params, this, this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.daren_app_list_button: 
				// Swaps the two button backgrounds so the clicked tab looks selected.
				darenAppButton.setBackgroundResource(R.drawable.selected_day);
				otherAppButton.setBackgroundResource(R.drawable.not_selected_day);
				// With no items the notice replaces both lists, and break skips the list switch
				// below.
				if (mDarenAppAdapterSize == 0) {
				    if (noDataShowView.getVisibility() == View.GONE) {
				        darenAppListview.setVisibility(View.GONE);
				        otherAppListview.setVisibility(View.GONE);
				        noDataShowView.setVisibility(View.VISIBLE);
				        noAppNoticeInfo.setText(R.string.no_app_content_notice);
				    }
					break;
				}
				darenAppListview.setVisibility(View.VISIBLE);          
				otherAppListview.setVisibility(View.GONE);
				noDataShowView.setVisibility(View.GONE);
				break;
			case R.id.other_app_list_button: 
				darenAppButton.setBackgroundResource(R.drawable.not_selected_day);
				otherAppButton.setBackgroundResource(R.drawable.selected_day);			
				if (mOtherAppAdapterSize == 0) {
                    if (noDataShowView.getVisibility() == View.GONE) {
                        darenAppListview.setVisibility(View.GONE);
                        otherAppListview.setVisibility(View.GONE);
                        noDataShowView.setVisibility(View.VISIBLE);
                        noAppNoticeInfo.setText(R.string.no_app_content_notice);
                    }
					break;
				}
				darenAppListview.setVisibility(View.GONE);
				otherAppListview.setVisibility(View.VISIBLE);
				noDataShowView.setVisibility(View.GONE);
				break;

	        default:
                break;
			}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The "selected" tag marks at most one highlighted row in this list: the previous row is
		// found by tag and reset before the clicked row takes the tag.
		View tagView = parent.findViewWithTag("selected");
		freshBackground(tagView);
		view.setBackgroundResource(R.drawable.item_seletected);
		view.setTag("selected");		
		if(getSDCardState()){
			notifyDownLoad(position, view, true);
		} else {
			notifyDownLoad(position, view, false);
		}
	}	

	@Override
	public String onDataParse(int id, InputStream is) {
	    String result = null;

		// Responses for any other task id return null.
		if (downloadAppTaskId == id) {
			try {
			    // New adapters for each response; MFAppRecommendationParser gets both and fills
			    // them from the one document.
			    mDarenAppAdapter = new ItemAdapter<AppRecommendationItem>();
				mOtherAppAdapter = new ItemAdapter<AppRecommendationItem>();
				Xml.parse(is, Xml.Encoding.UTF_8, new MFAppRecommendationParser(
						mDarenAppAdapter, mOtherAppAdapter));
				// Left null if Xml.parse throws IOException or SAXException; onHttpDownLoadDone
				// treats any result other than "Success" as a network error.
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
    	if (downloadAppTaskId == taskId) {
	    	// The loading view is hidden for every outcome of this task, before the branches
	    	// below.
	    	endLoadingView();
    	    if ("Success".equals(result)) {
    	    	// Both adapters must report code "0"; if either differs, neither list is shown and
    	    	// the no-content notice appears.
    	    	if ("0".equals(mDarenAppAdapter.getCode()) && "0".equals(mOtherAppAdapter.getCode())) {
                    initializeData();
    	    	} else {
    	            darenAppListview.setVisibility(View.GONE);
    	            otherAppListview.setVisibility(View.GONE);
    	            noDataShowView.setVisibility(View.VISIBLE);
    	            noAppNoticeInfo.setText(R.string.no_app_content_notice);
    	    	}
            } else {
                darenAppListview.setVisibility(View.GONE);
                otherAppListview.setVisibility(View.GONE);
                noDataShowView.setVisibility(View.VISIBLE);
                noAppNoticeInfo.setText(R.string.network_error);
            }
        }
    }


	private void notifyDownLoad(final int position, final View view, boolean saveState) {		
		LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_notice, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_notcie_title);
        TextView content = (TextView) dialogView.findViewById(R.id.error_msg_content);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialogTitle.setText(R.string.attention_notice);
        content.setText(R.string.download_notice);
        builder.setView(dialogView);
        // 设置对话框确定按钮监听
        final int mPosition = position;
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list to read is chosen by visibility: the first tab's rows only when its
                // list is visible and the second is gone; in every other case the second list's
                // rows are used.
                if (darenAppListview.getVisibility() == View.VISIBLE && otherAppListview.getVisibility() == View.GONE) {
                    // mUpdateApp is assigned before updateApp() runs, so updateEnd reaches this
                    // instance.
                    mUpdateApp = new UpdateApp(AppRecommendationActivity.this,
                            (String) (mDarenAppList.get(mPosition)).get(TAG_APPNAME),
                            (String) (mDarenAppList.get(mPosition)).get(TAG_APPURL),
                            AppRecommendationActivity.this, false);
                    mUpdateApp.updateApp();
                } else {
                    mUpdateApp = new UpdateApp(AppRecommendationActivity.this,
                            (String) (mOtherAppList.get(mPosition)).get(TAG_APPNAME),
                            (String) (mOtherAppList.get(mPosition)).get(TAG_APPURL),
                            AppRecommendationActivity.this, false);
                    mUpdateApp.updateApp();
                }
                // Clears the highlight on the clicked row after either button, so no row stays
                // marked once the dialog closes.
                freshBackground(view);
            }
        });
        // 设置对话框取消按钮监听
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                freshBackground(view);
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
	}
	
	/**
	 * Notice that external storage is missing; its single button dismisses it and clears the row
	 * highlight, like the cancel path of notifyDownLoad.
	 */
	private void showDialog(final View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_notice, null);
        TextView dlgTitle = (TextView) dialogView.findViewById(R.id.dialog_notcie_title);
        dlgTitle.setText(R.string.normal_dlg_title);
        TextView dlgContent = (TextView) dialogView.findViewById(R.id.error_msg_content);
        dlgContent.setText(R.string.no_sdcard_notice);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // 设置对话框取消按钮监听
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                freshBackground(view);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
	}
	
	public boolean getSDCardState(){
	    // "mounted" is the value of Environment.MEDIA_MOUNTED; a read-only mount reports a
	    // different state and returns false.
	    if(Environment.getExternalStorageState().equals("mounted")){
	    	return true;
	    } else {
	    	return false;
	    }
    }
	
    private void freshBackground(View tagView) {
        // Null check is needed because findViewWithTag returns null when no row is selected yet;
        // clearing the tag keeps the next lookup from finding this row.
        if (tagView != null) {
            tagView.setBackgroundResource(R.drawable.item_not_selected);
            tagView.setTag(null);
        }
    }
    
    private void showLoadingView() {
        downloadAppDataView.setVisibility(View.VISIBLE);
    }

    private void endLoadingView() {
        downloadAppDataView.setVisibility(View.GONE);
    }

	@Override
	public void updateEnd() {
		// Relies on mUpdateApp being set, which holds once a download has been confirmed in
		// notifyDownLoad.
		mUpdateApp.closeUpdateDialog();
	}	
}
