/*
 * Field-free event; its explicit constructor does nothing beyond the default one.
 */
package cn.soldedor.base.evententrys;

public class FxPlanChangeEnvent extends BaseEvent {

    public FxPlanChangeEnvent(){}
}
