/*
 * Builds growth questionnaires for the selected baby from a flat list of questions. getTests and
 * getTestById both group questions by start day and take each group's first question as the source
 * of its age range, test id and category. Both skip groups whose first category is -1, and attach
 * to each question its latest answer, if any, plus an image URL. answerTest posts one answer for
 * the selected baby. Failures come back as Response errors, and getTests then gives an empty list
 * rather than null.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.api.v1.dto.response.GetTestResponse;
import com.talvotra.app.model.AgeRange;
import com.talvotra.app.model.AnswerOptions;
import com.talvotra.app.model.Test;
import com.talvotra.app.model.TestAnswer;
import com.talvotra.app.model.TestQuestion;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.TestService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class ApiV1TestService implements TestService {

    private final BabyTestApi babyTestApi;
    private final ProfileManager profileManager;
    /**
     * Placed between a fixed base address and each question's image id to form the image URL.
     */
    private static final String PATH = "/v1/client/file/resource/";

    public ApiV1TestService(BabyTestApi babyTestApi, ProfileManager profileManager) {
        this.babyTestApi = babyTestApi;
        this.profileManager = profileManager;
    }

    @Override
    public Response<List<Test>> getTests() {
        try {
            List<GetTestResponse> babyTest = this.babyTestApi.getBabyTest(Integer.parseInt(this.profileManager.selectedBabyId()));
            // Keys are start days, and every question with the same start day joins one group. For
            // example, questions at days 30, 30 and 60 give two groups, the first with two
            // questions.
            final Hashtable<Integer, List<GetTestResponse>> hashtable = new Hashtable<>();
            for(GetTestResponse getTestResponse : babyTest) {
                hashtable.computeIfAbsent(getTestResponse.getStartDay(), (k) -> new ArrayList<>()).add(getTestResponse);
            }
            // Hashtable key order is unspecified, so the tests are not returned sorted by start
            // day.
            Set<Integer> integers = hashtable.keySet();
            List<Test>  tests = new ArrayList<>();
            for(Integer key : integers) {
                if(hashtable.get(key) == null)
                    continue;
                List<GetTestResponse> itr = hashtable.get(key);
                // The group's first question supplies the age range, test id and category id for
                // the whole test.
                AgeRange ageRange = new AgeRange(itr.get(0).getStartDay(),itr.get(0).getEndDay());
                String testId = String.valueOf(itr.get(0).getId());
                // A group is dropped when its first question has category -1, even if later
                // questions carry another category.
                if(itr.get(0).getCategoryId() == -1) continue;
                String categoryId = String.valueOf(itr.get(0).getCategoryId());
                List<TestQuestion> questions = new ArrayList<>();
                itr.forEach(item -> {
                    // With no answers yet, the question is built with a null answer.
                    if(item.getTestAnswer().isEmpty()) {
                        questions.add(new TestQuestion(String.valueOf(item.getId()), String.valueOf(item.getTestTypeId()), item.getQuestion(), "https://api.growthapp.example"+PATH+item.getImageId(), null, item.getCategoryId()));
                    } else {
                        // Only the last entry of the answer list is used as the current answer.
                        // valueOf throws for a name that is not in AnswerOptions, which fails the
                        // whole call.
                        TestAnswer testAns = new TestAnswer(String.valueOf(item.getTestAnswer().get(item.getTestAnswer().size() - 1).getId()),
                                AnswerOptions.valueOf(item.getTestAnswer().get(item.getTestAnswer().size() - 1).getAnswer()),
                                item.getTestAnswer().get(item.getTestAnswer().size() - 1).getDescription());
                        questions.add(new TestQuestion(String.valueOf(item.getId()), String.valueOf(item.getTestTypeId()), item.getQuestion(), "https://api.growthapp.example"+PATH+item.getImageId(), testAns, item.getCategoryId()));
                    }
                });
                tests.add(new Test(ageRange, "پرسشنامه رشد و تکامل", testId, categoryId, questions));
            }
            return new Response<>(tests, null);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the data is an empty list, not null, sent along with the error.
            return new Response<>(new ArrayList<>(), new Error(e));
        }
    }

    @Override
    public Response<Boolean> answerTest(String testId, String questionId, String description, AnswerOptions option) {
        try {
            // The question id, baby id, option name and comment are sent. A non-numeric question id
            // or baby id ends in false plus the error.
            this.babyTestApi.postBabyTestResult(Integer.parseInt(questionId), Integer.parseInt(this.profileManager.selectedBabyId()),option.name(),description);
            // True only when the post returned without throwing.
            return new Response<>(true,null);
        } catch (Exception e) {
            return new Response<>(false,new Error(e));
        }
    }

    /**
     * Builds the same groups as getTests and returns the one whose id is testId. If none has it,
     * get(0) throws, and the call then returns null with an error.
     */
    @Override
    public Response<Test> getTestById(String testId) {
        try {
            List<GetTestResponse> babyTest = this.babyTestApi.getBabyTest(Integer.parseInt(this.profileManager.selectedBabyId()));
            final Hashtable<Integer, List<GetTestResponse>> hashtable = new Hashtable<>();
            for(GetTestResponse getTestResponse : babyTest) {
                hashtable.computeIfAbsent(getTestResponse.getStartDay(), (k) -> new ArrayList<>()).add(getTestResponse);
            }
            Set<Integer> integers = hashtable.keySet();
            List<Test>  tests = new ArrayList<>();
            for(Integer key : integers) {
                if(hashtable.get(key) == null)
                    continue;
                List<GetTestResponse> itr = hashtable.get(key);
                AgeRange ageRange = new AgeRange(itr.get(0).getStartDay(),itr.get(0).getEndDay());
                String groupTestId = String.valueOf(itr.get(0).getId());
                // Ids are compared as strings, so testId must equal String.valueOf of the first
                // question's id exactly: "12" matches, "012" does not.
                if(itr.get(0).getCategoryId() == -1 || !groupTestId.equals(testId)) continue;
                String categoryId = String.valueOf(itr.get(0).getCategoryId());
                List<TestQuestion> questions = new ArrayList<>();
                itr.forEach(item -> {
                    if(item.getTestAnswer().isEmpty()) {
                        questions.add(new TestQuestion(String.valueOf(item.getId()), String.valueOf(item.getTestTypeId()), item.getQuestion(), "https://api.growthapp.example"+PATH+item.getImageId(), null, item.getCategoryId()));
                    } else {
                        TestAnswer testAns = new TestAnswer(String.valueOf(item.getTestAnswer().get(item.getTestAnswer().size() - 1).getId()),
                                AnswerOptions.valueOf(item.getTestAnswer().get(item.getTestAnswer().size() - 1).getAnswer()),
                                item.getTestAnswer().get(item.getTestAnswer().size() - 1).getDescription());
                        questions.add(new TestQuestion(String.valueOf(item.getId()), String.valueOf(item.getTestTypeId()), item.getQuestion(), "https://api.growthapp.example"+PATH+item.getImageId(), testAns, item.getCategoryId()));
                    }
                });
                tests.add(new Test(ageRange, "پرسشنامه رشد و تکامل", groupTestId, categoryId, questions));
            }
            // If several groups share the id, the first one in key iteration order is returned.
            return new Response<>(tests.get(0), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new Response<>(null, new Error(e));
        }
    }
}
