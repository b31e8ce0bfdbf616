/*
 * Makes a fixed group of PlanView items behave like a single choice: when one is clicked, every
 * other member gets a status derived from the clicked one's status. Clicks from views outside the
 * group change nothing. isSelected and getSelected both scan in array order for the first SELECTED
 * item, so they always agree.
 */
package com.talvotra.app.ui.widget;

public class TogglePlanView {

    private final PlanView[] plans;

    public TogglePlanView(PlanView... plans) {
        this.plans = plans;
    }

    public void onPlanViewClicked(PlanView planView, PlanView.PlanViewStatus status) {
        boolean exists = false;
        for (PlanView plan : this.plans) {
            if (plan == planView) {
                exists = true;
                break;
            }
        }

        // Example: a click reporting SELECTED turns every other item NOT_SELECTED, while any other
        // reported status resets the others to NONE.
        PlanView.PlanViewStatus newStatus = PlanView.PlanViewStatus.NONE;
        if (status == PlanView.PlanViewStatus.SELECTED) {
            newStatus = PlanView.PlanViewStatus.NOT_SELECTED;
        }

        if (exists) {
            for (PlanView plan : this.plans) {
                if (plan != planView) {
                    plan.setStatus(newStatus);
                }
            }
        }
    }

    public boolean isSelected() {
        boolean selected = false;
        for (PlanView plan : this.plans) {
            if (plan.getStatus() == PlanView.PlanViewStatus.SELECTED) {
                selected = true;
                break;
            }
        }

        return selected;
    }

    public PlanView getSelected() {
        PlanView result = null;

        for (PlanView plan : this.plans) {
            if (plan.getStatus() == PlanView.PlanViewStatus.SELECTED) {
                result = plan;
                break;
            }
        }

        return result;
    }

}
