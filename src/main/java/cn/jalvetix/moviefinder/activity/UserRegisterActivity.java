/*
 * Collects a phone number and a password typed twice, checks them locally, and submits them for
 * registration through a lazily created UserService. The reply arrives asynchronously in
 * onHttpDownLoadDone, matched by the stored task ID. The reply adapter then selects one of the
 * dialogs built by showNotcieInfo: a server error, an activation notice that leads on to
 * MainActivity, or a generic failure. A separate link opens the activation-code screen.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.StringUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.UserRegisterItem;
import cn.jalvetix.moviefinder.model.param.MFUserRegisterParams;
import cn.jalvetix.moviefinder.model.parser.adapter.UserRegisterAdapter;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.UserService;

/**
 * 用户注册信息输入界面
 */
public class UserRegisterActivity extends Activity implements
		View.OnClickListener, NetworkManager.OnHttpDownloadListener {

	private MovieFinderApp mMovieFinderApp;
	private EditText mRegisterUserName;
	private EditText mRegisterPassword1;
	private EditText mRegisterPassword2;
	private View mRegisterSubmitButton;
	private View mApplyActivityKeyView;
	private TextView mRegisterHeadTitle;
	private TextView mApplyActivityKeyText;
	private UserService userService;
	private UserRegisterItem mUserRegisterItem;
	private UserRegisterAdapter mUserRegisterAdapter;
	private int mRegisterTaskId;
	private View mShowLoadingView;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		mMovieFinderApp = (MovieFinderApp) getApplication();
		initializeView();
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

	// 初始化视图
	private void initializeView() {
		mRegisterHeadTitle = (TextView) findViewById(R.id.more_head_title);
		mRegisterHeadTitle.setText(R.string.user_register);
		mRegisterUserName = (EditText) findViewById(R.id.register_user_name);
		mRegisterPassword1 = (EditText) findViewById(R.id.register_password_1);
		mRegisterPassword2 = (EditText) findViewById(R.id.register_password_2);
		// 获取激活码界面的主体部分
		mApplyActivityKeyView = (View) findViewById(R.id.apply_activity_key_bar);
		mApplyActivityKeyView.setOnClickListener(this);
		// 添加下划线
		mApplyActivityKeyText = (TextView) findViewById(R.id.send_activity_key_title);
		// Underlines the activation-code link text by setting the flags on its paint.
		mApplyActivityKeyText.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		// 提交注册信息
		mRegisterSubmitButton = (View) findViewById(R.id.user_register_submit);
		mRegisterSubmitButton.setOnClickListener(this);

		mShowLoadingView = (View) findViewById(R.id.register_loading_view);
		// The loading overlay starts hidden and is shown only between a valid submit and the
		// server reply.
		mShowLoadingView.setVisibility(View.GONE); // 隐藏动画页面

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register_submit:
			String mRegisterUserNameStr = mRegisterUserName.getText()
					.toString().trim();
			String mRegisterPassword1Str = mRegisterPassword1.getText()
					.toString().trim();
			String mRegisterPassword2Str = mRegisterPassword2.getText()
					.toString().trim();
			// Both checks return 0 when the input is accepted; otherwise they return a string
			// resource ID that is used directly as the toast text.
			int retPhone = StringUtils.isMoPhone(mRegisterUserNameStr);
			int retPwd = StringUtils.isValidPassword(mRegisterPassword1Str,
					mRegisterPassword2Str);
			// Phone errors take priority: if both checks fail, only the phone message is shown and
			// only the name field is cleared. A bad number combined with mismatched passwords
			// therefore leaves both password fields intact.
			if (retPhone == 0 && retPwd == 0) {
				startLoading();
				// 提交注册信息到网络连接
				registerUser(mRegisterUserNameStr, mRegisterPassword1Str);
			}
			// 手机号码格式错误
			else if (retPhone != 0) {
				Toast.makeText(this, getText(retPhone), Toast.LENGTH_SHORT)
						.show();
				mRegisterUserName.setText("");
			}
			// 两次密码格式错误
			else if (retPwd != 0) {
				Toast.makeText(this, getText(retPwd), Toast.LENGTH_SHORT)
						.show();
				mRegisterPassword1.setText("");
				mRegisterPassword2.setText("");
			}
			break;
		case R.id.apply_activity_key_bar:
			Intent intent = new Intent();
			intent.setClass(UserRegisterActivity.this,
					UserGetActivitionCodeActivity.class);
			startActivity(intent);

		default:
			break;
		}

	}

	// 将注册信息提交到服务器端判断信息是否正确并对用户信息数据进行在线更新
	private void registerUser(String userName, String password) {
		if (userService == null) {
			userService = (UserService) ServiceFactory
					.instant()
					.createService(5);
		}
		MFUserRegisterParams userRegisterParams = new MFUserRegisterParams(
				userName, password);
		// The task ID is kept so that onHttpDownLoadDone can ignore replies belonging to other
		// tasks.
		mRegisterTaskId = userService.registerUser(userRegisterParams,
				UserRegisterActivity.this);
	}

	private void startLoading() {
		mShowLoadingView.setVisibility(View.VISIBLE);
	}

	private void endLoading() {
		mShowLoadingView.setVisibility(View.GONE);
	}

	/**
	 * @param resultCode 0 表示对话框标题为提示，1 表示错误
	 * @param resultMsg 提示具体内容
	 */
	private void showNotcieInfo(int resultCode, String resultMsg) {
		if (isFinishing()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialog = inflater.inflate(R.layout.dialog_notice, null);
		TextView dialogTitle = (TextView) dialog
				.findViewById(R.id.dialog_notcie_title);
		TextView content = (TextView) dialog
				.findViewById(R.id.error_msg_content);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A resultCode of 0 titles the dialog as a notice and returns to MainActivity on OK. A
		// code of 1 titles it as an error and clears all three inputs on OK so the user starts
		// over.
		switch (resultCode) {
		case 0:
			dialogTitle.setText(R.string.attention_notice);
			content.setText(resultMsg);
			builder.setView(dialog);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// CLEAR_TOP removes any activities above an existing MainActivity in
							// the task, such as this one. The "from" extra names this screen as
							// the caller.
							Intent moreActivityIntent = new Intent(
									UserRegisterActivity.this,
									MainActivity.class);
							moreActivityIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							moreActivityIntent.putExtra("from",
									"UserRegisterActivity");
							startActivity(moreActivityIntent);
						}
					});
			break;
		case 1:
			dialogTitle.setText(R.string.error_notice);
			content.setText(resultMsg);
			builder.setView(dialog);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mRegisterUserName.setText("");
							mRegisterPassword1.setText("");
							mRegisterPassword2.setText("");
						}
					});
			break;

		default:
			break;
		}
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onHttpDownLoadDone(int taskId, String result) {
		if (mRegisterTaskId == taskId) {
			// The ID is cleared at once so a repeated callback for the same task is not handled
			// twice.
			mRegisterTaskId = -1;
			if ("Success".equals(result)) {
				endLoading();
				mUserRegisterAdapter = (UserRegisterAdapter) userService
						.getUploadAdapterData();
				Log.i("UserRegisterActivity",
						"onHttpDownLoadDone::mUserRegisterAdapter = "
								+ mUserRegisterAdapter);
				// A null adapter only hides the loading view; no dialog is shown in that case.
				if (mUserRegisterAdapter != null) {
					String uid = mUserRegisterAdapter.getUid();
					String smsSent = mUserRegisterAdapter.getSmsSent();
					String errorMsg = mUserRegisterAdapter
							.getErrorDescription();
					// Order matters here. Any server error description wins; success needs both a
					// non-null uid and an SMS flag of "Y"; anything else counts as a failed
					// registration.
					if (errorMsg != null) {
						showNotcieInfo(1, errorMsg);
					} else if (uid != null && "Y".equals(smsSent)) {
						showNotcieInfo(0,
								getText(R.string.activition_send_notice)
										.toString());
					} else {
						showNotcieInfo(1,
								getText(R.string.register_fail_notice)
										.toString());
					}
				}
			} else {
				// Any result other than "Success" is reported as a network error, after the
				// loading view is hidden.
				endLoading();
				showNotcieInfo(1, getText(R.string.network_error).toString());
			}
		}
	}
}
