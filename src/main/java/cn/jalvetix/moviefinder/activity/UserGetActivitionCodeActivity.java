/*
 * Lets a user ask the server to send an activation code to a phone number by SMS. A click
 * validates the typed number, shows the loading view and sends the request through a UserService.
 * The returned task id is kept so that onHttpDownLoadDone handles only the callback for that id.
 * That callback hides the loading view, reads the parsed reply from the same service instance and
 * picks one of two dialogs in showNoticeInfo: a notice when the server gave a message or the sms
 * flag is "Y", an error otherwise.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.StringUtils;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.UserRegisterItem;
import cn.jalvetix.moviefinder.model.param.MFUserRegetRegisterCodeParams;
import cn.jalvetix.moviefinder.model.parser.adapter.UserRegisterAdapter;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.UserService;

public class UserGetActivitionCodeActivity extends Activity implements
		View.OnClickListener, NetworkManager.OnHttpDownloadListener {

	private TextView mGetActCodeHead;
	private EditText mInputPhoneNum;
	private Button mSubmit;
	private View mLoadingView;
	/**
	 * Holds the number read at click time; getActivitionCode sends this value, not whatever the
	 * field contains later.
	 */
	private String mPhoneNumStr;
	private ProgressDialog mProgressDialog;
	private UserRegisterItem mUserRegisterItem;

	/**
	 * Kept in a field because onHttpDownLoadDone reads the parsed reply from this same instance
	 * through getUploadAdapterData.
	 */
	private UserService mActivitionCodeService;

	/**
	 * Stays -1 until the first request is sent; only a callback carrying the id returned by
	 * sendData2Server is handled.
	 */
	private int mGetActivitionCodeTaskId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_activition_code);
		initializeView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so UmengUtil is told each time this screen comes to the
		// front and leaves it.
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

	private void initializeView() {
		mGetActCodeHead = (TextView) findViewById(R.id.more_head_title);
		mGetActCodeHead.setText(R.string.get_activition_code);
		mInputPhoneNum = (EditText) findViewById(R.id.input_phone_accept_activition_code);
		mInputPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
		mSubmit = (Button) findViewById(R.id.actvition_code_submit_button);
		mSubmit.setOnClickListener(this);
		mLoadingView = findViewById(R.id.get_activition_code_loading_view);
		// Hidden at start; onClick shows it after validation and onHttpDownLoadDone hides it for
		// the matching task.
		mLoadingView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		mPhoneNumStr = mInputPhoneNum.getText().toString();
		// isMoPhone returns 0 for an accepted number and otherwise a string resource id, which
		// getText turns into the toast message.
		int ret = StringUtils.isMoPhone(mPhoneNumStr);
		if (ret != 0) {
		    Toast.makeText(this, getText(ret), Toast.LENGTH_SHORT).show();
			mInputPhoneNum.setText("");
		} else {
			// Reached only when validation passed, so a rejected number never reaches the server.
			startLoading();
			getActivitionCode();
		}
	}

	private void startLoading() {
		mLoadingView.setVisibility(View.VISIBLE);
	}

	private void endLoading() {
		mLoadingView.setVisibility(View.GONE);
	}

	private void getActivitionCode() {
	    mActivitionCodeService = (UserService) ServiceFactory.instant()
				.createService(5);
		MFUserRegetRegisterCodeParams userRegisterParams = new MFUserRegetRegisterCodeParams(
				mPhoneNumStr);
		mGetActivitionCodeTaskId = mActivitionCodeService.sendData2Server(
				userRegisterParams, this);
	}

	private void showNoticeInfo(int resultCode, String resultMsg) {
		// Showing a dialog on an activity that is finishing can fail to attach its window, so a
		// late reply is dropped.
		if (isFinishing()) {
			return;
		}

	    LayoutInflater mInflater = LayoutInflater.from(this);
	    final View noticeView = mInflater.inflate(R.layout.dialog_notice, null);
	    TextView dialogTitle = (TextView) noticeView.findViewById(R.id.dialog_notcie_title);
	    TextView content = (TextView) noticeView.findViewById(R.id.error_msg_content);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Callers pass only 0 or 1: 0 gives a notice title and an OK that just dismisses, 1 an
		// error title whose OK also clears the phone input so the user can retype it.
		switch (resultCode) {
		case 0:
		    // notice
		    dialogTitle.setText(R.string.attention_notice);
	        content.setText(resultMsg);
		    builder.setView(noticeView);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			break;
		case 1:
            // failure  
		    dialogTitle.setText(R.string.error_notice);
            content.setText(resultMsg);
	        builder.setView(noticeView);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mInputPhoneNum.setText("");
						}
					});
			break;
		}

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onHttpDownLoadDone(int taskId, String downloadState) {
		if (mGetActivitionCodeTaskId == taskId) {
			endLoading();

			// Any state other than "Success" is treated as a network failure.
			if ("Success".equals(downloadState)) {
				UserRegisterAdapter mActivitionCode = (UserRegisterAdapter) mActivitionCodeService
						.getUploadAdapterData();
				// A null parsed reply leaves only the loading view hidden, with no dialog.
				if (mActivitionCode != null) {
					String smsSent = mActivitionCode.getSmsSent();
					String errorDescription = mActivitionCode
							.getErrorDescription();
					mActivitionCode.getCode();
					// A server error description takes precedence over the sms flag and is shown
					// as a notice, not as an error.
					if (errorDescription != null) {
						showNoticeInfo(0, errorDescription);
					} else {
						// Only the exact value "Y" counts as sent; null or any other value shows
						// the failure dialog, which also clears the input.
						if ("Y".equals(smsSent)) {
							showNoticeInfo(0, getText(
									R.string.activition_send_notice).toString());
						} else {
							showNoticeInfo(1, getText(
									R.string.activition_send_fail).toString());
						}
					}
				}
			} else {
				// network error
                showNoticeInfo(1, getText(R.string.network_error).toString());
			}
		}
	}
}
