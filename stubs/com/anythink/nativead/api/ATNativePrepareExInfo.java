// Stand-in for the AnyThink (TopOn/Taku) ad SDK: the views a native ad binds to (the stand-in binds none).
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
