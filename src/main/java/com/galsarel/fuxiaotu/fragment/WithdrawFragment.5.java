package com.galsarel.fuxiaotu.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.b;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.event.AddCalendarEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.ResourceUtils;
import com.galsarel.fuxiaotu.util.SpUtils;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * This fragment builds the withdraw-related full-screen dialogs and implements the
 * WithdrawContract view. The static access methods only forward to this instance, so other classes
 * holding the fragment can reach those members.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    public int coinCount;
    public int requiredTimes;
    public FullScreenDialog superRedDialog;
    public boolean isLoading;
    public String withdrawAmount;
    public FullScreenDialog taskRuleDialog;
    public boolean isRefreshing;
    public String permissionTopImageUrl;
    public View taskRuleView;
    public String cashText;
    public boolean isFirstShow;
    public boolean isVisibleToUser;
    public int pageIndex;
    public int adTimes;
    public int retryCount;
    public boolean hasShownGuide;
    public String jumpUrl;
    public FullScreenDialog cashProcessDialog;
    public String sceneName;
    public String superRedDescription;
    public View usagePermissionView;
    public int withdrawType;
    public FeatureListBean.LaunchConfig.JumpVideoSwitch jumpVideoSwitch;
    public boolean isAutoOpen;
    public View withdrawView;
    public FullScreenDialog piggyDialog;
    public View piggyView;
    public int piggyAdTimesRequired;
    public int balance;
    public FullScreenDialog tutorialDialog;
    /**
     * canLoadMore starts true and completedTimes starts at 0.
     */
    public boolean canLoadMore = true;
    public int completedTimes = 0;
    /**
     * The handler is bound to the Looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();

    /**
     * Rebuilds the piggy dialog from a fresh layout on every call, after dismissing any copy still
     * on screen. When there is no stored user info, the value and claim views keep their layout
     * defaults.
     */
    private void showPiggyDialog() {
        Dialog dialog = piggyDialog;
        if (dialog != null && dialog.isShowing()) {
            piggyDialog.dismiss();
        }
        ImageView closeView = (ImageView) (piggyView = LayoutInflater.from(mContext).inflate(com.galsarel.fuxiaotu.R.layout.dialog_piggy, null))
                .findViewById(com.galsarel.fuxiaotu.R.id.iv_close);
        TextView valueView = (TextView) piggyView.findViewById(com.galsarel.fuxiaotu.R.id.tv_piggy_value);
        TextView tipsView = (TextView) piggyView.findViewById(com.galsarel.fuxiaotu.R.id.tv_tips);
        TextView claimView = (TextView) piggyView.findViewById(com.galsarel.fuxiaotu.R.id.tv_get_reward);
        if (SpUtils.getUserInfo() != null) {
            // A zero enabled count shows the unselected button and the bank totals. Otherwise the
            // button is selected and the enabled amount is shown.
            if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
                claimView.setBackground(mContext.getDrawable(com.galsarel.fuxiaotu.R.mipmap.sign_in_button_unselected));
                valueView.setText(SpUtils.getUserInfo().getPiggyBankTotal() + "\u2248"
                        + SpUtils.getUserInfo().getPiggyBankTotalValue() + "\u5143");
                claimView.setText("\u660e\u65e5\u9886\u53d6");
            } else {
                claimView.setBackground(mContext.getDrawable(com.galsarel.fuxiaotu.R.mipmap.sign_in_button_selected));
                // Today's ad count is stored under a date-prefixed key
                if (piggyAdTimesRequired > SpUtils.get(DateUtils.getToday() + "piggyAdTimes", 0).intValue()) {
                    claimView.setText("\u5b8c\u6210" + piggyAdTimesRequired + "\u6b21\u6253\u5361\u540e\u9886\u53d6\n("
                            + String.valueOf(SpUtils.get(DateUtils.getToday() + "piggyAdTimes", Integer.valueOf(0)))
                            + "/" + piggyAdTimesRequired + ")");
                } else {
                    claimView.setText("\u7acb\u5373\u9886\u53d6");
                }
                valueView.setText(SpUtils.getUserInfo().getEnablePiggyNum() + "\u2248"
                        + SpUtils.getUserInfo().getEnablePiggyValue() + "\u5143");
            }
        }
        // Highlight key words in the tips text
        String tipsText = tipsView.getText().toString();
        int indexOf = tipsText.indexOf("\u989d\u5916");
        SpannableString string = new SpannableString(tipsText);
        // The span covers as many characters as the searched text has, two here and three below.
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        string.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(com.galsarel.fuxiaotu.R.color.red_de)), indexOf, indexOf + 2, 17);
        int indexOf1 = tipsText.indexOf("\u4e00\u6b21\u6027");
        string.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(com.galsarel.fuxiaotu.R.color.red_de)), indexOf1, indexOf1 + 3, 17);
        tipsView.setText(string);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean bean = new LogBean("depositClick");
                // The referer takes one of two values, depending on whether the stored install
                // date string equals today's date.
                bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                bean.setResult("\u5173\u95ed\u6309\u94ae");
                EventBus.getDefault().post(bean);
                Dialog dialog = WithdrawFragment.this.piggyDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.piggyDialog.dismiss();
                }
                // Clears anything already queued on the handler before posting message 1 with a
                // 1000 ms delay, so only one such message is pending.
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).sendEmptyMessageDelayed(1, 1000L);
                // Both calendar permissions are needed. When either is missing, permission is
                // requested and no calendar event is posted on this click.
                String[] permissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
                if (!EasyPermissions.hasPermissions(WithdrawFragment.this.mContext, permissions)) {
                    WithdrawFragment.this.addCalendarEvent();
                } else {
                    EventBus.getDefault().post(new AddCalendarEvent("\u5b58\u94b1\u7f50"));
                }
            }
        });
        // Claim handling lives in WithdrawFragment$PiggyClickListener, which gets the claim and value views so
        // it can update them.
        claimView.setOnClickListener(new WithdrawFragment$PiggyClickListener(this, claimView, valueView));
        // The current page name is set while the dialog is up and cleared to "" when it is
        // dismissed.
        MvpApplication.getInstance().setCurrentPage("\u5b58\u94b1\u7f50\u5f39\u7a97");
        (piggyDialog = new FullScreenDialog(mContext)).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                MvpApplication.getInstance().setCurrentPage("");
            }
        });
        piggyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                // Showing this dialog drops every pending message on that handler, including the
                // delayed message queued by the close button of an earlier piggy dialog.
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
            }
        });
        Window window = piggyDialog.getWindow();
        window.setBackgroundDrawableResource(com.galsarel.fuxiaotu.R.color.transparent);
        // -1 is MATCH_PARENT for both width and height.
        window.setLayout(-1, -1);
        // Back and outside touches do not close these dialogs, so only the buttons wired above
        // dismiss them.
        piggyDialog.setCancelable(false);
        piggyDialog.show();
        // The content view goes into the window after show().
        window.setContentView(piggyView);
        LogBean bean = new LogBean("depositShow");
        bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "\u5f53\u5929"
                : "\u975e\u5f53\u5929");
        EventBus.getDefault().post(bean);
    }

    public static void accessRefreshData(WithdrawFragment fragment) {
        WithdrawFragment.refresh(fragment);
    }

    /**
     * Does nothing once the activity is gone. The withdraw dialog is only dismissed here, not
     * cleared, so the handlers below can show it again when this dialog closes.
     */
    private void showSuperRedDescribeDialog() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        Dialog dialog = superRedDialog;
        if (dialog != null && dialog.isShowing()) {
            superRedDialog.dismiss();
        }
        Dialog dialog1 = taskRuleDialog;
        if (dialog1 != null && dialog1.isShowing()) {
            taskRuleDialog.dismiss();
        }
        TextView confirmView = (TextView) (taskRuleView = LayoutInflater.from(mContext)
                .inflate(com.galsarel.fuxiaotu.R.layout.dialog_super_red_describe, null))
                .findViewById(com.galsarel.fuxiaotu.R.id.dialogCertain);
        TextView cancelView = (TextView) taskRuleView.findViewById(com.galsarel.fuxiaotu.R.id.dialogCancel);
        ImageView closeView = (ImageView) taskRuleView.findViewById(com.galsarel.fuxiaotu.R.id.iv_close);
        TextView contentView = (TextView) taskRuleView.findViewById(com.galsarel.fuxiaotu.R.id.dialogContent);
        contentView.setText(taskRule);
        // Makes long descriptions scroll inside the text view, with the scrollbar kept visible.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setScrollbarFadingEnabled(false);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = WithdrawFragment.this.taskRuleDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.taskRuleDialog.dismiss();
                }
                WithdrawFragment fragment = WithdrawFragment.this;
                if (fragment.superRedDialog != null) {
                    fragment.superRedDialog.show();
                }
                LogBean bean = new LogBean("task_click");
                bean.setResult("\u63d0\u73b0\u573a\u666f");
                bean.setScene("\u6211\u77e5\u9053\u4e86");
                bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = WithdrawFragment.this.taskRuleDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.taskRuleDialog.dismiss();
                }
                WithdrawFragment fragment = WithdrawFragment.this;
                if (fragment.superRedDialog != null) {
                    fragment.superRedDialog.show();
                }
                LogBean bean = new LogBean("task_click");
                bean.setResult("\u63d0\u73b0\u573a\u666f");
                bean.setScene("\u5173\u95ed");
                bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = WithdrawFragment.this.taskRuleDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.taskRuleDialog.dismiss();
                }
                WithdrawFragment fragment = WithdrawFragment.this;
                if (fragment.superRedDialog != null) {
                    // Sets completedCount equal to guideStep before continuing the withdraw
                    // flow for this choice.
                    fragment.completedCount = fragment.guideStep;
                    fragment.showDifficultyDialog();
                }
                LogBean bean = new LogBean("task_click");
                bean.setResult("\u63d0\u73b0\u573a\u666f");
                bean.setScene("\u8fd8\u662f\u96be\u4ee5\u5b8c\u6210");
                bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean);
            }
        });
        Window window = (taskRuleDialog = new FullScreenDialog(mContext)).getWindow();
        window.setBackgroundDrawableResource(com.galsarel.fuxiaotu.R.color.transparent);
        window.setLayout(-1, -1);
        window.setWindowAnimations(com.galsarel.fuxiaotu.R.style.DialogAnimation);
        taskRuleDialog.setCancelable(false);
        MvpApplication.getInstance().setCurrentPage("\u7ea2\u5305\u653b\u7565\u5f39\u7a97");
        taskRuleDialog.show();
        // This listener runs after every dismissal, including the ones made by the three buttons
        // above, and asks for the withdraw dialog again whenever one exists.
        taskRuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                WithdrawFragment fragment = WithdrawFragment.this;
                if (fragment.superRedDialog != null) {
                    fragment.superRedDialog.show();
                }
            }
        });
        window.setContentView(taskRuleView);
        LogBean bean = new LogBean("task_show");
        bean.setScene("\u63d0\u73b0\u573a\u666f");
        bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "\u5f53\u5929"
                : "\u975e\u5f53\u5929");
        EventBus.getDefault().post(bean);
    }

    public static Handler accessHandler(WithdrawFragment fragment) {
        return fragment.handler;
    }

    public static void accessHandleWithdrawResult(WithdrawFragment fragment, int code, String message, int amount, int type, String extra) {
        fragment.handleWithdrawResult(code, message, amount, type, extra);
    }

    /**
     * Does nothing once the activity is gone. Otherwise it hides the withdraw dialog and shows the
     * usage-access prompt in its place. When the dialog is dismissed, the withdraw dialog is
     * requested again if it exists.
     */
    private void showUsagePermissionDialog() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            Dialog dialog = superRedDialog;
            if (dialog != null && dialog.isShowing()) {
                superRedDialog.dismiss();
            }
            Dialog dialog1 = cashProcessDialog;
            if (dialog1 != null && dialog1.isShowing()) {
                cashProcessDialog.dismiss();
            }
            ImageView topView = (ImageView) (usagePermissionView = LayoutInflater.from(mContext)
                    .inflate(com.galsarel.fuxiaotu.R.layout.dialog_request_query_permission, null))
                    .findViewById(com.galsarel.fuxiaotu.R.id.iv_top);
            // With an image URL set, the image is loaded into the top view and the tips text is
            // hidden (8 is View.GONE).
            if (!TextUtils.isEmpty(permissionTopImageUrl)) {
                Glide.with(mContext).asGif().load(permissionTopImageUrl).into(topView);
                usagePermissionView.findViewById(com.galsarel.fuxiaotu.R.id.tv_tips).setVisibility(8);
            }
            ImageView confirmView = (ImageView) usagePermissionView.findViewById(com.galsarel.fuxiaotu.R.id.iv_confirm);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The application flag is set before leaving for the system usage-access
                    // settings screen.
                    MvpApplication.getInstance().setGoingToUsageSettings(true);
                    LogBean bean = new LogBean("SystemProcess_click");
                    bean.setScene("\u7acb\u523b\u5f00\u542f");
                    bean.setResult("\u63d0\u73b0\u573a\u666f");
                    bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                            ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                    EventBus.getDefault().post(bean);
                    // This action string is Settings.ACTION_USAGE_ACCESS_SETTINGS.
                    WithdrawFragment.this.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                }
            });
            ((TextView) usagePermissionView.findViewById(com.galsarel.fuxiaotu.R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog = WithdrawFragment.this.cashProcessDialog;
                    if (dialog != null && dialog.isShowing()) {
                        WithdrawFragment.this.cashProcessDialog.dismiss();
                    }
                    WithdrawFragment fragment = WithdrawFragment.this;
                    if (fragment.superRedDialog != null) {
                        fragment.superRedDialog.show();
                    }
                    LogBean bean = new LogBean("SystemProcess_click");
                    bean.setScene("\u6682\u4e0d\u5f00\u542f");
                    bean.setResult("\u63d0\u73b0\u573a\u666f");
                    bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                            ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                    EventBus.getDefault().post(bean);
                }
            });
            usagePermissionView.findViewById(com.galsarel.fuxiaotu.R.id.ll_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawFragment.this.playVideoTutorial();
                    LogBean bean = new LogBean("SystemProcess_click");
                    bean.setScene("\u67e5\u770b\u89c6\u9891\u6559\u7a0b");
                    bean.setResult("\u63d0\u73b0\u573a\u666f");
                    bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                            ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                    EventBus.getDefault().post(bean);
                }
            });
            // Pulse the confirm button
            ScaleAnimation animation = new ScaleAnimation(1.0F, 0.95F, 1.0F, 0.95F, 1, 0.5F, 1, 0.5F);
            animation.setDuration(800L);
            animation.setRepeatMode(2);
            animation.setRepeatCount(-1);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(animation);
            confirmView.startAnimation(set);
            Window window = (cashProcessDialog = new FullScreenDialog(mContext)).getWindow();
            window.setBackgroundDrawableResource(com.galsarel.fuxiaotu.R.color.transparent);
            window.setLayout(-1, -1);
            window.setWindowAnimations(com.galsarel.fuxiaotu.R.style.DialogAnimation);
            cashProcessDialog.setCancelable(false);
            MvpApplication.getInstance().setCurrentPage("\u63d0\u73b0\u6210\u529f\u5f39\u7a97");
            cashProcessDialog.show();
            cashProcessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    WithdrawFragment fragment = WithdrawFragment.this;
                    if (fragment.superRedDialog != null) {
                        fragment.superRedDialog.show();
                    }
                }
            });
            window.setContentView(usagePermissionView);
            LogBean bean = new LogBean("SystemProcess_show");
            bean.setScene("\u63d0\u73b0\u573a\u666f");
            bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "\u5f53\u5929"
                    : "\u975e\u5f53\u5929");
            EventBus.getDefault().post(bean);
        }
    }

    public static void accessShowTipDialog(WithdrawFragment fragment, String message, int type) {
        fragment.showTipDialog(message, type);
    }

    public static void accessShowNotice(WithdrawFragment fragment, String message) {
        fragment.showNotice(message);
    }
}
