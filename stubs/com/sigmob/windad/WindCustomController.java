// Stand-in for the Sigmob ad SDK: which device data Sigmob may read.
package com.sigmob.windad;

public abstract class WindCustomController {
    public abstract boolean isCanUseAppList();
}
