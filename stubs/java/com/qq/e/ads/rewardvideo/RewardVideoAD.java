// Plain stand-in for the ad SDK's reward video class: the app only declares a field of this type
// and calls nothing on it. Ads are not rebuilt here.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
