// Stand-in for the face-liveness SDK's ActionType (com.junyufr.sdk.live.enums): the actions a
// liveness check can ask for.
package com.junyufr.sdk.live.enums;

public enum ActionType { SHAKE, NOD, MOUTH }
