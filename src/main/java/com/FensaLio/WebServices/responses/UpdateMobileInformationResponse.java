/*
 * Adds nothing to BaseResponse, so only the connection-lost and error flags report the outcome.
 */
package com.FensaLio.WebServices.responses;

public class UpdateMobileInformationResponse extends BaseResponse {
}
