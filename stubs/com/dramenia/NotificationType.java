/*
 * Stand-in for the Umeng feedback SDK's reply notice kinds (com.dramenia.NotificationType).
 */
package com.dramenia;

public enum NotificationType {
	AlertDialog
}
