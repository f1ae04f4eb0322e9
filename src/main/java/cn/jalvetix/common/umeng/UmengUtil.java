/*
 * Static wrappers that pass a Context's resume and pause straight on to MobclickAgent.
 */
package cn.jalvetix.common.umeng;

import android.content.Context;

import com.mobclick.android.MobclickAgent;

public class UmengUtil {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
