/*
 * Runs the plug-in module end to end as a page would. It reads package.json, finds the plugin
 * entry named "Beldaria-Yingyan" and builds its class by reflection. It then attaches a page
 * instance over a live activity and calls startTrace, both interval setters and stopTrace in that
 * order. Nothing is asserted, and the log output goes to standard output.
 */
package com.beldaria.uniplugin;

import android.app.Activity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

/** Does the uni-app host's part: loads the module registered in package.json and calls it as a page's script would. */
@RunWith(RobolectricTestRunner.class)
public class YingyanExample {

    /**
     * Invokes the first public method with this name that carries UniJSMethod. Argument types are
     * not compared, so a mismatched list fails inside invoke.
     */
    private static Object call(UniModule module, String name, Object... args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                return method.invoke(module, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        JSONArray plugins = new JSONObject(new String(Files.readAllBytes(Paths.get("package.json")), "UTF-8"))
                .getJSONObject("_dp_nativeplugin").getJSONObject("android").getJSONArray("plugins");
        String className = null;
        // No loop exit, so the last matching entry wins. With no match className stays null and
        // Class.forName fails.
        for (int i = 0; i < plugins.length(); i++) {
            if ("Beldaria-Yingyan".equals(plugins.getJSONObject(i).getString("name"))) {
                className = plugins.getJSONObject(i).getString("class");
            }
        }
        UniModule module = (UniModule) Class.forName(className).getDeclaredConstructor().newInstance();
        // Set before any call, because the module tests show nothing starts without an activity
        // context.
        module.mUniSDKInstance = new UniSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());

        // 241 is the service id and "car-1" the entity name, as the module logs them.
        call(module, "startTrace", 241, "car-1");
        call(module, "setGatherInterval", 5);
        call(module, "setPackInterval", 20);
        call(module, "stopTrace");
    }
}
