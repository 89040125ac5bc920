/*
 * Models the feature (cloud control) config as four sections, each a wrapper that holds one JSON
 * string. A caller reads a section's value and parses it again into that section's Data class, so
 * two parse steps lie between the stored text and any setting. Nested classes mirror the JSON
 * shapes. Every field is public, with a getter that returns it unchanged. Fields that no step sets
 * keep Java defaults: null, 0 or false.
 */
package com.galsarel.fuxiaotu.entry;

import java.util.List;

/**
 * The feature (cloud control) config stored under "FeatureBean". Each section carries its settings
 * as a JSON string in value, which callers parse a second time into the section's Data class.
 */
public class FeatureListBean {
    /**
     * Each section stays null until set, so check the wrapper before calling getValue on it.
     */
    public LaunchConfig launchConfig;
    public AdConfig adConfig;
    public ActivitiesConfig activitiesConfig;
    public CashPage ruleConfig;

    /**
     * Returns the section wrapper, not parsed settings; its getValue gives the JSON text to parse.
     */
    public LaunchConfig getLaunchConfig() {
        return launchConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public ActivitiesConfig getActivitiesConfig() {
        return activitiesConfig;
    }

    /**
     * The rule section; its value is parsed as CashPage.Data.
     */
    public CashPage getRuleConfig() {
        return ruleConfig;
    }

    /**
     * Wrapper for the launch section; all of its settings live inside value as text, not in fields
     * of this class.
     */
    public static class LaunchConfig {
        /**
         * Null until set, so check it before the second parse.
         */
        public String value;

        /**
         * JSON of LaunchConfig.Data.
         */
        public String getValue() {
            return value;
        }

        /**
         * The parsed launch settings. A boolean that nothing sets reads as false and an int reads
         * as 0, so an unset switch is off and an unset count is zero.
         */
        public static class Data {
            /**
             * Both are text as stored and null when unset.
             */
            public String userAgreement;
            public String privacyPolicy;
            public List<FuncConfig> funcConfigs;
            /**
             * Null when unset; holds the answer page settings described in AnswerConfig.
             */
            public AnswerConfig answerConfig;
            public List<IconConfig> iconConfig;
            public CalendarDialog calendarDialog;
            public boolean calendarButton;
            public boolean requestLocation;
            /**
             * Its type, CashTaskPop, has no members, so the only thing that can be read from it is
             * whether it is null.
             */
            public CashTaskPop cashTaskPop;
            /**
             * A top-level switch, separate from the superRedSwitch inside each SuperRedConfig;
             * setting one does not set the other.
             */
            public boolean superRedSwitch;
            public int accumulatedFirstTimes;
            public int accumulatedIntervalTimes;
            public int accumulatedLimit;
            public int skipTimes;
            public int difficultiesTimes;
            public int secondsCount;
            /**
             * Null when unset, so iterate over it only after a null check.
             */
            public List<String> whiteList;
            /**
             * Held as text rather than a number, so any arithmetic on it needs a parse first.
             */
            public String paymentAmount;
            public CashTip cashTip;
            public int depositAdNumber;
            public int cashAdLimit;
            public String cashAdLimitJump;
            /**
             * An int, not a boolean, so it can carry more than two states.
             */
            public int newGuideFlow;
            public boolean cashSuccess;
            public int cashSuccessTime;
            public boolean largeexposedSwitch;
            public boolean pushSwitch;
            public int pushTime;
            /**
             * The video address and the gif are both text as given, and both are null when unset.
             */
            public String permissionVideoUrl;
            public String permissionGif;
            /**
             * As with cashTaskPop, its type has no members, so the only thing that can be read
             * from it is whether it is null.
             */
            public WithdrawConfig withdrawConfig;
            /**
             * A separate field from skipTimes above, differing only by the final s; mixing up the
             * two reads the wrong value.
             */
            public int skipTime;
            public boolean skipTimeSwitch;
            public boolean skipOffSwitch;
            public boolean superRedTaskSwitch;
            public String taskRule;
            /**
             * Same type as cpmRedConfig. CheckUninstallEvent names which of the two it carries
             * with the key "withdrawalRedConfig" or "cpmRedConfig", matching these field names.
             */
            public SuperRedConfig withdrawalRedConfig;
            public boolean gotItSwitch;
            public int withdrawVideoProbability;
            public boolean assistTxvalues;
            /**
             * A nested object with two switches, not a boolean despite its name. It is null when
             * unset, so check it before calling isSettingSwitch or isRecordSwitch.
             */
            public JumpVideoSwitch jumpVideoSwitch;
            public RedemptionTask redemptionTask;
            /**
             * A list of member-less CashRule objects, so only its size and null entries can be
             * read. CashPage.Data.cashRule is a different list, of text lines.
             */
            public List<CashRule> cashRule;
            public int guideTime;
            /**
             * cashCoinNumber and cashRedNumber are ints, while their matching jump fields below
             * are text.
             */
            public int cashCoinNumber;
            public int cashRedNumber;
            public String cashCoinJump;
            public String cashRedJump;
            public int positionRequestTime;
            /**
             * calendarButton, calendarShow and the calendarDialog object are three separate
             * fields; setting one does not imply the others.
             */
            public boolean calendarShow;
            public boolean sysListSwitch;
            public boolean introductionSwitch;
            /**
             * The same type as withdrawalRedConfig but a separate field, so this rule has its own
             * switch, day limit, times, ecpm and proportion.
             */
            public SuperRedConfig cpmRedConfig;
            public int rewardDayLimit;
            public String rewardLimitTips;
            public int rewardTimesFrequency;
            public boolean autoJumpSwitch;
            public int autoJumpEcpm;
            public int autoJumpTimes;
            public String autoJumpTips;
            /**
             * A list of AutomaticConfig entries, each a times, probability and limitTimes triple;
             * null when unset.
             */
            public List<AutomaticConfig> automaticConfig;
            public Value userValue;

            public String getUserAgreement() {
                return userAgreement;
            }

            public String getPrivacyPolicy() {
                return privacyPolicy;
            }

            public List<FuncConfig> getFuncConfigs() {
                return funcConfigs;
            }

            public AnswerConfig getAnswerConfig() {
                return answerConfig;
            }

            public List<IconConfig> getIconConfig() {
                return iconConfig;
            }

            public CalendarDialog getCalendarDialog() {
                return calendarDialog;
            }

            public boolean isCalendarButton() {
                return calendarButton;
            }

            public boolean isRequestLocation() {
                return requestLocation;
            }

            public CashTaskPop getCashTaskPop() {
                return cashTaskPop;
            }

            public boolean isSuperRedSwitch() {
                return superRedSwitch;
            }

            public int getAccumulatedFirstTimes() {
                return accumulatedFirstTimes;
            }

            public int getAccumulatedIntervalTimes() {
                return accumulatedIntervalTimes;
            }

            public int getAccumulatedLimit() {
                return accumulatedLimit;
            }

            public int getSkipTimes() {
                return skipTimes;
            }

            public int getDifficultiesTimes() {
                return difficultiesTimes;
            }

            public int getSecondsCount() {
                return secondsCount;
            }

            /**
             * Returns the stored list itself, so changes made through it show in this object.
             */
            public List<String> getWhiteList() {
                return whiteList;
            }

            public String getPaymentAmount() {
                return paymentAmount;
            }

            public CashTip getCashTip() {
                return cashTip;
            }

            public int getDepositAdNumber() {
                return depositAdNumber;
            }

            public int getCashAdLimit() {
                return cashAdLimit;
            }

            public String getCashAdLimitJump() {
                return cashAdLimitJump;
            }

            public int getNewGuideFlow() {
                return newGuideFlow;
            }

            public boolean isCashSuccess() {
                return cashSuccess;
            }

            public int getCashSuccessTime() {
                return cashSuccessTime;
            }

            public boolean isLargeexposedSwitch() {
                return largeexposedSwitch;
            }

            public boolean isPushSwitch() {
                return pushSwitch;
            }

            public int getPushTime() {
                return pushTime;
            }

            public String getPermissionVideoUrl() {
                return permissionVideoUrl;
            }

            public String getPermissionGif() {
                return permissionGif;
            }

            public WithdrawConfig getWithdrawConfig() {
                return withdrawConfig;
            }

            public int getSkipTime() {
                return skipTime;
            }

            public boolean isSkipTimeSwitch() {
                return skipTimeSwitch;
            }

            public boolean isSkipOffSwitch() {
                return skipOffSwitch;
            }

            public boolean isSuperRedTaskSwitch() {
                return superRedTaskSwitch;
            }

            public String getTaskRule() {
                return taskRule;
            }

            public SuperRedConfig getWithdrawalRedConfig() {
                return withdrawalRedConfig;
            }

            public boolean isGotItSwitch() {
                return gotItSwitch;
            }

            public int getWithdrawVideoProbability() {
                return withdrawVideoProbability;
            }

            public boolean isAssistTxvalues() {
                return assistTxvalues;
            }

            public JumpVideoSwitch getJumpVideoSwitch() {
                return jumpVideoSwitch;
            }

            public RedemptionTask getRedemptionTask() {
                return redemptionTask;
            }

            public List<CashRule> getCashRule() {
                return cashRule;
            }

            public int getGuideTime() {
                return guideTime;
            }

            public int getCashCoinNumber() {
                return cashCoinNumber;
            }

            public int getCashRedNumber() {
                return cashRedNumber;
            }

            public String getCashCoinJump() {
                return cashCoinJump;
            }

            public String getCashRedJump() {
                return cashRedJump;
            }

            public int getPositionRequestTime() {
                return positionRequestTime;
            }

            public boolean isCalendarShow() {
                return calendarShow;
            }

            public boolean isSysListSwitch() {
                return sysListSwitch;
            }

            /**
             * Whether a drama opens on its introduction page (DramaIntroductionActivity) instead of the player.
             */
            public boolean isIntroductionSwitch() {
                return introductionSwitch;
            }

            public SuperRedConfig getCpmRedConfig() {
                return cpmRedConfig;
            }

            /**
             * Rewarded videos a day; 0 means no limit.
             */
            public int getRewardDayLimit() {
                return rewardDayLimit;
            }

            public String getRewardLimitTips() {
                return rewardLimitTips;
            }

            /**
             * 1 keeps counting the plays that pick the reward slot across launches; else the count restarts.
             */
            public int getRewardTimesFrequency() {
                return rewardTimesFrequency;
            }

            /**
             * Whether a rewarded video with a high enough ecpm may be followed by another one at once.
             */
            public boolean isAutoJumpSwitch() {
                return autoJumpSwitch;
            }

            public int getAutoJumpEcpm() {
                return autoJumpEcpm;
            }

            public int getAutoJumpTimes() {
                return autoJumpTimes;
            }

            public String getAutoJumpTips() {
                return autoJumpTips;
            }

            public List<AutomaticConfig> getAutomaticConfig() {
                return automaticConfig;
            }

            public Value getUserValue() {
                return userValue;
            }
        }

        /**
         * One feature entry; all three fields are text, including icon.
         */
        public static class FuncConfig {
            public String tag;
            public String name;
            public String icon;

            public String getTag() {
                return tag;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }
        }

        /**
         * Answer page settings. Five fields are ints, while rightBenefit, doubleNumber and
         * musicUrl are text, so any arithmetic on rightBenefit or doubleNumber needs a parse
         * first.
         */
        public static class AnswerConfig {
            public int rightShowTime;
            public int wrongShowTime;
            public int rightTipsTimes;
            public int rightForVideo;
            public int findAnswerTime;
            public String rightBenefit;
            public String doubleNumber;
            public String musicUrl;

            public int getRightShowTime() {
                return rightShowTime;
            }

            public int getWrongShowTime() {
                return wrongShowTime;
            }

            public int getRightTipsTimes() {
                return rightTipsTimes;
            }

            public int getRightForVideo() {
                return rightForVideo;
            }

            public int getFindAnswerTime() {
                return findAnswerTime;
            }

            public String getRightBenefit() {
                return rightBenefit;
            }

            public String getDoubleNumber() {
                return doubleNumber;
            }

            public String getMusicUrl() {
                return musicUrl;
            }
        }

        public static class IconConfig {
            public int number;
            public String iconLink;
            /**
             * Spelled pagTag, unlike tag in FuncConfig; any code that reads it must use this name.
             */
            public String pagTag;

            public int getNumber() {
                return number;
            }

            public String getIconLink() {
                return iconLink;
            }

            public String getPagTag() {
                return pagTag;
            }
        }

        /**
         * Title and body text of a dialog; both are null when unset.
         */
        public static class CalendarDialog {
            public String title;
            public String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Three prompt texts are kept as separate fields rather than a list, so a fourth prompt
         * would need a new field and getter.
         */
        public static class CashTip {
            public String prompt_1;
            public String prompt_2;
            public String prompt_3;

            public String getPrompt_1() {
                return prompt_1;
            }

            public String getPrompt_2() {
                return prompt_2;
            }

            public String getPrompt_3() {
                return prompt_3;
            }
        }

        /**
         * One super-red rule, used for both withdrawalRedConfig and cpmRedConfig. Its own
         * superRedSwitch is separate from the one in LaunchConfig.Data. With no fields set, the
         * switch is false and every limit is 0.
         */
        public static class SuperRedConfig {
            public boolean superRedSwitch;
            /**
             * dayLimit, times, ecpm and proportion are all ints, so a fractional threshold cannot
             * be held here.
             */
            public int dayLimit;
            public int times;
            public int ecpm;
            public int proportion;

            public boolean isSuperRedSwitch() {
                return superRedSwitch;
            }

            public int getDayLimit() {
                return dayLimit;
            }

            public int getTimes() {
                return times;
            }

            public int getEcpm() {
                return ecpm;
            }

            public int getProportion() {
                return proportion;
            }
        }

        public static class JumpVideoSwitch {
            public boolean settingSwitch;
            public boolean recordSwitch;

            public boolean isSettingSwitch() {
                return settingSwitch;
            }

            public boolean isRecordSwitch() {
                return recordSwitch;
            }
        }

        /**
         * Holds one count, which is 0 when unset.
         */
        public static class RedemptionTask {
            public int needRedemptionNum;

            public int getNeedRedemptionNum() {
                return needRedemptionNum;
            }
        }

        /**
         * No member is read; a list of these is only written back out as JSON.
         */
        public static class CashRule {
        }

        /**
         * Held in a field only; no member is read.
         */
        public static class CashTaskPop {
        }

        /**
         * Held in a field only; no member is read.
         */
        public static class WithdrawConfig {
        }

        public static class AutomaticConfig {
            public int times;
            public int probability;
            public int limitTimes;

            public int getTimes() {
                return times;
            }

            public int getProbability() {
                return probability;
            }

            public int getLimitTimes() {
                return limitTimes;
            }
        }

        /**
         * The user-value thresholds: the show count at which the average ecpm is judged, and the
         * ecpm it must exceed.
         */
        public static class Value {
            /**
             * For example, with rewardAd 10 and ecpm 50, the average ecpm is judged once the show
             * count reaches 10. An average of exactly 50 does not pass, since it must exceed 50.
             */
            public int rewardAd;
            public int ecpm;

            public int getRewardAd() {
                return rewardAd;
            }

            public int getEcpm() {
                return ecpm;
            }
        }
    }

    /**
     * Wrapper for the ad section; as with the other sections, its settings sit in value as JSON
     * text.
     */
    public static class AdConfig {
        public String value;

        /**
         * JSON of AdConfig.Data.
         */
        public String getValue() {
            return value;
        }

        /**
         * Parsed ad settings. The five ad_ ints are 0 when unset. The two slot lists are null when
         * unset and must be checked before iterating.
         */
        public static class Data {
            public int ad_guide;
            public int ad_reachFail;
            public int ad_double;
            public int ad_receiveCoin;
            public int ad_receiveRed;
            public ReturnVideoConfig returnVideoConfig;
            /**
             * CommonFullAd has no members, so the only thing that can be read from rebate is
             * whether it is null.
             */
            public CommonFullAd rebate;
            public List<CommonCacheAd> rewardCacheAd;
            public List<CommonCacheAd> splashCacheAd;

            public int getAd_guide() {
                return ad_guide;
            }

            public int getAd_reachFail() {
                return ad_reachFail;
            }

            public int getAd_double() {
                return ad_double;
            }

            public int getAd_receiveCoin() {
                return ad_receiveCoin;
            }

            public int getAd_receiveRed() {
                return ad_receiveRed;
            }

            /**
             * Null when unset; check it before reading open or probability.
             */
            public ReturnVideoConfig getReturnVideoConfig() {
                return returnVideoConfig;
            }

            public CommonFullAd getRebate() {
                return rebate;
            }

            /**
             * The rewarded video slots.
             */
            public List<CommonCacheAd> getRewardCacheAd() {
                return rewardCacheAd;
            }

            /**
             * The splash slots.
             */
            public List<CommonCacheAd> getSplashCacheAd() {
                return splashCacheAd;
            }
        }

        /**
         * One ad slot. number is a show-count range such as "1~5"; its upper bound picks the slot.
         */
        public static class CommonCacheAd {
            /**
             * Both adid and adname are text and null when unset.
             */
            public String adid;
            public String adname;
            /**
             * Text, not a number, so the upper bound must be split out first. For "1~5" the part
             * after the tilde is "5", giving a bound of 5; "6~10" gives 10.
             */
            public String number;
            /**
             * An int, unlike the range text in number; 0 when unset.
             */
            public int advancenumber;

            public String getAdid() {
                return adid;
            }

            public String getAdname() {
                return adname;
            }

            public String getNumber() {
                return number;
            }

            public int getAdvancenumber() {
                return advancenumber;
            }
        }

        /**
         * Held in a field only; no member is read.
         */
        public static class CommonFullAd {
        }

        /**
         * When unset, open is false and probability is 0.
         */
        public static class ReturnVideoConfig {
            public boolean open;
            public int probability;

            public boolean isOpen() {
                return open;
            }

            public int getProbability() {
                return probability;
            }
        }
    }

    public static class ActivitiesConfig {
        public String value;

        /**
         * JSON of ActivitiesConfig.Data.
         */
        public String getValue() {
            return value;
        }

        /**
         * rewardTips is a list of texts and is null when unset; cashsucceTip is an int and is 0
         * when unset.
         */
        public static class Data {
            public List<String> rewardTips;
            public int cashsucceTip;

            /**
             * Returns the stored list itself, or null.
             */
            public List<String> getRewardTips() {
                return rewardTips;
            }

            public int getCashsucceTip() {
                return cashsucceTip;
            }
        }
    }

    /**
     * The cash page rules, found under ruleConfig.
     */
    public static class CashPage {
        public String value;

        /**
         * JSON of CashPage.Data.
         */
        public String getValue() {
            return value;
        }

        /**
         * Two rule lists: cashRule is plain text lines, while redPacketRule nests one level
         * deeper, with each entry holding its own list of text lines. This differs from
         * LaunchConfig.Data.cashRule, which is a list of CashRule objects.
         */
        public static class Data {
            public List<String> cashRule;
            public List<RedPacketRule> redPacketRule;

            public List<String> getCashRule() {
                return cashRule;
            }

            public List<RedPacketRule> getRedPacketRule() {
                return redPacketRule;
            }

            /**
             * One red packet rule as a list of text lines; null when unset.
             */
            public static class RedPacketRule {
                public List<String> rule;

                /**
                 * Returns the list itself, not a copy.
                 */
                public List<String> getRule() {
                    return rule;
                }
            }
        }
    }
}
