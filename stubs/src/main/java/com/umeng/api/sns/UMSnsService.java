/*
 * Stand-in for the Umeng social sharing SDK, which no registry serves: shares the text through
 * the system's share chooser. The third argument (always null in the app) is not used.
 */
package com.umeng.api.sns;

import android.app.Activity;
import android.content.Intent;

public class UMSnsService {

    public static void share(Activity activity, String content, Object listener) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
