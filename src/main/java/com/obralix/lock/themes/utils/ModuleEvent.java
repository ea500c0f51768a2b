/*
 * Enum with a single event constant, signalling a successful fingerprint authentication.
 */
package com.obralix.lock.themes.utils;

public enum ModuleEvent {
    FINGER_AUTH_SUCCESS
}
