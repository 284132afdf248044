/*
 * Wraps a location-trace SDK client that is tied to one Activity. The constructor asks for
 * fine-location permission, marks privacy consent, and creates the client with the current gather
 * and pack intervals. It also builds one listener, which every later start and stop call passes to
 * the client. startTrace builds a Trace and starts the service, and gathering starts only from the
 * listener's start-trace callback. mTrace records whether a trace is running: stopTrace stops it
 * and clears it, and the interval setters always push both intervals together.
 */
package com.beldaria.uniplugin;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;

public class BaiduTrace {

    String TAG = "BaiduTrace";

    /**
     * 采集周期
     **/
    int gatherInterval = 10;

    /**
     * 打包周期
     **/
    int packInterval = 30;

    public LBSTraceClient mTraceClient = null;
    public Trace mTrace = null;

    private OnTraceListener mTraceListener = null;

    private Activity mContext = null;

    public BaiduTrace(Activity context) {
        mContext = context;
        // Permission is only requested here, and setup goes on without waiting for the user's
        // answer.
        requestPermission();

        Log.e(TAG, "init trace");

        // If any step throws, the exception is only logged, and every field assigned after the
        // failing step stays null; startTrace checks only mTraceClient.
        try {
            LBSTraceClient.setAgreePrivacy(context, true);
            mTraceClient = new LBSTraceClient(context);
            mTraceClient.setInterval(gatherInterval, packInterval);
            mTraceListener = new OnTraceListener() {
                @Override
                public void onBindServiceCallback(int errorNo, String message) {
                    Log.e(TAG, String.format("onBindServiceCallback, errorNo:%d, message:%s ", errorNo, message));
                }

                @Override
                public void onStartTraceCallback(int errorNo, String message) {
                    // Gathering starts for errorNo 0 or any value of 10003 or more; for example,
                    // 10004 starts gathering but 10002 does not.
                    if (errorNo == 0 || 10003 <= errorNo) {
                        mTraceClient.startGather(mTraceListener);
                    }
                    Log.e(TAG, String.format("onStartTraceCallback, errorNo:%d, message:%s ", errorNo, message));
                }

                @Override
                public void onStopTraceCallback(int errorNo, String message) {
                    Log.e(TAG, String.format("onStopTraceCallback, errorNo:%d, message:%s ", errorNo, message));
                }

                @Override
                public void onStartGatherCallback(int errorNo, String message) {
                    Log.e(TAG, String.format("onStartGatherCallback, errorNo:%d, message:%s ", errorNo, message));
                }

                @Override
                public void onStopGatherCallback(int errorNo, String message) {
                    Log.e(TAG, String.format("onStopGatherCallback, errorNo:%d, message:%s ", errorNo, message));
                }

                @Override
                public void onPushCallback(byte b, PushMessage pushMessage) {

                }

                @Override
                public void onInitBOSCallback(int errorNo, String message) {

                }
            };

            Log.e(TAG, "init end");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "init failed");
        }
    }

    public void startTrace(int serviceId, String entityName) {

        Log.e(TAG,String.format("StartTrace: serviceId=%d, entityName=%s",serviceId,entityName));

        // A null or empty entity name returns before any Trace is built, so mTrace keeps its
        // earlier value.
        if(entityName == null || entityName.isEmpty() )
        {
            return;
        }

        if (mTraceClient != null) {
            // A new Trace replaces any earlier one without stopping it, so stopTrace only stops
            // the latest one.
            mTrace = new Trace(serviceId, entityName, false);
            mTraceClient.startTrace(mTrace, mTraceListener);
            Log.e(TAG,"StartTrace, end");
        } else {
            Log.e(TAG, "StartTrace: TraceClient is null");
        }
    }

    public void stopTrace() {
        if (mTrace != null) {
            Log.e(TAG, "正在停止Trace服务");
            if(mTraceClient != null) {
                // Gathering is stopped before the trace service, which is the reverse of the order
                // used when starting.
                mTraceClient.stopGather(mTraceListener);
                mTraceClient.stopTrace(mTrace, mTraceListener);
            }
            // mTrace is cleared even when the client is null, so a second stopTrace only logs.
            this.mTrace = null;
        } else {
            Log.e(TAG, "Trace服务未运行，无需停止");
        }
    }

    public void requestPermission() {
        int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        if (PackageManager.PERMISSION_GRANTED == checkPermission) {
            Log.e(TAG, "已获取位置权限");
        } else {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    /**
     * The value is stored first so that a later setPackInterval call sends it too; with no client,
     * it is kept but the running SDK never receives it.
     */
    public void setGatherInterval(int interval) {
        gatherInterval = interval;
        if (mTraceClient != null) {
            mTraceClient.setInterval(gatherInterval, packInterval);
        }
    }

    public void setPackInterval(int interval) {
        packInterval = interval;
        if (mTraceClient != null) {
            mTraceClient.setInterval(gatherInterval, packInterval);
        }
    }


}
