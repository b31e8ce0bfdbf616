/*
 * A single callback that swaps the shown fragment under a tag; Router calls it and MainActivity
 * implements it.
 */
package com.talvotra.app.ui.activity.main;

import androidx.fragment.app.Fragment;

public interface FragmentManger {
    void changeLayout(Fragment fragment, String tag);
}
