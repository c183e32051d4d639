/*
 * Stand-in for the billing library's purchase record (no billing service here).
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
