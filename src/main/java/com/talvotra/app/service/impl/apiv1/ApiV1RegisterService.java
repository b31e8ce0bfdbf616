/*
 * Wraps the registration API in Response objects. register sends the mobile number and scales the
 * returned integer down. verify sends the mobile and code, stores the returned token and expiry in
 * the authentication manager, and returns them as a Verify. Both methods turn any exception into
 * null data with a wrapped Error, so callers check the error side instead of catching.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.RegisterApi;
import com.talvotra.app.api.v1.dto.response.VerifyResponse;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.model.Register;
import com.talvotra.app.model.Verify;
import com.talvotra.app.service.RegisterService;
import com.talvotra.app.service.Response;

public class ApiV1RegisterService implements RegisterService {

    private final AuthenticationManager authenticationManager;
    private final RegisterApi registerApi;

    public ApiV1RegisterService(AuthenticationManager authenticationManager, RegisterApi registerApi) {
        this.registerApi = registerApi;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public Response<Register> register(String mobile, boolean force) {
        try {
            int register = this.registerApi.register(mobile);
            // Integer division by 1000 drops the remainder: a returned 125400 becomes 125, and 999
            // becomes 0.
            return new Response<>(new Register(register/1000), null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<Verify> verify(String mobile, String code) {
        try {
            VerifyResponse response = this.registerApi.verify(mobile,code);
            // The same token fills both the first and second credential slots. Arguments are
            // evaluated before the call, so a null expiry throws here and no credentials are
            // stored.
            this.authenticationManager.setCredentials(response.getToken(),response.getToken(),response.getExpiresAt().getTime());
            return new Response<>(new Verify(response.getToken(), response.getToken(), response.getExpiresAt().getTime()), null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }
}
