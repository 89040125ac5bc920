// Stand-in for the Sigmob ad SDK: a served ad as the bid response describes it.
package com.sigmob.sdk.base.models.rtb;

import java.util.List;

public class Ad {
    public String product_id;
    public List<MaterialMeta> materials;
}
