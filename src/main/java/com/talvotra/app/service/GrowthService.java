/*
 * Records and lists baby care events: sleep, milk, diaper, weight, head and height entries. Signs
 * are attached afterwards to an existing sleep, milk or diaper event by its id. Each measurement
 * takes a major and a minor int part, and deleteEvent needs the GrowthType as well as the event
 * id.
 */
package com.talvotra.app.service;

import com.talvotra.app.date.DateTime;
import com.talvotra.app.date.Time;
import com.talvotra.app.model.DiaperColor;
import com.talvotra.app.model.DiaperSign;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.model.PPType;
import com.talvotra.app.model.Side;
import com.talvotra.app.model.SleepSign;
import com.talvotra.app.model.Vomit;
import com.talvotra.app.model.VomitSign;

import java.util.List;

public interface GrowthService {
    Response<List<Growth>> getGrowth(GrowthTypes types);

    Response<Growth> addSleep(GrowthType type, DateTime date, Time duration);

    Response<Growth> addMilk(GrowthType type, Side side, DateTime date, int duration);

    Response<Growth> addDiaper(GrowthType type, DateTime date, DiaperColor color, PPType urine);

    Response<Growth> addWeight(DateTime date, int major, int minor);

    Response<Growth> addHead(DateTime date, int major, int minor);

    Response<Growth> addHeight(DateTime date, int major, int minor);

    Response<Boolean> deleteEvent(GrowthType type, String eventId);

    Response<Growth> addSleepSign(String sleepId, List<SleepSign> sleepSigns);

    /**
     * Attaches vomit details to a milk event: one Vomit kind, any number of VomitSign values and a
     * blood flag.
     */
    Response<Growth> addMilkSign(String milkId, GrowthType type, Vomit vomit, List<VomitSign> vomitSigns, boolean containsBlood);

    Response<Growth> addDiaperSign(String diaperId, GrowthType type, List<DiaperSign> diaperSigns);
}
