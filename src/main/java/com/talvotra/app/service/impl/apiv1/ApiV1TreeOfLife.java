/*
 * Builds the selected baby's milestone tree and forwards marking and unmarking of single
 * milestones. getItems fetches all milestones, all categories and the baby's marked milestones,
 * then groups the milestones under an age-range label. processGroupedMilestones turns each
 * milestone into an item with its category name and a flag for whether the baby marked it, and
 * orders the groups by start age, highest first. That ordered map becomes the TreeOfLife list.
 * Every method returns exceptions as a Response error.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.TreeOfLifeApi;
import com.talvotra.app.api.v1.dto.response.BabyGetMarkedMilestoneResponse;
import com.talvotra.app.api.v1.dto.response.BabyMilestoneResponse;
import com.talvotra.app.api.v1.dto.response.CategoryResponse;
import com.talvotra.app.api.v1.dto.response.MilestonesResponse;
import com.talvotra.app.model.TreeOfLife;
import com.talvotra.app.model.TreeOfLifeItem;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.TreeOfLifeService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class ApiV1TreeOfLife implements TreeOfLifeService {

    private final ProfileManager profileManager;
    private final TreeOfLifeApi treeOfLifeApi;

    public ApiV1TreeOfLife(
            ProfileManager profileManager,
            TreeOfLifeApi treeOfLifeApi
    ) {
        this.profileManager = profileManager;
        this.treeOfLifeApi = treeOfLifeApi;
    }

    @Override
    public Response<List<TreeOfLife>> getItems() {
        try {
            // All three filters are null, so the full milestone list is fetched.
            List<MilestonesResponse> milestones = treeOfLifeApi.getMilestones(null, null, null);
            List<CategoryResponse> categories = treeOfLifeApi.getCategories();
            // A non-numeric selected baby id throws here and ends in an error response. Only the
            // milestone ids from this list are used later, to set each item's marked flag.
            List<BabyGetMarkedMilestoneResponse> babyMilestones = treeOfLifeApi.getBabyMilestones(Integer.parseInt(profileManager.selectedBabyId()));

            // The label depends only on the from and to ages, so milestones with equal from and to
            // ages share one group.
            Map<String, List<MilestonesResponse>> items = milestones.stream()
                    .collect(Collectors.groupingBy(milestoneResponse -> {
                        String ageGroupFrom;
                        // Ages above 12 months are shown as years plus leftover months: 18 gives 1
                        // year and 6 months, and 24 gives 2 years only. An age of exactly 12 stays
                        // in months.
                        if (milestoneResponse.getAgeGroupFrom() > 12) {
                            int years = milestoneResponse.getAgeGroupFrom() / 12;
                            int months = milestoneResponse.getAgeGroupFrom() % 12;
                            ageGroupFrom = months > 0 ? years + " سال و " + months + " ماهگی " : years + " سالگی ";
                        } else {
                            ageGroupFrom = milestoneResponse.getAgeGroupFrom() + " ماهگی";
                        }

                        String ageGroupTo;
                        if (milestoneResponse.getAgeGroupTo() > 12) {
                            int years = milestoneResponse.getAgeGroupTo() / 12;
                            int months = milestoneResponse.getAgeGroupTo() % 12;
                            ageGroupTo = months > 0 ? years + " سال و " + months + " ماهگی " : years + " سالگی ";
                        } else {
                            ageGroupTo = milestoneResponse.getAgeGroupTo() + " ماهگی";
                        }

                        return ageGroupFrom + " تا " + ageGroupTo;
                    }));

            // The helper returns a LinkedHashMap, so this stream keeps its order by descending
            // start age.
            List<TreeOfLife> milestoneList = processGroupedMilestones(items, categories, babyMilestones)
                    .entrySet()
                    .stream()
                    .map(entry -> new TreeOfLife(
                            entry.getKey(),
                            entry.getValue()
                    ))
                    .collect(Collectors.toList());

            return new Response<>(milestoneList, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<BabyMilestoneResponse> markBabyMilestone(int babyId, UUID milestoneId) {
        try {
            BabyMilestoneResponse mark = this.treeOfLifeApi.markBabyMilestone(babyId, milestoneId);
            // The API reply is passed through unchanged.
            return new Response<>(mark, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<Boolean> deleteBabyMilestone(int babyId, UUID milestoneId) {
        try {
            // A false result is returned as data false with an error message. An exception instead
            // gives null data.
            boolean delete = this.treeOfLifeApi.deleteBabyMilestone(babyId, milestoneId);
            if(delete)
                return new Response<>(delete, null);
            else
                return new Response<>(false, new Error("not found for delete error"));
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }


    /**
     * Duplicate category ids make toMap below throw IllegalStateException, which getItems turns
     * into an error response.
     */
    private Map<String, List<TreeOfLifeItem>> processGroupedMilestones(
            Map<String, List<MilestonesResponse>> groupedMilestones,
            List<CategoryResponse> categories,
            List<BabyGetMarkedMilestoneResponse> babyMilestones)
    {
        // Convert categories to a map for quick lookup by ID
        Map<String, CategoryResponse> categoryMap = categories.stream()
                .collect(Collectors.toMap(CategoryResponse::getId, category -> category));

        // Extract milestone IDs from babyMilestones for quick lookup
        Set<String> markedMilestoneIds = babyMilestones.stream()
                .map(BabyGetMarkedMilestoneResponse::getMilestoneId)
                .collect(Collectors.toSet());

        // The inner toMap builds a map with no defined order; the sort and the LinkedHashMap
        // collector that follow set the final order.
        return groupedMilestones.entrySet().stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> entry.getValue().stream()
                                .map(milestoneResponse -> {
                                    // Retrieve category name or set as "Unknown" if category ID is not found
                                    CategoryResponse category = categoryMap.get(milestoneResponse.getCategoryId());
                                    String categoryName = category != null ? category.getName() : "Unknown";

                                    // Check if the milestone is marked by the baby
                                    String description = milestoneResponse.getDescription();
                                    // A milestone id that is not a valid UUID string throws
                                    // IllegalArgumentException and fails the whole getItems call.
                                    UUID id = UUID.fromString(milestoneResponse.getId());
                                    // Matching uses the raw id string, so a marked id must have
                                    // exactly the same text, letter case included.
                                    boolean isMarked = markedMilestoneIds.contains(milestoneResponse.getId());

                                    // Return a new TreeOfLifeItem
                                    return new TreeOfLifeItem(
                                            description,
                                            isMarked,
                                            categoryName,
                                            milestoneResponse.getAgeGroupFrom(),
                                            milestoneResponse.getAgeGroupTo(),
                                            id
                                    );
                                })
                                // Sort items within each group by the 'ageFrom' property in descending order
                                .sorted((item1, item2) -> Integer.compare(item2.getAgeFrom(), item1.getAgeFrom()))
                                .collect(Collectors.toList())
                ))
                .entrySet()
                .stream()
                // Sort the top-level map entries by the 'ageFrom' of the first item in each list, in descending order
                .sorted((entry1, entry2) -> {
                    // get(0) cannot fail, because groupingBy only creates groups with at least one
                    // item. For example, groups starting at 24 and 6 months sort as 24, then 6.
                    int ageFrom1 = entry1.getValue().get(0).getAgeFrom();
                    int ageFrom2 = entry2.getValue().get(0).getAgeFrom();
                    return Integer.compare(ageFrom2, ageFrom1);
                }).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
    }


}
