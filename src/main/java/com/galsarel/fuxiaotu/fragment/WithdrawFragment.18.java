package com.galsarel.fuxiaotu.fragment;

import android.animation.ValueAnimator;
import android.widget.TextView;

import butterknife.BindView;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.GetAliPayBean;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.util.SpUtils;
import java.util.Locale;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public static final int REQUEST_CODE_FIRST = 110;
    @BindView(R.id.tv_coins_total)
    public TextView mTvCoinsTotal;
    @BindView(R.id.tv_coins_value)
    public TextView mTvCoinsValue;
    @BindView(R.id.tv_red_pocket)
    public TextView mTvRedPacket;

    public FeatureListBean.LaunchConfig.WithdrawConfig withdrawConfig;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    public boolean animateCoins;

    /**
     * 刷新页面金币数量
     */
    public void refreshCoins() {

        if (animateCoins){//需要播放动画
            int currentEndValue = 0;
            int startValue = 0;

            // The displayed text is parsed as the starting value and the stored total as the
            // target; a value that fails to parse stays 0, and when both are 0 nothing animates.
            try {
                currentEndValue = Integer.parseInt(mTvCoinsTotal.getText().toString());
                startValue = Integer.parseInt(SpUtils.getInstance().getGoldCoinTotal());
            } catch (Exception ignored) {

            }
            // Equal values start no animator, so the shown text is left untouched.
            if (currentEndValue != startValue){
                // Counts from the shown number to the stored total over 1000 ms.
                ValueAnimator obtainNanoScore = ValueAnimator.ofInt(currentEndValue, startValue);
                obtainNanoScore.setDuration(1000);
                obtainNanoScore.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int)animation.getAnimatedValue();
                        mTvCoinsTotal.setText(String.valueOf(value));
                    }
                });
                obtainNanoScore.start();
            }

            float endValueOfFloat = 0;
            float startValueOfFloat = 0;

            try {
                endValueOfFloat = Float.parseFloat(mTvCoinsValue.getText().toString());
                startValueOfFloat = Float.parseFloat(SpUtils.getInstance().getGoldCoinTotalValue());
            } catch (Exception ignored) {

            }
            // Compared exactly as floats, so any difference in the parsed values starts an
            // animation.
            if (endValueOfFloat != startValueOfFloat){
                ValueAnimator goldCoinTotalValue = ValueAnimator.ofFloat(endValueOfFloat, startValueOfFloat);
                goldCoinTotalValue.setDuration(1000);
                goldCoinTotalValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        // Each frame shows two decimals in the device locale, e.g. 3.5 becomes
                        // "3.50".
                        mTvCoinsValue.setText(String.format(Locale.getDefault(),"%.2f",value));
                    }
                });
                goldCoinTotalValue.start();
            }


        }else {
            // Without animation the stored strings are shown exactly as saved.
            mTvCoinsTotal.setText(SpUtils.getInstance().getGoldCoinTotal());
            mTvCoinsValue.setText(SpUtils.getInstance().getGoldCoinTotalValue());
        }
        // The red packet total is always set directly, never animated.
        mTvRedPacket.setText(SpUtils.getInstance().getRedPackTotalValue());
    }

    @Override
    public void GeAliDataSuccess(GetAliPayBean getAliPayBean) {

    }

}
