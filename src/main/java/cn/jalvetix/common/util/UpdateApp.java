/*
 * Downloads an APK from a URL on a new thread into the app's files directory, shows a progress
 * dialog and then opens the package installer. updateApp builds the dialog and starts the thread;
 * the thread writes progress and apkFile and reads isCancelUpdate, posting 7100 for progress, 7200
 * for finished or cancelled and 7300 for errors to updateHandler. The handler updates the dialog,
 * installs the file or runs doCancelUpdate. It is created with the object, so it runs on the
 * constructing thread's looper.
 */
package cn.jalvetix.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jalvetix.moviefinder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 应用程序更新工具包
 *
 */
public class UpdateApp {

    private Context mContext;
    private String  apkFile;//更新APK的文件
    private String  mAppName;
    private String  fileURL;//更新APK的网络地址
    private OnUpdateAppListener updateAppListener;//自定义更新事件监听器
    private boolean isSDCard;//判断SD卡是否存在
    /**
     * Holds a percent from 0 to 100, or -1 when the server gives no length; written by the
     * download thread, read by the handler.
     */
    private int progress = 0;//记录进度条数量

    private Dialog mProgressDialog = null;
    private ProgressBar mProgress = null;
    private TextView mProgressText = null;
    /**
     * Set by the dialog's cancel button; the loop reads it after each chunk, so a cancel takes
     * effect only after the current read.
     */
    private boolean isCancelUpdate = false;
    /**
     * Chooses what a failure or cancel does: the store dialog when true, only closing the progress
     * dialog when false.
     */
    private boolean isUpdateMyApp = false;

    //用于获取APK更新的线程
    private Runnable mDownApkRunnable = new Runnable() {
        @Override
        public void run() {
        	InputStream is = null;
        	FileOutputStream fos = null;
            try {
                URL url = new URL(fileURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // -1 here means the length is unknown, which switches the loop to the -1 progress
                // mode.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                //将更新的文件放到应用私有目录，不存在则创建
                File file = mContext.getFilesDir();
                if (!file.exists()){
                    file.mkdir();
                }
                //这里判断APK更新下载的路径，installApk()方法中使用同一路径
                apkFile = file + "/" + mAppName +".apk";//命名
                File ApkFile = new File(apkFile);
                // An old file at the same path is removed so the new download starts from an empty
                // file.
                if(ApkFile.exists()){
                    ApkFile.delete();// 删除
                }

                fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    int numread = is.read(buf);
                    count += numread;
                    // 51200 bytes of 204800 gives (51200 / 204800) * 100 = 25.
                    if(length != -1 ) {
                        //计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                    }
                    else {
                        progress = -1;
                    }
                    //更新进度
                    updateHandler.sendEmptyMessage(7100);
                    if (numread < 0) {
                        //下载完成
                        progress = 100;  //最后把进度条设置到最满
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!isCancelUpdate);
                fos.flush();
                if(fos != null){
                	fos.close();
                }
                //让安装程序能读取，其他应用仍无法改写
                ApkFile.setReadable(true, false);
                if(is != null){
                	is.close();
                }
                // 下载结束或取消
                updateHandler.sendEmptyMessage(7200);

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A bad URL or any IO error takes the same path as a cancel, through
                // doCancelUpdate.
                updateHandler.sendEmptyMessage(7300);
            } catch (IOException e) {
                e.printStackTrace();
                updateHandler.sendEmptyMessage(7300);
            }finally{
            	// Closing again is harmless because close on an already closed stream has no
            	// effect.
            	try {
            		if(fos != null){
            			fos.close();
					}
            		if(is != null){
            			is.close();
            		}
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
    };

    Handler updateHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7100:
                	mProgress.setProgress(progress);
                    // An unknown length shows the app_download_notice text instead of a percent.
                    if(progress != -1) {
                        mProgressText.setText(progress+"%");
                    } else {
                        mProgressText.setText(mContext.getString(R.string.app_download_notice));
                    }
                    break;
                case 7200:
                	if(isCancelUpdate){
                        //下载取消
                        doCancelUpdate();
                    } else {
                        //下载完成
                        	installApk();

                    }

                    break;
                case 7300:
                	doCancelUpdate();
                	break;
                default:
                    break;
            }
            super.handleMessage(msg);
        };
    };


    /**
     *
     * @param context
     *            上下文环境
     * @param appName
     *            应用程序名称
     * @param Url
     *            要更新APK的网络地址
     * @param listener
     *            自定义在更新中执行的方法
     * @param updateMyApp
     *         是否更新本体
     */
   //通过构造方法把需要的参数传递过来
    public UpdateApp(Context context,String appName,String Url,OnUpdateAppListener listener,boolean updateMyApp) {
        // Only stores the arguments; nothing is downloaded until updateApp is called.
        this.mContext = context;
        this.mAppName = appName;
        this.fileURL = Url;
        setOnUpdateAppListener(listener);//初始化自定义Listener
        this.isUpdateMyApp = updateMyApp;
    }

    public void setOnUpdateAppListener(OnUpdateAppListener listener){
        this.updateAppListener = listener;
    }

    public OnUpdateAppListener getOnUpdateAppListener(){
        return this.updateAppListener;
    }

    public interface OnUpdateAppListener{
        void updateEnd();
    }

    //更新
    public void updateApp() {
    	View view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
    			.inflate(R.layout.update_progress, null);
    	mProgress = (ProgressBar)view. findViewById(R.id.progress);
    	mProgress.setProgress(0);
    	mProgressText = (TextView)view.findViewById(R.id.progress_num);
    	mProgressText.setText("0%");
    	mProgressDialog = new AlertDialog.Builder(mContext).setTitle(R.string.download_sw)
    			.setView(view)
    			.setPositiveButton(R.string.download_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						isCancelUpdate = true;
					}
				}).create();
    	// The dialog ignores back and outside touches; the only way to stop is the cancel button,
    	// which sets the flag the download loop reads.
    	mProgressDialog.setCancelable(false);
    	mProgressDialog.show();
        downloadStart();
    }


