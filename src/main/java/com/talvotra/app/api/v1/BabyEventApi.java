/*
 * Wraps a baby event REST service in blocking Java calls that fetch, create and delete records and
 * attach signs to them. Each method follows the same sequence. It builds a Request from a Path
 * constant, the baby id and any record id as route values, either query dates or a Gson-encoded
 * body, and a Bearer header from the stored token. It then hands that request, a fresh
 * SynchronizedRequestHandler and two decoders to a new HttpClient, calls sendRequest, and returns
 * the decoded body or throws a RuntimeException. The only state shared between calls is the token
 * and one Gson instance, both set when the object is constructed.
 */
package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvotra.app.api.v1.dto.MilkSignDto;
import com.talvotra.app.api.v1.dto.request.BabyEventPostBreastFeedingRequest;
import com.talvotra.app.api.v1.dto.request.BabyEventPostBreastMilkRequest;
import com.talvotra.app.api.v1.dto.request.BabyEventPostDiaperRequest;
import com.talvotra.app.api.v1.dto.request.BabyEventPostHeadCircumferenceRequest;
import com.talvotra.app.api.v1.dto.request.BabyEventPostHeightRequest;
import com.talvotra.app.api.v1.dto.request.BabyEventPostPowderMilkRequestBody;
import com.talvotra.app.api.v1.dto.request.BabyEventPostWeightRequest;
import com.talvotra.app.api.v1.dto.request.MilkSignRequest;
import com.talvotra.app.api.v1.dto.request.PostBabySleepEventRequest;
import com.talvotra.app.api.v1.dto.request.PostDiaperSignRequest;
import com.talvotra.app.api.v1.dto.request.PostSleepSignRequest;
import com.talvotra.app.api.v1.dto.response.BabyEventGetDiaperResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetHeadCircumferenceResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetHeightResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetMilkHistoryResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetSleepResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetWeightResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventPostHeadCircumferenceResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventPostHeightResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventPostWeightResponse;
import com.talvotra.app.api.v1.dto.response.BreastFeedingEvent;
import com.talvotra.app.api.v1.dto.response.BreastMilkEvent;
import com.talvotra.app.api.v1.dto.response.ErrorBody;
import com.talvotra.app.api.v1.dto.response.PowderMilkEvent;
import com.talvotra.app.client.HttpClient;
import com.talvotra.app.client.HttpMethod;
import com.talvotra.app.client.HttpResponse;
import com.talvotra.app.client.Request;
import com.talvotra.app.client.SynchronizedRequestHandler;
import com.talvotra.app.date.DateTime;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The path template constants such as BABY_EVENT_WEIGHT are not declared here, so they come from
 * the implemented Path interface. The fields are only the token and the Gson instance. Each call
 * builds its own Request, handler and client and drops them when it returns, so one instance can
 * serve many calls in sequence.
 */
public class BabyEventApi implements Path {

    /**
     * Bearer credential that goes into the authorization header of every request. It is final, so
     * switching to another token means creating a new BabyEventApi. The constructor does not
     * reject null, and string concatenation would then send the header value as the text Bearer
     * null.
     */
    private final String token;

    /**
     * One Gson instance works in both directions. It encodes request DTOs into JSON bodies and
     * decodes success bodies and ErrorBody replies. Gson instances are thread-safe, so all methods
     * share this one instead of creating one per call.
     */
    private final Gson gson = new Gson();

