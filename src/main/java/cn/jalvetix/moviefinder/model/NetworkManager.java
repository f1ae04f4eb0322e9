package cn.jalvetix.moviefinder.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jalvetix.moviefinder.model.param.MFHttpParams;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Runs each request task on a worker thread, hands the open answer stream to the task's parse
 * listener there, and delivers the result to its download listener on the main thread.
 */
public class NetworkManager {

    public static interface OnHttpDownloadListener {
        void onHttpDownLoadDone(int taskId, String result);
    }

    public static interface OnDataParseListener {
        String onDataParse(int taskId, InputStream is);
    }

    public static class Task {
        final MFHttpParams params;
        final OnHttpDownloadListener httpListener;
        final OnDataParseListener parseListener;
        int id;

        Task(MFHttpParams params, OnHttpDownloadListener httpListener, OnDataParseListener parseListener) {
            this.params = params;
            this.httpListener = httpListener;
            this.parseListener = parseListener;
        }
    }

    private static NetworkManager mInstance;

    // ids start at 1: callers use -1 for "no task" and some compare fields still at 0
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    private NetworkManager() {
    }

    public static void initDownLoadService(Context context) {
        instance();
    }

    public static synchronized NetworkManager instance() {
        if (mInstance == null) {
            mInstance = new NetworkManager();
        }
        return mInstance;
    }

    public static Task getTask(MFHttpParams params, OnHttpDownloadListener httpListener,
            OnDataParseListener parseListener) {
        return new Task(params, httpListener, parseListener);
    }

    /** Queues the task and returns its id; the caller stores the id before the work starts. */
    public int getXML(final Task task) {
        task.id = sNextId.getAndUpdate(i -> i == Integer.MAX_VALUE ? 1 : i + 1);
        mHandler.post(() -> mExecutor.execute(() -> run(task)));
        return task.id;
    }

    private void run(final Task task) {
        String result = null;
        try {
            result = new HttpExecutor<String>((HttpRequestBase) task.params.getHttpUriRequest()) {
                @Override
                protected String onSuccess(InputStream is) {
                    return task.parseListener.onDataParse(task.id, is);
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String done = result;
        mHandler.post(() -> task.httpListener.onHttpDownLoadDone(task.id, done));
    }
}
