package com.galdario.maturetimes.billing;

/**
 * Stand-in for the in-app billing inventory; AppDelegate only stores it.
 */
public class Inventory {
}