    /**
     * 关闭升级对话框
     */
    public void closeUpdateDialog() {
    	// Requires updateApp to have run first, since the dialog is created there.
    	mProgressDialog.dismiss();
    }

    //下载apk文件
    private void downloadStart() {
        //启动新线程下载软件
        final Thread downloadThread = new Thread(mDownApkRunnable);
        downloadThread.start();
    }

    //下载取消或失败时的处理
    private void doCancelUpdate(){
    	// When updating this app, offers a store search or a cancel that calls updateEnd;
    	// otherwise it only closes the progress dialog and updateEnd is not called.
    	if(isUpdateMyApp){
    		new AlertDialog.Builder(mContext).setTitle(R.string.update_fail_title)
    		.setMessage(R.string.update_fail).setPositiveButton(R.string.goto_market, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The "market:" URI asks an app store to search for this app's package.
					Intent intent = new  Intent( "android.intent.action.VIEW" ,  Uri.parse( "market://search?q=pname:cn.jalvetix.moviefinder" ));
		            mContext.startActivity( intent );
					dialog.dismiss();
				}

			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					getOnUpdateAppListener().updateEnd();
					dialog.dismiss();
				}
			}).show();
    	} else {
    		closeUpdateDialog();
		}
    }

    /**
     * 开启安装应用程序
     */
    private void installApk() {
        File apkfile = new File(apkFile);
        // A missing file ends the update silently, without calling updateEnd.
        if (!apkfile.exists()){
            return;
        }
        //启动安装程序
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(apkfile),"application/vnd.android.package-archive");
        mContext.startActivity(i);
        // updateEnd runs as soon as the installer is opened, not when installing finishes; a null
        // listener would throw here.
        getOnUpdateAppListener().updateEnd();
    }


}
