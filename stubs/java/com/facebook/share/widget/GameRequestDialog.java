/*
 * Stand-in for the Facebook SDK's GameRequestDialog: only its type is used.
 */
package com.facebook.share.widget;

/**
 * Empty here, unlike the SDK's dialog, which can be shown.
 */
public class GameRequestDialog {
}
