/*
 * Pulls advertiser details for a shown rewarded video ad out of the mediation ad info and the
 * network adapter's non-public fields, and writes them onto a LogBean. The single static method
 * reads an adapter object from ATAdInfo and picks a branch by network firm id. Each branch follows
 * a fixed chain of declared fields by reflection, often with a second chain for when the first
 * yields null. It turns the final values, or a JSON string parsed with the shared Gson, into app
 * name, developer, package, description and button text. The ctm fields get direct setter calls,
 * while display text gathers in a CommonAdBean that is serialized into the ad title at the end;
 * exceptions are caught, so a broken chain only leaves fields unset.
 */
package com.galsarel.fuxiaotu.util;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.network.baidu.BaiduATRewardedVideoAdapter;
import com.anythink.network.gdt.GDTATRewardedVideoAdapter;
import com.anythink.network.ks.KSATRewardedVideoAdapter;
import com.anythink.network.sigmob.SigmobATRewardedVideoAdapter;
import com.anythink.network.toutiao.TTATRewardedVideoAdapter;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galsarel.fuxiaotu.entry.BaiduAdBean;
import com.galsarel.fuxiaotu.entry.BaiduFullscreenAdBean;
import com.galsarel.fuxiaotu.entry.CommonAdBean;
import com.galsarel.fuxiaotu.entry.CsjAppInfoBean;
import com.galsarel.fuxiaotu.entry.GdtAppInfoBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.sigmob.sdk.base.models.rtb.Ad;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * fillAdInfo is static and reads nothing from instances, so calls for different ads share no
 * state. Every intermediate object it finds lives in a local variable of that one call.
 */
public class AdInfoUtils {
    public TTRewardVideoAd rewardVideoAd;

