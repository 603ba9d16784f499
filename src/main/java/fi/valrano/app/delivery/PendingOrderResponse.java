/*
 * Reply after placing an order. It carries a handle, an order summary and a pending order, whose
 * SCA status may hold a next action with an action URL.
 */
package fi.valrano.app.delivery;

public class PendingOrderResponse {

    public String handle;

    public OrderSummary order;

    public PendingOrder pendingOrder;


    public static class PendingOrder {

        public OrderSummary order;
        public ScaStatus sca;


        public static class ScaStatus {

            public String status;
            public NextAction nextAction;

            public static class NextAction {

                public String actionUrl;
            }
        }
    }
}
