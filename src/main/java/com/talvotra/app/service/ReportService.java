/*
 * Fetches the list of reports, wrapped in a Response.
 */
package com.talvotra.app.service;

import com.talvotra.app.model.Report;

import java.util.List;

public interface ReportService {
    Response<List<Report>> getReports();
}
