// Stand-in for the Sigmob ad SDK: the advertiser's privacy details of a creative.
package com.sigmob.sdk.base.models.rtb;

import java.util.Map;

public class AdPrivacy {
    public Map<String, String> privacy_template_info;
}