    /**
     * Stores the token unchanged. No network traffic happens until one of the API methods is
     * called.
     */
    public BabyEventApi(String token) {
        this.token = token;
    }


//////////////////////////////WEIGHT
    public List<BabyEventGetWeightResponse> babyEventGetWeight(int babyId, DateTime startDate, DateTime endDate) {
        // Builds a GET for weight records. String.valueOf turns the int id into text, so babyId 12
        // becomes 12 in the baby_id route value. Both DateTime bounds are formatted by
        // printGregorianDateTime and sent as the startDate and endDate query values. The
        // Content-type header is set even though this GET has no body. The serializer lambda turns
        // a String body into UTF-8 bytes, so it only has an effect on the methods that call
        // body().
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_WEIGHT)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addQueryParams("startDate", startDate.printGregorianDateTime())
                .addQueryParams("endDate", endDate.printGregorianDateTime())
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        // A new handler is created for each call and given only to this client. Nothing in the
        // class keeps it after the method returns.
        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The third argument decodes a successful reply. The anonymous TypeToken subclass keeps
        // the full generic type List<BabyEventGetWeightResponse> at runtime, so Gson fills the
        // list with typed objects; passing List.class would give generic maps instead. The fourth
        // argument, String::new, turns error bytes into the text later read through getErrorBody.
        // Both new String(byte[]) calls decode with the platform default charset, while request
        // bodies are always encoded as UTF-8.
        HttpClient<List<BabyEventGetWeightResponse>, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), new TypeToken<List<BabyEventGetWeightResponse>>() {
                }.getType()),
                String::new
        );

        HttpResponse<List<BabyEventGetWeightResponse>, String> response;
        // sendRequest hands back a finished HttpResponse, so the calling thread waits for the
        // whole exchange. Any exception it throws, checked or unchecked, is wrapped below in a
        // RuntimeException that keeps the original as its cause. Callers therefore only ever see
        // unchecked exceptions from this class.
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to execute home api", ex);
        }

        // Unlike most methods here, this branch does not read the server's error body. The caller
        // gets a fixed message with no status code and no cause, so the reason for the rejection
        // is lost at this point.
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute home api");
        }

        // Returns whatever the success decoder produced. Gson maps an empty body or the JSON
        // literal null to null, so a successful call can still return null instead of an empty
        // list.
        return response.getBody();
    }

    /**
     * Posts one weight record and returns the record the server sends back. The DTO takes the
     * formatted date, the weight and the note, which matches the parameter order. Gson writes a
     * float such as 3.45f as a JSON number. With default settings Gson leaves out null fields, so
     * a null note is dropped from the body rather than sent as null.
     */
    public BabyEventPostWeightResponse babyEventPostWeight(int babyId, DateTime date, float weight, String note) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_WEIGHT)
                .body(gson.toJson(new BabyEventPostWeightRequest(date.printGregorianDateTime(), weight, note)))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The reply is decoded as one BabyEventPostWeightResponse object. A JSON array would not
        // fit this type, and Gson would throw its own syntax exception, which is not caught here.
        HttpClient<BabyEventPostWeightResponse, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), BabyEventPostWeightResponse.class),
                String::new
        );


        HttpResponse<BabyEventPostWeightResponse, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to execute home api", ex);
        }

        if (!response.isSuccessful()) {
            // On a non-success status the error text is parsed as ErrorBody, and its message
            // becomes the exception message. The status code is not passed on, so two failures
            // with the same server message look the same to the caller. Error text that is not
            // valid JSON makes Gson throw a JsonSyntaxException from this line instead.
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }
///////////////////////////////SLEEP
    public List<BabyEventGetSleepResponse> babyEventGetSleep(int babyId, DateTime startDate, DateTime endDate) {
        // Builds a GET for sleep records with the same shape as the weight fetch: a baby_id route
        // value plus formatted startDate and endDate query values. All of it is built new for this
        // call.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_SLEEP)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addQueryParams("startDate", startDate.printGregorianDateTime())
                .addQueryParams("endDate", endDate.printGregorianDateTime())
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // TypeToken again keeps the element type, so Gson returns List<BabyEventGetSleepResponse>
        // instead of a list of untyped maps.
        HttpClient<List<BabyEventGetSleepResponse>, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), new TypeToken<List<BabyEventGetSleepResponse>>() {
                }.getType()),
                String::new
        );

        HttpResponse<List<BabyEventGetSleepResponse>, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to get sleep data in BabyEventApi", ex);
        }
        // Unlike the weight fetch, a failed status here is reported with the server's own message
        // taken from the decoded ErrorBody.
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());


        }

        return response.getBody();
    }

    /**
     * Posts one sleep record. The request DTO receives startTime, endTime, date, description,
     * which is not the order of this method's parameters. All three are DateTime values, so mixing
     * them up still compiles. Each one is formatted by printGregorianDateTime before it goes into
     * the DTO. The reply is decoded with BabyEventGetSleepResponse, the same type the sleep fetch
     * uses for its list entries.
     */
    public BabyEventGetSleepResponse babyEventPostSleep(int babyId, DateTime date, DateTime startTime, DateTime endTime, String description) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_SLEEP)
                .body(gson.toJson(new PostBabySleepEventRequest(startTime.printGregorianDateTime(), endTime.printGregorianDateTime(), date.printGregorianDateTime(), description)))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // A single object decoder is used here, so the server has to reply with one JSON object
        // for the new sleep record.
        HttpClient<BabyEventGetSleepResponse, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), BabyEventGetSleepResponse.class),
                String::new
        );

        HttpResponse<BabyEventGetSleepResponse, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to execute post sleep in babyEventApi", ex);
        }

        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();

    }
    /////////////////////////////POWDER_MILK

    public PowderMilkEvent babyEventPostPowderMilk(int babyId, DateTime date, int amount, String note) {
        // Posts one powder milk feed. The DTO is built from the formatted date, the int amount and
        // the note, in the same order as the parameters after babyId. Nothing here checks the
        // amount, so zero or negative values reach the server unchanged as JSON integers.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_POWDER_MILK)
                .body(gson.toJson(new BabyEventPostPowderMilkRequestBody(date.printGregorianDateTime(), amount, note)))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The reply is decoded as a single PowderMilkEvent, which is returned to the caller as the
        // created record.
        HttpClient<PowderMilkEvent, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), PowderMilkEvent.class),
                String::new
        );
        HttpResponse<PowderMilkEvent, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to execute post powder milk in babyEventApi ", ex);
        }

        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }
