/*
 * Groups two enums that pair each constant with a fixed integer code and can be looked up from
 * their exact constant name.
 */
package com.FensaLio.WebServices.ShippingDataService;

public class WS_Enums {

    /**
     * Codes run 0 to 2 in declaration order. For example, IsRead.getCode() gives 1.
     */
    public enum MessageStatuses {
        IsDelivered (0),
        IsRead (1),
        None (2);

        private int code;

        private MessageStatuses(int _code) {
            this.code = _code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Matching is exact and case-sensitive, so "IsRead" gives IsRead while "isread" or any
         * other text gives null. A null argument throws NullPointerException from text.equals.
         */
        public static MessageStatuses fromString(String text) {

            if (text.equals("IsDelivered")) { 
                return IsDelivered; 
            } else if (text.equals("IsRead")) { 
                return IsRead; 
            } else if (text.equals("None")) { 
                return None; 
            } else {
                return null; 
            } 
        }
    };

    /**
     * Codes follow declaration order, so Soap12.getCode() is 2.
     */
    public enum SoapProtocolVersion {
        Default (0),
        Soap11 (1),
        Soap12 (2);

        private int code;

        private SoapProtocolVersion(int _code) {
            this.code = _code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Only the exact names "Default", "Soap11" and "Soap12" match, and any other string
         * returns null. A null argument fails on text.equals with NullPointerException.
         */
        public static SoapProtocolVersion fromString(String text) {

            if (text.equals("Default")) { 
                return Default; 
            } else if (text.equals("Soap11")) { 
                return Soap11; 
            } else if (text.equals("Soap12")) { 
                return Soap12; 
            } else {
                return null; 
            } 
        }
    };
}
