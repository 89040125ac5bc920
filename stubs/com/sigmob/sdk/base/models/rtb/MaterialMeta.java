// Stand-in for the Sigmob ad SDK: one creative of a served ad.
package com.sigmob.sdk.base.models.rtb;

public class MaterialMeta {
    public AdPrivacy ad_privacy;
}
