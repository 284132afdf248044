// Stand-in for the uni-app host (DCloud's runtime that loads this plug-in): the base of a module,
// given its page's instance by the host.
package io.dcloud.feature.uniapp.common;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
