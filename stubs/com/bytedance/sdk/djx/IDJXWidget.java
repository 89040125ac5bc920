// Stand-in for the ByteDance short-drama (DJX) SDK: a widget is shown through its fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();
}
