/*
 * Runs the second step of password retrieval. It reads the user name, ID number and mobile number
 * from the launching intent, shows the mobile number read-only with three inputs below it, and on
 * confirm checks the inputs and sends a ProfileXmlTask. The two password values are never held in
 * the visible fields: keyboard results come back through onActivityResult under request codes 10
 * and 11 and are kept in newPwd and newPwdConfirm, while the fields show only spaces of the same
 * length. onResult posts a RetPassword2ResultRunnable to handler, and both logout and onDestroy
 * run initHandler to wipe the entered and identity values.
 */
package com.unionpay.upomp.yidatec.usermanage.retpasswd;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.RetPasswordInfo;
import com.unionpay.upomp.yidatec.ProfileData;
import com.unionpay.upomp.yidatec.RetPassword2ToUtilListener;
import com.unionpay.upomp.yidatec.RetPassword2CancelListener;
import com.unionpay.upomp.yidatec.RetPassword2ResultRunnable;
import com.unionpay.upomp.yidatec.XmlResponseCallback;
import com.unionpay.upomp.yidatec.ProfileXmlRequest;
import com.unionpay.upomp.yidatec.ProfileXmlTask;
import com.unionpay.upomp.yidatec.RetPassword2KeyboardListener;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.InputField;
import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

public class RetPassword2Activity extends UserActivity 
	implements View.OnClickListener, XmlResponseCallback{
	/**
	 * Identity values copied from the launching intent in onCreate; userName and idNum go into
	 * requestData on each confirm click, and initHandler nulls all three.
	 */
	private String idNum;
	private String userName;
	private String mobileNum;
	/**
	 * userNameField shows mobileNum read-only, newPwdField takes typed text, and the other two
	 * show only space placeholders; all four are released in onDestroy.
	 */
	private InputField userNameField = null;
	private InputField newPwdField = null;
	private InputField newPwdConfirmField = null;
	private InputField pwdConfirmField = null;
	//密码键盘请求码：10
	private String newPwd = "";
	//密码键盘请求码：11
	private String newPwdConfirm = "" ;
	private Button confirmButton;
	/**
	 * Rebuilt on every confirm click, before any check runs; initHandler clears its password
	 * fields before dropping it.
	 */
	private ProfileData requestData;
	/**
	 * Task in flight, or null; cleared in onResponse and in initHandler.
	 */
	private ProfileXmlTask resetTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ScrollView scrollView = null;
		Intent intent = getIntent();
		// A missing extra leaves the value null, and nothing here checks it before it is used.
		userName = intent.getStringExtra(RetPasswordInfo.userNameKey);
		idNum = intent.getStringExtra(RetPasswordInfo.idNumKey);
		mobileNum = intent.getStringExtra(RetPasswordInfo.mobileNumKey);

		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
		rootLayout.setBackgroundColor(UiConstants.backgroundColor);
		View titleBar = ViewFactory.createTitleBar(this, UiConstants.retPasswordTitle);
		rootLayout.addView(titleBar);
		rootLayout.addView(rootLayout4);
		scrollView = new ScrollView(this);
		LinearLayout.LayoutParams sparam = new LinearLayout.LayoutParams(-1, -2);
		sparam.bottomMargin = UiConstants.scrollBottomMargin;
		scrollView.setLayoutParams(sparam);
		scrollView.setVerticalFadingEdgeEnabled(false);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		userNameField = new InputField(this);
		userNameField.setMode("1");
		userNameField.setLabel(UiConstants.retPasswordLabels[0]);
		// Shows mobileNum, not userName, and cannot be edited, so the intent alone decides what
		// appears here.
		userNameField.setMaskedText(mobileNum);
		userNameField.setInputEnabled(false);
		newPwdField = new InputField(this);
		newPwdField.setMode("1");
		newPwdField.setLabel(UiConstants.retPasswordLabels[1]);
		newPwdField.setHint(UiConstants.newPwdHint);
		newPwdField.inputWidth = -1;
		// The field caps input at 16 characters, and onClick also applies checkLengthTwoToSixteen
		// to the trimmed text.
		newPwdField.setMaxLength(16);
		newPwdConfirmField = new InputField(this);
		newPwdConfirmField.enablePasswordMode();
		newPwdConfirmField.setLabel(UiConstants.retPasswordLabels[2]);
		newPwdConfirmField.setHint(UiConstants.passwordHints[1]);
		newPwdConfirmField.setMode("1");
		newPwdConfirmField.inputWidth = -1;
		newPwdConfirmField.setMaxLength(12);
		// This field never holds the real value: after request code 10, onActivityResult writes
		// spaces matching newPwd's length into it.
		newPwdConfirmField.inputClickCallback = new RetPassword2KeyboardListener(this);
		pwdConfirmField = new InputField(this);
		pwdConfirmField.enablePasswordMode();
		pwdConfirmField.setLabel(UiConstants.retPasswordLabels[3]);
		pwdConfirmField.setHint(UiConstants.passwordHints[1]);
		pwdConfirmField.setMode("1");
		pwdConfirmField.inputWidth = -1;
		pwdConfirmField.setMaxLength(12);
		pwdConfirmField.setMinLength(6);
		// Same pattern for the last field: request code 11 stores newPwdConfirm and fills this
		// field with spaces; its limits are 6 to 12.
		pwdConfirmField.inputClickCallback = new RetPassword2ToUtilListener(this);
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams bparam = new LinearLayout.LayoutParams(-1, -2);
		bparam.topMargin = UiConstants.buttonTopMargin;
		buttonLayout.setLayoutParams(bparam);
		Drawable normalDrawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png");
		Drawable pressedDrawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png");
		confirmButton = new UpompButton(this, pressedDrawable, normalDrawable, normalDrawable);
		confirmButton.setText(UiConstants.confirmText);
		// The id must match the first case in onClick, which runs the checks and sends the
		// request.
		confirmButton.setId(2131034209);
		confirmButton.setOnClickListener(this);
		confirmButton.setTextSize(18);
		confirmButton.setTextColor(UiConstants.buttonTextColor);
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
				UiConstants.buttonWidth, UiConstants.buttonHeight);
		confirmButton.setLayoutParams(lparam);
		linearLayout.addView(userNameField.buildView());
		linearLayout.addView(newPwdField.buildView());
		linearLayout.addView(newPwdConfirmField.buildView());
		linearLayout.addView(pwdConfirmField.buildView());
		buttonLayout.addView(confirmButton);
		linearLayout.addView(buttonLayout);
		scrollView.addView(linearLayout);
		rootLayout.addView(scrollView);
		setContentView(rootLayout);
		// overlayView is layered over the content at full width and wrap-content height.
		addContentView(this.rootLayout, 
				new ViewGroup.LayoutParams(-1, -2));
	}
	/**
	 * 当Activity返回结果是被调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Both confirm fields are re-enabled on every return, whether the keyboard result was OK
		// or not.
		pwdConfirmField.setInputEnabled(true);
		newPwdConfirmField.setInputEnabled(true);
		switch(resultCode){
		case RESULT_OK:
			// data is read only for RESULT_OK; an unknown request code falls through to default
			// and changes nothing.
			Bundle bundle = data.getExtras();
			if(requestCode == 10){
				newPwd = bundle.getString(UiConstants.keyboardResultKey);
				// Example: a 7-character result puts 7 spaces in the field, which shows the length
				// but not the characters.
				newPwdConfirmField.setMaskedText(CommonUtil.createSpaces(newPwd.length()));
				break;
			}

			if(requestCode == 11){
				newPwdConfirm = bundle.getString(UiConstants.keyboardResultKey);
				pwdConfirmField.setMaskedText(CommonUtil.createSpaces(newPwdConfirm.length()));
				break;
			}

			default:
				break;
		}
	}

	@Override
	protected void onStart() {
		// Tab 3 is selected before the parent's onStart runs.
		selectedTab3 = 3;
		selectTab(selectedTab3);
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case 2131034209:
			try{
				// Trimmed text of newPwdField; it is sent as requestData.account.
				String confirmNewPwd = newPwdField.getText().toString().trim();
				requestData = new ProfileData();
				requestData.userName = userName;
				requestData.token = idNum;
				requestData.account = confirmNewPwd;
				requestData.key = newPwd;
				// The checks run in a fixed order, and the first failure shows one alert and
				// stops: empty entry, its length rule, newPwd missing, newPwd strength,
				// newPwdConfirm missing, the two differing, then checkNameBytes on newPwdConfirm.
				// Example: if both keyboard values pass the strength check, "abc123" against
				// "abc124" stops at pwdMismatch.
				if(confirmNewPwd.equals("")){
					showAlert(UiConstants.retPasswordInputEmpty, UiConstants.retPasswordTitle);
				} else {
					String flag = CommonUtil.checkLengthTwoToSixteen(confirmNewPwd);
					if(!flag.equals("")){
						showAlert(flag, UiConstants.retPasswordTitle);
					} else {
						if(newPwd == null||newPwd.equals("")){
							showAlert(UiConstants.newPwdEmpty, UiConstants.retPasswordTitle);
						} else {
							flag = CommonUtil.checkPasswordStrength(newPwd);
							if(!flag.equals("")){
								showAlert(flag, UiConstants.retPasswordTitle);
							} else {
								if(newPwdConfirm ==null || newPwdConfirm.equals("")){
									showAlert(UiConstants.newPwdConfirmEmpty, UiConstants.retPasswordTitle);
								} else {
									if(!(newPwd.equals(newPwdConfirm))){
										showAlert(UiConstants.pwdMismatch, UiConstants.retPasswordTitle);
									} else {
										flag = CommonUtil.checkNameBytes(newPwdConfirm);
										if(!flag.equals("")){
											showAlert(flag, UiConstants.retPasswordTitle);
										} else{
											resetTask = new ProfileXmlTask(this, requestData);
											showProgressDialog(UiConstants.retPasswordProgress, 
													true, new RetPassword2CancelListener(this));
											ProfileXmlTask task = resetTask;
											// The request is built from task.requestData, so it
											// must exist before the lines below clear that
											// reference; reversing the order would build it from null.
											if(task.req == null){
												task.req = new ProfileXmlRequest(task, task.requestData);
											}
											// the task drops its copy of the entered data before sending
											task.requestData.key = null;
											task.requestData.confirmKey = null;
											task.requestData = null;
											task.execute(task.req);
										}
									}
								}
							}
						}
					}
				}
			}
			catch(Exception e){
				break;
			}
			break;

		case 2131034210:
			// Closes the screen; onDestroy then wipes the stored values.
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public final void onResponse(UserSession session){
		String dialogMsg = UiConstants.retPasswordResult;
		// UserSession is disabled before the result runnable is posted; the runnable gets
		// retPasswordResult as its message.
		UserSession.setEnabled(false);
		handler.post(
				new RetPassword2ResultRunnable(this, session, dialogMsg)
		);
		// Dropped after posting, so getResetTask returns null once a reply has arrived.
		resetTask = null;
	}
	@Override
	public final void logout(){
		// Entered values and identity strings are wiped before the parent's logout runs.
		initHandler();
		super.logout();

	}
	@Override
	protected void onDestroy(){
		// Values are wiped first, then each widget is released; the null checks cover a destroy
		// before onCreate finished building them.
		initHandler();

		if(confirmButton != null){
			confirmButton.setBackgroundDrawable(null);
		}

		if(userNameField != null){
			userNameField.recycle();
		}	

		if(newPwdField != null){
			newPwdField.recycle();
		}	

		if(newPwdConfirmField != null){
			newPwdConfirmField.recycle();
		}	

		if(pwdConfirmField != null){
			pwdConfirmField.recycle();
		}	
		super.onDestroy();
	}

	private void initHandler(){
		// onClick checks newPwd and newPwdConfirm for null, so it still works after this runs;
		// requestData's password fields are nulled before the reference itself is dropped.
		newPwd = null;
		newPwdConfirm = null;
		mobileNum = null;
		userName = null;
		idNum = null;
		resetTask = null;
		if(requestData != null){
			requestData.key = null;
			requestData.confirmKey = null;
		}
		requestData = null;
	}	
	/**
	 * Static accessors that read private fields of self; self must not be null, and after
	 * initHandler the string and task getters return null.
	 */
	public static com.unionpay.upomp.yidatec.InputField getNewPwdConfirmField(RetPassword2Activity self){
		return self.newPwdConfirmField;
	}
	public static com.unionpay.upomp.yidatec.InputField getPwdConfirmField(RetPassword2Activity self){
		return self.pwdConfirmField;
	}
	public static java.lang.String getNewPwd(RetPassword2Activity self){
		return self.newPwd;
	}
	public static java.lang.String getNewPwdConfirm(RetPassword2Activity self){
		return self.newPwdConfirm;
	}
	public static com.unionpay.upomp.yidatec.ProfileXmlTask getResetTask(RetPassword2Activity self){
		return self.resetTask;
	}
}
