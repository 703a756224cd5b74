// Stand-in for the face-liveness SDK's ActionDifficult (com.junyufr.sdk.live.enums).
package com.junyufr.sdk.live.enums;

public enum ActionDifficult { EASY }
