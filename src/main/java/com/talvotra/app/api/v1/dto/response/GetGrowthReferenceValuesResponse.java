/*
 * Holds one page of growth reference data as Gson maps it from JSON: two paging counters and a
 * list of entries. Each nested entry is selected by a gender code, an age in weeks, a type code
 * and a premature code, and carries seven floats: the median and the values one to three standard
 * deviations below and above it. Callers read a parsed page through the getters. The setters let
 * any value be replaced after parsing.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGrowthReferenceValuesResponse {
    /**
     * The JSON uses snake_case keys, and each annotation maps one of them to its camelCase field.
     * A field can be renamed safely, but changing a key string breaks parsing.
     */
    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("total_pages")
    private int totalPages;

    /**
     * Holds the entries of this page only. If the key is absent from the JSON, Gson leaves this
     * null, so check it before iterating.
     */
    @SerializedName("entries")
    private List<GrowthEntry> entries;

    /**
     * Builds a page directly, without parsing. The list is stored as given, not copied, so later
     * changes to the caller's list show through.
     */
    public GetGrowthReferenceValuesResponse(int currentPage, int totalPages, List<GrowthEntry> entries) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.entries = entries;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<GrowthEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<GrowthEntry> entries) {
        this.entries = entries;
    }

    /**
     * One reference row. Three int codes and the age pick it out, and seven floats run from
     * minus3SD up to plus3SD around the median. The codes are passed through unchanged.
     */
    public static class GrowthEntry {
        @SerializedName("gender")
        private int gender;
        @SerializedName("age_in_weeks")
        private float ageInWeeks;
        @SerializedName("type")
        private int type;
        @SerializedName("premature_child")
        private int prematureChild;

        /**
         * The keys mix lowercase prefixes with a capital SD, as in minus_3_SD, so they must match
         * the server's spelling exactly.
         */
        @SerializedName("minus_3_SD")
        private float minus3SD;
        @SerializedName("minus_2_SD")
        private float minus2SD;
        @SerializedName("minus_1_SD")
        private float minus1SD;
        @SerializedName("median")
        private float median;
        @SerializedName("plus_1_SD")
        private float plus1SD;
        @SerializedName("plus_2_SD")
        private float plus2SD;
        @SerializedName("plus_3_SD")
        private float plus3SD;

        /**
         * ageInWeeks comes in as an int and is widened to the float field, so this constructor
         * only gives whole weeks; for example, 12 becomes 12.0f. Use setAgeInWeeks for a
         * fractional age such as 12.5f.
         */
        public GrowthEntry(int gender, int ageInWeeks, int type, int prematureChild,
                           float minus3SD, float minus2SD, float minus1SD, float median, float plus1SD, float plus2SD, float plus3SD) {
            this.gender = gender;
            this.ageInWeeks = ageInWeeks;
            this.type = type;
            this.prematureChild = prematureChild;
            this.minus3SD = minus3SD;
            this.minus2SD = minus2SD;
            this.minus1SD = minus1SD;
            this.median = median;
            this.plus1SD = plus1SD;
            this.plus2SD = plus2SD;
            this.plus3SD = plus3SD;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public float getAgeInWeeks() {
            return ageInWeeks;
        }

        public void setAgeInWeeks(float ageInWeeks) {
            this.ageInWeeks = ageInWeeks;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public float getMinus3SD() {
            return minus3SD;
        }

        public void setMinus3SD(float minus3SD) {
            this.minus3SD = minus3SD;
        }

        public float getMinus2SD() {
            return minus2SD;
        }

        public void setMinus2SD(float minus2SD) {
            this.minus2SD = minus2SD;
        }

        public float getMinus1SD() {
            return minus1SD;
        }

        public void setMinus1SD(float minus1SD) {
            this.minus1SD = minus1SD;
        }

        public float getMedian() {
            return median;
        }

        public void setMedian(float median) {
            this.median = median;
        }

        public float getPlus1SD() {
            return plus1SD;
        }

        public void setPlus1SD(float plus1SD) {
            this.plus1SD = plus1SD;
        }

        public float getPlus2SD() {
            return plus2SD;
        }

        public void setPlus2SD(float plus2SD) {
            this.plus2SD = plus2SD;
        }

        public float getPlus3SD() {
            return plus3SD;
        }

        public void setPlus3SD(float plus3SD) {
            this.plus3SD = plus3SD;
        }

        /**
         * prematureChild is an int code, not a boolean, and is returned exactly as it was parsed
         * or set.
         */
        public int getPrematureChild() {
            return prematureChild;
        }

        public void setPrematureChild(int prematureChild) {
            this.prematureChild = prematureChild;
        }
    }

}
