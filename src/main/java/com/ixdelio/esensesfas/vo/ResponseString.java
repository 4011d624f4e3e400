package com.ixdelio.esensesfas.vo;

/**
 * Reply with only resp and msg, the same shape as SimpleResponse.
 */
public class ResponseString extends SimpleResponse {
}
