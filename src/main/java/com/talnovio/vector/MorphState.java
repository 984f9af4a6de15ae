/*
 * Names the two states a MorphButton maps onto its checked flag.
 */
package com.talnovio.vector;

/**
 * The two states of {@link MorphButton}: END is idle, START is morphed (playing).
 */
public enum MorphState {
    START, END
}
