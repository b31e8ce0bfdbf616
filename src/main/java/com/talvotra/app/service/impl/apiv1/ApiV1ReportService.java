/*
 * Turns the selected baby's questionnaire scores into reports with traffic-light statuses. The API
 * returns a list of score lists. Each inner list becomes one Report whose items carry per-category
 * cutoffs, a percentage score and a status, and whose title holds the age range of its last item.
 * A non-numeric baby id, a zero max score or an API failure ends in null data with a wrapped
 * Error.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.api.v1.dto.response.GetBabyTestScoreResponse;
import com.talvotra.app.model.AgeRange;
import com.talvotra.app.model.Report;
import com.talvotra.app.model.ReportItem;
import com.talvotra.app.model.ReportStatus;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.service.ReportService;
import com.talvotra.app.service.Response;

import java.util.ArrayList;
import java.util.List;

public class ApiV1ReportService implements ReportService {

    private final BabyTestApi babyTestApi;
    private final ProfileManager profileManager;

    public ApiV1ReportService(BabyTestApi babyTestApi, ProfileManager profileManager) {
        this.babyTestApi = babyTestApi;
        this.profileManager = profileManager;
    }

    @Override
    public Response<List<Report>> getReports() {
        try {
            List<Report> reports = new ArrayList<>();
            List<List<GetBabyTestScoreResponse>> babyTestScore = this.babyTestApi.getBabyTestResult(Integer.parseInt(this.profileManager.selectedBabyId()));
            for(List<GetBabyTestScoreResponse> items : babyTestScore) {
                List<ReportItem> innerItems = new ArrayList<>();
                // Overwritten by each item, so the title uses the day range of the last item in
                // the list.
                int startDay  = 0, endDay  = 0;
                for(GetBabyTestScoreResponse itemInner : items) {
                    int[] cutoffs = new int[3];
                    int redZoneCutoff = itemInner.getRedZoneCutoff();
                    int yellowZoneCutoff = itemInner.getYellowZoneCutoff();
                    // Scores at or above this sum count as GOOD. For example, red 20 and yellow 30
                    // give 50, and cutoffs become [50, 30, 20].
                    int greenZoneCutoff =redZoneCutoff + yellowZoneCutoff;
                    cutoffs[0] = 100 - (greenZoneCutoff);
                    cutoffs[1] = yellowZoneCutoff;
                    cutoffs[2] = redZoneCutoff;
                    // Integer percentage, truncated: a baby score of 7 out of 9 gives 77. A
                    // maxScore of 0 throws ArithmeticException, which is caught below.
                    int score = (itemInner.getBabyScore() * 100)/itemInner.getMaxScore();
                    startDay      = itemInner.getStartDay();
                    endDay        = itemInner.getEndDay();
                    // This is only a starting value: the three tests below cover every score, so
                    // one of them always replaces it.
                    ReportStatus status = ReportStatus.NOT_GIVEN;

                    if(score >= greenZoneCutoff) {
                        status = ReportStatus.GOOD;
                    }
                    if(score < greenZoneCutoff && score > redZoneCutoff) {
                        status = ReportStatus.WARNING;
                    }
                    // With red 20 and a green sum of 50, a score of 50 is GOOD, 35 is WARNING and
                    // 20 is DANGER.
                    if(score <= redZoneCutoff) {
                        status = ReportStatus.DANGER;
                    }
                    innerItems.add(new ReportItem(itemInner.getCategoryName(), cutoffs, score, status, itemInner.getCategoryId()));
                }
                // Empty inner lists add no report, so no AgeRange is built from the zero start and
                // end days.
                if(!innerItems.isEmpty())
                    reports.add(new Report(String.format("گزارش پرسشنامه تکامل و رشد از %s ماهگی", new AgeRange(startDay,endDay).inMonth()),innerItems));
            }

            return new Response<>(reports,null);
        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }
}
