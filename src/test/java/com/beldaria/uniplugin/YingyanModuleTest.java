/*
 * Drives YingyanModule directly and judges it by the log lines that it and the trace client write,
 * captured by ShadowLog. The tests cover start then stop of the service and gathering, a repeated
 * start, interval forwarding, refusal without an entity or an activity, and the location
 * permission request.
 */
package com.beldaria.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class YingyanModuleTest {

    /**
     * JUnit builds a new test object for each test, so each test gets a fresh activity and
     * permission state does not carry over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static YingyanModule module(Context context) {
        YingyanModule module = new YingyanModule();
        module.mUniSDKInstance = new UniSDKInstance(context);
        return module;
    }

    /**
     * Matches substrings across every captured line of any tag.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void startTraceStartsServiceAndGatheringThenStopTraceStopsBoth() {
        YingyanModule module = module(activity);
        module.startTrace(241, "car-1");
        assertTrue(logged("startTrace: serviceId=241, entityName=car-1"));
        // An errorNo of 0 means success; gathering starts after the service start reports success.
        assertTrue(logged("onStartTraceCallback, errorNo:0"));
        assertTrue(logged("onStartGatherCallback, errorNo:0"));

        module.stopTrace();
        assertTrue(logged("onStopGatherCallback, errorNo:0"));
        assertTrue(logged("onStopTraceCallback, errorNo:0"));
    }

    @Test
    public void startingTheRunningTraceAgainKeepsGathering() {
        YingyanModule module = module(activity);
        module.startTrace(241, "car-1");
        module.startTrace(241, "car-1");
        // The second start reports 10003 because the same service and entity already run, yet
        // gathering is started again, so two successful gather callbacks appear.
        assertTrue(logged("onStartTraceCallback, errorNo:10003"));
        assertEquals(2, ShadowLog.getLogs().stream().filter(item -> item.msg.contains("onStartGatherCallback, errorNo:0")).count());
    }

    @Test
    public void intervalsReachTheTraceClient() {
        YingyanModule module = module(activity);
        module.startTrace(241, "car-1");
        module.setGatherInterval(5);
        module.setPackInterval(20);
        // Both values arrive in one setInterval call, so the gather interval set before is kept
        // when the pack interval changes.
        assertTrue(logged("setInterval: gather=5, pack=20"));
    }

    @Test
    public void nothingStartsWithoutEntityOrActivity() {
        // An application context is not an activity, so the trace is never initialised.
        module(RuntimeEnvironment.getApplication()).startTrace(241, "car-1");
        assertFalse(logged("init trace"));

        YingyanModule module = module(activity);
        // Empty and null entity names are both rejected before the client is asked.
        module.startTrace(241, "");
        module.startTrace(241, null);
        assertFalse(logged("startTrace: serviceId"));

        module.stopTrace();
        // Stopping with nothing running only logs a notice and never stops gathering.
        assertTrue(logged("Trace服务未运行，无需停止"));
        assertFalse(logged("stopGather"));
    }

    @Test
    public void locationPermissionIsAskedOnlyWhenNotGranted() {
        module(activity).startTrace(241, "car-1");
        // Without a grant, starting asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(granted).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        module(granted).startTrace(241, "car-1");
        // Once granted, no request is made and the module logs that the permission is held.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertTrue(logged("已获取位置权限"));
    }
}
