// Stand-in for the uni-app host (DCloud's runtime that loads this plug-in): the page instance that
// the host hands to a module, holding the page's context.
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
