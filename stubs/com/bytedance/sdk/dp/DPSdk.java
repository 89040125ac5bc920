// Stand-in for the ByteDance content (DP) SDK entry point: its draw video feed is a placeholder page (see DPWidget).
package com.bytedance.sdk.dp;

public class DPSdk {
    private static final IDPWidgetFactory FACTORY = DPWidget::new;

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
