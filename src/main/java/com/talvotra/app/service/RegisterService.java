/*
 * Phone sign-in: register a phone number, then verify it with a code to get the Verify tokens.
 */
package com.talvotra.app.service;

import com.talvotra.app.model.Register;
import com.talvotra.app.model.Verify;

public interface RegisterService {
    Response<Register> register(String phoneNumber, boolean retry);

    Response<Verify> verify(String phoneNumber, String code);
}
