package com.ixdelio.esensesfas.vo;

/**
 * A period row of an employee's target (period, periodtype, Target, Achivement, Achivement_per),
 * the listrpt row of ViewSalesTargetVsAch.aspx.
 */
public class EmpoyeeDetail extends SelfTargetData.Listrpt {

    /**
     * Listrpt is an inner class of SelfTargetData, so it needs an enclosing instance.
     */
    public EmpoyeeDetail() {
        new SelfTargetData().super();
    }
}
