/*
 * Connects AboutFragment's five view fields to the views under their ids in the given root, and
 * sets them back to null on unbind. Binding fails at the first id that is absent or holds a view
 * of another type. unbind works once per instance and throws on any later call.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsarel.fuxiaotu.R;

public class AboutFragment_ViewBinding implements Unbinder {
    public AboutFragment target;

    /**
     * The source view must already contain every listed id when this constructor runs.
     */
    @UiThread
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name is what its error message reports.
        target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
        target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
        target.llCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ll_check_update, "field 'llCheckUpdate'", LinearLayout.class);
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the fragment's references to the bound views.
        target.llAgreement = null;
        target.llPrivacy = null;
        target.llCheckUpdate = null;
        target.mClRoot = null;
        target.mTvVersion = null;
    }
}
