/*
 * Drives a login screen that fills the account fields from credentials remembered on the
 * application object, keeps the "remember password" and "auto login" toggles in step with each
 * other and with flags stored there, and links to registration and a password-reset dialog. Login
 * and reset requests go through one lazily created UserService and finish asynchronously in
 * onHttpDownLoadDone. That method tells the two replies apart by the task IDs stored when each
 * request was sent. A successful login records the user, UID and login state on the application
 * object, and confirming the welcome dialog closes the screen.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.StringUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.User;
import cn.jalvetix.moviefinder.model.param.MFUserLoginParams;
import cn.jalvetix.moviefinder.model.param.MFUserLostPwdParams;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.UserRegisterAdapter;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.UserService;

public class UserLoginActivity extends Activity implements View.OnClickListener,
		NetworkManager.OnHttpDownloadListener {
	private MovieFinderApp mApp;
	private EditText mUserInputName;
	private EditText mUserInputPassword;
	private Button mLoginHeadButton;
	private TextView mLoginHeadTitle;

	private Button mRememberPassword;
	private TextView mForgetPassword;
	private Button mAutoLogin;
	/**
	 * These mirror the two toggles, but onCreate overwrites the defaults with the flags saved on
	 * the application object before initializeView reads them. The views must therefore not be
	 * built earlier.
	 */
	private boolean isClickedRememberPassword = true;
	private boolean isClickedAutoLogin = false;

	private View mLoginBar;
	private UserService userService;

	/**
	 * Task IDs come back from UserService; the -1 start keeps onHttpDownLoadDone from matching any
	 * reply before the corresponding request has been sent.
	 */
	private int mUserLoginTaskID = -1;
	private int mResetPasswordTaskID = -1;
	/**
	 * Blocks a second login submit while a request is in flight; it is set just before loginUser,
	 * then cleared when the login reply arrives and on every resume.
	 */
	private boolean isClick;
	private String mFrom;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		mApp = (MovieFinderApp) getApplication();

		Intent i = getIntent();
		mFrom = i.getStringExtra("from");

		// 设置页面按钮、获取前一页面传来的值、判断“记住密码”和“自动登录”应该处于的状态
		isClickedRememberPassword = mApp.getRememberPwdFlag();
		isClickedAutoLogin = mApp.getAutoLoginFlag();
		initializeView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if ("release".equals("release")) {
			UmengUtil.onResume(this);
		}
		isClick = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if ("release".equals("release")) {
			UmengUtil.onPause(this);
		}

		System.gc(); // 手动释放内存
	}

	private void initializeView() {
		// 加载动画界面最后才显示
		findViewById(R.id.loading_view).setVisibility(View.GONE);

		mLoginHeadTitle = (TextView) findViewById(R.id.more_head_title);
		mLoginHeadTitle.setText(R.string.login_bar_title_text);
		
		// 获得输入用户名
		mUserInputName = (EditText) findViewById(R.id.login_user_name);
		// The remembered name and password are pre-filled only when the remember flag was on at
		// creation.
		if (isClickedRememberPassword) {
			String Name = mApp.getUserNameForRem();
			mUserInputName.setText(Name);
		}
		// 获得输入密码
		mUserInputPassword = (EditText) findViewById(R.id.login_user_password);
		if (isClickedRememberPassword) {
			String password = mApp.getPasswordForRem();
			mUserInputPassword.setText(password);
		}
		// 实现注册页面
		mLoginHeadButton = (Button) findViewById(R.id.user_register_button);
		mLoginHeadButton.setOnClickListener(this);
		// 重置密码
		mForgetPassword = (TextView) findViewById(R.id.forget_password_access);
		mForgetPassword.setOnClickListener(this);
		// 设置记住密码
		mRememberPassword = (Button) findViewById(R.id.remember_password_button);
		mRememberPassword.setOnClickListener(this);
		// 设置自动登录
		mAutoLogin = (Button) findViewById(R.id.auto_login_button);
		mAutoLogin.setOnClickListener(this);
		// 立即登录按钮
		mLoginBar = findViewById(R.id.button_login_bar);
		mLoginBar.setOnClickListener(this);

		// 根据点击的记住密码和自动登录状态变化背景图片
		if (isClickedAutoLogin) {
			mAutoLogin.setBackgroundResource(R.drawable.remember_password_selected);
		} else {
			mAutoLogin.setBackgroundResource(R.drawable.remember_password_not_selected);
		}
		if (isClickedRememberPassword) {
			mRememberPassword
					.setBackgroundResource(R.drawable.remember_password_selected);
		} else {
			mRememberPassword
					.setBackgroundResource(R.drawable.remember_password_not_selected);
		}
	}

	private void loginUser() {
		// The service is created on first use and shared with the reset-password request, so
		// onHttpDownLoadDone reads adapter data from the same instance that ran each task.
		if (userService == null) {
			userService = (UserService) ServiceFactory
					.instant()
					.createService(5);
		}
		showLoading();
		// The application's current UID is sent along with the typed name and password; the
		// returned ID is what onHttpDownLoadDone compares replies against.
		mUserLoginTaskID = userService.loginUser(new MFUserLoginParams(
				mUserInputName.getText().toString(), mUserInputPassword
						.getText().toString(), mApp.getUID()), this);
	}

	public void sendToServerResetPassword(String phoneNum) {

		if (userService == null) {
			userService = (UserService) ServiceFactory
					.instant()
					.createService(5);
		}
		showLoading();
		mResetPasswordTaskID = userService.sendData2Server(
				new MFUserLostPwdParams(phoneNum), this);
	}

	private void showLoading() {
		findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
	}

	private void endLoading() {
		findViewById(R.id.loading_view).setVisibility(View.GONE);
	}

	private void loginFailed() {
		Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
	}

	private void welcome(String welcome) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage(welcome);
		build.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming the welcome dialog is what closes the login screen after a
						// successful login.
						finish();
					}
				});
		build.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到注册页面
		case R.id.user_register_button:
			Intent intent = new Intent();
			intent.setClass(UserLoginActivity.this, UserRegisterActivity.class);
			startActivity(intent);
			break;

		// 找回密码
		case R.id.forget_password_access:

			LayoutInflater inflater = LayoutInflater.from(this);
			final View resetPasswordDialog = inflater.inflate(
					R.layout.dialog_reset_password, null);
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final EditText phoneNum = (EditText) resetPasswordDialog
					.findViewById(R.id.receive_new_pwd_phone);
			builder.setView(resetPasswordDialog);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String phoneNumStr = phoneNum.getText().toString()
									.trim();
							// A result of 0 accepts the trimmed number; any other result is used
							// as a string resource ID for the message, so on the error path the
							// check runs a second time to fetch it.
							if (StringUtils.isMoPhone(phoneNumStr) == 0) {
								showLoading();
								sendToServerResetPassword(phoneNumStr);
							} else {
								showDialogMsg(getText(
										StringUtils.isMoPhone(phoneNumStr))
										.toString());
							}
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						// 点击“取消”后关闭对话框
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			break;

		// “记住密码”的点击效果
		case R.id.remember_password_button:
			// 在未被选中的状态时点击
			if (!isClickedRememberPassword) {
				v.setBackgroundResource(R.drawable.remember_password_selected);
				isClickedRememberPassword = true;
				mApp.setRememberPwdFlag(isClickedRememberPassword);
			} else { // 在已被选中的状态下点击
				v.setBackgroundResource(R.drawable.remember_password_not_selected);
				// Turning remember off also clears auto login, keeping the rule that auto login is
				// never on without remember; both flags are written to the application object
				// immediately.
				isClickedRememberPassword = false;
				//按下不记住密码，则自动登录也同时处于未被选中状态
				View findViewById = findViewById(R.id.auto_login_button);
				findViewById
						.setBackgroundResource(R.drawable.remember_password_not_selected);
				isClickedAutoLogin = false;
				mApp.setRememberPwdFlag(isClickedRememberPassword);
				mApp.setAutoLoginFlag(isClickedAutoLogin);
			}
			break;

		// “自动登陆”的点击效果
		case R.id.auto_login_button:
			// 未被点击
			if (!isClickedAutoLogin) {
				v.setBackgroundResource(R.drawable.remember_password_selected);
				// Turning auto login on forces remember on as well, while turning it off below
				// leaves remember as it is.
				isClickedAutoLogin = true;
				// “自动登录”的状态为选中状态，则直接设置“记住密码”也同时处于选中状态
				View findViewById = findViewById(R.id.remember_password_button);
				findViewById
						.setBackgroundResource(R.drawable.remember_password_selected);
				isClickedRememberPassword = true;

				mApp.setRememberPwdFlag(isClickedRememberPassword);
				mApp.setAutoLoginFlag(isClickedAutoLogin);
			} else {
				v.setBackgroundResource(R.drawable.remember_password_not_selected);
				isClickedAutoLogin = false;
				mApp.setAutoLoginFlag(isClickedAutoLogin);
			}
			break;

		// 立即登录按钮
		case R.id.button_login_bar:
			// Taps are ignored while isClick is set, for example a second tap before the first
			// login reply has arrived.
			if (!isClick) {
				int temp = StringUtils.isMoPhone(mUserInputName.getText()
						.toString());
				// Same convention as the reset dialog: 0 passes, otherwise temp is a string
				// resource ID shown directly as the toast.
				if (temp == 0) {
					// 保存登陆时的用户名和密码
					if (isClickedRememberPassword) {
						// Credentials are saved before the request is sent, so they stay stored
						// even if the server rejects the login.
						mApp.setUserNameForRem(mUserInputName.getText()
								.toString());
						mApp.setPasswordForRem(mUserInputPassword.getText()
								.toString());
					}
					isClick = true;
					loginUser();
				} else {
					Toast.makeText(this, temp, Toast.LENGTH_LONG).show();
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onHttpDownLoadDone(int taskId, String result) {
		// Whatever the outcome, isClick and the loading view are reset here so the user can try
		// again.
		if (mUserLoginTaskID == taskId) {
			isClick = false;
			endLoading();
			// "Success" only reports the transport result; the server's own verdict is the adapter
			// code checked below, where "0" means the login was accepted.
			if ("Success".equals(result)) {

				@SuppressWarnings("unchecked")
				ItemAdapter<User> userAdapter = (ItemAdapter<User>) userService
						.getDownloadAdapterData().get(0);
				if (userAdapter.getCode().equals("0")) {
					mUser = userAdapter.get(0);
					// The typed account name replaces whatever name the server returned, and it is
					// the name used in the welcome message.
					mUser.setName(mUserInputName.getText().toString());
					mApp.setLoginState(true);
					mApp.setUID(mUser.getId());
					mApp.setLoginUser(mUser);

					welcome(mUser.getName() + getString(R.string.user_login));
				} else {
					loginFailed();
				}
			} else {
				loginFailed();
			}
		}
		// This is a separate if rather than an else-if, because each reply is matched only on its
		// own task ID.
		if (mResetPasswordTaskID == taskId) {
			endLoading();
			if ("Success".equals(result)) {
				UserRegisterAdapter mUserNewPwdAdapter = (UserRegisterAdapter) userService
						.getUploadAdapterData();
				if ("0".equals(mUserNewPwdAdapter.getCode())) {
					String smsSent = mUserNewPwdAdapter.getSmsSent();
					// With code "0" but an SMS flag other than "Y", no message appears; only the
					// loading view is hidden.
					if ("Y".equals(smsSent)) {

						showDialogMsg(getText(R.string.new_pwd_send).toString());
					}
				} else {
					showDialogMsg(mUserNewPwdAdapter.getErrorDescription());
				}
			} else {
				showDialogMsg(getText(R.string.network_error).toString());
			}
		}
	}

	/**
	 * @param resultMsg 提示具体内容
	 */
	private void showDialogMsg(String resultMsg) {
		// Replies can arrive after the user has left the screen, so no dialog is built on a
		// finishing activity.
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

		dialogTitle.setText(R.string.attention_notice);
		content.setText(resultMsg);
		builder.setView(dialog);
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
