/*
 * Builds and shows one full-screen reward dialog from a ReportBean, wiring its two buttons to the
 * caller's callbacks. The singleton keeps the last dialog it showed, so a new call first dismisses
 * any dialog still open. Each button runs its callback and then dismisses, and the dismiss
 * listener runs after that. Back presses and outside taps are ignored.
 */
package com.galsarel.fuxiaotu.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.util.FullScreenDialog;

/**
 * The shared reward dialog: shows what a ReportBean granted (gold, and red packet when there is one).
 * "领取" calls AcceptCallback, "看广告翻倍" (shown only when canDouble) calls CancelCallback; either
 * then closes the dialog, and OnDialogDismissListener follows the close.
 */
public class RewardDialogManager {
    private static final RewardDialogManager INSTANCE = new RewardDialogManager();
    /**
     * The dialog from the most recent showRewardDialog call. It is replaced on every call and
     * never cleared.
     */
    private FullScreenDialog dialog;

    public interface AcceptCallback {
        void onAccept();
    }

    public interface CancelCallback {
        void onCancel();
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    public static RewardDialogManager getInstance() {
        return INSTANCE;
    }

    public void showRewardDialog(Activity activity, ReportBean reward, boolean canDouble, AcceptCallback acceptCallback,
                                 CancelCallback cancelCallback, OnDialogDismissListener dismissListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // Keeps at most one reward dialog on screen. The old dialog's dismiss listener still fires
        // when it closes here.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward_manager, null);
        TextView gold = view.findViewById(R.id.tv_reward_gold);
        gold.setText("+" + reward.getGoldNum() + "元宝");
        TextView redPacket = view.findViewById(R.id.tv_reward_red_packet);
        // A red-packet value of 0 or less hides the line entirely, so a reward of 0 gold and 0
        // yuan shows only "+0元宝".
        if (reward.getRedPacketValue() > 0) {
            redPacket.setText("+" + reward.getRedPacketValue() + "元");
        } else {
            redPacket.setVisibility(View.GONE);
        }
        // The local `shown` is what the click lambdas capture, so each button dismisses its own
        // dialog even after the field points to a newer one.
        FullScreenDialog shown = new FullScreenDialog(activity);
        view.findViewById(R.id.tv_reward_get).setOnClickListener(v -> {
            acceptCallback.onAccept();
            shown.dismiss();
        });
        TextView doubleButton = view.findViewById(R.id.tv_reward_double);
        doubleButton.setVisibility(canDouble ? View.VISIBLE : View.GONE);
        doubleButton.setOnClickListener(v -> {
            cancelCallback.onCancel();
            shown.dismiss();
        });
        // Not cancelable, so only the two buttons close the dialog, and the callback always runs
        // before onDismiss.
        shown.setCancelable(false);
        shown.setContentView(view);
        shown.setOnDismissListener(d -> dismissListener.onDismiss());
        dialog = shown;
        shown.show();
    }
}
