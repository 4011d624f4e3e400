/*
 * Stand-in for the Crashlytics kit (com.crashlytics.android), which no registry here serves. It is a
 * crash-report service: here it does nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
