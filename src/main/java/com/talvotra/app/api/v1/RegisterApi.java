/*
 * Wraps the two unauthenticated calls of the OTP sign-in. register posts a mobile number and
 * returns the OTP wait duration from the reply. verify posts the number with the received code and
 * returns the server's whole reply. Each call builds its own Request, SynchronizedRequestHandler
 * and HttpClient, so only the Gson field is shared between calls.
 */
package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.talvotra.app.api.v1.dto.request.VerifyRequest;
import com.talvotra.app.api.v1.dto.response.RegisterResponse;
import com.talvotra.app.api.v1.dto.response.VerifyResponse;
import com.talvotra.app.client.HttpClient;
import com.talvotra.app.client.HttpMethod;
import com.talvotra.app.client.HttpResponse;
import com.talvotra.app.client.Request;
import com.talvotra.app.client.SynchronizedRequestHandler;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class RegisterApi implements Path {

    private final Gson gson =new Gson();

    /**
     *
     * @param mobileNumber for sending otp code
     * @return otp wait duration
     */
    public int register(String mobileNumber) {

        // The body is the JSON object {"mobileNumber": value}, which the serializer encodes as
        // UTF-8. No authorization header is added.
        Request request=new Request.Builder<String>()
                .body(gson.toJson(Collections.singletonMap("mobileNumber", mobileNumber)))
                .baseUrl("https://api.babytracker.example")
                .path(REGISTER)
                .addHeader("Content-type", "application/json")
                .method(HttpMethod.POST)
                .serializer(it -> it.getBytes(StandardCharsets.UTF_8))
                .build();
        SynchronizedRequestHandler requestHandler=new SynchronizedRequestHandler();

        // The first decoder turns the reply bytes into a RegisterResponse with Gson. The second
        // keeps the bytes as a String, which matches the second type argument of HttpClient and
        // HttpResponse.
        HttpClient<RegisterResponse,String> client=new HttpClient<>(request,requestHandler,
                bytes -> gson.fromJson(new String(bytes), RegisterResponse.class),
                bytes -> new String(bytes));

        HttpResponse<RegisterResponse, String> response;
        // Any exception from sending is rethrown as a RuntimeException that carries the cause, so
        // callers only ever face unchecked failures.
        try {
            response=client.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute register api",e);
        }

        // A reply that is not successful also throws, but the exception carries neither the body
        // nor the status, so the reason is not passed on.
        if(!response.isSuccessful()){
            throw new RuntimeException("failed to execute register api");
        }
        return response.getBody().getOtpDuration();

    }

    public VerifyResponse verify(String phoneNumber, String otpCode) {
        // Sends the phone number and code together as a serialized VerifyRequest. The whole
        // decoded reply is returned rather than a single field.
        Request request=new Request.Builder<String>()
                .body(gson.toJson(new VerifyRequest(phoneNumber,otpCode)))
                .baseUrl("https://api.babytracker.example")
                .path(VERIFY)
                .addHeader("Content-type", "application/json")
                .method(HttpMethod.POST)
                .serializer(it -> it.getBytes(StandardCharsets.UTF_8))
                .build();
        SynchronizedRequestHandler requestHandler=new SynchronizedRequestHandler();

        HttpClient<VerifyResponse,String> client=new HttpClient<>(request,requestHandler,
                bytes -> new Gson().fromJson(new String(bytes), VerifyResponse.class),
                bytes -> new String(bytes));
        HttpResponse<VerifyResponse, String> response;
        try {
            response=client.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute verify api",e);
        }

        if(!response.isSuccessful()){
            throw new RuntimeException("failed to execute verify api");
        }
        return response.getBody();

    }
}
