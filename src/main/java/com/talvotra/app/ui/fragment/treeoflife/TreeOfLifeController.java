/*
 * Runs tree-of-life service calls off the calling thread and hands each outcome to an
 * AsyncCallback. Each public method submits one task to a shared work-stealing pool, and that task
 * calls the service. On an error response the task reports the error silently through ACRA and
 * calls back with a null result and the error; otherwise it calls back with the response and a
 * null error. The callback therefore runs on a pool thread, so callers that touch views wrap it,
 * as the fragment and adapter do with AsyncUICallback.
 */
package com.talvotra.app.ui.fragment.treeoflife;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.api.v1.dto.response.BabyMilestoneResponse;
import com.talvotra.app.model.TreeOfLife;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.TreeOfLifeService;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class TreeOfLifeController {
    private final TreeOfLifeService treeOfLifeService;
    /**
     * All three methods share this pool, and its tasks may run concurrently and in any order, so
     * two quick toggles of one milestone are not guaranteed to reach the service in click order.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();

    public TreeOfLifeController(TreeOfLifeService treeOfLifeService) {
        this.treeOfLifeService = treeOfLifeService;
    }

    public void getItems(AsyncCallback<List<TreeOfLife>> callback) {
        executor.submit(() -> {
            Response<List<TreeOfLife>> treeOfLifeResponse = treeOfLifeService.getItems();
            if (treeOfLifeResponse.isError()) {
                ACRA.getErrorReporter().handleSilentException(treeOfLifeResponse.getError());
                callback.onResult(null, treeOfLifeResponse.getError());
                // Returning here means each request gets exactly one onResult call, carrying
                // either a result or an error and never both.
                return;
            }
            callback.onResult(treeOfLifeResponse.getResponse(), null);
        });
    }
    public void markMilestoneDone(int babyID,UUID milestoneID, AsyncCallback<BabyMilestoneResponse> callback){
        executor.submit(()->{
            Response<BabyMilestoneResponse> result = treeOfLifeService.markBabyMilestone(babyID,milestoneID);
            if(result.isError()) {
                ACRA.getErrorReporter().handleSilentException(result.getError());
                callback.onResult(null,result.getError());
                return;
            }
            callback.onResult(result.getResponse(),null);
        });
    }
    public void markMilestoneNotDone(int babyID,UUID milestoneID,AsyncCallback<Boolean> callback){
        executor.submit(()->{
            // Unmarking deletes the milestone record. The Boolean from the service is passed on as
            // is, so only the error decides failure for the caller.
            Response<Boolean> result = treeOfLifeService.deleteBabyMilestone(babyID,milestoneID);
            if(result.isError()){
                ACRA.getErrorReporter().handleSilentException(result.getError());
                callback.onResult(null,result.getError());
                return;
            }
            callback.onResult(result.getResponse(),null);
        });
    }

}
