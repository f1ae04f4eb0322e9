/*
 * Collects feedback text, an optional contact and spinner choices for age and gender, sends them
 * to a service and reports the result in a dialog. onClick rejects blank text, and sendFeedback
 * shows a sending view, builds the parameter object and starts the request, keeping the returned
 * task id. The network layer then calls onDataParse, which parses the XML reply into a
 * UserFeedBackAdapter and returns "Success". It then calls onHttpDownLoadDone with that string.
 * Both callbacks act only for the stored task id, and success closes the activity from the dialog.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.param.MFFeedbackSaveParam;
import cn.jalvetix.moviefinder.model.parser.MFUserFeedBackParser;
import cn.jalvetix.moviefinder.model.parser.adapter.UserFeedBackAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public class UserFeedbackActivity extends Activity implements View.OnClickListener,
		NetworkManager.OnHttpDownloadListener, NetworkManager.OnDataParseListener {

	private EditText feedbackContent, userContact;
	private Button submit;
	private MovieFinderApp mMovieFinderApp;
	private String mFeedbackContent;
	private String mUserContact;
	private String mUserAgeRange;
	private String mUserGender;
	private View feedbackSendView;

	private Spinner age, gender;

	private TextView feedbackHead;
	private BasicSimpleService feedbackService;

	/**
	 * Replaced on each matching parse in onDataParse and read in onHttpDownLoadDone.
	 */
	private UserFeedBackAdapter feedbackAdapter;

	/**
	 * Stays -1 until a request starts. Each send overwrites it, so only the callbacks of the
	 * latest request are handled.
	 */
	private int feedbackServiceTaskId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);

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

	private void initializeView() {

		feedbackHead = (TextView) findViewById(R.id.more_head_title);
		feedbackHead.setText(R.string.feedback_head_title);

		feedbackContent = (EditText) findViewById(R.id.user_feedback_content);
		userContact = (EditText) findViewById(R.id.user_contact_way);

		submit = (Button) findViewById(R.id.button_feedback_submit);

		submit.setOnClickListener(this);

		feedbackSendView = findViewById(R.id.feedback_sending_view);
		// Hidden until a send begins; both result paths hide it again.
		feedbackSendView.setVisibility(View.GONE);

		age = (Spinner) findViewById(R.id.feedback_age_spinner);

		// The spinner entries come from resource arrays, but only the selected position is sent.
		ArrayAdapter<CharSequence> age_list = ArrayAdapter
				.createFromResource(
						this,
						cn.jalvetix.moviefinder.R.array.ages,
						android.R.layout.simple_spinner_item);
		age_list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		age.setAdapter(age_list);

		gender = (Spinner) findViewById(R.id.feedback_gender_spinner);

		ArrayAdapter<CharSequence> gender_list = ArrayAdapter
				.createFromResource(
						this,
						cn.jalvetix.moviefinder.R.array.gender,
						android.R.layout.simple_spinner_item);
		gender_list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gender.setAdapter(gender_list);
	}

	private void showSendingView() {
		feedbackSendView.setVisibility(View.VISIBLE);
	}

	private void endSendingView() {
		feedbackSendView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		mFeedbackContent = feedbackContent.getText().toString();
		mUserContact = userContact.getText().toString();

		// Positions are sent as strings, so the third age entry becomes "2"; labels are never
		// sent.
		mUserAgeRange = age.getSelectedItemPosition() + "";
		mUserGender = gender.getSelectedItemPosition() + "";

		// Whitespace-only text counts as empty and stops the send before any request.
		if ((mFeedbackContent == null)
				|| (mFeedbackContent.trim().length() == 0)) {

			Toast.makeText(this, R.string.feedback_no_content_error,
					Toast.LENGTH_SHORT).show();
			return;

		} else {

			sendFeedback(mFeedbackContent, mUserContact, mUserAgeRange,
					mUserGender);
		}

	}

	private void sendFeedback(String mFeedbackContent, String mUserContact,
			String mUserAgeRange, String mUserGender) {

		showSendingView();
		if (feedbackService == null) {
			feedbackService = (BasicSimpleService) ServiceFactory.instant()
					.createService(8);
		}
		String feedbackTemp;
		// The contact is appended in brackets: "Good app" with contact "abc" gives "Good app
		// [abc]". A blank contact leaves the text unchanged, and a non-blank one is appended
		// untrimmed.
		if ((mUserContact.trim() == null) || (mUserContact.trim().length() == 0)) {
			feedbackTemp = mFeedbackContent;
		} else {
			feedbackTemp = mFeedbackContent + " [" + mUserContact + "]";
		}

		// The app's UID identifies the sender.
		MFFeedbackSaveParam param = new MFFeedbackSaveParam(
				mMovieFinderApp.getUID(), feedbackTemp);

		if ((mUserAgeRange) != null) {
			param.setAge(mUserAgeRange);
		}
		if ((mUserGender) != null) {
			param.setGender(mUserGender);
		}

		// This activity is passed as both the parse listener and the download listener. The
		// returned id is how those callbacks recognize this request.
		this.feedbackServiceTaskId = feedbackService.getDataFromService(param,
				this, this);

	}

	@Override
	public String onDataParse(int id, InputStream is) {
		String result = null;
		// Other task ids are not parsed and get null back.
		if (this.feedbackServiceTaskId == id) {
			feedbackAdapter = new UserFeedBackAdapter();

			try {
				Xml.parse(is, Xml.Encoding.UTF_8, new MFUserFeedBackParser(
						feedbackAdapter));
				// "Success" is returned only when Xml.parse finishes. An IOException or
				// SAXException leaves null, which onHttpDownLoadDone treats as failure.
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

		if (this.feedbackServiceTaskId == taskId) {
			// Success needs all three: a parsed reply, code "0" and success flag "Y". Any other
			// combination shows the failure dialog.
			if ("Success".equals(result)) {
				endSendingView();
				if ("0".equals(feedbackAdapter.getCode())) {

					if ("Y".equals(feedbackAdapter.getSuccess())) {
						showResultDialog(0);
					} else {
						showResultDialog(1);
					}
				} else {
					showResultDialog(1);
				}
			} else {
				endSendingView();
				showResultDialog(1);
			}
		}
	}

	private void showResultDialog(int resultCode) {
		// No dialog is built once the activity is finishing, for example when the reply arrives
		// after the user has left.
		if (isFinishing()) {
			return;
		}

		LayoutInflater inFlater = LayoutInflater.from(this);
		View dialog = inFlater.inflate(R.layout.dialog_notice, null);
		TextView dialogTitle = (TextView) dialog
				.findViewById(cn.jalvetix.moviefinder.R.id.dialog_notcie_title);
		TextView content = (TextView) dialog
				.findViewById(cn.jalvetix.moviefinder.R.id.error_msg_content);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Code 0 is success, and its button finishes the activity. Code 1 is failure, and its
		// button only dismisses, leaving the form for another try. Any other code sets no view or
		// button.
		switch (resultCode) {

		// 对话框显示成功
		case 0:
			dialogTitle
					.setText(cn.jalvetix.moviefinder.R.string.attention_notice);
			content.setText(R.string.feedback_success_info);
			builder.setView(dialog);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							UserFeedbackActivity.this.finish();
						}
					});
			break;
		case 1:
			dialogTitle.setText(R.string.error_notice);
			content.setText(R.string.feedback_fail_info);
			builder.setView(dialog);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			break;
		}
		AlertDialog alert = builder.create();
		alert.show();
	}
}
