/*
 * Stand-in for Crashlytics, which no registry here serves: a kit that Fabric.with takes. It
 * reports no crash anywhere.
 */
package com.crashlytics.android;

public class Crashlytics {
}