    /**
     * Reads the advertiser details of a rewarded video ad out of the network SDK's internal
     * objects by reflection and writes them into the log bean.
     */
    public static void fillAdInfo(ATAdInfo adInfo, LogBean logBean) {
        // Everything sits in one outer try. An exception that escapes the per-step catches ends
        // the method at the final catch, skipping the ad_title write after the switch. Examples
        // are a failed cast, a null dereference between steps, or setAccessible on a Field that
        // stayed null.
        try {
            // getDeclaredField only searches the runtime class it is called on, never
            // superclasses. So if the runtime class of adInfo does not itself declare "a", the
            // lookup throws and the method ends through the outer catch.
            Class<? extends ATAdInfo> aClass = adInfo.getClass();
            aClass.getDeclaredFields();
            Field declaredField = aClass.getDeclaredField("a");
            // setAccessible is needed before each get on a non-public field; without it get throws
            // IllegalAccessException. Every step below repeats this pair for the same reason.
            declaredField.setAccessible(true);
            // Gathers the display text: title, description, button text, and for one network also
            // category name, city and video duration. It is serialized after the switch even when
            // no case filled it, so an unhandled firm id still stores the JSON of a bean with no
            // setters called.
            CommonAdBean adBean = new CommonAdBean();
            declaredField.getClass().getDeclaredFields();
            LogUtils.error("sss");
            // The firm id picks the network branch and, through the casts, the expected adapter
            // class. An id with no matching case skips the switch, and only ad_title is written.
            switch (adInfo.getNetworkFirmId()) {
                case 8: { // GDT
                    // The value of "a" on adInfo is cast to the adapter class for this id. If the
                    // id and the adapter class disagree, the ClassCastException goes to the outer
                    // catch.
                    GDTATRewardedVideoAdapter adapter = (GDTATRewardedVideoAdapter) declaredField.get(adInfo);
                    Class<?> adapterClass = adapter.getClass();
                    Field field;
                    try {
                        // The adapter's own field "a" starts the direct path. When that read
                        // yields null, the code walks instead from the proxy field that the
                        // adapter inherits three classes up.
                        field = adapterClass.getDeclaredField("a");
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        field = null;
                    }
                    // This setAccessible sits outside any inner try. A missing "a" leaves field
                    // null here, and the call throws to the outer catch.
                    field.setAccessible(true);
                    Object adProdObj = null;
                    try {
                        // A failed read is swallowed and leaves adProdObj null, which also selects
                        // the proxy path below.
                        adProdObj = field.get(adapter);
                    } catch (Exception ignored) {

                    }
                    // Stays null unless the JSON step in whichever path runs parses without error.
                    // The writes of display text and ext data below check it for null first.
                    GdtAppInfoBean fromJsonObj = null;
                    if (adProdObj == null) {
                        // Three getSuperclass calls reach the class that declares
                        // mBaseAdAdapterProxy. getDeclaredField ignores inherited fields, so the
                        // depth must match the adapter's class hierarchy exactly; one level more
                        // or less and the lookup throws.
                        Class<?> baseAdAdapterProxy = adapter.getClass().getSuperclass().getSuperclass().getSuperclass();
                        try {
                            // If this lookup fails, field keeps the Field for the adapter's own
                            // "a" from above, because the catch does not reset it.
                            field = baseAdAdapterProxy.getDeclaredField("mBaseAdAdapterProxy");
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                        field.setAccessible(true);
                        Object mBaseAdAdapterProxyObj = null;
                        try {
                            mBaseAdAdapterProxyObj = field.get(adapter);
                        } catch (Exception ignored) {

                        }
                        // Each step from here follows one shape: read one declared field of the
                        // previous object into a local. Any exception in the step is caught and
                        // sets the local to null, including a null previous object, a missing
                        // field or a failed get. So a break anywhere makes every later step null
                        // instead of throwing.
                        Object adapterImpl;
                        try {
                            // First step: field "c" on the runtime class of the proxy object.
                            Class<?> stepClass = mBaseAdAdapterProxyObj.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("c");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adapterImpl = stepField.get(mBaseAdAdapterProxyObj);
                        } catch (Exception ignored) {
                            adapterImpl = null;
                        }
                        // Second step: field "a" on the object taken from "c".
                        Object rewardVideoAdObj;
                        try {
                            Class<?> stepClass = adapterImpl.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("a");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            rewardVideoAdObj = stepField.get(adapterImpl);
                        } catch (Exception ignored) {
                            rewardVideoAdObj = null;
                        }
                        Object adWrapper;
                        try {
                            // This field is declared two classes above the runtime class of
                            // rewardVideoAdObj, so the lookup climbs exactly two getSuperclass
                            // levels.
                            Class<?> stepClass = rewardVideoAdObj.getClass().getSuperclass().getSuperclass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("a");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adWrapper = stepField.get(rewardVideoAdObj);
                        } catch (Exception ignored) {
                            adWrapper = null;
                        }
                        // Fourth step: field "a" on adWrapper's runtime class, with no climbing.
                        Object adModel;
                        try {
                            Class<?> stepClass = adWrapper.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("a");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adModel = stepField.get(adWrapper);
                        } catch (Exception ignored) {
                            adModel = null;
                        }
                        // Fifth step uses field "b"; the sixth below uses "B". Field names here
                        // are case sensitive, so the two are distinct lookups.
                        Object adHolder;
                        try {
                            Class<?> stepClass = adModel.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("b");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adHolder = stepField.get(adModel);
                        } catch (Exception ignored) {
                            adHolder = null;
                        }
                        Object adData;
                        try {
                            Class<?> stepClass = adHolder.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("B");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adData = stepField.get(adHolder);
                        } catch (Exception ignored) {
                            adData = null;
                        }
                        // adobj is read from "d0" on the superclass of adData. Its string form
                        // later chooses the category label, so it is the one value on this path
                        // that every later branch needs.
                        Object adobj = null;
                        try {
                            Class<?> stepClass = adData.getClass().getSuperclass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("d0");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adobj = stepField.get(adData);
                            System.out.println(adobj);
                        } catch (Exception ignored) {

                        }
                        // Reads field "L" from the same superclass as "d0", then parses its string
                        // form as JSON into GdtAppInfoBean. A null value fails on toString; that,
                        // and any parse failure, is swallowed and leaves fromJsonObj null.
                        try {
                            Class<?> stepClass = adData.getClass().getSuperclass();
                            Field L;
                            try {
                                L = stepClass.getDeclaredField("L");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                L = null;
                            }
                            L.setAccessible(true);
                            Object hhd = L.get(adData);
                            fromJsonObj = JsonUtils.getGson().fromJson(hhd.toString(), GdtAppInfoBean.class);
                            LogUtils.error("success");
                        } catch (Exception ignored) {

                        }
                        // Copies display text from the parsed bean into the common bean. The
                        // compliance button text becomes the button label, and category name, user
                        // city and video duration are copied only on this network.
                        if (fromJsonObj != null) {
                            adBean.setTxt(fromJsonObj.getTxt());
                            adBean.setDesc(fromJsonObj.getDesc());
                            adBean.setButton_txt(fromJsonObj.getCompliance_button_txt());
                            adBean.setAppcategoryname(fromJsonObj.getAppcategoryname());
                            adBean.setUser_city(fromJsonObj.getUser_city());
                            adBean.setVideo_duration(fromJsonObj.getVideo_duration());
                        }
                        // The category comes from the text of adobj. If it contains the first
                        // literal, this is the mini-program kind, and only ext's app name goes to
                        // ctm_field_6. If adobj is null, toString throws here and the outer catch
                        // ends the method before ad_title is written.
                        if (adobj.toString().contains("微信")) {
                            if (fromJsonObj != null) {
                                logBean.setCtm_field_6(fromJsonObj.getExt().getAppname());
                                logBean.setCtm_field_9("微信小程序");
                            }
                            LogUtils.error("sss");
                        } else {
                            // For other kinds, ctm fields 5, 6 and 7 come from ext's app channel
                            // info and ext's package name. These writes need fromJsonObj, but the
                            // category label below does not.
                            if (fromJsonObj != null) {
                                logBean.setCtm_field_5(fromJsonObj.getExt().getApp_channel_info().getAuthor_name());
                                logBean.setCtm_field_6(fromJsonObj.getExt().getApp_channel_info().getApp_name());
                                logBean.setCtm_field_7(fromJsonObj.getExt().getPackagename());
                            }
                            // Inside the non-mini-program branch, the second literal in adobj's
                            // text sets the download-app label. Any other text gets the fallback
                            // label, whether or not ext data was recorded above.
                            if (adobj.toString().contains("下载")) {
                                logBean.setCtm_field_9("app下载类");
                            } else {
                                logBean.setCtm_field_9("快应用、表单类、电商类");
                            }
                        }
                    } else {
                        // Direct path: from adProdObj, read "a" two classes up, then "a" and "o"
                        // on each runtime class. This yields adData, whose superclass is then read
                        // for "d0" and "L" the same way as in the proxy path.
                        Object adA = null;
                        try {
                            Class<?> stepClass = adProdObj.getClass().getSuperclass().getSuperclass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("a");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adA = stepField.get(adProdObj);
                            System.out.println(adA);
                        } catch (Exception ignored) {

                        }
                        // Reads "a" again, this time on adA's own runtime class with no climbing,
                        // unlike the previous step.
                        Object adB = null;
                        try {
                            Class<?> stepClass = adA.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("a");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adB = stepField.get(adA);
                            System.out.println(adB);
                        } catch (Exception ignored) {

                        }
                        // Field "o" of adB gives adData for this path. The proxy path reaches its
                        // adData through "B" instead.
                        Object adData = null;
                        try {
                            Class<?> stepClass = adB.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("o");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adData = stepField.get(adB);
                            System.out.println(adData);
                        } catch (Exception ignored) {

                        }
                        // "d0" and "L" are looked up one class above adData's runtime class on
                        // both paths. A change to adData's class depth would break both paths the
                        // same way.
                        Object adobj = null;
                        try {
                            Class<?> stepClass = adData.getClass().getSuperclass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("d0");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adobj = stepField.get(adData);
                            System.out.println(adobj);
                        } catch (Exception ignored) {

                        }
                        try {
                            Class<?> stepClass = adData.getClass().getSuperclass();
                            Field L;
                            try {
                                L = stepClass.getDeclaredField("L");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                L = null;
                            }
                            L.setAccessible(true);
                            Object hhd = L.get(adData);
                            fromJsonObj = JsonUtils.getGson().fromJson(hhd.toString(), GdtAppInfoBean.class);
                            LogUtils.error("success");
                        } catch (Exception ignored) {

                        }
                        // Same mapping and labels as the proxy path. The two blocks are separate
                        // copies, so a change to the bean fields or labels has to be made in both.
                        if (fromJsonObj != null) {
                            adBean.setTxt(fromJsonObj.getTxt());
                            adBean.setDesc(fromJsonObj.getDesc());
                            adBean.setButton_txt(fromJsonObj.getCompliance_button_txt());
                            adBean.setAppcategoryname(fromJsonObj.getAppcategoryname());
                            adBean.setUser_city(fromJsonObj.getUser_city());
                            adBean.setVideo_duration(fromJsonObj.getVideo_duration());
                        }
                        if (adobj.toString().contains("微信")) {
                            if (fromJsonObj != null) {
                                logBean.setCtm_field_6(fromJsonObj.getExt().getAppname());
                                logBean.setCtm_field_9("微信小程序");
                            }
                            LogUtils.error("sss");
                        } else {
                            if (fromJsonObj != null) {
                                logBean.setCtm_field_5(fromJsonObj.getExt().getApp_channel_info().getAuthor_name());
                                logBean.setCtm_field_6(fromJsonObj.getExt().getApp_channel_info().getApp_name());
                                logBean.setCtm_field_7(fromJsonObj.getExt().getPackagename());
                            }
                            if (adobj.toString().contains("下载")) {
                                logBean.setCtm_field_9("app下载类");
                            } else {
                                logBean.setCtm_field_9("快应用、表单类、电商类");
                            }
                        }
                    }
                    break;
                }
                case 15: { // Toutiao (CSJ)
                    // ctm_field_8 gets a fixed literal before any lookup, so it is recorded even
                    // if the rest of this case fails. No other case writes this field.
                    logBean.setCtm_field_8("7.0.1.2");
                    // Same read of the "a" value on adInfo as in the other cases, here cast to the
                    // TT adapter class.
                    TTATRewardedVideoAdapter ttatRewardedVideoAdapter = (TTATRewardedVideoAdapter) declaredField.get(adInfo);
                    Class<?> adapterClass = ttatRewardedVideoAdapter.getClass();
                    Field field;
                    try {
                        // Field "i" of the adapter starts the first path. A missing field makes
                        // the setAccessible below throw to the outer catch.
                        field = adapterClass.getDeclaredField("i");
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        field = null;
                    }
                    field.setAccessible(true);
                    Object adTemplate = null;
                    try {
                        adTemplate = field.get(ttatRewardedVideoAdapter);
                    } catch (Exception ignored) {

                    }
                    // Field "a" of adTemplate gives adObj. It is needed by both the "y" read and
                    // the "c" fallback below.
                    Object adObj = null;
                    try {
                        Class<?> stepClass = adTemplate.getClass();
                        Field stepField;
                        try {
                            stepField = stepClass.getDeclaredField("a");
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                            stepField = null;
                        }
                        stepField.setAccessible(true);
                        adObj = stepField.get(adTemplate);
                    } catch (Exception ignored) {

                    }
                    // First try for materialMeta: field "y" of adObj. A failed step leaves it null
                    // and triggers the "c" fallback below.
                    Object materialMeta = null;
                    try {
                        Class<?> stepClass = adObj.getClass();
                        Field stepField;
                        try {
                            stepField = stepClass.getDeclaredField("y");
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                            stepField = null;
                        }
                        stepField.setAccessible(true);
                        materialMeta = stepField.get(adObj);
                    } catch (Exception ignored) {

                    }
                    // When "y" yields null, materialMeta is read from "c" instead, and a chain dk,
                    // dk, h, hc follows it. A non-empty hc string is recorded as the app name. The
                    // materialMeta found here is tested again right after this block.
                    if (materialMeta == null) {
                        try {
                            Class<?> stepClass = adObj.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("c");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            materialMeta = stepField.get(adObj);
                        } catch (Exception ignored) {

                        }
                        // dk is read twice with the same name: first on materialMeta's class, then
                        // on the class of the value found. The two lookups are on different
                        // classes.
                        Object dk;
                        try {
                            Class<?> stepClass = materialMeta.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("dk");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            dk = stepField.get(materialMeta);
                        } catch (Exception ignored) {
                            dk = null;
                        }
                        Object dkInner;
                        try {
                            Class<?> stepClass = dk.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("dk");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            dkInner = stepField.get(dk);
                        } catch (Exception ignored) {
                            dkInner = null;
                        }
                        Object h;
                        try {
                            Class<?> stepClass = dkInner.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("h");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            h = stepField.get(dkInner);
                        } catch (Exception ignored) {
                            h = null;
                        }
                        Object hc;
                        try {
                            Class<?> stepClass = h.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("hc");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            hc = stepField.get(h);
                        } catch (Exception ignored) {
                            hc = null;
                        }
                        // Writes the app name only when hc exists and its text is non-empty. For
                        // example, an empty string leaves ctm_field_6 untouched.
                        if (hc != null && !TextUtils.isEmpty(hc.toString())) {
                            logBean.setCtm_field_6(hc.toString());
                        }
                    }
                    // The proxy path runs when adTemplate, adObj or materialMeta is still null, or
                    // when materialMeta is a Boolean. For example, a Boolean read from "c" is not
                    // used and gets replaced. Otherwise the else branch reads bm, z, nx and pq
                    // from the materialMeta found through "y" or "c".
                    if (adTemplate == null || adObj == null || materialMeta == null || materialMeta instanceof Boolean) {
                        // adapterClass climbs three levels to the class declaring
                        // mBaseAdAdapterProxy, the same depth as in the other network cases.
                        Class<?> baseAdAdapterProxy = adapterClass.getSuperclass().getSuperclass().getSuperclass();
                        try {
                            // On lookup failure, field still holds the adapter's "i" Field,
                            // because the catch does not reset it.
                            field = baseAdAdapterProxy.getDeclaredField("mBaseAdAdapterProxy");
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                        field.setAccessible(true);
                        // The proxy object goes into adTemplate, and its "c" value goes into
                        // adObj. These reads catch exceptions without assigning, so a failed read
                        // keeps the variable's earlier value instead of nulling it.
                        try {
                            adTemplate = field.get(ttatRewardedVideoAdapter);
                        } catch (Exception ignored) {

                        }
                        try {
                            Class<?> stepClass = adTemplate.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("c");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adObj = stepField.get(adTemplate);
                        } catch (Exception ignored) {

                        }
                        // Field "i" of adObj replaces materialMeta; on failure the earlier
                        // materialMeta stays, for example the Boolean that led here.
                        try {
                            Class<?> stepClass = adObj.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("i");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            materialMeta = stepField.get(adObj);
                        } catch (Exception ignored) {

                        }
                        // Field "a" of materialMeta gives adTemplate2. This step nulls on failure,
                        // so the "v" and "ty" reads then find nothing.
                        Object adTemplate2;
                        try {
                            Class<?> stepClass = materialMeta.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("a");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adTemplate2 = stepField.get(materialMeta);
                        } catch (Exception ignored) {
                            adTemplate2 = null;
                        }
                        Object v = null;
                        try {
                            Class<?> stepClass = adTemplate2.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("v");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            v = stepField.get(adTemplate2);
                        } catch (Exception ignored) {

                        }
                        // A null from "v", whether the field was missing or held null, retries
                        // with field "ty" on the same adTemplate2.
                        if (v == null) {
                            try {
                                Class<?> stepClass = adTemplate2.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("ty");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                v = stepField.get(adTemplate2);
                            } catch (Exception ignored) {

                            }
                        }
                        // et is read from "et" on v. A null or empty string retries with field
                        // "ks" on the same object.
                        Object et;
                        try {
                            Class<?> stepClass = v.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("et");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            et = stepField.get(v);
                        } catch (Exception ignored) {
                            et = null;
                        }
                        if (et == null || TextUtils.isEmpty(et.toString())) {
                            try {
                                Class<?> stepClass = v.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("ks");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                et = stepField.get(v);
                            } catch (Exception ignored) {

                            }
                        }

                        // The text of et is parsed as JSON into CsjAppInfoBean. A null et throws
                        // on toString, and an empty string parses to null with Gson, which then
                        // throws on getApp_name. Either way the outer catch ends the method.
                        CsjAppInfoBean fromJson = JsonUtils.getGson().fromJson(et.toString(), CsjAppInfoBean.class);
                        // An empty app name means no app details: the raw et text becomes the
                        // title and the fallback label is set. Otherwise the app branch below
                        // reads button text and description from fields of v.
                        if (TextUtils.isEmpty(fromJson.getApp_name())) {
                            adBean.setTxt(et.toString());
                            logBean.setCtm_field_9("快应用、表单类、电商类");
                        } else {
                            // k and nk are read independently, so one can be found while the other
                            // stays null.
                            Object k = null;
                            Object nk = null;
                            try {
                                Class<?> stepClass = v.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("k");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                k = stepField.get(v);
                            } catch (Exception ignored) {

                            }
                            try {
                                Class<?> stepClass = v.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("nk");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                nk = stepField.get(v);
                            } catch (Exception ignored) {

                            }
                            adBean.setTxt(fromJson.getApp_name());
                            // Absent k or nk become empty strings rather than null, so the
                            // serialized bean always carries a button text and description on this
                            // branch.
                            adBean.setButton_txt(k == null ? "" : k.toString());
                            adBean.setDesc(nk == null ? "" : nk.toString());
                            // The developer, app and package names from the parsed JSON fill ctm
                            // fields 5 to 7, and the download-app label is set.
                            logBean.setCtm_field_5(fromJson.getDeveloper_name());
                            logBean.setCtm_field_6(fromJson.getApp_name());
                            logBean.setCtm_field_7(fromJson.getPackage_name());
                            logBean.setCtm_field_9("app下载类");
                        }
                    } else {
                        // Else branch: materialMeta came through "y" or "c" directly and is not a
                        // Boolean. Its fields bm, z, nx and, for non-mini-program ads, pq are read
                        // from its runtime class.
                        Object bm = null;
                        try {
                            Class<?> aClass2 = materialMeta.getClass();
                            Field bmField;
                            try {
                                bmField = aClass2.getDeclaredField("bm");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                bmField = null;
                            }
                            bmField.setAccessible(true);
                            bm = bmField.get(materialMeta);
                        } catch (Exception ignored) {

                        }
                        Object z = null;
                        try {
                            Class<?> aClass2 = materialMeta.getClass();
                            Field zField;
                            try {
                                zField = aClass2.getDeclaredField("z");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                zField = null;
                            }
                            zField.setAccessible(true);
                            z = zField.get(materialMeta);
                        } catch (Exception ignored) {

                        }
                        // The description is set from z right after z is read. A null z throws on
                        // toString and ends the method through the outer catch before any later
                        // field is written.
                        adBean.setDesc(z.toString());
                        Object nx = null;
                        try {
                            Class<?> aClass2 = materialMeta.getClass();
                            Field nxField;
                            try {
                                nxField = aClass2.getDeclaredField("nx");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                nxField = null;
                            }
                            nxField.setAccessible(true);
                            nx = nxField.get(materialMeta);
                        } catch (Exception ignored) {

                        }
                        // bm supplies the button text when present. If its text contains the first
                        // literal, the mini-program label is chosen, with nx as both app name and
                        // title.
                        if (bm != null) {
                            adBean.setButton_txt(bm.toString());
                        }
                        if (bm != null && bm.toString().contains("微信")) {
                            logBean.setCtm_field_9("微信小程序");
                            logBean.setCtm_field_6(nx.toString());
                            adBean.setTxt(nx.toString());
                        } else {
                            // pq is read only outside the mini-program case; its text is the JSON
                            // source for the app details.
                            Object pq = null;
                            try {
                                Class<?> aClass2 = materialMeta.getClass();
                                Field pqField;
                                try {
                                    pqField = aClass2.getDeclaredField("pq");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    pqField = null;
                                }
                                pqField.setAccessible(true);
                                pq = pqField.get(materialMeta);
                            } catch (Exception ignored) {

                            }
                            // The text of pq is parsed into CsjAppInfoBean the same way as et
                            // above. A null pq, or a null parse result, ends the method through
                            // the outer catch.
                            CsjAppInfoBean fromJson = JsonUtils.getGson().fromJson(pq.toString(), CsjAppInfoBean.class);
                            // An empty parsed app name falls back to nx as the title with the
                            // fallback label. Otherwise the parsed developer, app and package
                            // names are recorded with the download-app label.
                            if (TextUtils.isEmpty(fromJson.getApp_name())) {
                                adBean.setTxt(nx.toString());
                                logBean.setCtm_field_9("快应用、表单类、电商类");
                            } else {
                                adBean.setTxt(fromJson.getApp_name());
                                logBean.setCtm_field_5(fromJson.getDeveloper_name());
                                logBean.setCtm_field_6(fromJson.getApp_name());
                                logBean.setCtm_field_7(fromJson.getPackage_name());
                                logBean.setCtm_field_9("app下载类");
                            }
                        }
                    }
                    LogUtils.error("success");
                    break;
                }
                case 22: { // Baidu
                    // The "a" value on adInfo is cast to the Baidu adapter class.
                    BaiduATRewardedVideoAdapter baiduATRewardedVideoAdapter = (BaiduATRewardedVideoAdapter) declaredField.get(adInfo);
                    Class<?> baiduClass = baiduATRewardedVideoAdapter.getClass();
                    Field field;
                    try {
                        // Field "a" of the adapter decides the path. A null value sends the code
                        // down the proxy path, and any value takes the direct path in the else,
                        // which reads mAdProd, "B" and "ai" from it.
                        field = baiduClass.getDeclaredField("a");
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        field = null;
                    }
                    field.setAccessible(true);
                    Object baiduGet = null;
                    try {
                        baiduGet = field.get(baiduATRewardedVideoAdapter);
                    } catch (Exception ignored) {

                    }
                    // Filled by whichever route reaches a JSON string. It stays null if none does,
                    // and then no ctm field is written for this network.
                    BaiduAdBean baiduAdBean = null;
                    if (baiduGet == null) {
                        Object proxy = null;
                        try {
                            // Three getSuperclass calls reach mBaseAdAdapterProxy, the same depth
                            // as in the other cases.
                            Class<?> stepClass = baiduClass.getSuperclass().getSuperclass().getSuperclass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("mBaseAdAdapterProxy");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            proxy = stepField.get(baiduATRewardedVideoAdapter);
                        } catch (Exception ignored) {

                        }
                        // Field "c" of the proxy object, then field "a" of that, gives rewardAd.
                        // Each read nulls on failure, so a missing proxy leaves rewardAd null as
                        // well.
                        Object adapterImpl;
                        try {
                            Class<?> stepClass = proxy.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("c");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adapterImpl = stepField.get(proxy);
                        } catch (Exception ignored) {
                            adapterImpl = null;
                        }
                        Object rewardAd = null;
                        try {
                            Class<?> stepClass = adapterImpl.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("a");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            rewardAd = stepField.get(adapterImpl);
                        } catch (Exception ignored) {

                        }
                        // A non-null rewardAd follows the same mAdProd, "B", "ai" route as the
                        // direct path. One difference: here "B" is looked up one class above
                        // adProd's runtime class, while the direct path looks it up on the runtime
                        // class itself.
                        if (rewardAd != null) {
                            Object adProd = null;
                            try {
                                Class<?> stepClass = rewardAd.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("mAdProd");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                adProd = stepField.get(rewardAd);
                            } catch (Exception ignored) {

                            }
                            Object adProdData;
                            try {
                                Class<?> stepClass = adProd.getClass().getSuperclass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("B");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                adProdData = stepField.get(adProd);
                            } catch (Exception ignored) {
                                adProdData = null;
                            }
                            Object adJson = null;
                            try {
                                Class<?> stepClass = adProdData.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("ai");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                adJson = stepField.get(adProdData);
                            } catch (Exception ignored) {

                            }
                            // The "ai" text is parsed as JSON into BaiduAdBean. A null adJson
                            // throws on toString and ends the method through the outer catch.
                            baiduAdBean = JsonUtils.getGson().fromJson(adJson.toString(), BaiduAdBean.class);
                        } else {
                            // When field "a" of the implementation is null, field "b" is tried
                            // instead. Its value is walked through mNativeInterstitialAdProd, "m"
                            // one class up, adProdTemplate, "f" and "o" to reach a JSON string.
                            try {
                                Class<?> stepClass = adapterImpl.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("b");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                // rewardAd is reused for the "b" value. A failed read keeps it
                                // null, because this catch assigns nothing.
                                rewardAd = stepField.get(adapterImpl);
                            } catch (Exception ignored) {

                            }
                            Object interstitialAdProd;
                            try {
                                Class<?> stepClass = rewardAd.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("mNativeInterstitialAdProd");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                interstitialAdProd = stepField.get(rewardAd);
                            } catch (Exception ignored) {
                                interstitialAdProd = null;
                            }
                            Object adProdModel;
                            try {
                                // Field "m" is declared one class above the runtime class of
                                // interstitialAdProd, so the lookup climbs one level.
                                Class<?> stepClass = interstitialAdProd.getClass().getSuperclass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("m");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                adProdModel = stepField.get(interstitialAdProd);
                            } catch (Exception ignored) {
                                adProdModel = null;
                            }
                            Object adProdTemplate;
                            try {
                                Class<?> stepClass = adProdModel.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("adProdTemplate");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                adProdTemplate = stepField.get(adProdModel);
                            } catch (Exception ignored) {
                                adProdTemplate = null;
                            }
                            Object templateData;
                            try {
                                Class<?> stepClass = adProdTemplate.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("f");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                templateData = stepField.get(adProdTemplate);
                            } catch (Exception ignored) {
                                templateData = null;
                            }
                            Object adJson;
                            try {
                                Class<?> stepClass = templateData.getClass();
                                Field stepField;
                                try {
                                    stepField = stepClass.getDeclaredField("o");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                    stepField = null;
                                }
                                stepField.setAccessible(true);
                                adJson = stepField.get(templateData);
                            } catch (Exception ignored) {
                                adJson = null;
                            }
                            // The JSON is parsed as BaiduFullscreenAdBean, and only the first
                            // entry of its ad list is used, cast to BaiduAdBean. A missing or
                            // empty list leaves baiduAdBean null, so nothing is written below.
                            BaiduFullscreenAdBean fullscreenAdBean = JsonUtils.getGson()
                                    .fromJson(adJson.toString(), BaiduFullscreenAdBean.class);
                            if (fullscreenAdBean != null && !ListUtils.isEmpty(fullscreenAdBean.getAd())) {
                                baiduAdBean = (BaiduAdBean) fullscreenAdBean.getAd().get(0);
                            }
                            LogUtils.error("success");
                        }
                    } else {
                        // Direct path: mAdProd and "B" are both read on the runtime class, then
                        // "ai" gives the JSON text.
                        Object adProd = null;
                        try {
                            Class<?> stepClass = baiduGet.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("mAdProd");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adProd = stepField.get(baiduGet);
                        } catch (Exception ignored) {

                        }
                        Object adProdData;
                        try {
                            Class<?> stepClass = adProd.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("B");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adProdData = stepField.get(adProd);
                        } catch (Exception ignored) {
                            adProdData = null;
                        }
                        Object adJson = null;
                        try {
                            Class<?> stepClass = adProdData.getClass();
                            Field stepField;
                            try {
                                stepField = stepClass.getDeclaredField("ai");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adJson = stepField.get(adProdData);
                        } catch (Exception ignored) {

                        }
                        baiduAdBean = JsonUtils.getGson().fromJson(adJson.toString(), BaiduAdBean.class);
                    }

                    // Whichever route produced it, a non-null BaiduAdBean gets publisher, app name
                    // and package in ctm fields 5 to 7. It always gets the download-app label;
                    // this case never sets the fallback label.
                    if (baiduAdBean != null) {
                        logBean.setCtm_field_5(baiduAdBean.getPublisher());
                        logBean.setCtm_field_6(baiduAdBean.getAppname());
                        logBean.setCtm_field_7(baiduAdBean.getPk());
                        logBean.setCtm_field_9("app下载类");
                        // The app name doubles as the title in the common bean. No button text is
                        // set for this network.
                        adBean.setTxt(baiduAdBean.getAppname());
                        adBean.setDesc(baiduAdBean.getDesc());
                    }
                    LogUtils.error("success");
                    break;
                }
                case 28: { // Kuaishou
                    // The "a" value on adInfo is cast to the KS adapter class.
                    KSATRewardedVideoAdapter ksatRewardedVideoAdapter = (KSATRewardedVideoAdapter) declaredField.get(adInfo);
                    Class<?> ksClass = ksatRewardedVideoAdapter.getClass();
                    Field field;
                    try {
                        // Field "g" of the adapter decides the path: non-null goes straight to
                        // mAdInfo, and null switches to the proxy path in the else.
                        field = ksClass.getDeclaredField("g");
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        field = null;
                    }
                    field.setAccessible(true);
                    Object ksGet = null;
                    try {
                        ksGet = field.get(ksatRewardedVideoAdapter);
                    } catch (Exception ignored) {

                    }
                    if (ksGet != null) {
                        // The direct path reads mAdInfo from the "g" value, then adBaseInfo from
                        // mAdInfo. Each read nulls on failure.
                        Object mAdInfo = null;
                        try {
                            Field mAdInfoField;
                            Class<?> aClass1 = ksGet.getClass();
                            try {
                                mAdInfoField = aClass1.getDeclaredField("mAdInfo");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                mAdInfoField = null;
                            }
                            mAdInfoField.setAccessible(true);
                            mAdInfo = mAdInfoField.get(ksGet);
                        } catch (Exception ignored) {

                        }
                        Object adBaseInfo;
                        try {
                            Field adBaseInfoField;
                            Class<?> aClass1 = mAdInfo.getClass();
                            try {
                                adBaseInfoField = aClass1.getDeclaredField("adBaseInfo");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                adBaseInfoField = null;
                            }
                            adBaseInfoField.setAccessible(true);
                            adBaseInfo = adBaseInfoField.get(mAdInfo);
                        } catch (Exception ignored) {
                            adBaseInfo = null;
                        }
                        // A null adBaseInfo skips every write for this network. Only ad_title is
                        // then stored, from a common bean that nothing filled.
                        if (adBaseInfo != null) {
                            Object appName = null;
                            Object appPackageName = null;
                            Object corporationName = null;
                            Object adDescription = null;
                            Object adActionDescription = null;
                            Object productName = null;
                            // The six lookups share one inner try, so a missing field stops the
                            // ones after it, and their Field variables stay null. The
                            // setAccessible calls that follow then throw into the outer catch of
                            // this block, before any value is read, leaving all six values null.
                            try {
                                Field appNameField = null;
                                Field appPackageNameField = null;
                                Field corporationNameField = null;
                                Field adDescriptionField = null;
                                Field adActionDescriptionField = null;
                                Field productNameField = null;
                                Class<?> aClass1 = adBaseInfo.getClass();
                                // the lookup stops at the first missing field
                                try {
                                    appNameField = aClass1.getDeclaredField("appName");
                                    appPackageNameField = aClass1.getDeclaredField("appPackageName");
                                    corporationNameField = aClass1.getDeclaredField("corporationName");
                                    adDescriptionField = aClass1.getDeclaredField("adDescription");
                                    adActionDescriptionField = aClass1.getDeclaredField("adActionDescription");
                                    productNameField = aClass1.getDeclaredField("productName");
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                }
                                appNameField.setAccessible(true);
                                appPackageNameField.setAccessible(true);
                                corporationNameField.setAccessible(true);
                                adDescriptionField.setAccessible(true);
                                adActionDescriptionField.setAccessible(true);
                                productNameField.setAccessible(true);

                                appName = appNameField.get(adBaseInfo);
                                appPackageName = appPackageNameField.get(adBaseInfo);
                                corporationName = corporationNameField.get(adBaseInfo);
                                adDescription = adDescriptionField.get(adBaseInfo);
                                adActionDescription = adActionDescriptionField.get(adBaseInfo);
                                productName = productNameField.get(adBaseInfo);
                            } catch (Exception ignored) {

                            }
                            // Empty app name and empty package together mark a non-download ad:
                            // the product name is recorded as the app name, with the fallback
                            // label. For example, appName "" and appPackageName "" take this
                            // branch, while a non-empty package alone is enough for the download
                            // branch. A null value throws on toString and ends the method.
                            if (TextUtils.isEmpty(appName.toString()) && TextUtils.isEmpty(appPackageName.toString())) {
                                logBean.setCtm_field_6(productName.toString());
                                logBean.setCtm_field_9("快应用、表单类、电商类");
                            } else {
                                logBean.setCtm_field_5(corporationName.toString());
                                logBean.setCtm_field_6(appName.toString());
                                logBean.setCtm_field_7(appPackageName.toString());
                                logBean.setCtm_field_9("app下载类");
                            }
                            // Title, description and button text are set in both branches, from
                            // productName, adDescription and adActionDescription.
                            adBean.setTxt(productName.toString());
                            adBean.setDesc(adDescription.toString());
                            adBean.setButton_txt(adActionDescription.toString());
                        }
                    } else {
                        // Proxy path: the inherited mBaseAdAdapterProxy, then "c" on it, then "g"
                        // on the implementation, then mAdTemplate one class up. Last comes the
                        // first element of adInfoList, whose adBaseInfo holds the same named
                        // fields as in the direct path.
                        try {
                            field = ksClass.getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mBaseAdAdapterProxy");
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                        field.setAccessible(true);
                        try {
                            // ksGet is reused for the proxy object. A failed read keeps it null,
                            // because it was null to reach this branch.
                            ksGet = field.get(ksatRewardedVideoAdapter);
                        } catch (Exception ignored) {

                        }
                        Object adapterImpl;
                        try {
                            Class<?> aClass2 = ksGet.getClass();
                            Field stepField;
                            try {
                                stepField = aClass2.getDeclaredField("c");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adapterImpl = stepField.get(ksGet);
                        } catch (Exception ignored) {
                            adapterImpl = null;
                        }
                        Object mRewardVideoAd;
                        try {
                            Class<?> aClass2 = adapterImpl.getClass();
                            Field stepField;
                            try {
                                stepField = aClass2.getDeclaredField("g");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            mRewardVideoAd = stepField.get(adapterImpl);
                        } catch (Exception ignored) {
                            mRewardVideoAd = null;
                        }
                        Object adTemplate;
                        try {
                            // mAdTemplate is declared one class above the runtime class of
                            // mRewardVideoAd.
                            Class<?> aClass2 = mRewardVideoAd.getClass().getSuperclass();
                            Field stepField;
                            try {
                                stepField = aClass2.getDeclaredField("mAdTemplate");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adTemplate = stepField.get(mRewardVideoAd);
                        } catch (Exception ignored) {
                            LogUtils.error("error");
                            adTemplate = null;
                        }
                        // The value is cast to ArrayList. A value of another list type fails the
                        // cast, which the catch swallows, leaving adInfoList null.
                        ArrayList<?> adInfoList = null;
                        try {
                            Class<?> aClass2 = adTemplate.getClass();
                            Field stepField;
                            try {
                                stepField = aClass2.getDeclaredField("adInfoList");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adInfoList = (ArrayList<?>) stepField.get(adTemplate);
                        } catch (Exception ignored) {

                        }
                        // Only the first list entry is read. An empty or null list makes get(0)
                        // throw, which the catch turns into a null adBaseInfo.
                        Object adBaseInfo;
                        try {
                            Class<?> aClass2 = adInfoList.get(0).getClass();
                            Field stepField;
                            try {
                                stepField = aClass2.getDeclaredField("adBaseInfo");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                                stepField = null;
                            }
                            stepField.setAccessible(true);
                            adBaseInfo = stepField.get(adInfoList.get(0));
                        } catch (Exception ignored) {
                            LogUtils.error("sss");
                            adBaseInfo = null;
                        }
                        // This path reads five fields and no productName, so appName serves as the
                        // title here instead.
                        Object appName = null;
                        Object appPackageName = null;
                        Object corporationName = null;
                        Object adDescription = null;
                        Object adActionDescription = null;
                        try {
                            Field appNameField = null;
                            Field appPackageNameField = null;
                            Field corporationNameField = null;
                            Field adDescriptionField = null;
                            Field adActionDescriptionField = null;
                            // As in the direct path, one missing field among the five leaves all
                            // five values null, because the setAccessible calls throw before any
                            // read.
                            Class<?> aClass2 = adBaseInfo.getClass();
                            // the lookup stops at the first missing field
                            try {
                                appNameField = aClass2.getDeclaredField("appName");
                                appPackageNameField = aClass2.getDeclaredField("appPackageName");
                                corporationNameField = aClass2.getDeclaredField("corporationName");
                                adDescriptionField = aClass2.getDeclaredField("adDescription");
                                adActionDescriptionField = aClass2.getDeclaredField("adActionDescription");
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                            appNameField.setAccessible(true);
                            appPackageNameField.setAccessible(true);
                            corporationNameField.setAccessible(true);
                            adDescriptionField.setAccessible(true);
                            adActionDescriptionField.setAccessible(true);

                            appName = appNameField.get(adBaseInfo);
                            appPackageName = appPackageNameField.get(adBaseInfo);
                            corporationName = corporationNameField.get(adBaseInfo);
                            adDescription = adDescriptionField.get(adBaseInfo);
                            adActionDescription = adActionDescriptionField.get(adBaseInfo);
                        } catch (Exception ignored) {

                        }
                        // Unlike the direct path, an empty package name alone chooses the fallback
                        // label here. For example, appName "X" with appPackageName "" records "X"
                        // as the app name with the fallback label.
                        if (TextUtils.isEmpty(appPackageName.toString())) {
                            logBean.setCtm_field_6(appName.toString());
                            logBean.setCtm_field_9("快应用、表单类、电商类");
                        } else {
                            logBean.setCtm_field_5(corporationName.toString());
                            logBean.setCtm_field_6(appName.toString());
                            logBean.setCtm_field_7(appPackageName.toString());
                            logBean.setCtm_field_9("app下载类");
                        }
                        // Title, description and button text are set from appName, adDescription
                        // and adActionDescription whichever label was chosen. A null among them
                        // ends the method through the outer catch.
                        adBean.setTxt(appName.toString());
                        adBean.setDesc(adDescription.toString());
                        adBean.setButton_txt(adActionDescription.toString());
                        LogUtils.error("success");
                    }
                    break;
                }
                case 29: { // sigmob
                    // The "a" value on adInfo is cast to the Sigmob adapter class.
                    SigmobATRewardedVideoAdapter sigmobATRewardedVideoAdapter = (SigmobATRewardedVideoAdapter) declaredField.get(adInfo);
                    Class<?> sigmobClass = sigmobATRewardedVideoAdapter.getClass();
                    Field field;
                    try {
                        // Field "e" of the adapter starts the only path for this network; there is
                        // no proxy fallback here.
                        field = sigmobClass.getDeclaredField("e");
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        field = null;
                    }
                    field.setAccessible(true);
                    Object qq = null;
                    try {
                        qq = field.get(sigmobATRewardedVideoAdapter);
                    } catch (Exception ignored) {

                    }
                    Object h;
                    try {
                        // Field "j" is looked up one class above the runtime class of qq, and the
                        // result is kept in the local h.
                        Class<?> superclass = qq.getClass().getSuperclass();
                        Field hField;
                        try {
                            hField = superclass.getDeclaredField("j");
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                            hField = null;
                        }
                        hField.setAccessible(true);
                        h = hField.get(qq);
                    } catch (Exception ignored) {
                        h = null;
                    }
                    Object f;
                    try {
                        Class<?> aClass2 = h.getClass();
                        Field fField;
                        try {
                            fField = aClass2.getDeclaredField("f");
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                            fField = null;
                        }
                        fField.setAccessible(true);
                        f = fField.get(h);
                    } catch (Exception ignored) {
                        f = null;
                    }
                    // The last value is cast to the SDK's Ad model, whose public fields are then
                    // read directly without reflection. A failed cast nulls ad like any other
                    // step.
                    Ad ad;
                    try {
                        Class<?> aClass2 = f.getClass();
                        Field adField;
                        try {
                            adField = aClass2.getDeclaredField("ad");
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                            adField = null;
                        }
                        adField.setAccessible(true);
                        ad = (Ad) adField.get(f);
                    } catch (Exception ignored) {
                        ad = null;
                    }
                    // product_id is recorded as the package whenever the Ad was found, even if it
                    // has no materials.
                    if (ad != null) {
                        logBean.setCtm_field_7(ad.product_id);
                    }
                    // Only the first material's privacy template map is used: the company key
                    // fills ctm_field_5, and the name key fills both the app name and the title. A
                    // missing key yields null from Map.get, which is stored as is. A null
                    // ad_privacy or map throws to the outer catch.
                    if (ad != null && !ListUtils.isEmpty(ad.materials)) {
                        Map<String, String> mediation_template_info = ad.materials.get(0).ad_privacy.privacy_template_info;
                        logBean.setCtm_field_5(mediation_template_info.get("app_company"));
                        logBean.setCtm_field_6(mediation_template_info.get("app_name"));
                        adBean.setTxt(mediation_template_info.get("app_name"));
                        adBean.setDesc(mediation_template_info.get("app_func"));
                    }
                    // This case never sets the category label ctm_field_9, so it keeps whatever
                    // value the LogBean already had.
                    LogUtils.error("success");
                    break;
                }
            }

            // Serialized after the switch, so the display text of whichever branch ran ends up as
            // JSON in ad_title. A branch that threw to the outer catch skips this write.
            String s = JsonUtils.toJson(adBean);
            logBean.setAd_title(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
