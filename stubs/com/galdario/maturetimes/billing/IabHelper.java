package com.galdario.maturetimes.billing;

/**
 * Stand-in for the in-app billing helper; AppDelegate only stores it.
 */
public class IabHelper {
}
