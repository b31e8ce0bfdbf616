/*
 * Lists TreeOfLife entries, and marks or unmarks one milestone, given by UUID, for a baby
 * identified by an int id.
 */
package com.talvotra.app.service;

import com.talvotra.app.api.v1.dto.response.BabyMilestoneResponse;
import com.talvotra.app.model.TreeOfLife;

import java.util.List;
import java.util.UUID;

public interface TreeOfLifeService {

    Response<List<TreeOfLife>> getItems();

    Response<BabyMilestoneResponse> markBabyMilestone(int babyId, UUID milestoneId);

    Response<Boolean> deleteBabyMilestone(int babyId, UUID milestoneId);
}