////////////////////////////////HEIGHT

    public List<BabyEventGetHeightResponse> babyEventGetHeight(int babyId, DateTime startDate, DateTime endDate) {
        // Fetches height records for one baby between two formatted dates. It uses the same route
        // value and query value names as the weight and sleep fetches.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_HEIGHT)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addQueryParams("startDate", startDate.printGregorianDateTime())
                .addQueryParams("endDate", endDate.printGregorianDateTime())
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The TypeToken keeps the generic element type, so the caller receives
        // BabyEventGetHeightResponse objects rather than maps.
        HttpClient<List<BabyEventGetHeightResponse>, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), new TypeToken<List<BabyEventGetHeightResponse>>() {
                }.getType()),
                String::new
        );

        HttpResponse<List<BabyEventGetHeightResponse>, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to get height data in BabyEventApi", ex);
        }

        // As in the weight fetch, a failed status gives a fixed message and the server's error
        // body is never parsed.
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to get height data in BabyEventApi");
        }

        return response.getBody();
    }

    /**
     * Posts one height record. Unlike the other posts, date arrives as a String and goes into the
     * DTO unchanged, with no printGregorianDateTime call. The caller therefore has to supply the
     * text format the server accepts. height is a float sent as a JSON number.
     */
    public BabyEventPostHeightResponse babyEventPostHeight(int babyId, String date, float height, String description) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_HEIGHT)
                .body(gson.toJson(new BabyEventPostHeightRequest(date, height, description)))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The reply is decoded as a BabyEventPostHeightResponse describing the stored measurement.
        HttpClient<BabyEventPostHeightResponse, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), BabyEventPostHeightResponse.class),
                String::new
        );

        HttpResponse<BabyEventPostHeightResponse, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to execute post height in babyEventApi ", ex);
        }

        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }
