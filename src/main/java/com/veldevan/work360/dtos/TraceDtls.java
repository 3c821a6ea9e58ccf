package com.veldevan.work360.dtos;

/**
 * The "traceDtls" object of a duty: the trace its location events are recorded under.
 */
public class TraceDtls {
    private Integer traceId;

    public Integer getTraceId() {
        return traceId;
    }
}
