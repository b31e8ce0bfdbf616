/*
 * Server operations on babies, each wrapped in a Response. The V2 create and update variants also
 * send a user name and a RelationType.
 */
package com.talvotra.app.service;

import com.talvotra.app.api.v1.dto.RelationType;
import com.talvotra.app.model.Baby;

import java.util.List;

public interface BabyService {
    Response<Baby> createBaby(Baby baby);

    Response<Baby> createBabyV2(Baby baby, String userName, RelationType relationType);

    Response<Boolean> deleteBaby(String babyId);

    Response<List<Baby>> getBabies();

    Response<String> getBabyOwnerName();

    Response<Boolean> setBabyOwnerUserName(String userName);

    Response<Baby> updateBaby(Baby baby);

    Response<Baby> updateBabyV2(Baby baby, String userName, RelationType relationType);
}
