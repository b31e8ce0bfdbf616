/*
 * Declares an empty class with no fields or methods.
 */
package com.talvotra.app.ui.activity.growth;

public class GrowthInfoController {
}
