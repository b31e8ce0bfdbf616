/*
 * Groups the vomit value, a blood flag and a set of vomit signs that MilkSignRequest carries under
 * its signs key.
 */
package com.talvotra.app.api.v1.dto;

import com.talvotra.app.model.Vomit;
import com.talvotra.app.model.VomitSign;

import java.util.Set;

public class MilkSignDto {
    private Vomit vomit;
    private boolean containsBlood;
    private Set<VomitSign> signs;

    public Vomit getVomit() {
        return vomit;
    }

    public void setVomit(Vomit vomit) {
        this.vomit = vomit;
    }

    public boolean isContainsBlood() {
        return containsBlood;
    }

    public void setContainsBlood(boolean containsBlood) {
        this.containsBlood = containsBlood;
    }

    public Set<VomitSign> getSigns() {
        return signs;
    }

    public void setSigns(Set<VomitSign> signs) {
        this.signs = signs;
    }
}
