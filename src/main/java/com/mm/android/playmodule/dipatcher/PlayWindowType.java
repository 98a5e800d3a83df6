package com.mm.android.playmodule.dipatcher;

/**
 * SingleWindow: one window a page; MultiWindow: several.
 */
public enum PlayWindowType {
    SingleWindow, MultiWindow
}
