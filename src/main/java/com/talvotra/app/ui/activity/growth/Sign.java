/*
 * The common base of the sign types PutSign accepts; id is passed first to each controller
 * add-sign call.
 */
package com.talvotra.app.ui.activity.growth;

public interface Sign {
    String id();
}
