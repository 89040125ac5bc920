// Stand-in for the ByteDance short-drama (DJX) SDK entry point: its widgets are placeholder pages (see DJXWidget).
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public class DJXSdk {
    private static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        @Override
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            return DJXWidget.detail(params);
        }

        @Override
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            return DJXWidget.draw(params);
        }
    };

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }
}