///////////////////////////////HEAD_CIRCUMFERENCE
    public List<BabyEventGetHeadCircumferenceResponse> babyEventGetHeadCircumference(int babyId, DateTime startDate, DateTime endDate) {
        // Fetches head circumference records between the two formatted dates. The baby id and the
        // date bounds are the only inputs.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_HEAD_CIRCUMFERENCE)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addQueryParams("startDate", startDate.printGregorianDateTime())
                .addQueryParams("endDate", endDate.printGregorianDateTime())
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The list decoder uses a TypeToken so each element becomes a
        // BabyEventGetHeadCircumferenceResponse.
        HttpClient<List<BabyEventGetHeadCircumferenceResponse>, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), new TypeToken<List<BabyEventGetHeadCircumferenceResponse>>() {
                }.getType()),
                String::new
        );

        HttpResponse<List<BabyEventGetHeadCircumferenceResponse>, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to get head-Circumference data in BabyEventApi", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }

    /**
     * Posts one head circumference measurement. The DTO takes the formatted date, the float
     * circumference and the description, in parameter order. The reply is decoded as
     * BabyEventPostHeadCircumferenceResponse, and failures throw the server's ErrorBody message.
     */
    public BabyEventPostHeadCircumferenceResponse babyEventPostHeadCircumference(int babyId, DateTime date, float circumference, String description) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_HEAD_CIRCUMFERENCE)
                .body(gson.toJson(new BabyEventPostHeadCircumferenceRequest(date.printGregorianDateTime(), circumference, description)))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        HttpClient<BabyEventPostHeadCircumferenceResponse, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), BabyEventPostHeadCircumferenceResponse.class),
                String::new
        );

        HttpResponse<BabyEventPostHeadCircumferenceResponse, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to execute post Head Circumference in babyEventApi ", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }
    ///////////////////////////////DIAPER
    public List<BabyEventGetDiaperResponse> babyEventGetDiaperChange(int babyId, DateTime startDate, DateTime endDate) {
        // Fetches a baby's diaper-change events between two dates. The list is typed through the
        // TypeToken below.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_DIAPER_CHANGE)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addQueryParams("startDate", startDate.printGregorianDateTime())
                .addQueryParams("endDate", endDate.printGregorianDateTime())
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        // A fresh handler and client are built for this call only, the same as in every other
        // method in the class.
        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        HttpClient<List<BabyEventGetDiaperResponse>, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), new TypeToken<List<BabyEventGetDiaperResponse>>() {
                }.getType()),
                String::new
        );

        HttpResponse<List<BabyEventGetDiaperResponse>, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to get Diaper data in BabyEventApi", ex);
        }
        // Error handling matches the sleep fetch: the error text is decoded into ErrorBody, and
        // its message becomes the RuntimeException text.
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }

    /**
     * Posts one diaper change. The request constructor takes eventTime, diaperType, ppType,
     * an always-empty note, then diaperColor. That differs from this method's parameter
     * order, where the type comes before the time, so swapped arguments would still compile. All
     * values are Strings passed through unchanged.
     */
    public BabyEventGetDiaperResponse babyEventPostDiaperChange(int babyId, String diaperType, String eventTime, String ppType, String diaperColor) {
        // The two headers are added in separate calls, which yields the same header pair as the
        // other posts. The empty string given as the fourth DTO argument is serialized as an empty
        // JSON string rather than left out, because Gson only skips fields that are null.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_DIAPER_CHANGE)
                .body(gson.toJson(new BabyEventPostDiaperRequest(eventTime, diaperType, ppType, "", diaperColor)))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The reply is decoded with BabyEventGetDiaperResponse, the same type the diaper fetch
        // uses for each list entry.
        HttpClient<BabyEventGetDiaperResponse, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), BabyEventGetDiaperResponse.class),
                String::new
        );
        HttpResponse<BabyEventGetDiaperResponse, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to execute post Diaper in babyEventApi ", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }
//////////////////////////////////Breast_Milk
    public BreastMilkEvent babyEventPostBreastMilk(int babyId, int amount, DateTime date, String note) {
        // Posts one breast milk record. The parameter order is amount, date, note, but the
        // request constructor takes date, amount, note.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_BREAST_MILK)
                .body(gson.toJson(new BabyEventPostBreastMilkRequest(date.printGregorianDateTime(), amount, note)))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        // The request DTO receives the formatted date before the amount, so the int amount goes in
        // as the second argument. A handler is then created just for this call.
        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The reply is decoded as one BreastMilkEvent representing the stored record.
        HttpClient<BreastMilkEvent, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), BreastMilkEvent.class),
                String::new
        );
        HttpResponse<BreastMilkEvent, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to execute post Breast_Milk in babyEventApi ", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();

    }
    /////////////////////////////////Breast_Feeding

    public BreastFeedingEvent babyEventPostBreastFeeding(int babyId, int durationTime, DateTime date, String side, String note) {
        // Posts one breastfeeding record. The request constructor takes durationTime, side,
        // formatted date, note, which is a different order from this method's parameters. side is
        // sent as free text with no check.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_BREAST_FEEDING)
                .body(gson.toJson(new BabyEventPostBreastFeedingRequest(durationTime, side, date.printGregorianDateTime(), note)))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json").addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        // durationTime is an int passed to the DTO without any unit conversion or range check, so
        // zero or negative durations are sent unchanged.
        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The reply is decoded as one BreastFeedingEvent. Failures throw the server's ErrorBody
        // message, like the other posts.
        HttpClient<BreastFeedingEvent, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), BreastFeedingEvent.class),
                String::new
        );
        HttpResponse<BreastFeedingEvent, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to execute post Breast_Feeding in babyEventApi ", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();

    }
    ////////////////////////////////Milk_History
    public BabyEventGetMilkHistoryResponse babyEventGetMilkHistory(int babyId, DateTime startDate, DateTime endDate) {
        // Fetches milk history between two formatted dates with the usual baby_id route value and
        // startDate and endDate query values.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MILK_HISTORY)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addQueryParams("startDate", startDate.printGregorianDateTime())
                .addQueryParams("endDate", endDate.printGregorianDateTime())
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // Unlike the other fetches, the reply is decoded as one BabyEventGetMilkHistoryResponse
        // object rather than a list, so no TypeToken is needed. If the server sent a JSON array,
        // Gson would throw a syntax exception instead.
        HttpClient<BabyEventGetMilkHistoryResponse, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), BabyEventGetMilkHistoryResponse.class),
                String::new
        );

        HttpResponse<BabyEventGetMilkHistoryResponse, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to get Milk_History data in BabyEventApi", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();

    }
                /////////////////// Delete



