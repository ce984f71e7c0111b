package com.lt.plugin.zj.model;

/**
 * The page's params of a reward video: the position, and what the reward is for whom.
 */
public class RewardParams extends AdParams {
    public String userId;
    public String rewardName;
    public int rewardAmount;
    public String extra;
}
