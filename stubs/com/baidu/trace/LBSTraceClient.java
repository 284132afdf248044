// Stand-in for Baidu's Yingyan trace SDK and its cloud service: the trace client as a small piece of
// state (privacy consent, intervals, the trace service that runs, whether gathering is on). Each call
// answers at once through the listener and is written to android.util.Log with the values then held.
// No timers, no network, no location fixes.
package com.baidu.trace;

import android.content.Context;
import android.util.Log;

import com.baidu.trace.model.OnTraceListener;

public class LBSTraceClient {

    static final String TAG = "LBSTraceClient";

    /** Refused: the state does not allow the call. */
    static final int REFUSED = 1;

    /** The trace service asked for runs already. */
    static final int TRACE_RUNNING = 10003;

    private static boolean agreePrivacy = false;

    private int gatherInterval = 5;
    private int packInterval = 30;
    private Trace runningTrace = null;
    private boolean gathering = false;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
        Log.i(TAG, "setAgreePrivacy: " + agree);
    }

    public LBSTraceClient(Context context) {
        Log.i(TAG, "new client, agreePrivacy=" + agreePrivacy);
    }

    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
        Log.i(TAG, String.format("setInterval: gather=%d, pack=%d", gatherInterval, packInterval));
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        Log.i(TAG, "startTrace: " + trace + ", agreePrivacy=" + agreePrivacy);
        if (!agreePrivacy) {
            listener.onStartTraceCallback(REFUSED, "privacy not agreed");
        } else if (trace.sameAs(runningTrace)) {
            listener.onStartTraceCallback(TRACE_RUNNING, "trace service already started");
        } else {
            runningTrace = trace;
            gathering = false;
            listener.onStartTraceCallback(0, "trace service started");
        }
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        Log.i(TAG, "stopTrace: " + trace + ", running=" + runningTrace);
        if (trace.sameAs(runningTrace)) {
            runningTrace = null;
            gathering = false;
            listener.onStopTraceCallback(0, "trace service stopped");
        } else {
            listener.onStopTraceCallback(REFUSED, "trace service not running");
        }
    }

    public void startGather(OnTraceListener listener) {
        Log.i(TAG, String.format("startGather: running=%s, gather=%d, pack=%d", runningTrace, gatherInterval, packInterval));
        if (runningTrace == null) {
            listener.onStartGatherCallback(REFUSED, "trace service not running");
        } else {
            gathering = true;
            listener.onStartGatherCallback(0, "gather started");
        }
    }

    public void stopGather(OnTraceListener listener) {
        Log.i(TAG, "stopGather: gathering=" + gathering);
        if (gathering) {
            gathering = false;
            listener.onStopGatherCallback(0, "gather stopped");
        } else {
            listener.onStopGatherCallback(REFUSED, "gather not running");
        }
    }
}
