package com.brimemex.fatigue.redeem.net.bean;

import com.brimemex.fatigue.bean.BaseResponseCommon;

/**
 * Reply of the redeem-code check: code 0 means the code was accepted.
 */
public class RedeemVerifyBean extends BaseResponseCommon {
}
