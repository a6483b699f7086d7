package com.garlerex.core.common.constant;

/**
 * Kinds of TrackEvent. AD_EVENT carries one ad action (request, open, close, ...).
 */
public enum TrackEventType {
    AD_EVENT
}
