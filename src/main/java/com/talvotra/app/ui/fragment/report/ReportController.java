/*
 * Fetches the report list off the main thread and hands it to a callback. Each getReports call
 * submits one task to the controller's own work-stealing pool. The service's Response is unwrapped
 * on that pool thread, and the callback is invoked there with exactly one of result or error set.
 */
package com.talvotra.app.ui.fragment.report;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.Report;
import com.talvotra.app.service.ReportService;
import com.talvotra.app.service.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class ReportController {

    private final ReportService reportService;
    private final ExecutorService executor;


    public ReportController(ReportService reportService) {
        this.executor = Executors.newWorkStealingPool();
        this.reportService = reportService;
    }

    public void getReports(AsyncCallback<List<Report>> callback){
        executor.submit(() -> {
            Response<List<Report>> response = reportService.getReports();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }
}
