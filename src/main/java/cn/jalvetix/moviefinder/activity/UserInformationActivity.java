/*
 * Shows the logged-in user's profile and lets the user change their real name, phone number, email
 * and password, or log out. Each change goes through a dialog that checks the input, stores the
 * submitted value in a field and sends an update request through one BasicSimpleService. The
 * activity is both the parse listener and the download listener for every request. onDataParse
 * parses the XML reply into a shared adapter, then onHttpDownLoadDone matches the task id against
 * the four stored ids. On a reply code of "0", that branch copies the stored value into the user
 * object, gives it back to the app and refreshes the matching text view.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Xml;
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
import cn.jalvetix.moviefinder.model.param.MFUpdateEmailParams;
import cn.jalvetix.moviefinder.model.param.MFUpdateNameParams;
import cn.jalvetix.moviefinder.model.param.MFUpdatePasswordParams;
import cn.jalvetix.moviefinder.model.param.MFUpdatePhoneParams;
import cn.jalvetix.moviefinder.model.parser.MFUserInfoUpdateParser;
import cn.jalvetix.moviefinder.model.parser.adapter.UserInfoUpdateAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public class UserInformationActivity extends Activity implements View.OnClickListener, NetworkManager.OnHttpDownloadListener, 
                                                             NetworkManager.OnDataParseListener {

	/**
	 * Read once in initializeView; successful updates change this object and hand it back through
	 * setLoginUser.
	 */
	private User mUser;
	private TextView mUserNameTextView;
	private String mUserNameStr;
	private String mUserInfoHeadTitleStr;
	private TextView mUserInfoHeadTitle;
	private Button mUserInfoHeadButton;
	private MovieFinderApp mApp;
	/**
	 * One service instance serves all four update requests.
	 */
	private BasicSimpleService mBasicSimpleService;
	/**
	 * Shared by all four update kinds: each onDataParse call replaces it with a fresh adapter, and
	 * onHttpDownLoadDone reads whichever reply was parsed last.
	 */
	private UserInfoUpdateAdapter mUserInfoUpdateAdapter;
	
	/**
	 * Each id stays -1 until its request is sent; onHttpDownLoadDone compares the incoming task id
	 * against all four to pick a branch.
	 */
	private int mChangeNameTaskID = -1;
	private int mChangeEmailTaskID = -1;
	private int mChangePhoneTaskID = -1;
	private int mChangePasswordTaskID = -1;
	
	/**
	 * Values submitted from the dialogs, kept so the success branch can write exactly what was
	 * sent into mUser and onto the screen.
	 */
	private String mChangeName = null;
	private String mChangePhone = null;
	private String mChangeEmail = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_information);
		mApp = (MovieFinderApp) getApplication();
		mBasicSimpleService = (BasicSimpleService) ServiceFactory.instant().createService(8);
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

	private void initializeView() {

		// mUser is used right below, so a logged-in user must be set in the app before this screen
		// opens.
		mUser = mApp.getLoginUser();		
		
		// Hides the loading overlay at start; each change request shows it again until its
		// callback arrives.
		endLoading();

		mUserInfoHeadTitle = (TextView) findViewById(R.id.more_head_title);
		mUserInfoHeadTitle.setText(R.string.user_information_title);

		mUserInfoHeadButton = (Button) findViewById(R.id.user_logout_button);
		mUserInfoHeadButton.setOnClickListener(this);

		mUserNameTextView = (TextView) findViewById(R.id.user_information_name);
		String userName = "";
		// A missing real name is shown as an empty string rather than passed to setText as null.
		if (mUser.getRealName() != null) {
			userName = mUser.getRealName();
		}
		mUserNameTextView.setText(userName);
		TextView phoneTextView = (TextView) findViewById(R.id.user_phone_number);
		phoneTextView.setText(mUser.getTelephone());
		
		TextView unameTextView = (TextView) findViewById(R.id.user_information_uname);
		unameTextView.setText(mUser.getName());
		
		TextView emailTextView = (TextView) findViewById(R.id.user_email);
		emailTextView.setText( mUser.getEmail()==null ? "" : mUser.getEmail());
		
		TextView cashbackTextView = (TextView) findViewById(R.id.user_cashback_total);
		cashbackTextView.setText(mUser.getPoint());

		// register listener for each item
		View nameLayout = (View) findViewById(R.id.user_name_layout);
		nameLayout.setOnClickListener(this);
		View userCashbackLayout = (View) findViewById(R.id.user_cashback_layout);
		userCashbackLayout.setOnClickListener(this);
		View phoneLayout = (View) findViewById(R.id.user_phone_number_layout);
		phoneLayout.setOnClickListener(this);
		View emailLayout = (View) findViewById(R.id.user_email_layout);
		emailLayout.setOnClickListener(this);
		
		View passwordLayout = (View) findViewById(R.id.password_layout);
		passwordLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_email_layout:
			createChangeEmailDialog();
			break;
		case R.id.password_layout:
			createChangePasswordDialog();
			break;
		case R.id.user_logout_button:
			logout();
			break;
		case R.id.user_name_layout:
			createChangeNameDialog();
		    break;
		case R.id.user_phone_number_layout:
			createChangePhoneNumberDialog();
			break;
		case R.id.user_cashback_layout:
	        // Opens a web page in an external viewer and passes the login name, URL-encoded, as a
	        // query parameter.
	        Intent intent_home = new Intent(Intent.ACTION_VIEW, Uri.parse(
    	                "http://apps.vendor.example/hotelfinder/web/user/refund.php?user_name="+Uri.encode(mUser.getName())));
            startActivity(intent_home);
		default:
			break;
		}
	}
	
	private void changeName(String name) {
		showLoading();
		MFUpdateNameParams params = new MFUpdateNameParams(name, mApp.getUID());
		// Passing this twice makes the activity both the parse and the download listener, so
		// onDataParse fills the adapter before onHttpDownLoadDone reads it for the returned id.
		mChangeNameTaskID = mBasicSimpleService.getDataFromService(params, this, this);
	}
	
	private void changeEmail(String email, String password) {
		showLoading();
		// The email change is sent together with the password the user typed in the same dialog.
		MFUpdateEmailParams params = new MFUpdateEmailParams(mApp.getUID(), email, password);
		mChangeEmailTaskID = mBasicSimpleService.getDataFromService(params, this, this);
	}
	
	private void changePhoneNum(String phoneNum, String password) {
        showLoading();
        MFUpdatePhoneParams params = new MFUpdatePhoneParams(mApp.getUID(), phoneNum, password);
        mChangePhoneTaskID = mBasicSimpleService.getDataFromService(params, this, this);
	}
	
	private void changePassword(String old, String newPassword) {
        showLoading();
        MFUpdatePasswordParams params = new MFUpdatePasswordParams(mApp.getUID(), old, newPassword);
        mChangePasswordTaskID = mBasicSimpleService.getDataFromService(params, this, this);
	}
	
	private void createChangeNameDialog() {
		View changeNameView = LayoutInflater.from(this).inflate(R.layout.change_name, null);
		final EditText nameEdit = (EditText) changeNameView.findViewById(R.id.name_edit);
    	
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	dialog.setView(changeNameView);
    	dialog.setTitle(R.string.change_name);
    	dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// The name is not validated; an empty string is sent as typed.
            	mChangeName = nameEdit.getText().toString();
                changeName(mChangeName);
            }
    	});
    	dialog.setNegativeButton(R.string.cancel, null);
    	dialog.show();
	}
	
	private void createChangePhoneNumberDialog() {
		View changePhoneView = LayoutInflater.from(this).inflate(R.layout.change_phone_number, null);
		final EditText phoneEdit = (EditText) changePhoneView.findViewById(R.id.phone_number_edit);
		final EditText pwdEdit = (EditText) changePhoneView.findViewById(R.id.password_edit);
    	
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	dialog.setView(changePhoneView);
    	dialog.setTitle(R.string.change_phone);
    	dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mChangePhone = phoneEdit.getText().toString();
                // 0 means an accepted number; any other result is a string resource id, passed to
                // the int overload of Toast.makeText as the message.
                int result = StringUtils.isMoPhone(mChangePhone);
                if (result == 0) {
                	changePhoneNum(mChangePhone, pwdEdit.getText().toString());
                } else {
                	Toast.makeText(UserInformationActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }
    	});
    	dialog.setNegativeButton(R.string.cancel, null);
    	dialog.show();
	}
	
	/**
	 * 修改邮箱dialog
	 */
	private void createChangeEmailDialog() {
		View changeEmailView = LayoutInflater.from(this).inflate(R.layout.change_email, null);
		final EditText emailEdit = (EditText) changeEmailView.findViewById(R.id.email_edit);
		final EditText pwdEdit = (EditText) changeEmailView.findViewById(R.id.password_edit);
    	
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	dialog.setView(changeEmailView);
    	dialog.setTitle(R.string.change_email);
    	dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	mChangeEmail = emailEdit.getText().toString(); 
            	// Invalid addresses are stopped here with a toast and never sent.
            	if (StringUtils.isValidEmail(mChangeEmail)) {
	            	changeEmail(mChangeEmail, pwdEdit.getText().toString());
            	} else {
            		Toast.makeText(UserInformationActivity.this, R.string.email_error, Toast.LENGTH_LONG).show();
				}
            }
    	});
    	dialog.setNegativeButton(R.string.cancel, null);
    	dialog.show();
	}
	
	/**
	 * 修改密码dialog
	 */
	private void createChangePasswordDialog() {
		View changePwdView = LayoutInflater.from(this).inflate(R.layout.change_password, null);
		final EditText oldEdit = (EditText) changePwdView.findViewById(R.id.old_password_edit);
		final EditText newEdit = (EditText) changePwdView.findViewById(R.id.new_password_edit);
		final EditText confirmEdit = (EditText) changePwdView.findViewById(R.id.confirm_password_edit);
    	
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	dialog.setView(changePwdView);
    	dialog.setTitle(R.string.change_password);
    	dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// check if the password available
            	String newPwd = newEdit.getText().toString();
            	// An empty new password is rejected first; then the new and confirmation texts
            	// must match exactly with no trimming, so "abc1" against "abc1 " fails.
            	if ( newPwd.equals("")) {
            		Toast.makeText(UserInformationActivity.this, R.string.password_not_the_null, Toast.LENGTH_LONG).show();
            	} else if ( newPwd.equals(confirmEdit.getText().toString()) ) {
	            	changePassword(oldEdit.getText().toString(), newEdit.getText().toString());
            	} else {
            		Toast.makeText(UserInformationActivity.this, R.string.password_not_the_same, Toast.LENGTH_LONG).show();
            	}
            }
    	});
    	dialog.setNegativeButton(R.string.cancel, null);
    	dialog.show();
	}
	
	/**
	 * 注销用户
	 */
	private void logout() {
		StringBuilder builder = new StringBuilder();
		// The prompt is the login name followed by the logout string.
		builder.append(mUser.getName()).append(getString(R.string.logout));
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage(builder.toString());
		build.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the app's login user, login state and uid before finish closes this
				// screen.
				mApp.setLoginUser(null);
				mApp.setLoginState(false);
				mApp.initUid();
				
				finish();
			}
		});
		build.show();
	}

	@Override
	public String onDataParse(int id, InputStream is) {
		// Stays null if parsing throws, which onHttpDownLoadDone reports with the update_failed
		// toast.
		String downloadState = null;
		try {
			// A new adapter for each parse, so values left from an earlier reply cannot mix into
			// this one.
			mUserInfoUpdateAdapter = new UserInfoUpdateAdapter();
	        Xml.parse(is, Xml.Encoding.UTF_8, new MFUserInfoUpdateParser(mUserInfoUpdateAdapter));
	        downloadState = "Success";
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return downloadState;
	}

	@Override
	public void onHttpDownLoadDone(int taskId, String downloadState) {
		endLoading();
		// A null state runs no branch and shows only the generic failure toast.
		if (downloadState == null) {
			Toast.makeText(UserInformationActivity.this, R.string.update_failed, Toast.LENGTH_LONG).show();
			return;
		}
		
		// All four branches follow one rule: code "0" means success; otherwise a non-empty
		// errorDescription is toasted, else update_failed. For example, code "1" with description
		// "" shows update_failed. A non-null state other than "Success" shows nothing.
		if (taskId == mChangeEmailTaskID) {
			if ("Success".equals(downloadState)) {
				if (mUserInfoUpdateAdapter == null || !mUserInfoUpdateAdapter.getCode().equals("0")) {
					String toastString = null;
					if (mUserInfoUpdateAdapter != null && mUserInfoUpdateAdapter.getErrorDescription() != null && !mUserInfoUpdateAdapter.getErrorDescription().equals("")) {
						toastString = mUserInfoUpdateAdapter.getErrorDescription();
					} else {
						toastString = getString(R.string.update_failed);
					}
					Toast.makeText(UserInformationActivity.this, toastString, Toast.LENGTH_LONG).show();
				} else {
					// The stored email, not the reply, is written back, then the app copy and the
					// email text view are updated.
					mUser.setEmail(mChangeEmail);
					mApp.setLoginUser(mUser);
					//修改界面内容
					TextView textView = (TextView) findViewById(R.id.user_email);
					textView.setText(mUser.getEmail()==null ? "" : mUser.getEmail());
				}
			}
			
		} else if (taskId == mChangeNameTaskID) {
			if ("Success".equals(downloadState)) {
				if (mUserInfoUpdateAdapter == null || !mUserInfoUpdateAdapter.getCode().equals("0")) {
					String toastString = null;
					if (mUserInfoUpdateAdapter != null && mUserInfoUpdateAdapter.getErrorDescription() != null && !mUserInfoUpdateAdapter.getErrorDescription().equals("")) {
						toastString = mUserInfoUpdateAdapter.getErrorDescription();
					} else {
						toastString = getString(R.string.update_failed);
					}
					Toast.makeText(UserInformationActivity.this, toastString, Toast.LENGTH_LONG).show();
				} else {
					// Updates the real name in the user, the app and the name view with the value
					// sent.
					mUser.setRealName(mChangeName);
					mApp.setLoginUser(mUser);
					//修改界面内容
					TextView textView = (TextView) findViewById(R.id.user_information_name);
					textView.setText(mChangeName);
				}
			}
		} else if (taskId == mChangePhoneTaskID) {
			if ("Success".equals(downloadState)) {
				if (mUserInfoUpdateAdapter == null || !mUserInfoUpdateAdapter.getCode().equals("0")) {
					String toastString = null;
					if (mUserInfoUpdateAdapter != null && mUserInfoUpdateAdapter.getErrorDescription() != null && !mUserInfoUpdateAdapter.getErrorDescription().equals("")) {
						toastString = mUserInfoUpdateAdapter.getErrorDescription();
					} else {
						toastString = getString(R.string.update_failed);
					}
					Toast.makeText(UserInformationActivity.this, toastString, Toast.LENGTH_LONG).show();
				} else {
					// Updates the phone number in the user, the app and the phone view with the
					// value sent.
					mUser.setTelephone(mChangePhone);
					mApp.setLoginUser(mUser);
					//修改界面内容
					TextView textView = (TextView) findViewById(R.id.user_phone_number);
					textView.setText(mChangePhone);
				}
			}
		} else if (taskId == mChangePasswordTaskID) {
			if ("Success".equals(downloadState)) {
				if (mUserInfoUpdateAdapter == null || !mUserInfoUpdateAdapter.getCode().equals("0")) {
					String toastString = null;
					if (mUserInfoUpdateAdapter != null && mUserInfoUpdateAdapter.getErrorDescription() != null && !mUserInfoUpdateAdapter.getErrorDescription().equals("")) {
						toastString = mUserInfoUpdateAdapter.getErrorDescription();
					} else {
						toastString = getString(R.string.update_failed);
					}
					Toast.makeText(UserInformationActivity.this, toastString, Toast.LENGTH_LONG).show();
				} else {
					// No password is stored locally, so success only shows a toast.
					Toast.makeText(UserInformationActivity.this, R.string.update_password_success, Toast.LENGTH_LONG).show();
				}
			}
			
		}
    }
	
	private void showLoading() {
		// The loading view is looked up on each call instead of being kept in a field.
		findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
	}
	
	private void endLoading() {
		findViewById(R.id.loading_view).setVisibility(View.GONE);
	}
}
