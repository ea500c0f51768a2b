/*
 * Three possible results of checking whether fingerprint authentication can be used on this
 * device.
 */
package com.obralix.lock.themes.utils;

public enum FingerPrintStatus {
    READY_FOR_USE, NO_FINGERPRINT_REGISTERED, NOT_SUPPORT
}
