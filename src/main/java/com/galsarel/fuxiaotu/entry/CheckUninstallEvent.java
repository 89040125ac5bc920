package com.galsarel.fuxiaotu.entry;

/**
 * Posted by AdManager instead of an ad when a super-red rule applies; configKey names the rule
 * ("withdrawalRedConfig" or "cpmRedConfig").
 */
public class CheckUninstallEvent {
    public String configKey;
    public FeatureListBean.LaunchConfig.SuperRedConfig config;

    public CheckUninstallEvent(String configKey, FeatureListBean.LaunchConfig.SuperRedConfig config) {
        this.configKey = configKey;
        this.config = config;
    }
}
