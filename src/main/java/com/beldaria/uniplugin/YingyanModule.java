/*
 * Exposes trace control to uni-app JavaScript. The first startTrace creates one BaiduTrace for the
 * host Activity, and later calls reuse it. The stop and interval methods forward to it only once
 * it exists, so calls made before the first startTrace are logged and then ignored.
 */
package com.beldaria.uniplugin;

import android.app.Activity;
import android.util.Log;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class YingyanModule extends UniModule {

    String TAG = "YingyanModule";

    private BaiduTrace baiduTrace = null;

    @UniJSMethod(uiThread = false)
    public void startTrace(int serviceId,String entityName) {

        Log.e(TAG,String.format("startTrace, serviceId=%d, entityName=%s",serviceId,entityName));

        // If the context is not an Activity, nothing is created or started, and the caller gets no
        // error.
        if(mUniSDKInstance.getContext() instanceof Activity)
        {
            // The wrapper is created once per module instance, so later starts keep its interval
            // settings.
            if(baiduTrace== null)
            {
                baiduTrace = new BaiduTrace((Activity) mUniSDKInstance.getContext());
            }
            baiduTrace.startTrace(serviceId,entityName);
        }

    }

    @UniJSMethod(uiThread = false)
    public void stopTrace() {

        Log.e(TAG,"stopTrace");

        if (baiduTrace != null) {
            baiduTrace.stopTrace();
        }
    }

    @UniJSMethod(uiThread = false)
    public void setGatherInterval(int gatherInterval) {

        Log.e(TAG,"setGatherInterval: "+String.valueOf(gatherInterval));

        // Before the first startTrace there is no wrapper, so the interval is dropped rather than
        // saved.
        if (baiduTrace != null) {
            baiduTrace.setGatherInterval(gatherInterval);
        }
    }

    @UniJSMethod(uiThread = false)
    public void setPackInterval(int packInterval) {

        Log.e(TAG,"setPackInterval: "+String.valueOf(packInterval));

        if (baiduTrace != null) {
            baiduTrace.setPackInterval(packInterval);
        }
    }

}