/////////                 DIAPER
    public Object babyEventDeleteDiaperData(int babyId, int diaperId) {
        // Deletes one diaper change record, addressed by two route values: baby_id and
        // diaperChange_id. A DELETE here has no body, yet the Content-type header and the
        // serializer are still set, as in every other method.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MODIFY_DIAPER)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("diaperChange_id", String.valueOf(diaperId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.DELETE)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The reply is decoded into plain Object. Gson then returns a map for a JSON object, a
        // list for an array, a String, a Boolean, or a Double for any number. A reply such as
        // {"id": 5} therefore comes back as a map whose value is 5.0. Callers receive this untyped
        // value, or null for an empty body.
        HttpClient<Object, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), Object.class),
                String::new
        );

        HttpResponse<Object, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to Delete Diaper data in BabyEventApi", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }

/////// Weight
    public Object babyEventDeleteWeightData(int babyId, int weightId) {
        // Deletes one weight record, addressed by baby_id and weight_id. Both ids are converted
        // with String.valueOf, and nothing checks them first, so a negative id is sent as text
        // such as -3.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MODIFY_WEIGHT_DATA)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("weight_id", String.valueOf(weightId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.DELETE)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // As with the other deletes, the untyped Object decoder hands back whatever JSON shape the
        // server returns.
        HttpClient<Object, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), Object.class),
                String::new
        );

        HttpResponse<Object, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to Delete weight data in BabyEventApi", ex);
        }
        // A failed delete throws the server's ErrorBody message, whereas the weight fetch reports
        // failure with a fixed text.
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }

    ///////////SLEEP
    public Object babyEventDeleteSleepData(int babyId, int sleepId) {
        // Deletes one sleep record, addressed by baby_id and sleep_id. addSleepSign uses the same
        // sleep_id route name.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MODIFY_SLEEP_DATA)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("sleep_id", String.valueOf(sleepId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.DELETE)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The reply is decoded into an untyped Object, so the caller has to inspect its runtime
        // type.
        HttpClient<Object, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), Object.class),
                String::new
        );

        HttpResponse<Object, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to Delete Sleep data in BabyEventApi", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }
    ////POWDER_MILK
    public Object babyEventDeletePowderMilkData(int babyId, int powderMilkId) {
        // Deletes one powder milk record, addressed by baby_id and powderMilk_id. The route name
        // is passed exactly as written, with camel case and an underscore.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MODIFY_POWDER_MILK_DATA)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("powderMilk_id", String.valueOf(powderMilkId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.DELETE)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        HttpClient<Object, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), Object.class),
                String::new
        );

        HttpResponse<Object, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to Delete Powder_Milk data in BabyEventApi", ex);
        }
        // Failures are reported through the decoded ErrorBody message. Transport exceptions are
        // wrapped above with their cause kept.
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }
////////////HEIGHT
    public Object babyEventDeleteHeightData(int babyId, int heightId) {
        // Deletes one height record through the height_id route value. Here a rejection carries
        // the server message, while the height fetch uses a fixed text.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MODIFY_HEIGHT_DATA)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("height_id", String.valueOf(heightId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.DELETE)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        HttpClient<Object, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), Object.class),
                String::new
        );

        HttpResponse<Object, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to Delete Height data in BabyEventApi", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }

    ///HEAD_CIRCUMFERENCE
    public Object babyEventDeleteHeadCircumferenceData(int babyId, int headCircumferenceId) {
        // Deletes one head circumference record, addressed by baby_id and headCircumference_id,
        // and returns the untyped decoded reply.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MODIFY_HEAD_CIRCUMFERENCE_DATA)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("headCircumference_id", String.valueOf(headCircumferenceId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.DELETE)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        HttpClient<Object, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), Object.class),
                String::new
        );

        HttpResponse<Object, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to Delete Head-Circumference data in BabyEventApi", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }

    ///BREAST_MILK
    public Object babyEventDeleteBreastMilkData(int babyId, int breastMilkId) {
        // Deletes one breast milk record through the breastMilk_id route value. A successful
        // delete returns the decoded reply, or null if the body is empty.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MODIFY_BREAST_MILK_DATA)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("breastMilk_id", String.valueOf(breastMilkId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.DELETE)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        HttpClient<Object, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), Object.class),
                String::new
        );

        HttpResponse<Object, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to Delete Breast-Milk data in BabyEventApi", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }
    ////BREAST_FEEding
    public Object babyEventDeleteBreastFeedingData(int babyId, int breastFeedingId) {
        // Deletes one breastfeeding record through the breastFeeding_id route value. The flow is
        // the same as the other deletes: build, send, check status, return untyped body.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MODIFY_BREAST_FEEDING_DATA)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("breastFeeding_id", String.valueOf(breastFeedingId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.DELETE)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        HttpClient<Object, String> client = new HttpClient<>(
                request,
                handler,
                message -> gson.fromJson(new String(message), Object.class),
                String::new
        );

        HttpResponse<Object, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to Delete Breast-Feeding data in BabyEventApi", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }


    /**
     * Adds signs to one milk event. The event id fills the {id} placeholder, and the body wraps
     * the MilkSignDto and the milk type in a MilkSignRequest.
     */
    public String addMilkSign(int babyId, int milkEventId, MilkSignDto milkSignDto, String milkType) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_MILK_SIGN)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("id", String.valueOf(milkEventId))
                .body(gson.toJson(new MilkSignRequest(milkSignDto, milkType)))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The success body is not passed through Gson here. The reply text is returned as is,
        // decoded with the platform default charset, so callers parse it themselves if needed.
        HttpClient<String, String> client = new HttpClient<>(
                request,
                handler,
                message -> new String(message),
                String::new
        );

        HttpResponse<String, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to add Breast-Feeding sing BabyEventApi", ex);
        }
        // A rejected sign update throws the server's ErrorBody message. Transport failures carry
        // their original exception as the cause.
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }


    /**
     * Adds a list of signs to one sleep record. The list is wrapped in a PostSleepSignRequest and
     * encoded by Gson, so an empty list is sent as an empty JSON array. The list is handed to the
     * DTO without any null check or deduplication, so repeated entries are sent as they are.
     */
    public String addSleepSign(int babyId, int sleepId, List<String> signs) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_SLEEP_SIGN)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("sleep_id", String.valueOf(sleepId))
                .body(gson.toJson(new PostSleepSignRequest(signs)))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // As in addMilkSign, the success body is returned as raw text rather than decoded into a
        // DTO.
        HttpClient<String, String> client = new HttpClient<>(
                request,
                handler,
                message -> new String(message),
                String::new
        );

        HttpResponse<String, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to add Sleep sign BabyEventApi", ex);
        }
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }


    /**
     * Adds signs to one diaper-change event. The route name diaper_change_id must match the
     * {diaper_change_id} placeholder, and the signs are wrapped in a PostDiaperSignRequest.
     */
    public String addDiaperSign(int babyId, int diaperChangeId, List<String> signs) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babylog.example")
                .path(BABY_EVENT_DIAPER_CHANGE_SIGN)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("diaper_change_id", String.valueOf(diaperChangeId))
                .body(gson.toJson(new PostDiaperSignRequest(signs)))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(text -> text.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler handler = new SynchronizedRequestHandler();

        // The reply bytes are turned straight into a String, with no JSON decoding of the success
        // body.
        HttpClient<String, String> client = new HttpClient<>(
                request,
                handler,
                message -> new String(message),
                String::new
        );

        HttpResponse<String, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception ex) {
            throw new RuntimeException("failed to add Diaper sign BabyEventApi", ex);
        }
        // A failed status is turned into a RuntimeException carrying the server's ErrorBody
        // message, matching the other sign methods.
        if (!response.isSuccessful()) {
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(), ErrorBody.class);
            throw new RuntimeException(errorBody.getMessage());
        }

        return response.getBody();
    }
}
